/*
 * Holds one reply describing a single job posting: an error code, a message and a Data payload.
 * Data mixes company details (logo, grade, view and follow counts, id, name, URL) with job details
 * (place, age, publish time, source, validity, conditions and body text). The class has only
 * getters and setters and does no parsing or validation. String and list fields default to null,
 * while the three int fields default to 0.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.JobConditionArr;

import java.util.List;

/**
 * The wrapper fields errcode and msg are kept as strings, so any status check must compare text.
 */
public class RawJobContent {
    private String errcode;
    private String msg;
    /**
     * Remains null until setData is called.
     */
    private Data data;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so an instance needs an enclosing RawJobContent, created
     * as outer.new Data().
     */
    public class Data{
        private String companySquareLogoURL;
        /**
         * Because this is an int, a grade that was never set reads as 0, the same as a real grade
         * of zero.
         */
        private int companyTotalGrade;
        /**
         * The view count is a String, while companyFollowNum is an int, so the two counts must be
         * handled differently by callers.
         */
        private String companyViewNum;
        private int companyFollowNum;
        private String companyVeryGood;
        private String linkName;
        /**
         * Like the grade, companyID defaults to 0 when it is never set.
         */
        private int companyID;
        private String companyName;
        private String companyUrl;
        /**
         * The class keeps both sourceWorkPlace and workPlace and never relates or converts one to
         * the other.
         */
        private String sourceWorkPlace;
        private String workPlace;
        private String jobAge;
        private String publishTime;
        private String sourceAddr;
        private String sourceUrl;
        private String jobName;
        /**
         * The validity flag is a String rather than a boolean, so any test on it must compare
         * text.
         */
        private String isValidity;
        /**
         * Holds the job's conditions as a list of JobConditionArr. It is null until set, and an
         * empty list is a separate case from null.
         */
        private List<JobConditionArr> jobConditionArr;
        /**
         * The job body is stored as a single string with no processing.
         */
        private String jobContent;


        public String getCompanySquareLogoURL() {
            return companySquareLogoURL;
        }

        public void setCompanySquareLogoURL(String companySquareLogoURL) {
            this.companySquareLogoURL = companySquareLogoURL;
        }

        public int getCompanyTotalGrade() {
            return companyTotalGrade;
        }

        public void setCompanyTotalGrade(int companyTotalGrade) {
            this.companyTotalGrade = companyTotalGrade;
        }

        public String getCompanyViewNum() {
            return companyViewNum;
        }

        public void setCompanyViewNum(String companyViewNum) {
            this.companyViewNum = companyViewNum;
        }

        public int getCompanyFollowNum() {
            return companyFollowNum;
        }

        public void setCompanyFollowNum(int companyFollowNum) {
            this.companyFollowNum = companyFollowNum;
        }

        public String getCompanyVeryGood() {
            return companyVeryGood;
        }

        public void setCompanyVeryGood(String companyVeryGood) {
            this.companyVeryGood = companyVeryGood;
        }

        public String getLinkName() {
            return linkName;
        }

        public void setLinkName(String linkName) {
            this.linkName = linkName;
        }

        public int getCompanyID() {
            return companyID;
        }

        public void setCompanyID(int companyID) {
            this.companyID = companyID;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyUrl() {
            return companyUrl;
        }

        public void setCompanyUrl(String companyUrl) {
            this.companyUrl = companyUrl;
        }

        public String getSourceWorkPlace() {
            return sourceWorkPlace;
        }

        public void setSourceWorkPlace(String sourceWorkPlace) {
            this.sourceWorkPlace = sourceWorkPlace;
        }

        public String getWorkPlace() {
            return workPlace;
        }

        public void setWorkPlace(String workPlace) {
            this.workPlace = workPlace;
        }

        public String getJobAge() {
            return jobAge;
        }

        public void setJobAge(String jobAge) {
            this.jobAge = jobAge;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getSourceAddr() {
            return sourceAddr;
        }

        public void setSourceAddr(String sourceAddr) {
            this.sourceAddr = sourceAddr;
        }

        public String getSourceUrl() {
            return sourceUrl;
        }

        public void setSourceUrl(String sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        public String getJobName() {
            return jobName;
        }

        public void setJobName(String jobName) {
            this.jobName = jobName;
        }

        public String getIsValidity() {
            return isValidity;
        }

        public void setIsValidity(String isValidity) {
            this.isValidity = isValidity;
        }

        public List<JobConditionArr> getJobConditionArr() {
            return jobConditionArr;
        }

        public void setJobConditionArr(List<JobConditionArr> jobConditionArr) {
            this.jobConditionArr = jobConditionArr;
        }

        public String getJobContent() {
            return jobContent;
        }

        public void setJobContent(String jobContent) {
            this.jobContent = jobContent;
        }
    }
}

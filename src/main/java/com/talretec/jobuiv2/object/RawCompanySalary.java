/*
 * Wraps the company salary response: errcode and msg plus a Data payload of counts, min and max
 * average strings, an int company average, three float PX values and a list of Job entries.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.Job;

import java.util.List;

/**
 * Raw Company Salary Data
 */
public class RawCompanySalary {
    private String errcode;
    private String msg;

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
     * Non-static inner class; creating a Data needs an enclosing RawCompanySalary instance.
     */
    public class Data {

        /**
         * countNum, jobCountNum and jobNum are separate ints, each 0 when unset, with no rule
         * tying them to the size of jobList.
         */
        private int countNum;

        private int jobCountNum;

        /**
         * minAvg and maxAvg are Strings while companyAvg is an int, so comparing companyAvg
         * against them needs parsing, e.g. "8000" to 8000.
         */
        private String minAvg;

        private String maxAvg;

        private int jobNum;

        private int companyAvg;

        /**
         * The three PX floats are stored as given; nothing here checks that companyLeftPX is below
         * companyRightPX or that companyAvgPX lies between them.
         */
        private float companyAvgPX;

        private float companyLeftPX;

        private float companyRightPX;

        /**
         * Unlike the lists in CompanySalaryData, jobList has no initial value, so getJobList
         * returns null until setJobList runs, and returns the stored list itself afterwards.
         */
        private List<Job> jobList;

        public List<Job> getJobList() {
            return jobList;
        }

        public void setJobList(List<Job> jobList) {
            this.jobList = jobList;
        }

        public int getCountNum() {
            return countNum;
        }

        public void setCountNum(int countNum) {
            this.countNum = countNum;
        }

        public int getJobCountNum() {
            return jobCountNum;
        }

        public void setJobCountNum(int jobCountNum) {
            this.jobCountNum = jobCountNum;
        }

        public String getMinAvg() {
            return minAvg;
        }

        public void setMinAvg(String minAvg) {
            this.minAvg = minAvg;
        }

        public String getMaxAvg() {
            return maxAvg;
        }

        public void setMaxAvg(String maxAvg) {
            this.maxAvg = maxAvg;
        }

        public int getJobNum() {
            return jobNum;
        }

        public void setJobNum(int jobNum) {
            this.jobNum = jobNum;
        }

        public int getCompanyAvg() {
            return companyAvg;
        }

        public void setCompanyAvg(int companyAvg) {
            this.companyAvg = companyAvg;
        }

        public float getCompanyAvgPX() {
            return companyAvgPX;
        }

        public void setCompanyAvgPX(float companyAvgPX) {
            this.companyAvgPX = companyAvgPX;
        }

        public float getCompanyLeftPX() {
            return companyLeftPX;
        }

        public void setCompanyLeftPX(float companyLeftPX) {
            this.companyLeftPX = companyLeftPX;
        }

        public float getCompanyRightPX() {
            return companyRightPX;
        }

        public void setCompanyRightPX(float companyRightPX) {
            this.companyRightPX = companyRightPX;
        }
    }
}

/*
 * Wraps a company summary response: errcode and msg strings plus a Data payload of name, grades,
 * review, view and follow counts, a status-data flag and two grade URLs. Fields are filled only
 * through setters and read back unchanged; nothing derives one value from another.
 */
package com.talretec.jobuiv2.object;

/**
 * Raw Company Data
 */
public class RawCompany {
    /**
     * errcode and msg are null until set; no code here checks them, which is left to callers.
     */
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
     * Inner, not static, so a Data instance always belongs to an enclosing RawCompany.
     */
    public class Data {
        private String companyName;

        /**
         * totalGrade and totalClassGrade are separate ints; neither is computed from the other,
         * and both read 0 when never set.
         */
        private int totalGrade;

        private int totalClassGrade;

        /**
         * A String beside the int grades, so its text is independent of the grade values.
         */
        private String totalGradeTitle;

        private int reviewNum;

        /**
         * viewNum is an int here while moblieViewNum below is a String, so the two counts need
         * different handling when compared.
         */
        private int viewNum;

        /**
         * mobileFollowNum and followNum are two independent int counters, both 0 by default.
         */
        private int mobileFollowNum;

        private int followNum;

        /**
         * False until set, since that is the boolean default.
         */
        private boolean showCompanyStatusData;

        private String moblieViewNum;

        /**
         * Both URLs are plain Strings with no format check; they are null until set.
         */
        private String companyGradeImpressionURL;
        private String companyGradeReviewURL;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getTotalGrade() {
            return totalGrade;
        }

        public void setTotalGrade(int totalGrade) {
            this.totalGrade = totalGrade;
        }

        public int getTotalClassGrade() {
            return totalClassGrade;
        }

        public void setTotalClassGrade(int totalClassGrade) {
            this.totalClassGrade = totalClassGrade;
        }

        public String getTotalGradeTitle() {
            return totalGradeTitle;
        }

        public void setTotalGradeTitle(String totalGradeTitle) {
            this.totalGradeTitle = totalGradeTitle;
        }

        public int getReviewNum() {
            return reviewNum;
        }

        public void setReviewNum(int reviewNum) {
            this.reviewNum = reviewNum;
        }

        public int getViewNum() {
            return viewNum;
        }

        public void setViewNum(int viewNum) {
            this.viewNum = viewNum;
        }

        public int getMobileFollowNum() {
            return mobileFollowNum;
        }

        public void setMobileFollowNum(int mobileFollowNum) {
            this.mobileFollowNum = mobileFollowNum;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }

        public boolean isShowCompanyStatusData() {
            return showCompanyStatusData;
        }

        public void setShowCompanyStatusData(boolean showCompanyStatusData) {
            this.showCompanyStatusData = showCompanyStatusData;
        }

        public String getMoblieViewNum() {
            return moblieViewNum;
        }

        public void setMoblieViewNum(String moblieViewNum) {
            this.moblieViewNum = moblieViewNum;
        }

        public String getCompanyGradeImpressionURL() {
            return companyGradeImpressionURL;
        }

        public void setCompanyGradeImpressionURL(String companyGradeImpressionURL) {
            this.companyGradeImpressionURL = companyGradeImpressionURL;
        }

        public String getCompanyGradeReviewURL() {
            return companyGradeReviewURL;
        }

        public void setCompanyGradeReviewURL(String companyGradeReviewURL) {
            this.companyGradeReviewURL = companyGradeReviewURL;
        }
    }
}

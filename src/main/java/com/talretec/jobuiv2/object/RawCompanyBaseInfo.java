/*
 * Wraps the company base-info response: errcode and msg strings plus a Data payload with a logo
 * URL, name, veryGood, a view count, total grade and follow count.
 */
package com.talretec.jobuiv2.object;

/**
 * Raw Company Base Info Data
 */
public class RawCompanyBaseInfo {
    private String errcode;

    private String msg;

    /**
     * Null until setData runs, so a chained getData() call needs a null check.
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
     * Non-static inner class, so each Data needs an enclosing RawCompanyBaseInfo instance.
     */
    public class Data {
        /**
         * Plain String with no URL validation; null until set.
         */
        private String companySquareLogoURL;

        private String companyName;

        /**
         * An int that reads 0 when never set, as do totalGrade and followNum.
         */
        private int veryGood;

        /**
         * viewNum is a String here but an int in RawCompany, so values cannot move between the two
         * without conversion.
         */
        private String viewNum;

        private int totalGrade;

        private int followNum;

        public String getCompanySquareLogoURL() {
            return companySquareLogoURL;
        }

        public void setCompanySquareLogoURL(String companySquareLogoURL) {
            this.companySquareLogoURL = companySquareLogoURL;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public int getVeryGood() {
            return veryGood;
        }

        public void setVeryGood(int veryGood) {
            this.veryGood = veryGood;
        }

        public String getViewNum() {
            return viewNum;
        }

        public void setViewNum(String viewNum) {
            this.viewNum = viewNum;
        }

        public int getTotalGrade() {
            return totalGrade;
        }

        public void setTotalGrade(int totalGrade) {
            this.totalGrade = totalGrade;
        }

        public int getFollowNum() {
            return followNum;
        }

        public void setFollowNum(int followNum) {
            this.followNum = followNum;
        }
    }
}

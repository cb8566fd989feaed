/*
 * Wraps the company heat response: errcode and msg plus a Data payload whose eight fields are all
 * Strings, covering focus, view and top-500 rankings, their descriptions, a follow number and
 * moblieViewNum.
 */
package com.talretec.jobuiv2.object;

/**
 * Raw Company Heat Data (Company热度数据)
 */
public class RawCompanyHeat {
    private String errcode;

    private String msg;

    /**
     * getData returns null until setData runs.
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
     * Inner class rather than static nested, so an enclosing RawCompanyHeat instance is needed to
     * create it.
     */
    public class Data {
        /**
         * Rankings are kept as text, so sorting or comparing them needs parsing first; e.g. as
         * Strings, "10" sorts before "9".
         */
        private String companyFocusRanking;

        /**
         * followNum is a String here but an int in RawCompany and RawCompanyBaseInfo, so the same
         * count has different types across these wrappers.
         */
        private String followNum;

        private String companyViewRankingNum;

        private String top500Ranking;

        /**
         * Each ranking has its own Desc String next to it; nothing keeps a description in step
         * with its ranking value.
         */
        private String companyViewRangkingDesc;

        private String companyFollowRangkingDesc;

        private String top500RankingDesc;

        /**
         * Null until set, like every String field in this class.
         */
        private String moblieViewNum;

        public String getCompanyFocusRanking() {
            return companyFocusRanking;
        }

        public void setCompanyFocusRanking(String companyFocusRanking) {
            this.companyFocusRanking = companyFocusRanking;
        }

        public String getFollowNum() {
            return followNum;
        }

        public void setFollowNum(String followNum) {
            this.followNum = followNum;
        }

        public String getCompanyViewRankingNum() {
            return companyViewRankingNum;
        }

        public void setCompanyViewRankingNum(String companyViewRankingNum) {
            this.companyViewRankingNum = companyViewRankingNum;
        }

        public String getTop500Ranking() {
            return top500Ranking;
        }

        public void setTop500Ranking(String top500Ranking) {
            this.top500Ranking = top500Ranking;
        }

        public String getCompanyViewRangkingDesc() {
            return companyViewRangkingDesc;
        }

        public void setCompanyViewRangkingDesc(String companyViewRangkingDesc) {
            this.companyViewRangkingDesc = companyViewRangkingDesc;
        }

        public String getCompanyFollowRangkingDesc() {
            return companyFollowRangkingDesc;
        }

        public void setCompanyFollowRangkingDesc(String companyFollowRangkingDesc) {
            this.companyFollowRangkingDesc = companyFollowRangkingDesc;
        }

        public String getTop500RankingDesc() {
            return top500RankingDesc;
        }

        public void setTop500RankingDesc(String top500RankingDesc) {
            this.top500RankingDesc = top500RankingDesc;
        }

        public String getMoblieViewNum() {
            return moblieViewNum;
        }

        public void setMoblieViewNum(String moblieViewNum) {
            this.moblieViewNum = moblieViewNum;
        }
    }
}

/*
 * Holds the follow-count reply as Gson maps it: errcode and msg sit beside a data object whose
 * three totals are kept as number text, so callers parse them before any arithmetic.
 */
package com.talretec.jobuiv2.object;

/**
 * Raw Follow Count Data：用户关注的公司、专辑、榜单的数量（数字文本）。
 */
public class RawFollowCompany {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String companyTotalNum;
        private String albumTotalNum;
        private String rankingTotalNum;

        public String getCompanyTotalNum() {
            return companyTotalNum;
        }

        public String getAlbumTotalNum() {
            return albumTotalNum;
        }

        public String getRankingTotalNum() {
            return rankingTotalNum;
        }
    }
}

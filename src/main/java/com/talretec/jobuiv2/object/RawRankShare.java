/*
 * Receives the share reply from Gson; its doc and url fit the doc and url parameters of
 * SharePlatformUtils.setShareContent.
 */
package com.talretec.jobuiv2.object;

/**
 * Raw Share Data：分享用的文案和链接（排行榜、专辑、公司、岗位共用）。
 */
public class RawRankShare {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String doc;
        private String url;

        public String getDoc() {
            return doc;
        }

        public String getUrl() {
            return url;
        }
    }
}

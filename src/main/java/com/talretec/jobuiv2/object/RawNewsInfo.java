/*
 * Carries the news detail reply as four text fields under data.
 */
package com.talretec.jobuiv2.object;

/**
 * Raw News Content Data：一条资讯的标题、来源、日期和正文。
 */
public class RawNewsInfo {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String newsTitle;
        private String newsSite;
        /**
         * Bound to the JSON key newDate exactly as spelled, so renaming the field leaves it null.
         */
        private String newDate;
        private String newsContent;

        public String getNewsTitle() {
            return newsTitle;
        }

        public String getNewsSite() {
            return newsSite;
        }

        public String getNewDate() {
            return newDate;
        }

        public String getNewsContent() {
            return newsContent;
        }
    }
}

/*
 * Holds the parsed feedback reply. Only data.result is readable, because errcode and msg have no
 * getters.
 */
package com.talretec.jobuiv2.object;

/**
 * Raw Feedback Data：result 为 "1" 表示反馈已收到。
 */
public class FeedBackContent {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String result;

        public String getResult() {
            return result;
        }
    }
}

/*
 * Maps the follow, unfollow and subscribe replies, reading one int under data.
 */
package com.talretec.jobuiv2.object;

/**
 * Raw Process Result：关注、取消关注、订阅的结果。关注时 result 是新的 followID，取消时 1 表示成功。
 */
public class RawResult {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * A missing key reads as 0.
         */
        private int result;

        public int getResult() {
            return result;
        }
    }
}

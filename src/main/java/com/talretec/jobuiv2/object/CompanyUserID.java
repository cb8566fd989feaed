/*
 * Holds the parsed login reply. Only data can be read from outside, since errcode and msg have no
 * getters.
 */
package com.talretec.jobuiv2.object;

/**
 * Raw Login Data：登录后服务器给的 userID 和 userToken。
 */
public class CompanyUserID {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String userID;
        private String userToken;

        public String getUserID() {
            return userID;
        }

        public String getUserToken() {
            return userToken;
        }
    }
}

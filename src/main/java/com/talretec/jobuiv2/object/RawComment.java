/*
 * Holds the parsed post or reply result. result stays as text, so callers must parse it before
 * comparing it as a number.
 */
package com.talretec.jobuiv2.object;

/**
 * Raw Comment Result：发帖或回复的结果，result 是数字文本，大于 1 表示已提交。
 */
public class RawComment {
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

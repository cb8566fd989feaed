/*
 * Receives the industry reply from Gson, copying the two JSON arrays of names into two string
 * lists under data.
 */
package com.talretec.jobuiv2.object;

import java.util.List;

/**
 * Raw Industry Data：热门行业和全部行业的名字。
 */
public class RawIndustry {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> hotIndustry;
        /**
         * Null, not empty, when the reply omits the key.
         */
        private List<String> allIndustryList;

        public List<String> getHotIndustry() {
            return hotIndustry;
        }

        public List<String> getAllIndustryList() {
            return allIndustryList;
        }
    }
}

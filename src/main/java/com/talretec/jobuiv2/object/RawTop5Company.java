/*
 * Holds the city hot-company reply as one Top5CompanySummer list under data.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.Top5CompanySummer;

import java.util.List;

/**
 * Raw Hot Company Data：城市的热门公司，首页用第一家。
 */
public class RawTop5Company {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Can be null or empty; guard before taking the first entry.
         */
        private List<Top5CompanySummer> hotCompanyList;

        public List<Top5CompanySummer> getHotCompanyList() {
            return hotCompanyList;
        }
    }
}

/*
 * Holds one page of a ranking reply: data pairs CompanyInfo entries with the count across pages.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.CompanyInfo;

import java.util.List;

/**
 * Raw Rank Company Data：排行榜的一页公司，totalNum 是 int。
 */
public class RawRankCompany {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * An absent key reads as 0 rather than null.
         */
        private int totalNum;
        private List<CompanyInfo> companyList;

        public int getTotalNum() {
            return totalNum;
        }

        public List<CompanyInfo> getCompanyList() {
            return companyList;
        }
    }
}

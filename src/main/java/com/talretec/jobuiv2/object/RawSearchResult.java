/*
 * Holds the company search reply: data carries one page of CompanyInfo results, the overall total
 * as text, and three filter lists of Industry, Type and Worker that a search screen can offer.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.CompanyInfo;
import com.talretec.jobuiv2.domain.Industry;
import com.talretec.jobuiv2.domain.Type;
import com.talretec.jobuiv2.domain.Worker;

import java.util.List;

/**
 * Raw Company Search Data：一页搜索结果、总数（数字文本）和三组筛选条件。
 */
public class RawSearchResult {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String companyTotal;
        private List<CompanyInfo> companyData;
        private List<Industry> industryData;
        /**
         * Filled from the JSON key type; like every field here the name must match the key.
         */
        private List<Type> type;
        private List<Worker> worker;

        public String getCompanyTotal() {
            return companyTotal;
        }

        public List<CompanyInfo> getCompanyData() {
            return companyData;
        }

        public List<Industry> getIndustryData() {
            return industryData;
        }

        public List<Type> getType() {
            return type;
        }

        public List<Worker> getWorker() {
            return worker;
        }
    }
}

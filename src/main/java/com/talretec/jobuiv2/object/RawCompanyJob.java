/*
 * Holds one parsed job page, read by the invite tab's addPage. That method appends jobList to its
 * list, skips it when null, and returns totalNum either way.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.CompanyJob;

import java.util.List;

/**
 * Raw Company Job Data：公司招聘职位的一页，totalNum 是职位总数。
 */
public class RawCompanyJob {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalNum;
        private List<CompanyJob> jobList;

        public int getTotalNum() {
            return totalNum;
        }

        public List<CompanyJob> getJobList() {
            return jobList;
        }
    }
}

/*
 * Maps the job subscription reply, where data carries two separate lists, one of InviteJob and one
 * of InviteJobFromCompany, each read from the JSON key matching its field name.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.InviteJob;
import com.talretec.jobuiv2.domain.InviteJobFromCompany;

import java.util.List;

/**
 * Raw Job Subscription Data：用户订阅的关键词和按关键词找到的岗位。
 */
public class RawInviteJob {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<InviteJob> jobList;
        private List<InviteJobFromCompany> companyJobList;

        public List<InviteJob> getJobList() {
            return jobList;
        }

        public List<InviteJobFromCompany> getCompanyJobList() {
            return companyJobList;
        }
    }
}

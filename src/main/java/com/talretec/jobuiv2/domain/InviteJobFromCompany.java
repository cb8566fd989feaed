/*
 * Read-only holder for one job posting together with its company name and logo URL. All six values
 * are strings, including jobID and addTime, and nothing here checks or converts them.
 */
package com.talretec.jobuiv2.domain;

/**
 * 按订阅关键词找到的一个岗位。jobReruireStr 的拼写就是接口的键名。
 */
public class InviteJobFromCompany {
    private String jobID;
    private String jobName;
    private String jobReruireStr;
    private String addTime;
    private String companyName;
    private String logoURL;

    public String getJobID() {
        return jobID;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobReruireStr() {
        return jobReruireStr;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getLogoURL() {
        return logoURL;
    }
}

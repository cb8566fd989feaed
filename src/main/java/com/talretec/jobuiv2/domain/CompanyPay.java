/*
 * Read-only holder for one shared salary entry. workLength and salary stay strings, so any sorting
 * or arithmetic on them needs parsing first.
 */
package com.talretec.jobuiv2.domain;

/**
 * 用户分享的一条工资记录，全部是文本。
 */
public class CompanyPay {
    private String workLength;
    private String cityName;
    private String jobName;
    private String salary;
    private String addTime;

    public String getWorkLength() {
        return workLength;
    }

    public String getCityName() {
        return cityName;
    }

    public String getJobName() {
        return jobName;
    }

    public String getSalary() {
        return salary;
    }

    public String getAddTime() {
        return addTime;
    }
}

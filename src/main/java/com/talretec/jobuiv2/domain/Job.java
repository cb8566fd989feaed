/*
 * Read-only holder for one job: id, name, workplace and salary range, all text. salaryRange is
 * kept as given rather than split into bounds.
 */
package com.talretec.jobuiv2.domain;

/**
 * 带薪资范围的一个岗位；jobID 是文本，直接作为 intent 的 jobID 传出。
 */
public class Job {
    private String jobID;
    private String jobName;
    private String jobWorkPlace;
    private String salaryRange;

    public String getJobID() {
        return jobID;
    }

    public String getJobName() {
        return jobName;
    }

    public String getJobWorkPlace() {
        return jobWorkPlace;
    }

    public String getSalaryRange() {
        return salaryRange;
    }
}

package com.talretec.jobuiv2.model.salary;

import com.talretec.jobuiv2.domain.Job;

/**
 * 工资页的岗位列表项，与 Job 是同一样东西（jobID、jobName、jobWorkPlace、salaryRange）。
 */
public class JobSalaryData extends Job {
}

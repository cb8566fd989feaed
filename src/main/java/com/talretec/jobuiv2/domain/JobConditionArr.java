/*
 * Plain data holder for five job conditions (degree, type, pay, pay unit and worker count), each
 * kept as a String with a getter and a setter that store values without checks.
 */
package com.talretec.jobuiv2.domain;

public class JobConditionArr {

	private String jobDegree;
	private String jobType;
	/**
	 * Pay and its unit are separate fields, so a pay figure only makes sense when read together
	 * with jobPayUnit.
	 */
	private String jobPay;
	private String jobPayUnit;
	/**
	 * The worker count is text, so any value, empty or non-numeric included, is kept exactly as
	 * set.
	 */
	private String jobWorkerNum;

	public String getJobDegree() {
		return jobDegree;
	}

	public void setJobDegree(String jobDegree) {
		this.jobDegree = jobDegree;
	}

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getJobPay() {
		return jobPay;
	}

	public void setJobPay(String jobPay) {
		this.jobPay = jobPay;
	}

	public String getJobPayUnit() {
		return jobPayUnit;
	}

	public void setJobPayUnit(String jobPayUnit) {
		this.jobPayUnit = jobPayUnit;
	}

	public String getJobWorkerNum() {
		return jobWorkerNum;
	}

	public void setJobWorkerNum(String jobWorkerNum) {
		this.jobWorkerNum = jobWorkerNum;
	}

}

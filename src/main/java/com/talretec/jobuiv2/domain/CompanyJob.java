/*
 * Mutable bean holding one job record as fourteen string fields, covering the company, the job
 * itself, its links and its id. Every accessor reads or writes one field directly. All fields
 * start null and nothing is parsed or validated, so pay, age and times stay as raw text.
 */
package com.talretec.jobuiv2.domain;

public class CompanyJob {
    private String companyName;
    private String companyURL;
    private String jobName;
    private String degree;
    private String jobAge;
    /**
     * Pay and its unit are separate strings; nothing here joins them, so any reader must combine
     * jobPay with jobPayUnit itself.
     */
    private String jobPay;
    private String jobPayUnit;
    private String addTime;
    private String keyword;
    private String salaryURL;
    private String jobURL;
    private String require;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyURL() {
        return companyURL;
    }

    public void setCompanyURL(String companyURL) {
        this.companyURL = companyURL;
    }

    /**
     * workPlace is declared further down, after these accessors; Java allows a field to be used in
     * a method body before its declaration line.
     */
    public String getWorkPlace() {
        return workPlace;
    }

    public void setWorkPlace(String workPlace) {
        this.workPlace = workPlace;
    }

    /**
     * These two fields are declared between methods, yet they still default to null like the
     * fields above.
     */
    private String workPlace;
    private String jobID;
    public String getJobID() {
        return jobID;
    }

    public void setJobID(String jobID) {
        this.jobID = jobID;
    }

    public String getRequire() {
        return require;
    }

    public void setRequire(String require) {
        this.require = require;
    }

    public String getJobURL() {
        return jobURL;
    }

    public void setJobURL(String jobURL) {
        this.jobURL = jobURL;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSalaryURL() {
        return salaryURL;
    }

    public void setSalaryURL(String salaryURL) {
        this.salaryURL = salaryURL;
    }


    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }

    public String getDegree() {
        return degree;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public String getJobAge() {
        return jobAge;
    }

    public void setJobAge(String jobAge) {
        this.jobAge = jobAge;
    }

    public String getJobPay() {
        return jobPay;
    }

    public void setJobPay(String jobPay) {
        this.jobPay = jobPay;
    }

    /**
     * Time is kept as text, so ordering jobs by it needs parsing; string order matches time order
     * only for fixed-width formats.
     */
    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getJobPayUnit() {
        return jobPayUnit;
    }

    public void setJobPayUnit(String jobPayUnit) {
        this.jobPayUnit = jobPayUnit;
    }


}

/*
 * Mutable bean holding a company's descriptive details as ten string fields plus four int counters
 * for salaries, news, photos and jobs. Every accessor is a direct read or write of one field with
 * no checks. The strings start null and the counters start at zero until a setter runs, so callers
 * must handle null text themselves.
 */
package com.talretec.jobuiv2.domain;

public class BaseInfo {
    private String companyIntro;
    /**
     * Like logoURL, kept as a plain string; nothing here checks that it parses as a URL.
     */
    private String homePage;
    private String industry;
    private String address;
    private String worker;
    private String linkMan;
    private String phone;
    private String companyGain;
    private String logoURL;
    /**
     * Stored as given; no address format check is done.
     */
    private String email;
    /**
     * The four counters are plain ints, set independently of each other. None is derived from
     * another field, and negative values are accepted as given.
     */
    private int salaryNum;
    private int newsNum;
    private int photoNum;
    private int jobTotalNum;

    /**
     * Accessor order does not follow field order; each getter and setter pair still touches only
     * its own field.
     */
    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public int getJobTotalNum() {
        return jobTotalNum;
    }

    public void setJobTotalNum(int jobTotalNum) {
        this.jobTotalNum = jobTotalNum;
    }

    public int getSalaryNum() {

        return salaryNum;
    }

    public void setSalaryNum(int salaryNum) {
        this.salaryNum = salaryNum;
    }

    public String getCompanyGain() {
        return companyGain;
    }

    public void setCompanyGain(String companyGain) {
        this.companyGain = companyGain;
    }

    public String getWorker() {
        return worker;
    }

    public void setWorker(String worker) {
        this.worker = worker;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getCompanyIntro() {
        return companyIntro;
    }

    public void setCompanyIntro(String companyIntro) {
        this.companyIntro = companyIntro;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getHomePage() {
        return homePage;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getNewsNum() {
        return newsNum;
    }

    public void setNewsNum(int newsNum) {
        this.newsNum = newsNum;
    }
}

/*
 * Mutable bean holding a company's id, name and logo URL plus three int counters. Each getter
 * returns the last value its setter stored, with no checks. Strings start null and counters start
 * at zero.
 */
package com.talretec.jobuiv2.domain;

public class CompanyFollow {
    private String companyName;
    private String logoURL;
    /**
     * An int count of days. Zero is both the default and a possible real value, so an unset field
     * cannot be told apart from one set to 0.
     */
    private int jobLastSnatchDay;
    private int photoNum;
    private int reviewNum;
    private String companyID;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public int getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(int photoNum) {
        this.photoNum = photoNum;
    }

    public int getJobLastSnatchDay() {
        return jobLastSnatchDay;
    }

    public void setJobLastSnatchDay(int jobLastSnatchDay) {
        this.jobLastSnatchDay = jobLastSnatchDay;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public void setLogoURL(String logoURL) {
        this.logoURL = logoURL;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}

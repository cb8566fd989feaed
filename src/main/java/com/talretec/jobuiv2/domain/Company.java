/*
 * Mutable bean summarising one company: name, id, URL and a companyNum kept as a string, plus
 * three int counters. Getters return what the setters last stored, with no validation. Strings
 * start null and counters start at zero.
 */
package com.talretec.jobuiv2.domain;

public class Company {
    private String companyName;
    private String companyID;
    /**
     * A String here, while AlbumInfo keeps its companyNum as an int. Moving values between the two
     * needs Integer.parseInt, which throws NumberFormatException on non-numeric text.
     */
    private String companyNum;
    private String companyURL;
    private int followNum;
    /**
     * Plain int; no range is enforced here.
     */
    private int companyGrade;
    private int totalViewNum;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyNum() {
        return companyNum;
    }

    public void setCompanyNum(String companyNum) {
        this.companyNum = companyNum;
    }

    public String getCompanyURL() {
        return companyURL;
    }

    public void setCompanyURL(String companyURL) {
        this.companyURL = companyURL;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getCompanyGrade() {
        return companyGrade;
    }

    public void setCompanyGrade(int companyGrade) {
        this.companyGrade = companyGrade;
    }

    public int getTotalViewNum() {
        return totalViewNum;
    }

    public void setTotalViewNum(int totalViewNum) {
        this.totalViewNum = totalViewNum;
    }


}

/*
 * Mutable bean for a company's profile: id, name, URL, logo and veryGood as strings, an int grade,
 * seven counters held as strings, and two lists of ImpressionList and Photo entries. Accessors
 * read or write one field each with no checks. Strings and lists start null, and the grade starts
 * at zero. Both lists are kept by reference, so the list passed to a setter is the same object its
 * getter returns later.
 */
package com.talretec.jobuiv2.domain;

import java.util.List;

public class CompanyInfo {
    private String companyID;
    private String companyName;
    private String companyURL;
    private String companyLogo;
    /**
     * veryGood and its accessors sit above the remaining fields; this placement does not affect
     * behaviour.
     */
    private String veryGood;

    public String getVeryGood() {
        return veryGood;
    }

    public void setVeryGood(String veryGood) {
        this.veryGood = veryGood;
    }

    /**
     * The grade is the only int among the numbers here, and nothing limits its range.
     */
    private int companyGrade;
    /**
     * These counters are Strings, unlike the int counters in CompanyData. Compared as strings they
     * order lexically, so "9" sorts after "10". Numeric use needs Integer.parseInt, which throws
     * NumberFormatException on non-numeric text.
     */
    private String viewNum;
    private String followNum;
    private String commentNum;
    private String jobNum;
    private String companySalaryNum;
    private String photoNum;
    private String reviewTotalNum;
    private List<ImpressionList> impressionList;
    private List<Photo> photoList;

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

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

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public int getCompanyGrade() {
        return companyGrade;
    }

    public void setCompanyGrade(int companyGrade) {
        this.companyGrade = companyGrade;
    }

    public String getViewNum() {
        return viewNum;
    }

    public void setViewNum(String viewNum) {
        this.viewNum = viewNum;
    }

    public String getFollowNum() {
        return followNum;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getJobNum() {
        return jobNum;
    }

    public void setJobNum(String jobNum) {
        this.jobNum = jobNum;
    }

    public String getCompanySalaryNum() {
        return companySalaryNum;
    }

    public void setCompanySalaryNum(String companySalaryNum) {
        this.companySalaryNum = companySalaryNum;
    }

    public String getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(String photoNum) {
        this.photoNum = photoNum;
    }

    public String getReviewTotalNum() {
        return reviewTotalNum;
    }

    public void setReviewTotalNum(String reviewTotalNum) {
        this.reviewTotalNum = reviewTotalNum;
    }

    public List<ImpressionList> getImpressionList() {
        return impressionList;
    }

    public void setImpressionList(List<ImpressionList> impressionList) {
        this.impressionList = impressionList;
    }

    public List<Photo> getPhotoList() {
        return photoList;
    }

    /**
     * Stores the caller's list itself. Null is accepted and is then returned by getPhotoList.
     */
    public void setPhotoList(List<Photo> photoList) {
        this.photoList = photoList;
    }
}

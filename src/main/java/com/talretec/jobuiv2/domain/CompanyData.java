/*
 * Mutable bean carrying a company's record: ids, a name, two content strings, several counters,
 * five section URLs and a list of impression entries. Each accessor reads or writes one field
 * directly, with no checks or defaults beyond Java's, so strings and the list start null and
 * numbers start at zero. The list is held by reference: setImpressionList stores the caller's list
 * and getImpressionList hands back that same object, so changes made through either side are
 * shared.
 */
package com.talretec.jobuiv2.domain;

import java.util.List;

public class CompanyData {
    private String companyID;
    private String companyName;
    /**
     * Two separate text fields; setting one never changes the other.
     */
    private String companyContent;
    private String companySearchContent;
    private String companyURL;
    private int followNum;
    private int companyGrade;
    private int totalViewNum;
    /**
     * A float, unlike the int totalViewNum beside it, so it can carry fractional values.
     * Converting back to int truncates; for example, 12.7f cast to int gives 12.
     */
    private float mobileTotalViewNum;
    private int reviewNum;
    private int commentNum;
    /**
     * Held separately from reviewNum and commentNum; nothing here adds them together or keeps
     * reviewTotalNum equal to their sum.
     */
    private int reviewTotalNum;
    /**
     * The five URL fields from here on are independent strings; this class never builds them from
     * companyURL or companyID.
     */
    private String companyReviewURL;
    private String companyJobURL;
    private String companySalaryURL;
    private String companyImpressionURL;
    private String companyPhotoURL;
    /**
     * Elements are ImpressionList entries. The list may be null until set, so iterate only after a
     * null check.
     */
    private List<ImpressionList> impressionList;

    public int getCompanyGrade() {
        return companyGrade;
    }

    public void setCompanyGrade(int companyGrade) {
        this.companyGrade = companyGrade;
    }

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

    public List<ImpressionList> getImpressionList() {
        return impressionList;
    }

    /**
     * Keeps the given reference rather than a copy, so later edits to the caller's list show up
     * here; passing null clears it.
     */
    public void setImpressionList(List<ImpressionList> impressionList) {
        this.impressionList = impressionList;
    }

    public String getCompanyContent() {
        return companyContent;
    }

    public void setCompanyContent(String companyContent) {
        this.companyContent = companyContent;
    }

    public String getCompanySearchContent() {
        return companySearchContent;
    }

    public void setCompanySearchContent(String companySearchContent) {
        this.companySearchContent = companySearchContent;
    }

    public int getTotalViewNum() {
        return totalViewNum;
    }

    public void setTotalViewNum(int totalViewNum) {
        this.totalViewNum = totalViewNum;
    }

    public float getMobileTotalViewNum() {
        return mobileTotalViewNum;
    }

    public void setMobileTotalViewNum(float mobileTotalViewNum) {
        this.mobileTotalViewNum = mobileTotalViewNum;
    }


    public int getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(int reviewNum) {
        this.reviewNum = reviewNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getReviewTotalNum() {
        return reviewTotalNum;
    }

    public void setReviewTotalNum(int reviewTotalNum) {
        this.reviewTotalNum = reviewTotalNum;
    }

    public String getCompanyJobURL() {
        return companyJobURL;
    }

    public void setCompanyJobURL(String companyJobURL) {
        this.companyJobURL = companyJobURL;
    }

    public String getCompanySalaryURL() {
        return companySalaryURL;
    }

    public void setCompanySalaryURL(String companySalaryURL) {
        this.companySalaryURL = companySalaryURL;
    }

    public String getCompanyImpressionURL() {
        return companyImpressionURL;
    }

    public void setCompanyImpressionURL(String companyImpressionURL) {
        this.companyImpressionURL = companyImpressionURL;
    }

    public String getCompanyReviewURL() {
        return companyReviewURL;
    }

    public void setCompanyReviewURL(String companyReviewURL) {
        this.companyReviewURL = companyReviewURL;
    }

    public String getCompanyPhotoURL() {
        return companyPhotoURL;
    }

    public void setCompanyPhotoURL(String companyPhotoURL) {
        this.companyPhotoURL = companyPhotoURL;
    }
}

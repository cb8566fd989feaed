/*
 * Carries a summary of one company: its id, name, grade, logo and middle photo path, plus counts
 * of views, follows, reviews, photos, salaries and jobs. Every field is a String stored as given.
 * The counts therefore arrive as text and must be parsed before any arithmetic or sorting.
 */
package com.talretec.jobuiv2.domain;

public class Top5CompanySummer {



	/**
	 * The identifier is kept as a String, the same type NearlyCompany uses for its companyID.
	 */
	private String companyID;
	private String companyName;
	private String companyGrade;

	private String companyLogo;
	/**
	 * Counts here are text, so sorting them as Strings puts "10" before "9"; parse them first when
	 * ranking companies.
	 */
	private String viewNum;
	private String followNum;

	private String reviewTotalNum;
	/**
	 * Only the middle-size path is kept here, not the full or small paths that Photo holds.
	 */
	private String companyMiddlePhotoPath;
	private String photoNum;
	private String companySalaryNum;
	
	private String jobNum;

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

	public String getCompanyGrade() {
		return companyGrade;
	}

	public void setCompanyGrade(String companyGrade) {
		this.companyGrade = companyGrade;
	}

	public String getCompanyLogo() {
		return companyLogo;
	}

	public void setCompanyLogo(String companyLogo) {
		this.companyLogo = companyLogo;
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

	public String getReviewTotalNum() {
		return reviewTotalNum;
	}

	public void setReviewTotalNum(String reviewTotalNum) {
		this.reviewTotalNum = reviewTotalNum;
	}

	public String getCompanyMiddlePhotoPath() {
		return companyMiddlePhotoPath;
	}

	public void setCompanyMiddlePhotoPath(String companyMiddlePhotoPath) {
		this.companyMiddlePhotoPath = companyMiddlePhotoPath;
	}

}

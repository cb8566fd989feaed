/*
 * Holds one company entry: its identity, logo, grade, view and follow counts, address and
 * distance, plus a list of ImpressionList entries. Every field except the list is a String. Each
 * setter stores its argument without checks, so a null passed in stays null.
 */
package com.talretec.jobuiv2.domain;

import java.util.List;

public class NearlyCompany {

	private String companyName;

	/**
	 * The setter keeps the caller's list reference and the getter returns that same list, so a
	 * change made through either side shows up in this object.
	 */
	private List<ImpressionList> impressionList;

	private String companyID;
	private String companyURL;
	private String companyLogo;
	private String totalGrade;
	private String mobileTotalViewNum;
	private String followNum;

	private String address;

	/**
	 * Kept as text like the counts above, so any numeric comparison or sorting by distance needs
	 * the caller to parse it first.
	 */
	private String distance;

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public List<ImpressionList> getImpressionList() {
		return impressionList;
	}

	public void setImpressionList(List<ImpressionList> impressionList) {
		this.impressionList = impressionList;
	}

	public String getCompanyID() {
		return companyID;
	}

	public void setCompanyID(String companyID) {
		this.companyID = companyID;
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

	public String getTotalGrade() {
		return totalGrade;
	}

	public void setTotalGrade(String totalGrade) {
		this.totalGrade = totalGrade;
	}

	public String getMobileTotalViewNum() {
		return mobileTotalViewNum;
	}

	public void setMobileTotalViewNum(String mobileTotalViewNum) {
		this.mobileTotalViewNum = mobileTotalViewNum;
	}

	public String getFollowNum() {
		return followNum;
	}

	public void setFollowNum(String followNum) {
		this.followNum = followNum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

}

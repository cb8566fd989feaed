/*
 * Describes one photo entry with a description, label, id, add time and middle and small image
 * paths, all as Strings stored by plain setters. It has no full-size path, unlike Photo.
 */
package com.talretec.jobuiv2.domain;

public class PhotoList
{
	private String desc;

	/**
	 * Kept as a String here while Photo uses an int, so copying ids between the two classes needs
	 * a parse or a String conversion.
	 */
	private String photoID;

	/**
	 * Stored as text with no parsing, so its format is whatever the setter was given.
	 */
	private String addTime;

	private String companyMiddlePhotoPath;

	private String companySmallPhotoPath;
	
	private String label;
	 public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getPhotoID() {
		return photoID;
	}

	public void setPhotoID(String photoID) {
		this.photoID = photoID;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getCompanyMiddlePhotoPath() {
		return companyMiddlePhotoPath;
	}

	public void setCompanyMiddlePhotoPath(String companyMiddlePhotoPath) {
		this.companyMiddlePhotoPath = companyMiddlePhotoPath;
	}

	public String getCompanySmallPhotoPath() {
		return companySmallPhotoPath;
	}

	public void setCompanySmallPhotoPath(String companySmallPhotoPath) {
		this.companySmallPhotoPath = companySmallPhotoPath;
	}

}

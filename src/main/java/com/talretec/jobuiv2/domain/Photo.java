/*
 * Holds one company photo's id and three image paths (full, middle and small), with plain getters
 * and setters.
 */
package com.talretec.jobuiv2.domain;

public class Photo

{
	
	private String companyPhotoPath;
	/**
	 * Unlike PhotoList, whose photoID is a String, this id is an int, so an object whose id was
	 * never set reports 0 rather than null.
	 */
	private int photoID;
	private String companyMiddlePhotoPath;
	private String companySmallPhotoPath;

	public String getCompanyPhotoPath() {
		return companyPhotoPath;
	}

	public void setCompanyPhotoPath(String companyPhotoPath) {
		this.companyPhotoPath = companyPhotoPath;
	}

	public int getPhotoID() {
		return photoID;
	}

	public void setPhotoID(int photoID) {
		this.photoID = photoID;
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

/*
 * Holds three string IDs (company, follow and subscribe) behind plain getters and setters; each
 * stays null until its setter is called.
 */
package com.talretec.jobuiv2.DB;

public class DBParams {
	private String companyID;
	private String followID;
	private String subscribeID;
	public String getCompanyID() {
		return companyID;
	}
	public void setCompanyID(String companyID) {
		this.companyID = companyID;
	}
	public String getFollowID() {
		return followID;
	}
	public void setFollowID(String followID) {
		this.followID = followID;
	}
	public String getSubscribeID() {
		return subscribeID;
	}
	public void setSubscribeID(String subscribeID) {
		this.subscribeID = subscribeID;
	}
	
}

/*
 * Holds a statistic's name, count and URL as Strings, with the same fields as Type, plain getters
 * and setters, and no checks.
 */
package com.talretec.jobuiv2.domain;

public class Worker {

	private String staticsName;
	/**
	 * Stored as text, so an empty or non-numeric value passes through unchanged.
	 */
	private String staticsNum;
	private String staticsUrl;

	public String getStaticsName() {
		return staticsName;
	}

	public void setStaticsName(String staticsName) {
		this.staticsName = staticsName;
	}

	public String getStaticsNum() {
		return staticsNum;
	}

	public void setStaticsNum(String staticsNum) {
		this.staticsNum = staticsNum;
	}

	public String getStaticsUrl() {
		return staticsUrl;
	}

	public void setStaticsUrl(String staticsUrl) {
		this.staticsUrl = staticsUrl;
	}

}

/*
 * Holds five integer grades (promotion, allocation, atmosphere, management and education) with
 * plain accessors. The setters accept any int, and a grade that was never set reads as 0.
 */
package com.talretec.jobuiv2.domain;

public class ShowGrade {

	/**
	 * No range is enforced, so negative or oversized grades pass through unchanged.
	 */
	private int promotion;
	private int allocation;
	private int atmosphere;
	private int management;
	private int education;

	public int getPromotion() {
		return promotion;
	}

	public void setPromotion(int promotion) {
		this.promotion = promotion;
	}

	public int getAllocation() {
		return allocation;
	}

	public void setAllocation(int allocation) {
		this.allocation = allocation;
	}

	public int getAtmosphere() {
		return atmosphere;
	}

	public void setAtmosphere(int atmosphere) {
		this.atmosphere = atmosphere;
	}

	public int getManagement() {
		return management;
	}

	public void setManagement(int management) {
		this.management = management;
	}

	public int getEducation() {
		return education;
	}

	public void setEducation(int education) {
		this.education = education;
	}

}

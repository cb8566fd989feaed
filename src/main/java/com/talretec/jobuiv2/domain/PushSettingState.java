/*
 * Holds four on/off push settings (dynamic, job, rank and special) as booleans, each with a
 * matching string key constant. The no-argument constructor leaves all four off. The four-argument
 * constructor sets them in the order dynamic, job, rank, special.
 */
package com.talretec.jobuiv2.domain;

public class PushSettingState {
	/**
	 * Each key string maps to one of the four flags, but this class never reads the keys itself.
	 */
	public static final String DYNAMIC_STATE = "dynamic_state";
	public static final String JOB_STATE = "job_state";//职位提醒
	public static final String RANK_STATE = "rank_state";//上榜提醒
	public static final String SPECIAL_STATE = "special_state";

	private boolean isDynamicChecked;
	private boolean isJobChecked;
	private boolean isRankChecked;
	private boolean isSpecialChecked;
	
	public PushSettingState() {
		
	}

	/**
	 * Argument order must be dynamic, job, rank, special; swapping two booleans still compiles but
	 * switches the wrong settings.
	 */
	public PushSettingState(boolean isDynamicChecked, boolean isJobChecked, boolean isRankChecked, boolean isSpecialChecked) {
		this.isDynamicChecked = isDynamicChecked;
		this.isJobChecked = isJobChecked;
		this.isRankChecked = isRankChecked;
		this.isSpecialChecked = isSpecialChecked;
	}

	public boolean isDynamicChecked() {
		return isDynamicChecked;
	}

	public void setDynamicChecked(boolean isDynamicChecked) {
		this.isDynamicChecked = isDynamicChecked;
	}

	public boolean isJobChecked() {
		return isJobChecked;
	}

	public void setJobChecked(boolean isJobChecked) {
		this.isJobChecked = isJobChecked;
	}

	public boolean isRankChecked() {
		return isRankChecked;
	}

	public void setRankChecked(boolean isRankChecked) {
		this.isRankChecked = isRankChecked;
	}
	
	

	public boolean isSpecialChecked() {
		return isSpecialChecked;
	}

	public void setSpecialChecked(boolean isSpecialChecked) {
		this.isSpecialChecked = isSpecialChecked;
	}

	/**
	 * Lists all four flags in declaration order, for example PushSettingState
	 * [isDynamicChecked=true, isJobChecked=false, isRankChecked=false, isSpecialChecked=true].
	 */
	@Override
	public String toString() {
		return "PushSettingState [isDynamicChecked=" + isDynamicChecked
				+ ", isJobChecked=" + isJobChecked + ", isRankChecked="
				+ isRankChecked + ", isSpecialChecked=" + isSpecialChecked
				+ "]";
	}
}

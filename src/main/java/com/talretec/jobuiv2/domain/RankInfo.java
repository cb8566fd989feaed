/*
 * Groups three rankings for a company: its top-500 position, its view ranking and its follow
 * ranking, each with a text description and a number. The rankings and followNum are ints that
 * default to 0. The view count and the descriptions are Strings that default to null.
 */
package com.talretec.jobuiv2.domain;

public class RankInfo {

	/**
	 * An int position paired with top500RankingDesc, whose text is stored separately and never
	 * derived from this number.
	 */
	private int top500Ranking;
	private String top500RankingDesc;

	/**
	 * The view count is a String while companyViewRankingNum beside it is an int, so the two
	 * cannot be compared without parsing.
	 */
	private String moblieViewNum;
	private String companyViewRangkingDesc;
	private int companyViewRankingNum;

	/**
	 * Follow ranking position; followNum below holds the count that goes with it, and
	 * companyFollowRangkingDesc holds its text.
	 */
	private int companyFocusRanking;
	private String companyFollowRangkingDesc;
	/**
	 * An int here, whereas NearlyCompany and Top5CompanySummer keep their follow counts as
	 * Strings.
	 */
	private int followNum;

	public String getTop500RankingDesc() {
		return top500RankingDesc;
	}

	public void setTop500RankingDesc(String top500RankingDesc) {
		this.top500RankingDesc = top500RankingDesc;
	}

	public int getTop500Ranking() {
		return top500Ranking;
	}

	public void setTop500Ranking(int top500Ranking) {
		this.top500Ranking = top500Ranking;
	}

	public String getMoblieViewNum() {
		return moblieViewNum;
	}

	public void setMoblieViewNum(String moblieViewNum) {
		this.moblieViewNum = moblieViewNum;
	}

	public String getCompanyViewRangkingDesc() {
		return companyViewRangkingDesc;
	}

	public void setCompanyViewRangkingDesc(String companyViewRangkingDesc) {
		this.companyViewRangkingDesc = companyViewRangkingDesc;
	}

	public int getCompanyViewRankingNum() {
		return companyViewRankingNum;
	}

	public void setCompanyViewRankingNum(int companyViewRankingNum) {
		this.companyViewRankingNum = companyViewRankingNum;
	}

	public int getCompanyFocusRanking() {
		return companyFocusRanking;
	}

	public void setCompanyFocusRanking(int companyFocusRanking) {
		this.companyFocusRanking = companyFocusRanking;
	}

	public String getCompanyFollowRangkingDesc() {
		return companyFollowRangkingDesc;
	}

	public void setCompanyFollowRangkingDesc(String companyFollowRangkingDesc) {
		this.companyFollowRangkingDesc = companyFollowRangkingDesc;
	}

	public int getFollowNum() {
		return followNum;
	}

	public void setFollowNum(int followNum) {
		this.followNum = followNum;
	}

}

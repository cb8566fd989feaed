/*
 * Reuses the parent ranking fragment and changes only rankType, which is set after super().
 */
package com.talretec.jobuiv2.fragment;

/**
 * 排行榜"最多评论"：与最佳人气同样的城市、行业、分页和关注排行，只是按评论数（commentNum）排行。
 */
public class Fragment_Talks extends Fragment_BestHit {

	public Fragment_Talks() {
		super();
		rankType = "review";
	}
}

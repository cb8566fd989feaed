/*
 * Reuses the parent ranking fragment and changes only rankType, which is set after super().
 */
package com.talretec.jobuiv2.fragment;

/**
 * 排行榜"最多粉丝"：与最佳人气同样的城市、行业、分页和关注排行，只是按关注人数（followNum）排行。
 */
public class Fragment_Fans extends Fragment_BestHit {

	public Fragment_Fans() {
		super();
		rankType = "follow";
	}
}

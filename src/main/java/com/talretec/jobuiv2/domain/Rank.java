/*
 * Read-only holder for a followed ranking. RankFollow extends it without adding anything.
 */
package com.talretec.jobuiv2.domain;

/**
 * 用户关注的一个排行榜（城市 + 行业）及其 followID。
 */
public class Rank {
    private String followID;
    private String cityName;
    private String industryName;

    public String getFollowID() {
        return followID;
    }

    public String getCityName() {
        return cityName;
    }

    public String getIndustryName() {
        return industryName;
    }
}

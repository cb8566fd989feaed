package com.talretec.jobuiv2.domain;

/**
 * 关注列表里的一个排行榜。与关注状态里的 Rank 是同一样东西（followID、cityName、industryName）。
 */
public class RankFollow extends Rank {
}

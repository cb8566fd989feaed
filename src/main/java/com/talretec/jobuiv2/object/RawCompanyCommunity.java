/*
 * Holds one parsed community page. communityList holds only this page's posts, while totalNum
 * counts all posts, so the two differ whenever more pages exist. errcode and msg have no getters.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.CompanyCommunity;

import java.util.List;

/**
 * Raw Company Community Data：公司社区帖子（长评、短评、求问）的一页，totalNum 是帖子总数。
 */
public class RawCompanyCommunity {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalNum;
        private List<CompanyCommunity> communityList;

        public int getTotalNum() {
            return totalNum;
        }

        public List<CompanyCommunity> getCommunityList() {
            return communityList;
        }
    }
}

/*
 * Holds one parsed post with its company name and replies, reached through getData(). errcode and
 * msg have no getters, so only the data object is readable.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.CommunityReply;
import com.talretec.jobuiv2.domain.CompanyCommunity;

import java.util.List;

/**
 * Raw Community Post Data：一个帖子（info 只有一条）、所属公司名和它的回复。
 */
public class RawCompanyCommunityInfos {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String companyName;
        /**
         * This is a list even though it carries one post, so callers read its first element and
         * must check that the list is not null or empty.
         */
        private List<CompanyCommunity> info;
        private List<CommunityReply> replyList;

        public String getCompanyName() {
            return companyName;
        }

        public List<CompanyCommunity> getInfo() {
            return info;
        }

        public List<CommunityReply> getReplyList() {
            return replyList;
        }
    }
}

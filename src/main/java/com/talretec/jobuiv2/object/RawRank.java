/*
 * Maps the followed-ranking reply to a single RankFollow list under data.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.RankFollow;

import java.util.List;

/**
 * Raw Rank Follow List：用户关注的排行榜。
 */
public class RawRank {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Null when the reply has no list key.
         */
        private List<RankFollow> list;

        public List<RankFollow> getList() {
            return list;
        }
    }
}

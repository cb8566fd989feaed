/*
 * Receives the follow-status reply, mapping three JSON lists onto Comp, Album and Rank lists under
 * data.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.Album;
import com.talretec.jobuiv2.domain.Comp;
import com.talretec.jobuiv2.domain.Rank;

import java.util.List;

/**
 * Raw Follow Status Data：用户关注的公司、专辑或榜单及其 followID，按请求的 type 只填其中一组。
 */
public class RawStatus {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * The lists not requested stay null, so test each with CollectionUtils.isEmpty before
         * reading it.
         */
        private List<Comp> companyList;
        private List<Album> albumList;
        private List<Rank> rankList;

        public List<Comp> getCompanyList() {
            return companyList;
        }

        public List<Album> getAlbumList() {
            return albumList;
        }

        public List<Rank> getRankList() {
            return rankList;
        }
    }
}

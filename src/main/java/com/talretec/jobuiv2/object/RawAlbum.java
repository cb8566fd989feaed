/*
 * Holds the parsed followed-album reply. Callers reach the AlbumInfo list through
 * getData().getList(), and errcode and msg have no getters.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.AlbumInfo;

import java.util.List;

/**
 * Raw Album Follow List：用户关注的专辑。
 */
public class RawAlbum {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<AlbumInfo> list;

        public List<AlbumInfo> getList() {
            return list;
        }
    }
}

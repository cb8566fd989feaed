/*
 * Holds one parsed album page. Here totalNum is a String, unlike the int totals of the other page
 * types, so callers must parse it, and a non-numeric value would make Integer.parseInt throw.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.CompanySpecial;

import java.util.List;

/**
 * Raw Company Album List：一页专辑和专辑总数（数字文本）。
 */
public class RawCompanySpecial {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String totalNum;
        private List<CompanySpecial> albumList;

        public String getTotalNum() {
            return totalNum;
        }

        public List<CompanySpecial> getAlbumList() {
            return albumList;
        }
    }
}

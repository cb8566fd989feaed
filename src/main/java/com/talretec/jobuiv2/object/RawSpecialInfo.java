/*
 * Maps the album detail reply: data holds the album's text fields, several counts kept as number
 * text, and one page of CompanyInfo entries.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.CompanyInfo;

import java.util.List;

/**
 * Raw Album Info Data：专辑的标题、说明、数字（文本）和一页公司。
 */
public class RawSpecialInfo {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Both totalNum and companyNum arrive as separate text values; parse each before using it
         * as a number.
         */
        private String totalNum;
        private String albumTitle;
        private String albumDesc;
        private String albumFollowNum;
        private String companyNum;
        /**
         * Bound by this exact spelling to its JSON key, so renaming it leaves it null.
         */
        private String pubilcTime;
        private List<CompanyInfo> companyList;

        public String getTotalNum() {
            return totalNum;
        }

        public String getAlbumTitle() {
            return albumTitle;
        }

        public String getAlbumDesc() {
            return albumDesc;
        }

        public String getAlbumFollowNum() {
            return albumFollowNum;
        }

        public String getCompanyNum() {
            return companyNum;
        }

        public String getPubilcTime() {
            return pubilcTime;
        }

        public List<CompanyInfo> getCompanyList() {
            return companyList;
        }
    }
}

/*
 * Holds the company introduction reply, with the nested data object mapping each JSON key onto a
 * field of the same name; it mixes plain text, two int scores, nested domain objects and three
 * lists that a screen reads through the getters.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.BaseInfo;
import com.talretec.jobuiv2.domain.CompanyProductList;
import com.talretec.jobuiv2.domain.PhotoList;
import com.talretec.jobuiv2.domain.RankInfo;
import com.talretec.jobuiv2.domain.ShowGrade;

import java.util.List;

/**
 * Raw Company Introduce Data：公司介绍页的全部内容。totalGrade 和 reviewNum 是 int。
 */
public class RawInfo {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String shortContent;
        /**
         * A missing key leaves 0, and a non-integer value such as 4.5 fails the parse instead of
         * rounding.
         */
        private int totalGrade;
        private int reviewNum;
        private BaseInfo baseInfo;
        private ShowGrade showGrade;
        private RankInfo rankInfo;
        /**
         * Each list and nested object stays null when its key is absent, so check before
         * iterating.
         */
        private List<String> impressionList;
        private List<PhotoList> photoList;
        private List<CompanyProductList> companyProductList;

        public String getShortContent() {
            return shortContent;
        }

        public int getTotalGrade() {
            return totalGrade;
        }

        public int getReviewNum() {
            return reviewNum;
        }

        public BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public ShowGrade getShowGrade() {
            return showGrade;
        }

        public RankInfo getRankInfo() {
            return rankInfo;
        }

        public List<String> getImpressionList() {
            return impressionList;
        }

        public List<PhotoList> getPhotoList() {
            return photoList;
        }

        public List<CompanyProductList> getCompanyProductList() {
            return companyProductList;
        }
    }
}

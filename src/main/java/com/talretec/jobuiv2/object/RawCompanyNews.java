/*
 * Holds one parsed news page, read by the news tab's addPage, which appends newsList and returns
 * totalNum. errcode and msg have no getters.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.CompanyNews;

import java.util.List;

/**
 * Raw Company News Data：公司资讯的一页，totalNum 是资讯总数。
 */
public class RawCompanyNews {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int totalNum;
        private List<News> newsList;

        public int getTotalNum() {
            return totalNum;
        }

        public List<News> getNewsList() {
            return newsList;
        }
    }

    /**
     * 列表里的一条资讯；newsURL 不为空时是外部链接，用网页打开。
     */
    public static class News extends CompanyNews {
        /**
         * News adds only this field to CompanyNews, and the news tab checks it to pick the screen
         * that opens the item.
         */
        private String newsURL;

        public String getNewsURL() {
            return newsURL;
        }
    }
}

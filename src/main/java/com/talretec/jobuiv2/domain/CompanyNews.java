/*
 * Read-only holder for one news item: id, title, body, source site and publish time, all kept as
 * text exactly as received.
 */
package com.talretec.jobuiv2.domain;

/**
 * 公司资讯列表的一条。nwesSite 的拼写就是接口的键名。
 */
public class CompanyNews {
    private String newsID;
    private String newsTitle;
    private String newsContent;
    private String nwesSite;
    private String newPublishTime;

    public String getNewsID() {
        return newsID;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public String getNwesSite() {
        return nwesSite;
    }

    public String getNewPublishTime() {
        return newPublishTime;
    }
}

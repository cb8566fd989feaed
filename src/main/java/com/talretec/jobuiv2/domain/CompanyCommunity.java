/*
 * Carries one community post as plain strings with getters only. Fragment_CompanyCommunity parses
 * commentID and favoriteNum with Integer.parseInt, so a null or non-numeric value there throws
 * when the post is tapped. When the post is liked locally, that fragment shows favoriteNum plus 1.
 */
package com.talretec.jobuiv2.domain;

/**
 * 公司社区的一条帖子：type 为 review（长评）、comment（短评）或 question（求问）。
 * commentID、favoriteNum 和 totalGrade 是数字文本，读的人自己解析。
 */
public class CompanyCommunity {
    /**
     * After parsing to an int, this is also the key for looking up the post in the local like
     * table.
     */
    private String commentID;
    private String companyID;
    private String type;
    private String userName;
    private String userFigure;
    private String time;
    /**
     * Passed on as text without parsing, unlike commentID and favoriteNum.
     */
    private String commentNum;
    private String favoriteNum;
    private String totalGrade;
    private String title;
    private String content;
    private String advantage;
    private String defect;
    private String suggestion;

    public String getCommentID() {
        return commentID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserFigure() {
        return userFigure;
    }

    public String getTime() {
        return time;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getFavoriteNum() {
        return favoriteNum;
    }

    public String getTotalGrade() {
        return totalGrade;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAdvantage() {
        return advantage;
    }

    public String getDefect() {
        return defect;
    }

    public String getSuggestion() {
        return suggestion;
    }
}

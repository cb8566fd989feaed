/*
 * Read-only holder for one reply's author name, avatar, time and content as strings. With no
 * setters or constructor arguments, the fields stay null unless filled by reflection-based
 * mapping.
 */
package com.talretec.jobuiv2.domain;

/**
 * 帖子下的一条回复。
 */
public class CommunityReply {
    private String userName;
    private String userFigure;
    private String time;
    private String content;

    public String getUserName() {
        return userName;
    }

    public String getUserFigure() {
        return userFigure;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}

/*
 * Mutable bean describing one album: its id, logo URL, title, two int counters and a last-update
 * time kept as a string. Each getter returns exactly what its setter last stored. Nothing is
 * validated, so the counters may be negative and the strings null.
 */
package com.talretec.jobuiv2.domain;

public class AlbumInfo {
    private String albumID;
    private String albumLogoURL;
    private String albumTitle;
    private int companyNum;
    private int albumFollowNum;
    /**
     * Held as text rather than a date type, so no format is checked here; ordering or comparing
     * times needs parsing by the caller.
     */
    private String lastUpdateTime;

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }

    public String getAlbumLogoURL() {
        return albumLogoURL;
    }

    public void setAlbumLogoURL(String albumLogoURL) {
        this.albumLogoURL = albumLogoURL;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public int getCompanyNum() {
        return companyNum;
    }

    public void setCompanyNum(int companyNum) {
        this.companyNum = companyNum;
    }

    public int getAlbumFollowNum() {
        return albumFollowNum;
    }

    public void setAlbumFollowNum(int albumFollowNum) {
        this.albumFollowNum = albumFollowNum;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}

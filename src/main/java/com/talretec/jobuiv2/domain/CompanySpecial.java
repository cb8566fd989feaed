/*
 * Serializable bean for an album record, holding an id, title, description, logo URL and four more
 * values, every field a String. Accessors read or write one field each with no checks, so all
 * fields start null.
 */
package com.talretec.jobuiv2.domain;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * retyping a field changes that id and stops older serialized forms from being read back.
 */
public class CompanySpecial implements Serializable {
    private String albumID;
    private String albumTitle;
    private String albumDesc;
    private String companyNum;
    private String albumLogoURL;

    public String getAlbumDesc() {
        return albumDesc;
    }

    public void setAlbumDesc(String albumDesc) {
        this.albumDesc = albumDesc;
    }




    /**
     * These accessors come before their field declarations further down, which Java permits. Every
     * field is a String, so default serialization handles the class.
     */
    public String getIsNewCompanyNum() {
        return isNewCompanyNum;
    }

    public void setIsNewCompanyNum(String isNewCompanyNum) {
        this.isNewCompanyNum = isNewCompanyNum;
    }

    private String isNewCompanyNum;
    private String albumFollowNum;
    private String pubilcTime;

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getPubilcTime() {
        return pubilcTime;
    }

    public void setPubilcTime(String pubilcTime) {
        this.pubilcTime = pubilcTime;
    }

    public String getCompanyNum() {
        return companyNum;
    }

    public void setCompanyNum(String companyNum) {
        this.companyNum = companyNum;
    }

    public String getAlbumFollowNum() {
        return albumFollowNum;
    }

    public void setAlbumFollowNum(String albumFollowNum) {
        this.albumFollowNum = albumFollowNum;
    }

    public String getAlbumLogoURL() {
        return albumLogoURL;
    }

    public void setAlbumLogoURL(String albumLogoURL) {
        this.albumLogoURL = albumLogoURL;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }


}

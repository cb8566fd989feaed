/*
 * Plain holder pairing an albumID with a followID. Both are strings that start null and are
 * returned exactly as last set.
 */
package com.talretec.jobuiv2.domain;

public class Album {
    private String albumID;
    private String followID;

     public String getFollowID() {
        return followID;
    }

    public void setFollowID(String followID) {
        this.followID = followID;
    }

    public String getAlbumID() {
        return albumID;
    }

    public void setAlbumID(String albumID) {
        this.albumID = albumID;
    }


}

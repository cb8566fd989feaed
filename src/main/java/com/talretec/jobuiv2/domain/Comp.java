/*
 * Plain holder pairing a companyID with a followID, laid out like Album. Both strings start null
 * until their setters run.
 */
package com.talretec.jobuiv2.domain;

public class Comp {
    private String companyID;
    private String followID;

     public String getFollowID() {
        return followID;
    }

    public void setFollowID(String followID) {
        this.followID = followID;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }


}

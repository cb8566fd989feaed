/*
 * Element type of the impression lists in CompanyData and CompanyInfo, holding an id, a color, the
 * impression text, its URL, a boolean mobileNum and an impressionNum string. Each accessor reads
 * or writes one field with no checks. Strings start null and the boolean starts false.
 */
package com.talretec.jobuiv2.domain;

public class ImpressionList {
    private String impressionID;
    private String color;
    private String impression;
    private String impressionURL;
    private boolean mobileNum;
    /**
     * Kept as a String; numeric use requires parsing, which fails with NumberFormatException on
     * non-numeric text.
     */
    private String impressionNum;

    public String getImpressionNum() {
        return impressionNum;
    }

    public void setImpressionNum(String impressionNum) {
        this.impressionNum = impressionNum;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public boolean isMobileNum() {
        return mobileNum;
    }

    public void setMobileNum(boolean mobileNum) {
        this.mobileNum = mobileNum;
    }

    public String getImpressionID() {
        return impressionID;
    }

    public void setImpressionID(String impressionID) {
        this.impressionID = impressionID;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }

    public String getImpressionURL() {
        return impressionURL;
    }

    public void setImpressionURL(String impressionURL) {
        this.impressionURL = impressionURL;
    }
}

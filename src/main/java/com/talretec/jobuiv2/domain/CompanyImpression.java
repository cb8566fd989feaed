/*
 * Bean for one impression entry: an id, a color string, the impression text, its URL, a boolean
 * mobileNum and an impressionNum kept as text. It has the same six fields and accessors as
 * ImpressionList, but the two types are unrelated. Values must therefore be copied field by field
 * to move between them.
 */
package com.talretec.jobuiv2.domain;

public class CompanyImpression {
    private String impressionID;
    private String color;

    private String impression;
    private String impressionURL;
    /**
     * A boolean, read through isMobileNum() rather than a get method; it defaults to false.
     */
    private boolean mobileNum;
    private String impressionNum;

    public String getImpressionNum() {
        return impressionNum;
    }

    public void setImpressionNum(String impressionNum) {
        this.impressionNum = impressionNum;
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

    public String getImpressionURL() {
        return impressionURL;
    }

    public void setImpressionURL(String impressionURL) {
        this.impressionURL = impressionURL;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getImpression() {
        return impression;
    }

    public void setImpression(String impression) {
        this.impression = impression;
    }


}

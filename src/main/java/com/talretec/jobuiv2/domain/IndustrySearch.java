/*
 * Bean holding an industry label, an industryNum string, a search URL and a boolean flag, each
 * read or written directly.
 */
package com.talretec.jobuiv2.domain;

public class IndustrySearch {
    private String industry;
    private String industryNum;
    private String industrySearchURL;

    /**
     * With isRed() and setRed(), the JavaBeans property name for the isRed field is red, which is
     * what bean-introspection tools see.
     */
    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean isRed) {
        this.isRed = isRed;
    }

    private boolean isRed;

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getIndustryNum() {
        return industryNum;
    }

    public void setIndustryNum(String industryNum) {
        this.industryNum = industryNum;
    }

    public String getIndustrySearchURL() {
        return industrySearchURL;
    }

    public void setIndustrySearchURL(String industrySearchURL) {
        this.industrySearchURL = industrySearchURL;
    }
}

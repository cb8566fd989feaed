package com.talretec.jobuiv2.domain;

public class CompanyArea {
    private String companyArea;
    private String companySearchURL;

    public String getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(String companyArea) {
        this.companyArea = companyArea;
    }

    public String getCompanySearchURL() {
        return companySearchURL;
    }

    public void setCompanySearchURL(String companySearchURL) {
        this.companySearchURL = companySearchURL;
    }

    /**
     * Prints both fields. A null field is concatenated as the word null, giving
     * companyArea='null'.
     */
    @Override
    public String toString() {
        return "CompanyArea{" +
                "companyArea='" + companyArea + '\'' +
                ", companySearchURL='" + companySearchURL + '\'' +
                '}';
    }
}

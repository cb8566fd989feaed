/*
 * Holds one reply to a company query: an error code, a message and a Data payload. Data carries
 * lists of Worker and CompanyData records, along with totals, URLs and style values, all kept as
 * plain strings. Every member is a getter or setter with no checks, so any field not set stays
 * null.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.CompanyData;
import com.talretec.jobuiv2.domain.Worker;

import java.util.List;

/**
 * The top level has just three values: errcode, msg and the nested Data payload.
 */
public class RawGetCompany {
    private String errcode;
    private String msg;
    /**
     * Stays null until setData is called, so callers should check it before reading the payload.
     */
    private Data data;

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so a new instance needs an enclosing RawGetCompany object,
     * created as outer.new Data().
     */
    public class Data{
        /**
         * The field name starts with a capital V, but its accessors are getVersion and setVersion.
         * Anything that matches fields by name sees "Version".
         */
        private String Version;
        /**
         * The lists worker, cmpIndustry, impression, type and industryData all use Worker as their
         * element type, even though they hold different categories.
         */
        private List<Worker> worker;

        /**
         * Totals are kept as String, not as numbers, so callers must parse companyTotal and
         * searchJobTotal themselves.
         */
        private String companyTotal;
        private List<CompanyData> companyData;

        private List<Worker> cmpIndustry;

        private List<Worker> impression;

        private List<Worker> type;

        private List<Worker> industryData;

        /**
         * The URL and style strings are stored as given and are never checked or combined here.
         */
        private String industryUrl;

        private String industryStyle;

        private String impressionUrl;

        private String workerStyle;

        private String typeUrl;

        private String typeStyle;

        private String searchJobTotal;

        public List<Worker> getWorker() {
            return worker;
        }

        public void setWorker(List<Worker> worker) {
            this.worker = worker;
        }

        public String getCompanyTotal() {
            return companyTotal;
        }

        public void setCompanyTotal(String companyTotal) {
            this.companyTotal = companyTotal;
        }

        public List<CompanyData> getCompanyData() {
            return companyData;
        }

        public void setCompanyData(List<CompanyData> companyData) {
            this.companyData = companyData;
        }

        public List<Worker> getCmpIndustry() {
            return cmpIndustry;
        }

        public void setCmpIndustry(List<Worker> cmpIndustry) {
            this.cmpIndustry = cmpIndustry;
        }

        public List<Worker> getImpression() {
            return impression;
        }

        public void setImpression(List<Worker> impression) {
            this.impression = impression;
        }

        public List<Worker> getType() {
            return type;
        }

        public void setType(List<Worker> type) {
            this.type = type;
        }

        public List<Worker> getIndustryData() {
            return industryData;
        }

        public void setIndustryData(List<Worker> industryData) {
            this.industryData = industryData;
        }

        public String getIndustryUrl() {
            return industryUrl;
        }

        public void setIndustryUrl(String industryUrl) {
            this.industryUrl = industryUrl;
        }

        public String getIndustryStyle() {
            return industryStyle;
        }

        public void setIndustryStyle(String industryStyle) {
            this.industryStyle = industryStyle;
        }

        public String getImpressionUrl() {
            return impressionUrl;
        }

        public void setImpressionUrl(String impressionUrl) {
            this.impressionUrl = impressionUrl;
        }

        public String getWorkerStyle() {
            return workerStyle;
        }

        public void setWorkerStyle(String workerStyle) {
            this.workerStyle = workerStyle;
        }

        public String getTypeUrl() {
            return typeUrl;
        }

        public void setTypeUrl(String typeUrl) {
            this.typeUrl = typeUrl;
        }

        public String getTypeStyle() {
            return typeStyle;
        }

        public void setTypeStyle(String typeStyle) {
            this.typeStyle = typeStyle;
        }

        public String getVersion() {
            return Version;
        }

        /**
         * The lowercase parameter is assigned to the capitalised field without "this.". This works
         * because the two names differ in case.
         */
        public void setVersion(String version) {
            Version = version;
        }

        public String getSearchJobTotal() {
            return searchJobTotal;
        }

        public void setSearchJobTotal(String searchJobTotal) {
            this.searchJobTotal = searchJobTotal;
        }
    }
}

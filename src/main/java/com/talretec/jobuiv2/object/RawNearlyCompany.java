/*
 * Wraps the nearby-company reply: data pairs one page of NearlyCompany entries with the overall
 * total.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.NearlyCompany;

import java.util.List;

/**
 * Raw Nearby Company Data：一页附近的公司和总数（数字文本）。
 */
public class RawNearlyCompany {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Kept as text; parse it before comparing with the page size.
         */
        private String total;
        private List<NearlyCompany> nearbyCompanyList;

        public String getTotal() {
            return total;
        }

        public List<NearlyCompany> getNearbyCompanyList() {
            return nearbyCompanyList;
        }
    }
}

/*
 * Holds a company's areas and contact fields, reached through getData(). errcode and msg have no
 * getters.
 */
package com.talretec.jobuiv2.object;

import com.talretec.jobuiv2.domain.CompanyArea;

import java.util.List;

/**
 * Raw Company Contact Data：公司信息接口里的地区和联系方式。
 */
public class RawCompanyInfo {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Each field may be absent from a reply and left null, so callers check each one before
         * showing it.
         */
        private List<CompanyArea> companyAreaList;
        private String address;
        private String homePage;
        private String phone;
        private String email;

        public List<CompanyArea> getCompanyAreaList() {
            return companyAreaList;
        }

        public String getAddress() {
            return address;
        }

        public String getHomePage() {
            return homePage;
        }

        public String getPhone() {
            return phone;
        }

        public String getEmail() {
            return email;
        }
    }
}

/*
 * Holds a single product's name, logo URL and description as text, read only through getters.
 */
package com.talretec.jobuiv2.domain;

/**
 * 公司的一项产品或服务。
 */
public class CompanyProductList {
    private String productName;
    private String productLogoURL;
    private String desc;

    public String getProductName() {
        return productName;
    }

    public String getProductLogoURL() {
        return productLogoURL;
    }

    public String getDesc() {
        return desc;
    }
}

/*
 * cityName fills both the label and the filter tag of one city entry.
 */
package com.talretec.jobuiv2.model.salary;

/**
 * 有工资数据的一个城市，按城市查看更多工资时作为 cityKw 传出。
 */
public class SalaryCityList {
    private String cityName;

    public String getCityName() {
        return cityName;
    }
}

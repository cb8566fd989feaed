/*
 * Holds the parsed city reply with two name lists, hot cities and all cities, reached through
 * getData(). errcode and msg have no getters, so the status cannot be read here.
 */
package com.talretec.jobuiv2.object;

import java.util.List;

/**
 * Raw City Data：热门城市和全部城市的名字。
 */
public class RawCity {
    private String errcode;
    private String msg;
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> hotCity;
        private List<String> cityList;

        public List<String> getHotCity() {
            return hotCity;
        }

        public List<String> getCityList() {
            return cityList;
        }
    }
}

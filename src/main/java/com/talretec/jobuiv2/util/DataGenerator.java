/*
 * Builds the hot city rows for the search region picker from a fixed array, one single-key map per
 * city.
 */
package com.talretec.jobuiv2.util;

import java.util.ArrayList;
import java.util.HashMap;

public class DataGenerator {

    /**
     * Array order is row order, with the no-limit and other-region entries at the two ends.
     */
    private static final String[] HOT_CITIES = {"不限地区", "北京", "上海", "广州", "深圳", "杭州",
            "成都", "天津", "其他地区"};

    /**
     * 搜索页地区选择的热门城市，每行以"city_name"为键
     */
    public static ArrayList<HashMap<String, Object>> genHotCityList() {
        ArrayList<HashMap<String, Object>> list = new ArrayList<>();
        for (String city : HOT_CITIES) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("city_name", city);
            list.add(map);
        }
        return list;
    }
}

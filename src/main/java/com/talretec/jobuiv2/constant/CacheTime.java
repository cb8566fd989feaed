/*
 * Named cache lifetimes in seconds, each read through getTime: FIVE_MINUTE is 5*60 = 300, DAY is
 * 24*60*60 = 86400, and NONE is 0.
 */
package com.talretec.jobuiv2.constant;

public enum CacheTime {
    /**
     * 不缓存
     */
    NONE(0),
    /**
     * 有效期五分钟
     */
    FIVE_MINUTE(5*60),
    /**
     * 有效期十分钟
     */
    TEN_MINUTE(10*60),
    /**
     * 有效期十五分钟
     */
    FIFTEEN_MINUTE(15*60),
    /**
     * 有效期二十分钟
     */
    TWENTY_MINUTE(20*60),
    /**
     * 有效期半个小时
     */
    HALF_HOUR(30*60),
    /**
     * 有效期一个小时
     */
    HOUR(60*60),
    /**
     * 有效期一天
     */
    DAY(24*60*60);

    private int time;
    CacheTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

}

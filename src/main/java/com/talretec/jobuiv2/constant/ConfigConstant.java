/*
 * Compile-time constants shared across the app: the response field name for the error code, an API
 * key, delay and timeout values (LOAD_TIMEOUT_MS is 7000 ms), a retry count and multiplier for
 * failed loads, a feedback action name, and the default page size of 10.
 */
package com.talretec.jobuiv2.constant;

public class ConfigConstant {
    public static final String RESPONSE_CODE = "errcode";
    public static final String APIKEY = "YOUR_API_KEY";
    /**
     * 读取超时
     */
    public static final int HTTP_DELAYED = 800;
    public static final int PULL_DELAYED = 500;
    /**
     *网络请求超时自动刷新请求
     */
    public static final int LOAD_TIMEOUT_MS = 7000;
    /**
     * 失败请求后重新请求的次数
     */
    public static final int LOAD_MAX_RETRIES = 4;
    /**
     * 失败请求后请求的乘数
     */
    public static final float LOAD_BACK_OFF = 2f;

    public static final int PULL_TIMEOUT_DELAYED = 500;

    public static final String FROMACTION = "system_user_feedback";
    /**
     *default  PAGE_COUNT
     */
    public static final int PAGE_COUNT = 10;
}

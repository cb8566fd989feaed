/*
 * Sends GET requests through one shared Volley queue. Each request turns a parameter map into a
 * query string, passes the response body to the callback's check, and caches valid JSON results on
 * disk under the full URL for the given CacheTime. A cache hit skips the network and replays the
 * stored JSON on the main thread. A response to a request whose params contain formAction first
 * empties the whole cache and is not cached itself. Network failures and check failures both reach
 * callBack.error as a WebDataException.
 */
package com.talretec.jobuiv2.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.constant.CacheTime;
import com.talretec.jobuiv2.constant.ConfigConstant;
import com.talretec.jobuiv2.exception.JsonConvertException;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.volley.SimpleACache;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有接口请求走这里：GET请求，结果交给StringCallBack.check，成功的结果按CacheTime缓存；
 * 提交操作的结果到达时清空缓存，之后的请求取到新数据
 */
public class VolleyUtil {
    private static final String TAG = "VolleyUtil";
    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still build only
     * one queue.
     */
    private static VolleyUtil instance;
    private final RequestQueue queue;

    private VolleyUtil() {
        // Built on the application context, so BaseApplication must already exist when getInstance
        // is first called.
        queue = Volley.newRequestQueue(BaseApplication.getInstance());
    }

    public static synchronized VolleyUtil getInstance() {
        if (instance == null) {
            instance = new VolleyUtil();
        }
        return instance;
    }

    /** 应用的所有请求共用这一个队列,它的线程只启动一次 */
    public RequestQueue getQueue() {
        return queue;
    }

    public void doStringGet(String url, final Map<String, String> params, final StringCallBack callBack,
            final CacheTime cacheTime) {
        // The full URL is both the request target and the cache key, so the key follows the map's
        // iteration order. Params must not be null, because parseMap iterates them.
        final String fullUrl = parseMap(params, url);
        final SimpleACache cache = SimpleACache.get(BaseApplication.getInstance());
        // With CacheTime.NONE the cache is neither read here nor written after the response.
        if (cacheTime != CacheTime.NONE) {
            final JSONObject cached = cache.getAsJSONObject(fullUrl);
            if (cached != null) {
                // 与网络结果一样在主线程稍后回调
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A cached body still goes through check, so the callback receives hits
                        // and network results the same way.
                        check(callBack, cached.toString());
                    }
                });
                return;
            }
        }
        StringRequest request = new StringRequest(Request.Method.GET, fullUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // 提交操作(带formAction)之后，之前缓存的数据已过时，也不缓存它的结果
                        boolean isSubmit = params.containsKey("formAction");
                        if (isSubmit) {
                            cache.clear();
                        }
                        // check runs first and always, so the callback is served even for submits;
                        // only bodies it accepts are stored.
                        if (check(callBack, response) && !isSubmit && cacheTime != CacheTime.NONE) {
                            try {
                                // getTime() is passed as the saveTime argument, which SimpleACache
                                // treats as seconds.
                                cache.put(fullUrl, new JSONObject(response), cacheTime.getTime());
                            } catch (JSONException e) {
                                // A body that check accepts but that is not a JSON object is still
                                // delivered, just not cached.
                                Log.e(TAG, e.getMessage());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The message embeds the VolleyError's text, which covers timeouts after
                        // the retries below have run out.
                        callBack.error(new WebDataException("网络错误:" + error));
                    }
                });
        request.setRetryPolicy(new DefaultRetryPolicy(ConfigConstant.LOAD_TIMEOUT_MS,
                ConfigConstant.LOAD_MAX_RETRIES, ConfigConstant.LOAD_BACK_OFF));
        queue.add(request);
    }

    /**
     * 返回true表示数据有效并已交给success
     */
    private boolean check(StringCallBack callBack, String response) {
        try {
            callBack.check(response);
            return true;
        } catch (WebDataException e) {
            callBack.error(e);
            return false;
        } catch (JsonConvertException e) {
            callBack.error(new WebDataException(e.getMessage()));
            return false;
        }
    }

    /**
     * 拼接出带参数的完整url，参数值做UTF-8编码
     */
    public String parseMap(Map<String, String> params, String url) {
        StringBuilder builder = new StringBuilder(url);
        // A URL that already has a query gets its parameters appended with "&". For example,
        // "list" with {page:"2", q:"a b"} gives "list?page=2&q=a+b". Keys are appended without
        // encoding.
        String separator = url.contains("?") ? "&" : "?";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null value is sent as an empty value, as in "k=".
            String value = entry.getValue() == null ? "" : entry.getValue();
            try {
                builder.append(separator).append(entry.getKey()).append("=")
                        .append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                Log.e(TAG, e.getMessage());
            }
            separator = "&";
        }
        return builder.toString();
    }
}

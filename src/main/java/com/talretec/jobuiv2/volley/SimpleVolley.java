/*
 * Wraps Volley JSON requests so callers get plain callbacks instead of listeners. Each request
 * method calls onStart, checks connectivity, queues a JsonObjectRequest on the shared queue, and
 * passes the reply through isJsonOk. A reply with errcode "0" and msg "ok" goes to onSuccess;
 * anything else goes to onFailure. Either way, onFinish follows. A cached GET variant answers from
 * SimpleACache when an entry exists for the URL, and stores successful replies for the given time.
 * POST sends its parameters in the URL through paramMap.
 */
package com.talretec.jobuiv2.volley;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talretec.jobuiv2.util.NetworkUtils;
import com.talretec.jobuiv2.util.VolleyUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用volley进行封装请求,让用户使用更方便
 * 
 * 同时增加了ACache缓存模块,请求数据回来自动保存,以及读取本地缓存;
 */
public class SimpleVolley
{
	/**
	 * 判读返回的数据是否正确
	 */
	private static boolean isJsonOk(JSONObject json) {
		try {
			// getString throws JSONException when either key is missing, which falls through to
			// return false.
			String errcode = json.getString("errcode");
			String msg = json.getString("msg");
			if (TextUtils.equals("0",errcode)
					&&TextUtils.equals("ok",msg)){
				return true;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return false;
	}


	/**
	 * JsonObjectRequestByGet:(使用volley进行get网络请求)
	 */
	public static void JsonObjectRequestByGet(final Context ctx, final String url, final CallBack call)
	{
		call.onStart();
		if (NetworkUtils.isNetworkAvailable(ctx))
		{
			RequestQueue queue = VolleyUtil.getInstance().getQueue();
			JsonObjectRequest request = new JsonObjectRequest(Method.GET, url, null, new Listener<JSONObject>()
			{
				@Override
				public void onResponse(final JSONObject json) {
					if (isJsonOk(json))
					{
						call.onSuccess(json.toString());
						call.onFinish();
					} else
					{
						call.onFailure("没数据");
						call.onFinish();
					}
				}
			}, new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					call.onFailure(error.toString());
					call.onFinish();
				}
			});
			queue.add(request);
		} else
		{
			// Without a network no request is queued, and noNetWork and onFinish run synchronously
			// on the caller's thread.
			call.noNetWork("没网络");
			call.onFinish();
		}
	}

	/**
	 *
	 * JsonObjectRequestByGet:(使用volley服务器进行GET网络请求, 通过ACache工具判断是否再执行)
	 */
	public static void JsonObjectRequestByGet(final Context ctx, final String url, final int time, final CallBack call)
	{
		// A cache hit calls only onSuccess, skipping onStart and onFinish.
		final JSONObject jsonObject = SimpleACache.get(ctx).getAsJSONObject(url);
		if (jsonObject!=null) {
			call.onSuccess(jsonObject.toString());
		}else{
			call.onStart();
			if (NetworkUtils.isNetworkAvailable(ctx))
			{
				RequestQueue queue = VolleyUtil.getInstance().getQueue();
				JsonObjectRequest request = new JsonObjectRequest(Method.GET, url, null, new Listener<JSONObject>()
				{
					@Override
					public void onResponse(final JSONObject json)
					{
						if (isJsonOk(json))
						{
							call.onSuccess(json.toString());
							// Only replies that passed isJsonOk are cached, keyed by the full URL,
							// after onSuccess has returned.
							SimpleACache.get(ctx).put(url, json, time);
							call.onFinish();
						} else
						{
							call.onFailure("没数据");
							call.onFinish();
						}
					}
				}, new Response.ErrorListener()
				{
					@Override
					public void onErrorResponse(VolleyError error)
					{

						call.onFailure(error.toString());
						call.onFinish();
					}
				});
				queue.add(request);
			} else
			{

				call.noNetWork("没网络");
				call.onFinish();
			}
		}
	}

	/**
	 * 
	 * JsonObjectRequestByPost:(使用volley服务器进行POST网络请求)
	 */
	public static void JsonObjectRequestByPost(final Context ctx, final String strPost, final Map<String, String> map, final CallBack call)
	{
		call.onStart();
		if (NetworkUtils.isNetworkAvailable(ctx))
		{
			// Parameters become a query string on strPost, while the request body stays null.
			String url = SimpleVolley.paramMap(strPost, map);
			RequestQueue queue = VolleyUtil.getInstance().getQueue();
			JsonObjectRequest request = new JsonObjectRequest(Method.POST, url, null, new Listener<JSONObject>()
			{
				@Override
				public void onResponse(JSONObject json)
				{
					if (SimpleVolley.isJsonOk(json))
					{
						call.onSuccess(json.toString());
						call.onFinish();
					} else
					{
						call.onFailure("没数据");
						call.onFinish();
					}
				}
			}, new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					call.onFailure(error.toString());
					call.onFinish();
				}
			});

			queue.add(request);
		} else
		{
			call.noNetWork("没网络");
			call.onFinish();
		}
	}

	public static String paramMap(String strPost, Map<String, String> map)
	{
		// An empty map returns strPost unchanged, and a null map throws NullPointerException here.
		if (map.size() > 0)
		{
			StringBuilder url = new StringBuilder();
			for (String key : map.keySet())
			{
				try
				{
					// Every pair, the first included, is prefixed with "&", and keys are not
					// encoded. For example, strPost "a?x=1" with {k: "v w"} gives "a?x=1&k=v+w".
					url.append("&");
					url.append(key);
					url.append("=");
					url.append(URLEncoder.encode(map.get(key), "UTF-8"));
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
					// On an encoding failure the partly built string is dropped and strPost comes
					// back with no parameters.
					return strPost;
				}
			}
			strPost += url.toString();
		}
		return strPost;
	}
}

/*
 * Receives request lifecycle events: start, finish, success text, failure message, and no-network
 * message.
 */
package com.talretec.jobuiv2.volley;

/**
 * @Description: POST/GET请求完成后的回调接口
 */
public interface CallBack
{
	public void onStart();

	public void onFinish();

	public void onSuccess(String t);

	public void onFailure(String strMsg);

	public void noNetWork(String strMsg);
}

/*
 * Routes a parsed server response to one of two subclass callbacks: check calls success with the
 * same object only when errcode maps to ErrorCode.SUCCESS, and wraps every other outcome in a
 * WebDataException passed to error.
 */
package com.talretec.jobuiv2.interfacer;

import com.talretec.jobuiv2.constant.ErrorCode;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonCallBack {

    public abstract void error(WebDataException exception);

    public abstract void success(JSONObject jsonObject);

    public void check(JSONObject jsonObject) {
        if (jsonObject == null) {
            error(new WebDataException("无返回数据"));
        }else {
            try {
                // getString throws JSONException when errcode is absent, which lands in the catch
                // below; the lookup runs before the empty check, so it also receives empty codes.
                String errcode = jsonObject.getString("errcode");
                ErrorCode errorCode = ErrorCode.findErrorCode(errcode);
                if (StringUtils.isEmpty(errcode) || null == errorCode) {
                    error(new WebDataException("未知错误:" + errcode));
                    return;
                }
                if (errorCode != ErrorCode.SUCCESS) {
                    error(new WebDataException(errorCode.getDescription()));
                } else {
                    success(jsonObject);
                }
            } catch (JSONException e) {
                error(new WebDataException("ERROR:" + e.getMessage()));
            }
        }
    }
}

/*
 * Validates a raw response string before handing it, unchanged, to success: it parses the text as
 * JSON, requires errcode to map to ErrorCode.SUCCESS, and otherwise throws a WebDataException,
 * which must be unchecked since check declares no throws clause.
 */
package com.talretec.jobuiv2.interfacer;

import com.talretec.jobuiv2.constant.ErrorCode;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class StringCallBack {

    public abstract void error(WebDataException exception);

    public abstract void success(String string);

    /**
     * Unlike the JSON variant, failures reach the caller as exceptions and error is never called
     * here; empty input fails before any parsing.
     */
    public void check(String string) {
        if (StringUtils.isEmpty(string)) {
            throw new WebDataException("无返回数据");
        }else {
            try {
                JSONObject jsonObject = new JSONObject(string);
                String errcode = jsonObject.getString("errcode");
                ErrorCode errorCode = ErrorCode.findErrorCode(errcode);
                if (StringUtils.isEmpty(errcode) || null == errorCode) {
                    throw new WebDataException("未知错误:" + errcode);
                }
                if (errorCode != ErrorCode.SUCCESS) {
                    throw new WebDataException(errorCode.getDescription());
                }
                success(string);
            } catch (JSONException e) {
                throw new WebDataException("ERROR:" + e.getMessage());
            }
        }
    }
}

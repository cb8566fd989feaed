/*
 * Checks the two callback kinds against raw API answers: the string kind's check throws
 * WebDataException on any failure and passes the untouched body to success, while the JSON kind's
 * check reports every outcome through error or success. Each helper turns one outcome into a
 * single string, so a test compares one value per answer.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.JsonCallBack;
import com.talretec.jobuiv2.interfacer.StringCallBack;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks every answer of the API passes before a screen sees it. */
@RunWith(RobolectricTestRunner.class)
public class CallBackTest {

    /**
     * Returns "success:" plus the body that success received, or the thrown message; error fails
     * the test, so a failure has to arrive as an exception.
     */
    private static String stringCheck(String body) {
        final String[] seen = new String[1];
        StringCallBack callBack = new StringCallBack() {
            public void error(WebDataException exception) {
                throw new AssertionError("check never calls error");
            }

            public void success(String string) {
                seen[0] = string;
            }
        };
        try {
            callBack.check(body);
            return "success:" + seen[0];
        } catch (WebDataException e) {
            return e.getMessage();
        }
    }

    @Test
    public void stringCheckThrowsForEveryFailureAndPassesTheRawBody() {
        assertEquals("无返回数据", stringCheck(""));
        assertEquals("无返回数据", stringCheck(null));
        assertEquals("未知错误:9", stringCheck("{\"errcode\":\"9\"}"));
        assertEquals("公司不存在或无效", stringCheck("{\"errcode\":\"2002\"}"));
        // An answer without errcode, or text that is not JSON, gives a message of which only the
        // "ERROR:" prefix is compared.
        assertEquals("ERROR:", stringCheck("{\"msg\":\"ok\"}").substring(0, 6));
        assertEquals("ERROR:", stringCheck("not json").substring(0, 6));
        assertEquals("success:{\"errcode\":\"0\", \"data\":1}", stringCheck("{\"errcode\":\"0\", \"data\":1}"));
    }

    private static String jsonCheck(JSONObject body) {
        final String[] seen = new String[1];
        new JsonCallBack() {
            public void error(WebDataException exception) {
                seen[0] = exception.getMessage();
            }

            public void success(JSONObject jsonObject) {
                // Fails if error ran first, so an answer cannot report both outcomes.
                assertNull(seen[0]);
                seen[0] = "success";
            }
        }.check(body);
        return seen[0];
    }

    @Test
    public void jsonCheckCallsExactlyOneOfErrorOrSuccess() throws Exception {
        assertEquals("无返回数据", jsonCheck(null));
        assertEquals("ERROR:", jsonCheck(new JSONObject("{}")).substring(0, 6));
        // The leading space makes " 0" differ from "0", so it counts as an unknown code and is
        // shown verbatim.
        assertEquals("未知错误: 0", jsonCheck(new JSONObject("{\"errcode\":\" 0\"}")));
        assertEquals("提交参数为空或无效", jsonCheck(new JSONObject("{\"errcode\":\"2001\"}")));
        assertEquals("success", jsonCheck(new JSONObject("{\"errcode\":\"0\"}")));
    }
}

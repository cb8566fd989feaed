/*
 * Calls WebDataService's methods through call(), whose text is the callback's outcome prefixed
 * with ok: or error:. Checks a parsed top-company answer, an error message, a cache that holds
 * until a feedback submit, and a request with no server to reach.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talretec.jobuiv2.object.RawTop5Company;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.GsonUtil;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;

/** WebDataService's calls through VolleyUtil to the API, reached through the proxy settings. */
public class WebDataServiceTest extends AppTestCase {

    @Test
    public void answersReachTheirCallBack() {
        String top = call(cb -> WebDataService.getTop5ComSum("广州", cb));
        // substring(3) drops the "ok:" prefix before the JSON is parsed.
        RawTop5Company raw = GsonUtil.top5SummerJsonToRaw(top.substring(3));
        assertEquals("广州云帆网络科技有限公司", raw.getData().getHotCompanyList().get(0).getCompanyName());

        // The server's own message for an unknown company comes through unchanged.
        assertEquals("error:公司不存在或无效", call(cb -> WebDataService.getCompanyInfo("999", cb)));
    }

    @Test
    public void answersAreReusedForTheirCacheTimeUntilASubmit() throws Exception {
        String before = call(cb -> WebDataService.getCompanyCommunity("101", 1, cb));
        // a review written elsewhere: the cached page is still the one shown
        HttpURLConnection other = (HttpURLConnection) new URL("http://api.jobportal.example/open/process/index.php"
                + "?formAction=company_comment_submitComment&userID=u1&companyID=101&comment=abc&yesc=1"
                + "&nickName=N&totalGrade=4").openConnection();
        // The comment is posted straight over HTTP, bypassing WebDataService, so its cache does
        // not learn of it.
        assertEquals(200, other.getResponseCode());
        String cached = call(cb -> WebDataService.getCompanyCommunity("101", 1, cb));
        assertTrue(before.startsWith("ok:") && !cached.contains("abc"));

        // A submit through WebDataService, even to an unrelated form, makes the next community
        // read fetch again and show the new comment.
        call(cb -> WebDataService.feedbackForUser("system_user_feedback", "qq", "1.0", "15", "x", "好", cb));
        String after = call(cb -> WebDataService.getCompanyCommunity("101", 1, cb));
        assertTrue(after, after.contains("abc"));
    }

    @Test
    public void anUnreachableServerIsAnError() {
        offline(() -> assertTrue(call(cb -> WebDataService.getTop5ComSum("北京", cb)).startsWith("error:")));
    }
}

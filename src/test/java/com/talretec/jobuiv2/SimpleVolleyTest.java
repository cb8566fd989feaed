/*
 * Checks that the wxapi callback activity is exported and closes on its own, then drives
 * SimpleVolley's static GET and POST helpers against the company-info and top-company addresses.
 * Each request gets a fresh Calls recorder. answer() waits for onFinish and then requires exactly
 * start, one result and finish, so a request that reports twice or never fails there. The cache
 * test depends on wall-clock time: a one-second cache window and a 1.1-second sleep before the
 * last request. The failure test turns the network off as its last step, after the requests that
 * need it.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;

import com.android.volley.NetworkDispatcher;
import com.talretec.jobuiv2.volley.CallBack;
import com.talretec.jobuiv2.volley.SimpleVolley;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The WeChat callback screen, and SimpleVolley's requests with SimpleACache. */
public class SimpleVolleyTest extends AppTestCase {

    private static final String API = "http://api.jobportal.example/open/";
    private static final String INFO = API + "company/info.php?apiCode=YOUR_API_CODE&cid=";

    /** Records the callbacks in order: start, success:body, failure:msg, noNetWork:msg, finish. */
    private static class Calls implements CallBack {
        /**
         * Synchronized so answer() can read the list while callbacks may still be adding to it.
         */
        final List<String> seen = Collections.synchronizedList(new ArrayList<>());

        public void onStart() { seen.add("start"); }
        public void onFinish() { seen.add("finish"); }
        public void onSuccess(String t) { seen.add("success:" + t); }
        public void onFailure(String strMsg) { seen.add("failure:" + strMsg); }
        public void noNetWork(String strMsg) { seen.add("noNetWork:" + strMsg); }

        /** Waits for onFinish; returns what came between onStart and it. */
        String answer() {
            // Waits only for "finish". The checks below then reject extra or missing callbacks:
            // [start, success:{…}, finish] gives "success:{…}", while [start, success:…,
            // failure:…, finish] fails on the size of 3.
            waitFor(() -> seen.contains("finish"));
            assertEquals("start", seen.get(0));
            assertEquals(3, seen.size());
            return seen.get(1);
        }
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void wxEntryActivityIsWhereWeChatCallsBackAndCloses() {
        // The class name is built from the package name so the lookup goes through the manifest;
        // if the activity is not declared there, resolveActivity returns null and the next line
        // throws.
        Intent intent = new Intent().setClassName(app(), app().getPackageName() + ".wxapi.WXEntryActivity");
        ActivityInfo info = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
        // It must be exported so that an app in another package can start it.
        assertTrue(info.exported);
        Activity screen = Robolectric.buildActivity(com.talretec.jobuiv2.wxapi.WXEntryActivity.class, intent).setup().get();
        // Already finishing once setup() returns, so the screen closes itself without any user
        // action.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cachedGetAnswersFromTheServerThenFromTheCacheUntilTheTimeIsUp() throws Exception {
        Calls first = new Calls();
        // The 1 is the cache time; the 1100 ms sleep below shows that it counts in seconds.
        SimpleVolley.JsonObjectRequestByGet(app(), INFO + "101", 1, first);
        String body = first.answer();
        assertTrue(body, body.startsWith("success:") && body.contains("广州云帆网络科技有限公司"));
        // within the time: onSuccess alone, at once, with the same answer
        Calls cached = new Calls();
        SimpleVolley.JsonObjectRequestByGet(app(), INFO + "101", 1, cached);
        // Compared right after the call, with no wait: a cached answer comes back at once as
        // onSuccess alone, without onStart or onFinish.
        assertEquals(Arrays.asList(body), cached.seen);
        // another url is not answered from it
        Calls other = new Calls();
        SimpleVolley.JsonObjectRequestByGet(app(), INFO + "102", 1, other);
        assertTrue(other.answer().contains("广州南粤物流有限公司"));
        // 1100 ms passes the one-second window, so the next request for 101 goes to the server
        // again with a full start and finish cycle, and gets the same body.
        Thread.sleep(1100);
        Calls expired = new Calls();
        SimpleVolley.JsonObjectRequestByGet(app(), INFO + "101", 1, expired);
        assertEquals(body, expired.answer());
    }

    @Test
    public void plainGetAndPostWithParams() {
        Calls get = new Calls();
        SimpleVolley.JsonObjectRequestByGet(app(), INFO + "103", get);
        assertTrue(get.answer().contains("广州珠江数码电子有限公司"));
        // the map's values are encoded into the url
        Calls post = new Calls();
        SimpleVolley.JsonObjectRequestByPost(app(), API + "index/top-company.php?apiCode=YOUR_API_CODE",
                Collections.singletonMap("cityKw", "北京"), post);
        String body = post.answer();
        // The server filters on cityKw, so a Beijing company and no Guangzhou one in the answer
        // show that the map reached it as the city parameter.
        assertTrue(body, body.contains("北京星图软件股份有限公司") && !body.contains("广州"));
    }

    @Test
    public void getsAndPostsShareOneQueue() {
        Calls first = new Calls();
        SimpleVolley.JsonObjectRequestByGet(app(), INFO + "101", first);
        first.answer();
        // Counted after the first request, when the queue and its dispatcher threads already
        // exist. Equal counts after a plain GET, a cached GET and a POST show that none of them
        // made a queue of its own.
        long threads = dispatchers();
        Calls get = new Calls(), cached = new Calls(), post = new Calls();
        SimpleVolley.JsonObjectRequestByGet(app(), INFO + "102", get);
        SimpleVolley.JsonObjectRequestByGet(app(), INFO + "103", 60, cached);
        SimpleVolley.JsonObjectRequestByPost(app(), INFO + "104", Collections.emptyMap(), post);
        get.answer();
        cached.answer();
        post.answer();
        assertEquals(threads, dispatchers());
    }

    private static long dispatchers() {
        // Volley's network dispatchers are Thread subclasses, so they can be found among the live
        // threads.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void failuresReachOnFailureOrNoNetWorkAndAreNotCached() {
        // an error answer (company unknown) is not cached: the next request starts again
        for (int i = 0; i < 2; i++) {
            Calls unknown = new Calls();
            SimpleVolley.JsonObjectRequestByGet(app(), INFO + "999", 60, unknown);
            // The text is 没数据, not the server's own message, so SimpleVolley reports an error
            // envelope in its own fixed wording.
            assertEquals("failure:没数据", unknown.answer());
        }
        Calls missing = new Calls();
        // An unknown path gets an HTTP error, which reaches onFailure as the Volley error's text,
        // beginning with its class name.
        SimpleVolley.JsonObjectRequestByGet(app(), API + "no-such-path.php", missing);
        assertTrue(missing.answer().startsWith("failure:com.android.volley."));
        // Clearing the active network makes the connectivity check see no network. It comes last
        // because every later request in this test is affected.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Calls offline = new Calls();
        SimpleVolley.JsonObjectRequestByPost(app(), INFO + "101", Collections.emptyMap(), offline);
        // Without a network, onStart and onFinish still surround noNetWork, and no success or
        // failure comes.
        assertEquals(Arrays.asList("start", "noNetWork:没网络", "finish"), offline.seen);
    }
}

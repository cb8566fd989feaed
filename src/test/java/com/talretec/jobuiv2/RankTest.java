/*
 * Drives RankActivity's ViewPager of three ranking tabs. shown reads a tab's company names after
 * three steps: settle runs the delayed first load, a wait lets the spinner go, and pause lets late
 * answers land, so the whole page is read. Tests cover the tiles, swiping back, city-change
 * broadcasts, following and unfollowing a ranking after login, the top row's photos, empty or
 * unreadable answers, and paging. answer stores a JSON body in SimpleACache under the key
 * VolleyUtil.parseMap builds from the request's params and URL, so the screen gets that body
 * instead of the server's.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.talretec.jobuiv2.adapter.TabsPagerAdapter;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.domain.CompanyInfo;
import com.talretec.jobuiv2.domain.Photo;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.VolleyUtil;
import com.talretec.jobuiv2.volley.SimpleACache;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The rankings' three tabs for the city and industry, following a ranking, sharing it. */
public class RankTest extends AppTestCase {

    @Test
    public void fansTileOpensTheFansRankingOfTheCityAndItsShareText() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.myview2).performClick();
        RankActivity rank = follow(main, RankActivity.class);
        ViewPager pager = (ViewPager) rank.findViewById(R.id.pager);
        // The fans tile opens the pager on tab 1 rather than tab 0.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Arrays.asList("广州云帆网络科技有限公司", "广州城建设计院", "广州珠江数码电子有限公司",
                "广州南粤物流有限公司", "广州百味食品有限公司"), shown(pager, 1));
        assertEquals("本月最多粉丝", text(rank, R.id.tv_company_rank));
        assertEquals("广州", text(rank, R.id.tv_city));
        // 5 companies: one page, no "查看更多"
        ListView list = list(pager, 1);
        // The last adapter position is the footer, which has no text because five companies fit on
        // one page.
        assertTrue(texts(list.getAdapter().getView(list.getCount() - 1, null, list)).isEmpty());

        rank.findViewById(R.id.share).performClick();
        // The share panel is the latest dialog. Its text names the city and the ranked companies
        // in order.
        Dialog panel = ShadowDialog.getLatestDialog();
        waitFor(() -> texts(panel.getWindow().getDecorView()).toString()
                .contains("广州公司关注榜：1.广州云帆网络科技有限公司，2.广州城建设计院，3.广州珠江数码电子有限公司"));
    }

    /** The pager rebuilds the view of a tab swiped back to; its rows must not come twice. */
    @Test
    public void swipingBackToATabAndChangingTheCityShowEachCompanyOnce() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.check_hotComapngy).performClick();
        RankActivity rank = follow(main, RankActivity.class);
        ViewPager pager = (ViewPager) rank.findViewById(R.id.pager);
        List<String> byViews = Arrays.asList("广州云帆网络科技有限公司", "广州珠江数码电子有限公司", "广州南粤物流有限公司",
                "广州城建设计院", "广州百味食品有限公司");
        assertEquals(byViews, shown(pager, 0));

        pager.setCurrentItem(2, false); // where a swipe settles; tab 1's view is dropped
        assertEquals("本月最多评论", text(rank, R.id.tv_company_rank));
        assertEquals(Arrays.asList("广州云帆网络科技有限公司", "广州珠江数码电子有限公司", "广州南粤物流有限公司",
                "广州百味食品有限公司", "广州城建设计院"), shown(pager, 2));
        // Tab 0's fragment has no view after the jump to tab 2. The next read of tab 0 therefore
        // goes through a rebuilt view, whose rows must not come twice.
        assertEquals(null, fragment(pager, 0).getView());
        pager.setCurrentItem(0, false);
        assertEquals(byViews, shown(pager, 0));

        // as ChangeCityActivity does
        BaseApplication.getInstance().setCity("北京");
        // This broadcast makes the open screen reload for the city set just before, so tab 0 shows
        // 北京's companies at once.
        rank.sendBroadcast(new Intent("action.talretec.cityIsChange"));
        assertEquals(Arrays.asList("北京星图软件股份有限公司", "北京华启教育科技有限公司", "北京安泰医疗器械有限公司",
                "北京燕山新能源有限公司"), shown(pager, 0));
        assertEquals("北京", text(rank, R.id.tv_city));
        rank.findViewById(R.id.share).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        waitFor(() -> texts(panel.getWindow().getDecorView()).toString().contains("北京公司热度榜：1.北京星图软件股份有限公司"));
    }

    @Test
    public void followingARankingAsksForLoginThenFollowsAndUnfollowsIt() {
        // With the industry set to 互联网, tab 0 holds a single company.
        BaseApplication.getInstance().setIndustry("互联网");
        RankActivity rank = start(RankActivity.class, new Intent());
        ViewPager pager = (ViewPager) rank.findViewById(R.id.pager);
        assertEquals(Arrays.asList("广州云帆网络科技有限公司"), shown(pager, 0));
        View page = fragment(pager, 0).getView();
        View followButton = page.findViewById(R.id.company_btn_subscribe);
        View cancelButton = page.findViewById(R.id.company_btn_subscribe_cancle);

        // Signed out, the follow click opens LoginActivity. The account property is set before its
        // weibo button is clicked. The wait for that screen to finish marks the end of login, and
        // the follow click is then repeated.
        followButton.performClick();
        System.setProperty("social.sina.account", "sina-uid-7,sina-token-7,小李,");
        LoginActivity login = follow(rank, LoginActivity.class);
        login.findViewById(R.id.weibo).performClick();
        waitFor(login::isFinishing);
        followButton.performClick();
        // A successful follow swaps the buttons: cancel becomes visible and follow goes.
        waitFor(() -> cancelButton.getVisibility() == View.VISIBLE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, followButton.getVisibility());

        // a fresh local table learns the follow from the server
        BaseApplication.getInstance().deleteRankFromDB("sina_rankFollow", "广州", "互联网");
        // The reopened screen has no local row for this ranking. Its visible cancel button must
        // therefore come from the server, which also writes the local row back.
        View reopened = firstTab(start(RankActivity.class, new Intent()));
        settle();
        waitFor(() -> reopened.findViewById(R.id.company_btn_subscribe_cancle).getVisibility() == View.VISIBLE);
        pause(); // the other tabs' answers too
        assertTrue(BaseApplication.getInstance().queryRankFromDB("sina_rankFollow", "广州", "互联网"));

        reopened.findViewById(R.id.company_btn_subscribe_cancle).performClick();
        waitFor(() -> reopened.findViewById(R.id.company_btn_subscribe).getVisibility() == View.VISIBLE);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // Cancelling removes the local row as well.
        assertFalse(BaseApplication.getInstance().queryRankFromDB("sina_rankFollow", "广州", "互联网"));
        View afterCancel = firstTab(start(RankActivity.class, new Intent()));
        settle();
        pause();
        // A screen opened after the cancel shows the follow button and hides the cancel button.
        assertEquals(View.VISIBLE, afterCancel.findViewById(R.id.company_btn_subscribe).getVisibility());
        assertEquals(View.GONE, afterCancel.findViewById(R.id.company_btn_subscribe_cancle).getVisibility());
    }

    @Test
    public void theTopRowShowsAsManyPhotosAsItsCompanyHas() {
        RankActivity rank = start(RankActivity.class, new Intent());
        ViewPager pager = (ViewPager) rank.findViewById(R.id.pager);
        // shown is called only to wait for tab 0's rows to finish loading.
        shown(pager, 0);
        twoPhotosOnTop(list(pager, 0));
    }

    /** Cuts the list's first company to two photos: its row shows two images, not a third. */
    static void twoPhotosOnTop(ListView list) {
        // The top company is at the first position after the header views.
        int top = list.getHeaderViewsCount();
        List<Photo> photos = ((CompanyInfo) list.getItemAtPosition(top)).getPhotoList();
        // Only the first two photos are kept, and a fresh row is built for the top position, so
        // the third image must be GONE.
        photos.subList(2, photos.size()).clear();
        View row = list.getAdapter().getView(top, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.rank_companyImage2).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.rank_companyImage3).getVisibility());
    }

    @Test
    public void aCityWithNoCompaniesOrAnUnreadableAnswerLeavesTheListToTheNextCity() throws Exception {
        BaseApplication.getInstance().setCity("深圳"); // the stand-in has no company there
        // An answer whose data is an empty string is cached for 北京's first page of the view
        // ranking. The later switch to 北京 therefore receives an unreadable answer.
        answer("/open/rank/company/rank.php", new JSONObject("{\"errcode\":\"0\",\"msg\":\"ok\",\"data\":\"\"}"),
                "cityKw", "北京", "type", "view", "n", "1");
        RankActivity rank = start(RankActivity.class, new Intent());
        ViewPager pager = (ViewPager) rank.findViewById(R.id.pager);
        settle();
        ListView list = list(pager, 0);
        // A city with no company hides the list instead of leaving it empty.
        waitFor(() -> list.getVisibility() == View.GONE);

        BaseApplication.getInstance().setCity("北京");
        rank.sendBroadcast(new Intent("action.talretec.cityIsChange"));
        pause(); // the answer goes to error
        BaseApplication.getInstance().setCity("广州");
        // Switching to 广州 afterwards must show its five companies and make the list visible again.
        rank.sendBroadcast(new Intent("action.talretec.cityIsChange"));
        assertEquals(5, shown(pager, 0).size());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void aNextPageThatFailedLoadsOnTheNextTryAndANewCityStartsAtPageOne() throws Exception {
        // 广州's real first page is fetched, and its totalNum is raised to 14 so the footer offers a
        // second page.
        JSONObject first = json(call(back -> WebDataService.getCompanyView("广州", "view", 1, "", back)));
        first.getJSONObject("data").put("totalNum", 14);
        answer("/open/rank/company/rank.php", first, "cityKw", "广州", "type", "view", "n", "1");
        // 北京's first page is fetched now, to be served later as 广州's page 2.
        JSONObject next = json(call(back -> WebDataService.getCompanyView("北京", "view", 1, "", back)));
        RankActivity rank = start(RankActivity.class, new Intent());
        ViewPager pager = (ViewPager) rank.findViewById(R.id.pager);
        assertEquals(5, shown(pager, 0).size());
        ListView list = list(pager, 0);
        // The footer's first child is the 查看更多 text that loads the next page.
        TextView more = (TextView) ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
        offline(() -> {
            more.performClick();
            // Offline, the tap fails and the footer text returns to 查看更多.
            waitFor(() -> more.getText().toString().equals("查看更多"));
        });
        // With page 2 cached, the next tap succeeds and appends 北京's companies.
        answer("/open/rank/company/rank.php", next, "cityKw", "广州", "type", "view", "n", "2");
        more.performClick();
        assertTrue(shown(pager, 0).contains("北京星图软件股份有限公司"));

        BaseApplication.getInstance().setCity("北京"); // starts again at page 1
        rank.sendBroadcast(new Intent("action.talretec.cityIsChange"));
        // Four rows means 北京's first page alone, with none of the earlier rows kept.
        assertEquals(4, shown(pager, 0).size());
    }

    /** Keeps body as the app's cached answer to the path with the params (in WebDataService's order). */
    static void answer(String path, JSONObject body, String... params) {
        // The key is built by the same parseMap from apiCode, the given pairs and the host plus
        // path. It therefore has to match the key the screen builds for that request.
        Map<String, String> map = new HashMap<>();
        map.put("apiCode", "YOUR_API_CODE");
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        SimpleACache.get(BaseApplication.getInstance())
                .put(VolleyUtil.getInstance().parseMap(map, "http://api.jobportal.example" + path), body, 3600);
    }

    /** The body of a call's "ok:" result. */
    static JSONObject json(String result) throws JSONException {
        // Assumes the result begins with "ok:", and the rest must parse as a JSON object.
        return new JSONObject(result.substring("ok:".length()));
    }

    private static String text(RankActivity rank, int id) {
        return ((TextView) rank.findViewById(id)).getText().toString();
    }

    private static View firstTab(RankActivity rank) {
        return fragment((ViewPager) rank.findViewById(R.id.pager), 0).getView();
    }

    /** The company names of the tab's rows once its load has ended and no other answer is on the way. */
    private static List<String> shown(ViewPager pager, int tab) {
        // settle runs the delayed first load before the fragment's view is read.
        settle();
        View page = fragment(pager, tab).getView();
        ListView list = (ListView) page.findViewById(R.id.lv_besthit);
        // The load counts as ended once the spinner is GONE and at least one data row sits between
        // the header and the footer.
        waitFor(() -> page.findViewById(R.id.rl_circleProgressBar).getVisibility() == View.GONE
                && list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
        // pause then lets any other answers land, so the rows read next are final.
        pause();
        List<String> out = new ArrayList<>();
        // Only data positions are read, and a fresh row per position gives each company name.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            out.add(((TextView) row.findViewById(R.id.rank_companyName)).getText().toString());
        }
        return out;
    }

    private static void pause() {
        try {
            // Sleeps in real time so background answers can arrive, then idles the main looper to
            // run what they posted. An interrupt fails the test.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the pages' delayed first load (500 ms). */
    private static void settle() {
        // 600 ms of looper time covers the 500 ms delay of the pages' first load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static android.support.v4.app.Fragment fragment(ViewPager pager, int tab) {
        // The tab's fragment is taken from the pager's TabsPagerAdapter by tab index.
        return ((TabsPagerAdapter) pager.getAdapter()).getItem(tab);
    }

    private static ListView list(ViewPager pager, int tab) {
        return (ListView) fragment(pager, tab).getView().findViewById(R.id.lv_besthit);
    }
}

/*
 * Drives the city and industry pickers through taps on their hot grids, letter bars and lists, and
 * checks that each choice reaches the main screen, the stored settings, the three ranking tabs and
 * the search results. Tests start screens with the inherited start and follow the intent each tap
 * sends; because answers arrive later, every check on loaded data polls through waitFor. Private
 * helpers press a hot grid name, touch a letter, read a ranking tab's view and company names, and
 * count a list's data rows apart from its header and footer.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.custom.SideBar;
import com.talretec.jobuiv2.domain.CompanyInfo;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Changing the city and the industry, and the screens that follow them. */
public class CityAndIndustryTest extends AppTestCase {

    @Test
    public void cityPickedOnTheMainScreenReloadsItAndIsKeptAcrossARestart() throws Exception {
        // The main screen's heading is built from this position with the 市 suffix dropped: 上海市
        // shows as 发现上海好公司.
        System.setProperty("location.city", "上海市");
        Activity main = StartApp.launch();
        TextView heading = (TextView) main.findViewById(R.id.find_city);
        TextView top = (TextView) main.findViewById(R.id.companyName);
        assertEquals("发现上海好公司", heading.getText().toString());

        main.findViewById(R.id.bt_change_city).performClick();
        ChangeCityActivity picker = follow(main, ChangeCityActivity.class);
        pickHot(picker, "北京");
        assertTrue(picker.isFinishing());
        // The top company is reloaded asynchronously after the picker closes, so the test polls
        // for the 北京 company name.
        waitFor(() -> top.getText().toString().equals("北京星图软件股份有限公司"));
        assertEquals("发现北京好公司", heading.getText().toString());

        // A new process: a fresh application reads the stored choice, and the location service
        // leaves it in place although the position is still in 上海.
        BaseApplication fresh = new BaseApplication();
        // attachBaseContext is protected on ContextWrapper, so reflection gives the new
        // application its base context before onCreate runs, in the order the platform uses.
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(fresh, RuntimeEnvironment.getApplication().getBaseContext());
        fresh.onCreate();
        assertEquals("北京", fresh.getCity());
        Activity again = StartApp.launch();
        assertEquals("发现北京好公司", ((TextView) again.findViewById(R.id.find_city)).getText().toString());
        assertEquals("北京星图软件股份有限公司", ((TextView) again.findViewById(R.id.companyName)).getText().toString());
    }

    @Test
    public void cityListShowsAllHotCitiesJumpsByLetterAndPicksTheTouchedRow() {
        ChangeCityActivity picker = start(ChangeCityActivity.class, new Intent());
        ListView list = (ListView) picker.findViewById(R.id.country_lvcountry);
        // The hot grid only fills once the hot-city answer is in, so the test waits for it to
        // exist and to have children.
        waitFor(() -> picker.findViewById(R.id.hot_city) != null
                && ((GridView) picker.findViewById(R.id.hot_city)).getChildCount() > 0);
        GridView hot = (GridView) picker.findViewById(R.id.hot_city);
        assertEquals(Arrays.asList("北京", "上海", "广州", "深圳", "杭州", "成都"), texts(hot));

        touchLetter(picker, "N");
        // Touching N scrolls the list so its first visible row is the N section, a letter heading
        // above 南京.
        assertEquals(Arrays.asList("N", "南京"), texts(list.getChildAt(0)));
        touchLetter(picker, "A");   // no city under A: back to the top
        assertEquals(0, list.getFirstVisiblePosition());

        touchLetter(picker, "N");
        // Clicking the first visible row picks 南京, the city the N touch brought to the top.
        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        assertEquals("南京", BaseApplication.getInstance().getCity());
        assertEquals("南京", picker.getSharedPreferences("config", Context.MODE_PRIVATE)
                .getString("userChangeCity", ""));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void theLetterBarBeforeAnyListTheHeaderRowAndNoHotCitiesLeaveThePickerWorking() throws Exception {
        // The letter bar is touched before any city list has arrived; the test passes as long as
        // nothing throws.
        offline(() -> touchLetter(start(ChangeCityActivity.class, new Intent()), "N")); // no city list arrives

        ((List<?>) SettingsTest.server("hotCities")).clear();
        ChangeCityActivity picker = start(ChangeCityActivity.class, new Intent());
        ListView list = (ListView) picker.findViewById(R.id.country_lvcountry);
        // More than one row means the list holds cities besides the header row.
        waitFor(() -> list.getCount() > 1);
        // Position 0 is the header showing the current city; clicking it picks nothing and the
        // picker stays open.
        list.performItemClick(list.getChildAt(0), 0, 0); // the header row: the current city
        assertFalse(picker.isFinishing());
        touchLetter(picker, "N");
        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        assertEquals("南京", BaseApplication.getInstance().getCity());
    }

    @Test
    public void industryListShowsAllHotIndustriesJumpsByLetterAndPicksTheTouchedRow() {
        IndustryActivity picker = start(IndustryActivity.class, new Intent());
        ListView list = (ListView) picker.findViewById(R.id.lv_industry);
        waitFor(() -> picker.findViewById(R.id.hot_city) != null
                && ((GridView) picker.findViewById(R.id.hot_city)).getChildCount() > 0);
        GridView hot = (GridView) picker.findViewById(R.id.hot_city);
        assertEquals(Arrays.asList("互联网", "金融", "教育培训", "医疗/医药", "电子/半导体", "汽车"), texts(hot));

        touchLetter(picker, "J");
        assertEquals(Arrays.asList("J", "金融"), texts(list.getChildAt(0)));
        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        assertEquals("金融", BaseApplication.getInstance().getIndustry());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The pick is also broadcast; the last sent intent carries it in its industry extra.
        assertEquals("金融", sent.get(sent.size() - 1).getStringExtra("industry"));
        assertTrue(picker.isFinishing());
    }

    /** Touches that pick nothing keep the picker open; without hot industries the full list shows. */
    @Test
    public void industryListWithoutAnAnswerOrHotIndustries() throws Exception {
        offline(() -> {
            IndustryActivity unanswered = start(IndustryActivity.class, new Intent());
            touchLetter(unanswered, "J");
            assertFalse(unanswered.isFinishing());
        });

        ((List<?>) SettingsTest.server("hotIndustries")).clear();
        IndustryActivity picker = start(IndustryActivity.class, new Intent());
        ListView list = (ListView) picker.findViewById(R.id.lv_industry);
        waitFor(() -> list.getCount() > 1);
        // With no hot industries the hot grid is hidden rather than shown empty.
        assertEquals(View.GONE, picker.findViewById(R.id.hot_city).getVisibility());
        list.performItemClick(list.getChildAt(0), 0, 0);   // the header: 不限
        assertFalse(picker.isFinishing());
        touchLetter(picker, "J");
        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        assertEquals("金融", BaseApplication.getInstance().getIndustry());
    }

    @Test
    public void rankingsFollowTheCityAndTheIndustry() {
        RankActivity rank = start(RankActivity.class, new Intent().putExtra("currentItem", 1));
        View bestHit = tab(rank, 0);
        // The best-hit tab starts with five companies before any city is picked.
        waitFor(() -> names(bestHit).size() == 5);

        bestHit.findViewById(R.id.changePlace).performClick();
        pickHot(follow(rank, ChangeCityActivity.class), "上海");
        List<String> shanghai = Arrays.asList("上海蓝鲸金融信息服务有限公司", "上海悦游网络科技有限公司", "上海申达汽车零部件有限公司");
        waitFor(() -> names(bestHit).equals(shanghai));
        assertEquals("上海", ((TextView) rank.findViewById(R.id.tv_city)).getText().toString());
        View fans = tab(rank, 1);
        // The other tabs may order the same companies differently, so they are compared by size
        // and content, not by order.
        waitFor(() -> names(fans).size() == 3 && names(fans).containsAll(shanghai));
        ((ViewPager) rank.findViewById(R.id.pager)).setCurrentItem(2);
        View talks = tab(rank, 2);
        waitFor(() -> names(talks).size() == 3 && names(talks).containsAll(shanghai));

        bestHit.findViewById(R.id.changeIndustry).performClick();
        pickHot(follow(rank, IndustryActivity.class), "金融");
        List<String> finance = Arrays.asList("上海蓝鲸金融信息服务有限公司");
        // The industry narrows all three tabs, still within 上海, to the one finance company.
        waitFor(() -> names(bestHit).equals(finance) && names(fans).equals(finance) && names(talks).equals(finance));
    }

    @Test
    public void searchReloadsFromItsFirstPageForTheCityPickedInItsPlacePicker() {
        SearchResultActivity search = start(SearchResultActivity.class, new Intent().putExtra("keyWord", ""));
        ListView list = (ListView) search.findViewById(R.id.pull_refresh_scrollview);
        TextView found = (TextView) search.findViewById(R.id.tv_findCount);
        // An empty keyword finds 12 companies, of which the first page shows 10 rows.
        waitFor(() -> found.getText().toString().equals("12") && rows(list) == 10);
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0).performClick(); // 查看更多
        waitFor(() -> rows(list) == 12);

        // From page 2, a new city must be searched from its first page (北京 has 4 companies).

        search.findViewById(R.id.bt_place).performClick();
        ListView places = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.city_list_view);
        // Position 8 of the place popup opens the full city picker.
        places.performItemClick(null, 8, 8);   // 其他地区
        pickHot(follow(search, ChangeCityActivity.class), "北京");
        // Four rows for 北京 show the new search started at page 1; a list that kept the 12 rows
        // already shown could not count 4.
        waitFor(() -> found.getText().toString().equals("4") && rows(list) == 4);
    }

    /** Clicks a name in the hot grid of a city or industry picker once its answer is in. */
    private static void pickHot(Activity picker, String name) {
        waitFor(() -> picker.findViewById(R.id.hot_city) != null
                && ((GridView) picker.findViewById(R.id.hot_city)).getChildCount() > 0);
        GridView hot = (GridView) picker.findViewById(R.id.hot_city);
        // The name's index in the grid's texts serves as the clicked child, its position and its
        // id.
        int i = texts(hot).indexOf(name);
        hot.performItemClick(hot.getChildAt(i), i, i);
    }

    /** Puts a finger on the letter bar at the given letter. */
    private static void touchLetter(Activity picker, String letter) {
        SideBar bar = (SideBar) picker.findViewById(R.id.sidrbar);
        // The bar is taken as 27 equal slots, A to Z then #, and the touch lands mid-slot: N has
        // index 13, so y is 13.5/27 of the height, exactly halfway down.
        float y = bar.getHeight() * ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) / 27;
        // Only an ACTION_DOWN at x 5 is sent; no move or up event follows.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        // Runs the main looper's pending work so anything queued by the touch has run before the
        // caller reads the list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of a ranking tab, its first page asked for after the tab's delay. */
    private static View tab(RankActivity rank, int page) {
        ViewPager pager = (ViewPager) rank.findViewById(R.id.pager);
        // Advances the main looper by 500 ms so the tab's delayed request for its first page is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
    }

    /** The companies a ranking tab lists. */
    private static List<String> names(View tab) {
        // Unwraps the header/footer adapter so only company rows are read; each item is a
        // CompanyInfo.
        ListAdapter rows = ((HeaderViewListAdapter) ((ListView) tab.findViewById(R.id.lv_besthit)).getAdapter())
                .getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            out.add(((CompanyInfo) rows.getItem(i)).getCompanyName());
        }
        return out;
    }

    private static int rows(ListView list) {
        // Data rows only: headers and footers, such as the more button, are not counted.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}

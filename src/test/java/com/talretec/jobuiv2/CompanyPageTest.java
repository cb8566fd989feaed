/*
 * Tests the company page: loading its header, following and unfollowing with the local follow
 * table and the server kept in step, asking signed-out users to log in, new-item badges on the
 * tabs, the six tabs' content, an intro answer with fields missing, paging of jobs and salaries,
 * and salary rows reused by the list. Helpers find views by exact shown text, climb to the list
 * row holding them, tap tabs and wait for their pages, and read the follow state from the two
 * buttons. The tall screen lets lists lay out more rows as child views, which view and row walk
 * instead of the adapter.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talretec.jobuiv2.adapter.CompanyPayListAdapter;
import com.talretec.jobuiv2.adapter.SalaryJobListAdapater;
import com.talretec.jobuiv2.adapter.SalaryListAdapater;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.custom.BadgeView;
import com.talretec.jobuiv2.model.salary.CompanyPayList;
import com.talretec.jobuiv2.model.salary.JobSalaryData;
import com.talretec.jobuiv2.model.salary.SalaryIntervalList;
import com.talretec.jobuiv2.service.WebDataService;

import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The company page, its follow button, badges and six tabs. */
@Config(qualifiers = "w360dp-h2400dp")
public class CompanyPageTest extends AppTestCase {

    static CompanyIndexActivity open(Intent intent) {
        CompanyIndexActivity page = start(CompanyIndexActivity.class, intent);
        // The header has loaded once the browser line shows any text, so open returns only after
        // that.
        waitFor(() -> texts(page.findViewById(R.id.browser)).size() > 0);
        return page;
    }

    /** The first shown TextView under root whose text is exactly text. */
    static View view(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so hidden rows and tabs are never
        // matched.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        // Children are searched depth first in order, and the first match wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = view(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The list row showing text. */
    static View row(ListView list, String text) {
        View v = view(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        return v;
    }

    /** The row of a ranking showing text, once the ranking has loaded its first page after its delay. */
    static View rankedRow(ListView ranked, String text) {
        waitFor(() -> {
            // Each poll advances the main looper 100 ms, so the ranking's delayed first-page
            // request runs without a separate wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return view(ranked, text) != null;
        });
        return row(ranked, text);
    }

    static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The tab views of a PagerSlidingTabStrip. */
    static ViewGroup strip(Activity page, int id) {
        // A PagerSlidingTabStrip keeps its tab views inside its first child.
        return (ViewGroup) ((ViewGroup) page.findViewById(id)).getChildAt(0);
    }

    /** Taps tab i of the page's tab strip and waits until its pager page is shown. */
    static View tab(CompanyIndexActivity page, int i, String shows) {
        strip(page, R.id.companyInfo_tabs).getChildAt(i).performClick();
        ViewPager pager = (ViewPager) page.findViewById(R.id.pager_companyInfo);
        // Both the pager's page and the expected text are awaited, since the tab's content loads
        // after the switch.
        waitFor(() -> pager.getCurrentItem() == i && view(pager, shows) != null);
        return pager;
    }

    static boolean following(Activity page) {
        // Following means the cancel button is shown and the follow button gone; any other pair of
        // states reads as not following.
        return page.findViewById(R.id.subscribe_cancle).getVisibility() == View.VISIBLE
                && page.findViewById(R.id.subscribe).getVisibility() == View.GONE;
    }

    @Test
    public void followTheTopCompanyFromTheMainScreen() throws Exception {
        signIn();
        Activity main = StartApp.launch();
        main.findViewById(R.id.top).performClick();
        CompanyIndexActivity page = follow(main, CompanyIndexActivity.class);
        waitFor(() -> texts(page.findViewById(R.id.browser)).contains("1860人浏览 / 126人关注"));
        assertEquals("广州云帆网络科技有限公司", ((TextView) page.findViewById(R.id.tv_companyName)).getText().toString());
        assertEquals(5, ((RatingBar) page.findViewById(R.id.rating_bar)).getRating(), 0);
        assertFalse(following(page));

        page.findViewById(R.id.subscribe).performClick();
        waitFor(() -> following(page));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        // With signIn's account the follow is stored in sina_companyFollow; after the QQ login
        // below it is stored in qq_companyFollow.
        assertTrue(BaseApplication.getInstance().queryCompanyFromDB("sina_companyFollow", "101"));
        // The main screen's followed-company count updates while the company page is still on top.
        waitFor(() -> texts(main.findViewById(R.id.company)).contains("( 1 )"));

        page.findViewById(R.id.subscribe_cancle).performClick();
        waitFor(() -> texts(main.findViewById(R.id.company)).contains("( 0 )"));
        assertFalse(following(page));
        assertFalse(BaseApplication.getInstance().queryCompanyFromDB("sina_companyFollow", "101"));
    }

    @Test
    public void signedOutFollowAsksForLoginAndTheServerKeepsTheFollow() {
        // Company 999's basic info fails to load, so the page shows an error toast and closes
        // itself.
        CompanyIndexActivity gone = start(CompanyIndexActivity.class, new Intent().putExtra("companyID", "999"));
        waitFor(gone::isFinishing);
        assertEquals("获取基本信息出错", ShadowToast.getTextOfLatestToast());

        CompanyIndexActivity page = open(new Intent().putExtra("companyID", "101").putExtra("jobNewNum", "true"));
        ViewGroup strip = strip(page, R.id.companyInfo_tabs);
        // Signed out, the jobs tab stays a plain text tab even though jobNewNum is true.
        assertTrue("no badge when signed out", strip.getChildAt(1) instanceof TextView);
        page.findViewById(R.id.subscribe).performClick();
        LoginActivity login = follow(page, LoginActivity.class);
        // Sets the account the QQ button signs in with, given as one comma-separated value.
        System.setProperty("social.qq.account", "qq-uid-1,qq-token-1,小李,");
        login.findViewById(R.id.tencent).performClick();
        waitFor(login::isFinishing);
        page.findViewById(R.id.subscribe).performClick();
        waitFor(() -> following(page));
        BaseApplication app = BaseApplication.getInstance();
        assertTrue(app.queryCompanyFromDB("qq_companyFollow", "101"));

        // Without the local row, the page learns the follow from the server and stores it again.
        app.deleteCompanyFromDB("qq_companyFollow", "101");
        CompanyIndexActivity again = open(new Intent().putExtra("companyID", "101"));
        waitFor(() -> following(again) && app.queryCompanyFromDB("qq_companyFollow", "101"));
        again.findViewById(R.id.subscribe_cancle).performClick();
        waitFor(() -> !following(again));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app.queryCompanyFromDB("qq_companyFollow", "101"));
        // The server's own follow list for the QQ user is checked to be empty after the cancel.
        String status = call(cb -> WebDataService.followStatus("company",
                page.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("userID", ""), cb));
        assertTrue(status, status.contains("\"companyList\":[]"));
    }

    @Test
    public void badgesMarkTheNewTabsUntilOneIsOpened() {
        signIn();
        CompanyIndexActivity page = open(new Intent().putExtra("companyID", "101")
                .putExtra("jobNewNum", "true").putExtra("photoNewNum", "false").putExtra("reviewNewNum", "true"));
        ViewGroup strip = strip(page, R.id.companyInfo_tabs);
        // Tabs 1 and 4 carry badges, so they are groups of title and BadgeView; tab 3, with
        // photoNewNum false, stays a plain TextView.
        ViewGroup jobs = (ViewGroup) strip.getChildAt(1), reviews = (ViewGroup) strip.getChildAt(4);
        assertTrue(strip.getChildAt(3) instanceof TextView);
        assertEquals("招聘", ((TextView) jobs.getChildAt(0)).getText().toString());
        assertEquals(View.VISIBLE, ((BadgeView) jobs.getChildAt(1)).getVisibility());
        assertEquals(View.VISIBLE, ((BadgeView) reviews.getChildAt(1)).getVisibility());

        jobs.getChildAt(0).performClick();
        assertEquals(1, ((ViewPager) page.findViewById(R.id.pager_companyInfo)).getCurrentItem());
        // Opening one tab clears the badges of every tab, not only the one tapped, and stores the
        // display time.
        assertEquals(View.GONE, jobs.getChildAt(1).getVisibility());
        assertEquals(View.GONE, reviews.getChildAt(1).getVisibility());
        assertTrue(page.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getLong("disPlayTime", 0) > 0);
    }

    @Test
    public void tabsShowTheCompanyAndOpenItsItems() {
        RankActivity rank = start(RankActivity.class, new Intent().putExtra("currentItem", 1));
        // The page is reached from the best-hit ranking, as a user would, rather than started with
        // a company id.
        rankedRow((ListView) rank.findViewById(R.id.lv_besthit), "广州云帆网络科技有限公司").performClick();
        CompanyIndexActivity page = follow(rank, CompanyIndexActivity.class);
        View pager = page.findViewById(R.id.pager_companyInfo);
        waitFor(() -> view(pager, "云帆成立于2009年，为中小商家提供线上店铺、会员和营销工具，服务商家超过十万家。") != null);
        assertTrue(texts(pager).containsAll(Arrays.asList("B轮融资 | 500-999人", "3人评价", "云帆店铺",
                "陈小姐", "020-38880101")));

        // The photo area jumps straight to tab 3, which lists five environment photos.
        page.findViewById(R.id.rl_photo).performClick();
        waitFor(() -> ((ViewPager) pager).getCurrentItem() == 3 && view(pager, "办公区") != null);
        assertEquals(5, rows((ListView) page.findViewById(R.id.lv_environment)));

        ListView posts = (ListView) tab(page, 4, "成长很快的团队").findViewById(R.id.lv_community);
        assertEquals(4, rows(posts));
        posts.performItemClick(row(posts, "成长很快的团队"), posts.getPositionForView(row(posts, "成长很快的团队")), 0);
        Intent post = shadowOf(page).getNextStartedActivity();
        assertEquals(CommunityInfosActivity.class.getName(), post.getComponent().getClassName());
        // The post is opened with its id and the review type, the data the post screen loads by.
        assertEquals("2001", post.getStringExtra("commentID"));
        assertEquals("review", post.getStringExtra("type"));
        page.findViewById(R.id.tv_write_comment).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theIntroTabWithoutItsAnswerOrWithMissingFields() throws Exception {
        // open waits for header text, and while offline that text can only come from this earlier
        // fetch.
        call(back -> WebDataService.getCompanyInfo("101", back)); // the header, kept from an earlier visit
        offline(() -> {
            CompanyIndexActivity page = open(new Intent().putExtra("companyID", "101"));
            page.findViewById(R.id.stretch).performClick();
            // Without the intro's answer, tapping the expand control leaves it visible.
            assertEquals(View.VISIBLE, page.findViewById(R.id.stretch).getVisibility());
        });

        JSONObject info = RankTest.json(call(back -> WebDataService.companyInfo("104", back)));
        JSONObject data = info.getJSONObject("data");
        // Company 104's real answer is altered: worker emptied, industry, intro and top 500
        // description removed, then served for cid 104.
        data.getJSONObject("baseInfo").put("worker", "").remove("industry");
        data.getJSONObject("baseInfo").remove("companyIntro");
        data.getJSONObject("rankInfo").remove("top500RankingDesc");
        RankTest.answer("/open/company/company-info.php", info, "cid", "104");
        CompanyIndexActivity page = open(new Intent().putExtra("companyID", "104"));
        // The contact phone still shows, so the missing fields do not stop the intro tab filling.
        waitFor(() -> view(page.findViewById(R.id.pager_companyInfo), "020-84440104") != null);
    }

    @Test
    public void jobsAndSalariesPageUntilTheTotalOrSayThereAreNone() {
        CompanyIndexActivity page = open(new Intent().putExtra("companyID", "101"));
        ListView jobs = (ListView) tab(page, 1, "Android开发工程师").findViewById(R.id.lv_invite);
        // Jobs load ten per page; 查看更多 fetches the last two of twelve and then disappears.
        assertEquals(10, rows(jobs));
        assertEquals("广州海珠区", ((TextView) row(jobs, "销售代表").findViewById(R.id.city)).getText().toString());
        view(jobs, "查看更多").performClick();
        waitFor(() -> rows(jobs) == 12);
        assertNull(view(jobs, "查看更多"));
        assertTrue(texts(jobs).contains("销售经理"));

        View salary = tab(page, 2, "平均工资：￥12429");
        ListView bySalary = (ListView) salary.findViewById(R.id.lv_salary_job);
        // Salaries by job also show ten first, and the more link hides once all twelve are in.
        assertEquals(10, bySalary.getAdapter().getCount());
        salary.findViewById(R.id.tv_salary_more).performClick();
        waitFor(() -> bySalary.getAdapter().getCount() == 12);
        assertEquals(View.GONE, salary.findViewById(R.id.tv_salary_more).getVisibility());
        view(salary.findViewById(R.id.ll_salary_city), "深圳").performClick();
        // Choosing 深圳 narrows the list to that city's two entries.
        waitFor(() -> bySalary.getAdapter().getCount() == 2);
        assertTrue(texts(bySalary).containsAll(Arrays.asList("深圳南山区", "深圳福田区")));

        CompanyIndexActivity none = open(new Intent().putExtra("companyID", "104"));
        // Company 104 has no jobs or salaries, so each tab shows its empty message instead of a
        // list.
        tab(none, 1, "暂无招聘信息");
        tab(none, 2, "暂无工资信息");
    }

    /** A salary tab row reused for an entry with empty fields shows what a new row for it shows. */
    @Test
    public void salaryRowsReusedForEmptyEntriesKeepNothingOfTheEntryBefore() {
        CompanyIndexActivity page = open(new Intent().putExtra("companyID", "101"));
        ViewGroup salary = (ViewGroup) tab(page, 2, "平均工资：￥12429");
        // Each adapter gets the tab's real first item and an empty one; position 1 drawn into the
        // row made for position 0 must read like position 1 drawn new, so no text of the first
        // item survives the reuse.
        for (BaseAdapter adapter : new BaseAdapter[] {
                new SalaryListAdapater(Arrays.asList((SalaryIntervalList) first(salary, R.id.lv_salary_interval),
                        new SalaryIntervalList()), page),
                new SalaryJobListAdapater(Arrays.asList((JobSalaryData) first(salary, R.id.lv_salary_job),
                        new JobSalaryData()), page),
                new CompanyPayListAdapter(Arrays.asList((CompanyPayList) first(salary, R.id.lv_salary_share),
                        new CompanyPayList()), page)}) {
            View reused = adapter.getView(1, adapter.getView(0, null, salary), salary);
            assertEquals(texts(adapter.getView(1, null, salary)), texts(reused));
        }
    }

    private static Object first(View tab, int list) {
        // The item at position 0 of the list, taken from the loaded tab.
        return ((ListView) tab.findViewById(list)).getItemAtPosition(0);
    }
}

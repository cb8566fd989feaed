/*
 * Covers the news tab of CompanyIndexActivity and the two news screens it opens. A plain item
 * opens NewsContentActivity with its source, title and text, and a link item opens
 * WebNewsContentActivity loading its page. The API-host test calls WebDataService directly with
 * http.nonProxyHosts set, and resets the property in finally. An unknown newsID must end in the
 * error toast.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.astuetz.PagerSlidingTabStrip;
import com.talretec.jobuiv2.service.WebDataService;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The company page's news tab opens an item's content, or the page of a link. */
public class NewsTest extends AppTestCase {

    @Test
    public void newsItemShowsItsContentAndALinkItsPage() {
        CompanyIndexActivity page = start(CompanyIndexActivity.class, new Intent().putExtra("companyID", "101"));
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) page.findViewById(R.id.companyInfo_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(5).performClick(); // 新闻
        // The news list exists only once the tab's page is built, so it is null-checked before its
        // count is read.
        waitFor(() -> page.findViewById(R.id.lv_news) != null
                && ((ListView) page.findViewById(R.id.lv_news)).getCount() > 2);
        ListView list = (ListView) page.findViewById(R.id.lv_news);

        // The first item sits right after the header views. performItemClick is given the row the
        // adapter builds for that position.
        int first = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
        NewsContentActivity news = follow(page, NewsContentActivity.class);
        View shown = news.getWindow().getDecorView();
        waitFor(() -> texts(shown).contains("来自 南方科技报 2015-06-09"));
        assertTrue(texts(shown).containsAll(Arrays.asList("查看新闻", "云帆完成B轮融资",
                "云帆网络科技宣布完成B轮融资，将用于产品研发和市场拓展。")));

        int link = first + 2; // 3003 is a link
        list.performItemClick(list.getAdapter().getView(link, null, list), link, link);
        WebNewsContentActivity web = follow(page, WebNewsContentActivity.class);
        assertEquals("http://www.jobportal.example/news/3003.html",
                shadowOf((WebView) web.findViewById(R.id.web_View)).getLastLoadedUrl());
    }

    /** The news list and an item's content come from the API host; the test host is left unreachable. */
    @Test
    public void newsComesFromTheApiHost() {
        // The property applies only to the two calls inside the try, and finally sets it back to
        // empty so later tests run without it.
        System.setProperty("http.nonProxyHosts", "apitest.jobportal.example");
        try {
            assertTrue(call(c -> WebDataService.getCompanyNewsData(null, 1, "101", c)).contains("云帆完成B轮融资"));
            // A successful call's result starts with "ok:", the same prefix that RankTest.json
            // strips.
            assertTrue(call(c -> WebDataService.getCompanyNewContentsData(null, 1, "3001", c)).startsWith("ok:"));
        } finally {
            System.setProperty("http.nonProxyHosts", "");
        }
    }

    @Test
    public void unknownNewsSaysSo() {
        start(NewsContentActivity.class, new Intent().putExtra("newsID", "9999"));
        // An id the server does not know must end in the error toast rather than an empty page.
        waitFor(() -> "获取新闻数据出错...".equals(ShadowToast.getTextOfLatestToast()));
    }
}

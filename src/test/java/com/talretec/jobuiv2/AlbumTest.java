/*
 * Drives the album screens on Robolectric against the API stub that AppTestCase starts. The tests
 * cover the album list opened from the main screen, album 3's companies, sharing, follow and
 * unfollow with Sina and QQ sign-ins, and recovery from offline or blank data. Helpers open
 * screens in order, from the main screen to the album list to album 3, and wait on list counts
 * because answers arrive from other threads. List positions include each XListView's own pull
 * header at 0 and its footer last.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.domain.CompanySpecial;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.volley.SimpleACache;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Albums from the main screen's tile, an album's companies, follow / unfollow and share. */
public class AlbumTest extends AppTestCase {

    /** The shown texts of the list's row at the position (its own headers and footer included). */
    static List<String> row(ListView list, int position) {
        // getAdapter returns the wrapping adapter, so the position counts headers and footer too.
        // A null convertView builds a fresh row.
        return texts(list.getAdapter().getView(position, null, list));
    }

    /** The main screen's album tile opens the album list; its first request waits 1.5 s. */
    private static CompanySpecialActivity albums(MainActivity main) {
        main.findViewById(R.id.myview4).performClick();
        CompanySpecialActivity albums = follow(main, CompanySpecialActivity.class);
        // Advances the main looper clock past the delay, so the delayed first request is actually
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ListView list = (ListView) albums.findViewById(R.id.lv_special);
        // More than 3 means at least one album row beyond the pull header, the total row and the
        // footer.
        waitFor(() -> list.getCount() > 3);
        return albums;
    }

    /** Opens album 3 (福利好的公司, 6 companies) from the album list and waits for its companies. */
    private static SpecialInfoActivity album3(CompanySpecialActivity albums) {
        ListView list = (ListView) albums.findViewById(R.id.lv_special);
        // Position 4 is the third album: the pull header is 0, the total is 1, and the albums run
        // from 2 to 5.
        list.getAdapter().getView(4, null, list).performClick();
        SpecialInfoActivity info = follow(albums, SpecialInfoActivity.class);
        ListView companies = (ListView) info.findViewById(R.id.pull_refresh_scrollview);
        // More than 3 means at least one company beyond the two headers and the footer.
        waitFor(() -> companies.getCount() > 3);
        return info;
    }

    /** The texts of the main screen's followed-albums count (its label and "( n )"). */
    private static List<String> counts(MainActivity main) {
        return texts(main.findViewById(R.id.special));
    }

    @Test
    public void albumsPagedWithTheTotalOpenAnAlbumWithItsCompaniesAndShareIt() {
        MainActivity main = start(MainActivity.class, new Intent());
        CompanySpecialActivity albums = albums(main);
        ListView list = (ListView) albums.findViewById(R.id.lv_special);
        // list header, the total, the four albums newest first, the footer (all loaded: hidden)
        assertEquals(7, list.getCount());
        assertTrue(row(list, 1).contains("4"));
        assertEquals(Arrays.asList("值得关注的互联网公司", "外资企业精选", "福利好的公司", "国企与设计院"),
                Arrays.asList(row(list, 2).get(0), row(list, 3).get(0), row(list, 4).get(0), row(list, 5).get(0)));
        assertEquals(Arrays.asList("福利好的公司", "更新于 ", "2015-05-25", " | ", "收录 ", "6", " 家公司", "0", " 人关注"),
                row(list, 4));
        // The footer row shows no text because its hint is hidden once everything has loaded.
        assertTrue(row(list, 6).isEmpty());

        SpecialInfoActivity info = album3(albums);
        List<String> shown = texts(info.getWindow().getDecorView());
        assertTrue(shown.containsAll(Arrays.asList("福利好的公司", "五险一金之外还有更多福利", "+ 关注")));
        assertFalse(shown.contains("取消关注"));
        ListView companies = (ListView) info.findViewById(R.id.pull_refresh_scrollview);
        assertEquals(Arrays.asList("更新于 ", "2015-05-25", "0", " 人关注", "收录 ", "6", " 家公司"), row(companies, 1));
        // both headers, six companies in the album's order, the footer
        assertEquals(9, companies.getCount());
        assertEquals("广州云帆网络科技有限公司", row(companies, 2).get(0));
        assertEquals("广州南粤物流有限公司", row(companies, 7).get(0));
        // Position 3 is the album's second company; its click must pass that company's id.
        companies.getAdapter().getView(3, null, companies).performClick();
        assertEquals("104", shadowOf(info).getNextStartedActivity().getStringExtra("companyID"));

        info.findViewById(R.id.share).performClick();
        // The share dialog opens asynchronously, so the test polls its text, which joins the
        // album's title, description, count and page address.
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString()
                .contains("专辑「福利好的公司」：五险一金之外还有更多福利，收录6家公司\nhttp://www.jobportal.example/album/3.html"));
    }

    /** A row reused for an album without a time shows and opens nothing of the album before. */
    @Test
    public void reusedAlbumRowAndTheTopCompanysPhotos() {
        CompanySpecialActivity albums = albums(start(MainActivity.class, new Intent()));
        ListView list = (ListView) albums.findViewById(R.id.lv_special);
        ((CompanySpecial) list.getItemAtPosition(5)).setPubilcTime("");
        // Passing row 4 as the convertView simulates recycling. The check proves that album 3's
        // fields are not left behind in the reused row.
        View row = list.getAdapter().getView(5, list.getAdapter().getView(4, null, list), list);
        assertEquals(Arrays.asList("国企与设计院"), texts(row));
        row.performClick();
        // A row without a time must not open anything.
        assertNull(shadowOf(albums).getNextStartedActivity());

        ListView companies = (ListView) album3(albums).findViewById(R.id.pull_refresh_scrollview);
        RankTest.twoPhotosOnTop(companies);
    }

    @Test
    public void aFailedOrEmptyAlbumPageStopsTheSpinnerAndTheFooterAsksAgain() throws Exception {
        CompanySpecialActivity albums = start(CompanySpecialActivity.class, new Intent());
        // offline points the proxy at port 1, so the first page fails, the spinner hides, and a
        // toast reports it.
        offline(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            waitFor(() -> albums.findViewById(R.id.rl_circleProgressBar).getVisibility() == View.GONE);
        });
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        ListView list = (ListView) albums.findViewById(R.id.lv_special);
        ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick(); // 查看更多
        waitFor(() -> list.getCount() == 7);

        ((List<?>) SettingsTest.server("albums")).clear();
        SimpleACache.get(albums).clear();
        CompanySpecialActivity none = start(CompanySpecialActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> none.findViewById(R.id.rl_circleProgressBar).getVisibility() == View.GONE);
    }

    @Test
    public void followAskedForSignInThenFollowAndUnfollowInTheTableAndOnTheServer() {
        MainActivity main = start(MainActivity.class, new Intent());
        SpecialInfoActivity info = album3(albums(main));
        // Signed out, following opens the login screen instead.
        info.findViewById(R.id.subscribe).performClick();
        // The stub Sina account used by the login button.
        System.setProperty("social.sina.account", "sina-uid-1,sina-token-1,小王,");
        LoginActivity login = follow(info, LoginActivity.class);
        login.findViewById(R.id.weibo).performClick();
        waitFor(login::isFinishing);

        // The second click, now signed in, follows the album.
        info.findViewById(R.id.subscribe).performClick();
        waitFor(() -> info.findViewById(R.id.subscribe_cancle).getVisibility() == View.VISIBLE);
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, info.findViewById(R.id.subscribe).getVisibility());
        BaseApplication app = BaseApplication.getInstance();
        // The follow is recorded in the Sina user's local table.
        assertTrue(app.queryCompanyFromDB("sina_specialFollow", "3"));
        // The main screen's followed count updates without reopening it.
        waitFor(() -> counts(main).contains("( 1 )"));

        // opened again, the local table shows it followed; cancel sends the kept followID
        SpecialInfoActivity again = start(SpecialInfoActivity.class, info.getIntent());
        assertEquals(View.VISIBLE, again.findViewById(R.id.subscribe_cancle).getVisibility());
        again.findViewById(R.id.subscribe_cancle).performClick();
        waitFor(() -> again.findViewById(R.id.subscribe).getVisibility() == View.VISIBLE);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertFalse(app.queryCompanyFromDB("sina_specialFollow", "3"));
        waitFor(() -> counts(main).contains("( 0 )"));
    }

    @Test
    public void aFollowKnownOnlyToTheServerShowsAndIsKeptInTheQqTable() {
        // The QQ user follows album 2 directly on the server, so no local row exists yet.
        System.setProperty("social.qq.account", "qq-uid-1,qq-token-1,小李,");
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tencent).performClick();
        waitFor(login::isFinishing);
        String user = login.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("userID", "");
        call(back -> WebDataService.getFollowSpecialView(user, "company_album_followAlbum", "2", back));

        Intent album2 = new Intent().putExtra("albumID", "2").putExtra("logoURL", "");
        SpecialInfoActivity info = start(SpecialInfoActivity.class, album2);
        // The screen learns the follow from the server and stores it.
        waitFor(() -> info.findViewById(R.id.subscribe_cancle).getVisibility() == View.VISIBLE);
        BaseApplication app = BaseApplication.getInstance();
        assertTrue(app.queryCompanyFromDB("qq_specialFollow", "2"));
        // The follow lands only in the QQ table; the Sina table has no followID for album 2.
        assertNull(app.queryCompanyFromDBToDelete("sina_specialFollow", "2").getFollowID());
        info.findViewById(R.id.subscribe_cancle).performClick();
        waitFor(() -> info.findViewById(R.id.subscribe).getVisibility() == View.VISIBLE);
        assertFalse(app.queryCompanyFromDB("qq_specialFollow", "2"));
        // The server's own count confirms the unfollow reached it.
        assertTrue(call(back -> WebDataService.followCompany(user, back)).contains("\"albumTotalNum\":\"0\""));
    }

    /** An album with a blank description, and one whose first page failed, still list their companies. */
    @Test
    public void aBlankFieldOrAFailedPageStillListsTheCompanies() throws Exception {
        // Reflection blanks the description of every stub album.
        for (Object album : (List<?>) SettingsTest.server("albums")) {
            Field desc = album.getClass().getDeclaredField("desc");
            desc.setAccessible(true);
            desc.set(album, "");
        }
        SpecialInfoActivity info = start(SpecialInfoActivity.class, new Intent().putExtra("albumID", "3").putExtra("logoURL", ""));
        ListView companies = (ListView) info.findViewById(R.id.pull_refresh_scrollview);
        waitFor(() -> companies.getCount() == 9);
        // A blank description hides its view instead of showing an empty line.
        assertEquals(View.GONE, info.findViewById(R.id.tv_company_rank_desc).getVisibility());
        assertEquals(Arrays.asList("更新于 ", "2015-05-25", "0", " 人关注", "收录 ", "6", " 家公司"), row(companies, 1));
        assertEquals(View.GONE, info.findViewById(R.id.rl_circleProgressBar).getVisibility());

        // Both the first page and a load-more attempt fail offline, and the footer must offer the
        // load again.
        ListView list = offline(() -> {
            SpecialInfoActivity failed = start(SpecialInfoActivity.class, new Intent().putExtra("albumID", "1").putExtra("logoURL", ""));
            waitFor(() -> "当前网络不可用".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(View.GONE, failed.findViewById(R.id.rl_circleProgressBar).getVisibility());
            ListView shown = (ListView) failed.findViewById(R.id.pull_refresh_scrollview);
            SearchTest.loadMore(shown);   // fails too, and the footer offers it again
            waitFor(() -> row(shown, shown.getCount() - 1).equals(Arrays.asList("查看更多")));
            return shown;
        });
        // Back online, the same footer loads the page without reopening the screen.
        SearchTest.loadMore(list);
        waitFor(() -> list.getCount() == 7);
        assertEquals("广州云帆网络科技有限公司", row(list, 2).get(0));
    }
}

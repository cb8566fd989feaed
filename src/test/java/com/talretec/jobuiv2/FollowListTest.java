/*
 * Checks the three follow lists reached from the main screen's company, album and rank counts.
 * First a follow is registered through WebDataService, then MainActivity is started, and each
 * count is clicked to open its list screen. The header row and first data row of each list are
 * compared as text. Other tests cover a reused album row, counts of zero or not yet loaded that
 * show a toast instead of opening a screen, and list screens started with a total of zero. The
 * open and clickEachCountForItsToast helpers rely on the base class's signIn, start, follow and
 * waitFor.
 */
package com.talretec.jobuiv2;

import static com.talretec.jobuiv2.AlbumTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.talretec.jobuiv2.custom.MyConcern;
import com.talretec.jobuiv2.domain.AlbumInfo;
import com.talretec.jobuiv2.service.WebDataService;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The followed companies, albums and rankings, from the main screen's counts. */
public class FollowListTest extends AppTestCase {

    /** Clicks the count and returns the list screen it opened, once its rows are in. */
    private static ListView open(MainActivity main, int count, Class<? extends Activity> type) {
        // The count view is the click target, and follow is given the screen class that click is
        // expected to open.
        main.findViewById(count).performClick();
        Activity screen = follow(main, type);
        ListView list = (ListView) screen.findViewById(R.id.followList);
        // More than one row is needed because row 0 is always the 你关注了 header, so a count of 2 or
        // more means at least one followed item has arrived.
        waitFor(() -> list.getCount() > 1);
        return list;
    }

    @Test
    public void eachCountOpensTheListOfWhatWasFollowed() {
        String user = signIn();
        // Each call registers one follow for the signed-in user before the main screen exists, so
        // its counts load with one company, one album and one ranking.
        call(back -> WebDataService.getFollowCompanyView(user, "company_follow_companyFollow", "101", back));
        call(back -> WebDataService.getFollowSpecialView(user, "company_album_followAlbum", "3", back));
        call(back -> WebDataService.getFollowRankView(user, "rank_rank_companyRankingFollow", "广州", "互联网", back));
        MainActivity main = start(MainActivity.class, new Intent());
        // The rank count reading ( 1 ) is taken as the sign that the counts have loaded. A click
        // before that would take the zero-count toast path instead of opening a list.
        waitFor(() -> texts(main.findViewById(R.id.rank)).contains("( 1 )"));

        // open runs three times on the same MainActivity, and each run clicks a different count.
        ListView companies = open(main, R.id.company, CompanyFollowActivity.class);
        assertEquals(Arrays.asList("你关注了 1家公司"), row(companies, 0));
        assertEquals(Arrays.asList("广州云帆网络科技有限公司", "4", " 条点评"), row(companies, 1));
        ListView albums = open(main, R.id.special, AlbumFollowActivity.class);
        assertEquals(Arrays.asList("你关注了 1个专辑"), row(albums, 0));
        // Each TextView of the row yields one string, so labels, numbers and separators come as
        // separate entries.
        assertEquals(Arrays.asList("福利好的公司", "更新于 ", "2015-05-25", " | ", "收录 ", "6", " 家公司", "1", " 人关注"),
                row(albums, 1));
        ListView ranks = open(main, R.id.rank, RankFollowActivity.class);
        assertEquals(Arrays.asList("你关注了 1个榜单"), row(ranks, 0));
        assertEquals(Arrays.asList("广州排行榜", "互联网"), row(ranks, 1));
    }

    /** The album's row reused as it loses its companies, then its title: what follows goes, taps open nothing. */
    @Test
    public void aReusedAlbumRowKeepsNothingOfTheAlbumBefore() {
        String user = signIn();
        call(back -> WebDataService.getFollowSpecialView(user, "company_album_followAlbum", "3", back));
        // Starting the screen directly with a totalNum extra of "1", passed as a string, skips the
        // main screen's count.
        Activity screen = start(AlbumFollowActivity.class, new Intent().putExtra("totalNum", "1"));
        ListView albums = (ListView) screen.findViewById(R.id.followList);
        waitFor(() -> albums.getCount() > 1);
        AlbumInfo album = (AlbumInfo) albums.getItemAtPosition(1);
        // A null convertView builds a fresh row, which is then passed back as the convertView,
        // just as a recycled row would be.
        View row = albums.getAdapter().getView(1, null, albums);
        // With the company count at 0, the reused row must drop the 收录, company-number and
        // follower segments, leaving only the title, date and separator.
        album.setCompanyNum(0);
        assertEquals(Arrays.asList("福利好的公司", "更新于 ", "2015-05-25", " | "),
                texts(albums.getAdapter().getView(1, row, albums)));
        // An empty title then leaves the reused row with no text at all, and the click after it
        // must start no activity.
        album.setAlbumTitle("");
        assertEquals(Collections.emptyList(), texts(albums.getAdapter().getView(1, row, albums)));
        row.performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aCountOfZeroShowsTheToastInstead() {
        MainActivity main = start(MainActivity.class, new Intent());
        int[] counts = {R.id.company, R.id.special, R.id.rank};
        // the layout already reads "( 0 )": blank it to see the server's counts arrive after sign-in
        for (int count : counts) {
            ((MyConcern) main.findViewById(count)).setConcernCount("");
        }
        // Signing in after the counts were blanked lets the server's zero counts fill them.
        // Waiting for ( 0 ) then shows the value came from the server, not from the layout.
        signIn();
        waitFor(() -> texts(main.findViewById(R.id.rank)).contains("( 0 )"));
        clickEachCountForItsToast(main);
    }

    @Test
    public void countsNotLoadedYetShowTheToastToo() {
        signIn();
        // With the network off the counts fail to load and the 无法获取关注列表 toast appears. Clicking
        // them must still give the empty-list toasts.
        offline(() -> {
            MainActivity main = start(MainActivity.class, new Intent());
            waitFor(() -> "无法获取关注列表".equals(ShadowToast.getTextOfLatestToast()));
            clickEachCountForItsToast(main);
        });
    }

    /**
     * Pairs each count with its toast by index across the two arrays. Each click must show that
     * toast and start no screen.
     */
    private static void clickEachCountForItsToast(MainActivity main) {
        int[] counts = {R.id.company, R.id.special, R.id.rank};
        String[] toasts = {"您还没有关注的公司", "您还没有关注的专辑", "您还没有关注的榜单"};
        for (int i = 0; i < counts.length; i++) {
            main.findViewById(counts[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    /** A list opened with nothing followed (its count out of date) shows its header, not the spinner. */
    @Test
    public void anEmptyListShowsItsHeader() {
        signIn();
        // One Intent with totalNum "0" is reused to start all three screens.
        Intent none = new Intent().putExtra("totalNum", "0");
        Activity[] screens = {start(CompanyFollowActivity.class, none), start(AlbumFollowActivity.class, none),
                start(RankFollowActivity.class, none)};
        String[] headers = {"你关注了 0家公司", "你关注了 0个专辑", "你关注了 0个榜单"};
        for (int i = 0; i < screens.length; i++) {
            Activity screen = screens[i];
            // The spinner going to GONE marks the end of the load. The list must then hold the
            // header row alone.
            waitFor(() -> screen.findViewById(R.id.rl_circleProgressBar).getVisibility() == View.GONE);
            ListView list = (ListView) screen.findViewById(R.id.followList);
            assertEquals(1, list.getCount());
            assertEquals(Arrays.asList(headers[i]), row(list, 0));
        }
    }
}

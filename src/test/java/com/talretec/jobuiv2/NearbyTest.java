/*
 * Drives NearlyCompanyActivity with a position and city given as system properties. It checks the
 * nearby companies: rows sorted by distance, a first page of ten between a header and a footer,
 * and a row click opening the company by ID. The footer's 查看更多 loads the next page, including
 * after a failed try. The second test empties the server's company list and checks that the
 * spinner stops and the location client is stopped once the activity is destroyed.
 */
package com.talretec.jobuiv2;

import static com.talretec.jobuiv2.AlbumTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Companies near the location stand-in's position, nearest first, paged. */
public class NearbyTest extends AppTestCase {

    @Test
    public void companiesNearThePositionByDistanceWithMorePagesOnLoadMore() {
        // Set before the screen starts, so its first search uses this position and city.
        System.setProperty("location.lat", "31.19");
        System.setProperty("location.lng", "121.44");
        System.setProperty("location.city", "上海市");
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.myview5).performClick();
        NearlyCompanyActivity nearby = follow(main, NearlyCompanyActivity.class);
        // Advancing the main looper by 1.5 seconds lets the screen's delayed work run before the
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        ListView list = (ListView) nearby.findViewById(R.id.pull_refresh_scrollview);
        waitFor(() -> list.getCount() > 2);
        // header, the first page of ten, the footer
        assertEquals(12, list.getCount());
        assertEquals(Arrays.asList("上海悦游网络科技有限公司", " | ", "990人浏览  / ", "67人关注", "弹性工作", "年终奖",
                "员工旅游", "上海市徐汇区漕溪北路398号", "0.36km"), row(list, 1));
        assertEquals("上海蓝鲸金融信息服务有限公司", row(list, 2).get(0));
        assertEquals("7.95km", row(list, 2).get(8));
        // Row 9, the tenth company, is the farthest one on the first page.
        assertEquals("1202.53km", row(list, 9).get(8));
        list.getAdapter().getView(1, null, list).performClick();
        // Clicking the first company's row asks for a screen whose companyID extra is that
        // company's id.
        assertEquals("112", shadowOf(nearby).getNextStartedActivity().getStringExtra("companyID"));

        // Position 11 is the footer, after the header and ten rows.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(11, null, list);
        assertEquals(Arrays.asList("查看更多"), texts(footer));
        // a page that fails stops the footer's loading and is asked for again on the next tap
        offline(() -> {
            footer.getChildAt(0).performClick();
            waitFor(() -> texts(footer).equals(Arrays.asList("查看更多")));
        });
        footer.getChildAt(0).performClick();
        waitFor(() -> list.getCount() > 12);
        // The second page adds two companies, so the count is the header, twelve rows and the
        // footer.
        assertEquals(14, list.getCount());
        // Row 10 is the first company of the second page.
        assertEquals("广州南粤物流有限公司", row(list, 10).get(0));
        assertEquals(Arrays.asList("广州百味食品有限公司", "1208.42km"),
                Arrays.asList(row(list, 12).get(0), row(list, 12).get(7)));
        // With no further page the footer shows no text.
        assertTrue(texts(footer).isEmpty());
    }

    @Test
    public void noCompanyNearbyStopsTheSpinnerAndLeavingStopsTheLocation() throws Exception {
        ((List<?>) SettingsTest.server("companies")).clear();
        ActivityController<NearlyCompanyActivity> nearby = Robolectric.buildActivity(NearlyCompanyActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        waitFor(() -> nearby.get().findViewById(R.id.rl_circleProgressBar).getVisibility() == View.GONE);
        // Pausing, stopping and destroying the activity must leave mLocationClient stopped.
        nearby.pause().stop().destroy();
        assertFalse(nearby.get().mLocationClient.isStarted());
    }
}

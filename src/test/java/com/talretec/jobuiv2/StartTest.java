/*
 * Launches the app the way StartApp.launch does (splash, its services, then MainActivity) and
 * checks what the main screen shows for the default city, a located city and a chosen city. Other
 * tests start screens directly to check BaseApplication's activity stack, that a second
 * Top5CompanyInfo does not take over the first one's views, and that an empty top-company answer
 * still hides the spinner and keeps the city title.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.custom.Top5CompanyInfo;
import com.talretec.jobuiv2.fragment.Fragment_Login;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

/** The start from the launcher to the main screen. */
public class StartTest extends AppTestCase {

    /** Splash (and its two services), then MainActivity: the city's top company, the login drawer. */
    @Test
    public void startShowsTheCitysTopCompany() throws Exception {
        // launch() returns only once the company name has text, so the checks below need no wait
        // of their own.
        MainActivity main = (MainActivity) StartApp.launch();
        assertEquals("发现广州好公司", ((TextView) main.findViewById(R.id.find_city)).getText().toString());
        assertTrue(texts(main.findViewById(R.id.top5CompanyInfo))
                .containsAll(Arrays.asList("广州云帆网络科技有限公司", "1860", "126", "3人讨论")));
        assertEquals(5f, ((RatingBar) main.findViewById(R.id.rating_bar)).getRating(), 0f);
        // At start, the drawer's content frame holds the login fragment.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.drawerlayout_content) instanceof Fragment_Login);
        assertEquals(View.GONE, main.findViewById(R.id.container).getVisibility());
        SharedPreferences update = main.getSharedPreferences("UpdataInformation", Context.MODE_PRIVATE);
        waitFor(() -> update.getBoolean("isupdata", false)); // CheckForUpdata asked: the server has 1.1
    }

    /** Each screen joins the application's activity stack; once all are finished it has no last or first. */
    @Test
    public void anEmptiedActivityStackHasNoLastOrFirst() {
        AboutActivity about = start(AboutActivity.class, new Intent());
        BaseApplication app = BaseApplication.getInstance();
        assertSame(about, app.getLastActivity());
        app.finishAllActivity();
        assertTrue(about.isFinishing());
        assertNull(app.getFirstActivity());
        // Called on the emptied stack; the test passes only if this does not throw.
        app.finishLastActivity();
    }

    /** BaiDuService: the located city ("北京市") is the main screen's, unless the user chose a city. */
    @Test
    public void theLocatedCityUnlessOneWasChosen() throws Exception {
        // Set before launch() because the location service runs during launch.
        System.setProperty("location.city", "北京市");
        MainActivity main = (MainActivity) StartApp.launch();
        assertEquals("发现北京好公司", ((TextView) main.findViewById(R.id.find_city)).getText().toString());
        assertTrue(texts(main.findViewById(R.id.top5CompanyInfo)).contains("北京星图软件股份有限公司"));

        // commit() writes synchronously, so the second launch reads the choice.
        main.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("userChangeCity", "上海").commit();
        // A second full launch, where the chosen city now wins over the located one.
        main = (MainActivity) StartApp.launch();
        assertEquals("发现上海好公司", ((TextView) main.findViewById(R.id.find_city)).getText().toString());
        assertTrue(texts(main.findViewById(R.id.top5CompanyInfo)).contains("上海蓝鲸金融信息服务有限公司"));
    }

    /** The top company's view keeps its own views once another such view is made. */
    @Test
    public void theTopCompanysSettersReachItsOwnViews() {
        MainActivity main = start(MainActivity.class, new Intent());
        Top5CompanyInfo top = (Top5CompanyInfo) main.findViewById(R.id.top5CompanyInfo);
        waitFor(() -> texts(top).contains("广州云帆网络科技有限公司"));
        // A second instance, built with null attributes, must leave the first one's setters
        // pointing at the first one's views.
        new Top5CompanyInfo(main, null);
        top.setCompanyName("广州城建设计院");
        assertTrue(texts(top).contains("广州城建设计院"));
    }

    @Test
    public void anEmptyHotCompanyListLeavesTheScreenUp() throws Exception {
        // The top-company request for 广州 now answers success with an empty hotCompanyList.
        RankTest.answer("/open/index/top-company.php",
                new JSONObject("{\"errcode\":\"0\",\"msg\":\"ok\",\"data\":{\"hotCompanyList\":[]}}"), "cityKw", "广州");
        MainActivity main = start(MainActivity.class, new Intent());
        // The spinner going away shows the answer was handled; the screen stays up with its city
        // title.
        waitFor(() -> main.findViewById(R.id.rl_circleProgressBar).getVisibility() == View.GONE);
        assertEquals("发现广州好公司", ((TextView) main.findViewById(R.id.find_city)).getText().toString());
    }
}

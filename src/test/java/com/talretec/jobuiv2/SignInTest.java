package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.view.View;

import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.fragment.Fragment_AfterLogin;
import com.talretec.jobuiv2.fragment.Fragment_Login;
import com.talretec.jobuiv2.service.WebDataService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Sign in with Sina or QQ, sign out, and a stored sign-in across a restart. */
public class SignInTest extends AppTestCase {

    /** The drawer's login fragment → LoginActivity → Sina; the drawer and the main screen follow. */
    @Test
    public void signInFromTheDrawer() throws Exception {
        System.setProperty("social.sina.account", "sina-uid-1,sina-token-1,小王,http://www.jobportal.example/img/u.png");
        follows("10001"); // the server's first sign-in gets userID 10001
        MainActivity main = (MainActivity) StartApp.launch();
        assertTrue(drawer(main) instanceof Fragment_Login);
        assertEquals(View.GONE, main.findViewById(R.id.container).getVisibility());

        drawer(main).getView().findViewById(R.id.weibo).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        login.findViewById(R.id.weibo).performClick();
        waitFor(login::isFinishing);

        SharedPreferences user = main.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        assertEquals("10001", user.getString("userID", ""));
        assertFalse(user.getString("userToken", "").isEmpty());
        waitFor(() -> drawer(main) instanceof Fragment_AfterLogin);
        assertTrue(texts(drawer(main).getView()).contains("小王"));
        waitFor(() -> counts(main).equals(Arrays.asList("( 1 )", "( 2 )", "( 0 )")));
    }

    /** With no account the sign-in is cancelled: signed out still; from the drawer it goes back; QQ signs in. */
    @Test
    public void cancelKeepsTheUserOutAndQqSignsIn() throws Exception {
        MainActivity main = (MainActivity) StartApp.launch();
        actionBarButton(main).performClick(); // signed out, the button asks for login
        LoginActivity login = follow(main, LoginActivity.class);
        login.findViewById(R.id.weibo).performClick();
        assertFalse(login.isFinishing());
        System.setProperty("social.sina.account", ",sina-token-1,小王,"); // no uid: refused
        login.findViewById(R.id.weibo).performClick();
        assertEquals("授权失败...", ShadowToast.getTextOfLatestToast());
        assertFalse(BaseApplication.getInstance().isLogin());
        assertTrue(login.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getAll().isEmpty());

        drawer(main).getView().findViewById(R.id.tencent).performClick();
        LoginActivity fromDrawer = follow(main, LoginActivity.class);
        fromDrawer.findViewById(R.id.tencent).performClick();
        assertTrue(fromDrawer.isFinishing());

        System.clearProperty("social.sina.account");
        System.setProperty("social.qq.account", "qq-openid-1,qq-token-1,小李,");
        login.findViewById(R.id.tencent).performClick();
        waitFor(login::isFinishing);
        assertEquals("10001", login.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getString("userID", ""));
        waitFor(() -> drawer(main) instanceof Fragment_AfterLogin);
        assertTrue(texts(drawer(main).getView()).contains("小李"));
    }

    /** Exit in Fragment_AfterLogin clears "UserInfo", the drawer shows the login again, counts hide. */
    @Test
    public void signOutFromTheDrawer() throws Exception {
        MainActivity main = (MainActivity) StartApp.launch();
        signIn();
        waitFor(() -> drawer(main) instanceof Fragment_AfterLogin && counts(main).size() == 3);

        drawer(main).getView().findViewById(R.id.exit_login).performClick();
        waitFor(() -> drawer(main) instanceof Fragment_Login);
        assertTrue(main.getSharedPreferences("UserInfo", Context.MODE_PRIVATE).getAll().isEmpty());
        assertFalse(BaseApplication.getInstance().isLogin());
        assertEquals(View.GONE, main.findViewById(R.id.container).getVisibility());
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        actionBarButton(main).performClick();
        follow(main, LoginActivity.class);
    }

    /** SplashActivity's LOGIN path: a user who signed in before starts the app again. */
    @Test
    public void aStoredSignInLastsAcrossARestart() throws Exception {
        follows(signIn());
        BaseApplication.getInstance().setLogin(false); // a new process: only "UserInfo" is kept
        MainActivity main = (MainActivity) StartApp.launch();
        assertTrue(drawer(main) instanceof Fragment_AfterLogin);
        assertTrue(texts(drawer(main).getView()).contains("小王"));
        waitFor(() -> counts(main).equals(Arrays.asList("( 1 )", "( 2 )", "( 0 )")));
        actionBarButton(main).performClick(); // signed in, the button opens the drawer
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static Fragment drawer(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.drawerlayout_content);
    }

    private static View actionBarButton(MainActivity main) {
        return main.getSupportActionBar().getCustomView().findViewById(R.id.ll_drawer);
    }

    /** The shown follow counts of companies, albums and rankings (none while hidden). */
    private static List<String> counts(MainActivity main) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.company, R.id.special, R.id.rank}) {
            List<String> shown = texts(main.findViewById(id));
            if (main.findViewById(R.id.container).getVisibility() == View.VISIBLE && shown.size() == 2) {
                out.add(shown.get(1));
            }
        }
        return out;
    }

    /** The user follows company 101 and albums 1 and 2 on the server. */
    private static void follows(String userID) {
        assertTrue(call(cb -> WebDataService.getFollowCompanyView(userID, "company_follow_companyFollow", "101", cb))
                .startsWith("ok:"));
        assertTrue(call(cb -> WebDataService.getFollowSpecialView(userID, "company_album_followAlbum", "1", cb))
                .startsWith("ok:"));
        assertTrue(call(cb -> WebDataService.getFollowSpecialView(userID, "company_album_followAlbum", "2", cb))
                .startsWith("ok:"));
    }
}

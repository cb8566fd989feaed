package com.talretec.jobuiv2;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talretec.jobuiv2.DB.DBHelper;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.util.VolleyUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import apistub.ApiServer;

/**
 * Runs a test against the stand-in API server, with the app's singletons fresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @BeforeClass
    public static void startServer() {
        ApiServer.start();
    }

    @Before
    public void resetState() throws Exception {
        ApiServer.reset();
        for (String key : new String[]{"social.sina.account", "social.qq.account", "location.lat",
                "location.lng", "location.city"}) {
            System.clearProperty(key);
        }
        clearStatic(DBHelper.class, "instance");
    }

    /** Stops the test's Volley queue, whose threads would keep the JVM alive. */
    @After
    public void stopVolley() throws Exception {
        Object volley = clearStatic(VolleyUtil.class, "instance");
        if (volley != null) {
            Field queue = VolleyUtil.class.getDeclaredField("queue");
            queue.setAccessible(true);
            ((com.android.volley.RequestQueue) queue.get(volley)).stop();
        }
    }

    private static Object clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }

    /** Runs the call and returns "ok:" and the body, or "error:" and the message. */
    public static String call(Consumer<StringCallBack> request) {
        final String[] result = new String[1];
        request.accept(new StringCallBack() {
            public void error(WebDataException exception) {
                result[0] = "error:" + exception.getMessage();
            }

            public void success(String string) {
                result[0] = "ok:" + string;
            }
        });
        waitFor(() -> result[0] != null);
        return result[0];
    }

    /** Runs the steps with the server out of reach, as when the network is down. */
    public static void offline(Runnable steps) {
        offline(() -> {
            steps.run();
            return null;
        });
    }

    /** Runs the steps with the server out of reach and returns what they give. */
    public static <T> T offline(Supplier<T> steps) {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");
        try {
            return steps.get();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    /** Signs in with Sina through LoginActivity, as a user does; returns the stored userID. */
    public static String signIn() {
        System.setProperty("social.sina.account", "sina-uid-1,sina-token-1,小王,http://www.jobportal.example/img/u.png");
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.weibo).performClick();
        SharedPreferences user = login.getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
        waitFor(() -> login.isFinishing());
        return user.getString("userID", "");
    }

    /** Runs the main looper until the condition holds, as answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting");
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Starts the activity the given one asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(expected.getName())) {
            fail("expected " + expected.getSimpleName() + " to start, got " + next);
        }
        return start(expected, next);
    }

    /** The texts of the shown TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

/*
 * Tests for the feedback form and the push settings screen. What the app sent is checked by
 * reading the API server's kept state through reflection on ApiServer's static data object. For
 * push settings, every toggle must show up three ways: in the push agent's tags, in the server's
 * set of turned-off push types for the signed-in user, and in the checked states a freshly started
 * PushSettingActivity shows.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Build;
import android.widget.CheckBox;
import android.widget.EditText;

import com.talretec.jobuiv2.custom.PushSetting;
import com.umeng.message.PushAgent;
import com.umeng.message.tag.TagManager;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import apistub.ApiServer;

/** Feedback and push settings, from the signed-in drawer (Fragment_AfterLogin). */
public class SettingsTest extends AppTestCase {

    /**
     * The four push rows, in the order states() reports them. The toggled tags are compared as a
     * set, so only companyJob's tag, "job", is checked on its own.
     */
    private static final int[] ROWS = {R.id.companyDynamic, R.id.companyJob, R.id.companyRank, R.id.companySpecial};

    @Test
    public void feedbackIsSentWithVersionOsAndModel() throws Exception {
        signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.user_back).performClick();
        FeedBackActivity page = follow(main, FeedBackActivity.class);
        ((EditText) page.findViewById(R.id.feedbackEmail_edt)).setText("me@mail.example");
        ((EditText) page.findViewById(R.id.feedbackContent_edt)).setText("希望多些北京的公司");
        page.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server keeps each received feedback as a map in a list. The first entry is the one
        // just sent.
        Map<?, ?> sent = (Map<?, ?>) ((List<?>) server("feedback")).get(0);
        assertEquals(Arrays.asList("me@mail.example", "希望多些北京的公司", "1.0", Build.VERSION.RELEASE, Build.MODEL),
                Arrays.asList(sent.get("contact"), sent.get("content"), sent.get("appVS"), sent.get("systemVS"),
                        sent.get("phoneModel")));
    }

    @Test
    public void anEmptyFeedbackFieldIsRefused() throws Exception {
        // Contact is checked before content. Content is filled and contact left empty, so the
        // email message comes first.
        FeedBackActivity page = start(FeedBackActivity.class, new Intent());
        EditText contact = (EditText) page.findViewById(R.id.feedbackEmail_edt);
        EditText content = (EditText) page.findViewById(R.id.feedbackContent_edt);
        content.setText("内容");
        page.findViewById(R.id.submit_btn).performClick();
        assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
        contact.setText("me@mail.example");
        content.setText("");
        page.findViewById(R.id.submit_btn).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        // the refused ones sent nothing: only the full one arrives
        content.setText("内容");
        page.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one entry shows that the two refused submits never reached the server.
        assertEquals(1, ((List<?>) server("feedback")).size());
    }

    @Test
    public void pushTogglesAreKeptAndSentAsTagsAndToTheServer() throws Exception {
        String userID = signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        TagManager tags = PushAgent.getInstance(main).getTagManager();
        // All existing tags are removed first, so tags left by earlier runs cannot satisfy the tag
        // checks.
        tags.delete(tags.getTags().toArray(new String[0]));
        main.findViewById(R.id.push_setting).performClick();
        PushSettingActivity page = follow(main, PushSettingActivity.class);
        // nothing turned off yet: every row is on
        assertEquals(Arrays.asList(true, true, true, true), states(page));

        for (int row : ROWS) {
            box(page, row).performClick();
        }
        List<String> all = Arrays.asList("companyFollow", "job", "companyRanking", "album");
        // Both the tags and the server's off set must hold all four types. They are compared as
        // sets, so their order does not matter.
        waitFor(() -> new HashSet<>(tags.getTags()).equals(new HashSet<>(all))
                && new HashSet<>(all).equals(pushOff(userID)));
        page.finish();

        PushSettingActivity again = start(PushSettingActivity.class, new Intent());
        // A new screen reads the kept settings, so all four rows now start off.
        assertEquals(Arrays.asList(false, false, false, false), states(again));
        box(again, R.id.companyJob).performClick();
        waitFor(() -> !tags.getTags().contains("job") && !pushOff(userID).contains("job"));
        // Turning job back on removes only its tag, leaving 3 of the 4.
        assertEquals(3, tags.getTags().size());
        assertEquals(Arrays.asList(false, true, false, false), states(start(PushSettingActivity.class, new Intent())));
    }

    private static CheckBox box(PushSettingActivity page, int row) {
        // Each row is a PushSetting holding a cb_change CheckBox. Tapping the box is what toggles
        // the row.
        return (CheckBox) page.findViewById(row).findViewById(R.id.cb_change);
    }

    private static List<Boolean> states(PushSettingActivity page) {
        Boolean[] out = new Boolean[ROWS.length];
        for (int i = 0; i < ROWS.length; i++) {
            // The state is read from the PushSetting row itself, not from its inner CheckBox.
            out[i] = ((PushSetting) page.findViewById(ROWS[i])).isChecked();
        }
        return Arrays.asList(out);
    }

    /** The push types the server holds as turned off for the user. */
    private static Set<?> pushOff(String userID) {
        try {
            // The read happens under the ApiServer.class lock, and the set is copied, so the
            // caller keeps a snapshot that later changes on the server do not alter.
            synchronized (ApiServer.class) {
                Object off = ((Map<?, ?>) server("pushOff")).get(userID);
                // A user with nothing turned off has no entry, which counts as an empty set.
                return off == null ? Collections.emptySet() : new HashSet<>((Set<?>) off);
            }
        } catch (Exception e) {
            // Reflection failures become an AssertionError, so this method declares no checked
            // exception and the waits can call it.
            throw new AssertionError(e);
        }
    }

    /** A field of the stand-in server's kept state (what it received). */
    static Object server(String name) throws Exception {
        // ApiServer keeps what it received in a private static field named data. The requested
        // field is then read from that object by name.
        Field dataField = ApiServer.class.getDeclaredField("data");
        dataField.setAccessible(true);
        Object data = dataField.get(null);
        Field field = data.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(data);
    }
}

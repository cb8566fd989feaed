package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.DB.LikeDao;
import com.talretec.jobuiv2.custom.BadgeView;
import com.talretec.jobuiv2.domain.PostInfo;
import com.talretec.jobuiv2.util.SpUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A clicked push notification opens the company page with its badges, or a post. */
public class NotificationTest extends AppTestCase {

    /** Delivers a clicked notification with these extra pairs; returns the screen it asked for, or null. */
    private static Intent click(String... pairs) {
        Application app = RuntimeEnvironment.getApplication();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop the screens asked for before the click
        }
        UMessage msg = new UMessage();
        for (int i = 0; i < pairs.length; i += 2) {
            msg.extra.put(pairs[i], pairs[i + 1]);
        }
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, msg);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The badge on the company page's tab at this index, or null when it has none. */
    private static BadgeView badge(CompanyIndexActivity page, int tab) {
        View v = ((LinearLayout) ((ViewGroup) page.findViewById(R.id.companyInfo_tabs)).getChildAt(0)).getChildAt(tab);
        return v instanceof FrameLayout ? (BadgeView) ((FrameLayout) v).getChildAt(1) : null;
    }

    @Test
    public void companyMessageOpensTheCompanyPageWithItsBadges() {
        signIn();
        Intent next = click("companyID", "101", "jobNewNum", "true", "photoNewNum", "true", "reviewNewNum", "false");
        assertEquals(CompanyIndexActivity.class.getName(), next.getComponent().getClassName());
        CompanyIndexActivity page = start(CompanyIndexActivity.class, next);
        TextView name = (TextView) page.findViewById(R.id.tv_companyName);
        waitFor(() -> name.getText().toString().equals("广州云帆网络科技有限公司"));
        assertEquals(View.VISIBLE, badge(page, 1).getVisibility());
        assertEquals(View.VISIBLE, badge(page, 3).getVisibility());
        assertNull(badge(page, 4));
        // clicking a badged tab hides its badge and shows the tab
        ((FrameLayout) badge(page, 3).getParent()).getChildAt(0).performClick();
        assertEquals(View.GONE, badge(page, 3).getVisibility());
        assertEquals(3, ((android.support.v4.view.ViewPager) page.findViewById(R.id.pager_companyInfo)).getCurrentItem());
    }

    @Test
    public void postMessageOpensThePostWithTheServersCountsAndTheStoredLike() {
        Application app = RuntimeEnvironment.getApplication();
        // counts saved by a post opened earlier from a list must not show
        SpUtils.setPostInfo(app, new PostInfo("9", "99", false, false));
        LikeDao.insertIfLikedById(app, 2001, LikeDao.LIKED);
        // commentID wins over companyID
        Intent next = click("commentID", "2001", "type", "review", "companyID", "101");
        assertEquals(CommunityInfosActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SpUtils.getPostInfo(app).isNotification());
        CommunityInfosActivity post = start(CommunityInfosActivity.class, next);
        View root = post.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("成长很快的团队"));
        TextView likes = (TextView) root.findViewById(R.id.like_sum);
        assertEquals("13", likes.getText().toString()); // 12 on the server, + this user's like
        assertEquals("2", ((TextView) root.findViewById(R.id.comment_sum)).getText().toString());
        assertEquals(R.drawable.red_heart, root.findViewById(R.id.like_logo).getTag(R.string.TAG_IMAGE_RES));
        assertTrue(texts(root).contains("广州云帆网络科技有限公司"));
    }

    @Test
    public void signedOutNoBadgesAndAMessageNamingNothingOpensNothing() {
        Intent next = click("companyID", "101", "jobNewNum", "true");
        CompanyIndexActivity page = start(CompanyIndexActivity.class, next);
        TextView name = (TextView) page.findViewById(R.id.tv_companyName);
        waitFor(() -> name.getText().length() > 0);
        assertNull(badge(page, 1));
        assertNull(click("jobNewNum", "true"));
        assertFalse(SpUtils.getPostInfo(page).isNotification());
    }
}

/*
 * Tests company 101's community tab: opening a post and replying to it, replacing the shown post
 * through a new intent, refusing empty replies and reviews and sending signed-out users to login,
 * writing a review that then heads the list, and toggling a like that is stored and shown again
 * later. communityTab reaches the tab by tapping it as a user would, openPost follows the click
 * into the post screen once its replies load, and rows builds every data row through the adapter
 * so rows off screen are read as well.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.talretec.jobuiv2.DB.LikeDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A post and its replies, writing a review, liking a post, from the community tab. */
public class CommunityTest extends AppTestCase {

    /** Opens company 101's page and its 点评 tab, as a user does, until the posts are listed. */
    private static CompanyIndexActivity communityTab() {
        CompanyIndexActivity page = start(CompanyIndexActivity.class, new Intent().putExtra("companyID", "101"));
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) page.findViewById(R.id.companyInfo_tabs);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(4).performClick();
        // The company name is awaited as well, since the post and review screens opened from here
        // show it.
        waitFor(() -> page.findViewById(R.id.lv_community) != null && rows(list(page)).size() > 0
                && page.getCompanyName() != null);
        return page;
    }

    private static ListView list(CompanyIndexActivity page) {
        return (ListView) page.findViewById(R.id.lv_community);
    }

    /** The list's rows (headers and footers left out) as the adapter draws them. */
    private static List<View> rows(ListView list) {
        List<View> out = new ArrayList<>();
        // Indexes run from the first data row past the headers to the last one before the footers;
        // with one header, four posts and one footer, i takes 1 to 4.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            out.add(list.getAdapter().getView(i, null, list));
        }
        return out;
    }

    private static CommunityInfosActivity openPost(CompanyIndexActivity page, int row) {
        ListView list = list(page);
        // A row number counts data rows only, so the header count is added to get the list
        // position.
        int position = list.getHeaderViewsCount() + row;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        CommunityInfosActivity post = follow(page, CommunityInfosActivity.class);
        waitFor(() -> !rows((ListView) post.findViewById(R.id.pulltoScrollview)).isEmpty());
        return post;
    }

    private static List<String> replies(CommunityInfosActivity post) {
        List<String> out = new ArrayList<>();
        for (View row : rows((ListView) post.findViewById(R.id.pulltoScrollview))) {
            // A row's texts joined by spaces, as in 用户<id> 3# 我也觉得 for a third reply.
            out.add(String.join(" ", texts(row)));
        }
        return out;
    }

    private static String likes(View row) {
        return ((TextView) row.findViewById(R.id.like_sum)).getText().toString();
    }

    private static boolean red(View row) {
        ImageView heart = (ImageView) row.findViewById(R.id.like_logo);
        // The heart counts as liked only when its drawable was made from red_heart.
        return shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.red_heart;
    }

    @Test
    public void postShowsItsRepliesAndTakesAReply() {
        String userID = signIn();
        CommunityInfosActivity post = openPost(communityTab(), 0);
        View shown = post.getWindow().getDecorView();
        assertTrue(texts(shown).containsAll(Arrays.asList("广州云帆网络科技有限公司", "小周",
                "成长很快的团队", "同事靠谱，技术氛围好", "12")));
        assertEquals(2, replies(post).size());
        assertTrue(replies(post).get(0).contains("同感，新人上手很快"));

        ((EditText) post.findViewById(R.id.edt_check_input)).setText("我也觉得");
        post.findViewById(R.id.tv_check_send).performClick();
        waitFor(() -> replies(post).size() == 3);
        // The new reply is appended last, numbered 3# after the two existing ones, under the
        // signed-in user's name.
        assertTrue(replies(post).get(2).startsWith("用户" + userID + " 3# 我也觉得"));
        assertEquals("提交成功,正在审核...", ShadowToast.getTextOfLatestToast());
        // A sent reply clears the input box.
        assertEquals("", ((EditText) post.findViewById(R.id.edt_check_input)).getText().toString());
    }

    /** A post opened over the one shown lists only its own replies. */
    @Test
    public void aNewPostOverTheShownOneListsOnlyItsReplies() {
        CommunityInfosActivity post = openPost(communityTab(), 0);
        assertEquals(2, replies(post).size());
        // Called directly, as the platform does when the post screen is asked for again while it
        // is shown.
        post.onNewIntent(new Intent().putExtra("commentID", "2003").putExtra("type", "question"));
        waitFor(() -> texts(post.getWindow().getDecorView()).contains("应届生投Android岗位有机会吗？"));
        // One reply shows that the first post's two replies were dropped, not kept beside the new
        // one.
        assertEquals(1, replies(post).size());
        assertTrue(replies(post).get(0).contains("有的，看基础和项目经历"));
    }

    @Test
    public void replyRefusedWhenEmptyAndAsksForLoginWhenSignedOut() {
        CommunityInfosActivity post = openPost(communityTab(), 0);
        post.findViewById(R.id.tv_check_send).performClick();
        assertEquals("输入内容不能为空", ShadowToast.getTextOfLatestToast());
        // An empty reply is refused before any sign-in check, so no login screen is started.
        assertNull(shadowOf(post).getNextStartedActivity());

        ((EditText) post.findViewById(R.id.edt_check_input)).setText("我也觉得");
        post.findViewById(R.id.tv_check_send).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(post).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewShowsInTheCommunity() {
        String userID = signIn();
        CompanyIndexActivity page = communityTab();
        page.findViewById(R.id.tv_write_comment).performClick();
        CommentActivity comment = follow(page, CommentActivity.class);
        assertTrue(texts(comment.getWindow().getDecorView()).contains("广州云帆网络科技有限公司"));

        ((RatingBar) comment.findViewById(R.id.rating_bar)).setRating(4);
        ((ViewGroup) comment.findViewById(R.id.isAnonymous)).getChildAt(1).performClick(); // 否
        ((EditText) comment.findViewById(R.id.comment_content)).setText("团队氛围好");
        comment.findViewById(R.id.confire).performClick();
        waitFor(comment::isFinishing);
        assertEquals("提交成功,正在审核...", ShadowToast.getTextOfLatestToast());

        // The new review appears at the top of the list with the rating chosen above.
        waitFor(() -> rows(list(page)).size() == 5);
        View mine = rows(list(page)).get(0);
        assertTrue(texts(mine).containsAll(Arrays.asList("用户" + userID, "团队氛围好")));
        assertEquals(4f, ((RatingBar) mine.findViewById(R.id.rating_bar)).getRating(), 0f);
    }

    @Test
    public void reviewRefusedWhenEmptyAndAsksForLoginWhenSignedOut() {
        CompanyIndexActivity page = communityTab();
        page.findViewById(R.id.tv_write_comment).performClick();
        // Signed out, writing a review opens login at once, before any review screen.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        signIn();
        page.findViewById(R.id.tv_write_comment).performClick();
        CommentActivity comment = follow(page, CommentActivity.class);
        comment.findViewById(R.id.confire).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(comment.isFinishing());
    }

    @Test
    public void heartTogglesAndIsKept() {
        signIn();
        CompanyIndexActivity page = communityTab();
        // getChildAt indexes laid-out children, headers included, so the header count points at
        // the first post's row.
        View row = list(page).getChildAt(list(page).getHeaderViewsCount());
        assertEquals("12", likes(row));
        row.findViewById(R.id.like_logo).performClick();
        assertTrue(red(row));
        assertEquals("13", likes(row));
        // Post 2001 is the first post; the like is kept in LikeDao, and unliking removes it.
        assertTrue(LikeDao.queryIfLikedById(page, 2001));
        row.findViewById(R.id.like_logo).performClick();
        assertFalse(red(row));
        assertEquals("12", likes(row));
        assertFalse(LikeDao.queryIfLikedById(page, 2001));

        // 帖子页里的心：点赞，再打开公司页，赞还在，数字只加一次
        CommunityInfosActivity post = openPost(page, 0);
        View header = post.getWindow().getDecorView();
        post.findViewById(R.id.like_logo).performClick();
        assertTrue(red(header));
        assertEquals("13", likes(header));
        // A new company page is opened, so its row shows the like as read back, not the row
        // changed above.
        View again = rows(list(communityTab())).get(0);
        assertTrue(red(again));
        assertEquals("13", likes(again));
    }
}

/*
 * Exercises job subscriptions on InviteJobActivity. Keywords typed into its search header through
 * add become tags in a FlowLayout, and the matching jobs fill a ListView. Tapping a tag and
 * confirming its dialog through cancel removes that keyword and its jobs. The second test checks
 * that empty and duplicate keywords are refused and that results follow the city set in
 * BaseApplication. jobCount subtracts header and footer views from the list count, so the waits
 * compare against job numbers only.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.domain.InviteJobFromCompany;

import java.util.Arrays;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job subscriptions: InviteJobActivity from the main screen's favoursJob. */
public class InviteJobTest extends AppTestCase {

    @Test
    public void addsKeywordsListsTheirJobsAndCancelsThem() {
        signIn();
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.favoursJob).performClick();
        InviteJobActivity page = follow(main, InviteJobActivity.class);
        FlowLayout tags = (FlowLayout) page.findViewById(R.id.fl_job_tag);
        ListView list = (ListView) page.findViewById(R.id.lv_invite_job);

        add(page, "开发工程师");
        // Both the new tag and the keyword's three jobs must be in place before the success toast
        // is checked.
        waitFor(() -> tags.getChildCount() == 1 && jobCount(list) == 3);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> texts(list).contains("Android开发工程师"));
        List<String> shown = texts(list);
        // The job is located by the position of its title, because the list's overall order is not
        // asserted. The four strings from there on belong to that job's row.
        int row = shown.indexOf("Android开发工程师");
        assertEquals(Arrays.asList("Android开发工程师", "2015-06-10", "本科 | 3-5年", "广州云帆网络科技有限公司"),
                shown.subList(row, row + 4));
        add(page, "产品");
        // A second keyword adds one tag and one job, so the total goes from 3 to 4.
        waitFor(() -> tags.getChildCount() == 2 && jobCount(list) == 4);

        // the first tag's dialog cancels that keyword: its jobs go, the other keyword's stay
        cancel(tags, 0);
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && tags.getChildCount() == 1);
        assertEquals(Arrays.asList("产品"), texts(tags));
        // Once the first keyword is cancelled, only the 产品 keyword's single job remains.
        waitFor(() -> jobCount(list) == 1 && texts(list).contains("产品经理"));

        cancel(tags, 0);
        // Cancelling the last keyword hides the tag layout entirely rather than leaving it empty.
        waitFor(() -> tags.getVisibility() == View.GONE && jobCount(list) == 0);
    }

    @Test
    public void duplicateOrEmptyKeywordsAreRefusedAndKeywordsAreForTheCity() {
        signIn();
        // The city is set before the screen starts, so keyword searches run for 北京.
        BaseApplication.getInstance().setCity("北京");
        InviteJobActivity page = start(InviteJobActivity.class, new Intent());
        FlowLayout tags = (FlowLayout) page.findViewById(R.id.fl_job_tag);
        ListView list = (ListView) page.findViewById(R.id.lv_invite_job);
        page.findViewById(R.id.bt_search).performClick(); // no view holds the focus yet
        assertEquals("职位不能为空", ShadowToast.getTextOfLatestToast());
        add(page, "Java");
        waitFor(() -> tags.getChildCount() == 1 && jobCount(list) == 1);
        // The first data row comes right after the header views, so the header count is its
        // position.
        InviteJobFromCompany job = (InviteJobFromCompany) list.getItemAtPosition(list.getHeaderViewsCount());
        assertEquals("北京星图软件股份有限公司", job.getCompanyName());

        // A repeated keyword and then an empty one are each refused with their toast. The progress
        // bar staying GONE shows no request was started for them.
        add(page, "Java");
        assertEquals("关键字不能重复", ShadowToast.getTextOfLatestToast());
        add(page, "");
        assertEquals("职位不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, page.findViewById(R.id.rl_ProgressBar).getVisibility());
    }

    /** Types the keyword into the header's field and taps 添加. */
    private static void add(InviteJobActivity page, String keyword) {
        EditText edit = (EditText) page.findViewById(R.id.et_search);
        // the field typed in has the focus (Robolectric keeps it for getCurrentFocus)
        shadowOf(page).setCurrentFocus(edit);
        edit.setText(keyword);
        page.findViewById(R.id.bt_search).performClick();
    }

    /** Taps the tag and confirms the dialog. */
    private static void cancel(FlowLayout tags, int index) {
        tags.getChildAt(index).performClick();
        // The confirm button is found by id in the window of the latest alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.positiveButton).performClick();
    }

    private static int jobCount(ListView list) {
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}

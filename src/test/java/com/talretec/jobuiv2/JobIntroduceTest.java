/*
 * Checks JobIntroduceActivity's job page in two ways. It is reached once from the jobs tab of a
 * company page opened through CompanyPageTest's helpers, and once started directly with a jobID
 * extra. Both tests wait until the email and position name have text. They then compare shown
 * texts, dashes for missing fields, row visibility and the website link's intent.
 */
package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** A job of the company's jobs tab, its conditions and the company contact. */
public class JobIntroduceTest extends AppTestCase {

    /**
     * Reads a TextView by id as a string. It serves both as the readiness check and for
     * single-field assertions.
     */
    static String text(JobIntroduceActivity job, int id) {
        return ((TextView) job.findViewById(id)).getText().toString();
    }

    @Test
    public void jobFromTheJobsTab() {
        CompanyIndexActivity page = CompanyPageTest.open(new Intent().putExtra("companyID", "101"));
        ListView jobs = (ListView) CompanyPageTest.tab(page, 1, "Java开发工程师").findViewById(R.id.lv_invite);
        CompanyPageTest.row(jobs, "Java开发工程师").performClick();
        JobIntroduceActivity job = follow(page, JobIntroduceActivity.class);
        // The page counts as loaded only when both the email and the position name hold text.
        waitFor(() -> text(job, R.id.email).length() > 0 && text(job, R.id.position_name).length() > 0);

        List<String> shown = texts(job.getWindow().getDecorView());
        // containsAll ignores order and any extra texts, and the shown list itself is the failure
        // message.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("查看职位", "广州云帆网络科技有限公司",
                "1860人浏览 / 126人关注", "Java开发工程师", "广州天河区", "2015-06-09", "本科", "全职", "12000-20000",
                "广州云帆网络科技有限公司招聘页", "陈小姐", "广州市天河区珠江新城华夏路10号", "http://www.yunfan.example",
                "020-38880101", "hr@yunfan.example")));
        // trim drops the whitespace around the job description.
        assertEquals("负责会员系统后台开发。", text(job, R.id.job_instruction_text).trim());
    }

    @Test
    public void missingFieldsShowDashesOrHideTheirRows() {
        JobIntroduceActivity job = start(JobIntroduceActivity.class, new Intent().putExtra("jobID", "5013"));
        waitFor(() -> text(job, R.id.email).length() > 0 && text(job, R.id.position_name).length() > 0);
        assertEquals("仓库管理员", text(job, R.id.position_name));
        // A missing education shows as "- -", and a missing home page hides its row, while the
        // email row stays visible.
        assertEquals("- -", text(job, R.id.job_education));
        assertEquals("刘先生", text(job, R.id.linkMan));
        assertEquals(View.GONE, job.findViewById(R.id.rl_homePage).getVisibility());
        assertEquals(View.VISIBLE, job.findViewById(R.id.rl_email).getVisibility());

        job.findViewById(R.id.Lin_goto_website).performClick();
        // The website link starts a view intent carrying the job's page address as its data.
        Intent site = shadowOf(job).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://www.jobportal.example/job/5013.html", site.getDataString());
    }
}

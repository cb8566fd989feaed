package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.service.WebDataService;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The share panels carry the server's share text and link. */
@Config(qualifiers = "w360dp-h2400dp")
public class ShareTest extends AppTestCase {

    /** Taps the page's share button and waits until the panel shows doc and url, and that it recorded them. */
    static void share(Activity page, String doc, String url) {
        page.findViewById(R.id.share).performClick();
        Dialog panel = ShadowDialog.getLatestDialog();
        waitFor(() -> panel.isShowing() && texts(panel.getWindow().getDecorView()).contains(doc + "\n" + url));
        BaseShareContent shared = UMServiceFactory.getUMSocialService("com.umeng.share").getSharedMedia();
        assertEquals(doc, shared.getShareContent());
        assertEquals(url, shared.getTargetUrl());
    }

    /** Every screen shares one controller: back from a shared company page, the ranking shares its own text. */
    @Test
    public void rankingSharedAfterItsCompanyPageShowsTheRankingsText() {
        BaseApplication.getInstance().setCity("上海");
        RankActivity rank = start(RankActivity.class, new Intent().putExtra("currentItem", 1)); // 关注公司
        CompanyPageTest.strip(rank, R.id.rank_tabs).getChildAt(2).performClick(); // 评论
        ViewPager pager = (ViewPager) rank.findViewById(R.id.pager);
        ListView talks = (ListView) RankTest.fragment(pager, 2).getView().findViewById(R.id.lv_besthit);
        CompanyPageTest.rankedRow(talks, "上海悦游网络科技有限公司").performClick();
        CompanyIndexActivity company = follow(rank, CompanyIndexActivity.class);
        share(company, "上海悦游网络科技有限公司：休闲手游研发，67人关注", "http://www.jobportal.example/company/112.html");
        company.finish(); // back to the ranking

        share(rank, "上海公司口碑榜：1.上海蓝鲸金融信息服务有限公司，2.上海悦游网络科技有限公司，3.上海申达汽车零部件有限公司",
                "http://www.jobportal.example/rank/?city=%E4%B8%8A%E6%B5%B7&type=companyReview");
    }

    @Test
    public void jobPanelSharesTheServersText() {
        share(start(JobIntroduceActivity.class, new Intent().putExtra("jobID", "5001")),
                "广州云帆网络科技有限公司招聘Android开发工程师，12000-18000元/月，广州天河区",
                "http://www.jobportal.example/job/5001.html");
    }

    /** The job page fetches its share text as it loads, so the first tap opens the panel with it. */
    @Test
    public void aJobsFirstShareOpensWithItsText() {
        call(cb -> WebDataService.getShareJobContents("job", "5013", cb)); // cached: the page's own request answers at once
        JobIntroduceActivity job = start(JobIntroduceActivity.class, new Intent().putExtra("jobID", "5013"));
        waitFor(() -> JobIntroduceTest.text(job, R.id.email).length() > 0);
        job.findViewById(R.id.share).performClick();
        BaseShareContent shared = UMServiceFactory.getUMSocialService("com.umeng.share").getSharedMedia();
        assertEquals("http://www.jobportal.example/job/5013.html", shared.getTargetUrl());
    }
}

package com.talretec.jobuiv2;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.media.BaseShareContent;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 21: the share panels carry the server's share text and link. */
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

    @Test
    public void companyPageSharesTheServersText() {
        CompanyIndexActivity page = CompanyPageTest.open(new Intent().putExtra("companyID", "101"));
        share(page, "广州云帆网络科技有限公司：做让中小商家好用的线上店铺工具，126人关注",
                "http://www.jobportal.example/company/101.html");
    }

    @Test
    public void rankingAlbumAndJobPanels() {
        RankActivity rank = start(RankActivity.class, new Intent().putExtra("currentItem", 1));
        share(rank, "广州公司热度榜：1.广州云帆网络科技有限公司，2.广州珠江数码电子有限公司，3.广州南粤物流有限公司",
                "http://www.jobportal.example/rank/?city=%E5%B9%BF%E5%B7%9E&type=companyRank");
        CompanyPageTest.strip(rank, R.id.rank_tabs).getChildAt(2).performClick();
        share(rank, "广州公司口碑榜：1.广州云帆网络科技有限公司，2.广州珠江数码电子有限公司，3.广州南粤物流有限公司",
                "http://www.jobportal.example/rank/?city=%E5%B9%BF%E5%B7%9E&type=companyReview");

        share(start(SpecialInfoActivity.class, new Intent().putExtra("albumID", "3")),
                "专辑「福利好的公司」：五险一金之外还有更多福利，收录6家公司", "http://www.jobportal.example/album/3.html");
        share(start(JobIntroduceActivity.class, new Intent().putExtra("jobID", "5001")),
                "广州云帆网络科技有限公司招聘Android开发工程师，12000-18000元/月，广州天河区",
                "http://www.jobportal.example/job/5001.html");
    }
}

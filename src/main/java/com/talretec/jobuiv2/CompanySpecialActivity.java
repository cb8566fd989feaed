/*
 * Shows a paged list of company albums. After a 1.5 second wait with a spinner it requests page 1,
 * and each load-more event from the list asks for the next page while more pages remain. Each
 * successful page is appended to one shared list that the adapter reads, and a header row shows
 * the total count the server reports. Paging state lives in nextPage, totalNum and isLoadAll,
 * which the response handler and onLoadMore both read and change.
 */
package com.talretec.jobuiv2;

import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.adapter.SpecialAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.domain.CompanySpecial;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawCompanySpecial;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.xlistview.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CompanySpecialActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private LinearLayout back;
    private TextView desc;
    private RelativeLayout rl_circleProgressBar;
    private XListView lv_special;
    private RawCompanySpecial companySpecial;
    private SpecialAdapter specialAdapter;
    /**
     * Page the next request asks for. It starts at 1, onLoadMore raises it, and a failed request
     * lowers it again.
     */
    private int nextPage = 1;
    int totalNum = 0;
    private TextView special_count;
    /**
     * Items per page, used to decide whether more pages remain.
     */
    private int countPage = 10;
    boolean isLoadAll = false;//判断有无全部加载完毕
    /**
     * Backing list handed to the adapter. Pages are appended here and never replaced, so
     * notifyDataSetChanged shows every page loaded so far.
     */
    private ArrayList<CompanySpecial> allSpecialList = new ArrayList<>();

    @Override
    protected void beforeInitView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_special);
    }

    @Override
    protected void initView() {
        findViewById();
    }
    /**
     * 初始化view对象
     */

    private void findViewById() {
        back = (LinearLayout) findViewById(R.id.ll_back);
        desc = (TextView) findViewById(R.id.company_title);
        desc.setText("公司专辑");
        rl_circleProgressBar = (RelativeLayout) findViewById(R.id.rl_circleProgressBar);

        lv_special = (XListView) findViewById(R.id.lv_special);
        // Only bottom load-more is enabled, with auto-load, so onLoadMore drives the paging and
        // pull refresh never fires.
        lv_special.setPullRefreshEnable(false);
        lv_special.setPullLoadEnable(true);
        lv_special.setAutoLoadEnable(true);
        lv_special.setXListViewListener(this);
        lv_special.setRefreshTime(AndroidUtils.getCurrentTime());

        specialAdapter = new SpecialAdapter(allSpecialList, this, options);
        lv_special.setAdapter(specialAdapter);

        initHeaderView();
    }

    private void initHeaderView() {
        View view = View.inflate(this, R.layout.item_special_cout, null);
        special_count = (TextView) view.findViewById(R.id.special_count);
        // The count header is added after setAdapter. Its text stays empty until the first
        // successful page sets it.
        lv_special.addHeaderView(view);
    }

    @Override
    protected void initListener() {
        back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        rl_circleProgressBar.setVisibility(View.VISIBLE);
        // The spinner stays visible through this 1.5 second wait and the request, and each
        // response branch hides it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getSpecial();
            }
        }, 1500);

    }

    private void getSpecial() {
        WebDataService.getCompanySpecial(nextPage, new StringCallBack() {
            @Override
            public void success(String response) {
                companySpecial = GsonUtil.companySpecialJsonToRaw(response);

                if (companySpecial != null) {
                    totalNum = Integer.valueOf(companySpecial.getData().getTotalNum());
                    special_count.setText(String.valueOf(totalNum));
                }
                if (companySpecial != null && CollectionUtils.isEmpty(companySpecial.getData().getAlbumList()) == false) {
                    lv_special.setVisibility(View.VISIBLE);
                    // Compares the total with how many items the pages so far could hold. Example:
                    // with totalNum 25 and countPage 10, page 2 gives 20 < 25, so loading stays
                    // on. Page 3 gives 30 ≥ 25, so isLoadAll turns true and load-more is switched
                    // off.
                    if (totalNum > (nextPage * countPage)) {
                        isLoadAll = false;
                        lv_special.setPullLoadEnable(true);
                    } else {
                        isLoadAll = true;
                        lv_special.setPullLoadEnable(false);
                    }
                    stopRefreshAndLoad();

                    allSpecialList.addAll(companySpecial.getData().getAlbumList());
                    specialAdapter.notifyDataSetChanged();
                    rl_circleProgressBar.setVisibility(View.GONE);
                } else {
                    // An empty or unparsed page hides the list only when no earlier page brought
                    // items, and stops the loading.
                    lv_special.setVisibility(allSpecialList.isEmpty() ? View.GONE : View.VISIBLE);
                    stopRefreshAndLoad();
                    rl_circleProgressBar.setVisibility(View.GONE);
                }
            }

            // A failed page stops the loading; the next load more asks for it again.
            @Override
            public void error(WebDataException error) {
                nextPage--;
                stopRefreshAndLoad();
                rl_circleProgressBar.setVisibility(View.GONE);
                AndroidUtils.toast(CompanySpecialActivity.this, "获取数据失败");
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reports the pause and resume of this screen to the Umeng analytics agent.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    //停止加载及刷新
    private void stopRefreshAndLoad() {
        lv_special.stopRefresh();//停止刷新
        lv_special.stopLoadMore();//停止加载
        lv_special.setRefreshTime(AndroidUtils.getCurrentTime());//刷新头部时间
    }

    /**
     * Pull refresh is switched off in findViewById, so nothing is done here.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // Once the last page is in, further load-more events only show a toast and send no
        // request.
        if (!isLoadAll) {
            nextPage++;
            getSpecial();
        } else {
            AndroidUtils.toast(this, "已全部加载");
        }

    }
}

/*
 * Shows one news item: the id from the starting intent is sent to the web service, and the
 * returned JSON fills the title, source line and body views. initData relies on newsID having been
 * read in initView, and the back area closes the screen.
 */
package com.talretec.jobuiv2;

import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawNewsInfo;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.StringUtils;

public class NewsContentActivity extends BaseActivity implements View.OnClickListener{

	private TextView title;
	private TextView desc;
	private TextView company_title;
	private TextView content;
	private String newsID;
	private LinearLayout ll_back;
	
	@Override
	protected void beforeInitView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_newcontent);
	}

	@Override
	protected void initView() {
		// getStringExtra returns null when the extra is absent, and that value is passed on to the
		// request unchanged.
		newsID = getIntent().getStringExtra("newsID");
		title = (TextView) findViewById(R.id.tv_news_title);
		desc = (TextView) findViewById(R.id.tv_news_desc);
		content = (TextView) findViewById(R.id.tv_news_content);
		company_title = (TextView) findViewById(R.id.company_title);
		company_title.setText("查看新闻");
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
	}

	@Override
	protected void initListener() {
		ll_back.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		// Each field is written only when its value is non-empty, so a missing value leaves the
		// layout's own text in place. A failed request only shows a toast.
		WebDataService.getCompanyNewContentsData(NewsContentActivity.this, 1, newsID, new StringCallBack() {
			
			@Override
			public void success(String result) {
				RawNewsInfo contentsInfo = GsonUtil.rawNewsInfoJsonToRaw(result);
				if (!StringUtils.isEmpty(contentsInfo.getData().getNewsTitle())) {
					title.setText(contentsInfo.getData().getNewsTitle());
				}
				// The source line needs both site and date. With site "X" and date "Y" it reads
				// "来自 X Y"; if either is empty the line stays unchanged.
				if (!StringUtils.isEmpty(contentsInfo.getData().getNewsSite())
						&& !StringUtils.isEmpty(contentsInfo.getData().getNewDate())) {
					desc.setText("来自 "+contentsInfo.getData().getNewsSite()+" "+contentsInfo.getData().getNewDate());
				}
				if (!StringUtils.isEmpty(contentsInfo.getData().getNewsContent())) {
					content.setText(contentsInfo.getData().getNewsContent());
				}
			}
			@Override
			public void error(WebDataException ex) {
				AndroidUtils.toast(NewsContentActivity.this, "获取新闻数据出错...");
			}
		});
	}

	/**
	 * The back area is the only view registered with this listener, so every click closes the
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		finish();
	}
}

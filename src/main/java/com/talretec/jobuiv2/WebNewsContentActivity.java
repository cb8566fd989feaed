/*
 * Shows a news page in a WebView loaded from the "newsURL" extra, with JavaScript and zoom enabled
 * and link clicks kept inside the same view. A progress bar tracks loading and hides at 100. The
 * WebView is paused, resumed and destroyed together with the activity.
 */
package com.talretec.jobuiv2;

import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretec.jobuiv2.base.BaseActivity;

public class WebNewsContentActivity extends BaseActivity {
	private String name;
	private LinearLayout back;
	private TextView desc;
	private WebView web_View;
	private ProgressBar progressbar;
	private String url;

	private View.OnClickListener Listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			WebNewsContentActivity.this.finish();
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the WebView's extra processing while the screen is hidden; onResume restarts it.
		web_View.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		web_View.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		web_View.setVisibility(View.GONE);
		// Hides the view first and then destroys it; the WebView must not be used after destroy.
		web_View.destroy();
	}

	@Override
	protected void initView() {
		url = getIntent().getStringExtra("newsURL");
		back = (LinearLayout) this.findViewById(R.id.ll_back);
		desc = (TextView) this.findViewById(R.id.company_title);
		desc.setText("查看新闻");
		web_View = (WebView) findViewById(R.id.web_View);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		// 100 matches the 0–100 range that onProgressChanged reports.
		progressbar.setMax(100);
		WebSettings webSettings = web_View.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		// 支持JS
		webSettings.setJavaScriptEnabled(true);
		// 支持缩放
		webSettings.setSupportZoom(true);
		// 设置WebViewChromeClient；
		web_View.setWebChromeClient(new WebChromeClient());
		// Returning true after loadUrl keeps link navigation inside this WebView instead of
		// handing it to another app.
		web_View.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		web_View.loadUrl(url);
	}

	@Override
	protected void beforeInitView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web);
	}

	@Override
	protected void initListener() {
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				WebNewsContentActivity.this.finish();
			}
		});

	}

	@Override
	protected void initData() {

	}

	/**
	 * Shares the platform class's simple name, so the unqualified WebChromeClient in initView
	 * creates this subclass.
	 */
	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar hides; a later load, such as a followed link, shows it again because
			// the else branch restores it when it is gone.
			if (newProgress == 100) {
				progressbar.setVisibility(View.GONE);
			} else {
				if (progressbar.getVisibility() == View.GONE)
					progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(newProgress);
			}
		}
	}

}

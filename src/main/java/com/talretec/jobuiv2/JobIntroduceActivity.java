/*
 * Shows one job posting, picked by the "jobID" intent extra, and lets the user share it. Setup
 * runs in the order the BaseActivity hooks are overridden: the layout is set, the views are bound
 * and the share platforms are registered, then two requests start. The job request fills the page
 * and passes the company ID on to a second request for the company's contact rows. A separate
 * request on its own thread stores the share text and link in doc and url and applies them to
 * mController, which the share button then opens.
 */
package com.talretec.jobuiv2;

import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.domain.JobConditionArr;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawCompanyInfo;
import com.talretec.jobuiv2.object.RawJobContent;
import com.talretec.jobuiv2.object.RawRankShare;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.SharePlatformUtils;
import com.talretec.jobuiv2.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.sso.SinaSsoHandler;

import java.util.List;

public class JobIntroduceActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout back;
	private LinearLayout grade;
	private TextView Lin_goto_website;
	private TextView job_workplace;
	private TextView publish_time;
	private TextView job_education;
	private TextView job_type;
	private TextView job_payment;
	private TextView source_website;
	private TextView browse;
	private TextView follow;
	private TextView like;
	private TextView desc;
	private TextView position_name;
	private TextView companyName;
	private TextView address_desc;
	private TextView address;
	private TextView homePage_desc;
	private TextView homePage;
	private TextView phone_desc;
	private TextView phone;
	private TextView email_desc;
	private TextView email;
	private TextView linkMan_desc;
	private TextView linkMan;
	private TextView job_instruction_text;
	private RatingBar starNum;
	private LinearLayout job_desc;
	private LinearLayout job_search_instruction;
	private ImageView iv_companyLogo;
	private RelativeLayout rl_circleProgressBar;
	private RelativeLayout rl_address;
	private RelativeLayout rl_homePage;
	private RelativeLayout rl_phone;
	private RelativeLayout rl_email;
	private RelativeLayout rl_linkMan;

	private ImageView share;
	/**
	 * Share text from the share-content response; it stays null until a successful response
	 * arrives and keeps its last value when a later request fails.
	 */
	private String doc;
	/**
	 * Share link, filled and kept by the same rules as doc.
	 */
	private String url;
	private String jobContent;
	private String jobID;
	/**
	 * Set from the job response and used only as the key for the company contact request.
	 */
	private int companyID;
	/**
	 * The share controller, created once per activity and configured with the Sina SSO handler,
	 * platforms and content before the panel opens.
	 */
	UMSocialService mController;

	/**
	 * Condition entries from the job response; only the first entry is read, for degree, job type
	 * and pay.
	 */
	private List<JobConditionArr> jobConditionArrList;

	public JobIntroduceActivity() {
		mController = UMServiceFactory
				.getUMSocialService("com.umeng.share");
	}

	@Override
	public void beforeInitView() {
		// Android requires window features to be requested before any content is added, so this
		// call must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_jobintroduce);
	}

	@Override
	public void initView() {
		// 设置微博SSO handler
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		// The SSO handler is attached first, so the platforms registered here are added to a
		// controller that already has Sina login handling.
		SharePlatformUtils.addSharePlatform(this);
		findViewById();
	}

	/**
	 * Binds the views that exist at startup; the company contact views are bound later, in
	 * initGetCompanyContant, so those fields stay null until a company response passes its checks.
	 */
	private void findViewById() {
		companyName = (TextView) findViewById(R.id.tv_companyName);
		starNum = (RatingBar) findViewById(R.id.rating_bar);
		browse = (TextView) findViewById(R.id.browser);
		follow = (TextView) findViewById(R.id.follow);
		like = (TextView) findViewById(R.id.like);
		grade = (LinearLayout) findViewById(R.id.gra);

		iv_companyLogo = (ImageView) findViewById(R.id.iv_companyLogo);
		position_name = (TextView) findViewById(R.id.position_name);
		job_desc = (LinearLayout) findViewById(R.id.job_desc);
		rl_circleProgressBar = (RelativeLayout) findViewById(R.id.rl_circleProgressBar);

		// The job description block starts hidden, and nothing in this class shows it again.
		job_desc.setVisibility(View.GONE);
		back = (LinearLayout) findViewById(R.id.ll_back);
		desc = (TextView) findViewById(R.id.company_title);
		share = (ImageView) findViewById(R.id.share);
		desc.setText("查看职位");

		rl_linkMan = (RelativeLayout) findViewById(R.id.rl_linkMan);
		job_search_instruction = (LinearLayout) findViewById(R.id.job_search_instruction);
		job_instruction_text = (TextView) findViewById(R.id.job_instruction_text);
		job_workplace = (TextView) findViewById(R.id.job_workplace);
		publish_time = (TextView) findViewById(R.id.publish_time);
		job_education = (TextView) findViewById(R.id.job_education);
		job_type = (TextView) findViewById(R.id.job_type);
		job_payment = (TextView) findViewById(R.id.job_payment);
		source_website = (TextView) findViewById(R.id.source_website);
		Lin_goto_website = (TextView) findViewById(R.id.Lin_goto_website);

		linkMan_desc = (TextView) findViewById(R.id.linkMan_desc);
		linkMan = (TextView) findViewById(R.id.linkMan);

	}

	@Override
	public void initListener() {
		// back and share must already be bound by findViewById, or these calls would fail on null
		// fields.
		back.setOnClickListener(this);// 返回
		share.setOnClickListener(this);// 分享
	}

	@Override
	public void initData() {
		// getJobContent reads jobID from the intent before it sends its request, so it must run
		// before getShareContent, which passes the same jobID.
		getJobContent();
		getShareContent("job", jobID);

	}
	private void getJobContent() {
		// The progress overlay is hidden again in both success and error, so a failed request does
		// not leave the spinner up.
		rl_circleProgressBar.setVisibility(View.VISIBLE);
		jobID = getIntent().getStringExtra("jobID");
		WebDataService.getJobInfo(jobID, new StringCallBack() {

			@Override
			public void success(String response) {
				rl_circleProgressBar.setVisibility(View.GONE);
				initJobContent(response);
				Log.d("JobContent", response);
			}

			@Override
			public void error(WebDataException e) {
				rl_circleProgressBar.setVisibility(View.GONE);
				Log.e("Error", "Can not get JobContent:" + e.getMessage());
			}
		});
	}

	/**
	 * Parses the job JSON and fills each field, using "- -" where a text value is empty. It also
	 * starts the company contact request, and wires the link to the source site.
	 */
	private void initJobContent(String jsonResponse) {
		RawJobContent rawJobContent = GsonUtil
				.jobContentJsonToRaw(jsonResponse);
		jobContent = rawJobContent.getData().getJobContent();
		jobConditionArrList = rawJobContent.getData().getJobConditionArr();
		companyID = rawJobContent.getData().getCompanyID();
		position_name.setText(rawJobContent.getData().getJobName());
		int follower = rawJobContent.getData().getCompanyFollowNum();
		String browser = rawJobContent.getData().getCompanyViewNum();

        // options is not declared in this class, so it must come from BaseActivity; the image
        // loads asynchronously into the logo view.
        ImageLoader.getInstance().displayImage(rawJobContent.getData().getCompanySquareLogoURL(),iv_companyLogo, options);

        if(StringUtils.isEmpty(rawJobContent.getData().getCompanyName())){
			companyName.setVisibility(View.GONE);
		}else{
			companyName.setVisibility(View.VISIBLE);
			companyName.setText(rawJobContent.getData().getCompanyName());
		}

		// String.valueOf never returns an empty string, not even for null, which becomes "null",
		// so only the non-zero test decides whether the rating bar shows.
		if (!StringUtils.isEmpty(String.valueOf(rawJobContent.getData().getCompanyTotalGrade())) && rawJobContent.getData().getCompanyTotalGrade() != 0) {
			starNum.setVisibility(View.VISIBLE);
			starNum.setRating(rawJobContent.getData().getCompanyTotalGrade());
		} else {
			starNum.setVisibility(View.GONE);
		}
		// Four cases on view count and follower count: with browser "120" and follower 5 the text
		// is "120人浏览 / 5人关注"; with follower 0 it is "120人浏览  "; with browser empty and follower 5
		// it is "5人关注  "; with both missing the view is hidden. The last two text cases do not
		// change visibility, so the view keeps its layout default.
		if(!StringUtils.isEmpty(browser) && (follower != 0)){
			browse.setVisibility(View.VISIBLE);
			browse.setText(browser + "人浏览 / " + follower + "人关注");
		} else if (StringUtils.isEmpty(browser) && (follower == 0)){
			browse.setVisibility(View.GONE);
		} else if (!StringUtils.isEmpty(browser) && (follower == 0)){
			browse.setText(browser + "人浏览  ");
		} else if(StringUtils.isEmpty(browser) && (follower != 0)){
			browse.setText(follower + "人关注  ");
		}

		// The contact request depends on companyID, which is only known here after the job
		// response is parsed.
		getCompanyContact(companyID);

		if (StringUtils.isEmpty(jobContent)) {
			job_search_instruction.setVisibility(View.GONE);
		} else {
			job_search_instruction.setVisibility(View.VISIBLE);
			// The job text is treated as HTML, so its markup is rendered instead of shown as raw
			// tags.
			job_instruction_text.setText(Html.fromHtml(jobContent));
		}

		if (StringUtils.isEmpty(rawJobContent.getData().getWorkPlace())) {
			job_workplace.setText("- -");
		} else {
			job_workplace.setText(rawJobContent.getData().getWorkPlace());
		}
		//学历条件
		if (StringUtils.isEmpty(jobConditionArrList.get(0).getJobDegree())) {
			job_education.setText("- -");
		} else {
			job_education.setText(jobConditionArrList.get(0).getJobDegree());
		}
		//工作性质
		if (StringUtils.isEmpty(jobConditionArrList.get(0).getJobType())) {
			job_type.setText("- -");
		} else {
			job_type.setText(jobConditionArrList.get(0).getJobType());
		}
		//薪资
		if (StringUtils.isEmpty(jobConditionArrList.get(0).getJobPay())) {
			job_payment.setText("- -");
		} else {
			job_payment.setText(jobConditionArrList.get(0).getJobPay());
		}

		if (StringUtils.isEmpty(rawJobContent.getData().getPublishTime())) {
			publish_time.setText("- -");
		} else {
			publish_time.setText(rawJobContent.getData().getPublishTime());
		}

		//岗位来源
		if(StringUtils.isEmpty(rawJobContent.getData().getSourceAddr())){
			source_website.setText("- -");
		} else {
			source_website.setText(rawJobContent.getData().getSourceAddr());
		}

		// Shows or hides the row, label and value together, so a missing contact name leaves no
		// empty label behind.
		if(!StringUtils.isEmpty(rawJobContent.getData().getLinkName()) && !rawJobContent.getData().getLinkName().equals("")){
			rl_linkMan.setVisibility(View.VISIBLE);
			linkMan_desc.setVisibility(View.VISIBLE);
			linkMan.setVisibility(View.VISIBLE);

			linkMan.setText(rawJobContent.getData().getLinkName());
		}  else {
			linkMan.setVisibility(View.GONE);
			linkMan_desc.setVisibility(View.GONE);
			rl_linkMan.setVisibility(View.GONE);
		}

		//查看原网站
		final String source_url = rawJobContent.getData().getSourceUrl();
		Lin_goto_website.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (StringUtils.isEmpty(source_url)) return;
				Uri uri = Uri.parse(source_url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		rl_circleProgressBar.setVisibility(View.GONE);
	}

	/**
	 * Sends the company ID as a string; a failure is only logged, and the contact rows keep their
	 * layout visibility.
	 */
	private void getCompanyContact(int companyID) {

		String cid = String.valueOf(companyID);
		WebDataService.getCompanyInfo(cid, new StringCallBack() {

			@Override
			public void success(String response) {
				initGetCompanyContant(response);
				Log.d("CompanyContact", response);
			}

			@Override
			public void error(WebDataException e) {
				Log.e("Error", "Can not get CompanyContact:" + e.getMessage());
			}
		});
	}

	/**
	 * Returns early when parsing gives null or the company has no area entries, so the contact
	 * rows are updated only when both checks pass.
	 */
	private void initGetCompanyContant(String jsonResponse) {
		RawCompanyInfo rawCompanyInfo = GsonUtil
				.companyInfoJsonToRaw(jsonResponse);
		if (rawCompanyInfo == null
				|| CollectionUtils.isEmpty(rawCompanyInfo.getData()
						.getCompanyAreaList())) {
			return;
		}

		address_desc = (TextView) findViewById(R.id.address_desc);
		address = (TextView) findViewById(R.id.address);
		homePage_desc = (TextView) findViewById(R.id.homePage_desc);
		homePage = (TextView) findViewById(R.id.homePage);
		phone_desc = (TextView) findViewById(R.id.phone_desc);
		phone = (TextView) findViewById(R.id.phone);
		email_desc = (TextView) findViewById(R.id.email_desc);
		email = (TextView) findViewById(R.id.email);

		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_homePage = (RelativeLayout) findViewById(R.id.rl_homePage);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		rl_email = (RelativeLayout) findViewById(R.id.rl_email);

		// Each of the four contact items follows the same rule: a non-empty value shows its row,
		// label and value and sets the text, and otherwise all three are hidden.
		if(!StringUtils.isEmpty(rawCompanyInfo.getData().getAddress()) && !rawCompanyInfo.getData().getAddress().equals("")) {
			rl_address.setVisibility(View.VISIBLE);
			address.setVisibility(View.VISIBLE);
			address_desc.setVisibility(View.VISIBLE);

			address.setText(rawCompanyInfo.getData().getAddress());
		}  else {
			address.setVisibility(View.GONE);
			address_desc.setVisibility(View.GONE);
			rl_address.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(rawCompanyInfo.getData().getHomePage()) && !rawCompanyInfo.getData().getHomePage().equals("")) {
			rl_homePage.setVisibility(View.VISIBLE);
			homePage.setVisibility(View.VISIBLE);
			homePage_desc.setVisibility(View.VISIBLE);
			homePage.setText(rawCompanyInfo.getData().getHomePage());
		}  else {
			homePage.setVisibility(View.GONE);
			homePage_desc.setVisibility(View.GONE);
			rl_homePage.setVisibility(View.GONE);
		}

		if(!StringUtils.isEmpty(rawCompanyInfo.getData().getPhone()) && !rawCompanyInfo.getData().getPhone().equals("")) {
			rl_phone.setVisibility(View.VISIBLE);
			phone_desc.setVisibility(View.VISIBLE);
			phone.setVisibility(View.VISIBLE);
			phone.setText(rawCompanyInfo.getData().getPhone());
		}  else {
			phone.setVisibility(View.GONE);
			phone_desc.setVisibility(View.GONE);
			rl_phone.setVisibility(View.GONE);
		}
		if(!StringUtils.isEmpty(rawCompanyInfo.getData().getEmail()) && !rawCompanyInfo.getData().getEmail().equals("")) {
			rl_email.setVisibility(View.VISIBLE);
			email_desc.setVisibility(View.VISIBLE);
			email.setVisibility(View.VISIBLE);
			email.setText(rawCompanyInfo.getData().getEmail());
		}  else {
			email.setVisibility(View.GONE);
			email_desc.setVisibility(View.GONE);
			rl_email.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Closes this screen only; no result is returned.
		case R.id.ll_back:
			finish();
			break;
		case R.id.share:
			// The panel opens with the text and link fetched when the screen loaded; this request
			// fetches them again and applies them to mController if it answers while the page is open.
			getShareContent("job", jobID);
			// Applies the doc and url held right now, which are still null if no share response
			// has arrived yet.
			SharePlatformUtils.setShareContent(mController, doc, url);
			// The platform list is set on every click, before openShare, so the panel offers
			// exactly these five targets.
			mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
					SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA);
			mController.openShare(JobIntroduceActivity.this, false);
			break;
		default:
			break;
		}
	}
	protected void onPause() {
		super.onPause();
		// Umeng analytics needs onPause and onResume called in pairs to track each page session.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}

	/**
	 * Runs the share request on a new thread and ignores errors. On success it stores doc and url
	 * and pushes them into mController, but only when the response parsed and the activity is not
	 * finishing. The jobID parameter hides the field of the same name.
	 */
	private void getShareContent(String type, String jobID) {
		new Thread() {

			public void run() {
				WebDataService.getShareJobContents(type, jobID,
						new StringCallBack() {

							@Override
							public void success(String response) {
								RawRankShare rawData = GsonUtil
										.rawRankShareJsonToRaw(response);
								if(rawData != null && !isFinishing()) {
									doc = rawData.getData()
											.getDoc();
									url = rawData.getData()
											.getUrl();
									SharePlatformUtils.setShareContent(mController,doc, url);
								}

							}

							@Override
							public void error(WebDataException e) {
							}
						});
			}

		}.start();

	}

	/**
	 * Builds per-platform content from doc and url. Sina gets both joined into one text (doc "abc"
	 * and url "xyz" give "abcxyz"), while QQ and QZone each get doc as the text and url as a
	 * separate target link.
	 */
	private void setShareContent() {

		// 分享到新浪微博
		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(doc + url);
		mController.setShareMedia(sinaContent);

		// 分享到QQ
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(doc);
		qqShareContent.setTargetUrl(url);
		mController.setShareMedia(qqShareContent);

		// 分享到QQ空间
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(doc);
		qzone.setTargetUrl(url);
		mController.setShareMedia(qzone);
	}

}

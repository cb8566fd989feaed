/*
 * Builds the salary tab from one full request, then reloads only the job-salary section on demand.
 * initData reads companyID from the activity intent and calls getSalaryList. Its reply fills the
 * summary and distribution, the bonus and overtime text, the city row with job salaries, and the
 * shared pay records, and each section hides itself when it has no data. The job section keeps its
 * state across calls in jobList, cityName and nextPage. The three lists are handed to adapters in
 * initView, so they are cleared and refilled in place, and initView must run before initData,
 * which uses pb_loading.
 */
package com.talretec.jobuiv2.fragment;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.adapter.CompanyPayListAdapter;
import com.talretec.jobuiv2.adapter.SalaryJobListAdapater;
import com.talretec.jobuiv2.adapter.SalaryListAdapater;
import com.talretec.jobuiv2.base.BaseFragment;
import com.talretec.jobuiv2.custom.AutoAdjustHeightListView;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.model.salary.AnnualBonus;
import com.talretec.jobuiv2.model.salary.CompanyPayList;
import com.talretec.jobuiv2.model.salary.CompanySalaryData;
import com.talretec.jobuiv2.model.salary.JobSalaryData;
import com.talretec.jobuiv2.model.salary.SalaryCityList;
import com.talretec.jobuiv2.model.salary.SalaryInterval;
import com.talretec.jobuiv2.model.salary.SalaryIntervalList;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.AndroidUtils;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.talretec.jobuiv2.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司主页的薪酬标签：工资概况和分布、年终奖与加班、各职位的工资（可按城市筛选，"查看更多"翻页）
 * 和网友分享的工资。每一块没有数据时隐藏。
 */
public class Fragment_CompanySaraly extends BaseFragment implements View.OnClickListener {

	private LinearLayout ll_summary, ll_job, ll_share, ll_city;
	private TextView tv_average, tv_range, tv_most, tv_bonus, tv_more, tv_empty;
	private ProgressBar pb_loading;
	private AutoAdjustHeightListView lv_interval, lv_job, lv_share;
	private List<SalaryIntervalList> intervalList = new ArrayList<SalaryIntervalList>();
	private List<JobSalaryData> jobList = new ArrayList<JobSalaryData>();
	private List<CompanyPayList> payList = new ArrayList<CompanyPayList>();
	private SalaryListAdapater salaryListAdapater;
	private SalaryJobListAdapater salaryJobListAdapater;
	private CompanyPayListAdapter companyPayListAdapter;
	/**
	 * Read from the intent in initData and sent unchanged to every salary request.
	 */
	private String companyID;
	/**
	 * 职位工资当前筛选的城市，"" 为全部城市
	 */
	private String cityName = "";
	/**
	 * 职位工资的下一页，0 表示没有更多
	 */
	private int nextPage = 0;

	@Override
	public int getLayoutResourceId() {
		return R.layout.fragment_company_salary;
	}

	@Override
	public void initView() {
		ll_summary = (LinearLayout) getView().findViewById(R.id.ll_salary_summary);
		ll_job = (LinearLayout) getView().findViewById(R.id.ll_salary_job);
		ll_share = (LinearLayout) getView().findViewById(R.id.ll_salary_share);
		ll_city = (LinearLayout) getView().findViewById(R.id.ll_salary_city);
		tv_average = (TextView) getView().findViewById(R.id.tv_salary_average);
		tv_range = (TextView) getView().findViewById(R.id.tv_salary_range);
		tv_most = (TextView) getView().findViewById(R.id.tv_salary_most);
		tv_bonus = (TextView) getView().findViewById(R.id.tv_salary_bonus);
		tv_more = (TextView) getView().findViewById(R.id.tv_salary_more);
		tv_empty = (TextView) getView().findViewById(R.id.tv_salary_empty);
		pb_loading = (ProgressBar) getView().findViewById(R.id.pb_salary);
		lv_interval = (AutoAdjustHeightListView) getView().findViewById(R.id.lv_salary_interval);
		lv_job = (AutoAdjustHeightListView) getView().findViewById(R.id.lv_salary_job);
		lv_share = (AutoAdjustHeightListView) getView().findViewById(R.id.lv_salary_share);
		salaryListAdapater = new SalaryListAdapater(intervalList, activity);
		salaryJobListAdapater = new SalaryJobListAdapater(jobList, activity);
		companyPayListAdapter = new CompanyPayListAdapter(payList, activity);
		lv_interval.setAdapter(salaryListAdapater);
		lv_job.setAdapter(salaryJobListAdapater);
		lv_share.setAdapter(companyPayListAdapter);
	}

	@Override
	public void initListener() {
		tv_more.setOnClickListener(this);
	}

	@Override
	public void initData() {
		companyID = activity.getIntent().getStringExtra("companyID");
		// An empty cityName equals the tag of the first city entry, so that entry is marked as
		// selected after each full load.
		cityName = "";
		pb_loading.setVisibility(View.VISIBLE);
		getSalaryList();
	}

	private void getSalaryList() {
		WebDataService.getSalaryListData(activity, companyID, new StringCallBack() {
			@Override
			public void success(String response) {
				pb_loading.setVisibility(View.GONE);
				// getData() is used without a null check, so a reply with no data object throws
				// here.
				CompanySalaryData.Data data = GsonUtil.companySalaryJsonToRaw(response).getData();
				showSalaryInterval(data.getSalaryInterval());
				showAnnualBonus(data.getAnnualBonus());
				// The city row must be built before showJobs, because showJobs keeps the job
				// section visible when the row has entries even if there are no jobs.
				initCityList(data.getSalaryCityList());
				jobList.clear();
				if (!CollectionUtils.isEmpty(data.getJobSalaryData())) {
					jobList.addAll(data.getJobSalaryData());
				}
				// nextPage must be set before showJobs, which reads it to decide whether to show
				// tv_more.
				nextPage = data.getNextPage();
				showJobs();
				payList.clear();
				if (!CollectionUtils.isEmpty(data.getCompanyPayList())) {
					payList.addAll(data.getCompanyPayList());
				}
				ll_share.setVisibility(payList.isEmpty() ? View.GONE : View.VISIBLE);
				companyPayListAdapter.notifyDataSetChanged();
				// 四块都没有时显示提示
				if (ll_summary.getVisibility() == View.GONE && tv_bonus.getVisibility() == View.GONE
						&& ll_job.getVisibility() == View.GONE && ll_share.getVisibility() == View.GONE) {
					tv_empty.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void error(WebDataException e) {
				pb_loading.setVisibility(View.GONE);
				Log.d("Fragment_CompanySaraly", e.getMessage());
			}
		});
	}

	/**
	 * 工资概况：平均工资、范围和样本数、人数最多的区间，以及各区间的比例
	 */
	private void showSalaryInterval(SalaryInterval salaryInterval) {
		// The average is what decides the whole summary: with no average, the range, distribution
		// and most-common line are not considered at all.
		if (salaryInterval == null || StringUtils.isEmpty(salaryInterval.getAverage())) {
			ll_summary.setVisibility(View.GONE);
			return;
		}
		ll_summary.setVisibility(View.VISIBLE);
		tv_average.setText("平均工资：￥" + salaryInterval.getAverage());
		// The range needs both ends, while the sample count is optional; with no count, the line
		// ends at the maximum salary.
		if (StringUtils.isEmpty(salaryInterval.getMinSalary()) || StringUtils.isEmpty(salaryInterval.getMaxSalary())) {
			tv_range.setVisibility(View.GONE);
		} else {
			tv_range.setVisibility(View.VISIBLE);
			// 例如 "工资范围：￥3000 - ￥20000（36份样本）"
			String sample = StringUtils.isEmpty(salaryInterval.getSampleTotalNum()) ? ""
					: "（" + salaryInterval.getSampleTotalNum() + "份样本）";
			tv_range.setText("工资范围：￥" + salaryInterval.getMinSalary() + " - ￥" + salaryInterval.getMaxSalary() + sample);
		}
		intervalList.clear();
		// The distribution needs both the server flag and a non-empty list, and the most-common
		// line is shown only alongside it.
		if (salaryInterval.isShowSalaryInterval() && !CollectionUtils.isEmpty(salaryInterval.getSalaryIntervalList())) {
			intervalList.addAll(salaryInterval.getSalaryIntervalList());
			lv_interval.setVisibility(View.VISIBLE);
			if (StringUtils.isEmpty(salaryInterval.getMaxPercentSalary())) {
				tv_most.setVisibility(View.GONE);
			} else {
				tv_most.setVisibility(View.VISIBLE);
				// For example, a maxPercent of 35 and a maxPercentSalary of "5000-8000" give
				// "35%的人工资在 ￥5000-8000". Only the salary part is checked for emptiness.
				tv_most.setText(salaryInterval.getMaxPercent() + "%的人工资在 ￥" + salaryInterval.getMaxPercentSalary());
			}
		} else {
			lv_interval.setVisibility(View.GONE);
			tv_most.setVisibility(View.GONE);
		}
		// Runs on both branches, because intervalList was cleared either way.
		salaryListAdapater.notifyDataSetChanged();
	}

	/**
	 * 年终奖与加班的比例，例如 "有年终奖：60%（12人）  没有：40%"
	 */
	private void showAnnualBonus(AnnualBonus annualBonus) {
		// Only a null object hides the line; a present object prints all six values as they come.
		if (annualBonus == null) {
			tv_bonus.setVisibility(View.GONE);
			return;
		}
		tv_bonus.setVisibility(View.VISIBLE);
		tv_bonus.setText("有年终奖：" + annualBonus.getAnnualBonusNumPercent() + "%（" + annualBonus.getAnnualBonusNum()
				+ "人）  没有：" + annualBonus.getNoAnnualBonusPercent() + "%\n"
				+ "要加班：" + annualBonus.getOverTimeNumPercent() + "%（" + annualBonus.getOverTimeNum()
				+ "人）  不加班：" + annualBonus.getNoOverTimePercent() + "%");
	}

	/**
	 * 城市筛选：第一个是"全部"，其后是有工资数据的城市；没有城市时不显示这一行
	 */
	private void initCityList(List<SalaryCityList> salaryCityList) {
		// Clearing first keeps a reload from adding the entries twice. With no cities the row
		// stays empty, and showJobs sees zero children.
		ll_city.removeAllViews();
		if (CollectionUtils.isEmpty(salaryCityList)) {
			return;
		}
		// The empty tag is the "all cities" keyword that cityListener copies into cityName.
		addCityView("全部", "");
		for (SalaryCityList city : salaryCityList) {
			// The city name serves as both the label and the tag, and the tag is what gets sent as
			// the filter.
			addCityView(city.getCityName(), city.getCityName());
		}
		markSelectedCity();
	}

	private void addCityView(String text, String cityKw) {
		TextView cityView = new TextView(activity);
		// 8dp is converted to pixels, then used as padding on all four sides.
		int padding = AndroidUtils.dpToPx(8, activity);
		cityView.setPadding(padding, padding, padding, padding);
		cityView.setText(text);
		cityView.setTag(cityKw);
		cityView.setOnClickListener(cityListener);
		ll_city.addView(cityView);
	}

	private void markSelectedCity() {
		// Every entry is recolored, not just the tapped one, so the previously selected city goes
		// back to grey.
		for (int i = 0; i < ll_city.getChildCount(); i++) {
			TextView cityView = (TextView) ll_city.getChildAt(i);
			int color = cityName.equals(cityView.getTag()) ? R.color.cyan : R.color.grey_text;
			cityView.setTextColor(activity.getResources().getColor(color));
		}
	}

	/**
	 * 点一个城市：从第一页重新取这个城市的职位工资
	 */
	private View.OnClickListener cityListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cityName = (String) v.getTag();
			markSelectedCity();
			// Page 1 makes getJobListMore replace the job list rather than append to it.
			getJobListMore(1);
		}
	};

	private void getJobListMore(final int page) {
		// Hiding the "more" text while a request is pending keeps it from being tapped again for
		// the same page.
		tv_more.setVisibility(View.GONE);
		WebDataService.getJobListMoveData(activity, companyID, cityName, page, new StringCallBack() {
			@Override
			public void success(String response) {
				CompanySalaryData.Data data = GsonUtil.companySalaryJsonToRaw(response).getData();
				// 第一页替换列表，之后的页接在后面
				if (page == 1) {
					jobList.clear();
				}
				if (!CollectionUtils.isEmpty(data.getJobSalaryData())) {
					jobList.addAll(data.getJobSalaryData());
				}
				// A nextPage of 0 hides "more" in showJobs.
				nextPage = data.getNextPage();
				showJobs();
			}

			@Override
			public void error(WebDataException e) {
				// nextPage still holds its value from before the request, so "more" comes back for
				// a retry only if there was a next page.
				tv_more.setVisibility(nextPage > 0 ? View.VISIBLE : View.GONE);
				Log.d("Fragment_CompanySaraly", e.getMessage());
			}
		});
	}

	private void showJobs() {
		// The section stays visible while the city row has entries, so the user can switch to
		// another city even when the current filter returns no jobs.
		if (jobList.isEmpty() && ll_city.getChildCount() == 0) {
			ll_job.setVisibility(View.GONE);
		} else {
			ll_job.setVisibility(View.VISIBLE);
		}
		tv_more.setVisibility(nextPage > 0 ? View.VISIBLE : View.GONE);
		salaryJobListAdapater.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_salary_more:
			// nextPage is positive here, because tv_more is made visible only when nextPage > 0.
			getJobListMore(nextPage);
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Analytics page start and end are paired under the same name in onResume and onPause.
		MobclickAgent.onPageStart("Fragment_CompanySaraly");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Fragment_CompanySaraly");
	}
}

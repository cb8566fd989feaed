/*
 * Lists a company's open jobs page by page. requestPage fetches countPage jobs of one page for the
 * numeric company ID. addPage appends the parsed jobs to the inherited allList and returns the
 * server total, and CompanyJobAdapter is built on that same allList.
 */
package com.talretec.jobuiv2.fragment;

import android.widget.BaseAdapter;

import com.talretec.jobuiv2.R;
import com.talretec.jobuiv2.adapter.CompanyJobAdapter;
import com.talretec.jobuiv2.domain.CompanyJob;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.object.RawCompanyJob;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;

import java.util.List;

/**
 * 公司主页的招聘标签：公司的职位，分页加载。点一行由 CompanyJobAdapter 打开 JobIntroduceActivity。
 */
public class Fragment_CompanyInvite extends CompanyTabListFragment<CompanyJob> {

	public Fragment_CompanyInvite() {
		super(R.layout.fragment_company_invite, R.id.lv_invite, R.id.tv_invite_empty, R.id.pb_invite);
	}

	@Override
	protected BaseAdapter createAdapter() {
		return new CompanyJobAdapter(allList, activity);
	}

	@Override
	protected void requestPage(int page, StringCallBack callBack) {
		// Unlike the gallery call, this one also sends the page size, countPage. The argument
		// order is page, size, then company ID.
		WebDataService.getCompanyJob(page, countPage, Integer.parseInt(companyID), callBack);
	}

	@Override
	protected int addPage(String response) {
		RawCompanyJob rawCompanyJob = GsonUtil.companyJobJsonToRaw(response);
		List<CompanyJob> jobList = rawCompanyJob.getData().getJobList();
		if (!CollectionUtils.isEmpty(jobList)) {
			allList.addAll(jobList);
		}
		// A null jobList is skipped above, but totalNum is still returned.
		return rawCompanyJob.getData().getTotalNum();
	}
}

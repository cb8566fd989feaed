/*
 * Backs a ViewPager with a fixed list of ready-made fragments. Page i is fragment i, and its tab
 * title is titles[i], so titles needs at least as many entries as the list or the title lookup
 * throws.
 */
package com.talretec.jobuiv2.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的tab页：第i页是fragmentList的第i个，标题是titles的第i个（PagerSlidingTabStrip读getPageTitle）
 */
public class TabsPagerAdapter extends FragmentPagerAdapter {

	private List<? extends Fragment> fragmentList;
	private String[] titles;

	public TabsPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, String[] titles) {
		super(fm);
		this.fragmentList = fragmentList;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		// The same instances are handed back each time; FragmentPagerAdapter asks for a page only
		// when its manager does not already hold that fragment.
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}

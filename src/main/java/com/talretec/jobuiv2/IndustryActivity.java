/*
 * Lets the user pick an industry from lists fetched once for the whole country. The response fills
 * a header grid of hot industries and a full list sorted by the pinyin of each name. A side bar of
 * letters jumps within the full list. Tapping an entry in either stores the name in
 * BaseApplication, broadcasts INDUSTRYISCHANGE with the name under the extra "industry", and
 * closes the screen.
 */
package com.talretec.jobuiv2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretec.jobuiv2.adapter.SortAdapter;
import com.talretec.jobuiv2.adapter.SpellAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.custom.SideBar2;
import com.talretec.jobuiv2.domain.SortModel;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.myjava.CharacterParser;
import com.talretec.jobuiv2.myjava.PinyinComparator;
import com.talretec.jobuiv2.object.RawIndustry;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IndustryActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout back;
	private TextView desc;
	private TextView cityName;
	private View header;
	private TextView hot;
	private GridView spell;
	private	 TextView city_location;
    /**
     * Empty filter sent with the industry request; nothing here changes it.
     */
    private String industry = "";
    /**
     * Action of the broadcast sent when an industry is chosen.
     */
    public static final String INDUSTRYISCHANGE = "action.talretec.industryIsChange";
	private List<String> hotIndustryList;
	private SortAdapter adapter;
	private SpellAdapter spellAdapter;
	private CharacterParser characterParser;
	/**
	 * Full industry list after filledData and the pinyin sort; the adapter shows it in this order.
	 */
	private List<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;
	private ListView sortListView;
	private SideBar2 sideBar;
	private TextView dialog;

	@Override
	protected void beforeInitView() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_industry);
	}

	@Override
	protected void initView() {

		// The header's cityName view is hidden, its location text is set to a fixed value, and its
		// title becomes the hot-industry label. The header joins the list only when the response
		// arrives.
		header = LayoutInflater.from(this).inflate(R.layout.item_header, null);
		cityName = (TextView) header.findViewById(R.id.cityName);
		cityName.setVisibility(View.GONE);
		spell = (GridView) header.findViewById(R.id.hot_city);
		hot = (TextView) header.findViewById(R.id.hot);
		//显示定位城市的textview；
		city_location = (TextView) header.findViewById(R.id.city_location);
		city_location.setText("不限");
		back = (LinearLayout) findViewById(R.id.ll_back);
		desc = (TextView) findViewById(R.id.company_title);
		desc.setText("行业选择");
		hot.setText("热门行业");
        characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sortListView = (ListView) findViewById(R.id.lv_industry);
		sideBar = (SideBar2) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
	}

	@Override
	protected void initListener() {
		sideBar.setOnTouchingLetterChangedListener(new SideBar2.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched letter is used. The adapter position is
				// one more in the list, below the header. If no item starts with it (-1), or no full
				// list has arrived yet, the list jumps to the top.
				int position = adapter == null ? -1 : adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position + 1);
				} else {
					sortListView.setSelection(0);
				}
			}
		});
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Subtracts 1 because the header takes list position 0, which picks nothing. This
				// holds because the header is added just before the full list is built.
				if (position == 0) {
					return;
				}
				String industry = ((SortModel) adapter.getItem(position-1)).getName();
				BaseApplication.getInstance().setIndustry(industry);
				Intent intent = new Intent(INDUSTRYISCHANGE);
                intent.putExtra("industry",industry);
				// The broadcast is sent before finish, so listeners get the choice as this screen
				// closes.
				sendBroadcast(intent);
				finish();

			}
		});
		// Grid positions map straight to spellAdapter items, since the grid has no header.
		spell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String industry = (String) spellAdapter.getItem(position);
				BaseApplication.getInstance().setIndustry(industry);
				Intent intent = new Intent(INDUSTRYISCHANGE);
                intent.putExtra("industry",industry);
				sendBroadcast(intent);
				finish();
			}
		});


		back.setOnClickListener(this);
		
	}

	@Override
	protected void initData() {
		// The first argument is a fixed whole-country value, so the same lists come back wherever
		// the user is.
		WebDataService.ChangeIndustry("全国", industry, new StringCallBack() {
			@Override
			public void success(String response) {
				RawIndustry rawData = GsonUtil.changeIndustryToRaw(response);

				//行业集合为空或者集合个数为空时，隐藏grid_view
				if (rawData != null && CollectionUtils.isEmpty(rawData.getData().getHotIndustry()) == false) {
					spell.setVisibility(View.VISIBLE);
					hot.setVisibility(View.VISIBLE);
					hotIndustryList = rawData.getData().getHotIndustry();
					spellAdapter = new SpellAdapter(hotIndustryList, IndustryActivity.this);
					spell.setAdapter(spellAdapter);
				}else{
					spell.setVisibility(View.GONE);
					hot.setVisibility(View.GONE);
				}
				// The header is added before the full-list adapter is set, so it always sits
				// above the sorted items, with or without hot industries.
				sortListView.addHeaderView(header);

				if (rawData != null && CollectionUtils.isEmpty(rawData.getData().getAllIndustryList()) == false) {
					SourceDateList = filledData(rawData.getData().getAllIndustryList());
					// Sorting after filledData puts the list in pinyin order before the adapter
					// and side bar use it.
					Collections.sort(SourceDateList, pinyinComparator);
					adapter = new SortAdapter(IndustryActivity.this, SourceDateList);
					sortListView.setAdapter(adapter);
					// The side bar's letter popup is connected only when a full list arrived.
					sideBar.setTextView(dialog);
				}
				
			}
			@Override
			public void error(WebDataException error) {    
				// A failed request is only printed. The header is not added and both lists stay
				// empty.
				System.out.println("-----------"+error.getMessage());

			}
		});
	}
	/**
	 * Wraps each name in a SortModel with a one-letter key for the side bar. The key is the first
	 * character of the name's pinyin, upper-cased, if it is A to Z, and "#" otherwise. Example: a
	 * spelling starting with 'h' gives "H", and one starting with '1' gives "#". Input order is
	 * kept, and sorting happens afterwards.
	 */
	private List<SortModel> filledData(List<String> date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		
		for (int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date.get(i));
			// 汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i));
			String sortString = pinyin.substring(0, 1).toUpperCase();
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}

			mSortList.add(sortModel);
		}
		return mSortList;

	}
	@Override
	public void onClick(View v) {
		// Only back is given this listener, so any click here closes the screen without choosing.
		finish();

	}
	@Override
	protected void onPause() {
		super.onPause();
		// Reports pause and resume to the Umeng analytics agent.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}

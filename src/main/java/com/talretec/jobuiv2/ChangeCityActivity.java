/*
 * Lets the user pick a city from a list sorted by pinyin. The header above the list shows the
 * current city from the application object and a grid of hot cities, and one web request made in
 * the data step fills both lists. Picking a city in either list stores it on the application
 * object, commits it as "userChangeCity" in the "config" preferences, broadcasts CITYISCHANGE with
 * the name in the "cityName" extra and closes the screen. A letter side bar scrolls the list to
 * the first city under the touched letter.
 */
package com.talretec.jobuiv2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talretec.jobuiv2.adapter.SortAdapter;
import com.talretec.jobuiv2.adapter.SpellAdapter;
import com.talretec.jobuiv2.base.BaseActivity;
import com.talretec.jobuiv2.base.BaseApplication;
import com.talretec.jobuiv2.custom.SideBar;
import com.talretec.jobuiv2.domain.SortModel;
import com.talretec.jobuiv2.exception.WebDataException;
import com.talretec.jobuiv2.interfacer.StringCallBack;
import com.talretec.jobuiv2.myjava.CharacterParser;
import com.talretec.jobuiv2.myjava.PinyinComparator;
import com.talretec.jobuiv2.object.RawCity;
import com.talretec.jobuiv2.service.WebDataService;
import com.talretec.jobuiv2.util.CollectionUtils;
import com.talretec.jobuiv2.util.GsonUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择城市
 */
public class ChangeCityActivity extends BaseActivity implements OnClickListener
{
	private ListView sortListView;
	private LinearLayout back;
	private SortAdapter adapter;
	private TextView desc;
	private TextView dialog;
	private SideBar sideBar;
	private SpellAdapter spellAdapter;
	private GridView spell;
	private TextView cityName;
	private View header;
	private TextView hot;
	private CharacterParser characterParser;
	/**
	 * The sorted rows handed to SortAdapter. In the list view each row sits one position below its
	 * index here, because the header takes position 0.
	 */
	private List<SortModel> SourceDateList;
	private PinyinComparator pinyinComparator;
	/**
	 * Passed as the first argument of the city request.
	 */
	private String type = "index";
	private SharedPreferences sp;
	/**
	 * Shared by both click handlers. commit() writes synchronously, so the chosen city is saved
	 * before the broadcast is sent.
	 */
	private SharedPreferences.Editor ed;
	private List<String> hotCityList;
	
	@Override
	protected void beforeInitView()
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_changecity);
	}

	@Override
	protected void initView()
	{
		sp = getSharedPreferences("config", MODE_PRIVATE);
		ed = sp.edit();
		header = LayoutInflater.from(this).inflate(R.layout.item_header, null);
		cityName = (TextView) header.findViewById(R.id.cityName);
		spell = (GridView) header.findViewById(R.id.hot_city);
		hot = (TextView) header.findViewById(R.id.hot);
		hot.setText("热门城市");
		
		String city = BaseApplication.getInstance().getCity();
		cityName.setText(city);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sortListView = (ListView) findViewById(R.id.country_lvcountry);
		
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		back = (LinearLayout) findViewById(R.id.ll_back);
		desc = (TextView) findViewById(R.id.company_title);
		desc.setText("地区选择");
	}

	@Override
	protected void initListener()
	{
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener(){
			
			@Override
			public void onTouchingLetterChanged(String s) {
				
				// The touched letter maps to the first adapter position whose sort letter matches;
				// the list has the header on top, so its row is one further down. -1 means no city
				// starts with that letter, so the list jumps to the top instead. Before the city list
				// arrives there is no adapter and the touch does nothing.
				if(adapter == null) return;
				int position = adapter.getPositionForSection(s.charAt(0));
				if(position != -1){
					sortListView.setSelection(position + 1);
				}else{
					sortListView.setSelection(0);
				}
				
			}
		});
		sortListView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				//列表带有头部，所以用adapter.getItem(position-1)来获取当前position所对应的对象
				if(position == 0) return; // the header row is no city
				// The city is set on the application object and also persisted in preferences
				// before the broadcast goes out.
				BaseApplication.getInstance().setCity(((SortModel)adapter.getItem(position-1)).getName());
				ed.putString("userChangeCity", ((SortModel)adapter.getItem(position-1)).getName()).commit();
				// Any receiver registered for this action gets the chosen name in the "cityName"
				// extra.
				Intent intent = new Intent(ChangeCityActivity.CITYISCHANGE);
				intent.putExtra("cityName", ((SortModel)adapter.getItem(position-1)).getName());
				sendBroadcast(intent);
				
				finish();
			}
			
		});
		spell.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The grid has no header, so its positions index hotCityList directly.
				BaseApplication.getInstance().setCity((String)spellAdapter.getItem(position));
				ed.putString("userChangeCity", (String)spellAdapter.getItem(position)).commit();
				Intent intent = new Intent(ChangeCityActivity.CITYISCHANGE);
				intent.putExtra("cityName", (String)spellAdapter.getItem(position));
				sendBroadcast(intent);
				
				finish();
			}
			
		});
		back.setOnClickListener(this);
		
	}

	@Override
	protected void initData()
	{
		// Requests the city data with type "index" for the region "全国"; one response carries both
		// the hot cities and the full city list.
		WebDataService.ChangeCity(type, "全国", new StringCallBack()
		{
			@Override
			public void success(String response)
			{
				// The parsed result may be null, and the checks below treat that like an empty
				// response.
				RawCity rawData = GsonUtil.changeCityToRaw(response);
				// Without hot cities, the grid and its label are hidden; the header and the full
				// list are set up either way.
				if(rawData == null || CollectionUtils.isEmpty(rawData.getData().getHotCity()))
				{
					spell.setVisibility(View.GONE);
					hot.setVisibility(View.GONE);
				}else
				{
					hotCityList = rawData.getData().getHotCity();
					spellAdapter = new SpellAdapter(hotCityList, ChangeCityActivity.this);
					spell.setAdapter(spellAdapter);
				}
				// The header is added before setAdapter below. That keeps the position-1 lookup in
				// the list click handler matching the rows.
				sortListView.addHeaderView(header);
				// With no cities, no adapter is created, so side-bar touches return early and the
				// letter view is never attached.
				if(rawData != null && !CollectionUtils.isEmpty(rawData.getData().getCityList()))
				{
					SourceDateList = filledData(rawData.getData().getCityList());
					
					// 根据a-z进行排序源数据
					Collections.sort(SourceDateList, pinyinComparator);
					adapter = new SortAdapter(ChangeCityActivity.this, SourceDateList);
					sortListView.setAdapter(adapter);
					
					
					// The letter view is handed to the side bar only once the list it scrolls has
					// been filled.
					sideBar.setTextView(dialog);
					
				}
				
			}

			@Override
			public void error(WebDataException e)
			{
				// Failures are only logged; the screen stays open with whatever it already shows.
				Log.e(TAG, e.getMessage());
			}
		});
	}
	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(List<String> date){
		// Builds one row per name, in input order. Each name is converted to pinyin, and the row's
		// sort letter is the upper-cased first pinyin character if it is A to Z, otherwise "#".
		// For example, pinyin starting with "s" gives "S", and pinyin starting with a digit gives
		// "#".
		List<SortModel> mSortList = new ArrayList<SortModel>();
		
		for(int i=0; i<date.size(); i++){
			SortModel sortModel = new SortModel();
			sortModel.setName(date.get(i));
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i));
			String sortString = pinyin.substring(0, 1).toUpperCase();
			
			// 正则表达式，判断首字母是否是英文字母
			if(sortString.matches("[A-Z]")){
				sortModel.setSortLetters(sortString.toUpperCase());
			}else{
				sortModel.setSortLetters("#");
			}
			
			mSortList.add(sortModel);
		}
		return mSortList;
		
	}
	@Override
	public void onClick(View v)
	{
		// Only the back row registers this listener, so any click here closes the screen.
		finish();	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Broadcast action sent after a city is chosen, from either the list or the hot-city grid.
	 */
	public static String CITYISCHANGE = "action.talretec.cityIsChange";
}

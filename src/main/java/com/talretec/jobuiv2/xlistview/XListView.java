/*
 * The list handles its own touch events to grow a header by a damped share of downward drags at
 * the top, and listens to its own scroll state to start loading at the end. Touch handling, scroll
 * callbacks, and the public enable and stop methods share the mPullRefreshing and mPullLoading
 * flags. Those flags keep a refresh or load from starting again until the page calls the matching
 * stop method. The header's shown height lives in the inner content's layout params, which two
 * helpers read and write.
 */
package com.talretec.jobuiv2.xlistview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新头部和"查看更多"底部的ListView。
 * 刷新头部在构造时作为第一个头部加入（列表位置0，不可点击），所以页面自己加的头部从位置1开始；
 * 底部在setAdapter时加入。下拉超过头部高度后松手调onRefresh，点底部或（开启自动加载时）
 * 滑到底停下调onLoadMore；页面拿到数据后调stopRefresh / stopLoadMore 复原。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * The header grows by the finger's move divided by this, so a pull feels heavy.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final String HINT_NORMAL = "下拉刷新";
	private static final String HINT_READY = "松开刷新数据";
	private static final String HINT_REFRESHING = "正在刷新...";
	private static final String FOOTER_NORMAL = "查看更多";
	private static final String FOOTER_LOADING = "正在加载...";

	/**
	 * -1 means no gesture is being tracked; it is reset when a touch ends.
	 */
	private float mLastY = -1;
	private IXListViewListener mListViewListener;

	// 下拉刷新的头部
	private LinearLayout mHeaderContent;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * Full height of the header content; pulling it out this far arms a refresh.
	 */
	private int mHeaderHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;

	// 加载更多的底部
	private LinearLayout mFooterView;
	private TextView mFooterHint;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private boolean mEnableAutoLoad = false;
	/**
	 * Set once the footer has been added, so a second setAdapter call does not add it again.
	 */
	private boolean mIsFooterReady = false;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// The list is its own scroll listener. A listener set later through setOnScrollListener
		// would replace it and end the auto-load check.
		super.setOnScrollListener(this);
		// For example, at a density of 2 the full header height is 120 px.
		mHeaderHeight = dp(60);

		// The outer layout is the list's header; only the inner content changes height, since a
		// list header itself keeps its space even when hidden.
		LinearLayout header = new LinearLayout(context);
		mHeaderContent = new LinearLayout(context);
		mHeaderContent.setOrientation(LinearLayout.VERTICAL);
		mHeaderContent.setGravity(Gravity.CENTER);
		mHeaderHint = newText(context, HINT_NORMAL, 14);
		mHeaderTime = newText(context, "", 12);
		mHeaderContent.addView(mHeaderHint);
		mHeaderContent.addView(mHeaderTime);
		// The content starts at height 0, so the header takes no space until it is pulled.
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0));
		// A false here makes the header row unselectable, so taps on it are not item clicks.
		addHeaderView(header, null, false);

		mFooterView = new LinearLayout(context);
		mFooterHint = newText(context, FOOTER_NORMAL, 14);
		mFooterHint.setPadding(0, dp(12), 0, dp(12));
		mFooterView.addView(mFooterHint, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// The hint stays hidden until setPullLoadEnable(true) shows it and wires its click.
		mFooterHint.setVisibility(View.GONE);
	}

	private TextView newText(Context context, String text, int sp) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		textView.setTextColor(Color.parseColor("#888888"));
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	private int dp(int dps) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps,
				getResources().getDisplayMetrics());
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the first adapter, so it always stays the last row.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/**
	 * 开启或关闭下拉刷新
	 */
	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			// Disabling collapses any partly pulled or refreshing header. It does not clear
			// mPullRefreshing.
			setHeaderVisibleHeight(0);
		}
	}

	/**
	 * 开启或关闭加载更多：关闭时底部不显示也不能点
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterHint.setVisibility(View.GONE);
			mFooterHint.setOnClickListener(null);
		} else {
			// Clears a load left in progress so the footer can be clicked again.
			mPullLoading = false;
			mFooterHint.setText(FOOTER_NORMAL);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 开启后滑到列表底部停下时自动加载更多（加载更多也要开启）
	 */
	public void setAutoLoadEnable(boolean enable) {
		mEnableAutoLoad = enable;
	}

	/**
	 * 刷新完成，收起头部
	 */
	public void stopRefresh() {
		// This is a no-op unless a refresh is running, so pages can call it after every answer.
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderVisibleHeight(0);
		}
	}

	/**
	 * 加载完成，底部恢复"查看更多"
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterHint.setText(FOOTER_NORMAL);
		}
	}

	/**
	 * 头部显示的上次刷新时间
	 */
	public void setRefreshTime(String time) {
		mHeaderTime.setText("最近更新：" + time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderVisibleHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		// Clamped because upward drags produce negative deltas.
		lp.height = Math.max(0, height);
		mHeaderContent.setLayoutParams(lp);
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderHint.setText(HINT_REFRESHING);
		// The header is held open at full height. The touch code skips moving it while
		// mPullRefreshing is set.
		setHeaderVisibleHeight(mHeaderHeight);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Guards against a footer click and an auto-load firing together.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooterHint.setText(FOOTER_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If ACTION_DOWN never arrived here, the first move seeds the position, so its delta is 0.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// For example, a 90 px finger move grows the header by 90 / 1.8 = 50 px. With a 120 px
			// header, 216 px of travel arms a refresh.
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Only a pull at the top of the list moves the header.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				setHeaderVisibleHeight((int) (getHeaderVisibleHeight() + deltaY / OFFSET_RADIO));
				mHeaderHint.setText(getHeaderVisibleHeight() >= mHeaderHeight ? HINT_READY : HINT_NORMAL);
				// Keeps the list pinned at its top while the header grows.
				setSelection(0);
			}
			break;
		// Every other action, such as up or cancel, ends the gesture.
		default:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing) {
				// Released at or beyond full height it refreshes; otherwise it springs shut.
				if (getHeaderVisibleHeight() >= mHeaderHeight) {
					startRefresh();
				} else {
					setHeaderVisibleHeight(0);
				}
			}
			break;
		}
		// Always passed on, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The footer is the last row, so seeing it when the scroll stops means the end is reached.
		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnableAutoLoad && mEnablePullLoad
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * 下拉刷新和加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called once per armed release; the page must call stopRefresh when its data arrives.
		 */
		public void onRefresh();

		/**
		 * Called from a footer click or auto-load; the page must call stopLoadMore, or later loads
		 * are ignored.
		 */
		public void onLoadMore();
	}
}

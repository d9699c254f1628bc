/*
 * Builds a contact picker in code as a vertical stack: a blue title bar with a back button, a
 * search field, and a frame that layers the list, a centered letter overlay and a right-hand index
 * bar. The constructor must build the views before bindListeners attaches the side bar, item click
 * and search watchers to them. setFriends turns plain name strings into ContactItems keyed by the
 * first pinyin letter, sorts them and installs a new adapter; each edit of the search field then
 * calls filterFriends, which hands a filtered, sorted subset of that stored list to the adapter.
 * The hosting context must be an Activity, because several sizing and bitmap helpers cast it.
 */
package com.ixrilix.android.share.ui.friend;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilix.android.ads.util.BitmapHelper;
import com.ixrilix.android.share.listener.OnSelectShareFrienListener;
import com.ixrilix.android.share.util.DensityUtil;
import com.ixrilix.android.share.util.ImageUtils;
import com.ixrilix.android.share.util.friend.PinyinParser;
import com.ixrilix.android.share.util.widget.BitmapUtil;
import com.ixrilix.android.share.util.widget.ContactItem;
import com.ixrilix.android.share.util.widget.ContactListAdapter;
import com.ixrilix.android.share.util.widget.SectionComparator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 好友选择界面
 *
 */
public class FriendSelectView extends LinearLayout {
	/** 搜索框margintop **/
	private int searchMarginTop = 5;
	/** 搜索框字体size **/
	private int searchTextSize = 15;
	/** 悬浮窗口字体大小 **/
	private int overlayTextSize = 30;
	/** 悬浮窗口大小 **/
	private int overlaySize = 80;

	/**
	 * Package-private members such as listView, adapter, iconSize, selectListener and
	 * loadAssetDrawable are reachable by the listener classes in this package;
	 * BackButtonTouchListener reads iconSize and selectListener.
	 */
	ListView listView;
	/** 搜索框 **/
	private IxrilixFriendClearEditText searchEdit;
	/** 悬浮窗口 **/
	private TextView overlayView;
	private IxrilixFriendSideBar sideBar;
	private FrameLayout contentLayout;

	/** 汉字转换成拼音的类 */
	private PinyinParser pinyinHelper;
	/** 排序 */
	private SectionComparator pinyinComparator;
	/** 数据列表 */
	private List friends;
	/** 列表适配器 **/
	ContactListAdapter adapter;
	/** TitleBar的高度 */
	private int titleBarHeight = 0;
	/** 返回按钮图标大小 */
	int iconSize = 0;
	/** 右边的margin */
	private int titleRightMargin = 0;
	/** 左边的margin */
	private int titleLeftMargin = 0;

	/**
	 * Static, so every instance gives its title bar FrameLayout the same id.
	 */
	static int titleBarId = 10001;
	/**
	 * One LayoutParams instance that the title bar's center, right and leftContainer layouts are
	 * all given.
	 */
	LinearLayout.LayoutParams matchParamsLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	LinearLayout.LayoutParams wrapParamsLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	OnSelectShareFrienListener selectListener;

	public FriendSelectView(Context context) {
		super(context);
		this.setBackgroundColor(Color.WHITE);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		initLayout();
		// buildViews has to come before bindListeners, which attaches listeners to sideBar,
		// listView and searchEdit and would otherwise meet null fields.
		buildViews();
		bindListeners();
	}

	private void initLayout() {

	}

	private void buildViews() {
		// 控件得焦点
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		// 标题
		this.addView(createTitleBar());
		// 搜索框
		searchEdit = new IxrilixFriendClearEditText(getContext());
		searchEdit.setHint("请输入关键字");
		searchEdit.setSingleLine(true);
		searchEdit.setTextSize(searchTextSize);
		String friend_select_button = "/com/ixrilix/android/share/assets/friend_select_button.png";
		String friend_select_show_bg = "/com/ixrilix/android/share/assets/l.png";
		String l_r = "/com/ixrilix/android/share/assets/r.png";
		String l_c= "/com/ixrilix/android/share/assets/c.png";

		int dpw = BitmapUtil.getScreenWidth(this.getContext());

		// If the screen width helper returns less than 1, the search background is stretched to
		// 320 dp converted to pixels instead.
		if (dpw < 1) {
			dpw = this.dpToPx(320);
		}

		Bitmap searchButton = this.loadAssetDrawable(friend_select_button).getBitmap();
		float density = this.getContext().getResources().getDisplayMetrics().density;
		searchButton = BitmapHelper.scaleByDensity(searchButton, density);

		searchEdit.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(searchButton), null, null, null);
		// The three asset paths are handed to createStretchedBitmap along with the width dpw.
		BitmapDrawable editBK = BitmapUtil.createStretchedBitmap((Activity) getContext(), dpw, friend_select_show_bg, l_r, l_c);
		searchEdit.setBackgroundDrawable(editBK);
		LayoutParams edit_p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		edit_p.setMargins(0, searchMarginTop, 0, 0);
		this.addView(searchEdit, edit_p);
		// 内容区窗口
		contentLayout = new FrameLayout(this.getContext());
		LayoutParams contentLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// MATCH_PARENT here lets the content frame take the height left below the title bar and
		// search field.
		this.addView(contentLayout, contentLP);

		// 列表
		listView = new ListView(this.getContext());
		listView.setDivider(null);
		// A cache color hint of 0 keeps the list transparent while scrolling, so the white
		// background of this layout shows through.
		listView.setCacheColorHint(0);
		// 布局
		FrameLayout.LayoutParams listViewLP = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listViewLP.gravity = Gravity.CENTER;
		// The FrameLayout draws its children in the order they are added, so the overlay and side
		// bar added next sit on top of the list.
		contentLayout.addView(listView, listViewLP);
		// 遮蔽层
		overlayView = new TextView(this.getContext());
		overlayView.setGravity(Gravity.CENTER);
		overlayView.setTextSize(overlayTextSize);
		overlayView.setTextColor(Color.parseColor("#ffffffff"));
		overlayView.setVisibility(View.INVISIBLE);
		// overlaySize, like the side bar width of 30 and searchMarginTop, is a raw pixel count
		// with no dp conversion, so an 80 overlay is 80 px on every screen.
		FrameLayout.LayoutParams overlayLP = new FrameLayout.LayoutParams(overlaySize, overlaySize);
		overlayLP.gravity = Gravity.CENTER;
		String friend_select_show_bg1 = "/com/ixrilix/android/share/assets/friend_select_show_bg.png";
		BitmapDrawable friendSelectBG = loadAssetDrawable(friend_select_show_bg1);
		overlayView.setBackgroundDrawable(friendSelectBG);
		contentLayout.addView(overlayView, overlayLP);
		// 右边竖向比例尺
		sideBar = new IxrilixFriendSideBar(this.getContext());
		FrameLayout.LayoutParams sideBarLP = new FrameLayout.LayoutParams(30, LayoutParams.MATCH_PARENT);
		sideBarLP.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		contentLayout.addView(sideBar, sideBarLP);
		// The overlay starts INVISIBLE and is passed to the side bar here.
		sideBar.setTextView(overlayView);
	}

	/** 初始化额外功能 */
	private void bindListeners() {
		pinyinHelper = PinyinParser.getInstance();
		pinyinComparator = new SectionComparator();

		// Each listener gets this view so it can call back into it.
		sideBar.setOnLetterChangedListener(new SideBarLetterListener(this));

		// 点击选中
		listView.setOnItemClickListener(new FriendItemClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
	}

	/** 显示列表 */
	@SuppressWarnings("unchecked")
	public void setFriends(List data) {
		// 转换成item类型
		friends = toFriendItems(data);
		// Sorts in place, and the sorted list is kept in friends as the source for later
		// filtering; each call builds a new adapter.
		Collections.sort(friends, pinyinComparator);
		adapter = new ContactListAdapter(this.getContext(), friends);
		listView.setAdapter(adapter);
	}

	public void setOnSelectListener(OnSelectShareFrienListener l) {
		selectListener = l;
	}

	/** 将data数据整理成列表项 */
	private List toFriendItems(List data) {
		List r = new ArrayList();

		for (int i = 0; i < data.size(); i++) {
			ContactItem flf = new ContactItem();
			// Every element of data must be a String, or this cast throws.
			flf.setName((String) data.get(i));
			// 转换拼音
			String pinyin = pinyinHelper.toPinyin((String) data.get(i));
			// 拼音首字母
			String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]")) {
				flf.setSortKey(sortString.toUpperCase());
			} else {
				flf.setSortKey("#");
			}
			r.add(flf);
		}
		return r;
	}

	/**
	 * 
	 * @param filterStr
	 *            搜索的关键字
	 */
	void filterFriends(String filterStr) {
		// Nothing to filter before setFriends.
		if (adapter == null) {
			return;
		}
		List filterDateList = new ArrayList();

		if (TextUtils.isEmpty(filterStr)) {
			// An empty query uses the friends list object itself, so the adapter is handed the
			// whole list and the sort below works on friends in place.
			filterDateList = friends;
		} else {
			filterDateList.clear();
			for (Iterator iter = friends.iterator(); iter.hasNext();) {
				ContactItem pf = (ContactItem) iter.next();
				String name = pf.getName();
				// 匹配条件：包含汉字或拼音
				if ((name.indexOf(filterStr.toString()) != -1) || pinyinHelper.toPinyin(name).contains(filterStr.toString())) {
					filterDateList.add(pf);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		adapter.setItems(filterDateList);
	}

	BitmapDrawable loadAssetDrawable(String path) {
		// The path begins with "/", so it is looked up from the class-path root instead of this
		// class's package.
		InputStream resourceAsStream = this.getClass().getResourceAsStream(path);
		try {
			// The stream is decoded into the drawable before the finally block closes it; any
			// IOException from close is ignored.
			return new BitmapDrawable(resourceAsStream);
		} finally {
			if (resourceAsStream != null) {
				try {
					resourceAsStream.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// ======================================标题================================================
	/** 计算大小 */
	private void computeSizes() {
		// All four sizes are given in dp and turned into pixels with the activity's scale from
		// DensityUtil.
		titleBarHeight = dpToPx(48);
		iconSize = dpToPx(25);
		titleRightMargin = dpToPx(11);
		titleLeftMargin = dpToPx(11);
	}

	private int dpToPx(int dp) {
		return DensityUtil.dipToPx(dp, DensityUtil.getScale((Activity) this.getContext()));
	}

	/** 创建标题 */
	private ViewGroup createTitleBar() {
		// Must run first: iconSize sets the width of the left strip and the resize of the back
		// icon below.
		computeSizes();

		LinearLayout.LayoutParams deleteParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		deleteParam.rightMargin = titleRightMargin;

		// The bar is full width and titleBarHeight tall.
		RelativeLayout.LayoutParams barParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeight);
		barParams.addRule(RelativeLayout.ALIGN_TOP);

		LinearLayout.LayoutParams btnBackP;

		btnBackP = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnBackP.leftMargin = titleLeftMargin;

		LinearLayout center = new LinearLayout(this.getContext());
		center.setLayoutParams(matchParamsLayout);
		center.setGravity(Gravity.CENTER);

		TextView title = new TextView(this.getContext());
		title.setGravity(Gravity.CENTER);
		title.setText("联系人");
		title.setTextSize(16);
		title.setTextColor(Color.WHITE);

		center.addView(title);

		// 左侧的按钮
		LinearLayout left = new LinearLayout(this.getContext());
		// The left strip is twice the icon size wide, so with iconSize 50 px it is 100 px, giving
		// a touch area wider than the icon itself.
		left.setLayoutParams(new LinearLayout.LayoutParams(iconSize * 2, LayoutParams.MATCH_PARENT));
		left.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

		ImageView btnBack = new ImageView(this.getContext());
		btnBack.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// 设置按钮
		String icoPathBack = "/com/ixrilix/android/share/assets/r_back.png";
		Bitmap ico = this.loadAssetDrawable(icoPathBack).getBitmap();
		Bitmap icoIconM = ImageUtils.resize((Activity) getContext(), ico, iconSize, iconSize);
		btnBack.setImageBitmap(icoIconM);
		btnBack.setLayoutParams(btnBackP);

		// 设置按钮监听
		left.setOnTouchListener(new BackButtonTouchListener(this, btnBack));

		left.addView(btnBack);

		LinearLayout right = new LinearLayout(this.getContext());
		right.setLayoutParams(matchParamsLayout);
		right.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		// 左侧按钮的容器
		LinearLayout leftContainer = new LinearLayout(this.getContext());
		leftContainer.setLayoutParams(matchParamsLayout);
		leftContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		leftContainer.addView(left);

		FrameLayout bar = new FrameLayout(this.getContext());
		bar.setId(titleBarId);
		bar.setBackgroundColor(Color.parseColor("#2AA4E5"));
		bar.addView(center);
		bar.addView(right);
		// All three children fill the bar and overlap; leftContainer is added last, so it is drawn
		// on top and is first to receive touches.
		bar.addView(leftContainer);
		bar.setLayoutParams(barParams);
		return bar;
	}

}

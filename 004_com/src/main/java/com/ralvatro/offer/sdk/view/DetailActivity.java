/*
 * Detail screen for one offer. onCreate reads the offer, its list and its position from saved
 * state or from the launching intent, builds a title bar over a placeholder pager and starts
 * DetailLoadTask on a background thread. That task fills detailInfo and posts to loadHandler,
 * which puts a WallDetailView and a download button in place. For page types 4 and 5, a delayed
 * message to delayHandler reports retention after dspDelayTime seconds, and onDestroy logs the
 * shorter stay if the screen closes first.
 */
package com.ralvatro.offer.sdk.view;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvatro.offer.score.AppSession;
import com.ralvatro.offer.sdk.net.ResourceManager;
import com.ralvatro.offer.sdk.score.ActionLogger;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.util.DrawableLoader;
import com.ralvatro.offer.sdk.util.Logger;
import com.ralvatro.offer.sdk.util.PackageLauncher;
import com.ralvatro.offer.sdk.widget.DetailInfo;
import com.ralvatro.offer.sdk.widget.ErrorMessages;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 精品推荐和安装应用页面
 * 
 */
public class DetailActivity extends Activity {
	/**
	 * Holds WallInfo entries. adIndex points into this list, and NextClickListener passes it on to
	 * the next screen.
	 */
	List wallInfos = null;// 综合推荐列表数据

	WallInfo wallInfo;// 综合推荐数据

	DetailInfo detailInfo;// 详细信息

	WallDetailView detailContent;

	LinearLayout contentLayout;

	private DetailPager detailPager;

	/**
	 * Set by DetailUiHandler once details are shown; until then detailContent is null and onResume
	 * leaves it alone.
	 */
	boolean showInstallStatus = false;// 详情已加载，返回页面时需刷新安装状态

	/**
	 * Static, so the value last read in any onCreate is shared by every instance and is what
	 * buildLayout and NextClickListener see.
	 */
	public static int adType;// 0为下载，1为精品推荐

	private TextView titleView;// 标题

	private TextView rightButton;// 顶部右侧按钮

	private Button backButton;// 顶部左侧按钮

	private RelativeLayout titleBar;// 顶部

	/**
	 * NextClickListener increments this before opening the following entry.
	 */
	int adIndex;// wallInfos对应的position

	FrameLayout rootFrame;// 总体布局

	/**
	 * Set only for page types 4 and 5; onDestroy uses it to measure how long the screen was shown.
	 */
	private Date startTime = null;

	/**
	 * Receives message 1 after dspDelayTime seconds and then starts StatReportTask.
	 */
	private Handler delayHandler = new DetailActivityHandler(this);

	public Handler loadHandler = new DetailUiHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (AppSession.offers == null) {
			this.finish();
		}
		// Saved state takes precedence over the intent, so a recreated screen keeps its offer and
		// position. If no single wallInfo was stored, the list entry at adIndex is used; e.g.
		// adIndex 2 in a list of 5 picks the third entry.
		if (savedInstanceState != null) {
			adIndex = savedInstanceState.getInt("adIndex");
			adType = savedInstanceState.getInt("adType");
			wallInfo = savedInstanceState.getParcelable("wallInfo");
			wallInfos = savedInstanceState.getParcelableArrayList("wallInfos");
			if (wallInfo == null && wallInfos != null && wallInfos.size() > 0) {
				wallInfo = (WallInfo) wallInfos.get(adIndex);
			}
		} else {
			Bundle bundle = getIntent().getExtras();
			adIndex = bundle.getInt("adIndex");
			adType = bundle.getInt("adType");
			wallInfo = bundle.getParcelable("wallInfo");
			wallInfos = bundle.getParcelableArrayList("wallInfos");
			if (wallInfo == null && wallInfos != null && wallInfos.size() > 0) {
				wallInfo = (WallInfo) wallInfos.get(adIndex);
			}
		}
		// With no offer there is nothing to show, so a busy message appears and the screen closes
		// before any layout or load starts.
		if (wallInfo == null) {
			Toast.makeText(this, "服务器忙..稍后再试", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		if (wallInfo != null
				&& (wallInfo.page_type == 4 || wallInfo.page_type == 5)) {
			startTime = new Date(System.currentTimeMillis());
			// dspDelayTime is in seconds; e.g. 10 schedules message 1 after 10000 ms.
			delayHandler.sendEmptyMessageDelayed(1, wallInfo.dspDelayTime * 1000);
		}
		rootFrame = new FrameLayout(this);
		rootFrame.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		// The frame wraps the vertical layout so DetailUiHandler can later overlay the download
		// button on the content.
		rootFrame.addView(buildLayout());
		try {
			setContentView(rootFrame);
			startDetailLoad();
		} catch (Exception e) {
			Logger.info("[ERR]", "onCreate: " + e);
			finish();
		}
	}

	private void startDetailLoad() {
		Thread thread = new Thread(new DetailLoadTask(this));
		thread.start();
	}

	/**
	 * 界面设置
	 * 
	 */
	private LinearLayout buildLayout() {
		LinearLayout totalLayout = new LinearLayout(this);
		totalLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		totalLayout.setOrientation(LinearLayout.VERTICAL);
		// 添加顶部返回按钮
		backButton = new Button(this);
		RelativeLayout.LayoutParams rLytLp = new RelativeLayout.LayoutParams(
				DeviceInfo.dipToPx(this, 25), DeviceInfo.dipToPx(this, 22));
		rLytLp.leftMargin = DeviceInfo.dipToPx(this, 18);
		rLytLp.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton.setLayoutParams(rLytLp);
		backButton.setOnClickListener(new BackClickListener(this));

		// 顶部前进按钮和标题
		titleView = new TextView(this);
		RelativeLayout.LayoutParams titleRlp = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.WHITE);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		titleView.getPaint().setFakeBoldText(true);
		titleView.setLayoutParams(titleRlp);
		titleView.setShadowLayer(DeviceInfo.dipToPx(this, 2), DeviceInfo.dipToPx(this, -1),
				DeviceInfo.dipToPx(this, -1), Color.rgb(47, 48, 50));

		// adType为0或1时才添加右侧按钮
		if (adType == 0 || adType == 1) {
			rightButton = new TextView(this);
			RelativeLayout.LayoutParams butnRlp = new RelativeLayout.LayoutParams(
					DeviceInfo.dipToPx(this, 55), DeviceInfo.dipToPx(this, 24));
			butnRlp.rightMargin = DeviceInfo.dipToPx(this, 18);
			butnRlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			butnRlp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			rightButton.setLayoutParams(butnRlp);
			rightButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
			rightButton.setText(ErrorMessages.nextText);
			rightButton.setGravity(Gravity.CENTER);
			rightButton.setOnClickListener(new NextClickListener(this));
		}

		titleBar = new RelativeLayout(this);
		LinearLayout.LayoutParams titleBarLp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DeviceInfo.dipToPx(this, 44));
		titleBar.setLayoutParams(titleBarLp);
		titleBar.addView(backButton);
		backButton.setBackgroundDrawable(DrawableLoader.loadAssetDrawable(
				"back.png", this));
		titleBar.addView(titleView);
		titleBar.setGravity(Gravity.CENTER);// 设置标题居中
		totalLayout.addView(titleBar);

		// Only a placeholder: DetailUiHandler clears contentLayout and adds the loaded
		// WallDetailView instead.
		detailPager = new DetailPager(this, 2);
		contentLayout = new LinearLayout(this);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setBackgroundColor(Color.WHITE);
		contentLayout.addView(detailPager);
		totalLayout.addView(contentLayout);

		// adType 0 gives a black bar with the install title, 1 a blue bar with the recommendations
		// title, and any other value the same blue bar with no right button, because rightButton
		// is created only for 0 or 1.
		switch (adType) {
		case 0:
			titleView.setText("安装应用获得奖励");
			if (rightButton != null) {
				rightButton.setTextColor(Color.rgb(58, 228, 219));
				rightButton.setBackgroundColor(Color.rgb(77, 89, 103));
				titleBar.addView(rightButton);
			}
			titleBar.setBackgroundColor(Color.BLACK);
			break;
		case 1:
			titleView.setText("精品推荐");
			if (rightButton != null) {
				rightButton.setTextColor(Color.rgb(0, 128, 255));
				rightButton.setBackgroundColor(Color.rgb(231, 231, 231));
				titleBar.addView(rightButton);
			}
			titleBar.setBackgroundColor(Color.rgb(0, 128, 255));
			break;
		default:
			titleView.setText("精品推荐");
			titleBar.setBackgroundColor(Color.rgb(0, 128, 255));
			break;
		}
		return totalLayout;
	}

	/**
	 * Once details are loaded, each resume refreshes the install label, so returning from an
	 * installer shows whether the offer's package is now present.
	 */
	protected void onResume() {
		super.onResume();
		if (showInstallStatus) {
			if (PackageLauncher.isPackageInstalled(this, wallInfo.packageName)) {
				detailContent.downloadText.setText(ErrorMessages.installedText);
			} else {
				detailContent.downloadText.setText(ErrorMessages.notInstalledText);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// This uses the same page-type test as onCreate; removing message 1 stops a report from
		// starting after the screen is gone.
		if (wallInfo !=null
				&& (wallInfo.page_type == 4 || wallInfo.page_type == 5)) {// 延时查询
			delayHandler.removeMessages(1);
			if (startTime != null) {
				Date endTime = new Date(System.currentTimeMillis());
				// Elapsed time in whole seconds; e.g. 7500 ms gives 7. The shorter stay is logged
				// only when it is below dspDelayTime, because at or past that time the delayed
				// message has already started StatReportTask.
				long duration = (endTime.getTime() - startTime.getTime()) / 1000;
				if (duration < wallInfo.dspDelayTime) {
					ActionLogger.logRetention(this, 2, wallInfo.id,
							wallInfo.page_type, duration, wallInfo.bannerTag, wallInfo.id+"",wallInfo.ad_type,wallInfo.resType);
				}
			}
		}
		// Releases the shared ResourceManager when this screen goes away.
		ResourceManager.INSTANCE.release();
		try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores the same keys onCreate reads back, so a recreated screen restores its offer,
		// position, type and list.
		outState.putParcelable("wallInfo", wallInfo);
		outState.putInt("adIndex", adIndex);
		outState.putInt("adType", adType);
		outState.putParcelableArrayList("wallInfos",
				(ArrayList) wallInfos);
		super.onSaveInstanceState(outState);
	}
}

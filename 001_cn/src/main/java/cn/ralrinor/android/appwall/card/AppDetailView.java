/*
 * Assembles an app's detail page from an AppWallAd. The page has a title bar, a header with icon,
 * name and action button, an optional bottom install button, and a scrolling body. The body holds
 * screenshots, an info row, the description, a related-apps grid and a banner. Screenshots and
 * related apps are fetched by background threads given the shared handler, and setGalleryImages
 * and setGridAdapter put results into the gallery and grid. The action button's label and listener
 * depend on whether the package is installed or its file already stored, and refreshInstallState
 * rechecks this.
 */
package cn.ralrinor.android.appwall.card;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.ralrinor.android.appwall.adapter.AppGridAdapter;
import cn.ralrinor.android.appwall.adapter.ImageGalleryAdapter;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;
import cn.ralrinor.android.model.AppWallAd;
import cn.ralrinor.android.util.AppInstallUtil;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.FileStore;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.util.NetworkUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 软件详情页
 */
public class AppDetailView extends RelativeLayout {

	TitleBarView titleBar = null;
	AppInfoHeader appInfo = null;
	DownloadButton installButton = null;

	RelativeLayout.LayoutParams titleBarParams = null;
	RelativeLayout.LayoutParams appInfoParams = null;
	RelativeLayout.LayoutParams installButtonParams = null;

	ScrollView scrollView = null;
	RelativeLayout.LayoutParams scrollViewParams = null;

	LinearLayout contentLayout = null;
	LinearLayout.LayoutParams contentLayoutParams = null;

	AppInfoRow infoView = null;
	LinearLayout.LayoutParams infoViewParams = null;

	AppDescriptionView descriptionView = null;
	LinearLayout.LayoutParams descriptionParams = null;

	AppGalleryContainer loadingView = null;
	LinearLayout.LayoutParams loadingViewParams = null;

	Context context;

	private AdsBannerBar commentView;
	private RelativeLayout.LayoutParams commentViewParams;

	private RefreshHeader gridContainer;
	private LinearLayout.LayoutParams gridContainerParams;

	public AppWallAd appData;

	/**
	 * Name plus extension taken from the download URL, used to look up a stored file. It stays
	 * null when the app was installed at construction, and refreshInstallButton then does nothing.
	 */
	private String packageFileName;

	/**
	 * Created with this view as its argument and passed to both loader threads and to
	 * RefreshHeader, so all three share one handler holding this page.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new DetailHandler(this);

	public AppDetailView(Context context, AppWallAd appWall) {
		super(context);
		try {
			this.context = context;
			appData = appWall;

			setBackgroundColor(Color.parseColor("#FFFFFF"));

			titleBar = new TitleBarView(context, appWall.getDown());
			// The ids 1, 3 and 2 given to the title bar, header and install button are the anchors
			// that the BELOW and ABOVE rules further down refer to.
			titleBar.setId(1);
			titleBarParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			titleBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			titleBarParams.height = DensityUtils.dipToPx(context, 50);
			addView(titleBar, titleBarParams);

			appInfo = new AppInfoHeader(context, appWall, appWall.getIcon(),
					appWall.getAppName(), appWall.getCompany(),
					appWall.getDown());

			appInfo.setId(3);
			appInfoParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			appInfoParams.addRule(RelativeLayout.BELOW, 1);
			appInfoParams.height = DensityUtils.dipToPx(context, 70);
			addView(appInfo, appInfoParams);

			// Installed app (non-empty package name that AppInstallUtil finds): the header button
			// is set to open it instead of downloading, and no file name is derived.
			if (!TextUtils.isEmpty(appWall.getPname())
					&& AppInstallUtil.isInstalled(context, appWall.getPname())) {
				appInfo.getDownloadButton().setText("打开运行");
				appInfo.getDownloadButton().setOnClickListener(
						new OpenAppClickListener(this, appWall, context));
			} else {
				String downUrl = appWall.getDown();
				// Splits the download URL into a name and an extension. For example, a URL ending
				// in /dl/app.apk gives "app" and ".apk", so packageFileName is "app.apk". A null
				// URL throws here; the outer catch swallows it and construction stops. A last
				// segment with no "." gives an empty extension.
				String path = downUrl.split("[?#]")[0];
				String fileName = path.substring(path.lastIndexOf("/") + 1);
				int dot = fileName.lastIndexOf(".");
				String prefix = dot >= 0 ? fileName.substring(dot) : "";
				fileName = dot >= 0 ? fileName.substring(0, dot) : fileName;
				packageFileName = fileName + prefix;

				// Sets the label from the installed and stored-file checks before the download
				// listener is attached.
				refreshInstallButton();
				appInfo.getDownloadButton().setOnClickListener(
						new DownloadClickListener(this, appWall, context));
			}

			installButton = new DownloadButton(context);
			installButton.setId(2);

			installButton
					.setOnClickListener(new InstallClickListener(this, appWall, context));
			installButtonParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			installButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

			// The inverse of the check above, so the bottom install button is added only when the
			// app is not installed.
			if (TextUtils.isEmpty(appWall.getPname())
					|| !AppInstallUtil.isInstalled(context, appWall.getPname())){
                addView(installButton, installButtonParams);
			}
                

			scrollView = new ScrollView(context);
			scrollViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			scrollViewParams.addRule(RelativeLayout.BELOW, 3);
			// Places the body between the header (id 3) and the install button (id 2), so it
			// scrolls in the space left between them.
			scrollViewParams.addRule(RelativeLayout.ABOVE, 2);
			addView(scrollView, scrollViewParams);

			contentLayout = new LinearLayout(context);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

			loadingView = new AppGalleryContainer(context);
			loadingViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// The screenshot area is added only when the ad has an image string, and its loader
			// starts only when the network is available; otherwise the area stays empty.
			if (!TextUtils.isEmpty(appWall.getImage())) {
				contentLayout.addView(loadingView, loadingViewParams);
				if (NetworkUtil.isNetworkAvailable(context)) {
					Logger.debug("AppDetailView", "--" + appWall.getImage());
					new LoadImagesThread(appWall.getImage(), this.handler).start();
				}
			}

			infoView = new AppInfoRow(context, appWall.getSize(), appWall.getVname(),
					appWall.getDownNum(), appWall.getDisTime());
			infoViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			contentLayout.addView(infoView, infoViewParams);

			descriptionView = new AppDescriptionView(context,
					appWall.getDetail());
			descriptionParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			descriptionParams.bottomMargin = DensityUtils.dipToPx(context, 10);
			contentLayout.addView(descriptionView, descriptionParams);

			// Integer.parseInt throws for a non-numeric ad id. The outer catch then ends the build
			// here, before contentLayout is attached to the scroll view.
			gridContainer = new RefreshHeader(context, Integer.parseInt(appWall.getAdId()), handler);
			gridContainerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			contentLayout.addView(gridContainer, gridContainerParams);
			if (NetworkUtil.isNetworkAvailable(context)) {
				new LoadItemsThread(gridContainer.gridView, Integer.parseInt(appWall
						.getAdId()), context, handler).start();
			}

			commentView = new AdsBannerBar(context);
			commentViewParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			commentViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			contentLayout.addView(commentView, commentViewParams);

			// The body goes into the scroll view only after all its children are added.
			scrollView.addView(contentLayout, contentLayoutParams);

			ImageView logoVw = new ImageView(context);
			logoVw.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(
					context, "aduu_res/safe.png", true)));
			RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// The 35 by 45 dp badge sits under the header at the right edge; being added after the
			// scroll view, it is drawn over the top of the scroll area.
			logoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			logoParams.addRule(RelativeLayout.BELOW, 3);
			logoParams.rightMargin = DensityUtils.dipToPx(context, 15);
			logoParams.height = DensityUtils.dipToPx(context, 45);
			logoParams.width = DensityUtils.dipToPx(context, 35);
			addView(logoVw, logoParams);

		} catch (Exception ex) {
		}

	}

	/**
	 * Picks the header button label in three steps. An installed package gives the open label, a
	 * stored file named packageFileName gives the install label, and anything else gives the
	 * download label. Only the text changes; the listener set in the constructor stays.
	 */
	private void refreshInstallButton() {
		if (packageFileName != null) {
			if (AppInstallUtil.isInstalled(context, appData.getPname())) {
				appInfo.getDownloadButton().setText("打开运行");
			} else {
				File file = FileStore.getFile(context, packageFileName);
				if (null != file && file.isFile()) {
					appInfo.getDownloadButton().setText("免费安装");
				} else {
					appInfo.getDownloadButton().setText("免费下载");
				}
			}
		}
	}

	/**
	 * 刷新安装按钮
	 */
	public void refreshInstallState() {
		// Both fields stay null if construction failed before the install button was created. A
		// button that isn't on the page (removed, or never added for an app installed at first)
		// comes back once the app is gone.
		if ((installButton != null) && (installButtonParams != null)) {
			refreshInstallButton();

			// The parent check keeps repeated calls from adding the bottom button a second time.
			if (AppInstallUtil.isInstalled(context, appData.getPname())) {
				installButton.setVisibility(View.GONE);
				removeView(installButton);
			} else if (installButton.getParent() == null) {
				installButton.setVisibility(View.VISIBLE);
				addView(installButton, installButtonParams);
			}
		}
	}

	public void onPause() {

	}

	/**
	 * 设置推荐软件列表
	 */
	protected void setGridAdapter(ArrayList appList) {
		// Wraps the list in a new AppGridAdapter bound to the related-apps grid. Any failure,
		// including a null gridContainer, is swallowed and the grid keeps its old adapter.
		try {
			GridView gridView = gridContainer.gridView;

			AppGridAdapter adapter = new AppGridAdapter(context, appList,
					gridView);
			gridView.setAdapter(adapter);
		} catch (Exception ex) {
		}

	}

	/**
	 * 设置轮播图片列表
	 */
	protected void setGalleryImages(ArrayList bitmapList) {
		// A null list throws at the size log and is swallowed before any adapter is set. Otherwise
		// a new ImageGalleryAdapter replaces the gallery's adapter, and item clicks go to a
		// GalleryItemListener holding this page.
		try {
			Logger.debug("AppDetailView", "--" + bitmapList.size());
			GalleryView gallery = loadingView.gallery;

			ImageGalleryAdapter adapter = new ImageGalleryAdapter(context,
					bitmapList, gallery);

			gallery.setAdapter(adapter);
			gallery.setOnItemClickListener(new GalleryItemListener(this));

		} catch (Exception ex) {
		}
	}

}

/*
 * Builds a white detail screen for one app ad from three stacked parts: a header of fixed height,
 * a download bar pinned to the bottom, and a scroll view between them. The scroll view holds an
 * optional screenshot gallery, an info row, the description, a grid of more apps and a bottom bar.
 * The header gets id 3 and the download bar id 2, and the scroll view and badge image use those
 * ids in their relative rules. Screenshots and grid items are fetched by two threads that the
 * constructor starts only when the network is available, and each is handed the shared
 * eventHandler. showGallery and showApps bind the resulting lists to the gallery and grid
 * adapters.
 */
package cn.ralrinor.android.appwall.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.ralrinor.android.appwall.adapter.AppGridAdapter;
import cn.ralrinor.android.appwall.adapter.ImageGalleryAdapter;
import cn.ralrinor.android.appwall.card.AdsBannerBar;
import cn.ralrinor.android.appwall.card.AppDescriptionView;
import cn.ralrinor.android.appwall.card.AppGalleryContainer;
import cn.ralrinor.android.appwall.card.AppInfoHeader;
import cn.ralrinor.android.appwall.card.AppInfoRow;
import cn.ralrinor.android.appwall.card.DownloadButton;
import cn.ralrinor.android.appwall.card.LoadItemsThread;
import cn.ralrinor.android.appwall.card.MoreHeader;
import cn.ralrinor.android.appwall.card.LoadImagesThread;
import cn.ralrinor.android.appwall.listener.AppItemClickListener;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;
import cn.ralrinor.android.model.BannerAdInfo;
import cn.ralrinor.android.util.AppInstallUtil;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.util.NetworkUtil;

import java.util.ArrayList;

/**
 * <pre>
 * 广告墙中央展示区域
 * </pre>
 * 
 */
public class AppWallView extends RelativeLayout {

	/**
	 * 头部区域
	 */
	AppInfoHeader headerView = null;
	DownloadButton downloadButton = null;
	RelativeLayout.LayoutParams headerParams = null;
	RelativeLayout.LayoutParams downloadParams = null;
	/**
	 * 滚动内容区域
	 */
	ScrollView scrollView = null;
	RelativeLayout.LayoutParams scrollParams = null;

	/**
	 * 滚动区域的线性排列布局容器
	 */
	LinearLayout contentLayout = null;
	LinearLayout.LayoutParams contentParams = null;
	
	/**
	 * app信息栏
	 */
	AppInfoRow infoView = null;
	LinearLayout.LayoutParams infoParams = null;
	/**
	 * App描述区域
	 */
	AppDescriptionView detailView = null;
	LinearLayout.LayoutParams detailParams = null;

	/**
	 * 应用截图
	 */
	AppGalleryContainer galleryView = null;
	LinearLayout.LayoutParams galleryParams = null;

	Context context = null;

	/**
	 * 传递进来的App信息
	 */
	public BannerAdInfo appInfo;
	private AdsBannerBar bottomBar;
	private RelativeLayout.LayoutParams bottomBarParams;


	/**
	 * AppWallHandler is built with this view, and the same instance is passed to both loader
	 * threads and to MoreHeader.
	 */
	@SuppressLint("HandlerLeak")
	Handler eventHandler = new AppWallHandler(this);
	private MoreHeader appGridHolder;
	private LinearLayout.LayoutParams appGridParams;
	/**
	 * Set only when the network was available at construction; otherwise it stays null, and
	 * showApps reads its result.
	 */
	private LoadItemsThread imageLoader;
	private RelativeLayout.LayoutParams headerImageParams;

	/**
	 * Creates an instance.
	 * 
	 * @param context
	 */
	public AppWallView(Context context, BannerAdInfo appInfo) {

		super(context);
		// Every step below runs inside one try with an empty catch. An exception at any step, such
		// as parseInt on a non-numeric ad id, ends construction silently and keeps only the views
		// already added.
		try {
			this.context = context;
			this.appInfo = appInfo;
			this.setBackgroundColor(Color.parseColor("#FFFFFF"));
			this.headerView = new AppInfoHeader(context, this.appInfo, this.appInfo.getIconUrl(), this.appInfo.getTitle(), this.appInfo.getCategory(),this.appInfo.getRating());
			// Id 3 is the anchor for the BELOW rules of the scroll view and the badge. The header
			// ends up 70 dip tall because height is overwritten after the WRAP_CONTENT request.
			this.headerView.setId(3);
			this.headerParams = new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.headerParams.addRule(RelativeLayout.BELOW,1);
			this.headerParams.height = DensityUtils.dipToPx(context, 70);
			// The cast requires the title view to already hold RelativeLayout params; its margins
			// are changed in place and then reapplied.
			this.headerImageParams=(RelativeLayout.LayoutParams) (headerView.getTitleView().getLayoutParams());
			this.headerImageParams.topMargin=DensityUtils.dipToPx(context, 10f);
			this.headerImageParams.leftMargin=DensityUtils.dipToPx(context, 5f);
			this.headerImageParams.rightMargin=DensityUtils.dipToPx(context, 15f);
			headerView.getTitleView().setLayoutParams(headerImageParams);
			this.addView(headerView, headerParams);
			// The header's own download button is hidden, so the pinned bar built next is the only
			// one shown.
			headerView.getDownloadButton().setVisibility(RelativeLayout.GONE);
			
			this.downloadButton = new DownloadButton(context);
			this.downloadButton.setId(2);
			this.downloadButton.setOnClickListener(new DownloadClickListener(this, context, appInfo));

			this.downloadParams = new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.downloadParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// 未安装时才显示下载按钮
			if (TextUtils.isEmpty(this.appInfo.getPackageName()) || !AppInstallUtil.isInstalled(context, this.appInfo.getPackageName())) {
				// An empty package name cannot be checked for installation, so it counts as not
				// installed. When the bar is skipped, the scroll view's ABOVE 2 rule names no
				// sibling and RelativeLayout ignores it, so the scroll view runs to the bottom
				// edge.
				this.addView(downloadButton, downloadParams);
			}
			this.scrollView = new ScrollView(context);
			this.scrollParams = new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			// Both rules are needed to fit the scroll view between header and download bar;
			// without either one it would overlap that neighbour.
			this.scrollParams.addRule(RelativeLayout.BELOW, 3);//上面
			this.scrollParams.addRule(RelativeLayout.ABOVE, 2);//下面
			this.addView(scrollView, scrollParams);

			this.contentLayout = new LinearLayout(context);
			this.contentLayout.setOrientation(LinearLayout.VERTICAL);
			this.contentParams = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);

			this.galleryView = new AppGalleryContainer(context);
			this.galleryParams = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			// The gallery is added only when screenshots are listed; with no network it still
			// stays in the layout, but no image thread is started.
			if(!TextUtils.isEmpty(this.appInfo.getScreenshots())){
				this.contentLayout.addView(this.galleryView, this.galleryParams);
				if(NetworkUtil.isNetworkAvailable(context)){
					try{
						new LoadImagesThread(this.appInfo.getScreenshots(), eventHandler).start();
						}catch (Exception e) {
							
						}
				}
				
			}
			
			this.infoView = new AppInfoRow(context, this.appInfo.getSize(),this.appInfo.getVersion(),this.appInfo.getDownloadCount(),this.appInfo.getUpdateTime());
			this.infoParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.contentLayout.addView(this.infoView, this.infoParams);
			// 应用描述
			this.detailView = new AppDescriptionView(context, this.appInfo.getDescription());
			this.detailParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.detailParams.bottomMargin=DensityUtils.dipToPx(context, 10);
			this.contentLayout.addView(this.detailView, this.detailParams);
			// App列表
			this.appGridHolder = new MoreHeader(context, Integer.parseInt(this.appInfo.getAdId()), eventHandler);
			this.appGridParams = new LinearLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			this.contentLayout.addView(this.appGridHolder, this.appGridParams);
			if(NetworkUtil.isNetworkAvailable(context)){
				this.imageLoader = new LoadItemsThread(this.appGridHolder.gridView,
					Integer.parseInt(this.appInfo.getAdId()), context, eventHandler);
				imageLoader.start();
			}
			//底部栏
			this.bottomBar=new AdsBannerBar(context);
			this.bottomBarParams=new LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			this.bottomBarParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			this.contentLayout.addView(bottomBar, bottomBarParams);
			
			
			this.scrollView.addView(this.contentLayout, this.contentParams);
			// Badge image laid at the top right, just under the header, with a fixed size of 35 by
			// 45 dip.
			ImageView safe=new ImageView(context);
			safe.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "aduu_res/safe.png", true)));
			LayoutParams safeParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			safeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			safeParams.addRule(RelativeLayout.BELOW,3);
			safeParams.rightMargin=DensityUtils.dipToPx(context, 15);
			safeParams.height=DensityUtils.dipToPx(context, 45);
			safeParams.width=DensityUtils.dipToPx(context, 35);
			addView(safe, safeParams);
		} catch (Exception e) {
		}

	}

	/**
	 * Binds the list to the grid and resolves item clicks against imageLoader's result.
	 * imageLoader is non-null only when the network was available at construction.
	 */
	protected void showApps(ArrayList lst) {
		GridView appListGridView=this.appGridHolder.gridView;
		appListGridView
		.setAdapter(new AppGridAdapter(context, lst, appListGridView));
		appListGridView.setOnItemClickListener(new AppItemClickListener(context, this.imageLoader.getResult(), null));
	}

	/**
	 * Binds the screenshot list to the gallery inside galleryView; ils must be non-null because
	 * its size is logged first.
	 */
	protected void showGallery(ArrayList ils) {
		Logger.debug("AppWallView", "--" + ils.size());
		final GalleryView galleryView=this.galleryView.gallery;
		ImageGalleryAdapter adapter = new ImageGalleryAdapter(context, ils, galleryView);
		Logger.debug("AppWallView", "--" + galleryView);
		galleryView.setAdapter(adapter);
		galleryView.setOnItemClickListener(new GalleryItemClickListener(this));
	}

}

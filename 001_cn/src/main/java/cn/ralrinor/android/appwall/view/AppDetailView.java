/*
 * Builds a full-screen detail page for one app from a BannerAdInfo. The page has a title bar, a
 * header whose button either opens the installed app or starts a download, and a download button
 * at the bottom shown only when the app is not installed. Between them a scrolling body stacks
 * screenshots, an info row, a description, a grid and a footer banner. The constructor builds all
 * of it and, when the network is up, starts two loader threads that share this view's handler.
 * fillGallery and fillGrid put adapters on the gallery and grid created here. Any exception stops
 * construction silently, keeping only the views already added.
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

import cn.ralrinor.android.util.AppInstallUtil;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.util.NetworkUtil;
import cn.ralrinor.android.appwall.adapter.AppGridAdapter;
import cn.ralrinor.android.appwall.adapter.ImageGalleryAdapter;
import cn.ralrinor.android.appwall.card.AdsBannerBar;
import cn.ralrinor.android.appwall.card.AppDescriptionView;
import cn.ralrinor.android.appwall.card.AppGalleryContainer;
import cn.ralrinor.android.appwall.card.AppInfoHeader;
import cn.ralrinor.android.appwall.card.AppInfoRow;
import cn.ralrinor.android.appwall.card.DownloadButton;
import cn.ralrinor.android.appwall.card.LoadImagesThread;
import cn.ralrinor.android.appwall.card.LoadItemsThread;
import cn.ralrinor.android.appwall.card.RefreshHeader;
import cn.ralrinor.android.appwall.card.TitleBarView;
import cn.ralrinor.android.appwall.widget.gallery.GalleryView;
import cn.ralrinor.android.model.BannerAdInfo;

import java.util.ArrayList;

public class AppDetailView extends RelativeLayout {
	TitleBarView topBar=null;
	Context context;

	AppInfoHeader infoBar=null;
	DownloadButton bottomButton=null;
	
	RelativeLayout.LayoutParams topBarParams=null;
	RelativeLayout.LayoutParams infoBarParams=null;
	RelativeLayout.LayoutParams bottomButtonParams=null;

	ScrollView scrollView=null;
	RelativeLayout.LayoutParams scrollParams=null;

	LinearLayout contentLayout=null;
	LinearLayout.LayoutParams contentParams=null;

	AppInfoRow infoView=null;
	LinearLayout.LayoutParams infoParams=null;
	
	AppDescriptionView tagView=null;
	LinearLayout.LayoutParams tagParams=null;


	AppGalleryContainer galleryView=null;
	LinearLayout.LayoutParams galleryParams=null;
	
	private AdsBannerBar footerView;

	private RelativeLayout.LayoutParams footerParams;

	public BannerAdInfo appInfo;

	/**
	 * The handler is bound to this view and passed to RefreshHeader and both loader threads.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler=new DetailHandler(this);
	private RefreshHeader gridView;
	private LinearLayout.LayoutParams gridParams;
	
	public AppDetailView(Context c,BannerAdInfo info){
		super(c);
		try {

			context=c;
			
			appInfo=info;
			
			this.setBackgroundColor(Color.parseColor("#FFFFFF"));
			
			topBar=new TitleBarView(context,info.getDownloadUrl());
			// Ids 1 (title bar), 3 (info header) and 2 (bottom button) are the anchors for the
			// BELOW and ABOVE rules further down. They must stay distinct and match those rules.
			topBar.setId(1);
			topBarParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			topBarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			topBarParams.height=DensityUtils.dipToPx(context, 50);
			this.addView(topBar, topBarParams);
			
			infoBar=new AppInfoHeader(context,
					info,
					info.getIconUrl(),
					info.getTitle(),
					info.getSize(),
					info.getVersion());
			infoBar.setId(3);
			infoBarParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			infoBarParams.addRule(RelativeLayout.BELOW, 1);
			infoBarParams.height=DensityUtils.dipToPx(context, 70);
			this.addView(infoBar, infoBarParams);
			
			// 已安装时显示"打开运行"，否则显示"免费下载"
			if(!TextUtils.isEmpty(info.getPackageName()) && AppInstallUtil.isInstalled(context, info.getPackageName())){

					infoBar.getDownloadButton().setText("打开运行");
					infoBar.getDownloadButton().setOnClickListener(
							new OpenAppListener(AppDetailView.this,context, info));
				}else{
					infoBar.getDownloadButton().setText("免费下载");
					infoBar.getDownloadButton().setOnClickListener(
							new FreeDownloadListener(AppDetailView.this,context, info));
				}
				
			bottomButton=new DownloadButton(context);
			bottomButton.setId(2);
			bottomButton.setOnClickListener(
		    		new BottomButtonListener(AppDetailView.this,context, info)
		    );
			bottomButtonParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			bottomButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			// This is the exact negation of the header check above. The bottom button is therefore
			// added only when the header offers a free download.
			if(TextUtils.isEmpty(info.getPackageName())||(AppInstallUtil.isInstalled(context, info.getPackageName())!=true))
				this.addView(bottomButton, bottomButtonParams);
		    
		       scrollView=new ScrollView(context);
		       scrollParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			// The scroll area takes the space between the info header and the bottom button.
			scrollParams.addRule(RelativeLayout.BELOW, 3);
			scrollParams.addRule(RelativeLayout.ABOVE, 2);
		       this.addView(scrollView,scrollParams);
			
			contentLayout=new LinearLayout(context);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			contentParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			
			 galleryView=new AppGalleryContainer(context);
			 galleryParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			// The gallery is added only when screenshot data exists, and it stays empty without
			// network. Failures to start the loader thread are ignored.
			if(!TextUtils.isEmpty(info.getScreenshots())){
				contentLayout.addView(galleryView, galleryParams);
				
				if(NetworkUtil.isNetworkAvailable(context)){
					try{
						new LoadImagesThread(info.getScreenshots(),this.handler).start();
					}catch(Exception e){
						
					}
						
				}
			    
			    
			}
			infoView=new AppInfoRow(context, info.getSize(),
					info.getVersion(),
					info.getDownloadCount(),
					info.getUpdateTime());
			infoParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			contentLayout.addView(infoView,infoParams);
			
			tagView=new AppDescriptionView(context, info.getDescription());
			tagParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			tagParams.bottomMargin=DensityUtils.dipToPx(context, 10);
			contentLayout.addView(tagView,tagParams);

			// getAdId must parse as an int. A NumberFormatException here jumps to the outer catch,
			// and the grid, footer and badge are never built.
			gridView=new RefreshHeader(context,Integer.parseInt(info.getAdId()),this.handler);
			gridParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
			contentLayout.addView(gridView, gridParams);
			
			if(NetworkUtil.isNetworkAvailable(context)){
				// The loader gets the inner GridView of RefreshHeader directly; it is the same
				// grid that fillGrid sets an adapter on.
				new LoadItemsThread(gridView.gridView,Integer.parseInt(info.getAdId()),context,this.handler).start();
			}
			
			footerView=new AdsBannerBar(context);
			footerParams=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			contentLayout.addView(footerView, footerParams);
			
		    scrollView.addView(contentLayout, contentParams);
		    
			ImageView safeView=new ImageView(context);
			// The badge comes from the bundled aduu_res/safe.png. It is 35x45 dip, sits at the
			// right just under the info header, and is added after the scroll view so it is drawn
			// over it.
			safeView.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context,"aduu_res/safe.png" ,true)));
			RelativeLayout.LayoutParams safeParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		     safeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		     safeParams.addRule(RelativeLayout.BELOW, 3);
		     safeParams.rightMargin=DensityUtils.dipToPx(context, 15);
			safeParams.height=DensityUtils.dipToPx(context, 45);
			safeParams.width=DensityUtils.dipToPx(context, 35);
			this.addView(safeView, safeParams);
		     
		} catch (Exception e) {
		}
		
	}

	/**
	 * 用加载到的数据填充推荐应用网格
	 */
	protected void fillGrid(ArrayList localArrayList) {
		// Reads gridView.gridView, so it throws if the constructor stopped before building
		// RefreshHeader. The grid itself is also handed to the adapter.
		GridView grid=gridView.gridView;
		grid.setAdapter(new AppGridAdapter(context, localArrayList, grid));
	}

	/**
	 * 用加载到的截图填充画廊
	 */
	protected void fillGallery(ArrayList localArrayList) {
		 // size() is called before anything else, so a null list throws here and no adapter is
		 // set.
		 Logger.log("AppDetailView","--"+localArrayList.size());
		final GalleryView gallery = galleryView.gallery; 
		ImageGalleryAdapter galleryAdapter=new ImageGalleryAdapter(context, localArrayList, gallery); 
		Logger.log("AppDetailView","--"+gallery);
		gallery.setAdapter(galleryAdapter); 
		// Screenshot clicks go to a GalleryItemListener that is given this detail view.
		gallery.setOnItemClickListener(new GalleryItemListener(AppDetailView.this));
		
	}

}

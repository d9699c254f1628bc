/*
 * Builds an interstitial card for one app ad as a vertical stack of RelativeLayout sections,
 * choosing one of three arrangements from the ad's layout type. The constructor converts the
 * requested dip size to pixels and derives scale. Every builder multiplies its sizes, margins and
 * text sizes by scale, so the card keeps its proportions at any width. Each builder fills the
 * shared view fields and then adds its sections in order. Only the compact arrangement holds an
 * app list: it asks adLoader for recommended apps, and loadApps later binds a result list to that
 * view and wires its clicks through adLoader's result.
 */
package cn.ralrinor.android.appwall.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.appwall.adapter.AppListAdapter;
import cn.ralrinor.android.appwall.style.BackgroundDrawables;
import cn.ralrinor.android.appwall.list.AppListView;
import cn.ralrinor.android.appwall.listener.AppItemClickListener;
import cn.ralrinor.android.container.loader.AppListLoader;
import cn.ralrinor.android.model.BannerAdInfo;
import cn.ralrinor.android.util.AssetDrawableLoader;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.Logger;

import java.util.List;

/**
 * 插屏广告App视图容器。包括App图标，下载按钮，App名称，下载数量等
 * 
 */
public class InterstitialAppAdContainer extends LinearLayout {

	BannerAdInfo appInfo;
	Context context;
	/**
	 * Pixel size of the card; the constructor replaces the 300 and 250 defaults with the converted
	 * width and height arguments.
	 */
	int widthPx=300;
	int heightPx=250;
	/**
	 * Ratio of the card's pixel width to 300, the width that every number in the builders is
	 * written for.
	 */
	private float scale;
	Context appContext;
	/**
	 * Created once per container from the constructor's context. It serves the compact list's load
	 * request and supplies the result list that item clicks use.
	 */
	private AppListLoader adLoader;
	/**
	 * Callback built around this container and passed as the first argument to adLoader.load.
	 */
	private AppListCallback clickListener;
	/**
	 * App图标
	 */
	ImageView iconView;
	RelativeLayout.LayoutParams iconParams;
	/**
	 * App名称
	 */
	TextView nameView;
	RelativeLayout.LayoutParams nameParams;
	TextView subtitleView;
	RelativeLayout.LayoutParams subtitleParams;
	TextView versionView;
	RelativeLayout.LayoutParams versionParams;
	
	/**
	 * App描述
	 */
	TextView descView;
	RelativeLayout.LayoutParams descParams;

	TextView introTitleView;
	RelativeLayout.LayoutParams introTitleParams;
	/**
	 * 下载按钮
	 */
	Button installButton;
	RelativeLayout.LayoutParams installParams;
	/**
	 * App信息显示栏
	 */
	RelativeLayout topLayout;
	RelativeLayout.LayoutParams topParams;
	
	/**
	 * App描述显示栏
	 */
	RelativeLayout introLayout;
	RelativeLayout.LayoutParams introParams;
	/**
	 * 操作区域
	 */
	RelativeLayout bottomLayout;
	RelativeLayout.LayoutParams bottomParams;
	/**
	 * Ads
	 */
	RelativeLayout adLayout;
	RelativeLayout.LayoutParams adParams;
	
	public InterstitialAppAdContainer(Context context, BannerAdInfo appInfo,int width,int height) {
		super(context);
		setBackgroundColor(Color.WHITE);
		this.appContext=context;
		this.adLoader=new AppListLoader(appContext);
		this.clickListener = new AppListCallback(InterstitialAppAdContainer.this);
		setOrientation(LinearLayout.VERTICAL);
		this.appInfo = appInfo;
		this.context=context;
		this.widthPx=DensityUtils.dipToPx(context, width);
		this.heightPx=DensityUtils.dipToPx(context, height);
		// Example: if the width converts to 600 px, scale is 600/300 = 2.0. A 60*scale icon then
		// becomes 120 px and a 10*scale margin 20 px; a 450 px width gives 1.5.
		this.scale=widthPx/300f;
		// 按布局类型选择界面，空或"0"为默认布局
		if(TextUtils.isEmpty(appInfo.getLayoutType())||appInfo.getLayoutType().toString().equals("0")){
			// An empty type and "0" both pick this layout. A value other than "0", "1" or "2"
			// matches no branch, so no sections are added and the container stays an empty white
			// box.
			buildDefaultLayout();
		}
		else if(appInfo.getLayoutType().toString().equals("1")){
			buildCompactLayout();
		}
		else if(appInfo.getLayoutType().toString().equals("2")){
			buildDetailLayout();
		}

		
	}

	/**
	 * Default arrangement: info row, a description section, and an install section that takes the
	 * remaining height.
	 */
	private void buildDefaultLayout(){
		this.iconView=new ImageView(context);
		this.iconParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		this.nameView=new TextView(context);
		this.nameParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.subtitleView=new TextView(context);
		this.subtitleParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		this.versionView=new TextView(context);
		this.versionParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		this.descView=new TextView(context);
		this.descParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		introTitleView=new TextView(context);
		introTitleParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		
		//下载的App的图标
		this.iconView.setId(101);
		this.iconView.setImageBitmap(BitmapLoader.loadBitmap(context, this.appInfo.getIconUrl()));
		
		// The RIGHT_OF and BELOW rules in each section refer to ids 101, 102 and 103, so those ids
		// must stay as set.
		this.iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// The 60*scale icon plus 15*scale top and bottom margins adds up to 90*scale, the exact
		// height given to topLayout. At scale 1 that is 15 + 60 + 15 = 90, so CENTER_VERTICAL
		// leaves the icon flush with both margins.
		this.iconParams.height=(int) (60*scale);
		this.iconParams.width=(int) (60*scale);
		this.iconParams.leftMargin=(int) (10*scale);
		this.iconParams.rightMargin=(int) (10*scale);
		this.iconParams.topMargin=(int) (15*scale);
		this.iconParams.bottomMargin=(int) (15*scale);
		
		//下载的App的标题
		this.nameView.setText(this.appInfo.getTitle());
		this.nameView.setLines(1);
		this.nameView.setId(102);
		this.nameView.setTextColor(Color.BLACK);
		// Text sizes pass the scaled pixel value through pxToSp, so the font grows with the card
		// like the other dimensions.
		this.nameView.setTextSize(DensityUtils.pxToSp(context, 18*scale));
		// Capping the title at one line and 150*scale width keeps the size label, placed RIGHT_OF
		// it, on the same row.
		this.nameView.setMaxWidth((int) (150*scale));
		this.nameParams.addRule(RelativeLayout.RIGHT_OF,101);
		this.nameParams.topMargin=(int) (15*scale);
		this.nameParams.rightMargin=(int) (10*scale);
		
		
		
		// Shows the size in parentheses right of the title. Its 20*scale top margin against the
		// title's 15*scale sets it 5*scale lower.
		this.versionView.setText("("+this.appInfo.getSize()+")");
		this.versionView.setLines(1);
		this.versionView.setTextColor(Color.GRAY);
		this.versionView.setTextSize(DensityUtils.pxToSp(context, 14*scale));
		this.versionParams.topMargin=(int) (20*scale);
		this.versionParams.rightMargin=(int) (10*scale);
		this.versionParams.addRule(RelativeLayout.RIGHT_OF,102);
		
		this.subtitleView.setText(this.appInfo.getSubtitle());
		this.subtitleView.setTextColor(Color.GRAY);
		this.subtitleView.setTextSize(DensityUtils.pxToSp(context, 14*scale));
		this.subtitleView.setLines(1);
		this.subtitleParams.topMargin=(int) (10*scale);
		this.subtitleParams.addRule(RelativeLayout.RIGHT_OF,101);
		// Places the subtitle under the title and beside the icon, using ids 102 and 101 set
		// above.
		this.subtitleParams.addRule(RelativeLayout.BELOW,102);
		this.subtitleParams.rightMargin=(int) (10*scale);
		
		
		this.introLayout=new RelativeLayout(context);
		this.introParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		this.topLayout=new RelativeLayout(context);
		// Fixed 90*scale height to match the icon column; the other sections wrap or fill.
		this.topParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (90*scale));

		//下载
		this.bottomLayout=new RelativeLayout(context);
		
		// FILL_PARENT height makes the install section take whatever height the container has left
		// after the top and intro sections, with the button centered in it.
		this.bottomParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		
		this.introTitleView.setText("软件介绍：");
		this.introTitleView.setId(103);
		this.introTitleView.setTextColor(Color.BLACK);
		this.introTitleView.setTextSize(DensityUtils.pxToSp(context, 14*scale));
		this.introTitleParams.topMargin=(int) (5*scale);
		this.introTitleParams.leftMargin=(int) (10*scale);
		this.introTitleParams.rightMargin=(int) (10*scale);
		
		this.descView.setText(this.appInfo.getDescription());
		this.descView.setTextColor(Color.GRAY);
		this.descView.setTextSize(DensityUtils.pxToSp(context, 14*scale));
		// Fixed at three lines, so long descriptions are cut and short ones still reserve three
		// lines of height.
		this.descView.setLines(3);
		this.descView.setPadding(0, 0, 0, (int) (10*scale));
		this.descParams.leftMargin=(int) (10*scale);
		this.descParams.rightMargin=(int) (10*scale);
		this.descParams.bottomMargin=(int) (10*scale);
		this.descParams.topMargin=(int) (2*scale);
		
		// The description is added to introLayout before the title. That is fine because
		// RelativeLayout resolves BELOW 103 by id, not by add order.
		this.descParams.addRule(RelativeLayout.BELOW,103);
		
		//安装按钮
		this.installButton=new Button(context);
		this.installButton.setText("立即安装");
		this.installButton.setTextColor(Color.WHITE);
		this.installButton.setTextSize(DensityUtils.pxToSp(context, 18*scale));
		this.installButton.setPadding(0, 0, 0, 0);
		// Each arrangement attaches its own install listener class, each built around this
		// container.
		this.installButton.setOnClickListener(new DefaultInstallClickListener(this));		
		this.installButton.setBackgroundDrawable(BackgroundDrawables.getInstallButtonBackground(context));
		this.installParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.installParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.installParams.height=(int) (40*scale);
		this.installParams.leftMargin=(int) (10*scale);
		this.installParams.rightMargin=(int) (10*scale);
		this.adLayout=new RelativeLayout(context);
		adLayout.setBackgroundColor(Color.WHITE);
		this.adParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		//全部放进重叠层
		this.topLayout.addView(this.iconView,this.iconParams);
		this.topLayout.addView(this.nameView,this.nameParams);
		this.topLayout.addView(this.versionView,this.versionParams);
		this.topLayout.addView(this.subtitleView,this.subtitleParams);
	
		this.introLayout.addView(this.descView,this.descParams);
		this.introLayout.addView(this.introTitleView,this.introTitleParams);

		// The white colour is a fallback: when the asset loads, the drawable set below replaces
		// it, and when loading throws, the empty catch leaves the white.
		this.bottomLayout.setBackgroundColor(Color.WHITE);
		this.bottomLayout.addView(this.installButton,this.installParams);
	
		
		// Each background loads in its own try, so one failed asset load leaves the other
		// sections' backgrounds unaffected.
		try{
		this.topLayout.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/interstitial_bg.9.png"));
		}catch(Exception e){}
		try{
		this.introLayout.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/interstitial_bg.9.png"));
		}catch(Exception e){}
		try{
		this.bottomLayout.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/interstitial_bg.9.png"));
		}catch(Exception e){}
		
		// Add order is the vertical order in this LinearLayout: info, description, install.
		this.addView(this.topLayout,this.topParams);
		this.addView(this.introLayout,this.introParams);
		this.addView(this.bottomLayout,this.bottomParams);
		

	}
	
	/**
	 * Compact arrangement: info row, an install section with 20*scale vertical margins, then a
	 * list of recommended apps. It has no description.
	 */
	private void buildCompactLayout(){
		this.iconView=new ImageView(context);
		this.iconParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		this.nameView=new TextView(context);
		this.nameParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.versionView=new TextView(context);
		this.versionParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.subtitleView=new TextView(context);
		this.subtitleParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		
		//下载的App的图标
		this.iconView.setId(101);
		this.iconView.setImageBitmap(BitmapLoader.loadBitmap(context, this.appInfo.getIconUrl()));
		
		this.iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.iconParams.height=(int) (60*scale);
		this.iconParams.width=(int) (60*scale);
		this.iconParams.leftMargin=(int) (10*scale);
		this.iconParams.rightMargin=(int) (10*scale);
		this.iconParams.topMargin=(int) (15*scale);
		this.iconParams.bottomMargin=(int) (15*scale);
		//下载的App的标题
		this.nameView.setText(this.appInfo.getTitle());
		this.nameView.setId(102);
		this.nameView.setLines(1);
		this.nameView.setTextColor(Color.BLACK);
		this.nameView.setTextSize(DensityUtils.pxToSp(context, 18*scale));
		this.nameView.setMaxWidth((int) (150*scale));
		this.nameParams.addRule(RelativeLayout.RIGHT_OF,101);
		this.nameParams.topMargin=(int) (15*scale);
		this.nameParams.rightMargin=(int) (10*scale);
		
		
		this.versionView.setText("("+this.appInfo.getSize()+")");
		this.versionView.setLines(1);
		this.versionView.setTextColor(Color.GRAY);
		this.versionView.setTextSize(DensityUtils.pxToSp(context, 14*scale));
		this.versionParams.topMargin=(int) (20*scale);
		this.versionParams.rightMargin=(int) (10*scale);
		this.versionParams.addRule(RelativeLayout.RIGHT_OF,102);
		
		this.subtitleView.setText(this.appInfo.getSubtitle());
		this.subtitleView.setTextColor(Color.GRAY);
		this.subtitleView.setTextSize(DensityUtils.pxToSp(context, 14*scale));
		this.subtitleView.setLines(1);
		this.subtitleParams.topMargin=(int) (10*scale);
		this.subtitleParams.addRule(RelativeLayout.RIGHT_OF,101);
		this.subtitleParams.addRule(RelativeLayout.BELOW,102);
		this.subtitleParams.rightMargin=(int) (10*scale);

		this.topLayout=new RelativeLayout(context);
		this.topParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int) (90*scale));

		//下载
		this.bottomLayout=new RelativeLayout(context);
		
		// Unlike the default arrangement, the install section wraps its content here. The
		// remaining height goes to the list section, added last with FILL_PARENT.
		this.bottomParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		//安装按钮
		this.installButton=new Button(context);
		this.installButton.setText("立即安装");
		this.installButton.setTextColor(Color.WHITE);
		this.installButton.setTextSize(DensityUtils.pxToSp(context, 18*scale));
		this.installButton.setPadding(0, 0, 0, 0);
		this.installButton.setOnClickListener(new CompactInstallClickListener(this));		
		this.installButton.setBackgroundDrawable(BackgroundDrawables.getInstallButtonBackground(context));
		this.installParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.installParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.installParams.height=(int) (40*scale);
		this.installParams.leftMargin=(int) (10*scale);
		this.installParams.rightMargin=(int) (10*scale);
		this.installParams.topMargin=(int) (20*scale);
		this.installParams.bottomMargin=(int) (20*scale);
		this.adLayout=new RelativeLayout(context);
		adLayout.setBackgroundColor(Color.WHITE);
		this.adParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		// 推荐应用列表，数据由adLoader加载后回调填充
		appGridView = new AppListView(context,null);
		// appGridView is assigned before the load request because loadApps dereferences it. A
		// non-numeric ad id makes parseInt throw, and nothing here catches it, so the exception
		// leaves the constructor.
		adLoader.load(clickListener, null, Integer.parseInt(appInfo.getAdId()));

		// The list strip is 90*scale tall, the same value that loadApps converts back to dip for
		// the adapter's item size.
		RelativeLayout.LayoutParams gridViewParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(90f*scale));
		gridViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
		gridViewParams.leftMargin=(int) (10*scale);
		gridViewParams.rightMargin=(int) (10*scale);
		this.adLayout.addView(appGridView,gridViewParams);

		//全部放进重叠层
		this.topLayout.addView(this.iconView,this.iconParams);
		this.topLayout.addView(this.nameView,this.nameParams);
		this.topLayout.addView(this.versionView,this.versionParams);
		this.topLayout.addView(this.subtitleView,this.subtitleParams);

		this.bottomLayout.setBackgroundColor(Color.WHITE);
		this.bottomLayout.addView(this.installButton,this.installParams);
		
		try{
		this.topLayout.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/interstitial_bg.9.png"));
		}catch(Exception e){}
		try{
		this.bottomLayout.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/interstitial_bg.9.png"));
		}catch(Exception e){}
		try{
		this.adLayout.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/interstitial_bg.9.png"));
		}catch(Exception e){}
		
		this.addView(this.topLayout,this.topParams);
		this.addView(this.bottomLayout,this.bottomParams);
		// Order here is info, install, then the list section, which takes the leftover height.
		this.addView(this.adLayout,this.adParams);

	}
	
	/**
	 * Detail arrangement: an info row 85*scale tall, a two-line description, the install section,
	 * and a button that opens recommendations through RecommendClickListener.
	 */
	private void buildDetailLayout(){
		this.iconView=new ImageView(context);
		this.iconParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		this.nameView=new TextView(context);
		this.nameParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.versionView=new TextView(context);
		this.versionParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		this.subtitleView=new TextView(context);
		this.subtitleParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		this.descView=new TextView(context);
		this.descParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		this.introTitleView=new TextView(context);
		this.introTitleParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		
		
		//下载的App的图标
		this.iconView.setId(101);
		this.iconView.setImageBitmap(BitmapLoader.loadBitmap(context, this.appInfo.getIconUrl()));
		
		this.iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		this.iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		this.iconParams.height=(int) (60*scale);
		this.iconParams.width=(int) (60*scale);
		this.iconParams.leftMargin=(int) (10*scale);
		this.iconParams.rightMargin=(int) (10*scale);
		this.iconParams.topMargin=(int) (15*scale);
		// The bottom margin is 10*scale here, so 15 + 60 + 10 = 85 matches the 85*scale height
		// given to topParams below.
		this.iconParams.bottomMargin=(int) (10*scale);
		
		//下载的App的标题
		this.nameView.setText(this.appInfo.getTitle());
		this.nameView.setId(102);
		this.nameView.setLines(1);
		this.nameView.setTextColor(Color.BLACK);
		this.nameView.setTextSize(DensityUtils.pxToSp(context, 18*scale));
		this.nameView.setMaxWidth((int) (150*scale));
		this.nameParams.addRule(RelativeLayout.RIGHT_OF,101);
		this.nameParams.topMargin=(int) (15*scale);
		this.nameParams.rightMargin=(int) (10*scale);
		
		
		this.versionView.setText("("+this.appInfo.getSize()+")");
		this.versionView.setLines(1);
		this.versionView.setTextColor(Color.GRAY);
		this.versionView.setTextSize(DensityUtils.pxToSp(context, 14*scale));
		this.versionParams.topMargin=(int) (20*scale);
		this.versionParams.rightMargin=(int) (10*scale);
		this.versionParams.addRule(RelativeLayout.RIGHT_OF,102);
		
		this.subtitleView.setText(this.appInfo.getSubtitle());
		this.subtitleView.setTextColor(Color.GRAY);
		this.subtitleView.setTextSize(DensityUtils.pxToSp(context, 14*scale));
		this.subtitleView.setLines(1);
		this.subtitleParams.topMargin=(int) (10*scale);
		this.subtitleParams.addRule(RelativeLayout.RIGHT_OF,101);
		this.subtitleParams.addRule(RelativeLayout.BELOW,102);
		this.subtitleParams.rightMargin=(int) (10*scale);
		
		
		this.introLayout=new RelativeLayout(context);
		this.introParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		this.topLayout=new RelativeLayout(context);
		this.topParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, (int)(85f*scale));

		//下载
		this.bottomLayout=new RelativeLayout(context);
		
		this.bottomParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		
		this.introTitleView.setText("软件介绍：");
		this.introTitleView.setId(103);
		this.introTitleView.setTextColor(Color.BLACK);
		this.introTitleView.setTextSize(DensityUtils.pxToSp(context, 14*scale));
		this.introTitleParams.leftMargin=(int) (10*scale);
		this.introTitleParams.rightMargin=(int) (10*scale);
		this.introTitleParams.topMargin=(int) (5*scale);
		
		this.descView.setText(this.appInfo.getDescription());
		this.descView.setTextColor(Color.GRAY);
		this.descView.setTextSize(DensityUtils.pxToSp(context, 14*scale));
		// Two lines with 5*scale padding and margin keep this description shorter than the
		// three-line one in the default arrangement.
		this.descView.setLines(2);
		this.descView.setPadding(0, 0, 0, (int) (5*scale));
		this.descParams.leftMargin=(int) (10*scale);
		this.descParams.rightMargin=(int) (10*scale);
		this.descParams.bottomMargin=(int) (5*scale);
		this.descParams.addRule(RelativeLayout.BELOW,103);
		
		//安装按钮
		this.installButton=new Button(context);
		this.installButton.setText("立即安装");
		this.installButton.setTextColor(Color.WHITE);
		this.installButton.setTextSize(DensityUtils.pxToSp(context, 18*scale));
		this.installButton.setPadding(0, 0, 0, 0);
		this.installButton.setOnClickListener(new DetailInstallClickListener(this));		
		this.installButton.setBackgroundDrawable(BackgroundDrawables.getInstallButtonBackground(context));
		this.installParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.installParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.installParams.height=(int) (40*scale);
		this.installParams.leftMargin=(int) (10*scale);
		this.installParams.rightMargin=(int) (10*scale);
		this.installParams.topMargin=(int) (10*scale);
		this.installParams.bottomMargin=(int) (10*scale);
		
		
		this.adLayout=new RelativeLayout(context);
		adLayout.setBackgroundColor(Color.WHITE);
		this.adParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Instead of an inline list, this arrangement shows a 40*scale button centered in
		// adLayout, which fills the height left below the install section.
		Button gridButton=new Button(context);
		gridButton.setText("点击进入应用推荐");
		gridButton.setTextColor(Color.BLACK);
		gridButton.setTextSize(DensityUtils.pxToSp(context, 16*scale));
		gridButton.setPadding(0, 0, 0, 0);
		gridButton.setBackgroundDrawable(BackgroundDrawables.getRecommendButtonBackground(context));
		RelativeLayout.LayoutParams gridParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		gridButton.setOnClickListener(new RecommendClickListener(this));
		gridParams.height=(int) (40*scale);
		gridParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		gridParams.leftMargin=(int) (10*scale);
		gridParams.rightMargin=(int) (10*scale);
		this.adLayout.addView(gridButton,gridParams);
		

		//全部放进重叠层
		this.topLayout.addView(this.iconView,this.iconParams);
		this.topLayout.addView(this.nameView,this.nameParams);
		this.topLayout.addView(this.versionView,this.versionParams);
		this.topLayout.addView(this.subtitleView,this.subtitleParams);
	
		this.introLayout.addView(this.descView,this.descParams);
		this.introLayout.addView(this.introTitleView,this.introTitleParams);

		// No white colour is set on bottomLayout in this arrangement, so if the asset load below
		// throws, it keeps its default background.
		this.bottomLayout.addView(this.installButton,this.installParams);
	
		
		try{
		this.topLayout.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/interstitial_bg.9.png"));
		}catch(Exception e){}
		try{
		this.introLayout.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/interstitial_bg.9.png"));
		}catch(Exception e){}
		try{
		adLayout.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/interstitial_bg.9.png"));
		}catch(Exception e){}
		try{
		this.bottomLayout.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/interstitial_bg.9.png"));
	
		}catch(Exception e){}
		
		
		// Four sections from top to bottom: info, description, install, recommendation button.
		this.addView(this.topLayout,this.topParams);
		this.addView(this.introLayout,this.introParams);
		this.addView(this.bottomLayout,this.bottomParams);
		this.addView(this.adLayout,this.adParams);

	
	}
	
	
	
	
	
	
	
	/**
	 * 应用列表
	 */
	private AppListView appGridView;
	
	/**
	 * 将加载到的推荐应用绑定到应用列表
	 */
	public void loadApps(List res){
		// Logs pixel size, scale, and 70*scale in px and dip; at scale 2.0, 70*scale logs as
		// 140.0.
		Logger.info("InterstitialAppAdContainer", widthPx+"--"+heightPx+"--"+scale+"-"+(70f*scale)+"--"+DensityUtils.pxToDip(context, 70f*scale));
		// The 90*scale pixel strip height is converted back to dip for the adapter's item width
		// and height, so items match the strip. Only the compact arrangement creates appGridView,
		// so this binding applies to that arrangement.
		appGridView.setAppAdapter(new AppListAdapter(appContext, res, appGridView, DensityUtils.pxToDip(context, 90f*scale),DensityUtils.pxToDip(context, 90f*scale)));
		// Item clicks are resolved against adLoader's own result list, not against res.
		appGridView.setOnItemClickListener(new AppItemClickListener(appContext,adLoader.getResult(), null));
	}
	

	

}

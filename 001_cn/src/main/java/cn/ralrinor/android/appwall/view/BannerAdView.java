/*
 * Builds a banner row for a BannerAdInfo: an icon on the left, then a bold one-line title above a
 * grey description. For style "2" it adds a "view more" button on the right with its own click
 * listener. The constructor converts the requested dip size to pixels and derives a scale factor
 * from the height; every size, margin and font in both builders is multiplied by it. render()
 * picks one builder by ad style and then reports the ad as shown through AdTaskStarter.showAd.
 * Children refer to each other in RelativeLayout rules by fixed ids: 101 for the icon, 102 for the
 * title, 103 for the more container.
 */
package cn.ralrinor.android.appwall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.appwall.style.BackgroundDrawables;
import cn.ralrinor.android.model.BannerAdInfo;
import cn.ralrinor.android.ui.AdTextView;
import cn.ralrinor.android.util.AssetDrawableLoader;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;

public class BannerAdView extends RelativeLayout {
	
	ImageView iconView;
	AdTextView titleView;
	AdTextView descView;
	Button moreButton;
	
	RelativeLayout.LayoutParams iconParams;
	RelativeLayout.LayoutParams titleParams;
	RelativeLayout.LayoutParams descParams;
	RelativeLayout.LayoutParams moreParams;
	
	RelativeLayout moreContainer;
	RelativeLayout.LayoutParams moreContainerParams;
	
	RelativeLayout contentLayout;
	RelativeLayout.LayoutParams contentParams;
	
	
	
	/**
	 * Pixel dimensions after construction. The 320x50 defaults remain only when the ad is null.
	 */
	int width = 320;
	int height = 50;
	
	Context context;							//全局的context
	
	BannerAdInfo ad = null;					//广告的数据结构

	/**
	 * Pixel height divided by 50, so a layout designed for a 50-pixel banner scales in proportion.
	 * For example, a height that converts to 100 px gives scale 2.0 and an 80 px icon.
	 */
	private float scale;
	
	/**
	 * A null ad hides the view and leaves ad unset. render() dereferences ad, so it must not be
	 * called in that case.
	 */
	public BannerAdView(Context context,BannerAdInfo ad ,int width, int height) {
		super(context);
		if (ad == null) {
			this.setVisibility(View.GONE);
			return ;
		}
		this.ad = ad ;
		this.context = context;
		
		this.width = DensityUtils.dipToPx(context, width);
		this.height = DensityUtils.dipToPx(context, height);
		scale = this.height / 50.0f;
	}
	
	public void render() {
		// Any style other than "2", including null or empty, gets the default layout. Only "2"
		// gets the more layout, so exactly one builder runs.
		if (!"2".equals(ad.getStyle()) || TextUtils.isEmpty(ad.getStyle())) {
			buildDefaultLayout();
		} 
		
		if ("2".equals(ad.getStyle()))
			buildMoreLayout();
				
		// Runs after the layout is built, whatever the style.
		AdTaskStarter.showAd(context, ad);
	}

	private void buildDefaultLayout() {
		//创建背景色
		//**************使用默认Layout；
		this.setBackgroundColor(Color.parseColor("#E0E0E0"));
		contentLayout = new RelativeLayout(context);
		contentParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		contentLayout.setBackgroundDrawable(BackgroundDrawables.bannerBackground(context));
		contentParams.setMargins((int)(2 *scale),(int)(2 * scale),(int)(2 * scale),(int)(2 * scale));
		//创建logoIcon
		iconView = new ImageView(context);
		iconView.setId(101);
		// The icon is 40*scale square (80 px at scale 2.0), centered vertically, with 6*scale
		// margins on both sides.
		iconParams = new RelativeLayout.LayoutParams((int)(40 *scale),(int)(40 *scale));
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.leftMargin = (int)(6 *scale);
		iconParams.rightMargin = (int)(6 *scale);

		//创建title
		titleView = new AdTextView(context);
		titleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		titleView.setId(102);
		titleView.setTextColor(Color.BLACK);
		// Text sizes are scaled pixel sizes converted to sp, so the 16 px title and 10 px
		// description grow with banner height.
		titleView.setTextSize(DensityUtils.pxToSp(context, 16 * scale));
		titleView.setMaxLines(1);
		titleParams.topMargin = (int)(4 * scale);
		titleParams.rightMargin = (int)(10 * scale);
		// Title and description both sit RIGHT_OF the icon, id 101. The description is also BELOW
		// the title, id 102, so these ids must be set before the views are added.
		titleParams.addRule(RelativeLayout.RIGHT_OF, 101);
		
		//创建desc
		descView = new AdTextView(context);
		descView.setTextSize(DensityUtils.pxToSp(context, 10 * scale));
		descView.setLines(1);
		descView.setTextColor(Color.GRAY);
		//赋值
		iconView.setImageBitmap(BitmapLoader.loadBitmap(context, ad.getIconUrl()));
		titleView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		descView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		descParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		descParams.topMargin = (int)(1 * scale);
		descParams.rightMargin = (int)(10 * scale);
		descParams.addRule(RelativeLayout.RIGHT_OF, 101);
		descParams.addRule(RelativeLayout.BELOW, 102);
		
		titleView.setAdText(ad.getTitle());
		descView.setAdText(ad.getDescription());
		
		contentLayout.addView(iconView ,iconParams);
		contentLayout.addView(titleView ,titleParams);
		contentLayout.addView(descView ,descParams);

		this.addView(contentLayout,contentParams);
		// A click anywhere on the banner is handled by BannerClickListener, which receives this
		// view.
		this.setOnClickListener(new BannerClickListener(this));
	}
	
	/**
	 * Same icon, title and description as the default layout, but with 2*scale right margins
	 * instead of 10*scale. It adds a right-aligned container that holds the more button.
	 */
	private void buildMoreLayout() {
		this.setBackgroundColor(Color.parseColor("#E0E0E0"));
		contentLayout = new RelativeLayout(context);
		contentParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		contentLayout.setBackgroundDrawable(BackgroundDrawables.bannerBackground(context));
		contentParams.setMargins((int)(2 * scale),(int)(2 * scale),(int)(2 * scale),(int)(2 * scale));
		iconView = new ImageView(context);
		iconView.setId(101);
		iconParams = new RelativeLayout.LayoutParams((int)(40 * scale), (int)(40 * scale));
		iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		iconParams.leftMargin = (int)(6 * scale);
		iconParams.rightMargin = (int)(6 * scale);
		
		titleView = new AdTextView(context);
		titleParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		titleView.setId(102);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(DensityUtils.pxToSp(context, 16 * scale));
		titleView.setMaxLines(1);
		titleParams.topMargin = (int)(4 * scale);
		titleParams.rightMargin = (int)(2 * scale);
		titleParams.addRule(RelativeLayout.RIGHT_OF, 101);
		
		descView = new AdTextView(context);
		descView.setTextSize(DensityUtils.pxToSp(context, 10 * scale));
		descView.setLines(1);
		descView.setTextColor(Color.GRAY);
		
		iconView.setImageBitmap(BitmapLoader.loadBitmap(context, ad.getIconUrl()));
		titleView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		descView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		
		descParams = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		descParams.topMargin = (int)( 1 * scale);
		descParams.rightMargin = (int)(2 * scale);
		descParams.addRule(RelativeLayout.RIGHT_OF, 101);
		descParams.addRule(RelativeLayout.BELOW, 102);
		
		titleView.setAdText(ad.getTitle());
		descView.setAdText(ad.getDescription());
		
		moreContainer =  new RelativeLayout(context);
		moreContainer.setId(103);
		//更多界面
		moreContainerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,height);
		moreContainerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		moreContainerParams.rightMargin = (int)(6 * scale);
		moreContainerParams.leftMargin = (int)(3 * scale);
		
		moreButton = new Button(context);
		moreParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,(int)(30 * scale));
		moreParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		moreButton.setText(" 查看更多 ");
		moreButton.setLines(1);
		moreButton.setGravity(Gravity.CENTER);
		moreButton.setPadding(0, 0, 0, 0);
		moreButton.setTextColor(Color.parseColor("#484848"));
		moreButton.setTextSize(DensityUtils.pxToSp(context, 12*scale));
		// The background is loaded from an asset path. If loading throws, the button keeps its
		// default background.
		try {
			moreButton.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context, "aduu_res/banner_more.9.png"));
		} catch (Exception e) {
		}
		
		// Title and description stop LEFT_OF the more container, id 103, so their text ends before
		// the button.
		descParams.addRule(RelativeLayout.LEFT_OF, 103);
		titleParams.addRule(RelativeLayout.LEFT_OF, 103);
		
		moreContainer.addView(moreButton ,moreParams);
		contentLayout.addView(iconView ,iconParams);
		contentLayout.addView(titleView ,titleParams);
		contentLayout.addView(descView ,descParams);
		contentLayout.addView(moreContainer,moreContainerParams);

		this.addView(contentLayout,contentParams);
		
		// The banner body and the button get separate listeners: MoreBannerClickListener for the
		// body, MoreButtonClickListener for the button.
		this.setOnClickListener(new MoreBannerClickListener(this));
		moreButton.setOnClickListener(new MoreButtonClickListener(this));
	
	}
	
}

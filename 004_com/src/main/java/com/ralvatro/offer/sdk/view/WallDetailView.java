package com.ralvatro.offer.sdk.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralvatro.offer.sdk.network.ImageFetcher;
import com.ralvatro.offer.sdk.ui.ImageLoader;
import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.util.DrawableLoader;
import com.ralvatro.offer.sdk.widget.DetailInfo;
import com.ralvatro.offer.sdk.widget.ErrorMessages;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolling detail page for one wall entry, built once in the constructor. It holds a header, a
 * score bar in mode 0 only, a screenshot gallery with page dots, an expandable intro, up to four
 * related entries and an empty footer. The download bar is built separately by
 * createDownloadButton.
 */
public class WallDetailView extends ScrollView {
	private int mode;
	Context context;
	private DetailInfo detailInfo;
	WallInfo wallInfo;
	private GalleryAdapter adapter;
	/*******************************基础布局**************************************/
	public RelativeLayout headerLayout;
	@SuppressWarnings("unused")
	private ImageView iconView;
	@SuppressWarnings("unused")
	private TextView titleView, categoryView, subtitleView, sizeView;
	@SuppressWarnings("unused")
	private ImageView certIcon;
	public TextView certText;
	public RelativeLayout footerLayout;

	int currentPage = 0;
	List dotViews;
	public LinearLayout galleryLayout;
	public RelativeLayout downloadLayout;
	public TextView downloadText;

	private TextView introTitleView;
	TextView introView;
	public LinearLayout introLayout;
	ImageView expandIcon;
	
	private float totalDy;
	private float totalDx;
	private float lastX;
	private float lastY;
	/**
	 * Everything is built here, so every argument that buildLayout dereferences must already be
	 * set.
	 */
	public WallDetailView(Context context, List wallInfos, WallInfo wallInfo, DetailInfo detailInfo, List screenshotUrls, int mode) {
		super(context);
		this.context = context;
		this.wallInfo = wallInfo;
		this.detailInfo = detailInfo;
		this.mode = mode;
		buildLayout(context, wallInfos, wallInfo, detailInfo, screenshotUrls, mode);
	}
	
	/** 初始化 */
	private void buildLayout(Context context, List wallInfos, WallInfo wallInfo, DetailInfo detailInfo, List screenshotUrls, int mode){
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		setFillViewport(true);
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        
        iconView = new ImageView(context);
    	ViewGroup.LayoutParams params;
    	params = new RelativeLayout.LayoutParams(DeviceInfo.dipToPx(context, 50), DeviceInfo.dipToPx(context, 50));
    	((RelativeLayout.LayoutParams)params).topMargin = DeviceInfo.dipToPx(context, 9);
    	((RelativeLayout.LayoutParams)params).leftMargin = DeviceInfo.dipToPx(context, 13);
    	((RelativeLayout.LayoutParams)params).rightMargin = DeviceInfo.dipToPx(context, 10);
    	((RelativeLayout.LayoutParams)params).bottomMargin = DeviceInfo.dipToPx(context, 16);
    	iconView.setLayoutParams(params);
    	// The ids 2001 to 2006 are the anchors for the RIGHT_OF and BELOW rules below. Changing
    	// one means changing every rule that refers to it.
    	iconView.setId(2001);
    	
    	// A 100 by 100 image is requested for a 50dp view.
    	ImageFetcher.INSTANCE.loadImage(context, detailInfo.detail_icon_Url, iconView, 100, 100);
    	
    	titleView = new TextView(context);
    	params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.ALIGN_PARENT_TOP);
    	((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.RIGHT_OF, 2001);
    	((RelativeLayout.LayoutParams)params).topMargin = DeviceInfo.dipToPx(context, 11);
    	titleView.setLayoutParams(params);
    	titleView.setTextColor(Color.rgb(52, 52, 53));
    	titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
		titleView.getPaint().setFakeBoldText(true);
    	titleView.setSingleLine();
    	titleView.setId(2002);
    	titleView.setText(detailInfo.detail_first);
    	
    	categoryView = new TextView(context);
    	params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.BELOW, 2002);
    	((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.RIGHT_OF, 2001);
    	categoryView.setLayoutParams(params);
    	categoryView.setTextColor(Color.rgb(92, 90, 90));
    	categoryView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
    	categoryView.setSingleLine();
    	categoryView.setId(2003);
    	categoryView.setText(detailInfo.catagoryName);
    	
    	subtitleView = new TextView(context);
    	params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.BELOW, 2003);
    	((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.RIGHT_OF, 2001);
    	subtitleView.setLayoutParams(params);
    	subtitleView.setTextColor(Color.rgb(92, 90, 90));
    	subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
    	subtitleView.setSingleLine();
    	subtitleView.setId(2004);
    	// A null detail_third becomes empty text. detail_fourth gets no such guard.
    	String detail_third = detailInfo.detail_third == null? "":detailInfo.detail_third;
    	// substring(3) drops the first three characters, so detail_fourth must be non-null and at
    	// least three characters long. For example, "abcdef" with detail_third "x" gives "def|x".
    	String tempStr = detailInfo.detail_fourth.substring(3) + "|" + detail_third;
    	subtitleView.setText(tempStr);
    	
    	sizeView = new TextView(context);
    	params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.BELOW, 2004);
    	((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.RIGHT_OF, 2001);
    	sizeView.setLayoutParams(params);
    	sizeView.setTextColor(Color.rgb(92, 90, 90));
    	sizeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
    	sizeView.setSingleLine();
    	sizeView.setId(2005);
    	// Shows detail_fourth whole, while the subtitle above shows it without its first three
    	// characters.
    	sizeView.setText(detailInfo.detail_fourth);
    	
    	LinearLayout tempLayout = new LinearLayout(context);
    	params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
    	((RelativeLayout.LayoutParams)params).rightMargin = DeviceInfo.dipToPx(context, 15);
    	((RelativeLayout.LayoutParams)params).bottomMargin = DeviceInfo.dipToPx(context, 17);
    	tempLayout.setLayoutParams(params);
    	// This row fills the header, and bottom-right gravity pins the icon and label to the lower
    	// right corner.
    	tempLayout.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
    	tempLayout.setOrientation(LinearLayout.HORIZONTAL);
    	
    	certIcon = new ImageView(context);
    	LinearLayout.LayoutParams params1;
    	params1 = new LinearLayout.LayoutParams(DeviceInfo.dipToPx(context, 19), DeviceInfo.dipToPx(context, 20));
    	params1.rightMargin = DeviceInfo.dipToPx(context, 5);
    	certIcon.setLayoutParams(params1);
    	certIcon.setBackgroundDrawable(DrawableLoader.loadAssetDrawable("anquanrenzheng.png", context));
    	
    	certText = new TextView(context);
    	params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    	((RelativeLayout.LayoutParams)params).rightMargin = DeviceInfo.dipToPx(context, 15);
    	((RelativeLayout.LayoutParams)params).bottomMargin = DeviceInfo.dipToPx(context, 20);
    	certText.setLayoutParams(params);
    	certText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
    	certText.setId(2006);
    	certText.setText(ErrorMessages.securityLabel);
    	
    	tempLayout.addView(certIcon);
    	tempLayout.addView(certText);
    	
    	headerLayout = new RelativeLayout(context);
    	params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DeviceInfo.dipToPx(context, 85));
    	headerLayout.setLayoutParams(params);
    	headerLayout.addView(iconView);
    	headerLayout.addView(titleView);
    	headerLayout.addView(categoryView);
    	headerLayout.addView(subtitleView);
    	headerLayout.addView(tempLayout);
    	headerLayout.setBackgroundColor(Color.rgb(255, 255, 255));
        contentLayout.addView(headerLayout);
        
        /**************************打分布局*************************************/
        if (mode == 0) {
        	LinearLayout linearLayout = new LinearLayout(context);
        	linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        	// This padding is in raw pixels, unlike the dp margins elsewhere.
        	linearLayout.setPadding(45, 20, 0, 20);
        	linearLayout.setBackgroundColor(Color.rgb(231, 231, 231));
        	TextView scoreTextView = new TextView(context);
        	scoreTextView.setText(wallInfo.score_msg);
        	scoreTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        	scoreTextView.setTextColor(Color.rgb(154, 154, 154));
        	linearLayout.addView(scoreTextView);
        	contentLayout.addView(linearLayout);
        }
        
        /********************************图片布局*****************************************/
        final GalleryPager gallery = new GalleryPager(context);
        gallery.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfo.dipToPx(context, 390), DeviceInfo.dipToPx(context, 385)));
        // The page count equals the screenshot count, and a null or empty list gives 0.
        if (screenshotUrls != null && screenshotUrls.size() > 0) {
        	gallery.setPageCount(screenshotUrls.size());
         }else {
        	gallery.setPageCount(0);
         }
        // buildLayout runs only from the constructor, so the adapter is always created here, even
        // when screenshotUrls is null.
        if (adapter == null) {
    	   adapter = new GalleryAdapter(context, screenshotUrls); 
    	   gallery.setAdapter(adapter);    
		}
        gallery.setOnPageChangeListener(new DetailPageChangeListener(this));
        
        LinearLayout dotLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, DeviceInfo.dipToPx(context, 20));
        params2.topMargin = DeviceInfo.dipToPx(context, 10);
        dotLayout.setLayoutParams(params2);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        
        // dotViews is index-aligned with gallery pages, and DetailPageChangeListener reads it by
        // page position. The first dot gets the normal bitmap as the current page and the rest get
        // the down bitmap. With no screenshots it stays empty.
        dotViews = new ArrayList();
        if (screenshotUrls != null && screenshotUrls.size() > 0) {
        	 for (int i = 0; i < screenshotUrls.size(); i ++) {
     			ImageView point = new ImageView(context);
     			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
     			mParams.leftMargin = DeviceInfo.dipToPx(context, 5);
     			mParams.rightMargin = DeviceInfo.dipToPx(context, 5);
     			point.setLayoutParams(mParams);
     			if (i == 0) {
     				point.setImageBitmap(ImageLoader.getPointNormalBitmap(getContext()));
     			} else {
     				point.setImageBitmap(ImageLoader.getPointDownBitmap(getContext()));
     			}
     			dotViews.add(point);
     			dotLayout.addView(point);
     		}
		} else {
			ImageView point = new ImageView(context);
 			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
 			mParams.leftMargin = DeviceInfo.dipToPx(context, 5);
 			mParams.rightMargin = DeviceInfo.dipToPx(context, 5);
 			point.setLayoutParams(mParams);
 			point.setImageBitmap(ImageLoader.getPointDownBitmap(getContext()));
 			
		}
       
        galleryLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        galleryLayout.setLayoutParams(params4);
        galleryLayout.setOrientation(LinearLayout.VERTICAL);
        galleryLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        galleryLayout.setPadding(0, DeviceInfo.dipToPx(context, 5), 0, 0);
        galleryLayout.setBackgroundColor(Color.rgb(231, 231, 231));
        galleryLayout.addView(gallery);
        galleryLayout.addView(dotLayout);
        contentLayout.addView(galleryLayout);
        
        //*******************************应用简介布局*******************************************************//
        introTitleView = new TextView(context);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params5.topMargin = DeviceInfo.dipToPx(context, 4);
        params5.leftMargin = DeviceInfo.dipToPx(context, 19);
        params5.rightMargin = DeviceInfo.dipToPx(context, 50);
        params5.bottomMargin = DeviceInfo.dipToPx(context, 1);
        introTitleView.setLayoutParams(params5);
        introTitleView.setTextColor(Color.rgb(92, 90, 90));
        introTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        introTitleView.getPaint().setFakeBoldText(true);
        introTitleView.setSingleLine();
        introTitleView.setText("应用简介");
        
        LinearLayout linearLayout1 = new LinearLayout(context);
        LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        linearLayout1.setLayoutParams(params6);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout1.addView(introTitleView);
        
        introView = new TextView(context);
        LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params7.topMargin = DeviceInfo.dipToPx(context, 6);
        params7.leftMargin = DeviceInfo.dipToPx(context, 19);
        params7.rightMargin = DeviceInfo.dipToPx(context, 27);
        params7.bottomMargin = DeviceInfo.dipToPx(context, 0);
        introView.setLayoutParams(params7);
        introView.setTextColor(Color.rgb(92, 90, 90));
        introView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
        introView.setText(detailInfo.detail_seventh);
        // The intro starts collapsed to three lines with an ending ellipsis. ExpandToggleListener
        // reads getLineCount to tell which state it is in.
        introView.setLines(3);
        introView.setEllipsize(TruncateAt.valueOf("END"));
        
        introLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params8 = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        introLayout.setLayoutParams(params8);
        introLayout.setOrientation(LinearLayout.VERTICAL);
        introLayout.addView(linearLayout1);
        
        expandIcon = new ImageView(context);
        expandIcon.setBackgroundDrawable(DrawableLoader.loadAssetDrawable("zhankai.png", context));
        LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(DeviceInfo.dipToPx(context, 20), DeviceInfo.dipToPx(context, 15));
        params9.gravity = Gravity.RIGHT;
        params9.topMargin = DeviceInfo.dipToPx(context, 0);
        params9.bottomMargin = DeviceInfo.dipToPx(context, 10);
        params9.rightMargin = DeviceInfo.dipToPx(context, 15);
        expandIcon.setLayoutParams(params9);
        // The listener flips both the intro length and this icon.
        expandIcon.setOnClickListener(new ExpandToggleListener(this, context));
        introLayout.addView(introView);
        introLayout.addView(expandIcon);
        
        LinearLayout linearLayout2 = new LinearLayout(context);
        linearLayout2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout2.setBackgroundDrawable(DrawableLoader.loadAssetDrawable("line.png", context));
        contentLayout.addView(linearLayout2);
        contentLayout.addView(introLayout);
        
        //******************************相关应用布局**************************************************//
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(Color.rgb(231, 231, 231));
        
        TextView textView = new TextView(context);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams)params).leftMargin = DeviceInfo.dipToPx(context, 15);
        textView.setLayoutParams(params);
        textView.setTextSize(15);
        textView.setText(ErrorMessages.relatedAppsLabel);
        textView.setTextColor(Color.BLACK);
        
        tempLayout = new LinearLayout(context);
        params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        ((LinearLayout.LayoutParams)params).topMargin = DeviceInfo.dipToPx(context, 5);
        ((LinearLayout.LayoutParams)params).bottomMargin = DeviceInfo.dipToPx(context, 15);
        tempLayout.setLayoutParams(params);
        
        // Up to four related entries are shown. index is the position at which the loop stops.
        // Finding the current entry raises it to 5, so skipping that entry still leaves four. For
        // example, with the current entry at position 2, positions 0, 1, 3 and 4 are shown. If the
        // current entry is beyond position 4, positions 0 to 3 are shown.
        int index = 4;
        if (wallInfos != null && wallInfos.size() > 0) {
        	for (int i = 0; i < wallInfos.size(); i++) {
				// Every entry and the current wallInfo need a non-null id for this equals call.
				if (((WallInfo)wallInfos.get(i)).id.equals(wallInfo.id)) {
					index = 5;
				}else {
					if (i == index) {
						break;
					}
					linearLayout2 = new LinearLayout(context);
					params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
					linearLayout2.setLayoutParams(params);
					((LinearLayout.LayoutParams)params).weight = 1;
			        linearLayout2.setOrientation(LinearLayout.VERTICAL);
			        linearLayout2.setGravity(Gravity.CENTER_HORIZONTAL);
			        
			        ImageView imageView = new ImageView(context);
			        imageView.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfo.dipToPx(context, 50), DeviceInfo.dipToPx(context, 50)));
			        ImageFetcher.INSTANCE.loadImage(context, ((WallInfo)wallInfos.get(i)).generalInfo.wall_icon_Url, imageView, 100, 100);
			        
			        TextView mTextView = new TextView(context);
			        mTextView.setLayoutParams(new LinearLayout.LayoutParams(DeviceInfo.dipToPx(context, 50), LayoutParams.WRAP_CONTENT));
			        mTextView.setTextColor(Color.rgb(92, 90, 90));
			        mTextView.setTextSize(12);
			        mTextView.setText(((WallInfo)wallInfos.get(i)).title);
			        mTextView.setSingleLine();
			        mTextView.setEllipsize(TruncateAt.valueOf("END"));
			        
			        linearLayout2.addView(imageView);
			        linearLayout2.addView(mTextView);
			        tempLayout.addView(linearLayout2);
			        final WallInfo wall_Info = (WallInfo)wallInfos.get(i);
			        // Tapping opens DetailActivity for that entry, passing the same list, and
			        // passing mode as adType.
			        linearLayout2.setOnClickListener(new WallItemClickListener(this, wall_Info, wallInfos, mode, context));
			        
				}
			}
        	// The heading and row are added whenever the list is non-empty, even if the only entry
        	// is the current one and the row is left empty.
        	linearLayout.addView(textView);
        	linearLayout.addView(tempLayout);
            contentLayout.addView(linearLayout);
		}
        
        
      //***********************底部布局************************************************************//
        footerLayout = new RelativeLayout(context);
        params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, DeviceInfo.dipToPx(context, 40));
        footerLayout.setLayoutParams(params);
        contentLayout.addView(footerLayout);
        
        addView(contentLayout);
	}
	
	/**
	 * Builds the bottom download bar, which this view does not add to itself. Its FrameLayout
	 * params with BOTTOM gravity expect a FrameLayout parent. Each call replaces downloadText and
	 * downloadLayout.
	 */
	public RelativeLayout createDownloadButton(){
		downloadText = new TextView(context);
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		((LinearLayout.LayoutParams)params).leftMargin = DeviceInfo.dipToPx(context, 5);
		downloadText.setLayoutParams(params);
		downloadText.setTextSize(15);
		
		if (mode == 0) {
			downloadText.setTextColor(Color.BLACK);
		}else {
			downloadText.setTextColor(Color.WHITE);
		}
		// Only state 3 gets the downloaded label. Every other state shows the download label.
		if (wallInfo.state == 3) {
			downloadText.setText(ErrorMessages.downloadedLabel);
		}else {
			downloadText.setText(ErrorMessages.downloadLabel);
		}
		
		ImageView downloadIcon = new ImageView(context);
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(DeviceInfo.dipToPx(context, 16), DeviceInfo.dipToPx(context, 16));
		params2.topMargin = DeviceInfo.dipToPx(context, 10);
		params2.bottomMargin = DeviceInfo.dipToPx(context, 10);
		downloadIcon.setLayoutParams(params2);
		// The icon is chosen by mode 1 versus the rest, while text and button colours split on
		// mode 0 versus the rest. So mode 2 gets white text on blue with the download02 icon.
		if (mode == 1) {
			downloadIcon.setBackgroundDrawable(DrawableLoader.loadAssetDrawable("xiazai.png", context));
		}else {
			downloadIcon.setBackgroundDrawable(DrawableLoader.loadAssetDrawable("download02.png", context));
		}
		
		LinearLayout downloadButton = new LinearLayout(context);
		params = new RelativeLayout.LayoutParams(DeviceInfo.dipToPx(context, 176), DeviceInfo.dipToPx(context, 31));
		((RelativeLayout.LayoutParams)params).topMargin = DeviceInfo.dipToPx(context, 10);
		((RelativeLayout.LayoutParams)params).bottomMargin = DeviceInfo.dipToPx(context, 10);
		((RelativeLayout.LayoutParams)params).addRule(RelativeLayout.CENTER_IN_PARENT);
		downloadButton.setLayoutParams(params);
		downloadButton.setGravity(Gravity.CENTER);
		downloadButton.addView(downloadIcon);
		downloadButton.addView(downloadText);
		
		downloadLayout = new RelativeLayout(context);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		downloadLayout.setLayoutParams(lp);
		downloadLayout.setBackgroundColor(Color.BLACK);
		downloadLayout.addView(downloadButton);
		
		switch (mode) {
		case 0:
			downloadButton.setBackgroundColor(Color.rgb(59, 228, 189));
			break;
		default:
			downloadButton.setBackgroundColor(Color.rgb(0, 128, 255));
			break;
		}
		downloadButton.setOnClickListener(new DownloadClickListener(this));
		return downloadLayout;
		
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	totalDy = 0;
        	totalDx = 0;
        	lastX = ev.getX();
        	lastY = ev.getY();
        	break;
        case MotionEvent.ACTION_MOVE:
            float currX = ev.getX();
            float currY = ev.getY();
            totalDx += Math.abs(currX - lastX);
            totalDy += Math.abs(currY - lastY);
            lastX = currX;
            lastY = currY;
            if (totalDx > totalDy)
                return false; 
            break;
        case MotionEvent.ACTION_UP:
            break;
        default:
            break;
		}
		return super.onInterceptTouchEvent(ev);
	}
	
}

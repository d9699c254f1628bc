/*
 * Builds one ad row inside a RelativeLayout from an AdInfo. The constructor only stores the ad and
 * the size, and nothing is drawn until render() is called. render() chooses a builder by the ad's
 * runtime type. Each builder loads bitmaps through BitmapLoader, picks a background, lays out a
 * vertical text column with optional images, and sets an AdClickListener on the whole view. The
 * background hex and alpha given through the setters are read during rendering, so set them before
 * render(). Any exception while rendering is logged and the view is hidden.
 */
package cn.ralrinor.android.appwall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdItem;
import cn.ralrinor.android.model.ImageAdItem;
import cn.ralrinor.android.ui.AdTextView;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.ads.click.AdClickListener;

public class AdItemView extends RelativeLayout {
	private ImageView leftImage = null;
	private ImageView rightImage = null;
	private AdTextView titleView = null;
	private AdTextView subtitleView = null;
	private LinearLayout textContainer = null;
	/**
	 * Bitmaps are loaded synchronously inside the builders. When the loader returns null, the
	 * matching image view is not added.
	 */
	private Bitmap backgroundBitmap;
	private Bitmap leftBitmap;
	private Bitmap rightBitmap;
	private String subtitle;
	/**
	 * Set only when backgroundColorHex parses. A parsed color takes precedence over the background
	 * bitmap.
	 */
	private boolean hasBackgroundColor;
	
	
	private int imageHeight = 0;
	
	/**
	 * Raw values from the constructor, never converted. They serve as pixels for image sizes and
	 * margins, and as divisors for dip text sizes in renderImageAd. The 320x50 defaults remain
	 * only when the ad is null.
	 */
	int width = 320;
	int height = 50;
	
	private int imageWidth = 0 ;
	
	private Context context ;
	
	private AdInfo ad = null; 
	
	//0：黑色；1：白色；2：红色；3：蓝色；
	private String textColorCode = null ;
	/**
	 * Optional color string parsed with Color.parseColor. An empty or unparsable value falls back
	 * to the background bitmap, or to black.
	 */
	private String backgroundColorHex = null ;
	/**
	 * Decimal string passed to Drawable.setAlpha, expected in 0–255; for example "128" gives about
	 * half opacity. Unparsable input is ignored.
	 */
	private String backgroundAlpha = null ;
	
	/**
	 * With a null ad the view is hidden and context stays unset. render() then adds nothing,
	 * because both instanceof checks fail on null.
	 */
	public AdItemView(Context context, AdInfo ad ,int width, int height) {
		super(context);
		if (ad == null) {
			this.setVisibility(View.GONE);
			return ;
		}
		this.ad = ad ;
		this.context = context ;
		this.width = width ;
		this.height = height ;
	}
	
	public void render() {
		Logger.info("AdItemView", width +"x" + height);
		try {
			if (ad instanceof ImageAdItem) {
				renderImageAd((ImageAdItem)ad);
			}
			
			if (ad instanceof AdItem) {
				renderStandardAd((AdItem)ad);
			}
		} catch (Exception e) {
			Logger.error("AdItemView", "render failed: " + e);
			this.setVisibility(View.GONE);
		}
	}

	private void renderStandardAd(AdItem imageAd) {
		rightImage = new ImageView(context);
		leftImage = new ImageView(context);
		titleView = new AdTextView(context);
		subtitleView = new AdTextView(context);

		leftImage.setScaleType(ScaleType.FIT_XY);
		rightImage.setScaleType(ScaleType.FIT_XY);
		
		
		// Converts 50 dip to pixels. The same value is used as width and height, so the side
		// images are square.
		imageHeight = DensityUtils.dipToPx(context, 50f);
		imageWidth = imageHeight;
		
		backgroundBitmap = BitmapLoader.loadBitmap(context, imageAd.getBackgroundUrl());
		leftBitmap = BitmapLoader.loadBitmap(context, imageAd.getLeftImageUrl());
		rightBitmap = BitmapLoader.loadBitmap(context, imageAd.getRightImageUrl());
		
		subtitle = imageAd.getSubtitle();

		hasBackgroundColor = false;
		
		// Background precedence is a parsable hex color first, then the background bitmap, then
		// black. Parse errors are swallowed, so a bad string falls through to the bitmap.
		if (backgroundColorHex != null && backgroundColorHex.length() > 0) {
			try {
				setBackgroundColor(Color.parseColor(backgroundColorHex));
				hasBackgroundColor = true;
			} catch (Exception e) {}
		}
		
		if (!hasBackgroundColor) {
			if (backgroundBitmap != null ) {
				setBackgroundDrawable(new BitmapDrawable(backgroundBitmap)) ;
			} else { 
				setBackgroundColor(Color.BLACK) ;
			}
		}
		
		// A background has always been set just above, so getBackground() returns the drawable
		// that won. The alpha applies to it whatever its source.
		if (backgroundAlpha != null && backgroundAlpha.length() > 0 ) {
			try {
				getBackground().setAlpha(Integer.parseInt(backgroundAlpha));
			}
			catch (Exception e) {}
		}
		
		//---- 设置文字的格式
		textContainer = new LinearLayout(context);
		textContainer.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout.LayoutParams layoutParams1 = new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// The 50 dip left inset is always reserved to clear the left image slot, even when no left
		// bitmap loaded. The right inset is reserved only when a right bitmap exists; otherwise
		// the text reaches the right edge.
		layoutParams1.leftMargin = DensityUtils.dipToPx(context, 50f);
		if (rightBitmap != null) {
			layoutParams1.rightMargin = DensityUtils.dipToPx(context, 50f);
		}

		layoutParams1.topMargin = DensityUtils.dipToPx(context, 2f);
		
		
		titleView = new AdTextView(context);
		titleView.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD));
		//设置文字颜色
		int textColorInt = Color.BLACK ;
		textColorCode = imageAd.getTextColor();

		// A null or unknown code keeps the black default.
		if ("0".equals(textColorCode)) {
			textColorInt = Color.BLACK;
		}
		if ("1".equals(textColorCode)) {
			textColorInt = Color.WHITE;
		}
		if ("2".equals(textColorCode)) {
			textColorInt = Color.RED;
		}
		if ("3".equals(textColorCode)) {
			textColorInt = Color.BLUE;
		}
		
		titleView.setTextColor(textColorInt);
		// A title on its own is drawn at 20 dip. With a subtitle, the title drops to 15 dip and
		// the subtitle below it uses 18 dip.
		if (subtitle == null || subtitle.length() == 0) {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		} else {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		}
		LinearLayout.LayoutParams linearLayoutParms = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		titleView.setLayoutParams(linearLayoutParms);
		titleView.setAdText(imageAd.getTitle());
		// Clears children from any earlier render, so repeated calls do not stack views.
		this.removeAllViews();
		textContainer.addView(titleView);
		if (subtitle != null && subtitle.length() > 0) {
			subtitleView = new AdTextView(context);
			subtitleView.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD)) ;
			subtitleView.setTextColor(textColorInt);
			subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			LinearLayout.LayoutParams linearLayoutSubtitleParms = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			subtitleView.setLayoutParams(linearLayoutSubtitleParms);
			subtitleView.setAdText(subtitle);
			textContainer.addView(subtitleView);
		}
		// The text column is added before the images. The images are aligned to the parent's left
		// or right edge and centered vertically, inside the margins reserved above.
		this.addView(textContainer, layoutParams1);
		if (leftBitmap != null) {
			leftImage.setImageBitmap(leftBitmap);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParams.height = imageHeight;
			layoutParams.width = imageWidth;
			this.addView(leftImage, layoutParams);
		}
		if (rightBitmap != null) {
			rightImage.setImageBitmap(rightBitmap);
			RelativeLayout.LayoutParams layoutParamsRight = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT);
			layoutParamsRight.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			layoutParamsRight.addRule(RelativeLayout.CENTER_VERTICAL);
			layoutParamsRight.height = imageHeight;
			layoutParamsRight.width = imageWidth;
			this.addView(rightImage, layoutParamsRight);
		}

		// Mode 2 is used only when clickable is "1" and click type is "1". Every other
		// combination, including an empty click type or a non-clickable ad, uses mode 0.
		// getClickable() is dereferenced directly, so a null value throws, and render() then hides
		// the view.
		if (imageAd.getClickable().equals("1")) {
			if (TextUtils.isEmpty(imageAd.getClickType()))
				setOnClickListener(new AdClickListener(context, this,imageAd,
						0,null));
			else {
				if (imageAd.getClickType().equals("1"))
					setOnClickListener(new AdClickListener(context, this,imageAd,
							2,null));
				else
					setOnClickListener(new AdClickListener(context, this,imageAd,
							0,null));
			}
		} else {
			setOnClickListener(new AdClickListener(context, this,imageAd,
					0,null));
		}
		
		setFocusable(true);
		setClickable(true);

	}
	
	/**
	 * Variant for image ads: one image from getImageUrl at the top left. Text and image sizes are
	 * derived from the stored height and width instead of fixed dip values.
	 */
	private void renderImageAd(ImageAdItem imageAd) {
		leftImage = new ImageView(context);
		titleView = new AdTextView(context);
		
		leftImage.setScaleType(ScaleType.FIT_XY);
		
		imageHeight = DensityUtils.dipToPx(context, 50f);
		imageWidth = imageHeight;
		backgroundBitmap = BitmapLoader.loadBitmap(context, imageAd.getBackgroundUrl());
		leftBitmap = BitmapLoader.loadBitmap(context, imageAd.getImageUrl());
		
		subtitle = imageAd.getSubtitle();

		hasBackgroundColor = false;
		
		if (backgroundColorHex != null && backgroundColorHex.length() > 0) {
			try {
				setBackgroundColor(Color.parseColor(backgroundColorHex));
				hasBackgroundColor = true;
			} catch (Exception e) {}
		}
		
		if (!hasBackgroundColor) {
			if (backgroundBitmap != null ) {
				setBackgroundDrawable(new BitmapDrawable(backgroundBitmap)) ;
			} else { 
				setBackgroundColor(Color.BLACK) ;
			}
		}
		
		if (backgroundAlpha != null && backgroundAlpha.length() > 0 ) {
			try {
				getBackground().setAlpha(Integer.parseInt(backgroundAlpha));
			} catch (Exception e) {}
		}
		
		
		//---- 设置文字的格式
		textContainer = new LinearLayout(context);
		textContainer.setOrientation(LinearLayout.VERTICAL);
		
		RelativeLayout.LayoutParams layoutParams1 = new LayoutParams(
				LayoutParams.FILL_PARENT, 
				LayoutParams.WRAP_CONTENT);
		layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		// Only a 2 dip left inset here, unlike the 50 dip inset in renderStandardAd.
		layoutParams1.leftMargin = DensityUtils.dipToPx(context, 2f);
		
		layoutParams1.topMargin = DensityUtils.dipToPx(context, 2f);
		
		titleView = new AdTextView(context);
		titleView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
		//设置文字颜色
		int textColorInt = Color.BLACK ;
		textColorCode = imageAd.getTextColor();

		if ("0".equals(textColorCode)) {
			textColorInt = Color.BLACK;
		}
		if ("1".equals(textColorCode)) {
			textColorInt = Color.WHITE;
		}
		if ("2".equals(textColorCode)) {
			textColorInt = Color.RED;
		}
		if ("3".equals(textColorCode)) {
			textColorInt = Color.BLUE;
		}
		
		titleView.setTextColor(textColorInt);
		if (subtitle == null || subtitle.length() == 0) {
			// Integer division on height. With height 50, a lone title is 5 dip; with a subtitle
			// the title is 50/14 = 3 dip and the subtitle 50/20 = 2 dip. With height 250 these
			// become 25, 17 and 12.
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, height/10);
		} else {
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, height/14);
		}
		LinearLayout.LayoutParams linearLayoutParms = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		titleView.setLayoutParams(linearLayoutParms);
		titleView.setAdText(imageAd.getTitle());
		this.removeAllViews();
		textContainer.addView(titleView);
		if (subtitle != null && subtitle.length() > 0) {
			// The subtitle is a plain TextView added directly to this layout, not to
			// textContainer. Its top margin of width/4 pixels (80 px for width 320) equals the
			// image side, so it starts below the image.
			TextView subTitleView = new TextView(context);
			subTitleView.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
			
			subTitleView.setTextColor(textColorInt);
			subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, height/20);
			RelativeLayout.LayoutParams linearLayoutSubtitleParms = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
			linearLayoutSubtitleParms.topMargin = width/4 ;
			linearLayoutSubtitleParms.leftMargin = DensityUtils.dipToPx(context, 2f);
			subTitleView.setLayoutParams(linearLayoutSubtitleParms);
			subTitleView.setText(subtitle);
			this.addView(subTitleView);
		}
		this.addView(textContainer, layoutParams1);
		if (leftBitmap != null) {
			leftImage.setImageBitmap(leftBitmap);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
			// Square image with a side of width/4 pixels, for example 80x80 when width is 320.
			layoutParams.height = width/4;
			layoutParams.width = width/4;
			this.addView(leftImage, layoutParams);
		}
		
		// Always mode 0 here; clickable and click type are not consulted.
		setOnClickListener(new AdClickListener(context, this,imageAd,
				0,null));
		setFocusable(true);
		setClickable(true);
	}

	/**
	 * Both builders reassign textColorCode from the ad's own text color during render().
	 */
	public void setTextColorCode(String textColorCode) {
		this.textColorCode = textColorCode ;
	}
	public void setBackgroundColorHex(String backgroundColorHex) {
		this.backgroundColorHex = backgroundColorHex ;
	}
	public void setBackgroundAlpha(String backgroundAlpha) {
		this.backgroundAlpha = backgroundAlpha ;
	}
}

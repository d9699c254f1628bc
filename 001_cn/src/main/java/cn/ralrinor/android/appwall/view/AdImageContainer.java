/*
 * Shows one image ad and handles clicks on it. The constructor only stores the ad and a target
 * size in dip, and hides the view when the ad is null. Nothing is built until show() dispatches on
 * the ad's runtime type to one of three builders. Each builder loads a bitmap through BitmapLoader
 * and applies any alpha set earlier, so setAlphaValue must come before show(). It then adds a
 * single GifView or ImageView to the container. For GIFs the bytes come from a FileStore file
 * named by hashName of the URL, not from the loaded bitmap.
 */
package cn.ralrinor.android.appwall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.FileStore;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.ads.click.AdClickListener;
import cn.ralrinor.android.model.AdData;
import cn.ralrinor.android.model.AdInfo;
import cn.ralrinor.android.model.AdItem;
import cn.ralrinor.android.model.InterstitialAd;
import cn.ralrinor.android.widget.gif.GifScaleMode;
import cn.ralrinor.android.widget.gif.GifView;

/**
 * AdImageContainer是图片广告的具体展示。
 *         根据adData的类型（AdItem、InterstitialAd、AdData）加载图片，
 *         GIF图片用GifView显示，其他用ImageView显示，然后添加点击处理事件。
 */
public class AdImageContainer extends RelativeLayout {
	
	//parameters
	private AdInfo adData = null;
	/**
	 * Parsed with Integer.valueOf into a drawable alpha from 0 to 255. It is read only while
	 * show() is running.
	 */
	private String alphaValue = null;
	
	//views
	private View contentView = null;
	
	//layout params
	private LayoutParams contentParams = null;

	// bitmap
	private Bitmap bitmap = null;
	private Context context;
	/**
	 * Width and height are in dip; every use converts them through dipToPx.
	 */
	private int adWidth;
	private int adHeight;

	public AdImageContainer(Context context, AdInfo adData, int adWidth,
			int adHeight) {
		super(context);
		// The other fields stay unset in this case. show() then matches no type and does nothing.
		if(adData==null){
			this.setVisibility(View.GONE);
			return;
		}
		this.adData = adData;
		this.context = context;
		this.adHeight = adHeight;
		this.adWidth = adWidth;

	}
	
	
	public void setAlphaValue(String alphaValue){
		this.alphaValue = alphaValue;
	}
	
	/**
	 * 显示广告
	 */
	 public void show(){
		// The type checks are separate ifs rather than else-ifs, so every builder whose type
		// matches runs. Any exception inside a builder is only logged, leaving whatever views were
		// already added.
		try {
			if (adData instanceof AdItem) {
				Logger.trace("ImageAdContainer", ("BannerAd"));
				showBanner((AdItem) adData);
			}
			if (adData instanceof InterstitialAd) {
				Logger.trace("ImageAdContainer", ("InterstitialAd"));
				showInterstitial((InterstitialAd) adData);
			}
			if (adData instanceof AdData) {

				Logger.trace("ImageAdContainer", ("SplashAd"));
				showSplash((AdData) adData);
			}
		} catch (Exception e) {
			Logger.trace("ImageAdContainer", "show error: " + e);
		}
	}
	
	/**
	 * 展示开屏广告 功能实现与showBanner和showInterstitial基本一致
	 */
	private void showSplash(AdData adData) {
		// The small image is used when present. The large image is loaded only when the image URL
		// is empty. If both are empty, bitmap stays null.
		if (!TextUtils.isEmpty(adData.getImageUrl()))
			this.bitmap =BitmapLoader.loadBitmap(context,
					adData.getImageUrl());
		if ((TextUtils.isEmpty(adData.getImageUrl()))
				&& (!TextUtils.isEmpty(adData.getLargeImageUrl())))
			this.bitmap = BitmapLoader.loadBitmap(context,
					adData.getLargeImageUrl());
		Logger.trace("ImageAdContainer",
				adData.toString());

		// A non-numeric string, or a container with no background drawable, throws here. The empty
		// catch leaves the alpha unchanged and lets the build continue.
		if (alphaValue != null && alphaValue.length() > 0) {
			try {
				this.getBackground().setAlpha(Integer.valueOf(alphaValue));
			} catch (Exception e) {
			}
		}

		contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		// The GIF branch is chosen only by these three suffix casings of the image URL. The local
		// file is found by hashing that URL, the same name used to decode the frame size below.
		if ((adData.getImageUrl()).endsWith(".gif")
				|| (adData.getImageUrl()).endsWith(".Gif")
				|| (adData.getImageUrl()).endsWith(".GIF")) {
			contentView = new GifView(context);
			String filePath = FileStore.getFile(context,
					DensityUtils.hashName(adData.getImageUrl()))
					.getAbsolutePath();
			((GifView) contentView).setGifSource(FileStore
					.openFile(context, filePath));
			// The cached file is decoded to a bitmap only to read its pixel size, which drives the
			// aspect-ratio fitting below.
			int bitHeight = BitmapLoader
					.decodeFile(
							context,
							FileStore.getFile(
									context,
									DensityUtils.hashName(adData.getImageUrl())))
					.getHeight();
			int bitWidth = BitmapLoader
					.decodeFile(context,
							FileStore.getFile(
									context,
									DensityUtils.hashName(adData
											.getImageUrl())))
					.getWidth();
			// 按图片宽高比缩放到广告尺寸内
			if (bitWidth > bitHeight) {
				((GifView) contentView).setDimension(
						DensityUtils.dipToPx(context, adWidth),
						DensityUtils.dipToPx(context, adWidth
								* bitHeight / bitWidth));
				// Example: adWidth 300 with a 600x400 GIF takes the landscape branch. Height is
				// 300*400/600 = 200 dip and width is 300 dip. Multiplication happens before the
				// int division, so only the final fraction is dropped.
				contentParams.height = DensityUtils.dipToPx(
						context, adWidth * bitHeight / bitWidth);
				contentParams.width = DensityUtils.dipToPx(context, adWidth);
			} else {
				((GifView) contentView).setDimension(
						DensityUtils.dipToPx(context, adHeight
								* bitWidth / bitHeight),
						DensityUtils.dipToPx(context, adHeight));
				// Portrait or square frames fit to the height. For example, adHeight 250 with a
				// 400x600 GIF gives a width of 250*400/600 = 166 dip, truncated from 166.67.
				contentParams.height = DensityUtils.dipToPx(context, adHeight);
				contentParams.width = DensityUtils.dipToPx(context, adHeight
						* bitWidth / bitHeight);
			}
			((GifView) contentView)
					.setScaleMode(GifScaleMode.COVER);
			Logger.trace(
					"initAndShow",
					(DensityUtils.hashName(adData.getImageUrl())));
		} else {

			// Non-GIF images are stretched with FIT_XY to exactly adWidth x adHeight, so their
			// aspect ratio is not kept.
			contentView = new ImageView(context);
			contentParams.height = DensityUtils.dipToPx(context, adHeight);
			contentParams.width = DensityUtils.dipToPx(context, adWidth);
			((ImageView) contentView)
					.setScaleType(ImageView.ScaleType.FIT_XY);
			((ImageView) contentView)
					.setImageDrawable(DensityUtils.toDrawable(
							context, bitmap));
		}
		Logger.trace("initAndShow", (alphaValue) + "");
		// Unlike the other two builders, showSplash installs no click listener; it only makes the
		// container focusable and clickable.
		this.addView(contentView, contentParams);
		this.setFocusable(true);
		this.setClickable(true);

		Logger.trace("initAndShow", adData.toString());
	}

	private void showBanner(AdItem adData) {
		
	// Banners always load imageUrl, with no fallback to a large image URL.
	this.bitmap=BitmapLoader.loadBitmap(context, adData.getImageUrl());

		if (alphaValue != null && alphaValue.length() > 0) {
			try {
				this.getBackground().setAlpha(Integer.valueOf(alphaValue));
			} catch (Exception e) {
			}
		}

		// Banner content fills the container. A banner GIF is given adWidth x adHeight directly,
		// without the aspect-ratio fitting used for splash and interstitial ads.
		contentParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		Logger.trace("initAndShow", ((adData.getImageUrl().toString())) + "");
		if ((adData.getImageUrl()).endsWith(".gif")
				|| (adData.getImageUrl()).endsWith(".Gif")
				|| (adData.getImageUrl()).endsWith(".GIF")) {
			contentView = new GifView(context);
			String filePath = FileStore.getFile(context,
					DensityUtils.hashName(adData.getImageUrl()))
					.getAbsolutePath();
			((GifView) contentView).setGifSource(FileStore
					.openFile(context, filePath));
			((GifView) contentView).setDimension(
					DensityUtils.dipToPx(context, adWidth),
					DensityUtils.dipToPx(context, adHeight));
			((GifView) contentView)
					.setScaleMode(GifScaleMode.COVER);
			Logger.trace(
					"initAndShow",
					((DensityUtils.hashName(adData.getImageUrl())))
							+ "--");
		} else {
			// The ImageView keeps its default scale type inside the MATCH_PARENT params.
			contentView = new ImageView(context);
			((ImageView) contentView).setImageBitmap(this.bitmap);
		}
		Logger.trace("initAndShow", (alphaValue) + "");

		// Only configInfo "1" together with effectType "1" passes mode 2 to AdClickListener. Every
		// other combination passes 0, including an empty effectType or any other configInfo. The
		// listener is set on the container itself, so the whole area is clickable.
		if (adData.getConfigInfo().equals("1")) {
			if (TextUtils.isEmpty(adData.getEffectType())) {
				OnClickListener ocl = new AdClickListener(this.context, this,
						adData, 0, null);
				this.setOnClickListener(ocl);
			} else {
				if (adData.getEffectType().equals("1")) {
					OnClickListener ocl = new AdClickListener(context, this,
							adData, 2,
							null);
					this.setOnClickListener(ocl);
				} else {
					OnClickListener ocl = new AdClickListener(this.context,
							this, adData,
							0, null);
					this.setOnClickListener(ocl);
				}

			}

		} else {
			OnClickListener ocl = new AdClickListener(this.context, this,
					adData, 0, null);
			this.setOnClickListener(ocl);
		}

		this.addView(contentView, contentParams);
		this.setFocusable(true);
		this.setClickable(true);

		Logger.trace("initAndShow", adData.toString());
	}
	
	private void showInterstitial(InterstitialAd adData) {
		// This trace loads the large image before the real load below. If it returns null,
		// getRowBytes throws and show()'s catch ends this builder before anything is added.
		Logger.trace(
				"initAndShow",
				BitmapLoader.loadBitmap(context,
						adData.getLargeImageUrl())
						.getRowBytes()
						+ "");
		this.bitmap = BitmapLoader.loadBitmap(context,
				adData.getLargeImageUrl());
		
		
		if (alphaValue != null && alphaValue.length() > 0) {
			try {
				this.getBackground().setAlpha(Integer.valueOf(alphaValue));
			} catch (Exception e) {
			}
		}

		contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		Logger.trace("initAndShow",
				((adData.getLargeImageUrl().toString()))
						+ "");
		
		// Interstitial GIFs are keyed and sized from the large image URL, using the same
		// aspect-ratio fitting as showSplash.
		if ((adData.getLargeImageUrl()).endsWith(".gif")
				|| (adData.getLargeImageUrl()).endsWith(".Gif")
				|| (adData.getLargeImageUrl()).endsWith(".GIF")) {
			contentView = new GifView(context);
			String filePath = FileStore
					.getFile(context,
							DensityUtils
									.hashName(adData.getLargeImageUrl()))
					.getAbsolutePath();
			((GifView) contentView).setGifSource(FileStore
					.openFile(context, filePath));
			int bitHeight = BitmapLoader
					.decodeFile(context,
							FileStore
									.getFile(context,
											DensityUtils
													.hashName(adData.getLargeImageUrl())))
					.getHeight();
			int bitWidth = BitmapLoader
					.decodeFile(context,
							FileStore
									.getFile(context,
											DensityUtils
													.hashName(adData.getLargeImageUrl())))
					.getWidth();
			// 按图片宽高比缩放到广告尺寸内
			if (bitWidth > bitHeight) {
				((GifView) contentView).setDimension(
						DensityUtils.dipToPx(context, adWidth),
						DensityUtils.dipToPx(context, adWidth
								* bitHeight / bitWidth));
				contentParams.height = DensityUtils.dipToPx(
						context, adWidth * bitHeight / bitWidth);
				contentParams.width = DensityUtils.dipToPx(context, adWidth);
			} else {

				((GifView) contentView).setDimension(
						DensityUtils.dipToPx(context, adHeight
								* bitWidth / bitHeight),
						DensityUtils.dipToPx(context, adHeight));
				contentParams.height = DensityUtils.dipToPx(context, adHeight);
				contentParams.width = DensityUtils.dipToPx(context, adHeight
						* bitWidth / bitHeight);
			}
			((GifView) contentView)
					.setScaleMode(GifScaleMode.COVER);
			Logger.trace("initAndShow", (DensityUtils
					.hashName(adData.getLargeImageUrl())));
		} else {
			contentView = new ImageView(context);

			contentParams.height = DensityUtils.dipToPx(context, adHeight);
			contentParams.width = DensityUtils.dipToPx(context, adWidth);

			((ImageView) contentView)
					.setScaleType(ImageView.ScaleType.FIT_XY);
			((ImageView) contentView)
					.setImageDrawable(DensityUtils.toDrawable(
							context, bitmap));
		}

		Logger.trace("initAndShow", (alphaValue) + "");
		
		// Interstitials always use click mode 0, whatever their fields say.
		OnClickListener ocl = new AdClickListener(this.context, this,
				adData, 0, null);
		this.setOnClickListener(ocl);

		this.addView(contentView, contentParams);
		this.setFocusable(true);
		this.setClickable(true);

		Logger.trace("initAndShow", adData.toString());
	}
}

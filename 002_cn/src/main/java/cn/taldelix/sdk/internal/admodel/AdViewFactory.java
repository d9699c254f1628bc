/*
 * Builds the views that show an ad creative and offers static helpers around them. The layout
 * builders turn an AdCreative into one of two things: a wrapped image with an optional close
 * button, or a scroll view of text blocks from createOneText and createTwoText followed by network
 * images. Each factory instance sizes images from the screen width, height and density it read at
 * construction. Images are fetched through a Volley request queue and a cached image loader, both
 * created lazily and held in static fields. The intent helpers open AdActivity or the browser from
 * the application context, isViewCovered checks whether an ad view is fully shown and unobscured,
 * and the remaining static methods test class kinds, close streams and copy arrays.
 */
package cn.taldelix.sdk.internal.admodel;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.taldelix.sdk.AdActivity;
import cn.taldelix.sdk.internal.NoOpAdCallback;
import cn.taldelix.sdk.internal.WeakValueMap;
import cn.taldelix.sdk.internal.ad.AdCreative;
import cn.taldelix.sdk.internal.device.ScreenInfo;
import cn.taldelix.sdk.internal.model.ImageMaterial;
import cn.taldelix.sdk.internal.admodel.card.CardBuilder;
import cn.taldelix.sdk.internal.admodel.view.DefinedScrollView;
import cn.taldelix.sdk.internal.admodel.view.NetworkImageView;
import cn.taldelix.sdk.internal.creator.AdCreatorBase;
import cn.taldelix.sdk.internal.creator.AdCreatorListener;
import cn.taldelix.sdk.internal.creator.AdViewCreator;
import cn.taldelix.sdk.internal.creator.drawable.RoundRectDrawable;
import cn.taldelix.sdk.internal.image.BitmapLruCache;
import cn.taldelix.sdk.internal.image.CachedImageLoader;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdViewFactory {

	/**
	 * Application context set by the two-argument constructor. The no-argument constructor leaves
	 * this and the size fields unset, so createNetworkImageView needs an instance made by the
	 * other constructor.
	 */
	private Context context;
	/**
	 * Screen width and height in pixels from ScreenInfo; scaled images are shrunk to fit inside
	 * both.
	 */
	private int maxWidth;
	private int maxHeight;
	/**
	 * Screen density, used to turn a material's width and height into pixels.
	 */
	private float scale;

	private AdCreatorListener config;

	public AdViewFactory() {
	}

	public void onAdLoaded() {

	}

	public void onAdFailedToLoad(int errorCode, String message) {

	}

	public void onWillLeaveApplication() {

	}

	/**
	 * Opens AdActivity with the URL as an extra. FLAG_ACTIVITY_NEW_TASK is needed because the
	 * activity is started from the application context, which is not an Activity.
	 */
	public static void launchAdActivity(Context c, String url) {
		Intent intent = new Intent(c, AdActivity.class);
		intent.setAction("j_u");
		intent.putExtra("url", url);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.getApplicationContext().startActivity(intent);
	}

	/**
	 * The creative and the optional callback are not put into the intent but stored in
	 * WeakValueMap under fixed keys. The boolean extra only tells the receiver that a callback was
	 * stored, so a null callback leaves out both the extra and the map entry.
	 */
	public static void launchAdActivity(Context c, AdCreative creative, NoOpAdCallback adResponse) {
		Intent intent = new Intent(c, AdActivity.class);
		intent.setAction("s_i_a");
		WeakValueMap.put("r_a_r_k", creative);
		if (adResponse != null) {
			intent.putExtra("a_ad_c_k", true);
			WeakValueMap.put("a_ad_c_k", adResponse);
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.getApplicationContext().startActivity(intent);
	}

	/**
	 * Hands the URL to whichever app handles ACTION_VIEW. If none does, startActivity throws
	 * ActivityNotFoundException.
	 */
	public static void launchDefaultBrowser(Context c, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		c.getApplicationContext().startActivity(intent);
	}

	/**
	 * The card layout is used only when type and corner are both -1. Any other pair, such as type
	 * 2 with corner -1, goes to the row layout.
	 */
	public static ViewGroup build(AdViewCreator creator, int type, int corner, AdCreative creative) {

		if (type == -1 && corner == -1) {
			return CardBuilder.buildCard(creator, type, corner, creative);
		}

		return CardBuilder.buildRow(creator, type, corner, creative);
	}

	/**
	 * 判断View是否被遮挡：未完全显示、父节点不可见或与其后的兄弟节点重叠
	 */
	public static boolean isViewCovered(ViewGroup view) {

		ViewGroup currentView = view;

		Rect currentViewRect = new Rect();

		// view是本地可见的
		boolean partVisible = currentView.getGlobalVisibleRect(currentViewRect);

		// view的宽高是否能完全显示
		boolean totalHeightVisible =
				(currentViewRect.bottom - currentViewRect.top) >= view.getMeasuredHeight();
		boolean totalWidthVisible =
				(currentViewRect.right - currentViewRect.left) >= view.getMeasuredWidth();

		// Clipping on either axis counts as covered. For example, a view measured 300 px tall
		// whose visible rect is only 200 px tall returns true here.
		boolean totalViewVisible = partVisible && totalHeightVisible && totalWidthVisible;

		// view没有完全显示，视为被遮挡
		if (!totalViewVisible) {
			return true;
		}

		// Walks up one ancestor per pass and stops at the topmost ViewGroup, whose parent is not a
		// ViewGroup.
		while (currentView.getParent() instanceof ViewGroup) {

			ViewGroup currentParent = (ViewGroup) currentView.getParent();

			// 父节点不可见
			if (currentParent.getVisibility() != View.VISIBLE) {
				return true;
			}

			// Only the children after this one are checked, since later children of a ViewGroup
			// draw over earlier ones by default. If the view is not found, the index equals the
			// child count and no sibling is checked.
			int start = AdViewFactory.findChildIndex(currentView, currentParent);

			for (int i = start + 1; i < currentParent.getChildCount(); i++) {
				Rect viewRect = new Rect();
				// The rect is always the original ad view's. At each level, the ad itself is
				// tested against the later siblings of that level's ancestor.
				view.getGlobalVisibleRect(viewRect);
				View otherView = currentParent.getChildAt(i);
				Rect otherViewRect = new Rect();
				otherView.getGlobalVisibleRect(otherViewRect);

				// 如果发现重叠的，说明被遮挡了
				if (Rect.intersects(viewRect, otherViewRect)) {
					return true;
				}
			}

			currentView = currentParent;
		}

		return false;
	}

	/**
	 * 返回currentView在parentView中的下标，找不到时返回parentView的child数量
	 */
	private static int findChildIndex(ViewGroup currentView, ViewGroup parentView) {
		// Matching is by identity, so only the same instance counts.
		int childIndex = 0;
		while (childIndex < parentView.getChildCount()) {
			if (parentView.getChildAt(childIndex) == currentView) {
				break;
			}
			childIndex++;
		}
		return childIndex;
	}

	private static RequestQueue requestQueue;
	private static CachedImageLoader imageLoader;

	/**
	 * Creates the shared queue once, from the application context so that no Activity is held.
	 * Later calls keep the first queue.
	 */
	public static void init(Context ctx) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
		}
	}

	/**
	 * Returns null until init or getImageLoader has created the queue.
	 */
	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}

	public static CachedImageLoader getImageLoader(Context ctx) {

		// Created on first use. It also creates the queue if init was never called, so callers
		// need not call init first.
		if (imageLoader == null) {

			if (requestQueue == null) {
				requestQueue = Volley.newRequestQueue(ctx.getApplicationContext());
			}

			imageLoader = new CachedImageLoader(requestQueue,
					new BitmapLruCache(
							BitmapLruCache.calculateCacheSize(ctx.getApplicationContext())));
		}

		return imageLoader;
	}

	public NetworkImageView createNetworkImageView(ImageMaterial material) {
		NetworkImageView imageView = new NetworkImageView(context);

		int originalWidth = material.getWidth();
		int originalHeight = material.getHeight();
		// Material sizes are multiplied by density to get pixels; a missing or non-numeric size
		// gives 0.
		int scaledWidth = (int) (originalWidth * scale);
		int scaledHeight = (int) (originalHeight * scale);

		// Fits the image inside the screen while keeping its aspect ratio, width first and then
		// height. Example: 300x250 at density 2 gives 600x500; with maxWidth 480 the height
		// becomes 500*480/600 = 400, giving 480x400. Each division runs only when its divisor
		// exceeds a limit, so it is never by zero.
		if (scaledWidth > maxWidth) {
			scaledHeight = scaledHeight * maxWidth / scaledWidth;
			scaledWidth = maxWidth;
		}

		if (scaledHeight > maxHeight) {
			scaledWidth = scaledWidth * maxHeight / scaledHeight;
			scaledHeight = maxHeight;
		}

		imageView.setLayoutParams(new ViewGroup.LayoutParams(scaledWidth, scaledHeight));
		imageView.setImageUrl(material.url, getImageLoader(context));

		return imageView;
	}

	/**
	 * Wraps the creative's first image, centered, in a RelativeLayout. The width and height are
	 * LayoutParams values, so -1 means MATCH_PARENT. creative.materials must hold at least one
	 * entry.
	 */
	public static RelativeLayout buildAdLayout(final AdViewCreator creator, final int widthLayout, final int heightLayout, final AdCreative creative, boolean addCloseButton) {

		// 包装广告内容, 并加关闭按钮

		RelativeLayout layoutBorderWrapper = new RelativeLayout(creator.context);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthLayout, heightLayout);
		layoutBorderWrapper.setLayoutParams(params);

		// Full size in both directions gets a translucent black backdrop with alpha 100 of 255.
		// Any other size gets a rounded rectangle filled with the style's background color, or the
		// fallback when it is absent or empty. A malformed color string makes Color.parseColor
		// throw IllegalArgumentException.
		if (widthLayout == -1 && heightLayout == -1) {
			layoutBorderWrapper.setBackgroundColor(Color.argb(100, 0, 0, 0));
		} else {
			RoundRectDrawable drawable = new RoundRectDrawable();

			String backgroundColor = creative.style != null ? creative.style.backgroundColor : "#323232";

			drawable.setColor(Color.parseColor(TextUtils.isEmpty(backgroundColor) ? "#323232" : backgroundColor));
			layoutBorderWrapper.setBackgroundDrawable(drawable);
		}

		// 按需创建creator的视图工厂
		AdCreatorBase base = creator;
		// The factory is created on first need and kept on the creator, so later calls reuse it.
		if (creator.adModel == null) {
			base.adModel = new AdViewFactory(base.context, base.listener);
		}

		// 创建一个单图片view
		View imageView = base.adModel.createNetworkImageView(creative.materials[0]);
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// A tap on the image reports code 0 with the creative's curl through the
				// listener's onError. The listener must be non-null here.
				creator.listener.onError(0, creative.curl);
			}
		});

		// imageView居中
		RelativeLayout.LayoutParams param1 = new RelativeLayout.LayoutParams(imageView.getLayoutParams().width, imageView.getLayoutParams().height);
		param1.addRule(RelativeLayout.CENTER_IN_PARENT);
		// The id must be set before the close button's rules below refer to it; those rules pin
		// the button to the image's top-right corner.
		imageView.setId(AdViewCreator.nextId());

		// add广告到父节点
		layoutBorderWrapper.addView(imageView, param1);

		// 添加右上角关闭按钮(不要margin)
		if (addCloseButton) {

			NetworkImageView imgCloseButton = new NetworkImageView(creator.context);

			String url = "/assets/closeButton.png";
			imgCloseButton.setImageUrl(url, AdViewFactory.getImageLoader(creator.context));

			// Fixed at 100 by 100 pixels, not scaled by density.
			RelativeLayout.LayoutParams relativeParm = new RelativeLayout.LayoutParams(100, 100);
			relativeParm.setMargins(0, 0, 0, 0);

			imgCloseButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					if (creator.listener != null) {
						// Close reports code 1 with no URL.
						creator.listener.onError(1, null);
					}
				}
			});

			relativeParm.addRule(RelativeLayout.ALIGN_RIGHT, imageView.getId());
			relativeParm.addRule(RelativeLayout.ALIGN_TOP, imageView.getId());

			layoutBorderWrapper.addView(imgCloseButton, relativeParm);
		}

		return layoutBorderWrapper;
	}

	/**
	 * Chooses text cards by comparing the available width in pixels with density-based thresholds.
	 * At density 2 the thresholds are 60 and 80 px. Width 50 gives separate content, title and
	 * surl cards, all single-line. Width 70 gives the same cards but lets them wrap. Width 100
	 * gives a content card plus one two-line title-and-surl card.
	 */
	public static ViewGroup build(AdViewCreator creator, AdCreative creative, int width) {

		ArrayList<CardBuilder> cardBuilders = new ArrayList<CardBuilder>();

		ScreenInfo screen = new ScreenInfo(creator.context);

		CardBuilder contentCard = new CardBuilder();
		contentCard.type = 0;
		contentCard.items = Arrays.asList(new String[]{creative.content});
		// The visible flag reaches createOneText as its singleLine argument, so narrow widths
		// force a single line.
		contentCard.visible = width < 30.0F * screen.density;
		cardBuilders.add(contentCard);

		if (width < 40.0F * screen.density) {
			CardBuilder titleCard = new CardBuilder();
			titleCard.type = 0;
			titleCard.items = Arrays.asList(new String[]{creative.title});
			titleCard.visible = width < 30.0F * screen.density;
			cardBuilders.add(titleCard);

			CardBuilder surlCard = new CardBuilder();
			surlCard.type = 0;
			surlCard.items = Arrays.asList(new String[]{creative.surl});
			surlCard.visible = width < 30.0F * screen.density;
			cardBuilders.add(surlCard);
		} else {
			CardBuilder titleSurlCard = new CardBuilder();
			titleSurlCard.type = 0;
			titleSurlCard.items = Arrays.asList(new String[]{creative.title, creative.surl});
			cardBuilders.add(titleSurlCard);
		}

		return buildScrollView(creator, cardBuilders, creative.materials);
	}

	/**
	 * 构建一个ScrollView
	 */
	public static DefinedScrollView buildScrollView(AdViewCreator creator, ArrayList<CardBuilder> cardBuilders, ImageMaterial[] materials) {

		DefinedScrollView scrollView = new DefinedScrollView(creator.context);

		// With fewer than two cards, only the first card's text block is added.
		if (cardBuilders.size() >= 2) {
			for (CardBuilder builder : cardBuilders) {
				View block = createTextBlock(creator, builder);
				// createTextBlock returns null for a one-item card with empty text, so such cards
				// are skipped.
				if (block != null) {
					scrollView.addView(block);
				}
			}

			if (materials != null) {
				for (ImageMaterial material : materials) {
					AdCreatorBase base = creator;
					// Creates the creator's factory on first need, as buildAdLayout does.
					if (creator.adModel == null) {
						base.adModel = new AdViewFactory(base.context, base.listener);
					}
					scrollView.addView(base.adModel.createNetworkImageView(material), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
				}
			}
		}

		View firstBlock = createTextBlock(creator, cardBuilders.get(0));
		if (firstBlock != null) {
			scrollView.addView(firstBlock);
		}

		return scrollView;
	}

	/**
	 * 根据文本条数创建单行或双行文本
	 */
	private static View createTextBlock(AdViewCreator creator, CardBuilder builder) {

		View proxyElement;

		// One item gives a single white 14 sp line, using the card's visible flag as singleLine.
		// Any other count uses the first two items as a 16 sp white line over a 12 sp green line,
		// so such a card needs at least two items.
		if (builder.items.size() == 1) {
			proxyElement = AdViewFactory.createOneText(creator.context, (String) builder.items.get(0), "#ffffff", 14, 1.2f, Gravity.LEFT, builder.visible);
		} else {
			proxyElement = AdViewFactory.createTwoText(creator.context,
					(String) builder.items.get(0), "#ffffff", 16,
					(String) builder.items.get(1), "#00ff00", 12,
					Gravity.LEFT
			);
		}

		return proxyElement;
	}

	/**
	 * Reads screen width, height and density once; nothing shown refreshes them for this instance.
	 */
	public AdViewFactory(Context ctx, AdCreatorListener config) {
		context = ctx.getApplicationContext();
		this.config = config;

		ScreenInfo screen = new ScreenInfo(context);
		maxWidth = screen.width;
		maxHeight = screen.height;
		scale = screen.density;
	}

	/**
	 * Both OneText overloads allow wrapping; this one also uses normal line spacing and left
	 * gravity.
	 */
	public static View OneText(Context ctx, String str, String color, float size) {
		return createOneText(ctx, str, color, size, 1.0f, Gravity.LEFT, false);
	}

	public static View OneText(Context ctx, String str, String color, float size, float space, int gravity) {
		return createOneText(ctx, str, color, size, space, gravity, false);
	}

	/**
	 * Returns null for null or empty text so callers can leave the row out. An empty color falls
	 * back to white, and a size of 0 or below falls back to 14; setTextSize takes sp. space is a
	 * line-spacing multiplier, and the gravity is combined with vertical centering.
	 */
	public static TextView createOneText(Context ctx, String str, String color, float size, float space, int gravity, boolean singleLine) {

		if (TextUtils.isEmpty(str)) {
			return null;
		}

		TextView textView = new TextView(ctx);
		textView.setText(str);

		textView.setGravity(Gravity.CENTER_VERTICAL | gravity);
		textView.setLineSpacing(0, space);
		textView.setTextColor(Color.parseColor(TextUtils.isEmpty(color) ? "#ffffff" : color));
		textView.setTextSize(size > 0 ? size : 14);
		textView.setSingleLine(singleLine);

		return textView;
	}

	/**
	 * 双行文本
	 */
	public static View TwoText(Context ctx, String topStr, String downStr) {
		return createTwoText(ctx, topStr, "#ffffff", 16, downStr, "#00ff00", 12, Gravity.LEFT);
	}

	public static View TwoText(Context ctx, String topStr, String topColor, float topSize, String downStr, String downColor, float downSize) {
		return createTwoText(ctx, topStr, topColor, topSize, downStr, downColor, downSize, Gravity.LEFT);
	}

	/**
	 * Returns a vertical LinearLayout that fills its parent. If both strings are empty, it comes
	 * back with no children.
	 */
	public static LinearLayout createTwoText(Context ctx, String topStr, String topColor, float topSize, String downStr, String downColor, float downSize, int gravity) {
		LinearLayout layoutText = new LinearLayout(ctx);
		layoutText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		layoutText.setGravity(gravity | Gravity.CENTER_VERTICAL);
		layoutText.setOrientation(LinearLayout.VERTICAL);

		// OneText returns null for an empty string, which is left out.
		View topView = OneText(ctx, topStr, topColor, topSize);
		View downView = OneText(ctx, downStr, downColor, downSize);

		if (topView != null) {
			layoutText.addView(topView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (downView != null) {
			layoutText.addView(downView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		return layoutText;
	}

	public static void setStrokeFromHex(ViewGroup view, String strokeColor, String fillColor) {

		// Empty colors fall back to fixed defaults before parsing; a malformed non-empty string
		// makes Color.parseColor throw.
		int usedStrokeColor = Color.parseColor(TextUtils.isEmpty(strokeColor) ? "#456fc6" : strokeColor);
		int usedColor = Color.parseColor(TextUtils.isEmpty(fillColor) ? "#323232" : fillColor);

		setStroke(view, usedStrokeColor, usedColor);
	}

	public static void setStroke(View view, int strokeColor, int fillColor) {

		RoundRectDrawable drawable = new RoundRectDrawable();
		drawable.setColor(fillColor);
		// Draws a 2-pixel stroke in strokeColor around the fill.
		drawable.setStroke(2, strokeColor);
		view.setBackgroundDrawable(drawable);
	}

	public static void setStyle(LinearLayout view, int bgResId, int strokeColorId, int defaultColor, float size) {
		RoundRectDrawable drawable = new RoundRectDrawable();
		drawable.setStroke(2, Color.WHITE);
		drawable.setColor(defaultColor);
		drawable.setCornerRadius(10.0f);
		view.setBackgroundDrawable(drawable);
	}

	public static boolean isNull(Object value) {

		if (value instanceof JSONObject) {
			return JSONObject.NULL.equals(value);
		} else if (value == null) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isBoolean(Class type) {

		if (type != null && (boolean.class.isAssignableFrom(type) || Boolean.class.isAssignableFrom(type))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Matches the six numeric primitives and any Number subclass, boxed types included. char is
	 * not matched here but in isString.
	 */
	public static boolean isNumber(Class type) {

		//noinspection SimplifiableIfStatement
		if (type != null && (byte.class.isAssignableFrom(type) || short.class.isAssignableFrom(type) || int.class.isAssignableFrom(type)
				|| long.class.isAssignableFrom(type) || float.class.isAssignableFrom(type) || double.class.isAssignableFrom(type)
				|| Number.class.isAssignableFrom(type))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * char and Character count as strings alongside String.
	 */
	public static boolean isString(Class type) {
		if (type != null && (String.class.isAssignableFrom(type) || char.class.isAssignableFrom(type)
				|| Character.class.isAssignableFrom(type))) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 除了基本类型，都算成对象了
	 * <p/>
	 * 所以这里的对象的内部就支持了，1、String等，2、数组，3、Collection， 4、map
	 * <p/>
	 * 回到对象先确定是不是基本类型，如果不是看数据类型是为的array、collection还是map
	 * <p/>
	 * 如果不是才是对象
	 */
	public static boolean isObject(Class type) {

		boolean result;

		// Example: Integer.class and int.class stop at isNumber, int[].class at the array test,
		// and ArrayList.class at the Collection test; a class such as ImageMaterial reaches true.
		if (type == null) {
			result = false;
		} else if (isBoolean(type) || isNumber(type) || isString(type)) {
			result = false;
		} else if (type != null && type.isArray()) {
			result = false;
		} else if (type != null && Collection.class.isAssignableFrom(type)) {
			result = false;
		} else if (type != null && Map.class.isAssignableFrom(type)) {
			result = false;
		} else {
			result = true;
		}

		return result;
	}

	public static boolean isArray(Class type) {
		if (type != null && type.isArray()) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isCollection(Class type) {
		if (type != null && Collection.class.isAssignableFrom(type)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isMap(Class type) {
		if (type != null && Map.class.isAssignableFrom(type)) {
			return true;
		} else {
			return false;
		}
	}

	public static boolean isList(Class type) {
		if (type != null && List.class.isAssignableFrom(type)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Ignores null and swallows only IOException; runtime exceptions from close still propagate.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null) {
				closeable.close();
			}
		} catch (IOException consumed) {
			// Quietly close
		}
	}

	/**
	 * Returns an array of newType's component type with newLength slots. It copies the first
	 * min(newLength, original.length) elements and leaves the rest null: three elements into
	 * length 5 gives three copies and two nulls. newType must be an array class, and the elements
	 * must fit its component type, or System.arraycopy throws ArrayStoreException.
	 */
	public static Object[] copyOf(Parcelable[] original, int newLength, Class newType) {

		if (newLength < 0) {
			throw new NegativeArraySizeException(Integer.toString(newLength));
		}

		if (newLength < 0) {
			throw new IllegalArgumentException();
		}

		int originalLength = original.length;
		if (originalLength < 0) {
			throw new ArrayIndexOutOfBoundsException();
		}

		int count = Math.min(newLength, originalLength);

		Object[] result = (Object[]) Array.newInstance(newType.getComponentType(), newLength);
		System.arraycopy(original, 0, result, 0, count);

		return result;
	}

	/**
	 * Builds an array of length end of newType's component type and fills it from index 0 of
	 * original with min(end, original.length) elements; for example, end 2 on a five-element array
	 * yields its first two elements. A negative end throws IllegalArgumentException.
	 */
	public static Object[] copyOfRange(Object[] original, int start, int end, Class newType) {

		if (end < 0) {
			throw new IllegalArgumentException();
		}

		int originalLength = original.length;
		if (originalLength < 0) {
			throw new ArrayIndexOutOfBoundsException();
		}

		int count = Math.min(end, originalLength);

		Object[] result = (Object[]) Array.newInstance(newType.getComponentType(), end);
		System.arraycopy(original, 0, result, 0, count);

		return result;
	}
}

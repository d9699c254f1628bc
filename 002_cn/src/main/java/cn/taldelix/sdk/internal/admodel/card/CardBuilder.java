/*
 * Builds two ad layouts from an AdCreative. buildCard stacks a rounded panel holding the title, a
 * divider and the content above a line showing the creative's surl, with a close button pinned to
 * the top right. buildRow places the creative view from AdViewFactory beside a square action
 * button. Both report taps to creator.listener through onError: code 0 with the creative's curl
 * for the action button, and code 1 with null for the close button. Neither method keeps state,
 * and each call returns a new view tree.
 */
package cn.taldelix.sdk.internal.admodel.card;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;

import cn.taldelix.sdk.internal.ad.AdCreative;
import cn.taldelix.sdk.internal.device.ScreenInfo;
import cn.taldelix.sdk.internal.admodel.AdViewFactory;
import cn.taldelix.sdk.internal.admodel.view.CustomView;
import cn.taldelix.sdk.internal.admodel.view.NetworkImageView;
import cn.taldelix.sdk.internal.creator.AdViewCreator;
import cn.taldelix.sdk.internal.creator.drawable.RoundRectDrawable;

import java.util.List;

public final class CardBuilder {
	public List items;
	public int type;
	public boolean visible;

	/**
	 * 卡片布局
	 * 
	 * @param creator
	 *            广告对象
	 * @param width
	 *            布局的宽
	 * @param height
	 *            布局的高
	 * @param creative
	 *            创意对象
	 * @return 返回view对象
	 */
	public static RelativeLayout buildCard(final AdViewCreator creator, int width, int height, final AdCreative creative) {
		// The RelativeLayout root lets the close button overlap the card container at its top
		// right corner.
		RelativeLayout view = new RelativeLayout(creator.context);
		LinearLayout container;
		container = new LinearLayout(creator.context); // 广告容器
		container.setBackgroundColor(Color.TRANSPARENT);
		container.setGravity(Gravity.CENTER);
		container.setOrientation(LinearLayout.VERTICAL);
		// The container takes exactly the requested size, which can be pixels or a LayoutParams
		// constant such as MATCH_PARENT.
		LayoutParams lpCard = new LayoutParams(width, height);
		container.setLayoutParams(lpCard);

		LayoutParams lp;

		// Height 0 with weight 4 pairs with the url line's weight 1, so the card gets four fifths
		// of the height left after margins. For a 500 px container, the 100 px top margin leaves
		// 400 px, which gives 320 px to the card and 80 px to the url line.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 4);
		lp.setMargins(100, 100, 100, 0);

		CustomView cardIconLayout = new CustomView(creator.context);
		// A tap on this bottom image is reported as onError code 0 with the click URL, the same
		// signal buildRow's action button sends.
		cardIconLayout.setBottomImg("/assets/mobile_unified_button_icon_white2.png", 220,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (creator.listener != null) {
							creator.listener.onError(0, creative.curl);
						}
					}
				});
		// This plain colour is later replaced when the rounded, white-stroked drawable is set as
		// the bottom background.
		cardIconLayout.getBottomLayout().setBackgroundColor(Color.parseColor("#323232"));
		cardIconLayout.getBottomLayout().setGravity(Gravity.CENTER_HORIZONTAL);
		cardIconLayout.getBottomLayout().setOrientation(LinearLayout.VERTICAL);
		cardIconLayout.getBottomLayout().setPadding(60, 60, 60, 60);

		// Inside the bottom area, the title (weight 4) and the content (weight 3) share the
		// height.
		LayoutParams lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 4);
		cardIconLayout.addBottomView(
				AdViewFactory.createOneText(creator.context, creative.title, "#FFFFFF", 36,
						1.0f, Gravity.CENTER, false), lp1);

		// A 1 px white divider between the title and the content, inset 150 px on each side and 20
		// px above and below.
		View spView = new View(creator.context);
		LayoutParams lpSpView = new LayoutParams(LayoutParams.MATCH_PARENT,
				1);
		spView.setBackgroundColor(Color.WHITE);
		lpSpView.setMargins(150, 20, 150, 20);
		cardIconLayout.addBottomView(spView, lpSpView);

		lp1 = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3);

		lp1.setMargins(0, 0, 0, 110);
		cardIconLayout.addBottomView(
				AdViewFactory.createOneText(creator.context, creative.content, "#FFFFFF", 20,
						1.0f, Gravity.CENTER_HORIZONTAL, false), lp1);

		// 底部区域:白色描边的圆角背景
		RoundRectDrawable bottomBackground = new RoundRectDrawable();
		bottomBackground.setStroke(2, Color.WHITE);
		bottomBackground.setColor(Color.parseColor("#323232"));
		bottomBackground.setCornerRadius(10.0f);
		cardIconLayout.getBottomLayout().setBackgroundDrawable(bottomBackground);

		container.addView(cardIconLayout, lp);

		// Weight 1 with no vertical margin; next to the card's weight 4, this line gets one fifth
		// of the remaining height.
		lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1);
		lp.setMargins(100, 0, 100, 0);

		View urlView = AdViewFactory.createOneText(creator.context, creative.surl, "#FFFFFF", 18,
				1.0f, Gravity.CENTER_HORIZONTAL, false);

		container.addView(urlView, lp);

		// The container is added before the close button, so the RelativeLayout draws the button
		// on top of it.
		view.addView(container);
		/********************************** 添加关闭按钮 *************************************/
		NetworkImageView closeButton = new NetworkImageView(creator.context);

		closeButton.setImageUrl("/assets/closeButton.png", AdViewFactory.getImageLoader(creator.context));

		// A 100 x 100 px square aligned to the root's right edge; with no vertical rule it sits at
		// the top.
		RelativeLayout.LayoutParams lpl = new RelativeLayout.LayoutParams(100, 100);
		lpl.setMargins(0, 0, 0, 0);
		lpl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Close taps send code 1 with no URL; nothing in this method removes the view.
				if (creator.listener != null) {
					creator.listener.onError(1, null);
				}
			}
		});
		view.addView(closeButton, lpl);

		RoundRectDrawable background = new RoundRectDrawable();
		String bgColor = creative.style == null ? null : creative.style.backgroundColor;
		// A null or empty style colour falls back to #323232. Any other string goes straight to
		// Color.parseColor, which throws IllegalArgumentException for text it cannot parse.
		background.setColor(Color.parseColor(TextUtils.isEmpty(bgColor) ? "#323232" : bgColor));
		view.setBackgroundDrawable(background);
		return view;
	}

	/**
	 * 构建view
	 * 
	 * @param creator
	 *            广告对象
	 * @param width
	 *            view的宽度
	 * @param height
	 *            view的高度
	 * @param creative
	 *            创意对象
	 * @return 返回view对象
	 */
	public static LinearLayout buildRow(final AdViewCreator creator, int width,
			int height, final AdCreative creative) {
		LinearLayout view = new LinearLayout(creator.context);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setOrientation(LinearLayout.HORIZONTAL);
		// This call replaces the CENTER_VERTICAL gravity set just before it, so children are
		// centred on both axes.
		view.setGravity(Gravity.CENTER);
		view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		// The creative view gets the full requested size plus weight 1, so in this horizontal row
		// it also takes any spare width the button leaves.
		LayoutParams lp = new LayoutParams(width, height, 1.0f);

		view.setPadding(20, 20, 20, 20);
		lp.setMargins(20, 0, 40, 0);

		View childView = AdViewFactory.build(creator,  creative,
				height);
		view.addView(childView, lp);

		NetworkImageView mNetworkImageView = new NetworkImageView(
				creator.context);
		mNetworkImageView.setImageUrl("/assets/mobile_unified_button_icon_white.png",
				AdViewFactory.getImageLoader(creator.context));
		AdViewFactory.setStroke(mNetworkImageView, 0xFFFFFFFF, 0);
		mNetworkImageView.setPadding(20, 20, 20, 20);
		 mNetworkImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (creator.listener != null) {
					creator.listener.onError(0,
							creative.curl);
				}
			}
		});
		// 按钮边长:高度减去 40/density,最大 260
		 int viewWidth = Math.min(260, height-(int)(40.0f/new ScreenInfo(creator.context.getApplicationContext()).density));
		// For example, at density 2.0 and height 300, 40/2 = 20 gives 280, which is capped to 260;
		// at height 100 it gives 80. A height below 40/density gives a negative side, and -1 or -2
		// would be read as MATCH_PARENT or WRAP_CONTENT.
		view.addView(mNetworkImageView, new LayoutParams(viewWidth, viewWidth));
		// Image creatives get no stroke. Other types take their border and fill from the style,
		// with null passed for both when the style is absent.
		if (!"image".equals(creative.type)) {
			AdViewFactory.setStrokeFromHex(view, creative.style == null ? null : creative.style.borderColor,
					creative.style == null ? null : creative.style.backgroundColor);
		}
		return view;
	}
}

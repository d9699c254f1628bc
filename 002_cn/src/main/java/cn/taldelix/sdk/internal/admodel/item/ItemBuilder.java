/*
 * Builds a horizontal ad item: the first material's icon, the creative view from AdViewFactory and
 * a 100 x 100 action button, inside a RelativeLayout that can also carry a top right close button.
 * The action button reports onError code 0 with the creative's curl, and the close button reports
 * code 1 with null. The creator's adModel is created on first use and kept on the creator, so
 * later calls reuse it.
 */
package cn.taldelix.sdk.internal.admodel.item;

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
import cn.taldelix.sdk.internal.admodel.view.NetworkImageView;
import cn.taldelix.sdk.internal.creator.AdViewCreator;
import cn.taldelix.sdk.internal.creator.drawable.RoundRectDrawable;

public final class ItemBuilder {
	public String title;
	public String subtitle;

	/**
	 * 构建view
	 * @param creator 广告对象
	 * @param width view的宽
	 * @param height view的高
	 * @param creative 创意对象
	 * @param showClose 显示关闭按钮
	 * @return 返回view对象
	 */
	public static RelativeLayout buildItem(final AdViewCreator creator, int width, int height, final AdCreative creative, final boolean showClose) {
		RelativeLayout root = new RelativeLayout(creator.context);
		
		LinearLayout view = new LinearLayout(creator.context);
		view.setBackgroundColor(Color.TRANSPARENT);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setOrientation(LinearLayout.HORIZONTAL);
		view.setGravity(Gravity.CENTER);
		// The inner row takes the requested size. When both values are MATCH_PARENT, the
		// background chosen at the end also changes.
		view.setLayoutParams(new LayoutParams(width, height));
		
		// 添加图标
		if(creator.adModel == null) {
			creator.adModel = new AdViewFactory(creator.context, creator.listener);
		}
		// Requires materials to be non-null with at least one entry; only the first material is
		// shown, as a 100 x 100 px icon.
		View icon = creator.adModel.createNetworkImageView(creative.materials[0]);
		view.addView(icon,new LayoutParams(100,100));


		// Requested size plus weight 1, so the creative view fills the width that the icon and the
		// button leave.
		LayoutParams lpView = new LayoutParams(width, height, 1.0f);
		view.setPadding(20, 20, 20, 20);
		lpView.setMargins(20, 0, 40, 0);
		// 构建创意item
		View item = AdViewFactory.build(creator, creative, height);
		view.addView(item, lpView);

		/********* 构建右侧按钮 **********/
		NetworkImageView line = new NetworkImageView(creator.context);
		line.setImageUrl("/assets/mobile_unified_button_icon_white.png", AdViewFactory.getImageLoader(creator.context));

		AdViewFactory.setStroke(line, 0xFFFFFFFF, 0);
		line.setPadding(20, 20, 20, 20);
		line.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(creator.listener != null) {
					creator.listener.onError(0, creative.curl);
				}
			}
		});
		// 计算结果未使用,按钮固定为 100x100
		Math.min(260, height-(int)(40.0f/new ScreenInfo(creator.context.getApplicationContext()).density));
		view.addView(line, new LayoutParams(100, 100));

		// The row goes in first, so the optional close button added next is drawn over its right
		// end.
		root.addView(view);
		
		// 添加关闭按钮
		if(showClose) {
			NetworkImageView closeButton = new NetworkImageView(creator.context);
			
			closeButton.setImageUrl("/assets/closeButton.png", AdViewFactory.getImageLoader(creator.context));
			
			RelativeLayout.LayoutParams lpl = new RelativeLayout.LayoutParams(100, 100);
			lpl.setMargins(0, 0, 0, 0);
			lpl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (creator.listener != null) {
						creator.listener.onError(1, null);
					}
				}
			});
			root.addView(closeButton, lpl);
		}
		// Full-screen items (both dimensions MATCH_PARENT) get a rounded fill, defaulting to
		// #323232 for a null or empty colour. Sized non-image items get the style's stroke
		// instead, and sized image items get neither.
		if(width == LayoutParams.MATCH_PARENT && height == LayoutParams.MATCH_PARENT) {
			RoundRectDrawable drawable = new RoundRectDrawable();
			String bgColor = creative.style==null ? null : creative.style.backgroundColor;
			drawable.setColor(Color.parseColor(TextUtils.isEmpty(bgColor) ? "#323232" : bgColor));
			root.setBackgroundDrawable(drawable);
		} else if (!"image".equals(creative.type)) {
			AdViewFactory.setStrokeFromHex(root, creative.style == null ? null : creative.style.borderColor, creative.style == null ? null : creative.style.backgroundColor);
		}
		return root;
	}
}

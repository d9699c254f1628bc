/*
 * Builds a layer that fills its parent and dims whatever lies beneath it with translucent black.
 * The layer holds one bold white button, pinned to the right edge and centred vertically. The
 * constructor builds everything at once. The button gets no text or click listener here; it is
 * exposed through getActionButton.
 */
package cn.ralrinor.android.appwall.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.widget.Button;
import android.widget.RelativeLayout;

import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.appwall.style.BackgroundDrawables;

public class ActionOverlay extends RelativeLayout {
	private RelativeLayout overlay=null;
	private Button actionButton=null;
	private Context context=null;
	
	public ActionOverlay(Context c) {
		super(c);
		
		context=c;

		this.initViews();
		
	}

	private void initViews() {
		// 半透明黑色遮罩
		overlay=new RelativeLayout(context);
		LayoutParams overlayParams=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		overlay.setBackgroundColor(Color.BLACK);
		// Alpha 100 out of 255 gives roughly 39% opacity. It is applied to the background drawable
		// only, so the button inside is not dimmed.
		overlay.getBackground().setAlpha(100);
		this.addView(overlay,overlayParams);

		actionButton=new Button(context);
		
		actionButton.setBackgroundDrawable(
				BackgroundDrawables.createButtonBackground(context));
		actionButton.setPadding(DensityUtils.dipToPx(context, 20),0, DensityUtils.dipToPx(context, 20), 0);

		final RelativeLayout.LayoutParams buttonParams=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		buttonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		// These margins and the 100 minimum width are raw pixels. The padding, shadow and height
		// go through dipToPx, so their proportions change with screen density.
		buttonParams.bottomMargin=10;
		buttonParams.topMargin=10;
		buttonParams.rightMargin=10;
		actionButton.setMinWidth(100);
		overlay.addView(actionButton, buttonParams);
		actionButton.setTextColor(Color.WHITE);
		actionButton.setTextSize(18);
		// The shadow and fake bold are set on the button's own paint, so they apply to whatever
		// text is set on it later.
		TextPaint tp=actionButton.getPaint();
		tp.setShadowLayer(DensityUtils.dipToPx(context, 2.0f), DensityUtils.dipToPx(context, 1), DensityUtils.dipToPx(context, 1), Color.BLACK);
		tp.setFakeBoldText(true);
		
		// The button already holds this params object, so setting the height after addView still
		// takes effect at the next layout pass.
		buttonParams.height=DensityUtils.dipToPx(context, 40);
	}

	public Button getActionButton() {
		return actionButton;
	}


}

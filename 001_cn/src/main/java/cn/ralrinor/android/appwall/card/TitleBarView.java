/*
 * Builds a 50 dp top bar for the detail page, with a back icon at the left, a centred title, and a
 * share button at the right holding a small icon and label. Everything sits in an inner container
 * that carries the bar's background. The back icon gets a BackClickListener. The share button gets
 * a ShareClickListener built with the URL passed in, which AppDetailView supplies as the ad's
 * download URL.
 */
package cn.ralrinor.android.appwall.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ralrinor.android.appwall.style.BackgroundDrawables;
import cn.ralrinor.android.util.AssetDrawableLoader;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;

public class TitleBarView extends RelativeLayout {

    ImageView icon;
    TextView titleText;

    RelativeLayout container;
    RelativeLayout shareButton;
    ImageView shareIcon;
    TextView shareText;

    RelativeLayout.LayoutParams iconParams;
    RelativeLayout.LayoutParams titleParams;
    RelativeLayout.LayoutParams containerParams;
    RelativeLayout.LayoutParams shareButtonParams;
    private RelativeLayout.LayoutParams shareIconParams;
    private RelativeLayout.LayoutParams shareTextParams;

    public TitleBarView(Context context, String url) {
        super(context); 
        // One catch wraps the whole build, so a failure leaves a partial bar. The background load
        // has its own inner catch, so a missing asset alone doesn't stop the rest.
        try{
        icon = new ImageView(context);
        icon.setOnClickListener(new BackClickListener(this, context));
        icon.setBackgroundDrawable(BackgroundDrawables.getBackButtonBackground(context));
        iconParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // The back icon is a 35 dp square, left-aligned and vertically centred, with 15 dp from
        // the edge.
        iconParams.height=DensityUtils.dipToPx(context, 35);
        iconParams.width=DensityUtils.dipToPx(context, 35);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        iconParams.leftMargin=DensityUtils.dipToPx(context, 15);
        
        titleText = new TextView(context);
        titleText.setText("精品推荐");
        titleText.setPadding(DensityUtils.dipToPx(context, 10), 0, DensityUtils.dipToPx(context, 10), 0);
        titleText.setTextColor(Color.parseColor("#484848"));
        // Held to a single line with 10 dp side padding.
        titleText.setLines(1);
        titleText.setTextSize(24);
        
        TextPaint tp = titleText.getPaint();
        // White shadow with 3 dp radius, offset 2 dp right and 1 dp down, in pixels from dp so it
        // scales with density.
        tp.setShadowLayer(DensityUtils.dipToPx(context, 3), DensityUtils.dipToPx(context, 2), DensityUtils.dipToPx(context, 1), Color.WHITE);
        tp.setFakeBoldText(true);   
              
        titleParams  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Centred in the container, so the title stays in the middle whatever the widths of the
        // back icon and share button.
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        container = new RelativeLayout(context);
        try{
            container.setBackgroundDrawable(AssetDrawableLoader.loadDrawable(context,"aduu_res/title_bg.9.png"));
        }catch(Exception e){
        }
	containerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	// Forced to 50 dp, matching the height AppDetailView gives the whole bar.
	containerParams.height=DensityUtils.dipToPx(context, 50);
	
	container.addView(icon, iconParams);
	container.addView(titleText,titleParams);
	
	// The share button is 80 by 30 dp at the right with a 15 dp margin, vertically centred.
	shareButton = new RelativeLayout(context);
        shareButtonParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        shareButtonParams.rightMargin = DensityUtils.dipToPx(context, 15);
        shareButtonParams.height = DensityUtils.dipToPx(context, 30);
        shareButtonParams.width = DensityUtils.dipToPx(context, 80);
        shareButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        shareButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
        
        shareIcon = new ImageView(context);
        shareIconParams = new RelativeLayout.LayoutParams(DensityUtils.dipToPx(context, 24), DensityUtils.dipToPx(context, 24));
        shareIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        shareIconParams.rightMargin = DensityUtils.dipToPx(context, 3);
        shareIconParams.leftMargin = DensityUtils.dipToPx(context, 7);
        shareIcon.setBackgroundDrawable(new BitmapDrawable(BitmapLoader.loadBitmap(context, "aduu_res/ic_action_share.png", true)));
        // Id 201 is the anchor that the label's RIGHT_OF rule uses inside the button.
        shareIcon.setId(201);
        shareTextParams  = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        shareTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        shareTextParams.addRule(RelativeLayout.RIGHT_OF,201);
        shareText = new TextView(context);
        shareText.setText("分享");
        shareText.setTextSize(16);
        shareText.setTextColor(Color.parseColor("#484848"));
        
        shareButton.setBackgroundDrawable(BackgroundDrawables.getShareButtonBackground(context));
        // The listener receives the URL given to this constructor.
        shareButton.setOnClickListener(new ShareClickListener(this,url));
        shareButton.addView(shareIcon,shareIconParams);
        shareButton.addView(shareText,shareTextParams);
        
	
	// The share button goes into the container rather than this view, so it lies inside the
	// container's background; the container is attached last.
	container.addView(shareButton,shareButtonParams);
	addView(container, containerParams);
        } catch (Exception e) {
        }
    }

    

}

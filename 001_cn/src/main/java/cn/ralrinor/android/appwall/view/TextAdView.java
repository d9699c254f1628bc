/*
 * Renders a plain-text ad as one bold line: the ad's title and subtitle joined, drawn over a solid
 * background color, with an AdClickListener on the whole view. Text color, background color and
 * alpha come from the setters and are read in render(), so set them first.
 */
package cn.ralrinor.android.appwall.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.ralrinor.android.model.AdItem;
import cn.ralrinor.android.ui.AdTextView;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.ads.click.AdClickListener;

public class TextAdView extends RelativeLayout {
	private AdTextView titleView = null ;

	private LinearLayout contentLayout = null ;
	
	private AdItem ad = null ;
	
	String title = null ;
	
	private String textColorHex = null ;
	private String backgroundColorHex = null ;
	
	private String backgroundAlpha = null ;
	
	private Context context ;
	
	public TextAdView(Context context, AdItem ad) {
		super(context);
		if (ad == null) {
			this.setVisibility(View.GONE);
			return ;
		}
		this.ad = ad ;
		// The application context is kept and used for the child views and the click listener.
		this.context = context.getApplicationContext() ;
	}
	
	public void render() {
		if (ad == null) {
			return ;
		}
		titleView = new AdTextView(context) ;
		// Title and subtitle are joined with no separator; "Sale" and "Today" give "SaleToday". A
		// null title with a subtitle gives just the subtitle, and when both are null the title
		// stays null.
		if (ad.getTitle() != null && ad.getTitle().length() >= 0)
			title = ad.getTitle() ;
		if (ad.getSubtitle() != null && ad.getSubtitle().length() >= 0) {
			title = (title == null ? "" : title) + ad.getSubtitle() ;
		}
		boolean success = false ;
		// A parsable hex background is used; otherwise the background is black. There is no bitmap
		// fallback here.
		if (backgroundColorHex != null && backgroundColorHex.length() > 0) {
			try{
				setBackgroundColor(Color.parseColor(backgroundColorHex)) ;
				success = true ;
			}catch (Exception e) {}
		}
		if (!success) {
			setBackgroundColor(Color.BLACK) ;
		}
		// The alpha is a decimal 0–255 string applied to whichever color background was set. Parse
		// failures are ignored.
		if (backgroundAlpha != null && backgroundAlpha.length() > 0) {
			try {
				getBackground().setAlpha(Integer.parseInt(backgroundAlpha));
			} catch (Exception e) {}
		}
		
		// Text is white by default and is replaced only by a parsable textColorHex such as
		// "#FF0000".
		int textColorInt = Color.WHITE ;
		if (textColorHex != null && textColorHex.length() > 0) {
			try {
				textColorInt = Color.parseColor(textColorHex);
			}catch (Exception e) {}
		}
		
		titleView.setTextColor(textColorInt);
		
		contentLayout = new LinearLayout(context) ;
		contentLayout.setOrientation(LinearLayout.VERTICAL) ;
		RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT ,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams1.topMargin = DensityUtils.dipToPx(context, 2f) ;
		titleView.setTypeface(Typeface.create(Typeface.SANS_SERIF,Typeface.BOLD)) ;
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		LinearLayout.LayoutParams linearLayoutParms = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(linearLayoutParms);
		//********赋值
		titleView.setAdText(title);
	
		contentLayout.addView(titleView);
		
		// Removes views from any earlier render before adding the new content.
		this.removeAllViews();
		
		this.addView(contentLayout,layoutParams1);
		
		this.setOnClickListener(new AdClickListener(context, this,ad,0,null));
		setFocusable(true);
		setClickable(true);
	}
	
	public void setTextColorHex(String textColorHex) {
		this.textColorHex = textColorHex ;
	}
	public void setBackgroundColorHex(String backgroundColorHex) {
		this.backgroundColorHex = backgroundColorHex ;
	}
	public void setBackgroundAlpha(String backgroundAlpha) {
		this.backgroundAlpha = backgroundAlpha ;
	}
}

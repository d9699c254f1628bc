package com.talrelor.ad.dialog;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrelor.ad.listener.AdCloseListener;

public final class VisibilityLayout extends RelativeLayout {
	
	private AdCloseListener listener;

	public VisibilityLayout(Context context, AdCloseListener listener) {
		super(context);
		this.listener = listener;
	}
	
    /**
     * Becoming visible calls onHide, and INVISIBLE or GONE calls onPause. This runs on every
     * change, not just once.
     */
    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
    	super.onWindowVisibilityChanged(visibility);
    	if(listener != null){
    		if(visibility == View.VISIBLE){
    			listener.onHide();
    		}else{
    			listener.onPause();
    		}
    	}
    }
}

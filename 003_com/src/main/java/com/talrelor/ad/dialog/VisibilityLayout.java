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
     * Becoming visible asks for a dismiss, and INVISIBLE or GONE stops the countdown. This runs on
     * every change, not just once.
     */
    @Override
    protected final void onWindowVisibilityChanged(int visibility) {
    	super.onWindowVisibilityChanged(visibility);
    	if(listener != null){
    		if(visibility == View.VISIBLE){
    			listener.requestDismiss();
    		}else{
    			listener.stopCountdown();
    		}
    	}
    }
}

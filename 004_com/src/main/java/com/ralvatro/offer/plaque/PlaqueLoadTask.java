/*
 * Fetches interstitial ads from the server, picks the one to show, and prepares the shared dialog
 * on the UI thread. It resets PlaqueModel.loadState to 0, replaces wallInfoList with the server
 * result for the flag that getPlaueFlag maps, and chooses currentWallInfo with getAdWallInfo. The
 * first run builds the dialog and its dismiss listener, while later runs reuse it and rebind the
 * web view bridge, button and size to the new ad. Both paths end by sending message 101, and
 * failures set loadState to 2 and report code 1006.
 */
package com.ralvatro.offer.plaque;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.ralvatro.offer.sdk.util.DeviceInfo;
import com.ralvatro.offer.sdk.widget.UpdateScordNotifier;

/**
 * 加载插屏
 * 
 */
class PlaqueLoadTask implements Runnable {
    private final Context context;
    /**
     * This is the raw flag; it is mapped through PlaqueModel.getPlaueFlag before the request.
     */
    private final int plaue_flag;
    private final UpdateScordNotifier updateScordNotifier;

    PlaqueLoadTask(int plaue_flag, Context context, UpdateScordNotifier updateScordNotifier) {
    	this.plaue_flag = plaue_flag; 
        this.context = context;
        this.updateScordNotifier = updateScordNotifier;
    }

    public void run() {
    	try{
	      	PlaqueModel.loadState = 0;
	      	int flag = PlaqueModel.getPlaueFlag(plaue_flag);
	      	// The old list is cleared before it is replaced, so any other holder of that same list
	      	// sees it emptied.
	      	if (PlaqueModel.wallInfoList != null)
	      		PlaqueModel.wallInfoList.clear();
	      	PlaqueModel.wallInfoList = PlaqueModel.adListFromServer(this.context, -1, 5, flag);
	   	  	// needsPreload is set true whether the fetch returned ads or not.
	   	  	PlaqueModel.needsPreload = true;
	        if (PlaqueModel.wallInfoList != null && PlaqueModel.wallInfoList.size() > 0) {
				PlaqueModel.currentWallInfo = PlaqueModel.getAdWallInfo(context, PlaqueModel.wallInfoList);
	    		// A non-empty list can still yield no ad, and that case is reported as a failure
	    		// with loadState 2.
	    		if (PlaqueModel.currentWallInfo == null){
		            PlaqueModel.loadState = 2;
					if (updateScordNotifier != null){
	            		updateScordNotifier.updateScoreFailed(5, 1006, "插屏预加载失败!");
	            	}
		            return;
	            }
	            // The context is cast to an Activity, so it must be one. A finishing Activity
	            // skips the UI work and message 101.
	            if (context != null && !((Activity)context).isFinishing()) {
	              ((Activity)context).runOnUiThread(new Runnable() {
	        		public void run() {
	        		    // The dialog is built once and kept in PlaqueModel.dialog; every later
	        		    // load takes the else branch instead.
	        		    if (PlaqueModel.dialog == null) {
	        		    	// The view is sized to half the ad image, so a 640 by 960 image gives
	        		    	// 320 by 480.
	        		    	final LinearLayout dltLayout = PlaqueModel.getPlaqueView(context, PlaqueModel.currentWallInfo, PlaqueModel.currentWallInfo.adimage_width/2, PlaqueModel.currentWallInfo.adimage_height/2);
	        		    	PlaqueModel.dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
	        		    	PlaqueModel.dialog.setContentView(dltLayout);
	        		        // Because it is not cancelable, back does not close it; it closes only
	        		        // by dismiss, as DismissClickListener and WallInfoClickListener do.
	        		        PlaqueModel.dialog.setCancelable(false);
	        		     	PlaqueModel.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
	        		          public void onDismiss(DialogInterface paramAnonymousDialogInterface) {
	        		        	// Each close marks the next ad for preloading and reports code
	        		        	// 1002 to the notifier.
	        		        	PlaqueModel.needsPreload = true;
	        		            if (updateScordNotifier != null) {
	        		            	updateScordNotifier.updateScoreSuccess(5, 1002, 0, "插屏关闭!");
	        		            }
	        		          }
	        		        });
	        		      } else if (PlaqueModel.plaqueLayout != null) {
	        		    	  // The page's HTML and the download button serve the new ad.
	        		    	  PlaqueModel.plaqueWebView.addJavascriptInterface(new HtmlContentBridge(PlaqueModel.currentWallInfo), "dspcontent");
	        		    	  // The button gets a new handler bound to the new ad, so a click acts
	        		    	  // on that ad.
	        		    	  PlaqueModel.downButton.setOnClickListener(new WallInfoClickListener(PlaqueModel.currentWallInfo, context));
	        		    	  // Each side is half the image plus 6 dip, converted to pixels, so a
	        		    	  // width of 640 gives 326 dip.
	        		    	  PlaqueModel.plaqueLayout.getLayoutParams().width = DeviceInfo.dipToPx(context, PlaqueModel.currentWallInfo.adimage_width/2+6);
	        		    	  PlaqueModel.plaqueLayout.getLayoutParams().height = DeviceInfo.dipToPx(context, PlaqueModel.currentWallInfo.adimage_height/2+6);
	        		    	  // When the button is showing, it is hidden and the children at index
	        		    	  // 3 and then index 2 are removed. Removing 3 first keeps index 2
	        		    	  // pointing at the intended child.
	        		    	  if (PlaqueModel.downButton != null && PlaqueModel.downButton.getVisibility() == View.VISIBLE) {
	        		    		  PlaqueModel.downButton.setVisibility(View.GONE);
	        		    		  PlaqueModel.plaqueLayout.removeViewAt(3);
	        		    		  PlaqueModel.plaqueLayout.removeViewAt(2);
	        		    	  }
	        		      } 
	        	    	  // This message is sent on both branches, so PlaqueHandler calls
	        	    	  // refreshPlaqueHTML for the new ad.
	        	    	  PlaqueModel.mainHandler.sendEmptyMessage(101);
	        		}
	              });
	            }
	        }else {
	        	PlaqueModel.loadState = 2;
	        	if (updateScordNotifier != null) 
	        		updateScordNotifier.updateScoreFailed(5, 1006, "插屏预加载失败!");
	        }
    	}catch(Exception e){
    		// Any exception sets needsPreload to true and loadState to 2, and reports code 1006.
    		PlaqueModel.needsPreload = true;
    		PlaqueModel.loadState = 2;
            e.printStackTrace();
        	if (updateScordNotifier != null) 
        		updateScordNotifier.updateScoreFailed(5, 1006, "插屏预加载失败!");
    	}
    }
}

/*
 * Shows one of several ad screens chosen by the intent action: the app wall grid for "O", an app
 * detail page for "P", "U" and "V" (each reading its own serializable extra), or an image viewer
 * for "T". onCreate picks the mode and hands the data to an AppWallViewBuilder. finish clears
 * AppWallManager.appWallShowing and calls the listener's dismiss callbacks for "O" and "P".
 * onResume and onPause forward to whichever view onCreate kept. The static listener is shared by
 * every instance, so it must be set before the activity starts.
 */
package cn.ralrinor.android.appwall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.activity.AdActivity2;
import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.appwall.AppWallListener;
import cn.ralrinor.android.appwall.AppWallManager;
import cn.ralrinor.android.appwall.card.AppDetailView;
import cn.ralrinor.android.appwall.builder.AppWallViewBuilder;
import cn.ralrinor.android.appwall.view2.AppWallPageView;
import cn.ralrinor.android.model.AppAd;
import cn.ralrinor.android.model.AppWallAd;
import cn.ralrinor.android.model.BannerAdInfo;

public class AppWallActivity
    extends AdActivity2
{
  private Context context = null;
  private Intent intent = null;
  private String action = null;
  
  // Listener notified when the app wall or an ad detail screen is shown or dismissed
  public static AppWallListener listener = null;
  
  /**
   * Only mode "O" sets pageView and only mode "P" sets detailView; the "U" and "V" detail views
   * are not stored, so onResume and onPause never reach them.
   */
  private AppWallPageView pageView;
  private AppDetailView detailView;
  private AppWallViewBuilder viewBuilder;
  
  /**
   * Every exception here is caught, including a missing action or missing extras. The activity
   * then finishes, notifying the listener for the mode chosen so far.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    try
    {
      super.onCreate(savedInstanceState);
      
      this.context = this;
      this.intent = getIntent();
      
      this.action = this.intent.getAction();
      
      this.viewBuilder = new AppWallViewBuilder(context);
      
      if(this.action.equals("O")){
    	  
    	  // The catch below also calls finish, so a failure after this flag is set still clears it
    	  // there.
    	  AppWallManager.appWallShowing = true;
    	  
    	  Logger.debug("AppWallActivity", "APPWALL_MODE_OK......");
    	  
    	  if(intent==null)
    	  {
    		  finish();
    	  }
    	  
    	  // Bundle.getInt gives 0 when "layout_type" is absent; with no extras at all the call
    	  // throws and the activity finishes.
    	  int layout_type = this.intent.getExtras().getInt("layout_type");
    	  
    	  this.pageView = null;
    	  this.pageView = this.viewBuilder.showAppWall(listener,layout_type);
    	  
      }
      else if(this.action.equals("P")){
    	  
    	  Logger.debug("AppWallActivity", "APPWALL_APPINFO_MODE_OK......");
    	  
    	  if(intent==null)
    	  {
    		  finish();
    	  }
    	  
    	  AppWallAd _ad = (AppWallAd)this.intent.getExtras().getSerializable("AppWallAd");
    	  
    	  Logger.debug("AppWallActivity", _ad.toString());
    	  
    	  this.detailView = null;
    	  this.detailView = this.viewBuilder.showAppDetail(_ad);
    	  
    	  // The three detail modes report different codes (71 here, 70 for "U", 69 for "V"). Only
    	  // this mode also calls onAdPresentScreen, which pairs with onAdDismissScreen in finish.
    	  AdTaskStarter.reportAdEvent(context,_ad,71);  
    	  
    	  if(listener!=null)
    	  {
    		  listener.onAdPresentScreen();
    	  }
    	  
      }else if(this.action.equals("U")){
        
          Logger.debug("AppWallActivity", "ShowCase_AppInfo_Mode_OK......");
    	  
    	  if(intent==null)
    	  {
    		  finish();
    	  }
    	  
    	  BannerAdInfo _ad = (BannerAdInfo)this.intent.getExtras().getSerializable("ShowBannerAppAd");
    	  
    	  Logger.debug("AppWallActivity", _ad.toString());
    	  
    	  this.viewBuilder.showAppDetail(_ad);
    	  
    	  AdTaskStarter.reportAdEvent(context,_ad,70);  
        
     }else if(this.action.equals("V")){
   	  
         Logger.debug("AppWallActivity", "ShowCase_AppInfo_Mode_OK......");
   	  
   	  if(intent==null)
     	  {
     		  finish();
     	  }
     	  
     	  AppAd _ad = (AppAd)this.intent.getExtras().getSerializable("relatapp");
     	  
     	  Logger.debug("AppWallActivity", _ad.toString());
     	  
     	  this.viewBuilder.showAppDetail(_ad);
     	  
     	  AdTaskStarter.reportAdEvent(context,_ad,69);  
       
     }else if(this.action.equals("T")){
    	 
    	 // "Position" defaults to 0. A missing "Images" array leaves imgs null, so the toString
    	 // call below throws and the activity finishes.
    	 String[] imgs = this.intent.getStringArrayExtra("Images");
    	 
    	 Logger.verbose("SHOW_IMAGES",imgs.toString());
    	 
    	 int position = this.intent.getIntExtra("Position", 0);
    	  
    	 this.viewBuilder.showImages(imgs,position);
     }

      
    }
    catch (Exception ex) {
      finish();
    }
  }
  
  @Override
  public void finish()
  {
    // super.finish runs before the callbacks. When the intent had no action, the equals call
    // throws and is swallowed, so no listener is told.
    try
    {
      super.finish();
      
      if(this.action.equals("O")){
    	  
    	  AppWallManager.appWallShowing = false;
    	  
    	  if(listener!=null)
          {
            listener.onAppWallDismissScreen();
          }
      }
      
      if(this.action.equals("P")){
    	  if(listener!=null){
    		  listener.onAdDismissScreen();
    	  }
      }
      
    
    }
    catch (Exception localException) {}
  }
  
  
  
  @Override
public void onResume() {
	super.onResume();
	
	// Only the view kept for the current mode is non-null, so at most one of these calls runs.
	if(pageView!=null){ pageView.notifyVisible(); }
	
	if(detailView!=null){ detailView.refreshInstallState(); }
}

@Override
public void onPause() {
	super.onPause();
	
	if(pageView!=null){ pageView.notifyGone(); }
	
    if(detailView!=null){ detailView.onPause(); }
}
}

/*
 * Checks whether a package is installed and starts its launch activity by package name; both
 * methods return false instead of throwing.
 */
package com.ralvatro.offer.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageLauncher {
	
    public static boolean isPackageInstalled(Context context, String packageName) {
    	PackageInfo info;
    	try {
    		// getPackageInfo throws when the package is unknown, which lands in the catch as
    		// false. GET_UNINSTALLED_PACKAGES also finds packages removed with their data kept.
    		info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
    		if (info == null) {
    			return false;
    		}
    		return true;
    	} catch (Exception e) {
    		return false;
    	}   	
    }
    
    /**
     * 通过包名打开
     */
    public static boolean openPackage(Context context, String packageName) {
    	Intent intent = new Intent();
    	PackageManager manager;
    	try {
    		manager = context.getPackageManager();
    		// Null when the package has no launcher activity, for example when it isn't installed.
    		intent = manager.getLaunchIntentForPackage(packageName);
    		if (intent == null) {
    			return false;
    		}
    		// NEW_TASK lets a non-Activity context start the activity.
    		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    		context.startActivity(intent);
    		return true;
    	} catch (Exception e) {
    		Logger.info("[ERR]", "openPackage: "+e);
    		return false;
    	}  	
    }
}

/*
 * Builds a comma-joined list of the ids of entries in PlaqueModel.wallInfoList that are the
 * current ad or have is_dj equal to 1. It then reports that list once under action code 6.
 */
package com.ralvatro.offer.plaque;

import com.ralvatro.offer.sdk.score.ActionLogger;
import com.ralvatro.offer.sdk.widget.WallInfo;

class AdIdReporter implements Runnable {
    public void run() {
    	String adIds = "";
        int pageType = 0, bannerTag = 0, adType = 0, resType = 0;
        for (int i = 0; i < PlaqueModel.wallInfoList.size(); i ++){
        	WallInfo wi = (WallInfo) PlaqueModel.wallInfoList.get(i);
        	if (wi != null && (wi.id == PlaqueModel.currentWallInfo.id || wi.is_dj==1)){
        		// The type fields come from the last matching entry, so with several matches only
        		// the final one's page, banner, ad and resource types are sent.
        		pageType = wi.page_type;
                bannerTag = wi.bannerTag;
             	adType  = wi.ad_type;
             	resType = wi.resType;
        		// The separator goes in only before ids after the first, so ids 12 then 15 give
        		// "12,15".
        		if (!adIds.equals(""))
        			adIds+=",";
        		adIds += wi.id;
        	}
        }
        // Nothing is reported when no entry matched.
        if (!adIds.equals("")){
        	ActionLogger.handleAction(PlaqueModel.appContext, 6, PlaqueModel.currentWallInfo.id.intValue(), pageType, bannerTag, adIds,adType, resType);
        }
    }
}

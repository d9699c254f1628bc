/*
 * Fetches native ads on a background thread at construction. It sizes the request to the screen in
 * dp, posts it to AdConfig.serverUrl, and turns each returned ad's Native_material into two
 * things: a flat item for the app, and an entry kept in adEntries with its impression URLs and
 * click data. An item and its entry share an id equal to the ad's position in the response, and
 * the app passes that id back to reportImpression and reportClick. The item list reaches the app
 * as a nativeAds event posted to the AdView's handler; a parse failure posts an empty list
 * instead.
 */
package com.fenvezo.sdk.core;

import android.content.Context;
import android.os.Looper;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.utils.AdConfig;
import com.fenvezo.sdk.utils.AdRequestUtils;
import com.fenvezo.sdk.utils.Logger;
import com.fenvezo.sdk.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdManager {

    AdView adView;

    /**
     * Appended to by the fetch thread. Each entry holds id, impression and click, and both report
     * methods find entries by comparing id.
     */
    JSONArray adEntries = new JSONArray();

    JSONObject extras = new JSONObject();

    public NativeAdManager(final AdView adView, final String adType) {
        this.adView = adView;

        new Thread(new Runnable(){
            @Override
            public void run(){
               int height = AdRequestUtils.getDisplayMetrics(adView.getContext()).heightPixels;
               int width = AdRequestUtils.getDisplayMetrics(adView.getContext()).widthPixels;
               float density =  AdRequestUtils.getDisplayMetrics(adView.getContext()).density;

               // Pixels divided by density give dp; for example, 1920px at density 3.0 becomes
               // 640.
               adView.adSize.setHeight((int)(height/density));
               adView.adSize.setWidth((int)(width/density));

               adView.adSize.setNeedRender(false);
               JSONObject adJson = AdRequestUtils.buildAdRequest(adView.getContext(), adView.adSize, adType);

               String url = AdConfig.serverUrl;


               String res = SystemUtils.httpPostJson(adView.getContext(), url, adJson);

               // Tabs and line breaks in the response are replaced with spaces before it is
               // parsed.
               res = res.replaceAll("[\\t\\n\\r]"," ");

                try{
                    JSONObject jres = new JSONObject(res);
                    Logger.debug("NativeAds res:"+jres);

                    JSONArray returnData = new JSONArray();

                    // A missing or null Ads field leaves returnData empty, so the app still
                    // receives a nativeAds event with an empty list.
                    if(!jres.isNull("Ads")) {

                        JSONArray ads = jres.getJSONArray("Ads");

                        for(int i=0; i<ads.length();i++) {

                            // Each element is re-parsed from its string form, then narrowed to its
                            // Native_material object. An element without one throws, which sends
                            // the empty-list event even though earlier entries were already added
                            // to adEntries.
                            JSONObject oneAd = new JSONObject(ads.get(i).toString());
                            oneAd = oneAd.getJSONObject("Native_material");

                            NativeMaterial adM = new NativeMaterial();
                            adM.parseAd(oneAd);
                            NativeAdManager.this.adEntries.put(new JSONObject()
                                .put("id", i + "")
                                .put("impression", adM.getImpressionUrls())
                                .put("click", adM.getClickData()));

                            // A missing Image_size gives w and h of 1, while a missing Type or
                            // Interaction_type is reported as -1.
                            JSONObject imgSize = oneAd.optJSONObject("Image_size");

                            if(imgSize==null){
                                imgSize = new JSONObject();
                            }

                            returnData.put(new JSONObject()
                                    .put("title", oneAd.optString("Title", ""))
                                    .put("id", i + "") //广告素材ID
                                    .put("desc1", oneAd.optString("Description1", ""))
                                    .put("desc2", oneAd.optString("Description2", ""))
                                    .put("imgurl", oneAd.optString("Image_url", ""))
                                    .put("logourl", oneAd.optString("Logo_url", ""))
                                    .put("account", oneAd.optString("AdName", ""))
                                    .put("appname", oneAd.optString("AppName", ""))
                                    .put("content_ype", oneAd.optInt("Type", -1))
                                    .put("interaction_type", oneAd.optInt("Interaction_type", -1))
                                    .put("w", imgSize.optInt("Width", 1))
                                    .put("h", imgSize.optInt("Height", 1))
                            );

                        }

                    }

                    final String event = new JSONObject().put("nativeAds", returnData).toString();
                    // The app hears the list on the UI thread.
                    adView.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adView.listener.onEvent(event);
                        }
                    });

                }catch(Exception e){
                    Logger.debug(e);
                    adView.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adView.listener.onEvent("{\"nativeAds\":[]}");
                        }
                    });
                }


            }
        }).start();
    }

    /**
     * Scans adEntries for the id, and each match starts its own thread that GETs every impression
     * URL in order. An unknown id does nothing. Calling twice with the same id reports twice.
     */
    public void reportImpression(final Context context, String index){

        try{

            Logger.debug("NativeAds.setAdImpression id:"+index);
            for(int i=0; i<adEntries.length();i++){

                final JSONObject adEntry = adEntries.getJSONObject(i);

                if(adEntry.getString("id").equals(index)){

                    new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try{
                                JSONArray impressionUrls = adEntry.getJSONArray("impression");
                                for(int ii=0; ii<impressionUrls.length(); ii++){
                                    SystemUtils.httpGet(context, impressionUrls.get(ii).toString());
                                }

                            }catch(JSONException e){
                                Logger.debug(e);
                            }

                        }
                    }).start();

                }

            }

        }catch(Exception e){
            Logger.debug("NativeAds.setAdImpression error:"+e);
        }

    }

    public void reportClick(Context context, String index){


        // A call made off the main looper re-posts itself to adView.handler and returns at once.
        // The lookup and the action run only when the caller is on the main looper.
        if(Looper.myLooper() != Looper.getMainLooper()){
            final Context ctx = context;
            final String idx = index;
            adView.handler.post(new Runnable() {
                @Override
                public void run() {
                    reportClick(ctx, idx);
                }
            });
            return;
        }

        try{

            for(int i=0; i<adEntries.length();i++){

                JSONObject adEntry = adEntries.getJSONObject(i);

                if(adEntry.getString("id").equals(index)){
                    //找到对应id 广告元素

                    JSONObject clickADJson = adEntry.getJSONObject("click");

                    // The click object built by NativeMaterial has the same url-plus-extra shape
                    // as the JSON the banner bridge sends, so both paths share handleActionUrl.
                    SystemUtils.handleActionUrl(context, adView, clickADJson);

                }

            }

        }catch(Exception e){
            Logger.debug("NativeAds.setNativeAdClick error:"+e);
        }

    }

}

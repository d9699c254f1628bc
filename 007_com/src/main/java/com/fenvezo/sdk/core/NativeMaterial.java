/*
 * Parses one Native_material object into the two pieces the manager keeps for each ad. The first
 * is click data: the click URL plus an extra object of action, package, app name, id and download,
 * install and activate URL lists. The second is the list of impression URLs. reportImpressions
 * sends a GET for each stored impression URL on a new thread.
 */
package com.fenvezo.sdk.core;

import android.content.Context;

import com.fenvezo.sdk.utils.Logger;
import com.fenvezo.sdk.utils.SystemUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeMaterial {

    private JSONArray impressionUrls = new JSONArray();

    private JSONObject clickData = new JSONObject();

    /**
     * Missing strings become empty through optString. Missing opt values are null, and putting
     * null removes the key, so an absent Interaction_type, Id or URL array simply doesn't appear
     * in extra.
     */
    public void parseAd(JSONObject ad){

        try {
            clickData.put("url", ad.optString("Click_url"));
            clickData.put("extra", new JSONObject()
                        .put("act", ad.opt("Interaction_type"))
                        .put("pkg", ad.optString("Package"))
                        .put("title", ad.optString("AppName"))
                        .put("adid", ad.opt("Id"))
                        .put("durl", ad.optJSONArray("AppDownload"))
                        .put("iurl", ad.optJSONArray("AppInstall"))
                        .put("aurl", ad.optJSONArray("AppActive"))
            );
        }catch(JSONException e){ }



        // A missing or non-array Impression_log_url falls back to an empty array. Together with
        // the initial values, this means neither getter ever returns null.
        impressionUrls = ad.optJSONArray("Impression_log_url");

        if(impressionUrls == null){
            impressionUrls = new JSONArray();
        }


    }

    public JSONObject getClickData(){
        return clickData;
    }

    public JSONArray getImpressionUrls(){
        return impressionUrls;
    }


    public void reportImpressions(final Context context){
        new Thread(new Runnable(){
            @Override
            public void run(){

                for(int i=0; i< NativeMaterial.this.impressionUrls.length();i++){
                    try {
                        String url = NativeMaterial.this.impressionUrls.get(i).toString();
                        SystemUtils.httpGet(context, url);
                    }catch(JSONException je){
                        Logger.debug(je);
                    }
                }

            }
        }).start();
    }

}

/*
 * Parses the body of a Response as a JSON object and turns its "items" array into NativeAdRef
 * objects. Fields are read with opt methods, so a missing key gives 0 or an empty string. A null
 * response or a missing "items" key leaves the list empty. A bad element stops the loop but keeps
 * the items already added. getItems returns the live list, not a copy.
 */
package com.jd.jdadsdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdList {

    /**
     * The 30 is only an initial capacity; it does not limit the number of items.
     */
    private List<NativeAdRef> items = new ArrayList<NativeAdRef>(30);
    private Response response;
    public NativeAdList(Response resp) {
        if(resp == null) {
            return;
        }
        response = resp;

        try {
            JSONObject json = new JSONObject(response.getBody());
            JSONArray itemsArray = json.getJSONArray("items");
            if (itemsArray != null && itemsArray.length() > 0) {
                for (int i = 0; i < itemsArray.length(); i++) {
                    NativeAdRef nativeAdRef = new NativeAdRef();
                    JSONObject objItem = itemsArray.getJSONObject(i);
                    nativeAdRef.setId(objItem.optInt("id"));
                    nativeAdRef.setTitle(objItem.optString("title"));
                    nativeAdRef.setImgUrl(objItem.optString("img"));
                    nativeAdRef.setTrackUrl(objItem.optString("track_url"));
                    nativeAdRef.setUrl(objItem.optString("url"));
                    nativeAdRef.setDesc(objItem.optString("desc"));
                    items.add(nativeAdRef);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<NativeAdRef> getItems() {
        return items;
    }
}

package com.ralvatro.offer.sdk.util;

import com.ralvatro.offer.sdk.widget.DetailInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's adDetail into a DetailInfo: the icon, the name and the size line are
 * required, the rest may be missing.
 */
public class DetailParser {
	public static DetailInfo parse(JSONObject adDetail) throws JSONException {
		DetailInfo info = new DetailInfo();
		info.detail_icon_Url = adDetail.getString("detail_icon_Url");
		info.detail_first = adDetail.getString("detail_first");
		info.detail_fourth = adDetail.getString("detail_fourth");
		info.catagoryName = adDetail.optString("catagoryName");
		info.detail_third = adDetail.optString("detail_third");
		info.detail_seventh = adDetail.optString("detail_seventh");
		JSONArray pictures = adDetail.optJSONArray("detail_picturesUrl");
		for (int i = 0; pictures != null && i < pictures.length(); i++) {
			info.detail_picturesUrl.add(pictures.getString(i));
		}
		return info;
	}
}

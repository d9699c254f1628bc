/*
 * Requests one ad from the server and turns the reply into the listener's result. After appId,
 * appKey, slotId and ad sizes are set, requestAd builds an AdRequestBody from the first size,
 * seals its text with appKey and sends it as the q query parameter. The reply reaches onSuccess or
 * onFailure, which clear the loading flag, may substitute the built-in fallback ad, then fill or
 * replace listener.creative according to its runtime type before calling onLoad or onError. Codes
 * passed on are 1 for missing settings, 2 for a failure without a message, 3 for unreadable or
 * invalid data, or the server's own code.
 */
package cn.taldelix.sdk.internal.ad;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.taldelix.sdk.AdRequest;
import cn.taldelix.sdk.AdSize;
import cn.taldelix.sdk.internal.AdLog;
import cn.taldelix.sdk.internal.FallbackAd;
import cn.taldelix.sdk.internal.device.LocationInfo;
import cn.taldelix.sdk.internal.image.AdRequestBase;
import cn.taldelix.sdk.internal.model.ImageMaterial;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 带有广告响应数据解析的http请求类<br>
 * 根据开发者输入的类型，返回数据解析结果
 */
public final class AdLoader extends AdRequestBase {
	private Context context;

	private AdSize[] adSizes;

	private String slotId;
	private String appId;
	private String appKey;
	private LoaderListener listener;
	/**
	 * 对当前是否有网络请求的标记
	 */
	private volatile boolean loading = false;
	
	public AdLoader(Context context, LoaderListener loaderListener) {
		super(context);
		// Keeps the application context rather than the caller's, so a loader kept alive longer
		// than an Activity does not hold that Activity.
		this.context = context.getApplicationContext();
		this.listener = loaderListener;
	}

	/**
	 * Null or empty input is reported as code 1 and logged, and the previous slotId stays
	 * unchanged; setAppId and setAppKey follow the same rule.
	 */
	public final void setSlotId(String slotId) throws NullPointerException {
		if (TextUtils.isEmpty(slotId)) {
			if(listener!=null){
				listener.onError(1,"SlotId can`t be null");
			}
			AdLog.error("AdProSDK", "SlotId can`t be is null");
		   return;
		}
		this.slotId = slotId;
	}

	public final void setAppId(String appId) throws NullPointerException {
		if (TextUtils.isEmpty(appId)) {
			if(listener!=null){
				listener.onError(1,"AppId can`t be null");
			}
			AdLog.error("AdProSDK", "AppId can`t be null");
			return;
		}
		this.appId = appId;
	}
	
	
	public final void setAppKey(String appKey) throws NullPointerException {
		if (TextUtils.isEmpty(appKey)) {
			if(listener!=null){
				listener.onError(1,"AppKey can`t be null");
			}
			AdLog.error("AdProSDK", "AppKey can`t be null");
			return;
		}
		this.appKey=appKey;
	}

	/**
	 * Checks appId, appKey, slotId and sizes in that order and stops at the first missing one with
	 * code 1, before loading is set, so a rejected call leaves isLoading as it was.
	 */
	public final void requestAd(LocationInfo locationData) throws IllegalStateException {
		if (TextUtils.isEmpty(appId)) {
			if(listener!=null){
				listener.onError(1,
						"The appId must be set.");
			}
			AdLog.error("AdProSDK", "The appId must be set.");
			return;
		}
		
		if (TextUtils.isEmpty(appKey)) {
			if(listener!=null){
				listener.onError(1,
						"The appKey must be set.");
			}
			AdLog.error("AdProSDK", "The appKey must be set.");
			return;
		}
		
		if (TextUtils.isEmpty(slotId)) {
			if(listener!=null){
				listener.onError(1,
						"The slotId must be set.");
			}
			AdLog.error("AdProSDK", "The slotId must be set.");
			return;
		}
		if (this.adSizes == null || this.adSizes.length == 0) {
			if(listener!=null){
				listener.onError(1,
						"The ad size must be set.");
			}
			AdLog.error("AdProSDK", "The ad size must be set.");
			return;
		}
		// Set before sending so isLoading reports a request in flight; onSuccess, onFailure and
		// cancel clear it.
		loading = true;
		// Only the first size is sent; any further entries in adSizes are ignored.
		AdSize size = this.adSizes[0];
		// If the size yields a width of -1, AdRequestBody replaces it with the screen width.
		AdRequestBody request = new AdRequestBody(context, slotId,
				size.getWidthInPixels(context), size.getHeightInPixels(context));
		if(locationData!=null){
			request.setExtraData(locationData);
		}
		// The text comes from AdBase.toString, that is JsonFields.toText over the request fields,
		// and is sealed with appKey; onSuccess opens the reply with the same key.
		String srtBid = request.toString();
		srtBid = SealedMessage.seal(srtBid,appKey);

		// Uri.Builder percent-encodes each query value, so the sealed text can be placed in q as
		// it is.
		final String autoPostUrl = Uri
				.parse(AdRequest.onServer("https://s.adserver.example/sbid"))
				.buildUpon()
				.appendQueryParameter("appID",appId)
				.appendQueryParameter("q",srtBid)
				.build().toString();

		// The reply is handled by the onSuccess and onFailure overrides below.
		this.request(null, autoPostUrl);
	}
	
	@Override
	public final void cancel() {
		// Clears loading after the base request is cancelled, so isLoading reports false.
		super.cancel();
		loading = false;
	}
	
	public final boolean isLoading() {
		return loading;
	}
	
	
	
	/**
	 * Stored as given, without copying or checks; requestAd rejects a null or empty array.
	 */
	public final void setAdSizes(AdSize[] adSizes) {
		this.adSizes = adSizes;
	}
	public final AdSize[] getAdSizes() {
		return adSizes;
	}
	public final String getSlotId() {
		return slotId;
	}
	
	@Override
	public final void onSuccess(byte[] src) {
		// Cleared first so the flag is false on every path, including a null listener or a failed
		// parse.
		loading = false;
		AdLog.warn("AdLoader", "Get ad data from server : success");
		SealedMessage gotResponse = null;
		try {
			// Any exception from SealedMessage.open leaves gotResponse null, which later gives
			// code 3 unless the fallback ad is enabled.
			gotResponse= SealedMessage.open(src,appKey);
		} catch (Exception e) {
			// 解析失败时按空结果处理
		}

		// This check comes before the listener and null checks. While FallbackAd.enabled is true, server data is
		// discarded even if it is valid.
		if (FallbackAd.enabled) {// 开启时以内置的兜底广告代替服务器数据
			showFallbackAd();
			return;
		}
		// With no listener the reply is dropped, with only the loading flag changed.
		if (null != listener) {
			// 解析结果为空
			if (null == gotResponse) {
				AdLog.error("AdLoader", "gotResponse is null");
				listener.onError(3, null);
				return;
			}

			//try parse str to obj
			try {
				// An AdPayload is filled in place through JsonFields.fill. A JSONObject is replaced by
				// the parsed data. Anything else, null included, is replaced by the raw data string.
				if(listener.creative instanceof AdPayload){
					Object payload = listener.creative;
					JSONObject json = new JSONObject(gotResponse.data);
					JsonFields.fill(payload,json);
					// Only AdCreative payloads are validated; other AdPayload subclasses go to
					// onLoad as filled.
					if(listener.creative instanceof AdCreative
							&& !isValidCreative((AdCreative) listener.creative)){
						AdLog.error("AdLoader","Data structure error");
						listener.onError(3, null);
						return;
					}
				}
				else if(listener.creative instanceof JSONObject){
					listener.creative = new JSONObject(gotResponse.data);
				}
				else{
					listener.creative = gotResponse.data;
				}
				// The same object is stored and passed, so listener.creative and the onLoad
				// argument are always identical.
				listener.onLoad(listener.creative);
			}
			catch (JSONException e) {
				AdLog.errorAll("AdLoader","Json error ", " error info:",e.toString());
				listener.onError(3, null);
			}
		}
	}
	
	@Override
	public final void onFailure(VolleyError error,final String regatta) {
		loading = false;
		AdLog.warn("AdLoader", "Get ad data from server : failure");
		if (FallbackAd.enabled) {// 开启时以内置的兜底广告代替服务器数据
			showFallbackAd();
			return;
		}
		
		if (null != listener) {
			//如果错误信息为空 直接回调错误码 2
			if(TextUtils.isEmpty(regatta)){
				listener.onError(2,null);
				return;
			}
			//如果错误信息不为空  尝试解析错误信息 并回调相应的错误信息
			try {
				// The text is read as JSON with optional code and error keys; for example
				// {"code":40,"error":"bad slot"} gives onError(40, "bad slot"), while {} gives
				// onError(0, null).
				JSONObject json = new JSONObject(regatta);
				int code = 0;
				String errorMsg = null;
				if(json.has("code")){
					code = json.getInt("code");
				}
				if(json.has("error")){
					errorMsg = json.getString("error");
				}
				listener.onError(code,errorMsg);
			} catch (JSONException e) {
				// Text that is not a JSON object is logged together with the Volley error and
				// reported as code 3.
				e.printStackTrace();
				AdLog.errorAll("AdLoader","onRequestFailure error:",error.toString()," msg:",regatta);
				listener.onError(3, null);
			}
		}
	}
	
	/**
	 * Requires id, type, curl and surl to be non-empty, then checks by type: text needs title and
	 * content, text-image needs those plus valid materials, image needs valid materials; any other
	 * type, js included, passes on the four common fields alone. The do-while(false) lets each
	 * failed check break out and return false.
	 */
	private static boolean isValidCreative(AdCreative resp) {
		boolean valid = false;

		do {
			if (resp == null
					|| TextUtils.isEmpty(resp.id)
					|| TextUtils.isEmpty(resp.type)
					|| TextUtils.isEmpty(resp.curl)
					|| TextUtils.isEmpty(resp.surl)) {
				break;
			}

			if (AdCreative.TYPE_TEXT.equals(resp.type)) {
				if (!isValidAdTextContent(resp))
					break;
			} else if (AdCreative.TYPE_TEXT_IMAGE.equals(resp.type)) {
				boolean validAdTextContent = isValidAdTextContent(resp);
				if (!validAdTextContent)
					break;

				if (!isValidMaterials(resp.materials))
					break;
			} else if (AdCreative.TYPE_IMAGE.equals(resp.type)) {
				if (!isValidMaterials(resp.materials))
					break;
			}

			valid = true;

		} while (false);

		return valid;

	}

	private static boolean isValidAdTextContent(AdCreative resp) {
		boolean isValidAdTextContent = (resp != null
				&& !TextUtils.isEmpty(resp.title) && !TextUtils
					.isEmpty(resp.content));
		return isValidAdTextContent;
	}

	/**
	 * Returns false for a null or empty array and for any entry that is null, lacks type or url,
	 * or has zero width or height; one 500x333 image with type and url set passes, the same image
	 * with width 0 fails.
	 */
	private static boolean isValidMaterials(ImageMaterial[] materials) {
		boolean res = false;
		do {
			if (materials == null || materials.length <= 0)
				break;
			for (ImageMaterial material : materials) {
				if (material == null || TextUtils.isEmpty(material.type)
						|| TextUtils.isEmpty(material.url)
						|| material.getWidth() == 0
						|| material.getHeight() == 0)
					return false;
			}
			res = true;
		} while (false);

		return res;
	}
	
	 // 以内置的兜底广告数据回调监听者
	 private void showFallbackAd() {
	        // FallbackAd.refreshInterval and showInApp are spliced in unquoted, so their string
	        // forms must be valid JSON values; otherwise parsing below throws and code 3 is
	        // reported.
	        String fallbackRegatta = "{\n"
	                + "    \"id\": \"cd7011e722bd1490577175d56d608b45\",\n"
	                + "    \"type\": \"text-image\",\n" + "    \"refreshInterval\": "+FallbackAd.refreshInterval+",\n"
	                + "    \"showInApp\": "+FallbackAd.showInApp+",\n"
	                + "    \"curl\": \"http://baidu.com/\",\n"
	                + "    \"surl\": \"http://baidu.com/\",\n"
	                + "    \"title\": \"通过AdPro宣传你的应用\",\n"
	                + "    \"content\": \"TO BE NUM.1,最牛B的广告SDK,我们是niuBility, "
	                + "   ----示例科技\",\n" + "    \"materials\": [\n"
	                + "        {\n" + "            \"type\": \"image\",\n"
	                + "            \"width\": \"500\",\n"
	                + "            \"height\": \"333\",\n"
	                + "            \"url\": \"http://ww1.sinaimg.cn/mw600/bce7ca57gw1e4rg0coeqqj20dw099myu.jpg\"\n"
	                + "        }\n" + "    ],\n" + "    \"style\": {\n"
	                + "        \"backgroundColor\": \"#323232\",\n"
	                + "        \"borderColor\": \"#456fc6\",\n"
	                + "        \"titleColor\": \"#6666cc\",\n"
	                + "        \"contentColor\": \"#ff6600\",\n"
	                + "        \"surlColor\": \"#009933\"\n" + "    },\n"
	                + "   \"views\": [\n" +
					"        \"http://www.baidu.com\",\n" +
					"        \"http://www.baidu.com\"\n" +
					"    ]"
	                + "}";

	        // Dispatches on listener.creative exactly as onSuccess does, so the fallback reaches
	        // the listener in the same shape as server data.
	        if (null != listener) {
				try {
					if(listener.creative instanceof AdPayload){
						Object payload = listener.creative;
						JSONObject json = new JSONObject(fallbackRegatta);
						JsonFields.fill(payload,json);
						if(listener.creative instanceof AdCreative
								&& !isValidCreative((AdCreative) listener.creative)){
							listener.onError(3, null);
							return;
						}
					}
					else if(listener.creative instanceof JSONObject){
						listener.creative = new JSONObject(fallbackRegatta);
					}
					else{
						listener.creative = fallbackRegatta;
					}
					listener.onLoad(listener.creative);
				}
				catch (JSONException e) {
					listener.onError(3, null);
				}
	        }
	    }
	
}

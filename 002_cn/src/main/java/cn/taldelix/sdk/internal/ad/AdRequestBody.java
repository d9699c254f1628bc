/*
 * Collects app, SDK, slot, device and location data into one object whose text form, from
 * AdBase.toString, is the request body AdLoader seals and sends. Each field carries a FieldKey
 * annotation with an opaque key string. The constructors build every part from the Context, and
 * the setters replace the slot or location part and return this for chaining.
 */
package cn.taldelix.sdk.internal.ad;

import android.content.Context;

import cn.taldelix.sdk.internal.device.AdSlot;
import cn.taldelix.sdk.internal.device.AppInfo;
import cn.taldelix.sdk.internal.device.DeviceInfo;
import cn.taldelix.sdk.internal.device.FieldKey;
import cn.taldelix.sdk.internal.device.LocationInfo;
import cn.taldelix.sdk.internal.device.SdkInfo;

/**
 * 请求时发送给服务器的实体
 *
 */
final public class AdRequestBody extends AdBase {
	@FieldKey("CM4e65hRcgEYvYPxHqXDUQ")
	public AppInfo app;
	@FieldKey("IafP282t3J3c8nAuuhaBUw")
	public SdkInfo settings;
	@FieldKey("BYagd8G0h76JiynpRTdLjg")
	public AdSlot adData;
	@FieldKey("sLFvAO73n09n3MbHGAz1BQ")
	public DeviceInfo deviceProfile;
	@FieldKey("bW3gctm-jGI4BBhIHK_fRg")
	public LocationInfo extraData;

	public AdRequestBody(Context context ) {
		this.app = new AppInfo(context);
		this.settings = new SdkInfo();
		this.adData = new AdSlot();
		this.deviceProfile = new DeviceInfo(context);
		this.extraData = new LocationInfo();


	}

	/**
	 * deviceProfile is built before the width check because a widthInPX of -1 is replaced by
	 * deviceProfile.sc.w; the height is passed through as given.
	 */
	public AdRequestBody(Context context, String slotId,int widthInPX,int heightInPX){
		this.app = new AppInfo(context);
		this.settings = new SdkInfo();
		this.deviceProfile = new DeviceInfo(context);
		this.adData = new AdSlot(slotId,widthInPX,heightInPX);
		if(widthInPX == -1){
			this.adData.w = deviceProfile.sc.w;
		}
		this.extraData = new LocationInfo();
	}


	/**
	 * Unlike the constructor, a width of -1 is kept here and not replaced by the screen width.
	 */
	public final AdRequestBody setAdData(String slotId, int widthInPx, int heightInPx) {
		this.adData = new AdSlot(slotId,widthInPx,heightInPx);
		return this;
	}

    public final AdRequestBody setExtraData(LocationInfo extraData) {
           this.extraData = extraData;
           return this;
    }

}

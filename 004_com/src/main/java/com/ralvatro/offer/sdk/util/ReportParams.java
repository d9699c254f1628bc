/*
 * Builds the JSON objects sent to the server. The static fields hold the key names.
 * buildDeviceParams gathers device, network and app identity values, mostly from DeviceInfo, and
 * buildWallParams describes one WallInfo item plus a duration and error code. Both methods store
 * every value as a string, turning a null into an empty string, and both catch any exception so
 * they return whatever keys were filled in.
 */
package com.ralvatro.offer.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.ralvatro.offer.sdk.SdkConfig;
import com.ralvatro.offer.sdk.widget.WallInfo;

import java.net.URLEncoder;

import org.json.JSONObject;

/** 
 * 类作用描述：上传服务器的参数
 * 
 */
public class ReportParams
{
    /**
     * These fields are JSON key names, not values. They are not final, so reassigning one changes
     * the key written by every later build.
     */
    public static String uuid = "uuid", yjfVersion = "yjf_version", appId = "appId", bootTime = "boot_time",
            currentTime = "current_time";
    public static String mobileNet = "mobile_net", coopInfo = "coop_info", telModel = "telModel";
    public static String installedAppCount = "installedAppCount", isRoot = "isRoot", totalMemory = "totalMemory",
            availMemory = "availMemory";
    public static String serialNumber = "serialNumber", deviceName = "deviceName", deviceType = "deviceType",
            deliveryTime = "deliveryTime", androidId = "androidId";
    /**
     * The wifiMac field writes the all-lowercase key "wifimac".
     */
    public static String wifiName = "wifiName", wifiMac = "wifimac", aid = "aid", channel = "channel";;
    public static String terminalType = "terminalType";
    public static String imsi = "imsi", imei = "imei", aik = "aik", os = "os", sw = "sw", sh = "sh";
    public static String operatorName = "operatorName", apnType = "apnType", packageName = "packageName", scale = "scale";
    public static String operator = "operator", areaCode = "areaCode", telNum = "telNum", brand = "brand";
    public static String mac = "mac", sid = "sid";
    /**
     * itemId writes the short key "id", not "itemId".
     */
    public static String itemId = "id", pageType = "page_type", pageNo = "pageNo", pageSize = "pageSize", step = "step";
    public static String isDp = "isDp", bannerTag = "bannerTag", strategyId = "strategyId",
            strategyDetailId = "strategyDetailId";
    public static String errorCode = "errorCode", retentionTime = "retention_time", imageType = "image_type",
            ids = "ids";
    public static String duringTime = "duringtime";

    /** 
     * 方法说明：封装设备参数
     * @param context
     */
    @SuppressLint("DefaultLocale")
    public static JSONObject buildDeviceParams(Context context)
    {
        // device is assigned before any put runs, so the method returns an object even when a
        // later step throws.
        JSONObject device = null;
        try
        {
            device = new JSONObject();

            // Each getter is called twice, once for the null test and once for the value, and a
            // null is stored as "" so the key is still present.
            device.put(ReportParams.uuid, DeviceInfo.getUuid(context) == null ? "" : DeviceInfo.getUuid(context));
            // The same app id is written again under the aid key further down.
            device.put(ReportParams.appId, DeviceInfo.getAppId(context) == null ? "" : DeviceInfo.getAppId(context));
            // Concatenating with "" always gives a non-null string, so the count is stored as its
            // text: for example, 42 becomes "42".
            device.put(ReportParams.installedAppCount,
                    InstalledApps.countInstalledApps(context) + "" == null ? "" : InstalledApps.countInstalledApps(context) + "");
            device.put(ReportParams.isRoot, DeviceInfo.rootFlag + "" == null ? "" : DeviceInfo.rootFlag + "");// 是否root
            device.put(ReportParams.totalMemory, DeviceInfo.romSize == null ? "" : DeviceInfo.romSize);// 总内存
            device.put(ReportParams.availMemory, DeviceInfo.availMemory == null ? "" : DeviceInfo.availMemory);
            device.put(ReportParams.serialNumber, DeviceInfo.serialNumber == null ? "" : DeviceInfo.serialNumber);// 设备序列号
            // The deviceName key takes Build.USER, not a model or product name.
            device.put(ReportParams.deviceName, android.os.Build.USER == null ? "" : android.os.Build.USER);// device
                                                                                                                                      // name
            device.put(ReportParams.deliveryTime,
                    DeviceInfo.buildTime == null ? "" : DeviceInfo.buildTime);// deliveryTime
            device.put(ReportParams.androidId, DeviceInfo.androidId == null ? "" : DeviceInfo.androidId);// android
            device.put(ReportParams.wifiName, DeviceInfo.ssid == null ? "" : DeviceInfo.ssid);// wifi
                                                                                                                      // ssid
            device.put(ReportParams.wifiMac, DeviceInfo.bssid == null ? "" : DeviceInfo.bssid);// wifi
                                                                                                                      // mac
            device.put(ReportParams.aid, DeviceInfo.getAppId(context) == null ? "" : DeviceInfo.getAppId(context));// appId
            device.put(ReportParams.aik, DeviceInfo.getAppKey(context) == null ? "" : DeviceInfo.getAppKey(context));// appkey
            device.put(ReportParams.channel, DeviceInfo.getAppChannel(context) == null ? "" : DeviceInfo.getAppChannel(context));// 渠道号
            device.put(ReportParams.terminalType, "mobile");// 设备类型
            device.put(ReportParams.imsi, DeviceInfo.subscriberId == null ? "" : DeviceInfo.subscriberId);// imsi
            device.put(ReportParams.imei, DeviceInfo.deviceId == null ? "" : DeviceInfo.deviceId);// imei
            device.put(ReportParams.os, DeviceInfo.osVersion == null ? "" : DeviceInfo.osVersion);// 系统版本
            // The operator name is written twice, under operator and under operatorName.
            device.put(ReportParams.operator, DeviceInfo.operatorName == null ? "" : DeviceInfo.operatorName);
            device.put(ReportParams.operatorName, DeviceInfo.operatorName == null ? "" : DeviceInfo.operatorName);
            device.put(ReportParams.apnType, DeviceInfo.apnType == null ? "" : DeviceInfo.apnType);
            device.put(ReportParams.packageName, DeviceInfo.packageName == null ? "" : DeviceInfo.packageName);
            // The scale is turned into text with String.valueOf, with no empty-string fallback.
            device.put(ReportParams.scale, String.valueOf(DeviceInfo.getScale(context)));

            device.put(ReportParams.sw, DeviceInfo.screenWidthText == null ? "" : DeviceInfo.screenWidthText);// 屏幕宽
            device.put(ReportParams.sh, DeviceInfo.screenHeightText == null ? "" : DeviceInfo.screenHeightText);
            device.put(ReportParams.telModel, DeviceInfo.model == null ? "" : DeviceInfo.model);// 型号
            // areaCode reads DeviceInfo.imsi, while the imsi key above reads
            // DeviceInfo.subscriberId.
            device.put(ReportParams.areaCode, DeviceInfo.imsi == null ? "" : DeviceInfo.imsi);// 区域码
            // telNum is always sent as an empty string.
            device.put(ReportParams.telNum, "");// 手机号
            // Uses MANUFACTURER when it is non-null and non-empty, otherwise BRAND. The value is
            // lowercased and URL-encoded, so "Some Brand" becomes "some+brand".
            device.put(
                    ReportParams.brand,
                    URLEncoder.encode((android.os.Build.MANUFACTURER != null && !android.os.Build.MANUFACTURER.equals("")) ? android.os.Build.MANUFACTURER.toLowerCase()
                            : android.os.Build.BRAND.toLowerCase()));// 生产商
            // The SDK version is a fixed literal, so the empty-string branch is never taken.
            device.put(ReportParams.yjfVersion, "androidV5.1.0" == null ? "" : "androidV5.1.0");// SDK版本号
            // coopInfo comes from the shared SdkConfig static, not from the context.
            device.put(ReportParams.coopInfo, SdkConfig.coopInfo == null ? "" : SdkConfig.coopInfo);
            device.put(ReportParams.deviceType, DeviceInfo.deviceType == null ? "" : DeviceInfo.deviceType);
            device.put(ReportParams.sid, DeviceInfo.getSid(context) == null ? "" : DeviceInfo.getSid(context));
            device.put(ReportParams.mac,DeviceInfo.getMacAddress(context)==null?"":DeviceInfo.getMacAddress(context));
            device.put(ReportParams.bootTime, DeviceInfo.getStartTime()==null?"":DeviceInfo.getStartTime()); //开机时间
            device.put(ReportParams.mobileNet,DeviceInfo.getNetworkClass(context)==null?"":DeviceInfo.getNetworkClass(context));//上网类型
            device.put(ReportParams.currentTime, DeviceInfo.getCurrentTime()==null?"":DeviceInfo.getCurrentTime());  //当前时间戳
        }
        catch (Exception e)
        {
            // Any exception from a getter or put is printed here, and the object is returned with
            // only the keys added before the failure.
            e.printStackTrace();
        }
        // The result is never null, though it may lack keys when an earlier step threw.
        return device;
    }
    
    /** 
     * 方法说明：封装提交广告参数
     * @param wallInfo
     * @param duringTime
     * @param errorCode
     */
    public static JSONObject buildWallParams(WallInfo wallInfo,String duringTime,String errorCode)
    {
        // wall is created before wallInfo is first read, so a null wallInfo throws at the first
        // put, is caught, and yields an empty object.
        JSONObject wall = null;
        try
        {
            wall = new JSONObject();
            // Each WallInfo field is stored as its text: for example, an id of 7 becomes "7", and
            // a null reference field becomes the text "null" rather than "".
            wall.put(ReportParams.itemId, wallInfo.id + "" == null ? "" : wallInfo.id + "");// item的id
            wall.put(ReportParams.pageType, wallInfo.page_type + "" == null ? "" : wallInfo.page_type + "");// 列表item的类型
            wall.put(ReportParams.bannerTag, wallInfo.bannerTag + "" == null ? "" : wallInfo.bannerTag + "");// banner图标签
            wall.put(ReportParams.step, wallInfo.step + "" == null ? "" : wallInfo.step + "");
            wall.put(ReportParams.isDp, wallInfo.isDp + "" == null ? "" : wallInfo.isDp + "");// 是否DP任务
            wall.put(ReportParams.strategyId, wallInfo.strategyId + "" == null ? "" : wallInfo.strategyId + "");// 策略id
            wall.put(ReportParams.strategyDetailId,wallInfo.strategyDetailId + "" == null ? "" : wallInfo.strategyDetailId + "");// 策略详情id
            // duringTime and errorCode come from the caller, and a null is stored as "".
            wall.put(ReportParams.duringTime, duringTime == null ? "" : duringTime);
            wall.put(ReportParams.errorCode, errorCode == null ? "" : errorCode);// 错误码

        }
        catch (Exception e)
        {
            // A failure here leaves the earlier keys in place and drops the rest.
            e.printStackTrace();
        }
        return wall;
    }
    
}

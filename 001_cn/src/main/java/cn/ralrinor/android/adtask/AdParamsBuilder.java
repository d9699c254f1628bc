/*
 * Builds the name/value lists, made of BasicNameValuePair entries, for each kind of ad request the
 * SDK sends. Most builders call buildSignedPrefix to make a signed "q" string from the partner
 * code, device uuid, pid, secret key and current time, add their own fields, and finish with
 * appendCommonParams. The install, device and ad-event builders instead sign inline with their own
 * "e" hash and timestamp fields. Each create method catches any exception and returns null, and
 * most also return null when pid, secret key or uuid is empty, so callers must treat null as
 * "nothing to send".
 */
package cn.ralrinor.android.adtask;

import android.content.Context;
import android.text.TextUtils;

import cn.ralrinor.android.util.AlogInfo;
import cn.ralrinor.android.util.AppInfo;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.DeviceIdentity;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.util.NetworkUtil;
import cn.ralrinor.android.appwall.AppWallConfig;
import cn.ralrinor.android.model.AdInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class AdParamsBuilder {

	protected static ArrayList createAdClickParams(Context ctx, AdInfo ad, int eventType) {
		try{
			// Event type 0 is boxed into the prefix, so this q always carries "0" after the
			// partner code, whatever eventType is; the real eventType is sent separately as
			// "type". The ad's rsd is hashed between uuid and pid and replaces pid in the plain
			// tail.
			final StringBuilder qInfo = buildSignedPrefix(ctx, true, true, 0, ad.getRsd());
			// A null prefix means pid, secret key or uuid was empty.
			if (qInfo == null){
				return null;
			}
			String pid = DeviceIdentity.getPid(ctx); 
			final ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("adid", ad.getAdId()));
			params.add(new BasicNameValuePair("pid", pid));
			params.add(new BasicNameValuePair("type", Integer.toString(eventType)));
			appendCommonParams(ctx, params, qInfo.toString());
			return params;
		}catch(Exception e){
			
		}
		return null;
	}
	
	protected static ArrayList createAdWallParams(Context ctx, String uuid, String pid, String adid, int type) {
		try{
			// Here the wall event type goes into the prefix and adid takes the place of rsd, so
			// the hash covers uuid+adid+pid+seckey+time.
			final StringBuilder qInfo = buildSignedPrefix(ctx, true, true, type, adid);
			if (qInfo == null){
				return null;
			}
			String mpid = DeviceIdentity.getPid(ctx); 
			// After the signed prefix come the caller-supplied uuid, this device's pid and the
			// caller-supplied pid, in that order and without separators.
			qInfo.append(uuid);
			qInfo.append(mpid);
			qInfo.append(pid);
			final ArrayList param = new ArrayList();
			appendCommonParams(ctx, param, qInfo.toString());
			Logger.info("evtAdWallHttpParams",param.toString());
			return param;
		}catch(Exception e){
			
		}
		return null;
	}
	/**
	 * 创建广告列表请求参数
	 */
	protected static ArrayList createAdListParams(Context ctx, int page, int apptype){
		// Uses the plain prefix with no event type and no rsd: partner code, uuid, the hash of
		// uuid+pid+seckey+time, then pid and time.
		try{
			final StringBuilder qInfo = buildSignedPrefix(ctx, true, true, null,null);
			if (qInfo == null){
				return null;
			}
			String net = NetworkUtil.getNetTypeName(ctx);
			final ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("page",Integer.toString(page)));
			params.add(new BasicNameValuePair("escape", "0"));
			params.add(new BasicNameValuePair("net", net));
			params.add(new BasicNameValuePair("apptype", Integer.toString(apptype)));
			appendCommonParams(ctx, params, qInfo.toString());
			return params;
		}catch(Exception e){
			
		}
		return null;
	}
	
	/**
	 * 创建广告初始化参数
	 */
	protected static ArrayList createInitParams(Context ctx){
		// Checks pid itself before building the prefix, and buildSignedPrefix checks pid, secret
		// key and uuid again.
		try{
			String pid =DeviceIdentity.getPid(ctx);
			if (TextUtils.isEmpty(pid)){
				return null;
			}
			// With isIdAtFirst false, q ends in time followed by pid, the reverse of the ad
			// requests, which end in pid then time.
			final StringBuilder qInfo = buildSignedPrefix(ctx, true, false, null,null);
			if (qInfo == null){
				return null;
			}
			final ArrayList params = new ArrayList();
			appendCommonParams(ctx, params, qInfo.toString());
			return params;
		}catch(Exception e){
			
		}
		return null;
	}
	
	/**
	 * 由关键字获取参数列表
	 */
	protected static ArrayList createKeyParams(Context ctx, String keyWord){
		try{
			String pid =DeviceIdentity.getPid(ctx);
			if (TextUtils.isEmpty(pid)){
				return null;
			}
			final StringBuilder qInfo = buildSignedPrefix(ctx, true, false, null,null);
			if (qInfo == null){
				return null;
			}
			final ArrayList params = new ArrayList();
			// The keyword is sent as given, ahead of the common fields.
			params.add(new BasicNameValuePair("key", keyWord));
			appendCommonParams(ctx, params, qInfo.toString());
			return params;
		}catch(Exception e){
			
		}
		return null;
	}
	
	/**
	 * 输入参数获取广告的参数
	 */
	protected static ArrayList createRequestAdParams(Context ctx, int pos, String possize) {
		try{
			final StringBuilder qInfo = buildSignedPrefix(ctx, true, true, null,null);
			if (qInfo == null){
				return null;
			}
			int nwType = NetworkUtil.getNetworkType(ctx);
			int nwSubType = NetworkUtil.getNetworkSubType(ctx);
			// The signed prefix already ends in pid and time, and this appends pos, network type,
			// the letter S and network subtype. For example, pos 3, type 1 and subtype 13 give a q
			// ending in "31S13".
			qInfo.append(String.valueOf(pos));
			qInfo.append(nwType);
			qInfo.append("S");
			qInfo.append(nwSubType);
			
			final ArrayList params = new ArrayList();
			// possize goes through String.valueOf, so a null possize is sent as the text "null".
			params.add(new BasicNameValuePair("possize", (new StringBuilder(String 
					.valueOf(possize))).toString()));	
			// If AppInfo returns a null name here or for vname below, toString throws, and the
			// catch logs the message and returns null.
			CharSequence  pname= AppInfo.getPackageName(ctx);
			params.add(new BasicNameValuePair("pname",pname.toString()));
			int vcode = AppInfo.getVersionCode(ctx);
			params.add(new BasicNameValuePair("vcode",(new StringBuilder(String.valueOf(vcode))).toString()));	
			CharSequence vname= AppInfo.getVersionName(ctx);
			params.add(new BasicNameValuePair("vname",vname.toString()));	
			String alogInfo = AlogInfo.getAlog(ctx);
			params.add(new BasicNameValuePair("alog", alogInfo));
			appendCommonParams(ctx, params, qInfo.toString());
			Logger.info("getRequestAdHttpParams",params.toString());
			return params;
		}catch(Exception e){
			// This builder logs the failure before returning null.
			Logger.error("getRequestAdHttpParams", e.getMessage());
		}
		return null;
	}
	
	
	protected static ArrayList createPlainParams(Context ctx) {
		
		try{
			// This uses the same plain prefix as createAdListParams, with no fields of its own
			// before the common ones.
			final StringBuilder qInfo = buildSignedPrefix(ctx, true, true, null,null);
			if (qInfo == null){
				return null;
			}
			final ArrayList params = new ArrayList(3);
			appendCommonParams(ctx, params, qInfo.toString());
			return params;
		}catch(Exception e){
		}
		return null;
	}
	
	protected static ArrayList createAdDetailParams(Context ctx, int key) {
		try{
			final StringBuilder qInfo = buildSignedPrefix(ctx, true, true, null,null);
			if (qInfo == null){
				return null;
			}
			
			// The network type name and a fixed escape of "0" go with the ad id, as in the list
			// request.
			String net = NetworkUtil.getNetTypeName(ctx);
			final ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("escape", "0"));
			params.add(new BasicNameValuePair("net", net));
			// The integer key is sent in decimal as adid.
			params.add(new BasicNameValuePair("adid", Integer.toString(key)));
			appendCommonParams(ctx, params, qInfo.toString());
			return params;
			
		}catch(Exception e){
			
		}
		return null;
	}
	
	protected static ArrayList createInstallParams(Context ctx){
		try{
			final ArrayList params = new ArrayList();
			// These values, including the network lookups, are read before the empty check below,
			// so they run even when the method then returns null.
			final String pid =DeviceIdentity.getPid(ctx);
			final String seckey = DeviceIdentity.getSecKey(ctx);
			final String uuid = DeviceIdentity.getUuid(ctx);
			final String time = String.valueOf(System.currentTimeMillis());
			final String b = NetworkUtil.getBrand(ctx);
			final String d = NetworkUtil.getDeviceName(ctx);
			final String x = NetworkUtil.getPosition(ctx);
			
			if (TextUtils.isEmpty(pid) 
					|| TextUtils.isEmpty(seckey)
					|| TextUtils.isEmpty(uuid)){
				return null;
			}
			
			
			params.add(new BasicNameValuePair("b", b));
			params.add(new BasicNameValuePair("d", d));
			params.add(new BasicNameValuePair("pos", x));
			params.add(new BasicNameValuePair("u", uuid));
			params.add(new BasicNameValuePair("p", pid));
			// m carries the same time string that is hashed into e, so the timestamp and the
			// signature use one instant.
			params.add(new BasicNameValuePair("m", time));
			// e hashes uuid, pid, secret key and time joined in that order.
			params.add(new BasicNameValuePair("e", DensityUtils.hash(new StringBuilder(
					String.valueOf(uuid)).append(pid).append(seckey).append(time)
					.toString())));
			params.add(new BasicNameValuePair("v", AppWallConfig.partnerCode));
			int vcode = AppInfo.getVersionCode(ctx);
			params.add(new BasicNameValuePair("appv",(new StringBuilder(String.valueOf(vcode))).toString()));	
			// With a null q only sname, cno and sno are appended.
			appendCommonParams(ctx, params, null);
			return params;
		}catch (Exception e){
			
		}
		return null;
	}
	
	/**
	 * Builds the signed q prefix: partner code, optional event type, uuid, the hash of
	 * uuid+[rsd]+pid+seckey+time, then a tail. The tail is rsd-or-pid followed by time when
	 * isIdAtFirst is set, or time followed by pid otherwise. For example, partner code P, no event
	 * type, uuid U, no rsd, pid 7, time 1000 and isIdAtFirst true give P, U,
	 * hash("U7"+seckey+"1000"), 7 and 1000 joined without separators. It returns null only when
	 * isNeedpId is set and pid, secret key or uuid is empty.
	 */
	private static StringBuilder buildSignedPrefix(Context ctx, boolean isNeedpId, boolean isIdAtFirst, Integer eventTyupe,String rsd) {
		String pid = DeviceIdentity.getPid(ctx); 
		String seckey = DeviceIdentity.getSecKey(ctx);
		String uuid = DeviceIdentity.getUuid(ctx);
		if (isNeedpId) {
			if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(seckey) || TextUtils.isEmpty(uuid)){
				return null;
			}
		}
		
		// The hash and the plain tail share one timestamp, so they always agree.
		String time = String.valueOf(System.currentTimeMillis());
		// The capacity is only a sizing hint; the StringBuilder grows if the hash or rsd makes q
		// longer.
		final StringBuilder qInfo = new StringBuilder(32 + AppWallConfig.partnerCode.length() + uuid.length() + pid.length() + time.length() + 10);
		qInfo.append(AppWallConfig.partnerCode);
		// A null eventTyupe adds nothing, while an Integer 0 still appends "0".
		if (eventTyupe != null){
			qInfo.append(eventTyupe);
		}
		qInfo.append(uuid);
		if (rsd == null){
			qInfo.append(DensityUtils.hash(new StringBuilder(String.valueOf(uuid)).append(pid).append(seckey).append(time).toString()));
		} else {
			qInfo.append(DensityUtils.hash(new StringBuilder(String.valueOf(uuid)).append(rsd).append(pid).append(seckey).append(time).toString()));
		}
		// When rsd is present it takes pid's place in the tail, although pid stays inside the hash
		// input.
		if (isIdAtFirst) {
			if (rsd == null){
				qInfo.append(pid);
			} else{
				qInfo.append(rsd);
			}
			qInfo.append(time);
		} else {
			qInfo.append(time).append(pid);
		}
		return qInfo;
	}

	protected static ArrayList createTimedParams(Context ctx, final long key) {
		try {
			final String pid = DeviceIdentity.getPid(ctx);
			if (TextUtils.isEmpty(pid)) {
				return null;
			}
			// q ends in time then pid, and the key's decimal form follows; for example, key 42
			// gives a q ending in "<time><pid>42".
			final StringBuilder qInfo = buildSignedPrefix(ctx, true, false,null,null);
			if (qInfo == null){
				return null;
			}
			qInfo.append(new StringBuilder(String.valueOf(key)).toString());
			final ArrayList params = new ArrayList();
			appendCommonParams(ctx, params, qInfo.toString());
			return params;
		} catch (Exception e) {
			
		}
		return null;
	}
	
	protected static ArrayList createDeviceParams(Context ctx) {
		try {
			final ArrayList params = new ArrayList();
			final String pid = DeviceIdentity.getPid(ctx);
			final String seckey = DeviceIdentity.getSecKey(ctx);
			final String time = String.valueOf(System.currentTimeMillis());
			// Only pid and secret key are required here, and uuid plays no part in this signature.
			if (TextUtils.isEmpty(pid) || TextUtils.isEmpty(seckey)) {
				return null;
			}
			
			String imei = NetworkUtil.getImei(ctx);
			String imsi = NetworkUtil.getImsi(ctx);
			String chnlCode = NetworkUtil.getChannelCode(ctx);
			String f = NetworkUtil.getDeviceFlag(ctx);
			String devicePlatform = NetworkUtil.getDevicePlatform(ctx);
			String mac = NetworkUtil.getMacAddress();
			String udid = DeviceIdentity.getCno(ctx);
			params.add(new BasicNameValuePair("v", AppWallConfig.partnerCode));
			params.add(new BasicNameValuePair("p", pid));
			// e hashes pid+seckey+time, and the m field below carries the same time.
			params.add(new BasicNameValuePair("e", DensityUtils.hash(new StringBuilder(
					String.valueOf(pid)).append(seckey).append(time).toString())));
			params.add(new BasicNameValuePair("m", time));
			// Each optional identifier is added only when non-empty, so the list length varies
			// from device to device.
			if (!TextUtils.isEmpty(imei)) {
				params.add(new BasicNameValuePair("a", imei));
			}
			if (!TextUtils.isEmpty(imsi)) {
				params.add(new BasicNameValuePair("b", imsi));
			}
			if (!TextUtils.isEmpty(chnlCode)) {
				params.add(new BasicNameValuePair("c", chnlCode));
			}
			if (!TextUtils.isEmpty(udid)) {
				params.add(new BasicNameValuePair("d", udid));
			}
			if (!TextUtils.isEmpty(f)) {
				params.add(new BasicNameValuePair("f", f));
			}
			if (!TextUtils.isEmpty(devicePlatform)) {
				params.add(new BasicNameValuePair("s", devicePlatform));
			}

			Logger.info("Reg", "MAC================>" + mac);
			// Colons are removed before sending, so "aa:bb" becomes "aabb".
			if (!TextUtils.isEmpty(mac)) {
				try{
					mac = mac.replace(":", "");
				}catch(Exception e){
					
				}
				params.add(new BasicNameValuePair("mac", mac));
			}
			// sname is added directly because this list skips appendCommonParams, so it carries no
			// q, cno or sno.
			params.add(new BasicNameValuePair("sname", "Aduu-SDK"));

			return params;
		} catch (Exception e) {
			
		}
		return null;
	}
	
	protected static ArrayList createKeyValueParams(Context ctx,
			String key, String value) {
		try {
			final String pid = DeviceIdentity.getPid(ctx);
			if (TextUtils.isEmpty(pid)) {
				return null;
			}
			// This uses the same time-then-pid prefix as createInitParams, with the key and value
			// pairs added before the common fields.
			final StringBuilder qInfo = buildSignedPrefix(ctx, true, false,null,null);
			if (qInfo == null){
				return null;
			}
			final ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("key", key));
			params.add(new BasicNameValuePair("value", value));
			appendCommonParams(ctx, params, qInfo.toString());
			return params;
		} catch (Exception e) {
			
		}
		return null;
	}
	
	/**
	 * 广告展示参数
	 */
	protected static ArrayList createAdShowParams(Context ctx, AdInfo ad) {
		try {
			// This signs with the ad's rsd and no event type, so its q differs from the click
			// prefix only by the missing "0". A null ad makes getRsd throw, which the catch turns
			// into a null return.
			final StringBuilder qInfo = buildSignedPrefix(ctx, true, true, null,ad.getRsd());
			if (qInfo == null){
				return null;
			}
			final ArrayList params = new ArrayList();
			String pid = DeviceIdentity.getPid(ctx); 
			params.add(new BasicNameValuePair("adid", ad.getAdId()));
			params.add(new BasicNameValuePair("pid", pid));
			appendCommonParams(ctx, params, qInfo.toString());
			Logger.info("AdParamsBuilder",qInfo.toString());
			return params;
		} catch (Exception e) {
			
		}
		return null;
	}
	
	protected static ArrayList createLongParams(Context ctx, final long key) {
		try {
			final String pid = DeviceIdentity.getPid(ctx);
			if (TextUtils.isEmpty(pid)) {
				return null;
			}
			final StringBuilder qInfo = buildSignedPrefix(ctx, true, false,null,null);
			if (qInfo == null){
				return null;
			}
			// The layout matches createTimedParams: a time-then-pid prefix followed by the key in
			// decimal.
			qInfo.append(new StringBuilder(String.valueOf(key)).toString());

			final ArrayList params = new ArrayList(3);
			appendCommonParams(ctx, params, qInfo.toString());

			return params;
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * Adds the shared trailing fields after any request-specific ones. q is skipped when null, as
	 * the install and event builders pass, while sname, cno and sno are always added, in that
	 * order.
	 */
	private static void appendCommonParams(Context ctx,
			ArrayList params, String qInfoStr) {
		if (qInfoStr != null) {
			params.add(new BasicNameValuePair("q", qInfoStr));
		}
		params.add(new BasicNameValuePair("sname", "Aduu-SDK"));
		params.add(new BasicNameValuePair("cno", DeviceIdentity.getCno(ctx)));
		params.add(new BasicNameValuePair("sno", DeviceIdentity.getSno(ctx)));
	}


	protected static ArrayList createAdEventParams(Context ctx, AdInfo ad, String clickid, 
			String eventType, String event_key) {
		try {
			// There is no pid, secret key or uuid check here, so empty identifiers still produce a
			// list.
			String rsd = ad.getRsd();
			String pid = DeviceIdentity.getPid(ctx); 
			String seckey = DeviceIdentity.getSecKey(ctx);
			String uuid = DeviceIdentity.getUuid(ctx);
			String time = String.valueOf(System.currentTimeMillis());
			
			final ArrayList params = new ArrayList();
			params.add(new BasicNameValuePair("adid", ad.getAdId()));
			params.add(new BasicNameValuePair("pid", pid));
			params.add(new BasicNameValuePair("itemid", clickid));
			params.add(new BasicNameValuePair("event_type", eventType));
			params.add(new BasicNameValuePair("event_key", event_key));
			
			params.add(new BasicNameValuePair("rsd", rsd));
			params.add(new BasicNameValuePair("uuid", DeviceIdentity.getUuid(ctx)));
			// tm holds the same time string that is hashed into e.
			params.add(new BasicNameValuePair("tm", time));
			
			// e hashes uuid+rsd+pid+seckey+time, the same input order buildSignedPrefix uses when
			// an rsd is given.
			params.add(new BasicNameValuePair("e", DensityUtils.hash(new StringBuilder(
					String.valueOf(uuid)).append(rsd).append(pid).append(seckey).append(time)
					.toString())));
			params.add(new BasicNameValuePair("ver", AppWallConfig.partnerCode));
			appendCommonParams(ctx, params, null);
			return params;
			
		}catch(Exception e){
			
		}
		return null;
		
	}
}

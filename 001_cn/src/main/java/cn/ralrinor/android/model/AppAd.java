/*
 * Model for an app ad, filled through its setters and read back through its getters. Its rsd is
 * stored in the adType field, and the event tasks skip any ad whose getRsd is empty, so an AppAd
 * without adType is never reported by them. isValid accepts the ad only when id, app name and down
 * are all non-empty.
 */
package cn.ralrinor.android.model;

import android.content.Context;
import android.text.TextUtils;

public class AppAd extends AdInfo {

	/**
	 * Backs the overridden getAdId and setAdId, whose value AdParamsBuilder sends as adid in
	 * click, show and event requests.
	 */
	String adId;
	String company;
	String buttonWord;
	String image;
	String downNum;
	String disTime;
	String detail;
	String pname;
	String vcode;
	String vname;
	String appName;
	String simpleMemo;
	String icon;
	String down;
	String ver;
	String size;
	String userNum;
	String reconfirm;
	/**
	 * Holds the value that getRsd returns, because this class has no separate rsd field.
	 */
	String adType;
	// 广告标签
	String tag;
	
	public String getTag() {
		return tag;
	}
	public void setTag(String tag) {
		this.tag = tag;
	}
	/**
	 * rsd reads and writes the adType field, and AdParamsBuilder puts this value into the
	 * signature hash and the q tail.
	 */
	@Override
	public String getRsd() {
		return adType;
	}
	@Override
	public void setRsd(String adType) {
		this.adType = adType;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getButtonWord() {
		return buttonWord;
	}
	public void setButtonWord(String buttonWord) {
		this.buttonWord = buttonWord;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getDownNum() {
		return downNum;
	}
	public void setDownNum(String downNum) {
		this.downNum = downNum;
	}
	public String getDisTime() {
		return disTime;
	}
	public void setDisTime(String disTime) {
		this.disTime = disTime;
	}
	public String getDetail() {
		return detail;
	}
	public void setDetail(String detail) {
		this.detail = detail;
	}
	public String getPname() {
		return pname;
	}
	public void setPname(String pname) {
		this.pname = pname;
	}
	public String getVcode() {
		return vcode;
	}
	public void setVcode(String vcode) {
		this.vcode = vcode;
	}
	public String getVname() {
		return vname;
	}
	public void setVname(String vname) {
		this.vname = vname;
	}
	public String getAppName() {
		return appName;
	}
	public void setAppName(String appName) {
		this.appName = appName;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getDown() {
		return down;
	}
	public void setDown(String down) {
		this.down = down;
	}
	public String getSimpleMemo() {
		return simpleMemo;
	}
	public void setSimpleMemo(String simpleMemo) {
		this.simpleMemo = simpleMemo;
	}
	public String getVer() {
		return ver;
	}
	public void setVer(String ver) {
		this.ver = ver;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getReconfirm() {
		return reconfirm;
	}
	public void setReconfirm(String reconfirm) {
		this.reconfirm = reconfirm;
	}
	public String getUserNum() {
		return userNum;
	}
	public void setUserNum(String userNum) {
		this.userNum = userNum;
	}
	
	/**
	 * This id becomes the adid parameter and is one of the three fields that isValid requires.
	 */
	@Override
	public String getAdId() {
		return adId;
	}
	@Override
	public void setAdId(String adId) {
		this.adId = adId;
	}
	/**
	 * Each field is written as name:value followed by a semicolon. Null fields print as "null"
	 * through StringBuffer.append, and tag and adType are left out.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("id:").append(getAdId()).append(";");
		sb.append("company:").append(getCompany()).append(";");
		sb.append("buttonWord:").append(getButtonWord()).append(";");
		sb.append("image:").append(getImage()).append(";");
		sb.append("downNum:").append(getDownNum()).append(";");
		sb.append("disTime:").append(getDisTime()).append(";");
		sb.append("detail:").append(getDetail()).append(";");
		sb.append("pname:").append(getPname()).append(";");
		sb.append("vcode:").append(getVcode()).append(";");
		sb.append("vname:").append(getVname()).append(";");
		sb.append("appName:").append(getAppName()).append(";");
		sb.append("icon:").append(getIcon()).append(";");
		sb.append("down:").append(getDown()).append(";");
		sb.append("simpleMemo:").append(getSimpleMemo()).append(";");
		sb.append("ver:").append(getVer()).append(";");
		sb.append("size:").append(getSize()).append(";");
		sb.append("reconfirm:").append(getReconfirm()).append(";");
		sb.append("userNum:").append(getUserNum()).append(";");
		
		return sb.toString();
	}
	/**
	 * The ad is valid only when adId, appName and down are all non-empty; for example, an ad with
	 * an id and a name but an empty down returns false.
	 */
	@Override
	public boolean isValid(Context ctx) {
		if (!TextUtils.isEmpty(adId)
				&& !TextUtils.isEmpty(appName) 
				&& !TextUtils.isEmpty(down) ) {
			return true;
		}
		return false;
	}
}

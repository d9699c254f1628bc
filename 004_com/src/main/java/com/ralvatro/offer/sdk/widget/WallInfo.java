package com.ralvatro.offer.sdk.widget;

import android.os.Parcel;
import android.os.Parcelable;

import com.ralvatro.offer.sdk.network.DownloadInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One ad of the offer wall, the banner or the interstitial, and its download: state 0 new, 1
 * downloading, 2 downloaded or stopped, 3 installed. It travels whole (Serializable) to the score
 * service, and as a Parcelable to the detail page.
 */
public class WallInfo implements Serializable, Parcelable {
	public Integer id;
	public int ownerId;
	public int page_type;
	public int interval;
	public int adimage_width;
	public int adimage_height;
	public int ad_type;
	public int resType;
	public int is_dj;
	public int state;
	public int step;
	public int isDp;
	public int bannerTag;
	public int strategyId;
	public int strategyDetailId;
	public int isDownload;
	public int delay_time;
	public int dspDelayTime;
	public int resourceSize;
	public String title;
	public String resourceUrl;
	public String fileName;
	public String packageName;
	public String adimage_url;
	public String ad_url;
	public String bannerDesc;
	public String targetPhone;
	public String targetEmail;
	public String dspHtmlContent;
	public String dspMessage;
	public String email_title;
	public String dspClickUrl;
	public String score_msg;
	public GeneralInfo generalInfo;
	public List geosInfo = new ArrayList();
	public List dspnurlList = new ArrayList();
	public List<TaskInfo> tasksInfo = new ArrayList<TaskInfo>();
	public DownloadInfo downloadInfo;

	public WallInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/** The whole WallInfo, through its Serializable form. */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(this);
	}

	public static final Parcelable.Creator<WallInfo> CREATOR = new Parcelable.Creator<WallInfo>() {
		@Override
		public WallInfo createFromParcel(Parcel source) {
			return (WallInfo) source.readSerializable();
		}

		@Override
		public WallInfo[] newArray(int size) {
			return new WallInfo[size];
		}
	};
}

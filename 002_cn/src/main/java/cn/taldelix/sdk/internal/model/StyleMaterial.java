/*
 * Holds a creative's style colors as strings and carries them through a Parcel. The ad layout
 * builder uses backgroundColor as its rounded frame's fill, with a fallback when it is empty.
 */
package cn.taldelix.sdk.internal.model;

import android.os.Parcel;
import android.os.Parcelable;

import cn.taldelix.sdk.internal.ad.AdPayload;

public class StyleMaterial extends AdPayload implements Parcelable {

	public String backgroundColor;
	public String borderColor;
	public String titleColor;
	public String contentColor;
	public String surlColor;

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must stay the same as the read order in the Parcel constructor below.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.backgroundColor);
		out.writeString(this.borderColor);
		out.writeString(this.titleColor);
		out.writeString(this.contentColor);
		out.writeString(this.surlColor);
	}

	public static final Creator CREATOR = new Creator() {
		public StyleMaterial createFromParcel(Parcel in) {
			return new StyleMaterial(in);
		}

		public StyleMaterial[] newArray(int size) {
			return new StyleMaterial[size];
		}
	};

	public StyleMaterial() {
	}

	protected StyleMaterial(Parcel in) {
		this.backgroundColor = in.readString();
		this.borderColor = in.readString();
		this.titleColor = in.readString();
		this.contentColor = in.readString();
		this.surlColor = in.readString();
	}
}

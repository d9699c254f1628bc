/*
 * Holds one image of an ad creative (its type, URL, local URI and size) and carries it across
 * processes through a Parcel. The size arrives as text and becomes a number only when asked for.
 */
package cn.taldelix.sdk.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.taldelix.sdk.internal.ad.AdPayload;

public class ImageMaterial extends AdPayload implements Parcelable {

	public static final String TYPE_IMAGE = "image";

	public String type;

	public String width;
	public String height;
	public String url;
	public String localUri;

	/**
	 * Returns 0 for a missing, empty or non-digit width such as "300px". A digit string beyond int
	 * range makes Integer.parseInt throw NumberFormatException.
	 */
	public int getWidth() {
		if (!TextUtils.isEmpty(width) && TextUtils.isDigitsOnly(width)) {
			return Integer.parseInt(width);
		}
		return 0;
	}

	/**
	 * Same rules as getWidth.
	 */
	public int getHeight() {
		if (!TextUtils.isEmpty(height) && TextUtils.isDigitsOnly(height)) {
			return Integer.parseInt(height);
		}
		return 0;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the read order of the Parcel constructor, or values land in the
	 * wrong fields.
	 */
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(this.type);
		out.writeString(this.width);
		out.writeString(this.height);
		out.writeString(this.url);
		out.writeString(this.localUri);
	}

	public static final Creator CREATOR = new Creator() {
		public ImageMaterial createFromParcel(Parcel in) {
			return new ImageMaterial(in);
		}

		public ImageMaterial[] newArray(int size) {
			return new ImageMaterial[size];
		}
	};

	public ImageMaterial() {
	}

	protected ImageMaterial(Parcel in) {
		this.type = in.readString();
		this.width = in.readString();
		this.height = in.readString();
		this.url = in.readString();
		this.localUri = in.readString();
	}
}

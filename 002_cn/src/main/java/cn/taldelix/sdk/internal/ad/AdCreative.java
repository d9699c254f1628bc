/*
 * Holds one ad as read from the server: id and type, refresh and display settings, the links curl
 * and surl, text, image materials, style and a views list, with TYPE_ constants naming known
 * values of type. It is filled from JSON as an AdPayload and can be passed between Android
 * components as a Parcelable, where writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package cn.taldelix.sdk.internal.ad;

import android.os.Parcel;
import android.os.Parcelable;

import cn.taldelix.sdk.internal.model.ImageMaterial;
import cn.taldelix.sdk.internal.model.StyleMaterial;

/**
 * 广告实体类
 *
 */
final public class AdCreative extends AdPayload implements Parcelable {

	public String id;
	public String type;

	public int refreshInterval;
	public boolean showInApp;

	public String curl;
	public String surl;

	public String title;
	public String content;

	public ImageMaterial[] materials;
	public StyleMaterial style;

	/**
	 * Not written to the Parcel, so a copy rebuilt through CREATOR always starts with isShowed
	 * false.
	 */
	public boolean isShowed;

	public String[] views;

	public static final String TYPE_TEXT = "text";

	public static final String TYPE_JS = "js";

	public static final String TYPE_TEXT_IMAGE = "text-image";

	public static final String TYPE_IMAGE = "image";

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes in exactly the order the Parcel constructor reads; a new field must be added at the
	 * same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.type);
		dest.writeInt(this.refreshInterval);
		// The flag travels as byte 1 or 0 and is read back as true for any non-zero byte.
		dest.writeByte(this.showInApp ? (byte) 1 : (byte) 0);
		dest.writeString(this.curl);
		dest.writeString(this.surl);
		dest.writeString(this.title);
		dest.writeString(this.content);
		dest.writeParcelableArray(this.materials, 0);
		dest.writeParcelable(this.style, 0);
		dest.writeStringArray(this.views);
	}

	public AdCreative() {
	}

	protected AdCreative(Parcel in) {
		this.id = in.readString();
		this.type = in.readString();
		this.refreshInterval = in.readInt();
		this.showInApp = in.readByte() != 0;
		this.curl = in.readString();
		this.surl = in.readString();
		this.title = in.readString();
		this.content = in.readString();
		// readParcelableArray yields a Parcelable[] that cannot be cast to ImageMaterial[] as a
		// whole, so elements are copied one by one; a null array leaves materials null.
		Parcelable[] tmpMaterials = in
                .readParcelableArray(ImageMaterial.class.getClassLoader());
		if (tmpMaterials != null) {
			this.materials = new ImageMaterial[tmpMaterials.length];
			for (int i = 0; i < tmpMaterials.length; i++) {
				this.materials[i] = (ImageMaterial) tmpMaterials[i];
			}
		}
		this.style = in.readParcelable(StyleMaterial.class.getClassLoader());
		this.views = in.createStringArray();
	}

	/**
	 * Raw Creator used by Android to rebuild AdCreative instances and arrays from a Parcel.
	 */
	public static final Creator CREATOR = new Creator() {
		@Override
		public Object[] newArray(int size) {
			return (new AdCreative[size]);
		}

		@Override
		public Object createFromParcel(Parcel source) {
			return (new AdCreative(source));
		}
	};
}

package cn.ralrinor.android.appwall.item;

/** A screenshot of the gallery. */
public class GalleryItem {
	private final String imageUrl;

	public GalleryItem(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}

package cn.ralrinor.android.appwall.item;

/** A cell of the related apps' grid: icon, name and a line about the app. */
public class AppGridItem {
	private final String iconUrl, name, comment;

	public AppGridItem(String iconUrl, String name, String comment) {
		this.iconUrl = iconUrl;
		this.name = name;
		this.comment = comment;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getName() {
		return name;
	}

	public String getComment() {
		return comment;
	}
}

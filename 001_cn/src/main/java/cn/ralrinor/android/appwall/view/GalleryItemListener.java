package cn.ralrinor.android.appwall.view;

/** A tap on a screenshot of the banner app's page. */
class GalleryItemListener extends ScreenshotsListener {
	GalleryItemListener(AppDetailView view) {
		super(view.appInfo);
	}
}

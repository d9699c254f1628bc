package cn.ralrinor.android.appwall.view;

/** A tap on a screenshot of the app card. */
class GalleryItemClickListener extends ScreenshotsListener {
	GalleryItemClickListener(AppWallView view) {
		super(view.appInfo);
	}
}

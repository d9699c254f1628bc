package cn.ralrinor.android.adinstall;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/** The choice of where a page's picture comes from: 0 the camera, 1 the gallery. */
class ImageSourceListener implements DialogInterface.OnClickListener {
	private final AdWebHelper helper;
	private final String url;
	private final Context context;

	ImageSourceListener(AdWebHelper helper, String url, Context context) {
		this.helper = helper;
		this.url = url;
		this.context = context;
	}

	public void onClick(DialogInterface dialog, int which) {
		Intent intent = which == 0 ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
				: new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
		((Activity) context).startActivityForResult(intent, which);
	}
}

package cn.ralrinor.android.appwall.card;

import android.os.Handler;

import cn.ralrinor.android.appwall.item.GalleryItem;

import java.util.ArrayList;

/** Hands the page's handler (message 2) the screenshots of comma-joined addresses, for its gallery. */
public class LoadImagesThread extends Thread {
	private final String images;
	private final Handler handler;

	public LoadImagesThread(String images, Handler handler) {
		this.images = images;
		this.handler = handler;
	}

	@Override
	public void run() {
		ArrayList<GalleryItem> items = new ArrayList<GalleryItem>();
		for (String url : images.split(",")) {
			if (url.trim().length() > 0) {
				items.add(new GalleryItem(url.trim()));
			}
		}
		handler.sendMessage(handler.obtainMessage(2, items));
	}
}

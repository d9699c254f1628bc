/*
 * Background download of the view's video file into the local cache file named by url.
 */
package cn.ralrinor.android.video.view;

import cn.ralrinor.android.util.FileStore;

class CacheVideoTask implements Runnable {
	final VideoAdView view;
	private final String url;

	CacheVideoTask(VideoAdView videoAdView, String url) {
		this.view = videoAdView;
		this.url = url;
	}

	public void run() {
		// It reads view.videoUrl at run time, which loadVideo leaves as the remote address when no
		// cached copy exists.
		FileStore.download(view.context, view.videoUrl, FileStore.getFile(view.context, url));
	}

}

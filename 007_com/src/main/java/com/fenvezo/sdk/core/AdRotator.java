/*
 * Fills a shared, bounded queue of ad HTML from the ad server and rotates it into an AdContainer
 * that fills the host AdView. The constructor adds the container, caches the watermark image and
 * posts requestTask if the queue is empty. switchTask runs on the AdView's handler. It takes one
 * item, shows it with the watermark and requests more once the queue drains. It then reposts
 * itself after 30 s, or, when the queue was empty, after a growing delay capped at 30 s.
 */
package com.fenvezo.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RelativeLayout;

import com.fenvezo.sdk.AdView;
import com.fenvezo.sdk.utils.AdConfig;
import com.fenvezo.sdk.utils.Logger;
import com.fenvezo.sdk.utils.SystemUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * 该控件的作用：向广告服务器请求广告缓存到本地；显示广告素材；更换广告素材
 */
public class AdRotator {

	//承载广告的AdView，其handler用于在ui线程中调度请求和切换
	AdView adView;

	//显示广告素材的控件
	private AdContainer contentView;

	public AdRotator(AdView adView) {
		this.adView = adView;

		contentView = new AdContainer(adView.getContext(), adView);
		contentView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		adView.addView(contentView);
		imagePath = cacheWaterImage(adView.getContext());

		//广告素材队列（阻塞队列已经确保线程安全）
		if (adQueue.isEmpty()) {
			Logger.debug("requestThread requesting... & cause of AdView initialized");
			// Instance initializers run before this body, so requestTask and switchTask, declared
			// below, already exist here.
			adView.handler.post(requestTask);
		}
		
		Logger.debug("AdView initialized");
	}

	//水印图片路径
	String imagePath = null;

	//向广告服务器请求广告素材的线程
	Runnable requestTask = new RequestTask(this);
	
	//切换广告素材的线程，要交给AdView的handler调度
	public Runnable switchTask = new Runnable(){
		boolean firstAd = true;
		@Override
		public void run() {
			Logger.debug("swithThread start running,id:" + Thread.currentThread()
					+ " rest:" + adQueue);
			// poll returns null at once on an empty queue instead of blocking the handler's
			// thread.
			AdContent adContent = adQueue.poll();
			Logger.debug("switchThread：end of polling from adQueue:" + adContent);
			//从队列中获取广告素材，并同步向远端请求广告素材
			if (adContent != null) {
				contentView.adContent = adContent;
				if (adQueue.isEmpty()) {
					Logger.debug("requestThread requesting... & the last ad is taken out");
					adView.handler.post(requestTask);
				}

				//在第一次获取到广告素材时，需要通知用户
				if (firstAd) {
					adView.listener.onAdReady();
					firstAd = false;
				}
				contentView.showAd(adContent);
				contentView.setLogo(imagePath);
				//成功切换广告后，设置广告刷新间隔时间为30s
				adView.handler.postDelayed(this, 30000L);
				// Reset after a success. Each empty poll first adds 1000 ms, so misses wait 2000,
				// 3000, 4000 ms and so on, reaching the 30 s cap on the 29th.
				AdConfig.retryDelay = 1000;
			} else {
				adView.handler.post(requestTask);
				//没有获取到的广告素材，设置刷新间隔时间越来越长
				AdConfig.retryDelay += 1000;
				// Drops any pending run of this task, so only the one rescheduled run stays
				// queued.
				adView.handler.removeCallbacks(this);
				adView.handler.postDelayed(this, Math.min(
						AdConfig.retryDelay, 30000));
			}
			Logger.debug("swithThread end running,id:" + Thread.currentThread());
		}
	};
	
	
	/**
	 * 把水印图片写入应用私有目录，返回其路径，失败时返回null
	 */
	public String cacheWaterImage(Context context) {
		String savedPath = null;
		final String dstPath = context.getFilesDir().getAbsolutePath();
		final String dstName = dstPath + "/droi_water_img.png";
		Bitmap bitmap = SystemUtils.loadResourceBitmap("droi_water_img.png");
		File aFile = new File(dstName);
		// An existing file is returned as is, without rewriting it.
		if(aFile.exists()){
			return dstName;
		}
		try {
			aFile.createNewFile();
		} catch (IOException e) {
			Logger.debug("savebit", "error creating file", e);
		}
		if (aFile.exists() && aFile.canWrite()) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(aFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} catch (Exception e) {
				Logger.debug("savebit", "ERROR", e);
			} finally {
				if (out != null) {
					try {
						out.flush();
						out.close();
						savedPath = dstName;
					} catch (Exception e) {
					}
				}
			}
		} else {
			Logger.debug("savebit", "error writing to file");
		}
		return savedPath;
	}
	
	/**
	 * Static, so all AdRotator instances share this one queue.
	 */
	static BlockingQueue<AdContent> adQueue = new ArrayBlockingQueue<AdContent>(
			AdConfig.queueCapacity);
}

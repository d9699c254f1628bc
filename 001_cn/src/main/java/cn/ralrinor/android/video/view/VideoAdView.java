package cn.ralrinor.android.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnInfoListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.media.MediaPlayer.OnVideoSizeChangedListener;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import cn.ralrinor.android.ads.click.AdClickListener;
import cn.ralrinor.android.adtask.AdTaskStarter;
import cn.ralrinor.android.appwall.NavigationIcons;
import cn.ralrinor.android.model.VideoAd;
import cn.ralrinor.android.util.BitmapLoader;
import cn.ralrinor.android.util.DensityUtils;
import cn.ralrinor.android.util.FileStore;
import cn.ralrinor.android.util.Logger;
import cn.ralrinor.android.util.NetworkUtil;
import cn.ralrinor.android.video.control.VideoAdEvent;
import cn.ralrinor.android.video.control.VideoAdListenerControl;
import cn.ralrinor.android.video.listener.VideoAdListener;
import cn.ralrinor.android.video.listener.VideoAdListenerHolder;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Builds a full-screen video ad layout: a cover background, a centred container with the video
 * surface and a cover image, and a centred play button. Once prepared, countdown and action labels
 * are added. Playback begins in surfaceCreated or on a play tap through loadVideo. That calls
 * preparePlayer, and prepareAsync then leads to onPrepared, which sizes the surface and starts
 * playing. Completion, buffering, errors and surface teardown are reported to the VideoAdListener
 * and to AdTaskStarter. The package-visible fields are shared with the helper listeners, tasks and
 * handler in this package.
 */
public class VideoAdView extends RelativeLayout implements OnBufferingUpdateListener, OnCompletionListener,
		OnErrorListener, OnInfoListener, OnPreparedListener, OnSeekCompleteListener, OnVideoSizeChangedListener,
		SurfaceHolder.Callback {

	private TextView actionView;
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	/**
	 * Null until loadVideo creates it, and reset to null when setDataSource fails or the surface
	 * is destroyed; every helper checks it before use.
	 */
	MediaPlayer player;
	private VideoAd ad;
	private int videoWidth, videoHeight;
	Context context;
	private Bitmap coverBitmap;
	private VideoAdListener listener;
	/**
	 * Set only by onCompletion; it decides whether surfaceDestroyed reports an interrupt and a
	 * "close" event.
	 */
	private boolean completed = false;
	/**
	 * Buffering updates can report 100 many times, so this flag ensures load-complete is sent only
	 * once.
	 */
	private boolean bufferFull = false;
	Button playButton;
	ImageView coverImage;

	private TimerTask countdownTask;
	/**
	 * Created during construction, so it is bound to the constructing thread's looper; the timer
	 * thread sends its messages here.
	 */
	protected Handler handler = new ProgressHandler(this);
	private final Timer timer = new Timer();

	private RelativeLayout container;

	private LayoutParams surfaceParams, countdownParams, actionParams;
	TextView countdownView;
	LayoutParams coverParams;
	private String adType;
	/**
	 * Starts as the ad's file address and is replaced with the local cache path when loadVideo
	 * finds a non-empty cached copy.
	 */
	String videoUrl;

	public VideoAdView(Context context, VideoAd ad, VideoAdListener listener) {
		super(context);
		this.context = context;
		this.ad = ad;
		this.listener = listener;
		this.setBackgroundColor(Color.BLACK);
		this.coverBitmap = BitmapLoader.loadBitmap(context, ad.getBackground());
		this.setBackgroundDrawable(new BitmapDrawable(coverBitmap));

		countdownView = new TextView(context);
		countdownView.setBackgroundColor(Color.parseColor("#557F7F7F"));
		countdownView.setHeight(DensityUtils.dipToPx(context, 20));
		countdownView.setWidth(DensityUtils.dipToPx(context, 60));
		countdownView.setTextColor(Color.WHITE);
		countdownView.setGravity(Gravity.CENTER);
		countdownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dipToPx(context, 15));

		actionView = new TextView(context);
		actionView.setBackgroundColor(Color.parseColor("#557F7F7F"));
		actionView.setHeight(DensityUtils.dipToPx(context, 30));
		actionView.setWidth(DensityUtils.dipToPx(context, 100));
		actionView.setTextColor(Color.WHITE);
		actionView.setGravity(Gravity.CENTER);
		actionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.dipToPx(context, 16));

		adType = ad.getOrigin();
		videoUrl = this.ad.getFile();
		// The label depends on the prefix of the ad's origin: "dow:" gives download, "tel:" gives
		// phone booking, and "web:", "scr:" or anything else gives learn more.
		if (adType.startsWith("web:") || adType.startsWith("scr:")) {
			actionView.setText("了解详情  >");
		} else {
			if (adType.startsWith("dow:")) {
				actionView.setText("免费下载  >");
			} else {
				if (adType.startsWith("tel:")) {
					actionView.setText("电话预约  >");
				} else {
					actionView.setText("了解详情  >");
				}
			}
		}

		this.surfaceView = new SurfaceView(context);
		this.surfaceHolder = surfaceView.getHolder();
		this.surfaceHolder.addCallback(this);
		this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		container = new RelativeLayout(context);
		surfaceParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		countdownParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		countdownParams.addRule(ALIGN_PARENT_RIGHT);
		countdownParams.addRule(ALIGN_PARENT_TOP);

		actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		actionParams.addRule(ALIGN_PARENT_RIGHT);
		actionParams.addRule(ALIGN_PARENT_BOTTOM);

		LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		containerParams.addRule(CENTER_IN_PARENT);

		// Taps on the video area open the ad; the play button is a separate child of this view, so
		// its taps do not reach this listener.
		container.setOnClickListener(new AdClickListener(context, container, ad, 0, null));
		playButton = new Button(context);
		playButton.setBackgroundColor(Color.TRANSPARENT);
		playButton.setHeight(DensityUtils.dipToPx(context, 60));
		playButton.setWidth(DensityUtils.dipToPx(context, 60));
		playButton.setOnClickListener(new PlayClickListener(this, context));
		playButton.setBackgroundDrawable(NavigationIcons.createPlayIcon(context));
		// The holder gets a listener that pauses this view, so any message passed through the
		// holder pauses playback here.
		VideoAdListenerHolder.getInstance().setListener(new PauseOnEventListener(this));

		LayoutParams playButtonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		playButtonParams.addRule(CENTER_IN_PARENT);
		playButtonParams.height = DensityUtils.dipToPx(context, 60);
		playButtonParams.width = DensityUtils.dipToPx(context, 60);
		container.addView(this.surfaceView, surfaceParams);

		coverImage = new ImageView(context);
		coverImage.setScaleType(ScaleType.FIT_CENTER);
		int width = NetworkUtil.getScreenWidth(context);
		int height = NetworkUtil.getScreenHeight(context);
		// 以屏幕较长的一边为准
		if (height >= width) {
			int t = width;
			width = height;
			height = t;
		}
		double d = 0.7;
		int coverWidth = (int) (width * d);
		// The division comes first: 1920 * 0.7 gives 1344, and 1344 / 3 * 2 gives 896, a 3:2
		// cover.
		coverParams = new LayoutParams(coverWidth, coverWidth / 3 * 2);
		coverParams.addRule(CENTER_IN_PARENT);
		coverParams.setMargins(DensityUtils.dipToPx(context, 14), DensityUtils.dipToPx(context, 14), DensityUtils.dipToPx(context, 14),
				DensityUtils.dipToPx(context, 14));

		Bitmap picture = BitmapLoader.loadBitmap(context, ad.getPicture());
		coverImage.setImageDrawable(DensityUtils.toDrawable(context,picture));
		container.addView(coverImage, coverParams);

		this.addView(container, containerParams);

		this.addView(playButton, playButtonParams);

		this.countdownTask = new ProgressTimerTask(this);
		// The first tick comes after one second, then one tick every second until
		// onDetachedFromWindow cancels the timer.
		this.timer.schedule(this.countdownTask, 1000, 1000);
	}

	/**
	 * A failure in setDataSource or prepareAsync dispatches the fail event. Playback itself starts
	 * in onPrepared.
	 */
	private void preparePlayer(String url) {
		// A fresh player is built on every call, so each tap after a release starts again from the
		// beginning.
		player = new MediaPlayer();
		try {
			// This accepts either the remote address or the local cache path chosen in loadVideo.
			player.setDataSource(url);
		} catch (Exception e) {
			VideoAdListenerControl.dispatchEvent(listener, VideoAdEvent.onVideoPlayFail);
			player.release();
			player = null;
			return;
		}
		// The display is attached before preparing, so frames go to this view's surface.
		player.setDisplay(surfaceHolder);
		try {
			player.prepareAsync();
		} catch (Exception e) {
			VideoAdListenerControl.dispatchEvent(listener, VideoAdEvent.onVideoPlayFail);
		}
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnInfoListener(this);
		player.setOnPreparedListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnVideoSizeChangedListener(this);
		player.setOnBufferingUpdateListener(this);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
	}

	/**
	 * Fits the video inside the window while keeping its aspect ratio, then starts playback. For a
	 * 1920 by 1080 window and a 640 by 480 video, the ratio is 1.333, which is below 1.778, so the
	 * width becomes 1080 * 1.333 = 1440 and the height stays 1080. For a 1920 by 800 video, the
	 * ratio 2.4 is above 1.778, so the height becomes 1920 / 2.4 = 800.
	 */
	public void onPrepared(MediaPlayer mp) {
		Logger.verbose("VideoAdView", "onPrepared==========");
		videoWidth = player.getVideoWidth();
		videoHeight = player.getVideoHeight();

		int winWidth = ((Activity) context).getWindow().getDecorView().getWidth();
		int winHeight = ((Activity) context).getWindow().getDecorView().getHeight();
		// 获取窗口的宽和高
		double viewWidth = winWidth;
		double viewHeight = winHeight;

		// If the window or the video has zero size, this returns before start, and playback does
		// not begin for this preparation.
		if (viewWidth * viewHeight == 0 || videoWidth * videoHeight == 0) {
			return;
		}

		double wid = videoWidth;
		double hei = videoHeight;

		double rate = wid / hei;

		double vh1 = viewWidth / viewHeight;

		if (vh1 < rate) {
			viewHeight = viewWidth / rate;
		} else
			viewWidth = viewHeight * rate;

		SurfaceView mSurfaceView = surfaceView;
		// The surface buffer keeps the native video size while the layout size below scales it.
		surfaceHolder.setFixedSize(videoWidth, videoHeight);
		LayoutParams containerParams = (LayoutParams) mSurfaceView.getLayoutParams();
		containerParams.addRule(CENTER_IN_PARENT);
		// The videoWidth factors cancel, so the width is viewWidth rounded up; the height line
		// works the same way with viewHeight.
		containerParams.width = (int) Math.ceil((double) videoWidth * viewWidth / (double) videoWidth);
		containerParams.height = (int) Math.ceil((double) videoHeight * viewHeight / (double) videoHeight);
		mSurfaceView.setLayoutParams(containerParams);
		mSurfaceView.invalidate();

		// The container takes the same size as the surface, so the countdown and action labels sit
		// on the video's corners.
		LayoutParams surfaceParams = (LayoutParams) container.getLayoutParams();
		surfaceParams.addRule(CENTER_IN_PARENT);
		surfaceParams.width = (int) Math.ceil((double) videoWidth * viewWidth / (double) videoWidth);
		surfaceParams.height = (int) Math.ceil((double) videoHeight * viewHeight / (double) videoHeight);
		container.setLayoutParams(surfaceParams);

		// onPrepared runs again after each loadVideo, and this check keeps the labels from being
		// added twice.
		if (countdownView.getParent() == null) {
			container.addView(countdownView, countdownParams);
			container.addView(actionView, actionParams);
		}

		Logger.verbose("VideoAdView", "mMediaPlayer.start==========");
		player.start();

		coverImage.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.VISIBLE);
		playButton.setBackgroundDrawable(NavigationIcons.createPauseIcon(context));
		// The pause icon shows briefly; after two seconds HidePlayButtonFromStart hides it if the
		// video is still playing.
		new Handler().postDelayed(new HidePlayButtonFromStart(this), 2000);
		coverImage.setVisibility(View.GONE);

		// The show is reported on every successful preparation, including restarts after a tap.
		AdTaskStarter.showAd(context, ad);
	}

	public void surfaceCreated(SurfaceHolder holder) {
		Logger.verbose("VideoAdView", "surfaceCreated");
		String url = DensityUtils.hashName(videoUrl);
		// With autoplay set to "no" and a network other than wifi, loading waits for a tap unless
		// a non-empty cached file already exists.
		if ("no".equals(ad.getAutoPlay()) && (!NetworkUtil.getNetTypeName(context).equals("wifi"))) {
			if ((FileStore.getFile(context, url) == null || FileStore.getFile(context, url).length() == 0)) {
				return;
			}
		}
		loadVideo();
	}

	/**
	 * Reached from surfaceCreated and from a play tap on a null player.
	 */
	final void loadVideo() {
		String url = DensityUtils.hashName(videoUrl);
		// With no usable cache, a background download starts while playback streams from the
		// remote address; a later call finds the cached file and plays it locally.
		if (FileStore.getFile(context, url) == null || FileStore.getFile(context, url).length() == 0) {
			new Thread(new CacheVideoTask(this, url)).start();
		} else {
			videoUrl = FileStore.getFile(context, url).getAbsolutePath();
		}
		Logger.verbose("VideoAdView", "url==+"+videoUrl);
		preparePlayer(videoUrl);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Logger.verbose("VideoAdView", width + "=surfaceChanged==" + height + "===surfaceChanged======" + format);
	}

	/**
	 * This also runs after an error, because onError returns false, so both events are reported in
	 * that case.
	 */
	public void onCompletion(MediaPlayer mp) {
		Logger.verbose("VideoAdView", "onCompletion");
		VideoAdListenerControl.dispatchEvent(listener, VideoAdEvent.onVideoPlayComplete);
		completed = true;
		coverImage.setVisibility(View.VISIBLE);
		playButton.setVisibility(View.VISIBLE);
		playButton.setBackgroundDrawable(NavigationIcons.createPlayIcon(context));

		AdTaskStarter.reportAdEventDetail(context, ad, ad.getItemId(), "video", "finish");
	}

	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Logger.verbose("VideoAdView", "onBufferingUpdate==========" + percent);
		// The percent is a value from 0 to 100; only the first time it reaches 100 sends
		// load-complete.
		if ((percent == 100) && (!bufferFull)) {
			VideoAdListenerControl.dispatchEvent(listener, VideoAdEvent.onVideoLoadComplete);
			bufferFull = true;
		}
	}

	/** The countdown stops with the view. */
	@Override
	protected void onDetachedFromWindow() {
		// A cancelled Timer can't be scheduled again, so the countdown stops for good even if the
		// view is attached again.
		timer.cancel();
		super.onDetachedFromWindow();
	}

	/**
	 * The player is released because it must not draw to a surface that is gone.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.verbose("VideoAdView", "surfaceDestroyed");
		if (player != null) {
			player.release();
			player = null;
		}
		// Any teardown before completion, such as the activity closing, counts as an interruption
		// and reports "close".
		if (!completed) {
			VideoAdListenerControl.dispatchEvent(listener, VideoAdEvent.onVideoPlayInterrupt);
			AdTaskStarter.reportAdEventDetail(context, ad, ad.getItemId(), "video", "close");
		}
	}

	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Logger.verbose("VideoAdView", width + "==onVideoSizeChanged="+height);
	}

	public void onSeekComplete(MediaPlayer mp) {
		Logger.verbose("VideoAdView", "onSeekComplete" + mp.getCurrentPosition());
	}

	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Logger.verbose("VideoAdView", "onInfo" + what + "==========" + extra);
		// Returning false marks the info event as not handled.
		return false;
	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.verbose("VideoAdView", "onError" + what + "==========" + extra);
		VideoAdListenerControl.dispatchEvent(listener, VideoAdEvent.onVideoPlayFail);
		AdTaskStarter.reportAdEventDetail(context, ad, ad.getItemId(), "video", "error");
		// Returning false makes MediaPlayer call onCompletion next, which marks the ad as
		// completed and shows the play icon.
		return false;
	}
}

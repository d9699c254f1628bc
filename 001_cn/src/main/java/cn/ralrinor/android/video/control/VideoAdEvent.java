package cn.ralrinor.android.video.control;

/**
 * Playback events sent to VideoAdListener through VideoAdListenerControl.dispatchEvent.
 */
public enum VideoAdEvent {
	onVideoLoadComplete,// 视频加载完毕
	onVideoPlayComplete,// 视频播放完毕
	onVideoPlayFail,// 视频播放失败
	onVideoPlayInterrupt;// 视频播放被打断
}

package cn.ralrinor.android.video.control;

/**
 * Mapped to listener callbacks and failure codes in VideoAdRequestControl.deliverResult.
 */
public enum VideoAdRequestResult {
	onReceiveSuccess, // 成功
	onReceiveFail_isEmpty, // 没有广告
	onReceiveFail_mismatch, // 广告数据校验不通过
	onReceiveFail_noResources, // 没有本地资源文件
	onReceiveFail_hadAppad; // 广告应用已安装
}

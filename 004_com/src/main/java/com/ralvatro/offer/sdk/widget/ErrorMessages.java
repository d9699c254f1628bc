package com.ralvatro.offer.sdk.widget;

/**
 * The texts the SDK shows.
 */
public class ErrorMessages {
	public static String suffix = "，点击取消";
	public static String downloadInProgress = "正在下载中，请稍候...";
	public static String downloadStarted = "开始下载";
	public static String storageNotEnough = "存储空间不足，无法下载";
	public static String progressPrefix = "已下载";
	public static String loadFailedText = "加载失败，请稍后再试";
	public static String loadFailed = "加载失败";
	public static String nextText = "下一个";
	public static String installedText = "打开";
	public static String notInstalledText = "免费下载";
	public static String securityLabel = "安全认证";
	public static String relatedAppsLabel = "相关推荐";
	public static String downloadedLabel = "已下载";
	public static String downloadLabel = "下载";
}

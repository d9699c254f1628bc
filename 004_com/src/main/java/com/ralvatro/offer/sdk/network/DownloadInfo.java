package com.ralvatro.offer.sdk.network;

import java.io.Serializable;

/**
 * A download: where from, where to, and how far it has come (0..1).
 */
public class DownloadInfo implements Serializable {
	public int id;
	public String url;
	public String fileName;
	public String title;
	public String savePath;
	public float progress;
}

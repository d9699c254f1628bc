/*
 * Describes a downloadable ad resource: the URL it comes from, the local file path, a name, and an
 * integer type whose values are not defined here; each field starts as null or 0.
 */
package com.talrelor.ad.model;

/**
 * 广告资源
 */
public final class AdResource {

	private String url; // 下载资源的URL
	private String path; // 实际文件的路径
	private int type;
	private String name;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final int getType() {
		return type;
	}
}

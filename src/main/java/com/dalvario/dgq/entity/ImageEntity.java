/*
 * Holds the url, md5, shal and size returned for an uploaded image; all four are Strings, size
 * included.
 */
package com.dalvario.dgq.entity;

/**
 * 上传图片的返回
 */
public class ImageEntity {
	private String url;
	private String md5;
	private String shal;
	private String size;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public void setShal(String shal) {
		this.shal = shal;
	}

	public void setSize(String size) {
		this.size = size;
	}
}

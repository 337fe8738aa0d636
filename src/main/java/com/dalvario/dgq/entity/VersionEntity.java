package com.dalvario.dgq.entity;

/**
 * 版本更新信息
 */
public class VersionEntity {
	private String version;
	private String content;// 更新内容
	private String msg;
	private String url;// 下载地址
	private int enforce;// 是否强制更新
	private int login;

	public void setVersion(String version) {
		this.version = version;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setEnforce(int enforce) {
		this.enforce = enforce;
	}

	public void setLogin(int login) {
		this.login = login;
	}
}

/*
 * Plain serializable holder for one share entry, with public fields filled directly by callers.
 */
package com.dalvario.widget.share.model;

import java.io.Serializable;

/**
 * 一条分享内容: 标题、描述、图片、链接
 */
public class ShareItem implements Serializable {
	public String title;
	public String desc;
	public String picture;
	public String shareUrl;
	/** 分享到哪里 */
	public int type;
	/** 1 时显示 */
	public int isShow;
}

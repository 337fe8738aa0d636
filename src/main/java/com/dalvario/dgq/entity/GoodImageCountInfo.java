/*
 * Bean for an image's like count, like status and list of liker records, read and written through
 * getters and setters. The list starts empty; setGoodInfoList stores the caller's list reference
 * itself, not a copy.
 */
package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片点赞记录
 * 
 */
public class GoodImageCountInfo {
    private int good;
    private int goodstatus;
    private List<GoodInfo> goodInfoList = new ArrayList<GoodInfo>(); 
	public int getGood() {
		return good;
	}
	public void setGood(int good) {
		this.good = good;
	}
	public int getGoodstatus() {
		return goodstatus;
	}
	public void setGoodstatus(int goodstatus) {
		this.goodstatus = goodstatus;
	}
	public List<GoodInfo> getGoodInfoList() {
		return goodInfoList;
	}
	public void setGoodInfoList(List<GoodInfo> goodInfoList) {
		this.goodInfoList = goodInfoList;
	}
}

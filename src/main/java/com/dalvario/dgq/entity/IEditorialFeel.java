/*
 * A first-level mood category and its moods. fList starts as an empty list, so getfList is
 * non-null unless setfList is given null, and callers may add to the returned list directly
 * because it is not copied.
 */
package com.dalvario.dgq.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 心情分类（一级）及其下的心情
 */
public class IEditorialFeel {
	private int id;
	private int pid;
	private String feelname;// 分类名
	private List<Feel> fList = new ArrayList<Feel>();

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getFeelname() {
		return feelname;
	}

	public void setFeelname(String feelname) {
		this.feelname = feelname;
	}

	public List<Feel> getfList() {
		return fList;
	}

	public void setfList(List<Feel> fList) {
		this.fList = fList;
	}
}

/*
 * One second-level mood; pid holds the id of its IEditorialFeel category, which keeps such moods
 * in fList.
 */
package com.dalvario.dgq.entity;

/**
 * 心情（二级）
 */
public class Feel {
	private int id;
	private int pid;// 所属分类
	private String feel;// 心情

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public String getFeel() {
		return feel;
	}

	public void setFeel(String feel) {
		this.feel = feel;
	}
}

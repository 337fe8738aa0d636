/*
 * Holds one activity: its ids, title, image, a count, a type and its dates. Unset ints read 0 and
 * Strings null.
 */
package com.dalvario.dgq.entity;

/**
 * 一个活动
 */
public class ExerciseInfo {
	private int act_id;
	private int adid;
	/**
	 * end_date and start_date are Strings, so comparing them as dates requires parsing them first.
	 */
	private String end_date;
	private String image;
	private int number;
	private String start_date;
	private String title;
	private int type;
	private String day;

	public int getAct_id() {
		return act_id;
	}

	public void setAct_id(int act_id) {
		this.act_id = act_id;
	}

	public int getAdid() {
		return adid;
	}

	public void setAdid(int adid) {
		this.adid = adid;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setDay(String day) {
		this.day = day;
	}
}

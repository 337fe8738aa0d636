/*
 * Bean of nine string fields, four for shifts and five for kinds of leave, each with a plain
 * getter and setter that store and return the value unchanged. No method checks or converts
 * anything, so any text, including null, goes in and comes out as given.
 */
package com.dalvario.app.entity;

public class StatisticsThingsData {
	/**
	 * None of the nine fields has an initializer, so each reads as null until its setter is
	 * called, unlike StatisticsRecordData whose fields start at "1" or "0".
	 */
	private String shiftMorning;
	private String shiftDay;
	private String shiftMid;
	private String shiftNight;
	/**
	 * The leave fields follow the same get and set pattern as the shift fields, with leaveTiaoxiu
	 * kept under its name as it stands.
	 */
	private String leaveThings;
	private String leaveSick;
	private String leaveTiaoxiu;
	private String leavePaid;
	private String leaveOther;
	public String getShiftMorning() {
		return shiftMorning;
	}
	public void setShiftMorning(String shiftMorning) {
		this.shiftMorning = shiftMorning;
	}
	public String getShiftDay() {
		return shiftDay;
	}
	public void setShiftDay(String shiftDay) {
		this.shiftDay = shiftDay;
	}
	public String getShiftMid() {
		return shiftMid;
	}
	public void setShiftMid(String shiftMid) {
		this.shiftMid = shiftMid;
	}
	public String getShiftNight() {
		return shiftNight;
	}
	public void setShiftNight(String shiftNight) {
		this.shiftNight = shiftNight;
	}
	public String getLeaveThings() {
		return leaveThings;
	}
	public void setLeaveThings(String leaveThings) {
		this.leaveThings = leaveThings;
	}
	public String getLeaveSick() {
		return leaveSick;
	}
	public void setLeaveSick(String leaveSick) {
		this.leaveSick = leaveSick;
	}
	public String getLeaveTiaoxiu() {
		return leaveTiaoxiu;
	}
	public void setLeaveTiaoxiu(String leaveTiaoxiu) {
		this.leaveTiaoxiu = leaveTiaoxiu;
	}
	public String getLeavePaid() {
		return leavePaid;
	}
	public void setLeavePaid(String leavePaid) {
		this.leavePaid = leavePaid;
	}
	public String getLeaveOther() {
		return leaveOther;
	}
	public void setLeaveOther(String leaveOther) {
		this.leaveOther = leaveOther;
	}
	
}

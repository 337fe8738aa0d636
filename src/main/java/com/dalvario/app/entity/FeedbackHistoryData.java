/*
 * Holder for one feedback record: the submitted text with contact fields and creation time, then a
 * reply status, reply text and reply time.
 */
package com.dalvario.app.entity;

public class FeedbackHistoryData {
	public int id;
	public String uid;
	public String description;
	public String mobile;
	public String qq;
	public String create_time;
	
	public int rep_status;
	public String rep_description;
	public String rep_time;

}

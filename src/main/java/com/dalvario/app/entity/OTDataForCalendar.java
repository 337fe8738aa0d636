/*
 * Public-field holder for one calendar day's entry, in two groups: overtime fields (shift, type id
 * and name, hours, minutes, date, remark, update date, account id and book) and leave fields with
 * their own type id, hours, minutes, jbgz-style pay text and remark.
 */
package com.dalvario.app.entity;

public class OTDataForCalendar {
	public String jbgz ;
	public int shift ;
	public int ot_type_id;
	public String ot_type ;
	public String ot_hour ;
	public String h_gz ;
	public int ot_minute ;
	public String ot_date ;
	public String remark ;
	public String update_Date;
	public int account_id ;
	public String account_book ;

	public int leave_type_id ;
	public String leave_hour ;
	public String leave_mins ;
	public String leave_h_gz ;
	public String leave_remark ;

}

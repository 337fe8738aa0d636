/*
 * Mutable holder of six public string fields, with no logic or validation.
 */
package com.dalvario.dgq.entity;

public class ReportData {
	public String position;
	public String name;
	public String information;
	public String recvfrom;
	public String strMoneny;
	public String tostrMore;
}

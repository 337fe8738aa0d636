/*
 * Plain item with id, title, desc and secs; the no-argument constructor leaves every field at its
 * default.
 */
package com.dalvario.dgq.jjbHome.model;

public class DrawerModel {

	public DrawerModel(int id,String title,String desc,int secs) {
		this.id = id;
		this.title = title;
		this.desc = desc;
		this.secs = secs;
	}

	public DrawerModel() {
		super();
	}

	public int id;
	public String title;
	public String desc;
	public int secs;
	
}

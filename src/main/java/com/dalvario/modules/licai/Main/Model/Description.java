/*
 * Plain holder for a two-part message description with one text value for the admin side and one
 * for the app side.
 */
package com.dalvario.modules.licai.Main.Model;

/**    
 * Description 类描述：详细描述
 */
public class Description {
	/**
	 * Both fields start as null, since neither is given a default.
	 */
	public String admin;
	public String app;
}

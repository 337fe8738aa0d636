/*
 * Public-field holder for one app revision record: id, version, download URL, update text and
 * model type.
 */
package com.dalvario.app.entity;

public class CheckAppRev {
	public int id;
	public String version;
	public String download_url;
	public String update_content;
	public String modelType;
	
}

/*
 * Serializable reply holding a status code, an APK download URL and a message.
 */
package com.dalvario.dgq.jjbHome.model;

import java.io.Serializable;

public class DownLoadModel implements Serializable{

	public int status;
	public String downloadApkUrl;
	public String msg;

}

/*
 * Serializable data holder of public fields, so instances can go through Java serialization.
 */
package com.dalvario.dgq.personalcenter.model;

import java.io.Serializable;

public class MyPhoto implements Serializable {
	public String fullPhotoMin;
	public String fullPhoto;
	public int id;
	public int type;
	public String name;
	public int sort;
	public String ext;
}

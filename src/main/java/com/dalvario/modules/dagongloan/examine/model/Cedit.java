/*
 * Serializable record of an id, name and numeric type, held in the cedit list of
 * PrderPart.LableInfo.
 */
package com.dalvario.modules.dagongloan.examine.model;

import java.io.Serializable;

public class Cedit implements Serializable {
	public int id;
	public String name;
	public int type;
	
}

/*
 * Serializable label option with an id, a display name and a type.
 */
package com.dalvario.modules.dagongloan.examine.model;

import java.io.Serializable;

/** 催审核的一个选项（与 Cedit 同形） */
public class Ceo implements Serializable {
	public int id;
	public String name;
	public int type;
}

/*
 * Same shape as DedAdd; saveSubAdd reads it to record an income item choice.
 */
package com.dalvario.app.entity;

/**
 * 奖金/补贴项的一行：项目 ID、名称、本月是否选用（1 选用）
 */
public class SubAdd {
	public int item;
	public String item_name;
	public int is_checked;
}

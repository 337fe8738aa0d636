/*
 * Keeps the feature switches in a static list. setSwitches replaces the list, and getSwitch scans
 * it by title, returning the first match.
 */
package com.dalvario.modules.dagongloan.utils;

import com.dalvario.modules.dagongloan.model.DgdSwitch;

import java.util.ArrayList;
import java.util.List;

/** 打工贷的功能开关（入口从首页信息中取得） */
public class SwitchManager {

	private static List<DgdSwitch> switches = new ArrayList<DgdSwitch>();

	public static void setSwitches(List<DgdSwitch> list) {
		// A null list becomes an empty one, so getSwitch never iterates over null.
		switches = list == null ? new ArrayList<DgdSwitch>() : list;
	}

	/** 按名称找开关，没有时为 null；group 是开关所属的功能，首页信息只下发一组开关，不区分 */
	public static DgdSwitch getSwitch(String title, String group) {
		for (DgdSwitch s : switches) {
			// title must not be null; a null s.title simply doesn't match.
			if (title.equals(s.title)) {
				return s;
			}
		}
		return null;
	}
}

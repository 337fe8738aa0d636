package com.dalvario.modules.dagongloan.utils;

import com.dalvario.modules.dagongloan.model.DgdSwitch;

import java.util.ArrayList;
import java.util.List;

/** 打工贷的功能开关（入口从首页信息中取得） */
public class SwitchManager {

	private static List<DgdSwitch> switches = new ArrayList<DgdSwitch>();

	public static void setSwitches(List<DgdSwitch> list) {
		switches = list == null ? new ArrayList<DgdSwitch>() : list;
	}

	/** 按名称找开关，没有时为 null */
	public static DgdSwitch getSwitch(String title) {
		for (DgdSwitch s : switches) {
			if (title.equals(s.title)) {
				return s;
			}
		}
		return null;
	}
}

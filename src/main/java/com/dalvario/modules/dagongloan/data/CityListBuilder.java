package com.dalvario.modules.dagongloan.data;

import com.dalvario.modules.dagongloan.model.Tickets;

import java.util.ArrayList;
import java.util.List;

/**
 * 打工贷首页信息：入口请求 /dgd/home/info 后存在这里（联系人说明、提示、现金券）。
 */
public class CityListBuilder {

	private static CityListBuilder instance = new CityListBuilder();

	/** 联系人选择框下方的说明 */
	public String contactsDesc;
	/** 还款阶段的提示，有时入口直接去还款页 */
	public String shopComment;
	/** 我的现金券 */
	private List<Tickets> tickets = new ArrayList<Tickets>();

	public static CityListBuilder getInstance() {
		return instance;
	}

	public static CityListBuilder getCityInfo() {
		return instance;
	}

	public static List<Tickets> getTickets() {
		return instance.tickets;
	}

	public static void setTickets(List<Tickets> list) {
		instance.tickets = list == null ? new ArrayList<Tickets>() : list;
	}
}

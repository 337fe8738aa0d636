/*
 * Static holder for the loan page's DialogDatas; getInstance and getCityInfo return the same
 * object, and setDatas(null) stores a new empty DialogDatas so neither returns null.
 */
package com.dalvario.modules.dagongloan.data;

import com.dalvario.modules.dagongloan.model.DialogDatas;
import com.dalvario.modules.dagongloan.model.Tickets;

import java.util.List;

/**
 * 借款页所需要的数据（DialogDatas：联系人说明、店铺通知、现金券、各选择框的选项）：
 * 打工贷入口请求首页信息后存在这里。
 */
public class CityListBuilder {

	private static DialogDatas datas = new DialogDatas();

	public static DialogDatas getInstance() {
		return datas;
	}

	public static DialogDatas getCityInfo() {
		return datas;
	}

	public static List<Tickets> getTickets() {
		return datas.tickets;
	}

	public static void setDatas(DialogDatas dialogDatas) {
		datas = dialogDatas == null ? new DialogDatas() : dialogDatas;
	}
}

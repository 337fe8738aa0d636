/*
 * Reads every phone-number row from the contacts provider and turns each row into a map with
 * "nickname" and "mobile" keys, so a contact with several numbers yields several entries. Rows
 * with a null or empty number are skipped. Any exception leaves the list holding whatever was
 * gathered so far, and the cursor is closed in every case.
 */
package com.dalvario.dgq.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 读手机通讯录：每个号码一项，键 nickname（联系人名字）、mobile（号码）
 */
public class GetContact3 {

	public static List<Map<String, Object>> getPhoneContracts(Context context) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
					new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
							ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				// Index 1 is NUMBER and index 0 is DISPLAY_NAME, following the order of the
				// projection above.
				String number = cursor.getString(1);
				if (number == null || number.length() == 0) {
					continue;
				}
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("nickname", cursor.getString(0));
				map.put("mobile", number);
				list.add(map);
			}
		} catch (Exception e) {
			// 没有通讯录权限时返回空列表
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return list;
	}
}

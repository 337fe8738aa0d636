/*
 * Contract for reading the phone's contacts as a list of key-value maps.
 */
package com.dalvario.dgq.contacts;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * 读手机通讯录: 每个号码一项, 键 nickname、mobile
 */
public interface ContactsReader {

	List<Map<String, Object>> read(Context context);
}

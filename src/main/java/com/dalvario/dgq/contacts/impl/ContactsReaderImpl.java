/*
 * Implements the contacts reader by handing the caller's context straight to
 * GetContact3.getPhoneContracts.
 */
package com.dalvario.dgq.contacts.impl;

import android.content.Context;

import com.dalvario.dgq.contacts.ContactsReader;
import com.dalvario.dgq.util.GetContact3;

import java.util.List;
import java.util.Map;

/**
 * 从系统通讯录读联系人 (GetContact3)
 */
public class ContactsReaderImpl implements ContactsReader {

	@Override
	public List<Map<String, Object>> read(Context context) {
		// The list is returned exactly as GetContact3 produced it, with no filtering here.
		return GetContact3.getPhoneContracts(context);
	}
}

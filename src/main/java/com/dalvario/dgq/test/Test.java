/*
 * Android test case whose test method only constructs a ChatDaoI from the context that
 * AndroidTestCase supplies.
 */
package com.dalvario.dgq.test;

import android.test.AndroidTestCase;

import com.dalvario.dgq.base.BaseContext;
import com.dalvario.dgq.dao.impl.ChatDaoI;

public class Test extends AndroidTestCase {
	private String sn = BaseContext.get_GUID(32);

	public void  test() {

		ChatDaoI   chatDaoI=new ChatDaoI(getContext());

	}
	public void  test2() {

	}

}

/*
 * Requests a uid's profile through HttpPostV2 with getApiParam1028 and routes the outcome to the
 * view. resultCode 0 passes the raw, unparsed result to onDataLoaded; any other code, or a
 * transport error, calls onError with the message.
 */
package com.dalvario.dgq.personalcenter.presenter;

import android.content.Context;

import com.dalvario.dgq.httpclient.HttpPostListener;
import com.dalvario.dgq.httpclient.HttpPostV2;
import com.dalvario.dgq.personalcenter.view.PersonalCenterView;

/**
 * 个人中心: 载入用户资料 (1028)
 */
public class PersonalCenterPresenter {

	private final PersonalCenterView view;
	private final HttpPostV2 httpPostV2;

	public PersonalCenterPresenter(Context context, PersonalCenterView view) {
		this.view = view;
		httpPostV2 = new HttpPostV2(context);
	}

	public void loadUser(int uid) {
		httpPostV2.doPost(httpPostV2.apiParamsV2.getApiParam1028(uid), new HttpPostListener() {

			@Override
			public void OnHttpExecResult(int resultCode, String msg, Object result) {
				if (resultCode == 0) {
					view.onDataLoaded(result);
				} else {
					view.onError(msg);
				}
			}

			@Override
			public void OnHttpError(int resultCode, String msg, Object result) {
				view.onError(msg);
			}
		});
	}
}

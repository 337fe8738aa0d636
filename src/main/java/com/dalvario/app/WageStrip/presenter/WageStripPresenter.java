/*
 * Downloads the account's wage list. Each JSON record is copied field by field into a Wage, and
 * the whole list goes to WageSaveCallback in one call.
 */
package com.dalvario.app.WageStrip.presenter;

import android.app.Activity;

import com.dalvario.app.WageStrip.model.Wage;
import com.dalvario.app.WageStrip.view.WageSaveCallback;
import com.dalvario.app.net.JjbApi;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 从服务器取回本账号的工资条
 */
public class WageStripPresenter {
	private final Activity activity;
	private final WageSaveCallback callback;

	public WageStripPresenter(Activity activity, WageSaveCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void downloadWages() {
		JjbApi.post("/jjb/wage/list", new HashMap<String, String>(), new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				// On a non-zero status the callback is never called, so the caller receives
				// nothing rather than an empty list.
				if (status != 0) {
					return;
				}
				JSONArray data = reply.optJSONArray("data");
				List<Wage> wages = new ArrayList<Wage>();
				for (int i = 0; data != null && i < data.length(); i++) {
					JSONObject o = data.optJSONObject(i);
					Wage wage = new Wage();
					// Missing keys fall back to defaults: 0 for year, month, salary and type, and
					// an empty string for the text fields.
					wage.year = o.optInt("year");
					wage.month = o.optInt("month");
					wage.salary = o.optDouble("salary", 0);
					wage.picture = o.optString("picture", "");
					wage.companyname = o.optString("companyname", "");
					wage.remark = o.optString("remark", "");
					wage.reason = o.optString("reason", "");
					wage.type = o.optInt("type", 0);
					wage.createtime = o.optString("createtime", "");
					wage.modifytime = o.optString("modifytime", "");
					// backup is not taken from the reply; every downloaded entry gets 1.
					wage.backup = 1;
					wages.add(wage);
				}
				callback.onWagesDownloaded(wages);
			}
		});
	}
}

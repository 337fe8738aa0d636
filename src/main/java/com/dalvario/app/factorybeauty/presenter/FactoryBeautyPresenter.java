/*
 * Posts to the star info and submit endpoints and turns each reply into a StarUser with Gson,
 * built from the reply's data object, then hands it to the view. A failure reaches the view as
 * null rather than through a separate error call, so both view methods must accept null.
 */
package com.dalvario.app.factorybeauty.presenter;

import android.app.Activity;

import com.dalvario.app.factorybeauty.model.StarUser;
import com.dalvario.app.factorybeauty.view.FactoryBeautyView;
import com.dalvario.app.net.JjbApi;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 厂花大赛：取回自己的参赛资料，提交（新参赛或修改）参赛资料
 */
public class FactoryBeautyPresenter {
	private final Activity activity;
	private final FactoryBeautyView view;

	public FactoryBeautyPresenter(Activity activity, FactoryBeautyView view) {
		this.activity = activity;
		this.view = view;
	}

	/**
	 * Returns null when status is non-zero, the reply is null or data is missing; msg is dropped.
	 * Gson maps data's keys to StarUser fields by name.
	 */
	static StarUser parse(int status, JSONObject reply) {
		JSONObject data = reply == null ? null : reply.optJSONObject("data");
		if (status != 0 || data == null) {
			return null;
		}
		return new Gson().fromJson(data.toString(), StarUser.class);
	}

	public void loadStarUser() {
		JjbApi.post("/jjb/star/info", new HashMap<String, String>(), new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				view.fillUserInfo(parse(status, reply));
			}
		});
	}

	/**
	 * @param picture 照片的七牛 key 或地址，逗号隔开
	 * @param voice 语音的七牛 key 或地址
	 */
	public void submitStarUser(String picture, String voice, String realname, String companyname,
			int hometown1, String hometown1cn, int hometown2, String hometown2cn,
			int companyarea1, String companyarea1cn, int companyarea2, String companyarea2cn,
			String remark, String voicelength) {
		// Every value goes as a string form field; numeric area codes are sent as decimal strings,
		// so 5 becomes "5", next to their display names.
		Map<String, String> params = new HashMap<String, String>();
		params.put("picture", picture);
		params.put("voice", voice);
		params.put("realname", realname);
		params.put("companyname", companyname);
		params.put("hometown1", String.valueOf(hometown1));
		params.put("hometown1cn", hometown1cn);
		params.put("hometown2", String.valueOf(hometown2));
		params.put("hometown2cn", hometown2cn);
		params.put("companyarea1", String.valueOf(companyarea1));
		params.put("companyarea1cn", companyarea1cn);
		params.put("companyarea2", String.valueOf(companyarea2));
		params.put("companyarea2cn", companyarea2cn);
		params.put("remark", remark);
		params.put("voicelength", voicelength);
		JjbApi.post("/jjb/star/submit", params, new JjbApi.Callback() {
			@Override
			public void onResult(int status, String msg, JSONObject reply) {
				view.onSubmitResult(parse(status, reply));
			}
		});
	}
}

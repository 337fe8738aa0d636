/*
 * Reads the cached init JSON stored under "init_data" in AppSettings and exposes two parts of it.
 * A lazily created singleton fills switch_list from results.switch_list once, in its constructor.
 * The static getComm_menu_List parses results.comm_menu into DrawerModel items and falls back to
 * three built-in entries when nothing usable is found.
 */
package com.dalvario.model;

import android.content.Context;
import android.text.TextUtils;

import com.dalvario.app.dbmanager.util.MathUtils;
import com.dalvario.dgq.util.JsonUtils;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.dgq.util.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保存初始化的时候获取的开关数据
 */
public class JjbInit {

	/**
	 * Maps each switch key to its status, e.g. {"a":{"status":"1"},"b":{"status":"on"}} gives a→1
	 * and b→0. Calling init again overwrites existing keys.
	 */
	public Map<String, Integer> switch_list = new HashMap<String, Integer>();
	private static JjbInit jjbInit;
	private Context context;
	/**
	 * 获取开关
	 */

	public JjbInit init(){
		// With no cached data stored, the default is empty, and the map stays as it was.
		String init = AppSettings.getInstance().getString("init_data", "");
		if(!TextUtils.isEmpty(init)){
			try {
				JSONObject object = new JSONObject(init);
				JSONObject jo = object.getJSONObject("results").getJSONObject("switch_list");
				Iterator<String> keys = jo.keys();
				while(keys.hasNext()){
					String modelKey = ""  +  keys.next();
					String modelValue = jo.getJSONObject(modelKey).getString("status");
					if(MathUtils.isNumeric(modelValue)){
						switch_list.put(modelKey, Integer.parseInt(modelValue));
					}else {//不是数字时默认为0
						switch_list.put(modelKey, 0);
					}
				}
			} catch (JSONException e) {
				// Entries put before the failing key stay in the map.
				e.printStackTrace();
			}
		}
		// While the first instance is still being constructed this is still null, because the
		// assignment happens only after the constructor returns.
		return jjbInit;

	}

	private JjbInit(Context context){
		init();
	}

	public static JjbInit getJibInit(Context context) {

		// Only the first call creates the instance. Later calls return it unchanged and ignore
		// their context.
		if(jjbInit == null){
			jjbInit = new JjbInit(context);
		}
		return jjbInit;
	}
	/**
	 * 获取侧滑栏展示的modelList(重要数据)
	 */
	public static List<DrawerModel> getComm_menu_List(){

		String init = AppSettings.getInstance().getString("init_data", "");
		List<DrawerModel> list = new ArrayList<DrawerModel>();
		if(!TextUtils.isEmpty(init)){
			JSONObject jo;
			try {
				jo = new JSONObject(init);
				JSONArray ja = jo.getJSONObject("results").optJSONArray("comm_menu");
				list = JsonUtils.parseList(ja, DrawerModel.class, list);
			} catch (JSONException e) {
				e.printStackTrace();
				// A parse error swaps in the defaults, which the check below then returns as-is.
				list = addData(list);
			}
			// An empty parse result, e.g. a missing or empty comm_menu array, falls back to the
			// three defaults.
			if(list == null || (list != null && list.size() == 0)){
				return addData(list);
			} else {
				return list;
			}
		}
		return addData(list);
	}

	//添加默认数据
	private static List<DrawerModel> addData(List<DrawerModel> list){
		// Clearing first keeps partly parsed items from mixing with the defaults.
		list.clear();
		list.add(new DrawerModel(1,"记加班", "只记录加班小时数(超过正常上班8小时算加班);例如:周一上班11小时=正常上班8小时+加班3小时,则记录加班小时数3小时;",8));
		list.add(new DrawerModel(2,"记综合工时", "当月实际工作小时数超过168小时,则为加班数(记录每天上班小时数);例如:本月工作日为21天X8小时=168小时;本月实际工作小时数超过168小时算加班;",8));
		list.add(new DrawerModel(3,"小时工/临时工", "记录工作小时数和每小时工资,算出应得工资。例如临时工:每小时工资15元,工作10小时,则记录15元x10小时",8));
		return list;
	}
}

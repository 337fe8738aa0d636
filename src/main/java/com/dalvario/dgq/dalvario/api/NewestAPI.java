/*
 * Turns JSON text returned by the server into TopicDetail, Company, SearchTopic and
 * TopicDetailAiPaiPai objects for the app's lists, banners and headers. Every parser builds a
 * JSONObject from jsondata.toString() and copies fields with the lenient opt* getters, so absent
 * keys become 0 or "" instead of errors. The list-merging parsers first rebuild the shared IDtabel
 * map from tid to position in the caller's list, then query it through getDataTable to replace a
 * known topic in place or append a new one. Because that table lives on the instance, one
 * NewestAPI should not run two merges at the same time. Parsers given isDBQuery pass each topic's
 * tid and thread count to DBManager.saveTID2DB and copy back the new-post count and pin flag it
 * returns.
 */
package com.dalvario.dgq.dalvario.api;

import android.content.Context;
import android.util.Log;

import com.dalvario.dgq.dbmanager.DBManager;
import com.dalvario.dgq.entity.Company;
import com.dalvario.dgq.entity.SearchTopic;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.TopicDetailAiPaiPai;
import com.dalvario.dgq.entity.TopicLocalDBInfo;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最新发布的API
 */
public class NewestAPI {
	/**
	 * Maps a topic tid to its index in the list currently being merged. Each merging method
	 * replaces it with a fresh table, and it stays null until the first such call.
	 */
	private Hashtable<Integer, Integer> IDtabel;
	private SharePreferenceUtil sp;
	/**
	 * Local database helper created once per instance. saveTID2DB records a topic's thread count
	 * and returns the newPostCount and showTop kept locally for that tid.
	 */
	DBManager mgr;

	/**
	 * Only mgr is set here. sp is fetched by the methods that take a Context, and IDtabel by the
	 * merging methods.
	 */
	public NewestAPI(Context context) {
		mgr = new DBManager(context);
	}

	/**
	 * Returns the "hometown" object as a TopicDetail, or null when the response has no such
	 * object. When the text is not valid JSON it returns a blank TopicDetail, because the
	 * JSONException is caught after the initial item was created. Only JSONException is caught, so
	 * a null jsondata, or a non-numeric threads value with isDBQuery set, reaches the caller as an
	 * exception.
	 */
	public TopicDetail getHometownResult(Object jsondata, boolean isDBQuery,
			Context context) {
		TopicDetail item = new TopicDetail();
		sp = SharePreferenceUtil.getInstance(context);
		try {
			JSONObject object = new JSONObject(jsondata.toString());
			JSONObject object1 = object.optJSONObject("hometown");
			if (object1 != null) {
				item.tid = object1.optInt("tid");
				item.towntalk = object1.optString("towntalk");
				// datetime is read as an int, and optInt yields 0 for a missing or non-numeric
				// value. In that case datetime keeps whatever TopicDetail starts with instead of a
				// DateUtil.getTime conversion.
				int dais = object1.optInt("datetime");
				if (dais > 0) {
					item.datetime = DateUtil.getTime(dais);
				}
				item.threads = object1.optString("threads");
				item.desc = object1.optString("desc");
				item.members = object1.optInt("members");
				item.icon = object1.optString("icon");
				// Every item built here gets posttype 2, whatever the response contains.
				item.posttype = 2;
				if (isDBQuery) {// 保存到本地库并取回本地状态
					// threads must hold an integer string here. optString gives "" for a missing
					// key, and Integer.parseInt("") throws NumberFormatException, which this
					// method's catch does not handle.
					TopicLocalDBInfo tData = mgr.saveTID2DB(item.tid,
							Integer.parseInt(item.threads));
					item.newPostCount = tData.newPostCount;
					item.showTop = tData.showTop;
				}
			} else {
				item = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

	/**
	 * 公司基础数据信息
	 * 
	 * @param jsondata
	 * @return
	 */
	public TopicDetail getCompResult(Object jsondata) {
		// Builds a company header item only when the "company" object exists and its status is 0;
		// if either check fails the method returns null. Unparsable text returns the blank item
		// created here, because the JSONException is caught after it. Only JSONException is
		// caught.
		TopicDetail teItem = new TopicDetail();
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONObject object = jsonObject.optJSONObject("company");
			if (object != null) {
				// optInt gives 0 for a missing status, so a company object without that key passes
				// this test.
				if (object.optInt("status") == 0) {
					teItem.icon = object.optString("icon");
					teItem.author = object.optString("author");
					teItem.color = object.optString("color");
					teItem.threads = object.optString("threads");
					teItem.posts = object.optString("posts");
					teItem.avatar = object.optString("avatar");
					teItem.desc = object.optString("desc");
					int tids = teItem.tid = object.optInt("tid");
					int dais = object.optInt("datetime");
					if (dais > 0) {
						teItem.datetime = DateUtil.getTime(dais);
					}
					teItem.sex = object.optInt("sex");
					teItem.towntalk = object.optString("towntalk");
					// binding is forced to 1 whatever the response says. companyStatus can only be
					// 0 here, because the branch requires it.
					teItem.binding = 1;
					teItem.companyStatus = object.optInt("status");
				} else {
					teItem = null;
				}
			} else {
				teItem = null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return teItem;
	}

	/**
	 * 获取结果集,并添加文章对象列表
	 * 
	 * @param list
	 *            文章对象列表
	 * @param jsondata
	 *            网络返回json数据
	 * @return
	 **/
	public List<TopicDetail> getResult(List<TopicDetail> list, Object jsondata) {
		// Merges the "data" array into list by tid and returns the same list object. A tid already
		// in list replaces the element at its index. A new tid is appended and recorded, so a
		// later entry with that tid replaces it. Example: list [tid 5, tid 9] with data [9, 7, 7]
		// sets index 1, appends 7 at index 2, then overwrites index 2, giving [5, 9, 7] with the
		// response's versions of 9 and the second 7.
		try {
			/** 重置IDtabel哈希表 **/
			IDtabel = new Hashtable<Integer, Integer>();
			/** 取出所有tid并放到临时哈希表IDtabel中 **/
			putAllID(list);
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			// A missing or non-array "data" returns list unchanged. An exception partway leaves
			// list holding whatever was merged before it.
			JSONArray object = jsonObject.optJSONArray("data");
			if (object != null) {
				int len = object.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = object.getJSONObject(j);
					TopicDetail item = new TopicDetail();
					item.uid = info_item.optInt("uid");
					item.icon = info_item.optString("icon");
					item.author = info_item.optString("author");
					item.color = info_item.optString("color");
					item.threads = info_item.optString("threads");
					item.posts = info_item.optString("posts");
					int tid = item.tid = info_item.optInt("tid");
					// The raw string is stored first. When the same key also reads as a positive
					// int, it is replaced by the DateUtil.getTime result below, so a non-numeric
					// datetime string is kept as it came.
					item.datetime = info_item.optString("datetime");
					item.towntalk = info_item.optString("towntalk");
					item.postStatus = info_item.optInt("status");
					item.mark = info_item.optInt("mark");
					item.avatar = info_item.optString("avatar");
					item.desc = info_item.optString("desc");
					item.posttype = info_item.optInt("type");
					item.check_time = info_item.optString("check_time");
					item.displays = info_item.optInt("displays");
					int dais = info_item.optInt("datetime");
					if (dais > 0) {
						item.datetime = DateUtil.getTime(dais);
					}
					item.sex = info_item.optInt("sex");
					item.binding = info_item.optInt("binding");
					item.members = info_item.optInt("members");
					// -1 means the tid was in neither the starting list nor any earlier entry of
					// this response.
					int index = getDataTable(tid);// 获取哈希表对应的在数据集中的位置
					if (index != -1) {
						list.set(index, item);
					} else {
						// The recorded index is the size before add, which is the new element's
						// own position. This keeps IDtabel matching list for the rest of the loop.
						IDtabel.put(tid, list.size());
						list.add(item);
					}
				}
			} else {
				/** 服务器端返回错误值 **/
				return list;
			}
		} catch (Exception e) {
			// Catching Exception also covers getJSONObject failing on a non-object array element,
			// which stops the loop at that element.
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 新话题列表
	 * 
	 * @param objs
	 * @param jsondata
	 * @return
	 **/
	public List<TopicDetail> getResultNewTopic(List<TopicDetail> objs,
			Object jsondata) {
		// Same tid-keyed merge as getResult, but each element carries only the topic card fields:
		// title, desc, is_disabled, members, threads, displays and avatar. datetime is not read.
		try {
			/** 重置IDtabel哈希表 **/
			IDtabel = new Hashtable<Integer, Integer>();
			/** 取出所有tid并放到临时哈希表IDtabel中 **/
			putAllID(objs);
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONArray jsonMessage = jsonObject.optJSONArray("data");
			if (jsonMessage != null) {
				int len = jsonMessage.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = jsonMessage.getJSONObject(j);
					TopicDetail item = new TopicDetail();
					int tid = item.tid = info_item.optInt("tid");
					item.title = info_item.optString("title");
					item.desc = info_item.optString("desc");
					item.is_disabled = info_item.optInt("is_disabled");
					item.members = info_item.optInt("members");
					item.threads = info_item.optString("threads");
					item.displays = info_item.optInt("displays");
					item.avatar = info_item.optString("avatar");
					int index = getDataTable(tid);// 获取哈希表对应的在数据集中的位置
					if (index != -1) {
						objs.set(index, item);
					} else {
						IDtabel.put(tid, objs.size());
						objs.add(item);
					}
				}
			} else {
				/** 服务器端返回错误值 **/
				return objs;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 图片列表
	 * 
	 * @param objs
	 *            文章对象列表
	 * @param jsondata
	 *            网络返回json数据
	 * @return
	 **/
	public List<TopicDetail> getIconResult(List<TopicDetail> objs,
			Object jsondata) {

		// Every "data" entry is appended without a tid lookup, so an image already present in objs
		// is added again. Only url and img_id are copied.
		try {
			/** 重置IDtabel哈希表 **/
			IDtabel = new Hashtable<Integer, Integer>();
			/** 取出所有tid并放到临时哈希表IDtabel中 **/
			putAllID(objs);
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONArray jsobject = jsonObject.optJSONArray("data");
			if (jsobject != null) {
				int len = jsobject.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = jsobject.getJSONObject(j);
					TopicDetail item = new TopicDetail();
					item.image = info_item.optString("url");
					item.image_id = info_item.optInt("img_id");
					objs.add(item);
				}
			} else {
				/** 服务器端返回错误值 **/
				return objs;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 筛选频道推荐
	 * 
	 * @param objs
	 * @param jsondata
	 * @return
	 */
	public List<TopicDetail> getResultSelectTopic(List<TopicDetail> objs,
			Object jsondata) {
		// Merges "data" like getResult, but keeps only entries whose status is 0 and whose tid is
		// not 2. Other entries are skipped without touching objs, so postStatus of every kept item
		// is 0.
		try {
			/** 重置IDtabel哈希表 **/
			IDtabel = new Hashtable<Integer, Integer>();
			/** 取出所有tid并放到临时哈希表IDtabel中 **/
			putAllID(objs);
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONArray object = jsonObject.optJSONArray("data");
			if (object != null) {
				int len = object.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = object.getJSONObject(j);
					// optInt returns 0 for a missing status, so entries without the key pass this
					// filter.
					if (info_item.optInt("status") == 0) {
						if (info_item.optInt("tid") != 2) {
							TopicDetail item = new TopicDetail();
							item.uid = info_item.optInt("uid");
							item.icon = info_item.optString("icon");
							item.author = info_item.optString("author");
							item.color = info_item.optString("color");
							item.threads = info_item.optString("threads");
							item.posts = info_item.optString("posts");
							int tid = item.tid = info_item.optInt("tid");
							item.datetime = info_item.optString("datetime");
							item.towntalk = info_item.optString("towntalk");
							item.postStatus = info_item.optInt("status");
							item.avatar = info_item.optString("avatar");
							item.desc = info_item.optString("desc");
							item.posttype = info_item.optInt("type");
							item.check_time = info_item
									.optString("check_time");
							int dais = info_item.optInt("datetime");
							if (dais > 0) {
								item.datetime = DateUtil.getTime(dais);
							}
							item.sex = info_item.optInt("sex");
							item.binding = info_item.optInt("binding");
							item.members = info_item.optInt("members");
							int index = getDataTable(tid);// 获取哈希表对应的在数据集中的位置
							if (index != -1) {
								objs.set(index, item);
							} else {
								IDtabel.put(tid, objs.size());
								objs.add(item);
							}
						}
					}
				}
			} else {
				/** 服务器端返回错误值 **/
				return objs;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 返回哈希表对应所在数据源中的位置
	 * 
	 * @param Key
	 *            tid
	 * @return
	 */
	public int getDataTable(int Key) {
		// Returns the list position recorded for tid Key, or -1 when the tid is unknown. It reads
		// IDtabel, so a merging method must have run first; before that IDtabel is null and this
		// lookup throws NullPointerException.
		return (IDtabel.get(Key) == null) ? -1 : IDtabel.get(Key);
	}

	/**
	 * Records each element's index under its tid. If the list holds the same tid twice, the later
	 * index wins because put overwrites. Any exception, such as a null element, is swallowed and
	 * leaves the table holding only the elements before it.
	 */
	private void putAllID(List<TopicDetail> allData) {
		try {
			for (int i = 0; i < allData.size(); i++) {
				TopicDetail rowsData = allData.get(i);
				int rowValue = rowsData.tid;
				IDtabel.put(rowValue, i);
			}
		} catch (Exception e) {
		}
	}

	// ========================================绑定帖子处理=============================================================//
	/**
	 * 获取绑定接口,并添加文章对象列表
	 * 
	 * @param objs
	 *            文章对象列表
	 * @param jsondata
	 *            网络返回json数据
	 * @return
	 **/
	public List<TopicDetail> getResultBind(List<TopicDetail> objs,
			Object jsondata, Context context) {
		// Passes false for isDBQuery, so showTop and newPostCount are never filled from the local
		// database.
		return getResultBind(objs, jsondata, false, context);
	}

	/**
	 * 获取绑定接口,并添加文章对象列表
	 * 
	 * @param objs
	 *            文章对象列表
	 * @param jsondata
	 *            网络返回json数据
	 * @return
	 **/
	public List<TopicDetail> getResultBind(List<TopicDetail> objs,
			Object jsondata, boolean isDBQuery, Context context) {
		// Handles the optional "company" object first, then the "data" array. An item whose tid is
		// already in objs replaces that element, and new items are grouped by their local showTop.
		// New items are not added to IDtabel, so a tid that appears twice in the response, or in
		// both company and data, yields two entries.
		try {
			// New entries whose local showTop is 1 are collected here and added to objs before every
			// other new entry. Both groups go after whatever objs already holds; an entry already in
			// objs is replaced in place.
			List<TopicDetail> listTop = new ArrayList<TopicDetail>();
			List<TopicDetail> listBottom = new ArrayList<TopicDetail>();
			/** 重置IDtabel哈希表 **/
			IDtabel = new Hashtable<Integer, Integer>();
			/** 取出所有tid并放到临时哈希表IDtabel中 **/
			putAllID(objs);
			sp = SharePreferenceUtil.getInstance(context);
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			// 数据集
			JSONArray jsonArray_data = jsonObject.optJSONArray("data");
			// 公司数据
			JSONObject compObj = jsonObject.optJSONObject("company");
			// 先接公司数据
			if (compObj != null) {
				// Parsed like getCompResult but without the status 0 check, so the company item is
				// used whatever its status.
				TopicDetail teItem = new TopicDetail();
				teItem.icon = compObj.optString("icon");
				teItem.author = compObj.optString("author");
				teItem.color = compObj.optString("color");
				teItem.threads = compObj.optString("threads");
				teItem.posts = compObj.optString("posts");
				teItem.avatar = compObj.optString("avatar");
				teItem.desc = compObj.optString("desc");
				int tids = teItem.tid = compObj.optInt("tid");
				int dais = compObj.optInt("datetime");
				if (dais > 0) {
					teItem.datetime = DateUtil.getTime(dais);
				}
				teItem.sex = compObj.optInt("sex");
				teItem.towntalk = compObj.optString("towntalk");
				teItem.binding = 1;// 绑定列表
				teItem.companyStatus = compObj.optInt("status");

				if (isDBQuery) {// 保存到本地库并取回本地状态
					// With isDBQuery set, the company's threads must be an integer string.
					// Otherwise the NumberFormatException is caught below and abandons the whole
					// merge before anything is added.
					TopicLocalDBInfo tData = mgr.saveTID2DB(teItem.tid,
							Integer.parseInt(teItem.threads));
					teItem.newPostCount = tData.newPostCount;
					teItem.showTop = tData.showTop;
				}
				int index = getDataTable(tids);// 获取哈希表对应的在数据集中的位置
				// Without isDBQuery, showTop keeps its initial TopicDetail value, so which holding
				// list a new item joins depends on that value.
				if (teItem.showTop == 1) {
					if (index != -1) {
						objs.set(index, teItem);
					} else {
						listTop.add(teItem);
					}
				} else {
					if (index != -1) {
						objs.set(index, teItem);
					} else {
						listBottom.add(teItem);
					}
				}
			}
			// 数据集接着公司
			if (jsonArray_data != null) {
				int len = jsonArray_data.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = jsonArray_data.getJSONObject(j);
					TopicDetail item = new TopicDetail();
					item.uid = info_item.optInt("uid");
					item.icon = info_item.optString("icon");
					item.author = info_item.optString("author");
					item.color = info_item.optString("color");
					item.threads = info_item.optString("threads");// 文章数
					item.members = info_item.optInt("members");
					item.mark = info_item.optInt("mark");
					item.posts = info_item.optString("posts");// 评论数
					item.avatar = info_item.optString("avatar");
					int tid = item.tid = info_item.optInt("tid");
					item.posttype = info_item.optInt("type");
					item.desc = info_item.optString("desc");
					int dais = info_item.optInt("datetime");
					if (dais > 0) {
						item.datetime = DateUtil.getTime(dais);
					}
					item.sex = info_item.optInt("sex");
					item.towntalk = info_item.optString("towntalk");
					item.binding = info_item.optInt("binding");
					item.companyStatus = info_item.optInt("status");
					item.postStatus = info_item.optInt("status");// 当前状态
					item.check_time = info_item.optString("check_time");
					item.topMark = info_item.optInt("topMark");
					if (isDBQuery) {// 保存到本地库并取回本地状态
						// A parse failure at a later element keeps the in-place replacements
						// already made in objs. It drops every new item gathered so far, because
						// the addAll calls are then skipped.
						TopicLocalDBInfo tData = mgr.saveTID2DB(item.tid,
								Integer.parseInt(item.threads));
						item.newPostCount = tData.newPostCount;
						item.showTop = tData.showTop;
					}
					// Replacement in place happens regardless of showTop. Only new tids are sorted
					// into listTop and listBottom.
					int index = getDataTable(tid);// 获取哈希表对应的在数据集中的位置
					if (item.showTop == 1) {
						if (index != -1) {
							objs.set(index, item);
						} else {
							listTop.add(item);
						}
					} else {
						if (index != -1) {
							objs.set(index, item);
						} else {
							listBottom.add(item);
						}
					}
				}
			}
			// 合并结果集
			objs.addAll(listTop);
			objs.addAll(listBottom);
		} catch (Exception e) {
			// When this catch runs, nothing in listTop or listBottom reaches objs.
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 获取绑定关注接口,并添加文章对象列表
	 * 
	 * @param objs
	 *            文章对象列表
	 * @param jsondata
	 *            网络返回json数据
	 * @return
	 **/
	public List<TopicDetail> getResultBindAttention(List<TopicDetail> objs,
			Object jsondata, boolean isDBQuery, Context context,
			TopicDetail hometown, ListenerType type) {
		// Variant for the followed list. company and hometown are added only when type is
		// ListenerType.onRefresh, so a load-more call merges just the "data" array. Items go
		// straight into objs in arrival order (company, hometown, data). Any item whose showTop is
		// 1 is left out entirely: it is neither appended nor used to replace its existing element.
		try {
			/** 重置IDtabel哈希表 **/
			IDtabel = new Hashtable<Integer, Integer>();
			/** 取出所有tid并放到临时哈希表IDtabel中 **/
			putAllID(objs);
			sp = SharePreferenceUtil.getInstance(context);
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			// 数据集
			JSONArray jsonArray_data = jsonObject.optJSONArray("data");
			// 公司数据
			JSONObject compObj = jsonObject.optJSONObject("company");
			// 先接公司数据
			if (compObj != null && type == ListenerType.onRefresh) {
				TopicDetail teItem = new TopicDetail();
				teItem.icon = compObj.optString("icon");
				teItem.author = compObj.optString("author");
				teItem.color = compObj.optString("color");
				teItem.threads = compObj.optString("threads");
				teItem.posts = compObj.optString("posts");
				teItem.avatar = compObj.optString("avatar");
				teItem.desc = compObj.optString("desc");
				int tids = teItem.tid = compObj.optInt("tid");
				int dais = compObj.optInt("datetime");
				if (dais > 0) {
					teItem.datetime = DateUtil.getTime(dais);
				}
				teItem.sex = compObj.optInt("sex");
				teItem.towntalk = compObj.optString("towntalk");
				teItem.binding = 1;// 绑定列表
				teItem.companyStatus = compObj.optInt("status");
				if (isDBQuery) {// 保存到本地库并取回本地状态
					TopicLocalDBInfo tData = mgr.saveTID2DB(teItem.tid,
							Integer.parseInt(teItem.threads));
					teItem.newPostCount = tData.newPostCount;
					teItem.showTop = tData.showTop;
				}
				// A pinned company item is skipped, so an older copy already in objs at that index
				// stays as it was.
				int index = getDataTable(tids);// 获取哈希表对应的在数据集中的位置
				// 置顶项不放入列表
				if (teItem.showTop != 1) {
					if (index != -1) {
						objs.set(index, teItem);
					} else {
						objs.add(teItem);
					}
				}
			}
			// add home
			if (hometown != null && hometown.towntalk != null
					&& !hometown.towntalk.equals("")
					&& type == ListenerType.onRefresh) {
				// The caller's own hometown object is inserted, and only when its towntalk is
				// non-empty. Its showTop is whatever the caller set, for example from
				// getHometownResult with isDBQuery.
				int index = getDataTable(hometown.tid);// 获取哈希表对应的在数据集中的位置
				if (hometown.showTop != 1) {
					if (index != -1) {
						objs.set(index, hometown);
					} else {
						objs.add(hometown);
					}
				}
			}
			// 数据集接着公司
			if (jsonArray_data != null) {
				int len = jsonArray_data.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = jsonArray_data.getJSONObject(j);
					TopicDetail item = new TopicDetail();
					item.uid = info_item.optInt("uid");
					item.icon = info_item.optString("icon");
					item.author = info_item.optString("author");
					item.color = info_item.optString("color");
					item.threads = info_item.optString("threads");// 文章数
					item.members = info_item.optInt("members");
					item.mark = info_item.optInt("mark");
					item.posts = info_item.optString("posts");// 评论数
					item.avatar = info_item.optString("avatar");
					int tid = item.tid = info_item.optInt("tid");
					item.posttype = info_item.optInt("type");
					item.desc = info_item.optString("desc");
					int dais = info_item.optInt("datetime");
					if (dais > 0) {
						item.datetime = DateUtil.getTime(dais);
					}
					item.sex = info_item.optInt("sex");
					item.towntalk = info_item.optString("towntalk");
					item.binding = info_item.optInt("binding");
					item.companyStatus = info_item.optInt("status");
					item.postStatus = info_item.optInt("status");// 当前状态
					item.check_time = info_item.optString("check_time");
					item.topMark = info_item.optInt("topMark");
					if (isDBQuery) {// 保存到本地库并取回本地状态
						TopicLocalDBInfo tData = mgr.saveTID2DB(item.tid,
								Integer.parseInt(item.threads));
						item.newPostCount = tData.newPostCount;
						item.showTop = tData.showTop;
					}
					// Same rule as for the company: a pinned data item is dropped, and an existing
					// element with that tid is not refreshed.
					int index = getDataTable(tid);// 获取哈希表对应的在数据集中的位置
					if (item.showTop != 1) {
						if (index != -1) {
							objs.set(index, item);
						} else {
							objs.add(item);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 获取推荐频道,并添加文章对象列表
	 * 
	 * @param objs
	 *            文章对象列表
	 * @param jsondata
	 *            网络返回json数据
	 * @return
	 **/
	public List<TopicDetail> getResultBindRecommend(List<TopicDetail> objs,
			Object jsondata) {
		// Appends entries from "data" without any tid lookup, so repeated calls add duplicates. An
		// entry is kept only when status is not -1, type is neither 2 nor 3, and tid is not 2. The
		// TopicDetail is created before the test and discarded when the test fails.
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONArray jsonArray_data = jsonObject.optJSONArray("data");
			if (jsonArray_data != null) {
				int len = jsonArray_data.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = jsonArray_data.getJSONObject(j);
					TopicDetail item = new TopicDetail();
					if (info_item.optInt("status") != -1
							&& info_item.optInt("type") != 2
							&& info_item.optInt("type") != 3) {
						item.uid = info_item.optInt("uid");
						item.icon = info_item.optString("icon");
						item.author = info_item.optString("author");
						item.color = info_item.optString("color");
						item.threads = info_item.optString("threads");// 文章数
						item.members = info_item.optInt("members");
						item.mark = info_item.optInt("mark");
						item.posts = info_item.optString("posts");// 评论数
						item.avatar = info_item.optString("avatar");
						int tid = item.tid = info_item.optInt("tid");
						item.posttype = info_item.optInt("type");
						item.desc = info_item.optString("desc");
						int dais = info_item.optInt("datetime");
						if (dais > 0) {
							item.datetime = DateUtil.getTime(dais);
						}
						item.sex = info_item.optInt("sex");
						item.towntalk = info_item.optString("towntalk");
						item.binding = info_item.optInt("binding");
						item.companyStatus = info_item.optInt("status");
						item.postStatus = info_item.optInt("status");// 当前状态
						item.check_time = info_item.optString("check_time");
						if (info_item.optInt("tid") != 2) {
							objs.add(item);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 首页广告
	 * 
	 * @param jsondata
	 * @return
	 */
	public List<TopicDetail> getResultIndex(Object jsondata) {
		// Builds a fresh list of home banner items from "data". url, tid and thid are optional:
		// url fills url_web and tid fills url as an int. When thid exists, every thread_ field is
		// filled from the same banner object, so thread_url repeats url and thread_tid repeats
		// tid.
		List<TopicDetail> objs = new ArrayList<TopicDetail>();
		try {
			JSONObject jsobject = new JSONObject(jsondata.toString());
			JSONArray jobject = jsobject.optJSONArray("data");
			if (jobject != null) {
				int len = jobject.length();
				for (int i = 0; i < len; i++) {
					JSONObject json_object = jobject.getJSONObject(i);
					TopicDetail item = new TopicDetail();
					item.adid = json_object.optString("adid");
					item.image = json_object.optString("image");
					item.type = json_object.optInt("type");
					// 网页
					if (json_object.has("url")) {
						item.url_web = json_object.optString("url");
					}
					if (json_object.has("tid")) {
						item.url = json_object.optInt("tid");
					}
					if (json_object.has("thid")) {
						item.url_thid = json_object.optInt("thid");
						if (jobject != null) {
							for (int j = 0; j < jobject.length(); j++) {
								item.thread_url = json_object.optString("url");
								item.thread_tid = json_object.optInt("tid");
								item.thread_thid = json_object.optInt("thid");
								item.thread_message = json_object
										.optString("message");
								item.thread_author = json_object
										.optString("author");
								item.thread_color = json_object
										.optString("color");
								item.thread_datetime = json_object
										.optString("datetime");
								item.thread_avatar = json_object
										.optString("avatar");
								item.thread_sex = json_object.optInt("sex");
								item.thread_feeling = json_object
										.optString("feeling");
								item.thread_uid = json_object.optInt("uid");
							}
						}
					}
					// datetime is stored raw in datetimes here, without DateUtil conversion.
					item.datetimes = json_object.optString("datetime");
					item.sort = json_object.optString("sort");
					item.color = json_object.optString("color");
					item.towntalk = json_object.optString("towntalk");
					objs.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 首页广告
	 * 
	 * @param jsondata
	 * @return
	 */
	public List<TopicDetail> getResultIndexNew(Object jsondata) {
		// Newer banner format, where thread details sit in a nested "thread" object. A top-level
		// "tid" overwrites thread_tid after the nested one is read. url_web and towntalk are
		// copied only when "url" exists.
		List<TopicDetail> objs = new ArrayList<TopicDetail>();
		try {
			JSONObject alljsonObject = new JSONObject(jsondata.toString());
			JSONArray jsonaArrayData = alljsonObject.optJSONArray("data");
			if (jsonaArrayData != null) {
				for (int i = 0; i < jsonaArrayData.length(); i++) {
					TopicDetail item = new TopicDetail();
					// optJSONObject returns null for a non-object element. The resulting
					// NullPointerException is caught and ends parsing, returning the banners built
					// so far.
					JSONObject jsonObjectData = jsonaArrayData.optJSONObject(i);
					item.adid = jsonObjectData.optString("adid");
					item.image = jsonObjectData.optString("image");
					item.type = jsonObjectData.optInt("type");
					// 网页
					if (jsonObjectData.has("url")) {
						item.url_web = jsonObjectData.optString("url");
						item.towntalk = jsonObjectData.optString("towntalk");
					}
					// 帖子
					if (jsonObjectData.has("thread")) {
						// getJSONObject throws when "thread" is present but not an object, which
						// also ends the whole loop.
						JSONObject jsonObjectIn = jsonObjectData
								.getJSONObject("thread");
						item.thread_url = jsonObjectIn.optString("url");
						item.thread_tid = jsonObjectIn.optInt("tid");
						item.thread_thid = jsonObjectIn.optInt("thid");
						item.thread_message = jsonObjectIn.optString("message");
						item.thread_author = jsonObjectIn.optString("author");
						item.thread_color = jsonObjectIn.optString("color");
						item.thread_datetime = jsonObjectIn
								.optString("datetime");
						item.thread_avatar = jsonObjectIn.optString("avatar");
						item.thread_sex = jsonObjectIn.optInt("sex");
						item.thread_feeling = jsonObjectIn.optString("feeling");
						item.thread_uid = jsonObjectIn.optInt("uid");
					}
					if (jsonObjectData.has("tid")) {
						int myInt = jsonObjectData.optInt("tid");
						item.thread_tid = myInt;
					}

					// datetime is kept as the raw string, unlike the list parsers that convert it
					// through DateUtil.
					item.datetime = jsonObjectData.optString("datetime");
					item.sort = jsonObjectData.optString("sort");
					item.color = jsonObjectData.optString("color");
					item.desc = jsonObjectData.optString("desc");
					objs.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 获取关注数据
	 * 
	 * @param objs
	 * @param jsondata
	 * @return
	 */
	public List<TopicDetail> getAttentionResult(List<TopicDetail> objs,
			Object jsondata) {
		// Appends followed channels from data.other to objs, preceded by one header item with flag
		// 1 and tid 0. The header is added whenever "other" is an array, even an empty one. A
		// missing "data" object makes getJSONObject throw, and nothing is appended.
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONObject object1 = jsonObject.getJSONObject("data");
			JSONArray jsonOther = object1.optJSONArray("other");
			if (jsonOther != null) {
				// flag 1 marks this header apart from the real entries, which get flag 0.
				TopicDetail item1 = new TopicDetail();
				item1.icon = "";
				item1.threads = "0";
				item1.tid = 0;
				item1.color = "#FFFFFFFF";
				item1.towntalk = "频道推荐";
				item1.flag = 1;
				objs.add(item1);

				int len2 = jsonOther.length();
				for (int k = 0; k < len2; k++) {
					JSONObject item = jsonOther.getJSONObject(k);
					TopicDetail item2 = new TopicDetail();
					item2.uid = item.optInt("uid");
					item2.icon = item.optString("icon");
					item2.author = item.optString("author");
					item2.color = item.optString("color");
					item2.threads = item.optString("threads");
					item2.posts = item.optString("posts");
					item2.tid = item.optInt("tid");
					item2.datetime = item.optString("datetime");
					item2.towntalk = item.optString("towntalk");
					item2.desc = item.optString("desc");
					item2.flag = 0;
					item2.posttype = item.optInt("type");
					objs.add(item2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 获取关注数据
	 * 
	 * @param objs
	 * @param jsondata
	 * @return
	 */
	public List<TopicDetail> getAttentionResultNew(List<TopicDetail> objs,
			Object jsondata) {
		// Same behaviour as getAttentionResult, except that jsonOther.length() is read on every
		// pass instead of being cached.
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONObject object1 = jsonObject.getJSONObject("data");
			JSONArray jsonOther = object1.optJSONArray("other");
			if (jsonOther != null) {
				TopicDetail item1 = new TopicDetail();
				item1.icon = "";
				item1.threads = "0";
				item1.tid = 0;
				item1.color = "#FFFFFFFF";
				item1.towntalk = "频道推荐";
				item1.flag = 1;
				objs.add(item1);
				for (int k = 0; k < jsonOther.length(); k++) {
					JSONObject item = jsonOther.getJSONObject(k);
					TopicDetail item2 = new TopicDetail();
					item2.uid = item.optInt("uid");
					item2.icon = item.optString("icon");
					item2.author = item.optString("author");
					item2.color = item.optString("color");
					item2.threads = item.optString("threads");
					item2.posts = item.optString("posts");
					item2.tid = item.optInt("tid");
					item2.datetime = item.optString("datetime");
					item2.towntalk = item.optString("towntalk");
					item2.desc = item.optString("desc");
					item2.flag = 0;
					item2.posttype = item.optInt("type");
					objs.add(item2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 获取发布时关注数据
	 * 
	 * @param objs
	 * @param jsondata
	 * @return
	 */
	public List<TopicDetail> getPostAttentionResultNew(List<TopicDetail> objs,
			Object jsondata) {
		// Appends every "data" entry as a flag 0 item, with no header and no tid lookup. It also
		// copies sex, avatar, members and displays, which the other attention parsers do not read.
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if (jsonArray != null) {
				new TopicDetail();
				for (int k = 0; k < jsonArray.length(); k++) {
					JSONObject item = jsonArray.getJSONObject(k);
					TopicDetail item2 = new TopicDetail();
					item2.uid = item.optInt("uid");
					item2.icon = item.optString("icon");
					item2.author = item.optString("author");
					item2.color = item.optString("color");
					item2.threads = item.optString("threads");
					item2.posts = item.optString("posts");
					item2.tid = item.optInt("tid");
					item2.datetime = item.optString("datetime");
					item2.towntalk = item.optString("towntalk");
					item2.desc = item.optString("desc");
					item2.sex = item.optInt("sex");
					item2.avatar = item.optString("avatar");
					item2.members = item.optInt("members");
					item2.displays = item.optInt("displays");
					item2.flag = 0;
					item2.posttype = item.optInt("type");
					objs.add(item2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 获取爱拍拍数据
	 * 
	 * @param objs
	 * @param jsondata
	 * @return
	 */
	public List<TopicDetailAiPaiPai> getTopicNewAiPaiPai(
			List<TopicDetailAiPaiPai> objs, Object jsondata) {
		// Appends up to two items, the "women" object first and then "man". Each object needs a
		// "pic" array: without one, optJSONArray returns null, and the NullPointerException skips
		// that item and everything after it. Missing indexes in pic yield "" from optString.
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONObject jsonObjectWomen = jsonObject.optJSONObject("women");
			JSONObject jsonObjectMan = jsonObject.optJSONObject("man");
			JSONArray jsonArrayPic;
			if (jsonObjectWomen != null) {
				TopicDetailAiPaiPai item = new TopicDetailAiPaiPai();
				item.fsid_aipaipai = jsonObjectWomen.optInt("fsid");
				item.sex_aipaipai = jsonObjectWomen.optInt("sex");
				item.title_aipaipai = jsonObjectWomen.optString("title");
				jsonArrayPic = jsonObjectWomen.optJSONArray("pic");
				item.pic1_aipaipai = jsonArrayPic.optString(0);
				item.pic2_aipaipai = jsonArrayPic.optString(1);
				item.pic3_aipaipai = jsonArrayPic.optString(2);
				item.pic4_aipaipai = jsonArrayPic.optString(3);
				objs.add(item);
			}
			if (jsonObjectMan != null) {
				TopicDetailAiPaiPai item = new TopicDetailAiPaiPai();
				item.fsid_aipaipai = jsonObjectMan.optInt("fsid");
				item.sex_aipaipai = jsonObjectMan.optInt("sex");
				item.title_aipaipai = jsonObjectMan.optString("title");
				jsonArrayPic = jsonObjectMan.optJSONArray("pic");
				item.pic1_aipaipai = jsonArrayPic.optString(0);
				item.pic2_aipaipai = jsonArrayPic.optString(1);
				item.pic3_aipaipai = jsonArrayPic.optString(2);
				item.pic4_aipaipai = jsonArrayPic.optString(3);
				objs.add(item);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 获取关注数据
	 * 
	 * @param objs
	 * @param jsondata
	 * @return
	 */
	public List<TopicDetail> getAttentionResult2(List<TopicDetail> objs,
			Object jsondata) {
		// Like getAttentionResult, but reads the channel array from the top-level "data" instead
		// of data.other. The header rules are the same.
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONArray jsonOther = jsonObject.optJSONArray("data");
			if (jsonOther != null) {
				TopicDetail item1 = new TopicDetail();
				item1.icon = "";
				item1.threads = "0";
				item1.tid = 0;
				item1.color = "#FFFFFFFF";
				item1.towntalk = "频道推荐";
				item1.flag = 1;
				objs.add(item1);

				int len2 = jsonOther.length();
				for (int k = 0; k < len2; k++) {
					JSONObject item = jsonOther.getJSONObject(k);
					TopicDetail item2 = new TopicDetail();
					item2.uid = item.optInt("uid");
					item2.icon = item.optString("icon");
					item2.author = item.optString("author");
					item2.color = item.optString("color");
					item2.threads = item.optString("threads");
					item2.posts = item.optString("posts");
					item2.tid = item.optInt("tid");
					item2.datetime = item.optString("datetime");
					item2.towntalk = item.optString("towntalk");
					item2.desc = item.optString("desc");
					item2.flag = 0;
					item2.posttype = item.optInt("type");
					objs.add(item2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/** 拉取关注数据 **/
	public List<TopicDetail> getOtherResult(Object jsondata) {
		// Returns a new list with the same header-plus-entries shape as getAttentionResult. It
		// also copies check_time, but not desc.
		List<TopicDetail> objs = new ArrayList<TopicDetail>();
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONObject object1 = jsonObject.getJSONObject("data");
			JSONArray jsonOther = object1.optJSONArray("other");
			if (jsonOther != null) {
				TopicDetail item1 = new TopicDetail();
				item1.icon = "";
				item1.threads = "0";
				item1.tid = 0;
				item1.color = "#FFFFFFFF";
				item1.towntalk = "频道推荐";
				item1.flag = 1;
				objs.add(item1);
				for (int k = 0; k < jsonOther.length(); k++) {
					JSONObject item = jsonOther.getJSONObject(k);
					TopicDetail item2 = new TopicDetail();
					item2.uid = item.optInt("uid");
					item2.icon = item.optString("icon");
					item2.author = item.optString("author");
					item2.color = item.optString("color");
					item2.threads = item.optString("threads");
					item2.posts = item.optString("posts");
					item2.tid = item.optInt("tid");
					item2.datetime = item.optString("datetime");
					item2.towntalk = item.optString("towntalk");
					item2.flag = 0;
					item2.posttype = item.optInt("type");
					item2.check_time = item.optString("check_time");
					objs.add(item2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objs;
	}

	/**
	 * 公司列表数据
	 * 
	 * @param jsondata
	 * @return
	 */
	public List<Company> getCompanyResult(Object jsondata) {
		// Returns a new list with one Company per "data" element. "title" becomes shortName and
		// "company" becomes fullName, and threads stays an int.
		List<Company> items = new ArrayList<Company>();
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONArray jobject = jsonObject.optJSONArray("data");
			if (jobject != null) {
				int len = jobject.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = jobject.getJSONObject(j);
					Company item = new Company();
					item.tid = info_item.optInt("tid");
					item.distance = info_item.optInt("distance");
					item.shortName = info_item.optString("title");
					item.fullName = info_item.optString("company");
					item.threads = info_item.optInt("threads");
					item.status = info_item.optInt("status");
					item.address = info_item.optString("address");
					items.add(item);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 话题搜索数据
	 * 
	 * @param jsondata
	 * @return
	 */
	public List<SearchTopic> getTopicResult(Object jsondata) {
		// Returns topic search hits from "data" followed by those from "vote", one SearchTopic per
		// element. Unlike the TopicDetail parsers, datetime and the thread count stay raw ints.
		// Each entry is also written to the debug log with its title and is_disabled.
		List<SearchTopic> items = new ArrayList<SearchTopic>();
		try {

			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONArray jobject = jsonObject.optJSONArray("data");
			JSONArray jobject2 = jsonObject.optJSONArray("vote");// 投票
			if (jobject != null) {
				int len = jobject.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = jobject.getJSONObject(j);
					SearchTopic item = new SearchTopic();
					item.tid = info_item.optInt("tid");
					item.uid = info_item.optInt("uid");
					item.author = info_item.optString("author");
					item.title = info_item.optString("title");
					item.datetime = info_item.optInt("datetime");
					item.count = info_item.optInt("threads");
					item.icon = info_item.optString("icon");
					item.distance = info_item.optInt("distance");
					item.color = info_item.optString("color");
					item.desc = info_item.optString("desc");
					item.posttype = info_item.optInt("type");
					item.members = info_item.optInt("members");
					item.mark = info_item.optInt("mark");
					item.is_disabled = info_item.optInt("is_disabled");
					item.displays = info_item.optInt("displays");
					Log.d("NewestAPI", "是否开启：" + info_item.optString("title")
							+ info_item.optInt("is_disabled"));

					items.add(item);
				}
			}
			// Vote entries also carry avatar and check_time, but not displays.
			if (jobject2 != null) {

				int len = jobject2.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = jobject2.getJSONObject(j);
					SearchTopic item = new SearchTopic();
					item.tid = info_item.optInt("tid");
					item.uid = info_item.optInt("uid");
					item.author = info_item.optString("author");
					item.avatar = info_item.optString("avatar");
					item.title = info_item.optString("title");
					item.datetime = info_item.optInt("datetime");
					item.count = info_item.optInt("threads");
					item.icon = info_item.optString("icon");
					item.distance = info_item.optInt("distance");
					item.distance = info_item.optInt("sex");
					item.color = info_item.optString("color");
					item.desc = info_item.optString("desc");
					item.posttype = info_item.optInt("type");
					item.members = info_item.optInt("members");
					item.mark = info_item.optInt("mark");
					item.check_time = info_item.optString("check_time");
					item.is_disabled = info_item.optInt("is_disabled");
					Log.d("NewestAPI", "是否开启：" + info_item.optString("title")
							+ info_item.optInt("is_disabled"));
					items.add(item);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 话题推荐
	 * 
	 * @param jsondata
	 * @return
	 */
	public List<TopicDetail> getTopicResultRecommend(Object jsondata) {
		// Recommendation list in TopicDetail form: "title" goes to towntalk, and the int thread
		// count becomes a string, so 12 becomes "12". Entries from "data" and then "vote" are kept
		// unless their tid is 2.
		List<TopicDetail> items = new ArrayList<TopicDetail>();
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONArray jobject = jsonObject.optJSONArray("data");
			JSONArray jobject2 = jsonObject.optJSONArray("vote");// 投票
			if (jobject != null) {
				int len = jobject.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = jobject.getJSONObject(j);
					TopicDetail item = new TopicDetail();
					item.tid = info_item.optInt("tid");
					item.uid = info_item.optInt("uid");
					item.author = info_item.optString("author");
					item.towntalk = info_item.optString("title");
					item.threads = info_item.optInt("threads") + "";
					item.icon = info_item.optString("icon");
					item.color = info_item.optString("color");
					item.desc = info_item.optString("desc");
					item.posttype = info_item.optInt("type");
					item.members = info_item.optInt("members");
					item.mark = info_item.optInt("mark");
					item.is_disabled = info_item.optInt("is_disabled");
					Log.d("NewestAPI", "是否开启：" + info_item.optString("title")
							+ info_item.optInt("is_disabled"));
					if (info_item.optInt("tid") != 2) {
						items.add(item);
					}
				}
			}

			if (jobject2 != null) {
				int len = jobject2.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = jobject2.getJSONObject(j);
					TopicDetail item = new TopicDetail();
					item.tid = info_item.optInt("tid");
					item.uid = info_item.optInt("uid");
					item.author = info_item.optString("author");
					item.avatar = info_item.optString("avatar");
					item.towntalk = info_item.optString("title");
					item.threads = info_item.optInt("threads") + "";
					item.icon = info_item.optString("icon");
					item.color = info_item.optString("color");
					item.desc = info_item.optString("desc");
					item.posttype = info_item.optInt("type");
					item.members = info_item.optInt("members");
					item.mark = info_item.optInt("mark");
					item.check_time = info_item.optString("check_time");
					item.is_disabled = info_item.optInt("is_disabled");
					Log.d("NewestAPI", "是否开启：" + info_item.optString("title")
							+ info_item.optInt("is_disabled"));
					if (info_item.optInt("tid") != 2) {
						items.add(item);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 公司搜索数据
	 * 
	 * @param jsondata
	 * @return
	 */
	public List<SearchTopic> getCompanySearchResult(Object jsondata) {
		// Company search hits come from the top-level "company" array, not "data", one SearchTopic
		// per element.
		List<SearchTopic> items = new ArrayList<SearchTopic>();
		try {
			JSONObject jsonObject = new JSONObject(jsondata.toString());
			JSONArray jobject = jsonObject.optJSONArray("company");
			if (jobject != null) {
				int len = jobject.length();
				for (int j = 0; j < len; j++) {
					JSONObject info_item = jobject.getJSONObject(j);
					SearchTopic item = new SearchTopic();
					item.tid = info_item.optInt("tid");
					item.uid = info_item.optInt("uid");
					item.author = info_item.optString("author");
					item.title = info_item.optString("title");
					item.datetime = info_item.optInt("datetime");
					item.count = info_item.optInt("threads");
					item.icon = info_item.optString("icon");
					item.distance = info_item.optInt("distance");
					item.color = info_item.optString("color");
					item.desc = info_item.optString("desc");
					item.posttype = info_item.optInt("type");
					item.members = info_item.optInt("members");
					item.is_disabled = info_item.optInt("is_disabled");
					items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * 获取创建话题的检查条件
	 * 
	 * @param resultData
	 * @return
	 */
	public TopicDetail getTopicJudgeAPI(Object resultData) {
		// Returns a TopicDetail even when the text cannot be parsed. When "data" is absent, or the
		// text fails to parse, the three check_ fields keep their initial values. A key missing
		// inside "data" is set to 0 by optInt. Only JSONException is caught, so a null argument
		// reaches the caller.
		TopicDetail topicds = new TopicDetail();
		try {
			JSONObject jsonObject = new JSONObject(resultData.toString());
			JSONObject Object1 = jsonObject.optJSONObject("data");
			if (Object1 != null) {
				topicds.check_rank = Object1.optInt("check_rank");
				topicds.check_day_create = Object1.optInt("check_day_create");
				topicds.check_vote_number = Object1
						.optInt("check_vote_number");

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicds;
	}

}

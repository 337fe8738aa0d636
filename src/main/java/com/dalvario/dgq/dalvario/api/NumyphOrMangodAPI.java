/*
 * Parses server JSON responses whose "data" array describes users, their pictures and themes into
 * NumyphOrMangodInfo or NymphOrGodThemeData objects. Most methods merge the parsed rows into a
 * caller-owned list keyed by uid. putAllID builds IDtabel as a uid-to-position index from the list
 * before the loop, and getDataTable consults it for each entry. An existing row is replaced in
 * place, and a new one is inserted or appended. The index is shared instance state, so it reflects
 * only the latest call and must be rebuilt whenever an insertion shifts positions.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.entity.NymphOrGodThemeData;
import com.dalvario.dgq.util.DateUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：男女神页解析json
 */
@SuppressWarnings("rawtypes")
public class NumyphOrMangodAPI {
    /**
     * Maps a uid as a decimal string to its row index in the list currently being merged. Each
     * merge call and getNymphThemeResult replace it with a new table, so entries from an earlier
     * call don't carry into the next merge.
     */
    private Hashtable<String, Integer> IDtabel;
    /**
     * ArrayList overload of the merge, which fills every display field from the entry. When
     * isfirst is true, a new uid is inserted at its response index j instead of appended, so the
     * first page's order leads the list.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<NumyphOrMangodInfo> getNumyphOrMangodResult(
            ArrayList<NumyphOrMangodInfo> allData, Object jsondata, boolean isfirst) {
        try {
            IDtabel = new Hashtable();
            putAllID(allData);
            // jsondata is read through toString, so it can be a JSON string or any object that
            // prints as JSON. The array must sit under the top-level key data; otherwise the list
            // comes back unchanged.
            JSONObject obj_all = new JSONObject(jsondata.toString());
            JSONArray array = obj_all.optJSONArray("data");
            if (array != null) {
                for (int j = 0; j < array.length(); j++) {
                    JSONObject info_item = array.getJSONObject(j);
                    NumyphOrMangodInfo dataItem = new NumyphOrMangodInfo();
                    dataItem.age = info_item.optInt("age");
                    dataItem.author = info_item.optString("nickname");
                    dataItem.avater = info_item.optString("avatar");
                    dataItem.city = info_item.optString("city");
                    dataItem.datetime = DateUtil.getTime(info_item.optInt("datetime"));
                    String sort = new StringBuilder(String.valueOf(info_item.optInt("sort"))).toString();
                    dataItem.diff = info_item.optInt("diff");
                    dataItem.is_grade = info_item.optInt("is_grade");
                    dataItem.number = info_item.optInt("number");
                    dataItem.pic = info_item.optString("pic");
                    dataItem.score = info_item.optDouble("score");
                    dataItem.sort = info_item.optInt("sort");
                    dataItem.thid = info_item.optInt("thid");
                    dataItem.top = info_item.optInt("top");
                    dataItem.uid = info_item.optInt("uid");
                    dataItem.imageh = info_item.optInt("height");
                    dataItem.imagew = info_item.optInt("width");
                    dataItem.is_share = info_item.optInt("is_share");

                    dataItem.min_pic = info_item.optString("min_pic");
                    dataItem.min_width = info_item.optInt("min_width");
                    dataItem.min_height = info_item.optInt("min_height");
                    String uid = new StringBuilder(String.valueOf(info_item.optInt("uid")))
                    .toString();
                    // A row added in this loop is found here only if putAllID reran after its
                    // insertion, which happens on the isfirst path but not on the append path.
                    int pos = getDataTable(uid);
                    if (pos != -1) {
                        allData.set(pos, dataItem);
                    } else {
                        if (isfirst) {
                            // add(j, ...) needs j to be at most the list's size. Insertion shifts
                            // every later row up by one, so the index is rebuilt. For example,
                            // with uid 5 at index 0 and uid 7 at index 1, inserting at 0 moves uid
                            // 7 to index 2; without the rebuild, a later entry for uid 7 would
                            // overwrite the row at index 1.
                            allData.add(j, dataItem);
                            putAllID(allData);
                        }else {
                            allData.add(dataItem);
                        }
                    }
                }
                return allData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allData;
    }

    /**
     * List overload of the same merge; it differs from the ArrayList one only in how new rows are
     * placed, including the special handling of the signed-in user's row below.
     */
    @SuppressWarnings("unchecked")
    public List<NumyphOrMangodInfo> getNumyphOrMangodResult(
            List<NumyphOrMangodInfo> allData, Object jsondata, boolean isfirst) {
        try {
            IDtabel = new Hashtable();
            putAllID(allData);
            JSONObject obj_all = new JSONObject(jsondata.toString());
            JSONArray array = obj_all.optJSONArray("data");
            if (array != null) {
                for (int j = 0; j < array.length(); j++) {
                    JSONObject info_item = array.getJSONObject(j);
                    NumyphOrMangodInfo dataItem = new NumyphOrMangodInfo();
                    dataItem.age = info_item.optInt("age");
                    dataItem.author = info_item.optString("nickname");
                    dataItem.avater = info_item.optString("avatar");
                    dataItem.city = info_item.optString("city");
                    dataItem.datetime = DateUtil.getTime(info_item.optInt("datetime"));
                    dataItem.diff = info_item.optInt("diff");
                    dataItem.is_grade = info_item.optInt("is_grade");
                    dataItem.number = info_item.optInt("number");
                    dataItem.pic = info_item.optString("pic");
                    dataItem.score = info_item.optDouble("score");
                    dataItem.sort = info_item.optInt("sort");
                    dataItem.thid = info_item.optInt("thid");
                    dataItem.top = info_item.optInt("top");
                    dataItem.uid = info_item.optInt("uid");
                    dataItem.imageh = info_item.optInt("height");
                    dataItem.imagew = info_item.optInt("width");
                    dataItem.is_share = info_item.optInt("is_share");

                    dataItem.min_pic = info_item.optString("min_pic");
                    dataItem.min_width = info_item.optInt("min_width");
                    dataItem.min_height = info_item.optInt("min_height");
                    int pos = getDataTable(new StringBuilder(String.valueOf(info_item.optInt("uid")))
                    .toString());
                    if (pos != -1) {
                        allData.set(pos, dataItem);
                    } else {
                        if (isfirst) {
                            // On a first load, a new row goes to its index in the response (or to
                            // the end of a shorter list); the signed-in user's row is dropped.
                            if (info_item.optInt("uid") != BaseApp.userBaseInfos.uid) {
                                 // For example, with two rows in the list and j = 5, the row goes
                                 // to index 2, the current end.
                                 allData.add(Math.min(j, allData.size()), dataItem);
                                 putAllID(allData);
                            }
                        }else {
                            // On later pages, the signed-in user's new row goes to the front of a
                            // non-empty list, and the index is rebuilt because every row shifts.
                            // Into an empty list, or for any other uid, the row is appended and
                            // the index is left alone, since no position moves.
                            if (allData.size() > 0 && info_item.optInt("uid") == BaseApp.userBaseInfos.uid) {
                                 allData.add(0, dataItem);
                                 putAllID(allData);
                            }else{
                                 allData.add(dataItem);
                            }
                        }
                    }
                }
                return allData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allData;
    }

    /**
     * Chosen by overload resolution when the argument's static type is ArrayList. It adds each
     * row's uid string and index to IDtabel without clearing it, so callers create a new table
     * first; a duplicate uid keeps its later index.
     */
    private void putAllID(ArrayList<NumyphOrMangodInfo> allData) {
        try {
            int i = 0;
            while (i < allData.size()) {
                NumyphOrMangodInfo rowsData = allData.get(i);
                String rowID = new StringBuilder(String.valueOf(rowsData.uid))
                        .toString();
                IDtabel.put(rowID, i);
                i++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same indexing for arguments typed as List; for example, a list holding uid 3 then uid 9
     * yields "3" mapped to 0 and "9" mapped to 1.
     */
    private void putAllID(List<NumyphOrMangodInfo> allData) {
        try {
            int i = 0;
            while (i < allData.size()) {
                NumyphOrMangodInfo rowsData = allData.get(i);
                String rowID = new StringBuilder(String.valueOf(rowsData.uid))
                        .toString();
                IDtabel.put(rowID, i);
                i++;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the indexed position of the uid string, or -1 when it is absent. It reads whatever
     * table the most recent parse call left, so the answer has meaning only after one.
     */
    public int getDataTable(String key) {
        if (IDtabel.get(key) == null) {
            return -1;
        } else {
            return IDtabel.get(key);
        }
    }

    /**
     * Appends one NymphOrGodThemeData per entry with no uid matching, so parsing the same response
     * twice yields duplicate themes. The url key is stored as themeurl, and the three timestamps
     * are formatted through DateUtil.getTime.
     */
    public List<NymphOrGodThemeData> getNymphThemeResult(
            List<NymphOrGodThemeData> allData, Object jsondata) {
        try {
            IDtabel = new Hashtable<String, Integer>();
            JSONObject obj_all = new JSONObject(jsondata.toString());
            JSONArray array = obj_all.optJSONArray("data");
            if (array != null) {
                for (int j = 0; j < array.length(); j++) {
                    JSONObject info_item = array.getJSONObject(j);
                    NymphOrGodThemeData dataItem = new NymphOrGodThemeData();
                    dataItem.fsid = info_item.optInt("fsid");
                    dataItem.title = info_item.optString("title");
                    dataItem.content = info_item.optString("content");
                    dataItem.img = info_item.optString("img");
                    dataItem.demo = info_item.optString("demo");
                    dataItem.themeurl = info_item.optString("url");
                    dataItem.start_date = DateUtil.getTime(info_item.optInt("start_date"), "");
                    dataItem.end_date = DateUtil.getTime(info_item.optInt("end_date"), "");
                    dataItem.datetime = DateUtil.getTime(info_item.optInt("datetime"));
                    allData.add(dataItem);
                }
                return allData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allData;
    }

    /**
     * 魅力榜解析
     *
     * @param allData
     * @param jsondata
     * @return
     */
    public List<NumyphOrMangodInfo> getGiveMeMarkResult(
            List<NumyphOrMangodInfo> allData, Object jsondata) {
        try {
            IDtabel = new Hashtable<String, Integer>();
            putAllID(allData);
            JSONObject obj_all = new JSONObject(jsondata.toString());
            JSONArray array = obj_all.optJSONArray("data");
            if (array != null) {
                for (int j = 0; j < array.length(); j++) {
                    JSONObject info_item = array.getJSONObject(j);
                    NumyphOrMangodInfo dataItem = new NumyphOrMangodInfo();
                    dataItem.uid = info_item.optInt("uid");
                    dataItem.age = info_item.optInt("age");
                    dataItem.author = info_item.optString("nickname");
                    dataItem.avater = info_item.optString("avatar");
                    dataItem.datetime = DateUtil.getTime(info_item.optInt("datetime"));

                    dataItem.sex = info_item.optInt("sex");

                    // score is read with optInt, so a fractional value such as 8.5 is stored as 8,
                    // whereas the other parsers use optDouble.
                    dataItem.score = info_item.optInt("score");
                    dataItem.referer = info_item.optString("referer");
                    // is_upload为0代表没有图片，为1代表有图片
                    String pic = info_item.optString("pic");
                    // optString returns an empty string for a missing key, so a missing pic and an
                    // empty pic both give 0.
                    if (pic == null || pic.equals("")) {
                        dataItem.is_upload = 0;
                    } else {
                        dataItem.is_upload = 1;
                    }
                    dataItem.fsid = info_item.optInt("fsid");
                    dataItem.thid = info_item.optInt("thid");
                    // grade keeps the grade_score value as text rather than as a number.
                    dataItem.grade = info_item.optString("grade_score");
                    dataItem.pic = info_item.optString("pic");
                    dataItem.city = info_item.optString("city");
                    dataItem.is_grade = info_item.optInt("is_grade");
                    dataItem.number = info_item.optInt("number");
                    dataItem.diff = info_item.optInt("diff");
                    dataItem.top = info_item.optInt("top");
                    dataItem.width = info_item.optInt("width");
                    dataItem.height = info_item.optInt("height");
                    dataItem.is_share = info_item.optInt("is_share");
                    dataItem.min_pic = info_item.optString("min_pic");
                    dataItem.min_width = info_item.optInt("min_width");
                    dataItem.min_height = info_item.optInt("min_height");
                    dataItem.grade_datetime = DateUtil.getTime(info_item.optInt("grade_datetime"));
                    // Rows already in the list are replaced in place, and others are appended.
                    // Appended rows are not indexed, so a uid repeated within this response is
                    // appended twice.
                    int pos = getDataTable(new StringBuilder(String.valueOf(info_item.optInt("uid")))
                            .toString());
                    if (pos != -1) {
                        allData.set(pos, dataItem);
                    } else {
                        allData.add(dataItem);
                    }
                }
                return allData;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allData;
    }

    /**
     * 用户名搜索接口解析
     *
     * @param allData
     * @param jsondata
     * @return
     */
    public List<NumyphOrMangodInfo> getGodNmaeSearchResult(
            List<NumyphOrMangodInfo> allData, Object jsondata) {
        // items collects only this response's entries, in response order, and is what the method
        // returns. allData is still merged as a side effect, so both the caller's full list and
        // the search result update. After a failure, items holds the entries parsed before it.
        List<NumyphOrMangodInfo> items = new ArrayList<NumyphOrMangodInfo>();
        try {
            IDtabel = new Hashtable<String, Integer>();
            putAllID(allData);
            JSONObject obj_all = new JSONObject(jsondata.toString());
            JSONArray array = obj_all.optJSONArray("data");
            if (array != null) {
                for (int j = 0; j < array.length(); j++) {
                    JSONObject info_item = array.getJSONObject(j);
                    NumyphOrMangodInfo dataItem = new NumyphOrMangodInfo();
                    dataItem.age = info_item.optInt("age");
                    dataItem.author = info_item.optString("nickname");
                    dataItem.avater = info_item.optString("avatar");
                    dataItem.city = info_item.optString("city");
                    dataItem.datetime = DateUtil.getTime(info_item.optInt("datetime"));
                    dataItem.diff = info_item.optInt("diff");
                    dataItem.is_grade = info_item.optInt("is_grade");
                    dataItem.number = info_item.optInt("number");
                    dataItem.pic = info_item.optString("pic");
                    dataItem.score = info_item.optDouble("score");
                    dataItem.sort = info_item.optInt("sort");
                    dataItem.thid = info_item.optInt("thid");
                    dataItem.top = info_item.optInt("top");
                    dataItem.uid = info_item.optInt("uid");
                    dataItem.imagew = info_item.optInt("width");
                    dataItem.imageh = info_item.optInt("height");
                    dataItem.is_share = info_item.optInt("is_share");
                    dataItem.min_pic = info_item.optString("min_pic");
                    dataItem.min_width = info_item.optInt("min_width");
                    dataItem.min_height = info_item.optInt("min_height");
                    // The same object goes into both items and allData, so a later change to that
                    // row shows in both.
                    items.add(dataItem);
                    int pos = getDataTable(new StringBuilder(String.valueOf(info_item.optInt("uid")))
                            .toString());
                    if (pos != -1) {
                        allData.set(pos, dataItem);
                    } else {
                        allData.add(dataItem);
                    }
                }
                return items;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * 取得返回一张图片数据接口
     */
    public NumyphOrMangodInfo getBigImageOneData(Object jsondata) {
        // A new object is returned even when data is absent or unparsable, so callers get default
        // field values rather than null.
        NumyphOrMangodInfo dataItem = new NumyphOrMangodInfo();
        try {
            JSONObject obj_all = new JSONObject(jsondata.toString());
            JSONArray array = obj_all.optJSONArray("data");
            if (array != null) {
                // Every entry writes into the same object and overwrites all of these fields, so
                // after the loop it holds the last entry's values; a one-element array gives that
                // element.
                for (int j = 0; j < array.length(); j++) {
                    JSONObject info_item = array.getJSONObject(j);
                    dataItem.age = info_item.optInt("age");
                    dataItem.author = info_item.optString("nickname");
                    dataItem.avater = info_item.optString("avatar");
                    dataItem.city = info_item.optString("city");
                    dataItem.datetime = DateUtil.getTime(info_item.optInt("datetime"));
                    String sort = new StringBuilder(String.valueOf(info_item.optInt("sort"))).toString();
                    dataItem.diff = info_item.optInt("diff");
                    dataItem.is_grade = info_item.optInt("is_grade");
                    dataItem.number = info_item.optInt("number");
                    dataItem.pic = info_item.optString("pic");
                    dataItem.score = info_item.optDouble("score");
                    dataItem.sort = info_item.optInt("sort");
                    dataItem.thid = info_item.optInt("thid");
                    dataItem.top = info_item.optInt("top");
                    dataItem.uid = info_item.optInt("uid");
                    dataItem.imageh = info_item.optInt("height");
                    dataItem.imagew = info_item.optInt("width");
                    dataItem.is_share = info_item.optInt("is_share");
                    dataItem.fsid = info_item.optInt("fsid");
                }
                return dataItem;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataItem;
    }
}

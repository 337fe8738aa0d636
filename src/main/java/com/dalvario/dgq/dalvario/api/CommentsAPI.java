/*
 * Parses comment-thread responses into CommentsData rows, a CommentsHead for the thread itself,
 * and like counts. getData merges each page into the caller's list. On the first page it also pins
 * the "sort" entry at the top and saves the "mysort" entry in mySortData. getNewRow and
 * getNewRowAnonymity build a row for a reply just sent, taking identity fields from
 * BaseApp.userBaseInfos and ids from the server reply. Most parse failures are printed and leave
 * partly filled or default objects.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.base.BaseApp;
import com.dalvario.dgq.dbmanager.UserBaseInfos;
import com.dalvario.dgq.entity.CommentsData;
import com.dalvario.dgq.entity.CommentsHead;
import com.dalvario.dgq.entity.GoodImageCountInfo;
import com.dalvario.dgq.entity.GoodInfo;
import com.dalvario.dgq.util.DateUtil;
import com.dalvario.dgq.util.SharePreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsAPI {
	
	/**
	 * Set only while getData handles a first page, that is, when the list passed in was empty.
	 */
	public CommentsData mySortData;
	
	/**
	 * Mutates and returns allData. A row whose sort value already occurs in the list replaces that
	 * row instead of being appended; for example, with rows sorted 5 and 7, an incoming sort 7
	 * overwrites index 1. A parse error midway keeps the rows merged before it.
	 */
	public  List<CommentsData> getData(List<CommentsData> allData,Object object){
		try {
			JSONObject jsonObject = new JSONObject(object.toString());
			// The list is empty only on the first load, so the pinned entry and mySortData are
			// read once per list.
			if(allData.size()==0){ //将热门放到最上面
				JSONObject sortfo_item = jsonObject .optJSONObject("sort");
				if(sortfo_item!=null){
					CommentsData firstitemData=new CommentsData();
					firstitemData.message=sortfo_item.getString("message");
					firstitemData.uid=sortfo_item.getInt("uid");
					firstitemData.author=sortfo_item.getString("author");
					firstitemData.mark=sortfo_item.getInt("mark");
					firstitemData.sort=sortfo_item.getInt("sort");
					firstitemData.tid=sortfo_item.getInt("tid");
					int dt=sortfo_item.getInt("datetime");
					firstitemData.datetime=DateUtil.getTime(dt);
					firstitemData.thid=sortfo_item.getInt("thid");
					firstitemData.avatar=sortfo_item.getString("avatar");
					firstitemData.sex=sortfo_item.getInt("sex");
					firstitemData.feeling=sortfo_item.getString("feeling");
					firstitemData.rank=sortfo_item.getInt("rank");
					// The is_admin flag is taken from the "is_waiter" field.
					firstitemData.is_admin=sortfo_item.optInt("is_waiter");
					allData.add(firstitemData);
				}
				// Runs even when no "sort" object exists.
				mySortData = getMysortData(jsonObject);
			}
			
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			if(jsonArray!=null){
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject info_item = jsonArray.getJSONObject(j);
					CommentsData itemData=new CommentsData();
					itemData.message=info_item.getString("message");
					itemData.uid=info_item.getInt("uid");
					itemData.author=info_item.getString("author");
					itemData.mark=info_item.getInt("mark");
					itemData.sort=info_item.getInt("sort");
					itemData.tid=info_item.getInt("tid");
					int dt=info_item.getInt("datetime");
					itemData.datetime=DateUtil.getTime(dt);
					itemData.pid=info_item.getInt("pid");
					int sort=info_item.getInt("sort");
					itemData.thid=info_item.getInt("thid");
					itemData.avatar=info_item.getString("avatar");
					itemData.sex=info_item.getInt("sex");
					itemData.feeling=info_item.getString("feeling");
					itemData.rank=info_item.getInt("rank");
					itemData.topMark=info_item.getInt("topMark");
					itemData.is_admin=info_item.optInt("is_waiter");
					
					// The pinned first row takes part in this lookup too, so a data entry with the
					// same sort value replaces it.
					int pos=chkThidExists(allData, sort);
					if(pos!=-1)
					{
						allData.set(pos,itemData);
					}
					else
					{
						allData.add(itemData);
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
	 * Returns an empty CommentsData when "mysort" is absent. Errors are swallowed without
	 * printing, so a missing field leaves the later fields at their defaults.
	 */
	public CommentsData getMysortData(JSONObject jsonObject) {
		CommentsData firstitemData=new CommentsData();
		try {
			JSONObject sortfo_item = jsonObject .optJSONObject("mysort");
			if(sortfo_item!=null){
				
				firstitemData.message=sortfo_item.getString("message");
				firstitemData.uid=sortfo_item.getInt("uid");
				firstitemData.author=sortfo_item.getString("author");
				firstitemData.mark=sortfo_item.getInt("mark");
				firstitemData.sort=sortfo_item.getInt("sort");
				firstitemData.tid=sortfo_item.getInt("tid");
				int dt=sortfo_item.getInt("datetime");
				firstitemData.datetime=DateUtil.getTime(dt);
				firstitemData.thid=sortfo_item.getInt("thid");
				firstitemData.avatar=sortfo_item.getString("avatar");
				firstitemData.sex=sortfo_item.getInt("sex");
				firstitemData.feeling=sortfo_item.getString("feeling");
				firstitemData.rank=sortfo_item.getInt("rank");
			}
		} catch (Exception e) {
		}
		return firstitemData;
	}

	/**
	 * Side effect: stores the thread's is_admin value in the preferences under "is_admi".
	 */
	public CommentsHead getHeadMessge(Object object, SharePreferenceUtil sp) {
		CommentsHead headMessge=new CommentsHead();
		try {
			JSONObject jsonObject = new JSONObject(object.toString());
			// If "thread" is missing, this is null and the next access throws. The catch then
			// returns the head with its default values.
			JSONObject threadfo_item = jsonObject .optJSONObject("thread");
			headMessge.author=threadfo_item.optString("author");
			headMessge.avatar=threadfo_item.optString("avatar");
			headMessge.color=threadfo_item.optString("color");
			headMessge.datetime=DateUtil.getTime(threadfo_item.optInt("datetime"));
			headMessge.feeling=threadfo_item.optString("feeling");
			headMessge.good=threadfo_item.optInt("good");
			headMessge.goodstatus=threadfo_item.optInt("goodstatus");
			headMessge.image=threadfo_item.optString("image");
			headMessge.message_long=threadfo_item.optString("message_long");
			List<String> urlList=new ArrayList<String>();
			List<String> maxList=new ArrayList<String>();
			// urlList and imagesMax stay index-aligned: entry j of each comes from the same image
			// object's "min" and "max".
			if(threadfo_item.has("image_list")){
				JSONArray jsonArray3=threadfo_item.optJSONArray("image_list");
				if(jsonArray3!=null)
				{
					for(int j=0;j<jsonArray3.length();j++){
						JSONObject info_item_url = jsonArray3.optJSONObject(j);
						String url=info_item_url.optString("min");
						String maxUrl=info_item_url.optString("max");
						urlList.add(url);
						maxList.add(maxUrl);
					}
				}
			}
			headMessge.images=urlList;
			headMessge.imagesMax=maxList;
			headMessge.posts=threadfo_item.optInt("posts");
			headMessge.sex=threadfo_item.optInt("sex");
			// The only getString call here, so a missing "tag" stops parsing and leaves every
			// later field at its default.
			headMessge.tag=threadfo_item.getString("tag");
			headMessge.thid=threadfo_item.optInt("thid");
			headMessge.tid=threadfo_item.optInt("tid");
			headMessge.towntalk=threadfo_item.optString("towntalk");
			headMessge.uid=threadfo_item.optInt("uid");
			headMessge.tuid=threadfo_item.optInt("tuid");
			headMessge.message=threadfo_item.optString("message");
			headMessge.rank=threadfo_item.optInt("rank");
			headMessge.musicID=threadfo_item.optString("music_url");
			headMessge.musicName=threadfo_item.optString("music_name");
			headMessge.singer=threadfo_item.optString("artist");
			// songPic and image both come from the "image" field.
			headMessge.songPic=threadfo_item.optString("image");
			headMessge.lyric_url=threadfo_item.optString("lyric_url");
			headMessge.posttype=threadfo_item.optInt("type");
			headMessge.is_admin=threadfo_item.optInt("is_admin");
			headMessge.is_waiter=threadfo_item.optInt("is_waiter");
			sp.setValue("is_admi", headMessge.is_admin);
			headMessge.music_listen=threadfo_item.optInt("listen");
			headMessge.topMark=threadfo_item.optInt("topMark");
			headMessge.displays=threadfo_item.optInt("displays");
			headMessge.anonymity_uid=threadfo_item.optInt("anonymity_uid");
			
			// Likers are appended to the head's existing goodInfoList.
			JSONArray jsonArray2 = threadfo_item.optJSONArray("goodlist");
			if(jsonArray2!=null)
			{
				for (int j = 0; j < jsonArray2.length(); j++) {
					JSONObject info_item_good = jsonArray2.optJSONObject(j);
					GoodInfo goodInfo=new GoodInfo();
					goodInfo.setUid(info_item_good.optInt("uid"));
					goodInfo.setAvatar(info_item_good.optString("avatar"));
					goodInfo.setSex(info_item_good.optInt("sex"));
					headMessge.goodInfoList.add(goodInfo);
				}
			}
			// Optional block; the recommend fields stay at their defaults when tid_info is absent.
			JSONObject tid_info = threadfo_item .optJSONObject("tid_info");
			if(tid_info!=null)
			{
				headMessge.recommendTitle=tid_info.optString("title");
				headMessge.recommendIcon=tid_info.optString("icon");
				headMessge.recommendTid=tid_info.optInt("tid");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return headMessge;
	}
	//数据判断
	private int chkThidExists(List<CommentsData> allData,int sort){
		try {
			for(int i=0;i<allData.size();i++)
			{
				CommentsData rowsData=allData.get(i);
				int rowSort=rowsData.sort;
				if(rowSort==sort)
				{
					return i;
				}
			}
			
		} catch (Exception e) {
			
		}
		return -1;
	}
	
	/* 获取回复列表发送成功后,向list中添加新内容 */
	public  CommentsData getNewRow(String msg, Object jsondata,int mark) {
		CommentsData itemData=new CommentsData();
		try {
			UserBaseInfos userInfos = BaseApp.userBaseInfos;
			JSONObject jsonObject = new JSONObject(jsondata.toString())
					.optJSONObject("data");
			itemData.author = userInfos.nickname;
			itemData.uid = userInfos.uid;
			itemData.datetime = DateUtil.getTime(jsonObject
					.optInt("datetime"));
			itemData.sort = jsonObject.optInt("sort");
			itemData.tid = jsonObject.optInt("tid");
			itemData.thid = jsonObject.optInt("thid");
			itemData.pid = jsonObject.optInt("pid");
			itemData.avatar = userInfos.avatar;
			itemData.sex = userInfos.sex;
			itemData.posts = jsonObject.optInt("posts");
			itemData.message = msg;
			itemData.mark = mark;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return itemData;
	}
	
	/* 获取回复列表发送成功后,向list中添加新内容 */
		public  CommentsData getNewRowAnonymity(String msg, Object jsondata,int mark) {
			CommentsData itemData=new CommentsData();
			try {
				UserBaseInfos userInfos = BaseApp.userBaseInfos;
				JSONObject jsonObject = new JSONObject(jsondata.toString())
						.optJSONObject("data");
				itemData.datetime = DateUtil.getTime(jsonObject
						.optInt("datetime"));
				itemData.sort = jsonObject.optInt("sort");
				itemData.tid = jsonObject.optInt("tid");
				itemData.thid = jsonObject.optInt("thid");
				itemData.pid = jsonObject.optInt("pid");
				itemData.sex = userInfos.sex;
				itemData.posts = jsonObject.optInt("posts");
				itemData.message = msg;
				itemData.mark = mark;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return itemData;
		}
		
		/**
		 * Returns {good, goodstatus}; missing fields give 0. Only JSONException is caught, so
		 * other exceptions reach the caller.
		 */
		public int[] getLikeCount(Object jsObject) {
			int[] temp=new int[2];
			try {
				JSONObject jsonObject = new JSONObject(jsObject.toString());
				int good=jsonObject.optInt("good");
				int goodstatus=jsonObject.optInt("goodstatus");
				temp[0]=good;
				temp[1]=goodstatus;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return temp;
		}
	
		/**
		 * Same counts as getLikeCount, plus the likers from "data". The list is set even when it
		 * is empty.
		 */
		public GoodImageCountInfo getGoodImageCount(Object jsObject) {
			GoodImageCountInfo  goodImageCountInfo=new GoodImageCountInfo();
			try {
				JSONObject jsonObject = new JSONObject(jsObject.toString());
				goodImageCountInfo.setGood(jsonObject.optInt("good"));
				goodImageCountInfo.setGoodstatus(jsonObject.optInt("goodstatus"));
				JSONArray jsonArray2 = jsonObject.optJSONArray("data");
				List<GoodInfo> goodInfoList=new ArrayList<GoodInfo>();
				if(jsonArray2!=null)
				{
					for (int j = 0; j < jsonArray2.length(); j++) {
						JSONObject info_item_good = jsonArray2.optJSONObject(j);
						GoodInfo goodInfo=new GoodInfo();
						goodInfo.setUid(info_item_good.optInt("uid"));
						goodInfo.setAvatar(info_item_good.optString("avatar"));
						goodInfo.setSex(info_item_good.optInt("sex"));
						goodInfoList.add(goodInfo);
					}
				}
				goodImageCountInfo.setGoodInfoList(goodInfoList);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return goodImageCountInfo;
		}
}

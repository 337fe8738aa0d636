/*
 * Merges system and sign-in message JSON into a caller-owned list of SystemMessage objects in
 * place, replacing entries whose id is already present and appending the rest. Each public method
 * rebuilds the shared IDtabel from the list through putAllID, then parses the items and looks each
 * id up with getDataTable. The methods differ in the array they read ("data" or "head"), the id
 * key ("snid" or "aid") and how "url" is mapped.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.util.DateUtil;

import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SystemMessageAPI
{
  // 反差表
  private Hashtable<String, Integer> IDtabel;

  // 系统消息结果
  public List<SystemMessage> getSysMessResult(List<SystemMessage> allData, Object jsondata)
  {
    // Maps each id, as a decimal string, to its index in the list; it is replaced at the start of
    // every call.
    IDtabel = new Hashtable<String, Integer>();
    // The table is filled before parsing, so items appended during this call are not indexed: two
    // items with the same snid in one response are both appended.
    putAllID(allData);
    try
    {
      JSONObject jsonob = new JSONObject(jsondata.toString());
      // data
      JSONArray jsonArray = jsonob.optJSONArray("data");
      if (jsonArray != null)
      {
        for (int j = 0; j < jsonArray.length(); j++)
        {
          JSONObject info_item = jsonArray.getJSONObject(j);
          SystemMessage rowsData = new SystemMessage();

          rowsData.datetime = DateUtil.getTime(info_item.optInt("datetime"));
          rowsData.image = info_item.optString("image");
          rowsData.message = info_item.optString("message");

          int sid = info_item.optInt("snid");
          rowsData.snid = info_item.optInt("snid");
          rowsData.title = info_item.optString("title");
          int type = info_item.optInt("type");
          rowsData.type = type;
          // For type 2 "url" stays text; for 4 and 6 it is parsed as an int into tid, and for 5
          // and 8 into thid (0 if it is not numeric). Any other type leaves all three fields at
          // their defaults.
          switch (type)
          {
          case 2:
            rowsData.url = info_item.optString("url");
            break;
          case 6:
          case 4:
            rowsData.tid = info_item.optInt("url");
            break;
          case 5:
          case 8:
            rowsData.thid = info_item.optInt("url");
            break;
          }
          rowsData.type_title = info_item.optString("type_title");

          // A match overwrites the old entry in place: a list holding snids 7 and 9, merged with a
          // response of 9 and 12, becomes 7, the new 9, then 12.
          int pos = getDataTable(sid);
          if (pos != -1)
          {
            allData.set(pos, rowsData);
          }
          else
          {
            allData.add(rowsData);
          }
        }
      }
    }
    catch (Exception e)
    {
      // A parse failure stops the loop but keeps the items already merged.
      e.printStackTrace();
    }
    return allData;
  }

  // 系统消息 循环赋值到反差表
  private void putAllID(List<SystemMessage> FaceVoList)
  {
    try
    {
      for (int i = 0; i < FaceVoList.size(); i++)
      {
        SystemMessage rowsData = FaceVoList.get(i);

        String rowID = rowsData.snid + "";
        // If a snid appears twice in the list, the later index wins.
        IDtabel.put(rowID, i);
      }
    }
    catch (Exception e)
    {
    }
  }

  public int getDataTable(int key)
  {
    // Returns -1 for an unknown id; the int is turned into a string to match the keys stored by
    // putAllID.
    return IDtabel.get(String.valueOf(key)) == null ? -1 : IDtabel.get(String.valueOf(key));
  }

  // 签到消息结果
  public List<SystemMessage> getSignPicsResult(List<SystemMessage> allData, Object jsondata)
  {
    IDtabel = new Hashtable<String, Integer>();
    putAllID(allData);
    try
    {
      JSONObject jsonob = new JSONObject(jsondata.toString());
      // data
      JSONArray jsonArray = jsonob.optJSONArray("data");
      if (jsonArray != null)
      {
        for (int j = 0; j < jsonArray.length(); j++)
        {
          JSONObject info_item = jsonArray.getJSONObject(j);
          SystemMessage rowsData = new SystemMessage();
          rowsData.datetime = DateUtil.getTime(info_item.optInt("datetime"));
          rowsData.image = info_item.optString("image");
          rowsData.message = info_item.optString("message");
          // Sign-in items use "aid" as their id and keep "url" as text for every type.
          int sid = info_item.optInt("aid");
          rowsData.snid = info_item.optInt("aid");
          rowsData.title = info_item.optString("title");
          rowsData.type = info_item.optInt("type");
          rowsData.type_title = info_item.optString("type_title");
          rowsData.url = info_item.optString("url");
          int pos = getDataTable(sid);
          if (pos != -1)
          {
            allData.set(pos, rowsData);
          }
          else
          {
            allData.add(rowsData);
          }
        }
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return allData;
  }

  // 签到消息结果
  public List<SystemMessage> getSignPicsHeadResult(List<SystemMessage> allData, Object jsondata)
  {
    IDtabel = new Hashtable<String, Integer>();
    putAllID(allData);
    try
    {
      JSONObject jsonob = new JSONObject(jsondata.toString());
      // head
      JSONArray jsonArray = jsonob.optJSONArray("head");

      // This is the same merge over the "head" array; without that array the list is returned
      // unchanged.
      if (jsonArray != null)
      {
        for (int j = 0; j < jsonArray.length(); j++)
        {
          JSONObject info_item = jsonArray.getJSONObject(j);
          SystemMessage rowsData = new SystemMessage();
          rowsData.datetime = DateUtil.getTime(info_item.optInt("datetime"));
          rowsData.image = info_item.optString("image");
          rowsData.message = info_item.optString("message");
          int sid = info_item.optInt("aid");
          rowsData.snid = info_item.optInt("aid");
          rowsData.title = info_item.optString("title");
          rowsData.type = info_item.optInt("type");
          rowsData.type_title = info_item.optString("type_title");
          rowsData.url = info_item.optString("url");
          int pos = getDataTable(sid);
          if (pos != -1)
          {
            allData.set(pos, rowsData);
          }
          else
          {
            allData.add(rowsData);
          }
        }
      }

    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return allData;
  }
}

/*
 * Builds a VersionEntity from the "data" object of a JSON response and returns the entity even
 * when parsing fails.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.VersionEntity;

import org.json.JSONObject;

public class VersionAPI
{
	public VersionEntity getVersion(Object jsondata)
	{
		VersionEntity vEntity = new VersionEntity();
		try
		{
			JSONObject jsonob = new JSONObject(jsondata.toString());
			// Without a "data" object this is null, so the next call throws and an unfilled entity
			// is returned.
			JSONObject jsonob2 = jsonob.optJSONObject("data");
			vEntity.setContent(jsonob2.optString("content"));
			vEntity.setMsg(jsonob2.optString("Msg"));
			vEntity.setEnforce(jsonob2.optInt("enforce"));
			vEntity.setLogin(jsonob2.optInt("login"));
			vEntity.setUrl(jsonob2.optString("url"));
			vEntity.setVersion(jsonob2.optString("version"));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return vEntity;
	}
}

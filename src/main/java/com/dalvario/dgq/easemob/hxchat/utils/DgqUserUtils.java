/*
 * JSON conversion helpers for user, share, edit and draft objects, all through one Gson instance
 * that is created on first use. Each pair is symmetric: the to-JSON method serialises the public
 * fields and the matching reader rebuilds the object from a string of that shape.
 */
package com.dalvario.dgq.easemob.hxchat.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalvario.dgq.easemob.hxchat.domain.DgqShareInfo;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.entity.PostGraftData;

import java.util.List;

/**
 * 工具类
 *
 */
public class DgqUserUtils {

    /**
     * Created lazily by getGson and then reused by every conversion, rather than building a new
     * Gson per call.
     */
    static Gson gson = null;

    private static Gson getGson(){
        if (gson ==null){
            gson = new Gson();
        }
        return gson;
    }
    
    
	public static String getJson(DgqUserInfo user) {
		String str= getGson().toJson(user);
		return str;
		
	}

	public static DgqUserInfo getDgqUser(String user) {
		DgqUserInfo str= getGson().fromJson(user,DgqUserInfo.class);
		return str;

	}
	
	public static String getJsonShare(DgqShareInfo ShareInfo) {
		String str= getGson().toJson(ShareInfo);
		return str;

	}

	public static DgqShareInfo getDgqshare(String shareinfo) {
		DgqShareInfo str= getGson().fromJson(shareinfo,DgqShareInfo.class);
		return str;

	}
	public static String getEdJson(List<EditData> user) {
        String str= getGson().toJson(user);
        return str;
        
    }

    public static String setObJson(PostGraftData user) {
        String str= getGson().toJson(user);
        return str;
        
    }
    public static PostGraftData getObJson(String user) {
        PostGraftData str= getGson().fromJson(user,PostGraftData.class);
        return str;
        
    }

    public static List<EditData> getEdInfo(String user) {
		// The anonymous TypeToken subclass keeps the generic element type, so Gson builds EditData
		// objects instead of generic maps.
		java.lang.reflect.Type type = new TypeToken<List<EditData>>(){}.getType();
		List<EditData> textEntities = getGson().fromJson(user, type);
		
		return textEntities;
        
    }

}

/*
 * Parses music responses whose "data" field holds JSON text into a list of MusicInfo entries, a
 * single song's details, or just its music address. All three methods are static and keep no
 * state, and each prints and swallows exceptions. On failure the list parser returns the entries
 * read so far, the detail parser returns null, and the URL reader returns whatever it had
 * assigned.
 */
package com.dalvario.dgq.dalvario.api;

import com.dalvario.dgq.entity.MusicInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MusicAPI {
	public static List<MusicInfo> getXiamiMusicList(Object resultData) {
		List<MusicInfo> mList = new ArrayList<MusicInfo>();
		try {
			String data = new JSONObject(resultData.toString())
					.optString("data");
			// A missing data key makes optString return an empty string, which JSONArray cannot
			// parse, so the empty list is returned.
			JSONArray jsonArray = new JSONArray(data);
			if (jsonArray != null) {
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject info_item = jsonArray.optJSONObject(j);
					MusicInfo mInfo = new MusicInfo();
					mInfo.setSongId(info_item.optString("id"));
					// title 形如 "歌名-歌手"
					String[] songInfo = info_item.optString("title")
							.split("-");
					// "A-B" gives name A and artist B, "A-B-C" drops C, and a title without a dash
					// sets only the name; an empty title gives an empty name.
					if (songInfo.length > 0) {
						mInfo.setSongName(songInfo[0].toString());
						if (songInfo.length > 1) {
							mInfo.setArtistName(songInfo[1].toString());
						}
					}
					mList.add(mInfo);
				}
				return mList;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mList;
	}

	public static MusicInfo getXiamiMusicDetail(Object resultData) {
		MusicInfo mInfo = null;
		try {
			String data = new JSONObject(resultData.toString())
					.optString("data");
			if (data == null) {
				return null;
			}
			JSONObject jsonObject = new JSONObject(data);
			String musicUrl = jsonObject.optString("music");
			// A missing, empty or literal "null" music value means there is no playable song, so
			// null is returned instead of a partly filled MusicInfo.
			if (musicUrl == null || musicUrl.equals("")
					|| musicUrl.equalsIgnoreCase("null")) {
				return null;
			}
			mInfo = new MusicInfo();
			mInfo.setSongName(jsonObject.optString("title"));
			mInfo.setSongLink(musicUrl);
			mInfo.setSongId(jsonObject.optString("music_id"));
			mInfo.setAlbum_pic(jsonObject.optString("album_pic"));
			mInfo.setLyric(jsonObject.optString("lyric"));
			mInfo.setArtistName(jsonObject.optString("artist"));
			mInfo.setPic_640(jsonObject.optString("pic"));
		} catch (Exception e) {
			e.printStackTrace();
			mInfo = null;
		}
		return mInfo;
	}

	/**
	 * 获取音乐地址
	 */
	public static String getMusicURL(Object resultData) {
		String url = null;
		// Null or empty input skips parsing and returns null; if data parses but has no music key,
		// optString returns an empty string instead.
		if (resultData!=null&&!resultData.equals("")) {
			try {
				String data = new JSONObject(resultData.toString())
						.optString("data");
				JSONObject jsonObject = new JSONObject(data);
				url = jsonObject.optString("music");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return url;
	}
}

/*
 * Turns the fetched song link into a MusicInfo and starts playback. Song id, name, artist, cover,
 * lyric and thid come from mThHead, the status is playing, and the link comes from
 * MusicAPI.getMusicURL(resultData). The info is sent as what 0 to the Handler stored under
 * "musicPlayerHandler" in the app's data table. It is then stored under "musicInfo" so it can be
 * read later.
 */
package com.dalvario.dgq.Comments.view;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.dalvario.api.MusicAPI;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.httpclient.HttpPostListener;

/**
 * Hands the song's address, once fetched, to the player (BaseApp data table musicPlayerHandler, what=0)
 */
public class MusicListenCallback implements HttpPostListener {

    private final CommentsActivity activity;

    public MusicListenCallback(CommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnHttpExecResult(int status, String resultMsg, Object resultData) {
        MusicInfo info = new MusicInfo();
        // songId is filled from mThHead.musicURL, and the playable link is set separately from the
        // reply below.
        info.setSongId(activity.mThHead.musicURL);
        info.setSongName(activity.mThHead.musicInfo.musicName);
        info.setArtistName(activity.mThHead.musicInfo.artist);
        // The same header image fills both album_pic and pic_640.
        info.setAlbum_pic(activity.mThHead.images.image);
        info.setPic_640(activity.mThHead.images.image);
        info.setLyric(activity.mThHead.lyric_url);
        info.setPlayThid(activity.mThHead.thid);
        info.setMusicPlayerStatus(MusicPlayerStatus.playing);
        info.setSongLink(MusicAPI.getMusicURL(resultData));
        // When nothing is stored under that key, no message is sent, but "musicInfo" is still
        // saved afterwards. A stored object that is not a Handler would fail at the cast.
        Object handler = activity.app.getDataTable("musicPlayerHandler", false);
        if (handler != null) {
            Message msg = new Message();
            msg.what = 0;
            msg.obj = info;
            ((Handler) handler).sendMessage(msg);
        }
        activity.app.setDataTable("musicInfo", info);
    }

    @Override
    public void OnHttpError(int status, String resultMsg, Object resultData) {
        activity.showShortToast(resultMsg);
    }
}

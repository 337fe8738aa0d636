/*
 * Holds one post as a flat set of public fields that callers read and assign directly. The class
 * has no logic or validation of its own. Besides the post itself, it carries its author, images,
 * music, likers, topic and town-talk data. It also has fields for other feed entries, such as app
 * downloads and activities. Object and list fields start as empty instances, so they are non-null
 * until a caller assigns null.
 */
package com.dalvario.dgq.postList.model;

import com.dalvario.dgq.entity.Content;
import com.dalvario.dgq.entity.GoodInfo;
import com.dalvario.dgq.entity.JjbMusicInfo;
import com.dalvario.dgq.entity.JjbTopicEntity;
import com.dalvario.dgq.entity.PostImages;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子数据模型
 */
public class JjbPostDetail {
    public int adddate;
    public int lastpostAt;
    public int status;
    public String city;
    public int type;
    public int id;
    public int uid;
    /**
     * Created eagerly, like the other nested objects below, so code can read fields of users on a
     * fresh instance without a null check.
     */
    public UidInfo users = new UidInfo();
    public PostImages images = new PostImages();
    public String title;
    public String day;
    public String textMessage;
    public String longMessage;
    public int thid;
    public int musicChcek;
    public int updateTime;
    public int number;
    public int tid;
    public int isHide;
    public int isSearch;
    public String author;
    public String icon;
    public String url;
    public int threadDisplays;
    public String imagesSize;
    public String desc;
    public int posts;
    public int isEssence;
    public int isTop;
    public int isFollow;
    public int topTime;
    public int essenceTime;
    public int hotDatetime;
    public List<UidInfo> goodUidAvatar = new ArrayList<>();
    public JjbMusicInfo musicInfo = new JjbMusicInfo();
    public List<GoodInfo> goodInfoList = new ArrayList<>();
    /**
     * Starts at stop rather than null, so a newly built post reads as not playing.
     */
    public MusicPlayerStatus musicPlayerStatus = MusicPlayerStatus.stop;
    public Content content = new Content();
    public int data;
    public int feeds_top;
    public int goodstatus;
    public String download_url;
    public String max_version;
    public String min_version;
    public String appPackage;
    public int app_file_size;
    public int update_time;
    public int start_date;
    public int end_date;
    public int position;
    public int is_activity;
    public int position_type;
    public int good;
    public int daily_share_status;
    public int daily_share_endtime;
    public String app_key;
    public int showType;
    public List<JjbTopicEntity> topicRecommend = new ArrayList<>();
    public int posttype;
    public String url_web;

    public int act_id;
    public int adid;
    public String image;
    public int picNumber;

    public JjbTolkInfo towntalkInfo = new JjbTolkInfo();
    public JjbTopicEntity topicentity = new JjbTopicEntity();
    public JjbTolkInfo recomTowntalkInfo = new JjbTolkInfo();

    /**
     * The empty public constructor keeps the no-argument form available; every field keeps the
     * default given at its declaration.
     */
    public JjbPostDetail() {

    }
}

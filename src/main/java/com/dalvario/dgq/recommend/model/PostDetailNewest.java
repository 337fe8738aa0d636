/*
 * Describes one post with its own nested bean classes for town-talk, user, images, image sizes,
 * likers and music, instead of the entity types JjbPostDetail uses. All members are public and
 * mutable, and the class has no behaviour. Nested bean fields and the two lists start as empty
 * instances. image_list inside ImagesBean and recomTowntalkInfo start as null.
 */
package com.dalvario.dgq.recommend.model;

import com.dalvario.dgq.entity.enums.MusicPlayerStatus;

import java.util.ArrayList;
import java.util.List;

public class PostDetailNewest {

    public int adddate;
    public int lastpostAt;
    public int status;
    public TowntalkInfoBean towntalkInfo = new TowntalkInfoBean();
    /**
     * Typed as Object and not initialised, so readers must check for null and cast before use.
     */
    public Object recomTowntalkInfo;
    public UsersBean users = new UsersBean();
    public String city;
    public int type;
    public ImagesBean images = new ImagesBean();
    public int uid;
    public String textMessage;
    public String longMessage;
    public int thid;
    public int musicChcek;
    public int updateTime;
    public int tid;
    public int isHide;
    public int isSearch;
    public String author;
    public int threadDisplays;
    public String imagesSize;
    public int posts;
    public int isEssence;
    public int isTop;
    public int isFollow;
    public int topTime;
    public int essenceTime;
    public int hotDatetime;
    public int good;
    public int goodstatus;
    public int picNumber;
    public List<ThreadImagesSizeBean> threadImagesSize = new ArrayList<>();
    public List<GoodUidAvatarBean> goodUidAvatar = new ArrayList<>();
    public MusicInfoBean musicInfo = new MusicInfoBean();
    public int displays;
    /**
     * Starts at stop, as in JjbPostDetail, so a new post reads as not playing.
     */
    public MusicPlayerStatus musicPlayerStatus = MusicPlayerStatus.stop;

    /**
     * The nested beans are static, so they carry no reference to an outer post and can be created
     * on their own.
     */
    public static class TowntalkInfoBean {

        public int tid;
        public String fullIcon;
        public int isOwner;
        public String desc;
        public String towntalk;
        /**
         * tuid is a String here, while JjbTolkInfo holds the same name as an int.
         */
        public String tuid;
        public int Ttype;
        public int threads;
        public int type;
        public int members;

    }

    public static class UsersBean {

        public int uid;
        public String nickname;
        public String fullAvatar;
        public String icon;
        public int sex;
        public String signature;
        public int rank;
        public String rankName;
        public int topMark;
        public String hometown;
        public int experience;
        public int isWaiter;
        public int age;
    }

    public static class ImagesBean {

        public String image;
        /**
         * Left null, unlike the outer lists, so callers must null-check it before iterating.
         */
        public List<ImageListBean> image_list;

        public static class ImageListBean {

            public String min;
            public String max;
        }
    }

    public static class ThreadImagesSizeBean {

        public int width;
        public int height;
    }

    public static class GoodUidAvatarBean {

        public int uid;
        public int sex;
        public String nickname;
        public String fullAvatar;
        public int isFollow;
        public int rank;
    }

    public static class MusicInfoBean {

        public int uid;
        public String modelType;
        public int thid;
        public int tid;
        public int musicUrl;
        public String musicName;
        public String artist;
        public String pic;
        public String lyricUrl;
        public String albumName;
    }
}

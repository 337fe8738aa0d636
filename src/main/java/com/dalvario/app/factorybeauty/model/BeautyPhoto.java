package com.dalvario.app.factorybeauty.model;

import java.io.Serializable;

/**
 * Serializable so an edited entry can come back through an Intent extra in onActivityResult.
 */
public class BeautyPhoto implements Serializable{
    public String name;//区分条目类型   001 原始加号图片  002 语音 003 后续添加的图片 004 无语音
    public String localPath;
    public String networkPath;
    public int duration;//语音时长
}

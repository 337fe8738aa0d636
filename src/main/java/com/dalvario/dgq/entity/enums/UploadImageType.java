/*
 * Two upload targets, avatar and thread; the trailing comma is allowed.
 */
package com.dalvario.dgq.entity.enums;

public enum UploadImageType{
	avatar,  thread, //上传头像 , 上传发帖图片
}

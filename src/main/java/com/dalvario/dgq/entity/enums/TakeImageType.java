/*
 * Seven constants telling an image pick where its result should return.
 */
package com.dalvario.dgq.entity.enums;

public enum TakeImageType {
	isPost,//从交流返回
	isPostMain,//从tab主页交流点击进入
	replacephoto,//从配置返回
	isphoto,
	bgOutImage, //背景从相册读出
	chatOutputImage,//聊天图片读出
	istopicimage//话题头像
}

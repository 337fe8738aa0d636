/*
 * Serializable options for getting an image, so the object can be passed as an Intent or Bundle
 * extra. By default the result is cropped and shrunk, and the crop is circular rather than full
 * screen.
 */
package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;

import java.io.Serializable;

/**
 * 相机的信息
 * 
 */
public class TakeImageInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public TakeImageType takeImageType;// 获取相機類型：系統相機和自定義相機
	public PhotoOrCamera photoOrCamera;// 获图:相册或者拍照
	public boolean isCut = true;// 是否裁剪
	public boolean isNarrow = true;// 是否要缩小了
	public boolean isfullScreen = false;// 是否裁剪类型,true 全屏裁剪，false圆形裁剪
	public boolean isTutu = false; //true 进入徒徒的文件 
	public String imageOutputPath;// 输出路带径
}

package com.dalvario.dgq.util;

/**
 * Intent添加的key类
 */
public interface ConfigIntentKey {

	/** 图片输出路径 */
	String IMAGE_OUTPUT_PATH = "imageOutputPath";
	/** 图片路径  */
	String IMAGEPATH = "imagePath";
	/** 是否是自己的 */
	String ISMINE = "isMine";
	/** 拍照图片信息 */
	String TAKEIMAGEINFO = "takeimageinfo";
	/** 是否替换照片 */
	String REPLACPHOTO = "replacephoto";
	/** 是否是照片 */
	String ISPHOTO = "isphoto";
	String ISPOST = "ispost";// 是否发表
	/**
	 * The value equals the constant's own name, and both the sender and the reader of the intent
	 * must use this exact text.
	 */
	String FrontCoverActivity = "FrontCoverActivity";// 我的封面
	/** 哪里跳转过来 */
	String FROM_WHERE = "from_where";
}

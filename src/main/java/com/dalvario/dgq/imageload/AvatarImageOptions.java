package com.dalvario.dgq.imageload;

import com.dalvario.dgq.image.ImageOptions;

/**
 * 头像的载入设置: 按性别的默认头像 (同 ImageOptions.forSex)
 */
public class AvatarImageOptions {

	public static ImageOptions forSex(int sex) {
		return ImageOptions.forSex(sex);
	}
}

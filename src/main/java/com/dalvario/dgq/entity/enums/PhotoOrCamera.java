/*
 * Two constants choosing the image source; photo has ordinal 0.
 */
package com.dalvario.dgq.entity.enums;

public enum PhotoOrCamera {
	photo,camera
	//photo 拍照 camera 照相机
}

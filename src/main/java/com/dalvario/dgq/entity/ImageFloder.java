package com.dalvario.dgq.entity;

/**
 * 手机里的一个相册目录
 */
public class ImageFloder {
}

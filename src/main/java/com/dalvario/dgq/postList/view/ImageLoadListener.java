/*
 * Image loader callback for the topic icon. Only a completed load is handled, and its bitmap goes
 * to PostListActivity.blurTopBackground; failed or cancelled loads leave the header background as
 * it was.
 */
package com.dalvario.dgq.postList.view;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 圈子图标载入后, 由它生成头部的模糊背景
 */
public class ImageLoadListener extends SimpleImageLoadingListener {

    private final PostListActivity activity;

    public ImageLoadListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        PostListActivity.blurTopBackground(activity, loadedImage);
    }
}

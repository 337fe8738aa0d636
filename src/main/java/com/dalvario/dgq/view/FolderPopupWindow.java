package com.dalvario.dgq.view;

import android.widget.PopupWindow;

/**
 * 选图片页的相册目录弹窗
 */
public class FolderPopupWindow extends PopupWindow {
}

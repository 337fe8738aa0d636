package com.dalvario.dgq.entity;

/**
 * 照片选择
 * 
 */
public class SelectPictureInfo {
    /**
     * New entries start selected.
     */
    public boolean isSelected = true;//是否选中
    public String url;//路径
}

/*
 * Results that the selfie upload hands back to SelfPhotoActivity.
 */
package com.dalvario.modules.dagongloan.real.view;

/** 手持身份证自拍 */
public interface SelfPhotoView {

    /** 上传成功，带着订单的新状态 */
    void onUploadResult(int status);

    void onUploadError(String info);
}

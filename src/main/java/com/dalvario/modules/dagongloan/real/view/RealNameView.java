/*
 * Callbacks that RealNamePresenter invokes with server results for the face-verification page.
 */
package com.dalvario.modules.dagongloan.real.view;

/** 人脸识别（身份证 + 活体） */
public interface RealNameView {

    /** 提交成功，带着订单的新状态回到审核页 */
    void finishWithStatus(int status);

    void onError(String error);

    /** 已提交过的身份证、人脸照片地址（没有时为空） */
    void processImages(String idCard, String face);
}

/*
 * Groups face-verification data: a uuid, ID-card and portrait images, and liveness outputs. Both
 * inner objects are created with the model, so their fields can be set directly.
 */
package com.dalvario.modules.dagongloan.real.model;

public class FaceModel {
    public String uuid;

    public IdCardInformation idCardInformation = new IdCardInformation();
    /**
     * Inner classes are non-static, so instances belong to a FaceModel.
     */
    public class IdCardInformation {
        public String idCardPositive;                   //身份证正面照片
        public String portraitImg;              //人脸照片
    }

    public LiveInformation liveInformation = new LiveInformation();
    public class LiveInformation {
        public String image_best;               //人脸最优图片
        public String image_env;                //环境图片
        public String delta;            // 用于比对的参数
    }
}

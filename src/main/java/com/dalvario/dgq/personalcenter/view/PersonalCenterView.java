package com.dalvario.dgq.personalcenter.view;

/**
 * 个人中心页: 用户资料载入的结果
 */
public interface PersonalCenterView {
    /** 资料载入成功 (1028 的回复) */
    void onDataLoaded(Object obj);

    /** 载入出错 */
    void onError(String msg);
}

package com.dalvario.dgq.net.api;

/**
 * 用户反馈接口
 */
public class FeedbackApi {
}

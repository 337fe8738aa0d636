package com.dalvario.dgq.entity;

/**
 * One sign-in record; sgin_type is 0 inside range and -1 outside.
 */
public class RegiestrationInfo {
	public int uid;//用户id
	public String nickname;//用户昵称
	public String avatar;//用户头像
    public String desc ;//想对彼此说的话
    public int money ;//签到获得的金币
    public int sgin_type;//是否签到范围内 0：范围内 -1：范围外
    /**
     * The time uses hh:mm format.
     */
    public String addtime;//签到时间 格式hh:mm
    public String sign_number;//点击赞的次数
    public int is_follow;//判断是否关注	1：已关注  0：未关注
}

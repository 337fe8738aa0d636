/*
 * Holds startup settings as public fields: ad and share details, the exchange and five-star
 * switches, and an integral flag. Most strings start empty rather than null, and the int switches
 * default to 0.
 */
package com.dalvario.dgq.entity;

public class BaseDeployInfo {
    public String ad_url="";   // 开机广告的跳转地址
    public int open_ad=0;      // 开机广告1打开,0关闭
    public String jjb_qq_share_url="";
    public String jjb_qq_share_title="";
    public String jjb_qq_share_summary="";
    public String jjb_qq_share_image_url="";
    public int dgq_exchange_mall_old;
    public int dgq_exchange_mall;//积分贡献兑换开关 
	public String ad_img="";// 开机广告图片
	public String frontcover_webview_title_dgq="";   //首页弹框标题
	public String frontcover_webview_url_dgq="";   //首页弹框连接
	public int is_new_year;//考官入口
	public boolean open_integral;// 是否开通了积分系统
	public int dgq_fivestar_key;//五星好评开关 0：关闭 1：开启 ，默认0
	public String dgq_good_job_search="";//五星好评引导层app搜索关键字
}

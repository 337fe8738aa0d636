package com.dalvario.dgq.entity;

/**
 * 话题的埃派派信息
 */
public class TopicDetailAiPaiPai {
    /**埃派派名称*/
    public String title_aipaipai;
    /**埃派派图片1*/
    public String pic1_aipaipai;
    /**埃派派图片2*/
    public String pic2_aipaipai;
    /**埃派派图片3*/
    public String pic3_aipaipai;
    /**埃派派图片4*/
    public String pic4_aipaipai;
    /**埃派派的fsid*/
    public int fsid_aipaipai;
    /**埃派派的性别*/
    public int sex_aipaipai;
}

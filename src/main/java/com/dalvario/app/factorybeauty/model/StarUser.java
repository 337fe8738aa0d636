/*
 * Plain data holder for one contestant's profile: identity, company and hometown as two-level
 * id/name pairs, vote and ranking figures kept as strings, a self-description, a voice clip's
 * cloud URI with its length, a modify limit and picture addresses. picture starts as an empty,
 * mutable list.
 */
package com.dalvario.app.factorybeauty.model;

import java.util.ArrayList;
import java.util.List;

public class StarUser {
    public String userid;
    public String realname;
    public String mobile;
    public int companyarea1;//公司所在地1级id
    public String companyarea1cn;//公司所在地1级名称
    public int companyarea2;//公司所在地2级id
    public String companyarea2cn;//公司所在地2级名称
    public int hometown1;//家乡1级id
    public String hometown1cn;//家乡1级名称
    public int hometown2;//家乡2级id
    public String hometown2cn;//家乡2级名称
    public String createtime;
    public String belletime;
    public String isbelle;
    public String id;
    public String companyname;//公司名称
    public String vote;//获得票数
    public String rankchange;//排名上升下降数
    public String rankyestody;//昨日排名
    public String currentRank;//当前排名
    public String remark;//说说我自己的话
    public String voice;//云端上uri
    public int voicelength;
    public String isdel;//是否删除
    public String modifytime;
    public int modifylimit;//为0时限制修改姓名
    public String modelType;
    public List<String> picture = new ArrayList<>();
}

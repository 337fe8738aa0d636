/*
 * Plain record of one town-talk entry, used by JjbPostDetail for towntalkInfo and
 * recomTowntalkInfo. users starts as an empty UidInfo and every other field keeps its Java
 * default.
 */
package com.dalvario.dgq.postList.model;

import com.dalvario.dgq.entity.UidInfo;

public class JjbTolkInfo {
    public int tid;
    public String fullIcon;
    public int isOwner;
    public String desc;
    public String towntalk;
    public int tuid;
    public int Ttype;
    public int adddate;
    public int threads;
    public int status;
    public UidInfo users = new UidInfo();
    public int mark;

    public int postStatus;
    public String isDisabled;
    public int heatNum;
    public int isTodayHeat;
    public int displays;
    public int companyStatus;
    public int members;
    public int passedTime;

    public int binding;

    public JjbTolkInfo() {

    }
}

/*
 * Public-field record pairing a tid and uid with thread, essence and heat counts; users starts as
 * an empty UidInfo.
 */
package com.dalvario.dgq.postList.model;

import com.dalvario.dgq.entity.UidInfo;

public class Them {
    public int tid;
    public int uid;
    public UidInfo users = new UidInfo();
    public int threadNum;
    public int essenceNum;
    public int heatNum;
    public int threadDelNum;
    public int threadAdminDelNum;
    public int sort;
    public int isFollow;

}

/*
 * Reading post record; every field starts as an empty string, zero or an empty list, so a new
 * instance holds no nulls.
 */
package com.dalvario.app.reading.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * 阅读 帖子属性
 */

public class Read {
    @NonNull
    public String title="";
    public String author="";
    public int posts=0;
    public int thid=0;
    public int tid=0;
    public String hot_time="";
    public List<String> images=new ArrayList<>();
}

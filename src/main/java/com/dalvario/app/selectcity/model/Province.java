/*
 * Province record holding only a numeric id and a name.
 */
package com.dalvario.app.selectcity.model;

/**
 * 省份对象
 */

public class Province {
    public int id;
    public String name;
}

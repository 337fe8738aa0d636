/*
 * Province entry with id, code and name, and a city list that starts empty.
 */
package com.dalvario.modules.dagongloan.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 省份
 */
public class Province  {
    public String id;//唯一识别
    public String code;
    public String name;//名字
    public List<City> citys = new ArrayList<City>();//城市
}

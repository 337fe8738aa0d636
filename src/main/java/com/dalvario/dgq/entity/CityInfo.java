/*
 * Plain holder for a city's name, code and sort string.
 */
package com.dalvario.dgq.entity;

public class CityInfo {
   public String name;
   public String code;
   public String sort;

}

/*
 * County record holding an id, a name and a city_id.
 */
package com.dalvario.app.selectcity.model;

public class County {
    public int city_id;
    public int id;
    public String name;
}

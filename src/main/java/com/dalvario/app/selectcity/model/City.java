/*
 * City record holding an id, a name and a province_id.
 */
package com.dalvario.app.selectcity.model;

public class City {
    public int id;
    public int province_id;
    public String name;
}

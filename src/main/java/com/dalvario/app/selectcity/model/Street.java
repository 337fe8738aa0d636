/*
 * Street record holding an id, a name and a county_id.
 */
package com.dalvario.app.selectcity.model;

public class Street {
    public int county_id;
    public int id;
    public String name;
}

/*
 * A city as listed under each province; CompanyAddressActivity copies its id and code into the
 * chosen address.
 */
package com.dalvario.modules.dagongloan.model;

/**
 * 城市
 */
public class City {
    public String id;
    public String code;
    public String name;
}

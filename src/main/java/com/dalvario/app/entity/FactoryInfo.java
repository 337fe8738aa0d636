/*
 * Public-field holder for one factory entry: name, CID, address and an integer distance.
 */
package com.dalvario.app.entity;

public class FactoryInfo {
	public String name;
	public String CID;
	public String address;
	public int distance;
}

/*
 * Empty class with no fields or methods.
 */
package com.dalvario.dgq.entity;

public class Entity {

}

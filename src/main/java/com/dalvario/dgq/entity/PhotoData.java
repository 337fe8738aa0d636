/*
 * Holds the photo, large photo and name strings.
 */
package com.dalvario.dgq.entity;

public class PhotoData {
    public String photo;
    public String bigphoto;
    public String name;
}

/*
 * A titled page whose contents the invitation screens render as HTML.
 */
package com.dalvario.app.Hongbao.model;

public class ShareSinglePage {

    public String title;
    public int id;
    public String contents;
}

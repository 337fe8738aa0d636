/*
 * Serializable title and value pair used as one popup choice.
 */
package com.dalvario.modules.dagongloan.model;

import java.io.Serializable;

/**
 * 弹框选择类
 */

public class PopupParams implements Serializable {
    public String title;
    public String value;

}

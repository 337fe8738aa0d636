/*
 * Holds quota-raise state in one shared instance. get() creates it on the first call and returns
 * that same instance afterwards, and its fields are read and replaced through plain getters and
 * setters.
 */
package com.dalvario.modules.dagongloan.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 额度记录类
 */
public class QuotaModel {

    private static QuotaModel quotaModel;
    private boolean upMethod = false;//客服升额
    private int isMention = 0;//提现审核
    private List<String> upMessage = new ArrayList<String>();
    private String message = ""; //通过后的文字提示,前面是否可以提款这边无法判断，如果是无法提款那就会影响最终的结果

    public static QuotaModel get() {
        if (quotaModel == null)
            quotaModel = new QuotaModel();
        return quotaModel;
    }

    public boolean isUpMethod() {
        return upMethod;
    }

    public void setUpMethod(boolean upMethod) {
        this.upMethod = upMethod;
    }

    public List<String> getUpMessage() {
        return upMessage;
    }

    public void setUpMessage(List<String> upMessage) {
        // When a different list is passed, the old list is emptied first, so a list obtained
        // earlier from getUpMessage becomes empty. Passing the current list back in leaves its
        // items intact.
        if (this.upMessage != upMessage)
            this.upMessage.clear();
        this.upMessage = upMessage;
    }

	public int getIsMention() {
		return isMention;
	}

	public void setIsMention(int isMention) {
		this.isMention = isMention;
	}

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

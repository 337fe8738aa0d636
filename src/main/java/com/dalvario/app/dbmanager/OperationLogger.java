/*
 * Singleton that maps the page-level OP_type to OpType and forwards each operation to OpLogger;
 * record is an alias that some callers use under that name.
 */
package com.dalvario.app.dbmanager;

import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.tracking.OpLogger;

/**
 * 页面操作记录（功能编号、名称、说明、操作类型），记到用户操作记录里（输入、滚动记为点击）。
 */
public class OperationLogger {

    private static OperationLogger instance;

    public static synchronized OperationLogger getInstance() {
        if (instance == null) {
            instance = new OperationLogger();
        }
        return instance;
    }

    public void addOperation(String funcCode, String name, String description, OP_type type) {
        // onResume and onPause map to their own OpType; every other OP_type becomes onClick.
        OpType opType = type == OP_type.onResume ? OpType.onResume
                : type == OP_type.onPause ? OpType.onPause : OpType.onClick;
        // Only funcCode and the mapped type reach OpLogger; name and description are not passed
        // on.
        OpLogger.getInstance().log(funcCode, opType);
    }

    /** 同 addOperation（页面的 pageTracker 用这个名字） */
    public void record(String funcCode, String name, String description, OP_type type) {
        addOperation(funcCode, name, description, type);
    }
}

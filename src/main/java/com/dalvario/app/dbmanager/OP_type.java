package com.dalvario.app.dbmanager;

/**
 * 操作类型
 */
public enum OP_type {
    /**
     * Each constant names the kind of user action being logged; renaming one changes its name()
     * string for anything that stores it.
     */
    onResume, onPause,//view的显示和隐藏
     onClick, //点击事件
    onEdit, //edittext输入事件
    onScroll//滚动事件
}

package com.dalvario.dgq.model.parser;

/**
 * 个人中心页的数据载入器 (页面只创建它, 资料由 PersonalCenterPresenter 载入)
 */
public class DataLoader {
}

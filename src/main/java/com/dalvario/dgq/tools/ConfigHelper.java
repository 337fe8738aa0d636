package com.dalvario.dgq.tools;

/**
 * 应用的远程配置开关（记加班首页和加好友页创建它；两页都不读开关）。
 */
public class ConfigHelper {
}

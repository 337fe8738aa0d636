package com.dalvario.dgq.entity.enums;

/**
 * 定位当前模式方向的实体对象<br>
 * <b>说明</b>PULL_FROM_START表示顶部刷新 PULL_FROM_END是底部加载更多
 */
public enum ALVRefreshMode {
	/**只能在顶部下拉*/
	HEAD,
	/**只能在底部上拉*/
	FOOT,
	/**既可以在底部刷新也可以在顶部刷新(顶部刷新的时候请记得关闭底部刷新，否则顶部刷新会失效)*/
	BOTH,
	/**禁用下拉刷新*/
	DISABLE
}

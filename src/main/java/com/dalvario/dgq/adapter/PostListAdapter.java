package com.dalvario.dgq.adapter;

/**
 * 帖子列表页的辅助对象; 页面销毁时 release(). 它自己不持有需要释放的东西.
 */
public class PostListAdapter {

	public void release() {
	}
}

package com.dalvario.dgq.dao;

/**
 * 好友数据 (消息页持有, 目前没有用到的操作)
 */
public interface FriendRepository {
}

package com.dalvario.dgq.dao.impl;

import com.dalvario.dgq.dao.FriendRepository;

/**
 * 好友数据
 */
public class FriendRepositoryImpl implements FriendRepository {
}

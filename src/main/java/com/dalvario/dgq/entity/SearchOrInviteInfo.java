/*
 * Holds one person in the contact, colleague, fellow-townsman and search lists. Besides the
 * profile fields it carries searchAndInviteType, which records which list page produced the item,
 * and searchOrInviteInfoOther, the page-header data, so one type serves every page. All fields are
 * private; ints read 0 and objects null until set.
 */
package com.dalvario.dgq.entity;

import com.dalvario.dgq.entity.enums.SearchAndInviteType;

/**
 * 通讯录、同事、老乡、搜索的好友一项
 */
public class SearchOrInviteInfo {
	private int uid;
	private String nickname;
	private String avatar;
	private int sex;
	private int rank;
	private int age;
	private String feeling;
	private String signature;
	private String relation;
	private int follow;// 关注状态
	/**
	 * Kept as text, so leading zeros and plus signs survive.
	 */
	private String mobile;// 手机号（邀请用）
	private int is_waiter;// 是否店长
	private int tag;// 列表里的位置标识
	/**
	 * Null until set, so code that branches on the source page must handle an item built without
	 * it.
	 */
	private SearchAndInviteType searchAndInviteType;// 来自哪一页
	/**
	 * Also null until set, and stored by reference, so later changes to the passed object show
	 * through this item.
	 */
	private SearchOrInviteInfoOther searchOrInviteInfoOther;// 页头的频道信息

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public void setFeeling(String feeling) {
		this.feeling = feeling;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	public int getFollow() {
		return follow;
	}

	public void setFollow(int follow) {
		this.follow = follow;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public int getIs_waiter() {
		return is_waiter;
	}

	public void setIs_waiter(int is_waiter) {
		this.is_waiter = is_waiter;
	}

	public int getTag() {
		return tag;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public SearchAndInviteType getSearchAndInviteType() {
		return searchAndInviteType;
	}

	public void setSearchAndInviteType(SearchAndInviteType searchAndInviteType) {
		this.searchAndInviteType = searchAndInviteType;
	}

	public SearchOrInviteInfoOther getSearchOrInviteInfoOther() {
		return searchOrInviteInfoOther;
	}

	public void setSearchOrInviteInfoOther(SearchOrInviteInfoOther searchOrInviteInfoOther) {
		this.searchOrInviteInfoOther = searchOrInviteInfoOther;
	}
}

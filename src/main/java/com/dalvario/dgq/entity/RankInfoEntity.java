/*
 * Serializable pair of a rank number and its name.
 */
package com.dalvario.dgq.entity;

import java.io.Serializable;

/**
 * 用户的等级: 等级和等级名
 */
public class RankInfoEntity implements Serializable {
	public int rank;
	public String rankName;
}

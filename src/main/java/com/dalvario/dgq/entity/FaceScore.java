package com.dalvario.dgq.entity;

/**
 * 颜值打分
 * 
 */
public class FaceScore {
}

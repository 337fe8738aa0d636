/*
 * Three player states; the trailing comma after stop is legal Java.
 */
package com.dalvario.dgq.entity.enums;

/**
 * 音乐枚举
 */
public enum MusicPlayerStatus {
	pause, playing, stop,
}

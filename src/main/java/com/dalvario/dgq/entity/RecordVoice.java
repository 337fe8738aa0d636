/*
 * Name and duration of a recorded voice clip.
 */
package com.dalvario.dgq.entity;

public class RecordVoice {
	 public String voicename;
	 public int voicetime;

	}

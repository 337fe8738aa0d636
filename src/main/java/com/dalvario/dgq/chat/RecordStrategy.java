/*
 * Contract for recording audio to a file, reading its level, and playing files back.
 */
package com.dalvario.dgq.chat;

public interface RecordStrategy {
	double getAmplitude();
	void start();//开始录制
	void stop();//停止录制
	void ready();
	void deleteOldFile();//删除文件
	String getFilePath();//获取文件路径
	void playAudio(String filePath);
	void stopAudio();
}

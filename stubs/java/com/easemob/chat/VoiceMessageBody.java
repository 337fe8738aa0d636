// Stand-in for Easemob chat SDK 2.x com.easemob.chat.VoiceMessageBody (the SDK isn't served).
package com.easemob.chat;

import java.io.File;

public class VoiceMessageBody extends FileMessageBody {
	int length;

	public VoiceMessageBody(File voiceFile, int timeLength) {
		super(voiceFile);
		length = timeLength;
	}

	public int getLength() {
		return length;
	}
}

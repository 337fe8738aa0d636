// Stand-in for Easemob chat SDK 2.x com.easemob.chat.ImageMessageBody (the SDK isn't served).
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends FileMessageBody {
	String thumbnailUrl;

	public ImageMessageBody(File imageFile) {
		super(imageFile);
		thumbnailUrl = localUrl;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
}

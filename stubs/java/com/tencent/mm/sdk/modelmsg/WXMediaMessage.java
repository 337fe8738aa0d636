// Stand-in for the old WeChat SDK (libammsdk) com.tencent.mm.sdk.modelmsg.WXMediaMessage (not served).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

	public interface IMediaObject {
	}

	public String title;
	public String description;
	public byte[] thumbData;

	/**
	 * The media object is dropped in this stub, unlike the WeChat SDK, which keeps it in the
	 * message's mediaObject field.
	 */
	public WXMediaMessage(IMediaObject mediaObject) {
	}
}

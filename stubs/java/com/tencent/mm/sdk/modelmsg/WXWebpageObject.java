// Stand-in for the old WeChat SDK (libammsdk) com.tencent.mm.sdk.modelmsg.WXWebpageObject (not served).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}

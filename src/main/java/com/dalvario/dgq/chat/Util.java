/*
 * Packs strings into length-prefixed frames and reads them back from a stream. When the stream
 * ends early, it returns short results instead of throwing.
 */
package com.dalvario.dgq.chat;

import java.io.IOException;
import java.io.InputStream;

/**
 * IM socket frames: a 4-byte big-endian body length, then the body.
 */
public class Util {

	/**
	 * 消息打包: 长度头 + 消息体
	 */
	public static byte[] byteTOobject(String message) {
		// Uses the platform default charset, so the reader must decode with the same one.
		byte[] body = message.getBytes();
		byte[] b = new byte[body.length + 4];
		// The high byte comes first: a 300-byte body gives the header 0, 0, 1, 44.
		b[0] = (byte) (body.length >>> 24);
		b[1] = (byte) (body.length >>> 16);
		b[2] = (byte) (body.length >>> 8);
		b[3] = (byte) body.length;
		System.arraycopy(body, 0, b, 4, body.length);
		return b;
	}

	/**
	 * 读取消息体长度, 连接已断开时返回0
	 */
	public static int getBodyLenth(InputStream in) throws IOException {
		byte[] head = readBytes(in, 4);
		if (head.length < 4) {
			return 0;
		}
		// Each byte is masked with 0xff so negative bytes do not spread sign bits into the result.
		return ((head[0] & 0xff) << 24) | ((head[1] & 0xff) << 16)
				| ((head[2] & 0xff) << 8) | (head[3] & 0xff);
	}

	/**
	 * 读取指定长度的字节, 连接断开时返回已读到的部分
	 */
	public static byte[] readBytes(InputStream in, int length) throws IOException {
		if (length <= 0) {
			return new byte[0];
		}
		byte[] b = new byte[length];
		int read = 0;
		while (read < length) {
			// read may return fewer bytes than asked for, so the loop continues until length bytes
			// arrive or the stream ends.
			int n = in.read(b, read, length - read);
			if (n < 0) {
				byte[] part = new byte[read];
				System.arraycopy(b, 0, part, 0, read);
				return part;
			}
			read += n;
		}
		return b;
	}
}

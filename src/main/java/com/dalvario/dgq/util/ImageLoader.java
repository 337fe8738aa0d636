/*
 * Final holder of a single nested enum with two constants, FIFO and LIFO.
 */
package com.dalvario.dgq.util;

public final class ImageLoader {    //final修饰的类不能被继承，所有的方法都隐示为final方法

	public enum Type {
		FIFO,
		LIFO
	}

}

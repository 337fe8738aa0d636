// Stand-in for ActiveAndroid's com.activeandroid.annotation.Table (ActiveAndroid isn't served).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Names the table of a Model subclass; without it the table is named after the class. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name();

	/** Name of the INTEGER PRIMARY KEY column. */
	String id() default "Id";
}

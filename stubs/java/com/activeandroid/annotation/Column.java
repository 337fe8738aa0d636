// Stand-in for ActiveAndroid's com.activeandroid.annotation.Column (ActiveAndroid isn't served).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field of a Model subclass as a column of its table; without a name the field's name is used. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	/**
	 * Only name: ActiveAndroid's other attributes, such as length, notNull, unique and onDelete,
	 * are absent, so no constraint reaches CREATE TABLE.
	 */
	String name() default "";
}

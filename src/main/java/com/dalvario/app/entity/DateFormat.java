/*
 * Enum with two constants, date and dateTime, and no fields or behaviour of its own.
 */
package com.dalvario.app.entity;

public enum DateFormat {
	date,
	dateTime;

	private DateFormat() {
	}
}

package com.daltavel.advisor.cabsoftware.pojo;

/**
 * A time slot as "HH:mm" text, or "-:-" for no time.
 */
public class TimePickerPojo {

	String time;

	/**
	 * The text is kept as given; nothing checks the HH:mm shape.
	 */
	public TimePickerPojo(String time) {
		super();
		this.time = time;
	}

	public String getTime() {
		return time;
	}
}

package com.daltavel.advisor.cabsoftware.pojo;

/**
 * A booking (trip) type in the search filters: its name and id, "0" for the "All" entry.
 */
public class BokingTypeBookingDetailsModel {

	String bookingTypeName;
	String bookingTypeId;

	/**
	 * Both values are stored as passed, null included; with no setters they never change
	 * afterwards.
	 */
	public BokingTypeBookingDetailsModel(String bookingTypeName, String bookingTypeId) {
		super();
		this.bookingTypeName = bookingTypeName;
		this.bookingTypeId = bookingTypeId;
	}

	public String getBookingTypeName() {
		return bookingTypeName;
	}

	public String getBookingTypeId() {
		return bookingTypeId;
	}
}

package com.daltavel.advisor.cabsoftware.pojo;

/**
 * A trip type offered in the chosen city: its name and id.
 */
public class BookingTypePojo {

	String tripName;
	String tripId;

	/**
	 * Name and id are stored as passed; nothing checks them.
	 */
	public BookingTypePojo(String tripName, String tripId) {
		super();
		this.tripName = tripName;
		this.tripId = tripId;
	}

	public String getTripName() {
		return tripName;
	}

	public String getTripId() {
		return tripId;
	}
}

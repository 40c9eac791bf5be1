package com.daltavel.advisor.cabsoftware.pojo;

/**
 * A booking status in the search filters: its description and code, "0" for the "All" entry.
 */
public class StatusBookingDetailsModel {

	String statusName;
	String statusId;

	/**
	 * Both values are kept as given; "0" marks the "All" entry.
	 */
	public StatusBookingDetailsModel(String statusName, String statusId) {
		super();
		this.statusName = statusName;
		this.statusId = statusId;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getStatusId() {
		return statusId;
	}
}

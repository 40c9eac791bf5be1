package com.daltavel.advisor.cabsoftware.pojo;

/**
 * A vehicle model in the search filters: its name and id, "0" for the "All" entry.
 */
public class VehicleTypeBookingDetailsModel {

	String vehicleName;
	String vehicleId;

	/**
	 * Kept as passed; an id of "0" stands for "All".
	 */
	public VehicleTypeBookingDetailsModel(String vehicleName, String vehicleId) {
		super();
		this.vehicleName = vehicleName;
		this.vehicleId = vehicleId;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public String getVehicleId() {
		return vehicleId;
	}
}

package com.daltavel.advisor.cabsoftware.pojo;

/**
 * A vehicle model offered for the chosen city and trip type: its name and id.
 */
public class VehicalTypePojo {

	String vehicleName;
	String vehicleModelId;

	/**
	 * Both values are stored as passed; the class has no setters.
	 */
	public VehicalTypePojo(String vehicleName, String vehicleModelId) {
		super();
		this.vehicleName = vehicleName;
		this.vehicleModelId = vehicleModelId;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public String getVehicleModelId() {
		return vehicleModelId;
	}
}

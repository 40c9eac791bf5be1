package com.daltavel.advisor.cabsoftware.pojo;

/**
 * A destination city from GetDestinationCity: the same name and id pair as ShowDestinationCityPojo,
 * read under the names the booking form uses.
 */
public class GetDestinationCityPojo extends ShowDestinationCityPojo {

	public GetDestinationCityPojo(String destinationCityName, String destinationCityId) {
		super(destinationCityName, destinationCityId);
	}

	/**
	 * Reads through the superclass getter, so both getter names give the same stored value.
	 */
	public String getDestinationCityName() {
		return getShowDestinationCityName();
	}

	public String getDestinationCityId() {
		return getShowDestinationCityId();
	}
}

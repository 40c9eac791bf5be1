/*
 * Pairs a destination city name with its id as strings. The fields are public, so callers can read
 * or change them directly as well as through the getters and setters, which only pass values
 * through.
 */
package com.daltavel.advisor.cabsoftware.pojo;

public class ShowDestinationCityPojo {
	
	public String showDestinationCityName;
	public String showDestinationCityId;
	
	
	public ShowDestinationCityPojo() {
	}
	/**
	 * Takes the name first, then the id; both are plain strings, so swapped arguments still
	 * compile.
	 */
	public ShowDestinationCityPojo(String showDestinationCityName,
			String showDestinationCityId) {
		super();
		this.showDestinationCityName = showDestinationCityName;
		this.showDestinationCityId = showDestinationCityId;
	}
	public String getShowDestinationCityName() {
		return showDestinationCityName;
	}
	public void setShowDestinationCityName(String showDestinationCityName) {
		this.showDestinationCityName = showDestinationCityName;
	}
	public String getShowDestinationCityId() {
		return showDestinationCityId;
	}
	public void setShowDestinationCityId(String showDestinationCityId) {
		this.showDestinationCityId = showDestinationCityId;
	}
	
	

}

/*
 * Pairs a locality's display name with its id, both kept as strings. The two-argument constructor
 * sets both at once, while the empty one leaves them null for the setters to fill.
 */
package com.daltavel.advisor.cabsoftware.pojo;

public class PickUpAreaPojo {

	String localitiesName;
	String localitiesId;

	public PickUpAreaPojo() {
	}

	public PickUpAreaPojo(String localitiesName, String localitiesId) {
		super();
		this.localitiesName = localitiesName;
		this.localitiesId = localitiesId;
	}

	public String getLocalitiesName() {
		return localitiesName;
	}

	public void setLocalitiesName(String localitiesName) {
		this.localitiesName = localitiesName;
	}

	public String getLocalitiesId() {
		return localitiesId;
	}

	public void setLocalitiesId(String localitiesId) {
		this.localitiesId = localitiesId;
	}

	
	
}

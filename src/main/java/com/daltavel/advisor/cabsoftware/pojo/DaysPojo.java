/*
 * Holds one day count as text, set by the constructor or the setter and read back unchanged.
 */
package com.daltavel.advisor.cabsoftware.pojo;

public class DaysPojo {

	String noOfDays;

	public DaysPojo(String noOfDays) {
		super();
		this.noOfDays = noOfDays;
	}

	public DaysPojo() {
	}

	public String getNoOfDays() {
		return noOfDays;
	}

	public void setNoOfDays(String noOfDays) {
		this.noOfDays = noOfDays;
	}

	
}

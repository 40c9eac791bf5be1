/*
 * Holds a passenger count as a string; the empty constructor leaves it null until setNoOfPassanger
 * fills it.
 */
package com.daltavel.advisor.cabsoftware.pojo;

public class NoPassaneger {

	String noOfPassanger;
	public NoPassaneger() {
		
	}

	public NoPassaneger(String noOfPassanger) {
		super();
		this.noOfPassanger = noOfPassanger;
	}
	

	public String getNoOfPassanger() {
		return noOfPassanger;
	}

	public void setNoOfPassanger(String noOfPassanger) {
		this.noOfPassanger = noOfPassanger;
	}
}

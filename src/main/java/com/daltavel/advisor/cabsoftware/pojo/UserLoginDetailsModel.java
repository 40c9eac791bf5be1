/*
 * Holds one advisor's login details as strings: organisation and advisor ids and names, login id,
 * user type, status, message, reference id and mobile number, plus a booking id set apart from the
 * rest. Values are stored as given; nothing is checked or derived.
 */
package com.daltavel.advisor.cabsoftware.pojo;

public class UserLoginDetailsModel {

	/**
	 * Only the one-argument constructor and setBookingId set this; the ten-argument constructor
	 * leaves it null.
	 */
	private String bookingId;
	private String advisorOrgId;
	private String advisorAdvisorId;
	private String advisorAdvisorName;
	private String advisorOrgName;
	/**
	 * RateCardFragment reads this, together with the org and advisor ids, to build its requests.
	 */
	private String advisorLoginId;
	private String advisorUserType;
	private String advisorstatus;
	private String advisorMessage;
	private String advisorRefId;
	private String mobileNo;

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	/**
	 * Leaves every field null until the setters fill them.
	 */
	public UserLoginDetailsModel() {
	} 

	/**
	 * Sets only bookingId, so every advisor field stays null and getters such as getAdvisorOrgId
	 * return null.
	 */
	public UserLoginDetailsModel(String bookingId) {
		super();
		this.bookingId = bookingId;
	}

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	/**
	 * Takes ten Strings positionally, in the order org id, advisor id, advisor name, org name,
	 * login id, user type, status, message, ref id and mobile number; swapped arguments compile
	 * and land in the wrong fields. bookingId is not set.
	 */
	public UserLoginDetailsModel(String advisorOrgId, String advisorAdvisorId,
			String advisorAdvisorName, String advisorOrgName,
			String advisorLoginId, String advisorUserType, String advisorstatus,
			String advisorMessage, String advisorRefId,String mobileNo) {
		super();
		this.advisorOrgId = advisorOrgId;
		this.advisorAdvisorId = advisorAdvisorId;
		this.advisorAdvisorName = advisorAdvisorName;
		this.advisorOrgName = advisorOrgName;
		this.advisorLoginId = advisorLoginId;
		this.advisorUserType = advisorUserType;
		this.advisorstatus = advisorstatus;
		this.advisorMessage = advisorMessage;
		this.advisorRefId = advisorRefId;
		this.mobileNo = mobileNo;
	}

	public String getAdvisorOrgId() {
		return advisorOrgId;
	}

	public void setAdvisorOrgId(String advisorOrgId) {
		this.advisorOrgId = advisorOrgId;
	}

	public String getAdvisorAdvisorId() {
		return advisorAdvisorId;
	}

	public void setAdvisorAdvisorId(String advisorAdvisorId) {
		this.advisorAdvisorId = advisorAdvisorId;
	}

	public String getAdvisorAdvisorName() {
		return advisorAdvisorName;
	}

	public void setAdvisorAdvisorName(String advisorAdvisorName) {
		this.advisorAdvisorName = advisorAdvisorName;
	}

	public String getAdvisorOrgName() {
		return advisorOrgName;
	}

	public void setAdvisorOrgName(String advisorOrgName) {
		this.advisorOrgName = advisorOrgName;
	}

	public String getAdvisorLoginId() {
		return advisorLoginId;
	}

	public void setAdvisorLoginId(String advisorLoginId) {
		this.advisorLoginId = advisorLoginId;
	}

	public String getAdvisorUserType() {
		return advisorUserType;
	}

	public void setAdvisorUserType(String advisorUserType) {
		this.advisorUserType = advisorUserType;
	}

	public String getAdvisorstatus() {
		return advisorstatus;
	}

	public void setAdvisorstatus(String advisorstatus) {
		this.advisorstatus = advisorstatus;
	}

	public String getAdvisorMessage() {
		return advisorMessage;
	}

	public void setAdvisorMessage(String advisorMessage) {
		this.advisorMessage = advisorMessage;
	}

	public String getAdvisorRefId() {
		return advisorRefId;
	}

	public void setAdvisorRefId(String advisorRefId) {
		this.advisorRefId = advisorRefId;
	}
}

/*
 * Holds one list row as String fields, each with a plain getter and setter. No value is parsed,
 * checked or defaulted, so a field stays null until its setter is called, and a row carries only
 * what its filler set. CustomAdapterRateCard reads srNo, vehicleName, cityName, bookingType and
 * percentage. Because everything is text, amounts, percentages and dates are shown exactly as
 * given. Any code that computes or sorts with them must parse them first.
 */
package com.daltavel.advisor.cabsoftware.pojo;

/**
 * One row of the booking, bill, payment and rate card lists; every value is kept as the text the
 * server sent.
 */
public class ListModel {

	/**
	 * Kept as text, so leading zeros of the account number survive.
	 */
	private String accountNo;
	/**
	 * Text, not a number; summing or comparing amounts needs a parse first, and an unparsable
	 * value only fails at that point.
	 */
	private String amount;
	private String bankName;
	private String billNo;
	private String bookTypeName;
	private String bookingDate;
	/**
	 * Kept apart from bookingIdOriginl and internalBookingId; the class holds all three without
	 * linking them.
	 */
	private String bookingId;
	private String bookingIdOriginl;
	private String bookingType;
	private String cityName;
	/**
	 * One of several date fields, alongside bookingDate, dropDate, invoiceDate, journeyDate and
	 * pickUpDate. None of them is parsed, so each keeps whatever format it was set in.
	 */
	private String date;
	private String dropAddress;
	private String dropAddressLandMark;
	private String dropDate;
	private String dropLocation;
	private String dropTime;
	/**
	 * No format check is made here, unlike Util.isValidEmail; the setter accepts any text.
	 */
	private String emailID;
	private String fullName;
	private String instruction;
	private String internalBookingId;
	private String invoiceDate;
	private String journeyDate;
	/**
	 * Kept as text, so a leading zero or plus sign stays as given.
	 */
	private String mobile;
	private String mode;
	/**
	 * Shown unchanged in the rate card's percentage column; no sign or rounding is added here.
	 */
	private String percentage;
	private String pickUpDate;
	private String pickUpLandmark;
	private String pickUpLocation;
	private String pickUpTime;
	private String pickupAdd;
	private String relaseStatus;
	/**
	 * Serial number as text. The rate card shows it as given, so the numbering comes from whoever
	 * fills the list, not from the row position.
	 */
	private String srNo;
	/**
	 * Free text with no fixed set of values in this class; relaseStatus is kept separately.
	 */
	private String status;
	private String transactionNo;
	private String vehicleName;

	public String getAccountNo() {
		return accountNo;
	}

	/**
	 * Setters store the reference as passed; null is accepted and read back as null.
	 */
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBillNo() {
		return billNo;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public String getBookTypeName() {
		return bookTypeName;
	}

	public void setBookTypeName(String bookTypeName) {
		this.bookTypeName = bookTypeName;
	}

	public String getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getBookingId() {
		return bookingId;
	}

	public void setBookingId(String bookingId) {
		this.bookingId = bookingId;
	}

	public String getBookingIdOriginl() {
		return bookingIdOriginl;
	}

	public void setBookingIdOriginl(String bookingIdOriginl) {
		this.bookingIdOriginl = bookingIdOriginl;
	}

	public String getBookingType() {
		return bookingType;
	}

	public void setBookingType(String bookingType) {
		this.bookingType = bookingType;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDropAddress() {
		return dropAddress;
	}

	public void setDropAddress(String dropAddress) {
		this.dropAddress = dropAddress;
	}

	public String getDropAddressLandMark() {
		return dropAddressLandMark;
	}

	public void setDropAddressLandMark(String dropAddressLandMark) {
		this.dropAddressLandMark = dropAddressLandMark;
	}

	public String getDropDate() {
		return dropDate;
	}

	public void setDropDate(String dropDate) {
		this.dropDate = dropDate;
	}

	public String getDropLocation() {
		return dropLocation;
	}

	public void setDropLocation(String dropLocation) {
		this.dropLocation = dropLocation;
	}

	public String getDropTime() {
		return dropTime;
	}

	public void setDropTime(String dropTime) {
		this.dropTime = dropTime;
	}

	public String getEmailID() {
		return emailID;
	}

	public void setEmailID(String emailID) {
		this.emailID = emailID;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public String getInternalBookingId() {
		return internalBookingId;
	}

	public void setInternalBookingId(String internalBookingId) {
		this.internalBookingId = internalBookingId;
	}

	public String getInvoiceDate() {
		return invoiceDate;
	}

	public void setInvoiceDate(String invoiceDate) {
		this.invoiceDate = invoiceDate;
	}

	public String getJourneyDate() {
		return journeyDate;
	}

	public void setJourneyDate(String journeyDate) {
		this.journeyDate = journeyDate;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}

	public String getPickUpDate() {
		return pickUpDate;
	}

	public void setPickUpDate(String pickUpDate) {
		this.pickUpDate = pickUpDate;
	}

	public String getPickUpLandmark() {
		return pickUpLandmark;
	}

	public void setPickUpLandmark(String pickUpLandmark) {
		this.pickUpLandmark = pickUpLandmark;
	}

	public String getPickUpLocation() {
		return pickUpLocation;
	}

	public void setPickUpLocation(String pickUpLocation) {
		this.pickUpLocation = pickUpLocation;
	}

	public String getPickUpTime() {
		return pickUpTime;
	}

	public void setPickUpTime(String pickUpTime) {
		this.pickUpTime = pickUpTime;
	}

	public String getPickupAdd() {
		return pickupAdd;
	}

	public void setPickupAdd(String pickupAdd) {
		this.pickupAdd = pickupAdd;
	}

	public String getRelaseStatus() {
		return relaseStatus;
	}

	public void setRelaseStatus(String relaseStatus) {
		this.relaseStatus = relaseStatus;
	}

	public String getSrNo() {
		return srNo;
	}

	public void setSrNo(String srNo) {
		this.srNo = srNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTransactionNo() {
		return transactionNo;
	}

	public void setTransactionNo(String transactionNo) {
		this.transactionNo = transactionNo;
	}

	public String getVehicleName() {
		return vehicleName;
	}

	public void setVehicleName(String vehicleName) {
		this.vehicleName = vehicleName;
	}
}

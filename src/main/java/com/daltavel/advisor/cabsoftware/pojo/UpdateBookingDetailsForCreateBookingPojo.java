/*
 * Carries the values of one booking as plain strings: city, trip type and vehicle model ids, the
 * name, mobile number and email, pickup and drop location ids, addresses, landmarks, dates and
 * times, the destination city, the passenger count, payment and advance types, and the id of the
 * booking being updated. Values are stored exactly as given; nothing is parsed, checked or
 * derived.
 */
package com.daltavel.advisor.cabsoftware.pojo;

public class UpdateBookingDetailsForCreateBookingPojo {

	/**
	 * Fields have package access, so other classes in the pojo package can read and write them
	 * without the accessors.
	 */
	String cityId;
	String bookingTypeTripId;
		String vehicleModelId;
		String name;
	    String mobileNo;
    	String emailID;
	    String pickupLocationId;
	    String pickupAdd;
	    String pickupLandmark;
	    /**
	     * Dates and times are separate strings with no format enforced here; each date is paired
	     * with its time only by whoever fills and reads the object.
	     */
	    String pickUpDate;
		String pickUpTime;
		String dropLocationId;
		String dropAdd;
		String dropLandmark;
		String dropDate;
		String dropTime;
		String destinationCityId;
		/**
		 * The passenger count is kept as text, and no numeric check happens here.
		 */
		String noOfPassenger;
		String paymentType;
		String advanceType;
		/**
		 * Set last in the full constructor; with the empty constructor it stays null until
		 * setUpdateBookingId is called.
		 */
		String updateBookingId;
		
		/**
		 * Accessors for updateBookingId and the four fields declared before it sit above the
		 * constructors; the rest follow them.
		 */
		public String getUpdateBookingId() {
			return updateBookingId;
		}

		public void setUpdateBookingId(String updateBookingId) {
			this.updateBookingId = updateBookingId;
		}

		public String getPaymentType() {
			return paymentType;
		}

		public void setPaymentType(String paymentType) {
			this.paymentType = paymentType;
		}

		public String getAdvanceType() {
			return advanceType;
		}

		public void setAdvanceType(String advanceType) {
			this.advanceType = advanceType;
		}

		public String getNoOfPassenger() {
			return noOfPassenger;
		}

		public void setNoOfPassenger(String noOfPassenger) {
			this.noOfPassenger = noOfPassenger;
		}

		public String getDestinationCityId() {
			return destinationCityId;
		}

		public void setDestinationCityId(String destinationCityId) {
			this.destinationCityId = destinationCityId;
		}

		/**
		 * Leaves every field null; callers set only what they need, and getters for unset fields
		 * return null.
		 */
		public UpdateBookingDetailsForCreateBookingPojo() {
		}

		/**
		 * Takes all 21 values positionally, every one a String, so two swapped arguments still
		 * compile and land in the wrong fields. Order: cityId, bookingTypeTripId, vehicleModelId,
		 * name, mobileNo, emailID, then pickup location id, address, landmark, date and time, then
		 * the same five for drop, then destinationCityId, noOfPassenger, paymentType, advanceType
		 * and updateBookingId.
		 */
		public UpdateBookingDetailsForCreateBookingPojo(String cityId,
				String bookingTypeTripId, String vehicleModelId, String name,
				String mobileNo, String emailID, String pickupLocationId,
				String pickupAdd, String pickupLandmark, String pickUpDate,
				String pickUpTime, String dropLocationId, String dropAdd,
				String dropLandmark, String dropDate, String dropTime,String destinationCityId,String noOfPassenger,String paymentType,String advanceType,String updateBookingId) {
			super();
			this.cityId = cityId;
			this.bookingTypeTripId = bookingTypeTripId;
			this.vehicleModelId = vehicleModelId;
			this.name = name;
			this.mobileNo = mobileNo;
			this.emailID = emailID;
			this.pickupLocationId = pickupLocationId;
			this.pickupAdd = pickupAdd;
			this.pickupLandmark = pickupLandmark;
			this.pickUpDate = pickUpDate;
			this.pickUpTime = pickUpTime;
			this.dropLocationId = dropLocationId;
			this.dropAdd = dropAdd;
			this.dropLandmark = dropLandmark;
			this.dropDate = dropDate;
			this.dropTime = dropTime;
			this.destinationCityId=destinationCityId;
			this.noOfPassenger=noOfPassenger;
			this.paymentType=paymentType;
			this.advanceType=advanceType;
			this.updateBookingId=updateBookingId;
		}

		public String getCityId() {
			return cityId;
		}

		public void setCityId(String cityId) {
			this.cityId = cityId;
		}

		public String getBookingTypeTripId() {
			return bookingTypeTripId;
		}

		public void setBookingTypeTripId(String bookingTypeTripId) {
			this.bookingTypeTripId = bookingTypeTripId;
		}

		public String getVehicleModelId() {
			return vehicleModelId;
		}

		public void setVehicleModelId(String vehicleModelId) {
			this.vehicleModelId = vehicleModelId;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getMobileNo() {
			return mobileNo;
		}

		public void setMobileNo(String mobileNo) {
			this.mobileNo = mobileNo;
		}

		public String getEmailID() {
			return emailID;
		}

		public void setEmailID(String emailID) {
			this.emailID = emailID;
		}

		public String getPickupLocationId() {
			return pickupLocationId;
		}

		public void setPickupLocationId(String pickupLocationId) {
			this.pickupLocationId = pickupLocationId;
		}

		public String getPickupAdd() {
			return pickupAdd;
		}

		public void setPickupAdd(String pickupAdd) {
			this.pickupAdd = pickupAdd;
		}

		public String getPickupLandmark() {
			return pickupLandmark;
		}

		public void setPickupLandmark(String pickupLandmark) {
			this.pickupLandmark = pickupLandmark;
		}

		public String getPickUpDate() {
			return pickUpDate;
		}

		public void setPickUpDate(String pickUpDate) {
			this.pickUpDate = pickUpDate;
		}

		public String getPickUpTime() {
			return pickUpTime;
		}

		public void setPickUpTime(String pickUpTime) {
			this.pickUpTime = pickUpTime;
		}

		public String getDropLocationId() {
			return dropLocationId;
		}

		public void setDropLocationId(String dropLocationId) {
			this.dropLocationId = dropLocationId;
		}

		public String getDropAdd() {
			return dropAdd;
		}

		public void setDropAdd(String dropAdd) {
			this.dropAdd = dropAdd;
		}

		public String getDropLandmark() {
			return dropLandmark;
		}

		public void setDropLandmark(String dropLandmark) {
			this.dropLandmark = dropLandmark;
		}

		public String getDropDate() {
			return dropDate;
		}

		public void setDropDate(String dropDate) {
			this.dropDate = dropDate;
		}

		public String getDropTime() {
			return dropTime;
		}

		public void setDropTime(String dropTime) {
			this.dropTime = dropTime;
		}
	
}

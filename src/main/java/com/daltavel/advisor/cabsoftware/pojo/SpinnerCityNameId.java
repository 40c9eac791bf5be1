/*
 * Pairs a city's display name with its id. RateCardFragment shows the names in its spinner and
 * reads the id of the chosen entry. toString returns both fields on one bracketed line.
 */
package com.daltavel.advisor.cabsoftware.pojo;

public class SpinnerCityNameId {
	
	public String cityName;
	public String CityId;
		@Override
	public String toString() {
		return "SpinnerCityNameId [cityName=" + cityName + ", CityId="
				+ CityId + "]";
	}
		/**
		 * Sets only the name; CityId stays null.
		 */
		public SpinnerCityNameId(String cityName) {
			super();
			this.cityName = cityName;
		}
		

		public SpinnerCityNameId() {
		}
		public String getCityName() {
			return cityName;
		}
		public void setCityName(String cityName) {
			this.cityName = cityName;
		}
		public String getCityId() {
			return CityId;
		}
		public void setCityId(String cityId) {
			CityId = cityId;
		}
		public SpinnerCityNameId(String cityName, String cityId) {
			super();
			this.cityName = cityName;
			CityId = cityId;
		}

}

/*
 * Shows an advisor's rate card for a chosen city in two network steps. On creation it reads the
 * org, login and advisor ids from the local database and starts cityNameFragmentAsyc, which posts
 * the org id to the GetCity service and fills the city spinner. Picking a city starts
 * GetRateCardAsy, which posts all four ids to GetRateCard and replaces the list adapter with the
 * parsed rows. Both tasks share one progress dialog and the context field, and spinner positions
 * index straight into cityList.
 */
package com.daltavel.advisor.cabsoftware.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavel.advisor.cabsoftware.R;
import com.daltavel.advisor.cabsoftware.adapter.CustomAdapterRateCard;
import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.pojo.ListModel;
import com.daltavel.advisor.cabsoftware.pojo.SpinnerCityNameId;
import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;
import com.daltavel.advisor.cabsoftware.serviceInvoker.ServiceInvoker;
import com.daltavel.advisor.cabsoftware.utils.Constant;
import com.daltavel.advisor.cabsoftware.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class RateCardFragment extends Fragment{
	
	ListView list;
	/**
	 * Rows of the last rate-card reply; replaced with a fresh list on every reply and left empty
	 * after a failure.
	 */
	public ArrayList<ListModel> customListViewValuesArr;
	CustomAdapterRateCard adapter;
	Spinner citySpinner;
	/**
	 * Rebuilt from each city reply just before the spinner gets its adapter, in the same order, so
	 * spinner position i is cityList.get(i).
	 */
	List<SpinnerCityNameId> cityList;
	
	/**
	 * Created lazily by whichever task starts first and then reused, so both tasks show and
	 * dismiss the same dialog.
	 */
	ProgressDialog progressDialog;
	Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_ratecard, container, false);
	    // The application context outlives the activity, so the tasks can still build toasts and
	    // adapters with it after the fragment leaves its activity.
	    context = getActivity().getApplicationContext();
	 citySpinner = (Spinner) rootView.findViewById(R.id.spinner_cityname);
	 SQLiteDB db = new SQLiteDB(context);
		UserLoginDetailsModel userLoginModel=db.getAdvisorDetails();
		final String orgId = userLoginModel.getAdvisorOrgId();
		final String advisorid = userLoginModel.getAdvisorAdvisorId();
		 final String loginid = userLoginModel.getAdvisorLoginId();
	 list = (ListView) rootView.findViewById(R.id.list1);
	
	 // Only the city list loads here; rate cards load once a city is selected.
	 new cityNameFragmentAsyc().execute(orgId);
	 
	 
	 // Setting a non-empty adapter makes the spinner select position 0 and report it here, so the
	 // first city's rate card loads without user action.
	 citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				((TextView) parent.getChildAt(0))
				.setTextColor(Color.BLACK);
				int selectedposition = citySpinner.getSelectedItemPosition();
				// If the city reply failed, this is the placeholder entry, and its id "0" is sent
				// as the city id.
				SpinnerCityNameId selectedCity = cityList.get(selectedposition);
				String cityId = selectedCity.getCityId();
				
				// Arguments go in the order getRateCardJson takes them: org, login, advisor, city.
				new GetRateCardAsy().execute(orgId,loginid,advisorid,cityId);
				// The task has only started here, so this attaches the adapter from the previous
				// reply (null the first time); GetRateCardAsy replaces it when the new rows
				// arrive.
				list.setAdapter(adapter);
				
			}

		

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
 
return rootView;
	}

	
	/**
	 * Builds the GetCity request body, e.g. "42" becomes {"orgid":"42"}, and returns null if the
	 * put fails. Java keeps this method apart from the field of the same name.
	 */
	public static String citySpinner(String orgid) {

		JSONObject json = new JSONObject();

		try {
			json.put("orgid", orgid);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return json.toString();
	}

	private class cityNameFragmentAsyc extends AsyncTask<String, Void, String> {
        
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog == null) {
				progressDialog = Util.createProgressDialog(getActivity());
				progressDialog.show();
			} else {
				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... urls) {
			String output = null;
			ServiceInvoker invoker = new ServiceInvoker();
			try {
				// Any exception from the call leaves output null, which onPostExecute reports as a
				// slow connection.
				output = invoker
						.sendJson(
								(Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/GetCity"),
								citySpinner(urls[0].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return output;

		}

		@Override
		protected void onPostExecute(String data) {
			// Once the activity is destroyed (a rotation) its windows are gone, and dismissing would
			// throw, so the dialog is dismissed only while the fragment is attached.
			if (isAdded()) progressDialog.dismiss();

			/************ Take the JSON string and parse into JSON Object ************/
			cityList = new ArrayList<SpinnerCityNameId>();
			JSONObject resultObject;

			try {
				// With no reply, the spinner still gets one placeholder entry with id "0", so a
				// selection can be made.
				if(data==null){
					cityList.add(new SpinnerCityNameId("Please Select City","0"));
					Toast.makeText(context, "Internet connection is slow or server is busy ",
							Toast.LENGTH_LONG).show();
				}else {
					resultObject = new JSONObject(data);
					// Cargo is read with getString and parsed again as an array; a missing key or
					// non-array text throws into the catch below.
					JSONArray jsonArray = new JSONArray(resultObject.getString("Cargo"));
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							// Every row is gated on the first row's Status: if it equals 1
							// ignoring case, all rows are added; otherwise none are added and no
							// message shows. A row missing CityName or CityId throws, and the rows
							// added so far are kept.
							if (jsonArray.getJSONObject(0).getString("Status") != null) 
								{
									if(jsonArray.getJSONObject(0).getString("Status")
											.equalsIgnoreCase("1")) {
										 		String cityName = jsonArray.getJSONObject(i).getString("CityName");
												String cityId = jsonArray.getJSONObject(i).getString("CityId");
								                cityList.add(new SpinnerCityNameId(cityName,cityId));
												}
									}
							else {
								Toast.makeText(context, "Internet connection is slow or server is busy ",
										Toast.LENGTH_LONG).show();
							}
						}
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				Toast.makeText(context, "Internet connection is slow or server is busy ",
						Toast.LENGTH_LONG).show();

			}

			List<String> spinnerlist = new ArrayList<String>();
			for (int i = 0; i < cityList.size(); i++) {
				SpinnerCityNameId cityNamepojo = cityList
						.get(i);
				String cityNameDetails = cityNamepojo.getCityName();
				
				spinnerlist.add(cityNameDetails);
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					context,android.R.layout.simple_spinner_item,
							spinnerlist);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			// This call replaces the one above, so dropdown rows use R.layout.spinner_item.
			dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			citySpinner.setAdapter(dataAdapter);

		}
	}


	/**
	 * Builds the GetRateCard request body with keys orgid, loginid, advisorid and cityid, in
	 * argument order; returns null if any put fails.
	 */
	public static String getRateCardJson(String orgid,String loginid,String advisorid,String cityid) {

		JSONObject json = new JSONObject();

		try {
			json.put("orgid", orgid);
			json.put("loginid", loginid);
			json.put("advisorid", advisorid);
			json.put("cityid", cityid);
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return json.toString();
	}

	/**
	 * Fetches the rate card for one city and swaps the list's adapter for one over the parsed
	 * rows.
	 */
	private class GetRateCardAsy extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (progressDialog == null) {
				progressDialog = Util.createProgressDialog(getActivity());
				progressDialog.show();
			} else {
				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... urls) {
			String output = null;
			ServiceInvoker invoker = new ServiceInvoker();
			try {
				// urls holds org, login, advisor and city ids in that order, as passed from
				// onItemSelected; any exception leaves output null.
				output = invoker
						.sendJson(
								(Constant.REQUESTEDURL+"AppsWebServicesAdvisorBookingDetails.asmx/GetRateCard"),
								getRateCardJson(urls[0].toString(),urls[1].toString(),urls[2].toString(),urls[3].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return output;

		}

		@Override
		protected void onPostExecute(String data) {
			if (isAdded()) progressDialog.dismiss();

			/************ Take the JSON string and parse into JSON Object ************/
			customListViewValuesArr = new ArrayList<ListModel>();
			
			JSONObject resultObject;

			try {
				// A null reply gets only the toast, and customListViewValuesArr stays empty.
				if(data==null){
					
					Toast.makeText(context, "Internet connection is slow or server is busy ",
							Toast.LENGTH_LONG).show();
				}else {
					resultObject = new JSONObject(data);
					JSONArray jsonArray = new JSONArray(resultObject.getString("Cargo"));
					
					if (jsonArray != null) {
						for (int i = 0; i < jsonArray.length(); i++) {
							// Row i is kept only when its own Status equals 1 ignoring case; a row
							// missing any read key throws, ending the loop with the rows added so
							// far still shown.
							if (jsonArray.getJSONObject(0).getString("Status") != null) 
								{
									if(jsonArray.getJSONObject(i).getString("Status")
											.equalsIgnoreCase("1")) {
										 ListModel  sched = new ListModel();
									        
											String vehicleName = jsonArray.getJSONObject(i).getString("Vehicle");
											String city = jsonArray.getJSONObject(i).getString("CityName");
											String bookTypeName=jsonArray.getJSONObject(i).getString("BookingType");
											String percentage=jsonArray.getJSONObject(i).getString("Percentage");
											// Serial numbers follow the array index, so a rejected
											// row leaves a gap: if row 1 of rows 0 to 2 fails, the
											// list shows 1 and 3.
											String srNo =""+(i+1);
											  
												sched.setSrNo(srNo);
											     sched.setVehicleName(vehicleName);
											     sched.setCityName(city);
											     sched.setBookingType(bookTypeName);
											     sched.setPercentage(percentage+" %");
											     
											     /******** Take Model Object in ArrayList **********/
											     customListViewValuesArr.add(sched);
		
												}else{
													// One toast per rejected row, so three rejected rows
													// queue three toasts.
													Toast.makeText(context, "No Record Found",
															Toast.LENGTH_LONG).show();
												
												}
									}
							
						}
					}
				}
			} catch (JSONException ex) {
				ex.printStackTrace();
				Toast.makeText(context, "Internet connection is slow or server is busy ",
						Toast.LENGTH_LONG).show();

			}
			/**************** Create Custom Adapter *********/
	        // A new adapter is built on every load, so the list always shows the latest city's
	        // rows, or none after a failure. The reply can arrive after the fragment has left its
	        // activity, when getResources() would throw, so the list is touched only while added.
	        if (isAdded()) {
	        	Resources res =getResources();
	        	adapter = new CustomAdapterRateCard( context, customListViewValuesArr,res );
	        	list.setAdapter( adapter );
	        	adapter.notifyDataSetChanged();
	        }

			

		}
	}

}

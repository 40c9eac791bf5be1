/*
 * Lets the user filter a list of billing bookings and open the details of one of them. When a
 * network is up, onCreateView binds the views and seeds each of the four filter spinners with a
 * single "All" entry. It reads the organisation id from SQLiteDB and starts four lookup tasks that
 * refill those spinners. It then fires one search for today's created-date range. The search task
 * posts the filter fields as JSON and rebuilds the list from the returned rows. Tapping a row
 * stores that row's id in SQLiteDB and opens PersonDetails, passing the row's fields as extras.
 */
package com.daltavel.advisor.cabsoftware.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.daltavel.advisor.cabsoftware.GoogleAnalyticsApp;
import com.daltavel.advisor.cabsoftware.PersonDetails;
import com.daltavel.advisor.cabsoftware.R;
import com.daltavel.advisor.cabsoftware.adapter.CustomAdapterBillingDetails;
import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.pojo.BokingTypeBookingDetailsModel;
import com.daltavel.advisor.cabsoftware.pojo.ListModel;
import com.daltavel.advisor.cabsoftware.pojo.SpinnerCityNameId;
import com.daltavel.advisor.cabsoftware.pojo.StatusBookingDetailsModel;
import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;
import com.daltavel.advisor.cabsoftware.pojo.VehicleTypeBookingDetailsModel;
import com.daltavel.advisor.cabsoftware.serviceInvoker.ServiceInvoker;
import com.daltavel.advisor.cabsoftware.utils.Constant;
import com.daltavel.advisor.cabsoftware.utils.Util;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views, lookup lists and shared dialog are fields because the click listeners and the
 * AsyncTask callbacks read them after onCreateView has returned. Those callbacks run on the main
 * thread.
 */
@SuppressLint("NewApi")
public class BillDetailsFragment extends Fragment{
	View rootView;
	/**
	 * Set to the application context. It is used for Toasts, SQLiteDB and adapters, and it is cast
	 * to GoogleAnalyticsApp, so the application class must be that type or onCreateView throws
	 * ClassCastException.
	 */
	Context context;
	ListView list;
	CustomAdapterBillingDetails adapter;
	/**
	 * Holds the rows of the last completed search, in the same order as the adapter built from it.
	 * The row-click handler therefore maps a list position straight to an element. It stays null
	 * until the first search has finished.
	 */
	public ArrayList<ListModel> customListViewValuesArr;
	ListModel sched;
	
	Button btnToshowSearchBox,btnTosHideSearchBox,btnReset,btnSearch;
	LinearLayout lytSearchPage;
	TextView tvForCreatedDate,tvToCreatedDate,tvFromPickUpDate,tvToPickUpDate;

	EditText edtBookingid,edtEmailid,edtName,edtMobileno;
	

	/**
	 * Shared by onCreateView and datePicker, which each overwrite these with today's date before
	 * using them. mMonth is zero-based, as Calendar returns it.
	 */
	private int mYear, mMonth, mDay;
	/**
	 * A single dialog is created lazily by whichever task's onPreExecute runs first. After that,
	 * every task that shows a dialog reuses it.
	 */
	ProgressDialog progressDialog;
	Spinner spnrVehicleType,spnrBookingType,spnrCity,spnrStatus;
	
	/**
	 * Each list is index-aligned with the adapter of its spinner. Entry 0 is always the "All" item
	 * with id "0". The search handler relies on this when it turns a spinner position into an id
	 * with list.get(position).
	 */
	List<VehicleTypeBookingDetailsModel> vehicleTypeBookingDetailsList;
	List<BokingTypeBookingDetailsModel> bookingTypeList;
	List<StatusBookingDetailsModel> statusList;
	List<SpinnerCityNameId> cityList;
	/**
	 * Replaced with a fresh read from SQLiteDB on every search, so it only holds the advisor
	 * details of the latest search.
	 */
	UserLoginDetailsModel userLoginModel=new UserLoginDetailsModel();

	/**
	 * Returns the inflated layout in both cases. Views are bound, lookups started and listeners
	 * attached only when the connectivity check passes, so an offline start leaves every button
	 * inert.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_billdetails, container, false);
		context = getActivity().getApplicationContext();
		ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The screen-view hit is sent before the connectivity check, so it is recorded on every
		// view creation, including offline ones.
		Tracker t = ((GoogleAnalyticsApp) context).getTracker(
				GoogleAnalyticsApp.TrackerName.APP_TRACKER);
		t.setScreenName("Billing Details");
		GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(0);
		t.send(new HitBuilders.ScreenViewBuilder().build());
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
			// This must run before anything below touches list, the spinners or the text views,
			// because they are null until bindRelativeData finds them.
			bindRelativeData();
			SQLiteDB db=new SQLiteDB(context);
			// The organisation id is the only argument to each lookup task. If it is null, the
			// task's urls[0].toString() throws inside its try block, the response stays null, and
			// the task takes its failure branch.
			String orgId=db.getAdvisorDetails().getAdvisorOrgId();
			// adapter holds whatever the last completed search left, or null before one has run.
			// GetBillingDetailsAsy later sets a fresh adapter on the list.
			list.setAdapter(adapter);
			// The four lookups run independently and may finish in any order. Each one replaces
			// only its own list and spinner, so no order between them is required. Only the
			// vehicle-type and status tasks show the shared dialog.
			new VehicleTypeBookingDetailsAsy().execute(orgId);
			new BokingTypeAsy().execute(orgId);
			new cityNameFragmentAsyc().execute(orgId);
			new StatusAsy().execute(orgId);
			
			// Builds today's date as dd/MM/yyyy with zero padding. For example, day 5 with
			// Calendar month index 2 becomes "05/03/" followed by the year, because the month is
			// shifted by one before padding.
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			String day=(mDay+"");
			String months=(mMonth+1)+""; 
			if(day.length()==1){
				day="0"+day;
			}
			if(months.length()==1){
				months="0"+months;
			}
			String currentDate=day+"/"+months+"/"+mYear;
			tvForCreatedDate.setText(currentDate);
			tvToCreatedDate.setText(currentDate);
			
			// onClickEvent ends by clicking Search programmatically. The created-date fields must
			// therefore already hold today's date at this point, or the first search would go out
			// with empty dates.
			spinnerSetOnItemSelectedListenear();
			onClickEvent();
		} else {
			Toast.makeText(context, "Check Internet Connection",
					Toast.LENGTH_LONG).show();
		}
		return rootView;
	}

	/**
	 * Looks up every view from rootView, so it requires onCreateView to have inflated rootView
	 * first. It ends by seeding the spinners.
	 */
	public void bindRelativeData(){
		list=(ListView)rootView.findViewById(R.id.list1);
		btnToshowSearchBox=(Button)rootView.findViewById(R.id.btn_plus_to_showsearchdetails);
		btnTosHideSearchBox=(Button)rootView.findViewById(R.id.btn_plus_to_hidesearchdetails);
		btnReset=(Button)rootView.findViewById(R.id.btn_reset);
		btnSearch=(Button)rootView.findViewById(R.id.btn_search);
		lytSearchPage=(LinearLayout)rootView.findViewById(R.id.lyt_showl_layout);
		tvForCreatedDate=(TextView)rootView.findViewById(R.id.tv_for_created_date);
		tvToCreatedDate=(TextView)rootView.findViewById(R.id.tv_to_create_date);
		tvFromPickUpDate=(TextView)rootView.findViewById(R.id.from_pickup_date);
		tvToPickUpDate=(TextView)rootView.findViewById(R.id.tv_to_pickup_date);
		spnrVehicleType = (Spinner) rootView.findViewById(R.id.spnr_vehicle_type);	
		spnrBookingType = (Spinner) rootView.findViewById(R.id.spnr_booking_type);
		spnrCity = (Spinner) rootView.findViewById(R.id.spnr_city);
		spnrStatus = (Spinner) rootView.findViewById(R.id.spnr_status);
		edtBookingid=(EditText)rootView.findViewById(R.id.edt_bookingid);
		edtEmailid=(EditText)rootView.findViewById(R.id.edt_emailid);
		edtName=(EditText)rootView.findViewById(R.id.edt_name);
		edtMobileno=(EditText)rootView.findViewById(R.id.edt_mobileno);
		// Seeding here guarantees that each lookup list holds its "All" entry before the immediate
		// search in onClickEvent reads a spinner position.
		preLoaddata();
	}
	
	/**
	 * Wires every listener on the page, then clicks Search once so that the list loads with the
	 * default filters without user input.
	 */
	public void onClickEvent(){
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// A tap can arrive before the first search task has finished, while the list is
				// still null.
				if(customListViewValuesArr == null)
				{
					System.out.println("No record Found");
				}
				else
				{
					if(position != -1)
					{
						// The position indexes customListViewValuesArr directly. This works
						// because the adapter on the list was built from that same list object.
						ListModel bndlValues = customListViewValuesArr.get(position);

						String internalBookingId=bndlValues.getInternalBookingId();
						String bookingId=bndlValues.getBookingId();
						String name=bndlValues.getFullName();
						String mobileNo=bndlValues.getMobile();
						String emailId=bndlValues.getEmailID();
						String cityName=bndlValues.getCityName();
						String bookingTypeName=bndlValues.getBookTypeName();
						String vehicleName=bndlValues.getVehicleName();
						String pickUploaction=bndlValues.getPickUpLocation();
						String pickUpDate=bndlValues.getPickUpDate();
						String pickUpTime=bndlValues.getPickUpTime();
						String pickUpAddress=bndlValues.getPickupAdd();
						String droploaction=bndlValues.getDropLocation();
						String pickUpLandmark=bndlValues.getPickUpLandmark();
						String dropDate=bndlValues.getDropDate();
						String dropTime=bndlValues.getDropTime();
						String dropAddress=bndlValues.getDropAddress();
						String dropAddressLandMark=bndlValues.getDropAddressLandMark();
						String instruction=bndlValues.getInstruction();
						
						// The row's internal booking id is saved in SQLiteDB before the activity
						// starts. GetBillingDetailsAsy fills this id from the same PNR value as
						// bookingId, so the two match.
						SQLiteDB db=new SQLiteDB(context);
						db.insertBookingId(new UserLoginDetailsModel(internalBookingId));
						db.close();
						
						String status=bndlValues.getStatus();
						// PersonDetails receives the row's fields under these string keys, so it
						// must read them back under exactly these names. Renaming a key on either
						// side loses that field.
						Intent inBillPayment=new Intent(getActivity(),PersonDetails.class);
						inBillPayment.putExtra("status",status);
						inBillPayment.putExtra("name", name);
						inBillPayment.putExtra("mobileNo", mobileNo);
						inBillPayment.putExtra("bookingId", bookingId);
						inBillPayment.putExtra("emailId", emailId);
						inBillPayment.putExtra("cityName", cityName);
						inBillPayment.putExtra("bookingTypeName", bookingTypeName);
						inBillPayment.putExtra("vehicleName", vehicleName);
						inBillPayment.putExtra("pickUploaction", pickUploaction);
						inBillPayment.putExtra("pickUpDate", pickUpDate);
						inBillPayment.putExtra("pickUpTime", pickUpTime);
						inBillPayment.putExtra("pickUpAddress", pickUpAddress);
						inBillPayment.putExtra("droploaction", droploaction);
						inBillPayment.putExtra("pickUpLandmark", pickUpLandmark);
						inBillPayment.putExtra("dropDate", dropDate);
						inBillPayment.putExtra("dropTime", dropTime);
						inBillPayment.putExtra("dropAddress", dropAddress);
						inBillPayment.putExtra("dropAddressLandMark", dropAddressLandMark);
						inBillPayment.putExtra("instruction", instruction);
						startActivity(inBillPayment);

					}
				}
			}
		});

		// The four date fields all open the same picker. The picker writes its result back into
		// whichever TextView was tapped.
		tvForCreatedDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				datePicker(tvForCreatedDate);
			}
		});

		tvToCreatedDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				datePicker(tvToCreatedDate);
			}
		});

		tvFromPickUpDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				datePicker(tvFromPickUpDate);
			}
		});
		
		tvToPickUpDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				datePicker(tvToPickUpDate);
			}
		});
		// The show and hide buttons swap visibility, so at any time only one of them is visible,
		// matching whether the search panel is open.
		btnToshowSearchBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lytSearchPage.setVisibility(View.VISIBLE);
				btnTosHideSearchBox.setVisibility(View.VISIBLE);
				btnToshowSearchBox.setVisibility(View.GONE);
			}
		});

		btnTosHideSearchBox.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lytSearchPage.setVisibility(View.GONE);
				btnToshowSearchBox.setVisibility(View.VISIBLE);
				btnTosHideSearchBox.setVisibility(View.GONE);	
			}
		});
		
		// Collapses the search panel, then collects every filter and starts GetBillingDetailsAsy.
		// Text fields are sent as typed, so an empty field is sent as an empty string.
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				lytSearchPage.setVisibility(View.GONE);
				btnToshowSearchBox.setVisibility(View.VISIBLE);
				btnTosHideSearchBox.setVisibility(View.GONE);
				
				String forCreatedDatea=tvForCreatedDate.getText().toString();
				String toCreatedDate=tvToCreatedDate.getText().toString();
				String fromPickUpDate=tvFromPickUpDate.getText().toString();
				String toPickUpDate=tvToPickUpDate.getText().toString();
				String bookingid=edtBookingid.getText().toString();
				String emailid=edtEmailid.getText().toString();
				String name=edtName.getText().toString();
				String mobileNo=edtMobileno.getText().toString();
				// These fallback ids apply only while the matching list is null. Once preLoaddata
				// or a lookup task has run, the id comes from the list instead.
				String selectVehicleListItem="0";
				if(vehicleTypeBookingDetailsList!=null){
					 // The spinner position picks the id from the aligned list. For example,
					 // position 0 gives the "All" entry's id "0", and position 2 gives the id of
					 // the second row the server returned.
					 selectVehicleListItem = vehicleTypeBookingDetailsList.get(spnrVehicleType.getSelectedItemPosition()).getVehicleId();
				}
				
				String selectBookingTypeListItem="0";
				if(bookingTypeList!=null){
					selectBookingTypeListItem = bookingTypeList.get(spnrBookingType.getSelectedItemPosition()).getBookingTypeId();
				}
				
				String selectCityListItem="0";
				if(cityList!=null){
					selectCityListItem = cityList.get(spnrCity.getSelectedItemPosition()).getCityId();
				}
				
				String selectStatusListItem="100";
				if(statusList!=null){
					selectStatusListItem = statusList.get(spnrStatus.getSelectedItemPosition()).getStatusId();
				}
				
				// The organisation, login and advisor ids are read from SQLiteDB on each search,
				// so a change stored there applies to the next search without recreating the view.
				SQLiteDB db=new SQLiteDB(context);
				userLoginModel=db.getAdvisorDetails();
				String orgId=userLoginModel.getAdvisorOrgId();
				String loginId=userLoginModel.getAdvisorLoginId();
				String advisorId=userLoginModel.getAdvisorAdvisorId();
				
				// The fifteen values must stay in this order: doInBackground passes urls[0] to
				// urls[14] positionally into getBookingSearchJson. That maps the booking id to
				// "pnr" and the booking-type id to "tripid".
				new GetBillingDetailsAsy().execute(orgId,loginId,advisorId,forCreatedDatea,toCreatedDate,fromPickUpDate,toPickUpDate,bookingid,emailid,name,mobileNo,selectVehicleListItem,selectBookingTypeListItem,selectCityListItem,selectStatusListItem);
			}
		});
		// This first search runs while onCreateView is still executing on the main thread. No
		// lookup task's onPostExecute can have run yet, so every spinner id comes from the single
		// "All" entry set by preLoaddata, which is "0". The created-date range is today to today,
		// and the pickup dates are empty.
		btnSearch.performClick();
		btnSearch.setPressed(true);
		// Reset clears every text field, the created dates included, and moves each spinner back
		// to its "All" entry. It does not start a search; the cleared values are sent only on the
		// next Search tap.
		btnReset.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tvForCreatedDate.setText("");	
				tvToCreatedDate.setText("");
				tvFromPickUpDate.setText("");
				tvToPickUpDate.setText("");
				edtBookingid.setText("");
				edtEmailid.setText("");
				edtName.setText("");
				edtMobileno.setText("");
				spnrVehicleType.setSelection(0);
				spnrBookingType.setSelection(0);
				spnrCity.setSelection(0);
				spnrStatus.setSelection(0);
			}
		});
	}
	
	/**
	 * Hands each of the four filter spinners to Util.spinnerItemColorChange. Nothing else is set
	 * on the spinners here.
	 */
	public void spinnerSetOnItemSelectedListenear(){
		//spnrVehicleType
		Util.spinnerItemColorChange(spnrVehicleType);
		
		//spnrBookingType
		Util.spinnerItemColorChange(spnrBookingType);
		
		//spnrCity
		Util.spinnerItemColorChange(spnrCity);
		
		//spnrStatus
		Util.spinnerItemColorChange(spnrStatus);
	
	}
	/**
	 * Builds the search body as a flat JSON object with one string field per parameter. It returns
	 * null if a put throws, and the caller then sends that null. With org.json, a null value
	 * removes its key, so a null argument leaves that field out of the body instead of sending it.
	 */
	public static String getBookingSearchJson(String orgid,String loginid,String advisorid,String fromcrddate,String tocrddate,String frompickdate,String topickdate,String pnr,String email,String name
			,String mobile,String vehicleid,String tripid,String cityid,String status){
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
			json.put("loginid", loginid);
			json.put("advisorid", advisorid);
			json.put("fromcrddate", fromcrddate);
			json.put("tocrddate", tocrddate);
			json.put("frompickdate", frompickdate);
			json.put("topickdate", topickdate);
			json.put("pnr", pnr);
			json.put("email", email);
			json.put("name", name);
			json.put("mobile", mobile);
			json.put("vehicleid", vehicleid);
			json.put("tripid", tripid);
			json.put("cityid", cityid);
			json.put("status", status);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}
	
	/**
	 * Opens a DatePickerDialog preset to today, not to the date already shown in textView. On
	 * confirmation, it writes the chosen date into textView in the same dd/MM/yyyy form that
	 * onCreateView uses.
	 */
	public void datePicker(final TextView textView){
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dpd = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {
			@SuppressLint("SimpleDateFormat")
			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				// monthOfYear is zero-based, so it is shifted by one before padding. For example,
				// dayOfMonth 9 and monthOfYear 11 give "09/12/" followed by the year.
				String day=dayOfMonth+"";
				String months=(monthOfYear+1)+""; 
				
				if(day.length()==1){
					day="0"+day;
				}
				if(months.length()==1){
					months="0"+months;
				}
				textView.setText(day+"/"+months+"/"+year);
			}
		}, mYear, mMonth, mDay);
		dpd.show();
	}
	
	/**
	 * This and the three helpers below build the same body, a JSON object with only "orgid". For
	 * example, "7" gives {"orgid":"7"}, while a null orgid gives "{}" because org.json removes the
	 * key. They return null if the put throws.
	 */
	public static String bokingTypeJson(String orgid){
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}
	
	public static String vehicleTypeBookingDetailsJson(String orgid){
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	public static String statusJson(String orgid){
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	public static String citySpinner(String orgid){
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}
	
	 /**
	  * Gives each of the four spinners a one-entry list, "All" with id "0", and an adapter built
	  * from it. The search handler can therefore index every list before any lookup task has
	  * returned.
	  */
	 public void preLoaddata(){
			//VehicleType
			vehicleTypeBookingDetailsList=new ArrayList<VehicleTypeBookingDetailsModel>();
			vehicleTypeBookingDetailsList.add(new VehicleTypeBookingDetailsModel("All","0"));
			VehicleTypeBookingDetailsModel vehicleModel;
			String vehicleTypeName;
			List<String> spinnerlist1 = new ArrayList<String>();
			for (int i = 0; i < vehicleTypeBookingDetailsList.size(); i++) {
				vehicleModel=vehicleTypeBookingDetailsList.get(i);
				vehicleTypeName=vehicleModel.getVehicleName();
				spinnerlist1.add(vehicleTypeName);
			}
			ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item,
					spinnerlist1);
			dataAdapter1
			.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter1
			.setDropDownViewResource(R.layout.spinner_item);
			spnrVehicleType.setAdapter(dataAdapter1);
			
			//cityList
			cityList=new ArrayList<SpinnerCityNameId>();
			cityList.add(new SpinnerCityNameId("All","0"));
			SpinnerCityNameId cityNamepojo;
			List<String> spinnerlist2 = new ArrayList<String>();
			String cityNameDetails;
			for (int i = 0; i < cityList.size(); i++) {
				cityNamepojo=cityList.get(i);
				cityNameDetails=cityNamepojo.getCityName();
				spinnerlist2.add(cityNameDetails);
			}
			ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item,
					spinnerlist2);
			dataAdapter2
			.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter2
			.setDropDownViewResource(R.layout.spinner_item);
			spnrCity.setAdapter(dataAdapter2);
			
			//bookingTypeList
			bookingTypeList = new ArrayList<BokingTypeBookingDetailsModel>();
			bookingTypeList.add(new BokingTypeBookingDetailsModel("All","0"));
			BokingTypeBookingDetailsModel bookingTypeModel;
			String bookingTypeName;
			List<String> spinnerlist3 = new ArrayList<String>();
			for (int i = 0; i < bookingTypeList.size(); i++) {
				bookingTypeModel = bookingTypeList.get(i);
				bookingTypeName = bookingTypeModel.getBookingTypeName();
				spinnerlist3.add(bookingTypeName);
			}
			ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item,
					spinnerlist3);
			dataAdapter3
			.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter3
			.setDropDownViewResource(R.layout.spinner_item);
			spnrBookingType.setAdapter(dataAdapter3);
			
			//statusList
			statusList = new ArrayList<StatusBookingDetailsModel>();
			statusList.add(new StatusBookingDetailsModel("All","0"));
			StatusBookingDetailsModel statusModel;
			String statusDeatilsName;
			List<String> spinnerlist = new ArrayList<String>();
			for (int i = 0; i < statusList.size(); i++) {
				statusModel = statusList.get(i);
				statusDeatilsName = statusModel.getStatusName();
				spinnerlist.add(statusDeatilsName);
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item,
					spinnerlist);
			dataAdapter
			.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter
			.setDropDownViewResource(R.layout.spinner_item);
			spnrStatus.setAdapter(dataAdapter);
	}
	 
	 /**
	  * Loads the booking types into bookingTypeList and spnrBookingType. It shows no progress
	  * dialog, unlike the vehicle-type, status and search tasks.
	  */
	 private class BokingTypeAsy extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... urls) {
			// If the request throws, for instance on a null orgId, the exception is printed and
			// null is returned. onPostExecute handles that null as a failed request.
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				response = serviceInvoker
						.sendJson(
								Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/GetAllBookingType",
								bokingTypeJson(urls[0].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		@Override
		protected void onPostExecute(String dataa) {
			// The list is rebuilt from scratch with its "All" entry first, so spinner positions
			// keep matching list indexes after this refresh.
			bookingTypeList = new ArrayList<BokingTypeBookingDetailsModel>();
			bookingTypeList.add(new BokingTypeBookingDetailsModel("All","0"));
			String bookingType;
			String bookingTypeId;
			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					// The server reply must carry a "Cargo" field holding the rows as a JSON
					// array. A missing or malformed field throws JSONException, which skips the
					// rest of the parsing.
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						for (int i = 0; i < json2.length(); i++) {
							// Only the first row's Status is tested, and it decides for every row.
							// If row 0 reports "1", each row's BookingType and BookingTypeId are
							// added; otherwise, none are added.
							if (json2.getJSONObject(0).getString("Status") != null) {
								if (json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
									bookingType = json2.getJSONObject(i).getString("BookingType");	
									bookingTypeId = json2.getJSONObject(i).getString("BookingTypeId");	
									bookingTypeList.add(new BokingTypeBookingDetailsModel(bookingType,bookingTypeId));
								}
							} 
						}
					}
				} else {
					// On a null response, a second "All" entry with id "0" is appended after the
					// one added above. The spinner then shows two "All" items, both with id "0".
					bookingTypeList.add(new BokingTypeBookingDetailsModel("All","0"));
					Toast.makeText(context,
							"Internet connection is slow or server is busy",
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				// A JSONException ends parsing early, but the rows already added are kept and the
				// spinner is still rebuilt below from whatever the list holds.
				e.printStackTrace();
			}
			
			BokingTypeBookingDetailsModel bookingTypeModel;
			String bookingTypeName;
			// The spinner labels are taken from the list in the same order. Setting the new
			// adapter returns spnrBookingType to its first entry, "All".
			List<String> spinnerlist = new ArrayList<String>();
			for (int i = 0; i < bookingTypeList.size(); i++) {
				bookingTypeModel = bookingTypeList.get(i);
				bookingTypeName = bookingTypeModel.getBookingTypeName();
				spinnerlist.add(bookingTypeName);
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item,
					spinnerlist);
			dataAdapter
			.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter
			.setDropDownViewResource(R.layout.spinner_item);
			spnrBookingType.setAdapter(dataAdapter);
		}
	}
	 
	 /**
	  * Sends the search filters and turns each accepted row of the reply into a ListModel. It then
	  * rebuilds the list adapter from the new rows.
	  */
	 private class GetBillingDetailsAsy extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created on first use from the current activity and reused afterwards.
			// Calling show on a dialog that is already showing keeps it up.
			if (progressDialog == null) {
				progressDialog = Util.createProgressDialog(getActivity());
				progressDialog.show();
			} else {
				progressDialog.show();
			}
		}
		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				// The fifteen arguments arrive in the order the Search handler passed them, and
				// they are forwarded to getBookingSearchJson by position.
				response = serviceInvoker
						.sendJson(
								Constant.REQUESTEDURL+"AppsWebServicesAdvisorBookingDetails.asmx/GetBillBookingSearch",
								getBookingSearchJson(urls[0].toString(),urls[1].toString(),urls[2].toString(),urls[3].toString(),urls[4].toString(),urls[5].toString(),urls[6].toString(),urls[7].toString(),urls[8].toString()
										,urls[9].toString(),urls[10].toString(),urls[11].toString(),urls[12].toString(),urls[13].toString(),urls[14].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(String dataa) {
			// One ProgressDialog is shared by every task that shows it. Whichever task finishes
			// first dismisses it for all of them.
			// Once the activity is destroyed (a rotation) its windows are gone, and dismissing would
			// throw, so the dialog is dismissed only while the fragment is attached.
			if (isAdded()) progressDialog.dismiss();
			// The row list is replaced before parsing. A null response or a parse error therefore
			// leaves an empty or partly filled list, and the list view shows exactly that.
			customListViewValuesArr = new ArrayList<ListModel>();
			sched = new ListModel();

			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						for (int i = 0; i < json2.length(); i++) {
							if (json2.getJSONObject(0).getString("Status") != null) {
								// Unlike the lookup tasks, this one tests each row's own Status,
								// so rows whose Status is not "1" are dropped one by one. Row 0 is
								// still read first on every pass.
								if (json2.getJSONObject(i).getString("Status").equalsIgnoreCase("1")) {	
									ListModel sched1 = new ListModel();
									String bookingId = json2.getJSONObject(i).getString("PNR");
									String cityName = json2.getJSONObject(i).getString("City");
									String pickDate = json2.getJSONObject(i).getString("PickDate");
									String pickUpTime = json2.getJSONObject(i).getString("PickUpTime");
									String name = json2.getJSONObject(i).getString("Name");
									
									String pickUpLocation = json2.getJSONObject(i).getString("PickupLocation");
									String vehicleName = json2.getJSONObject(i).getString("VehicleName");
									String mobile = json2.getJSONObject(i).getString("Mobile");
									String emailID = json2.getJSONObject(i).getString("EmailID");
									String bookTypeName = json2.getJSONObject(i).getString("BookTypeName");
									String pickupAdd = json2.getJSONObject(i).getString("PickupAdd");
									String amount = json2.getJSONObject(i).getString("Amount");
									
									String dropLocation = json2.getJSONObject(i).getString("DropLocation");
									String bookingStatus = json2.getJSONObject(i).getString("BookingStatus");
									String percentage = json2.getJSONObject(i).getString("AdvisorPercentage");
									String releaseStatus = json2.getJSONObject(i).getString("ReleaseStatus");
									
									String pickUpLandmark = json2.getJSONObject(i).getString("PickupLandmark");
									String dropDate = json2.getJSONObject(i).getString("DropDate");
									String dropTime = json2.getJSONObject(i).getString("DropTime");
									String dropAddress = json2.getJSONObject(i).getString("DropAddress");
									String dropAddressLandMark = json2.getJSONObject(i).getString("DropLandmarks");
									String instruction = json2.getJSONObject(i).getString("Instruction");
									
									
									
									// The PNR value fills both the internal booking id and the
									// booking id. The row-click handler later stores the former in
									// SQLiteDB and passes the latter as an extra.
									sched1.setInternalBookingId(bookingId);
									sched1.setBookingId(bookingId);
									sched1.setCityName(cityName);
									sched1.setPickUpDate(pickDate);
									sched1.setPickUpTime(pickUpTime);
									sched1.setFullName(name);
									
									sched1.setPickUpLocation(pickUpLocation);
									sched1.setVehicleName(vehicleName);
									sched1.setMobile(mobile);
									sched1.setEmailID(emailID);
									sched1.setBookTypeName(bookTypeName);
									sched1.setPickupAdd(pickupAdd);
									sched1.setAmount(amount);
									
									sched1.setDropLocation(dropLocation);
									sched1.setStatus(bookingStatus);
									sched1.setPercentage(percentage);
									sched1.setRelaseStatus(releaseStatus);
									sched1.setAmount(amount);
									
									sched1.setPickUpLandmark(pickUpLandmark);
									sched1.setDropDate(dropDate);
									sched1.setDropTime(dropTime);
									sched1.setDropAddress(dropAddress);
									sched1.setDropAddressLandMark(dropAddressLandMark);
									sched1.setInstruction(instruction);
									
									customListViewValuesArr.add(sched1);
								}
							}
						}
					}
				} else {
					Toast.makeText(context,
							"Internet connection is slow or server is busy",
							Toast.LENGTH_LONG).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			Activity activity=getActivity();
			// getResources needs the fragment to be attached. When it is not, the parsed rows
			// remain in customListViewValuesArr, but no adapter is built and the list view is left
			// as it was.
			if(isAdded() && activity != null){
				Resources res = getResources();
				adapter = new CustomAdapterBillingDetails(context,customListViewValuesArr, res);
				list.setAdapter(adapter);
				adapter .notifyDataSetChanged();
			}
		}
	}
	 
	 /**
	  * Loads the booking statuses into statusList and spnrStatus, showing the shared dialog while
	  * the request runs.
	  */
	 private class StatusAsy extends AsyncTask<String, Void, String> {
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
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				response = serviceInvoker
						.sendJson(
								Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/GetAllStatus",
								statusJson(urls[0].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		@Override
		protected void onPostExecute(String dataa) {
			// This dismissal may close the dialog while the search or vehicle-type request is
			// still running, since all three share it.
			if (isAdded()) progressDialog.dismiss();
			statusList = new ArrayList<StatusBookingDetailsModel>();
			statusList.add(new StatusBookingDetailsModel("All","0"));
			String discriptions;
			String statusCode;
			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					// As with booking types, row 0's Status alone decides whether every row's
					// Discriptions and StatusCode are added after the "All" entry.
					if (json2 != null) {
						for (int i = 0; i < json2.length(); i++) {
							if (json2.getJSONObject(0).getString("Status") != null) {
								if (json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
									discriptions = json2.getJSONObject(i).getString("Discriptions");	
									statusCode = json2.getJSONObject(i).getString("StatusCode");	
									statusList.add(new StatusBookingDetailsModel(discriptions,statusCode));
								}
							} 
						}
					}
				} else {
					// On a null response, statusList keeps only its "All" entry, so the status
					// filter can only send "0".
					Toast.makeText(context,"Internet connection is slow or server is busy",Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			StatusBookingDetailsModel statusModel;
			String statusDeatilsName;
			List<String> spinnerlist = new ArrayList<String>();
			for (int i = 0; i < statusList.size(); i++) {
				statusModel = statusList.get(i);
				statusDeatilsName = statusModel.getStatusName();
				spinnerlist.add(statusDeatilsName);
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item,
					spinnerlist);
			dataAdapter
			.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter
			.setDropDownViewResource(R.layout.spinner_item);
			spnrStatus.setAdapter(dataAdapter);
		}
	}
	 
	 /**
	  * Loads the vehicle models into vehicleTypeBookingDetailsList and spnrVehicleType, showing
	  * the shared dialog while the request runs.
	  */
	 private class VehicleTypeBookingDetailsAsy extends AsyncTask<String, Void, String> {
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
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				response = serviceInvoker
						.sendJson(
								Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/GetAllVehicleType",
								vehicleTypeBookingDetailsJson(urls[0].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		@Override
		protected void onPostExecute(String dataa) {
			if (isAdded()) progressDialog.dismiss();
			vehicleTypeBookingDetailsList = new ArrayList<VehicleTypeBookingDetailsModel>();
			vehicleTypeBookingDetailsList.add(new VehicleTypeBookingDetailsModel("All","0"));
			String vehicleModelName;
			String vehicleModelId;
			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						for (int i = 0; i < json2.length(); i++) {
							if (json2.getJSONObject(0).getString("Status") != null) {
								// Row 0's Status alone decides whether every row's
								// VehicleModelName and VehicleModelId are added.
								if (json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
									vehicleModelName = json2.getJSONObject(i).getString("VehicleModelName");	
									vehicleModelId = json2.getJSONObject(i).getString("VehicleModelId");	
									vehicleTypeBookingDetailsList.add(new VehicleTypeBookingDetailsModel(vehicleModelName,vehicleModelId));
								}
							} 
						}
					}
				} else {
					// On a null response, a second "All" entry with id "0" is appended, so the
					// spinner lists "All" twice, both sending "0".
					vehicleTypeBookingDetailsList.add(new VehicleTypeBookingDetailsModel("All","0"));
					Toast.makeText(context,"Internet connection is slow or server is busy",Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			VehicleTypeBookingDetailsModel vehicleModel;
			String vehicleTypeName;
			List<String> spinnerlist = new ArrayList<String>();
			for (int i = 0; i < vehicleTypeBookingDetailsList.size(); i++) {
				vehicleModel = vehicleTypeBookingDetailsList.get(i);
				vehicleTypeName = vehicleModel.getVehicleName();
				spinnerlist.add(vehicleTypeName);
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item,
					spinnerlist);
			dataAdapter
			.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter
			.setDropDownViewResource(R.layout.spinner_item);
			spnrVehicleType.setAdapter(dataAdapter);
		}
	}
	 
	 /**
	  * Loads the cities into cityList and spnrCity without showing the progress dialog.
	  */
	 private class cityNameFragmentAsyc extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				response = serviceInvoker
						.sendJson(
								Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/GetCity",
								citySpinner(urls[0].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
		@Override
		protected void onPostExecute(String dataa) {
			cityList = new ArrayList<SpinnerCityNameId>();
			cityList.add(new SpinnerCityNameId("All","0"));
			String cityName,cityId;
			try {
				if(dataa != null){
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if(json2 != null){
						for(int i = 0; i < json2.length(); i++){
							if(json2.getJSONObject(0).getString("Status")!=null){
								// Row 0's Status alone decides whether every row's CityName and
								// CityId are added after the "All" entry.
								if(json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")){
									cityName = json2.getJSONObject(i).getString("CityName");	
									cityId = json2.getJSONObject(i).getString("CityId");	
									cityList.add(new SpinnerCityNameId(cityName,cityId));
								}
							}else{
								Toast.makeText(context,"Internet connection is slow or server is busy",Toast.LENGTH_LONG).show();
							}
						}
					}
				}else{
					// On a null response, cityList keeps only its "All" entry, and the spinner
					// below is rebuilt with that single item.
					Toast.makeText(context,"Internet connection is slow or server is busy",Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			SpinnerCityNameId cityNamepojo;
			String cityNameDetails;
			List<String> spinnerlist = new ArrayList<String>();
			for (int i = 0; i < cityList.size(); i++) {
				cityNamepojo=cityList.get(i);
				cityNameDetails=cityNamepojo.getCityName();
				spinnerlist.add(cityNameDetails);
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item,
					spinnerlist);
			dataAdapter
			.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter
			.setDropDownViewResource(R.layout.spinner_item);
			// Setting the new adapter returns the city spinner to "All", so a city chosen before
			// this task finished is lost.
			spnrCity.setAdapter(dataAdapter);
		}
	}
}

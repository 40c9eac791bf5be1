/*
 * Shows an advisor's bookings in a list, with a collapsible search form whose spinners are filled
 * from four lookup web calls and whose fields are sent to a booking-search web call. onCreateView
 * binds the views, puts a single "All" entry in each spinner, queues the four lookup tasks, stamps
 * today's date into both created-date fields, and registers listeners; registering ends with a
 * programmatic search click, so a search for today's created bookings is queued after the lookups.
 * Each task's onPostExecute runs on the UI thread, parses the "Cargo" array from the JSON reply,
 * rebuilds its list field and swaps in a new spinner or list adapter. The spinner lists, the
 * result list and one shared progress dialog are fields read and replaced by both listeners and
 * tasks. Tapping a result copies its fields into an Intent for PersonDetails.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.daltavel.advisor.cabsoftware.adapter.CustomListViewAdapter;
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
 * Fragment holding all search state in instance fields, so every view field is null until
 * bindRelativeData runs, and it stays null when onCreateView takes the no-network branch.
 */
@SuppressLint("NewApi")
public class BookingDetailsFragment extends Fragment {

	/**
	 * Year, zero-based month and day of today, rewritten by onCreateView and by each datePicker
	 * call; they only seed the default date, and the chosen values never flow back here.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	TextView tvForCreatedDate, tvToCreatedDate;
	TextView tvFromPickUpDate, tvToPickUpDate;
	Spinner spnrVehicleType, spnrBookingType, spnrCity, spnrStatus;
	Button btnReset, btnSearch;
	View rootView;
	/**
	 * Rows of the latest search reply, replaced wholesale by getBookingSearchDetailsAsy; the row
	 * click listener indexes into it, so it must be the same list the current adapter was built
	 * from.
	 */
	public ArrayList<ListModel> customListViewValuesArr;
	ListModel sched;
	/**
	 * Still null when onCreateView first hands it to the ListView, and assigned only after a
	 * search reply arrives while the fragment is attached.
	 */
	CustomListViewAdapter adapter;
	/**
	 * Application context, used for Toasts, adapters and the database; it is also cast to
	 * GoogleAnalyticsApp, so the app's Application class must be that type.
	 */
	Context context;
	/**
	 * One dialog shared by the status, vehicle and search tasks, created lazily by whichever
	 * onPreExecute runs first; any of them can dismiss it, so it can close while another task is
	 * still running.
	 */
	ProgressDialog progressDialog;
	/**
	 * Each of these lists mirrors its spinner item for item: index i holds the id for spinner row
	 * i, which is how the search click turns a selected position into an id. Index 0 is always the
	 * "All" entry with id "0".
	 */
	List<VehicleTypeBookingDetailsModel> vehicleTypeBookingDetailsList;
	List<BokingTypeBookingDetailsModel> bookingTypeList;
	List<SpinnerCityNameId> cityList;
	List<StatusBookingDetailsModel> statusList;
	EditText edtBookingid, edtEmailid, edtName, edtMobileno;
	ListView list;
	Button btnTosHideSearchBox, btnToshowSearchBox;
	LinearLayout lytSearchPage;
	/**
	 * Refreshed from the local database on every search click; onCreateView reads a local copy
	 * instead and leaves this field untouched.
	 */
	UserLoginDetailsModel userLoginModel = new UserLoginDetailsModel();
	/**
	 * Today's date as dd/MM/yyyy, written into both created-date fields so the first search covers
	 * bookings created today.
	 */
	String currentDate = "";

	/**
	 * Setup runs only when the active network reports connected; otherwise a Toast is shown and
	 * the bare layout is returned with no listeners, spinner data or initial search.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_boklingdetails,
				container, false);
		// The application context, not the activity, is kept so later callbacks do not hold the
		// activity; dialogs still need getActivity().
		context = getActivity().getApplicationContext();
		ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected()) {
			
			// Google Analytics Code Start here
			Tracker t = ((GoogleAnalyticsApp) context).getTracker(
					GoogleAnalyticsApp.TrackerName.APP_TRACKER);
			t.setScreenName("Booking Details");
			GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(0);
			t.send(new HitBuilders.ScreenViewBuilder().build());
			// Google Analytics Code End here
			bindRelativeData();

			SQLiteDB db = new SQLiteDB(context);
			// This local shadows the field of the same name; only the org id is needed for the
			// lookup calls.
			UserLoginDetailsModel userLoginModel = db.getAdvisorDetails();
			String orgId = userLoginModel.getAdvisorOrgId();

			list.setAdapter(adapter);
			//Call All Spinner Data
			new VehicleTypeBookingDetailsAsy().execute(orgId);
			new BokingTypeAsy().execute(orgId);
			new cityNameFragmentAsyc().execute(orgId);
			new StatusAsy().execute(orgId);

			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			// Worked example: day 5 and Calendar month 2 become "5" and "3", padded to "05" and
			// "03", giving "05/03/" followed by the year. Two-digit values are left unchanged.
			String day = new StringBuilder().append(mDay).toString();
			String month = new StringBuilder().append(mMonth + 1).toString();
			if (day.length() == 1) {
				day = "0" + day;
			}
			if (month.length() == 1) {
				month = "0" + month;
			}
			currentDate = new StringBuilder().append(day).append("/")
					.append(month).append("/").append(mYear).toString();
			spinnerSetOnItemSelectedListenear();
			tvForCreatedDate.setText(currentDate);
			tvToCreatedDate.setText(currentDate);
			// Kept last because it ends by clicking Search, which reads the date text set just
			// above and the placeholder spinner lists.
			onClickEvent();

		} else {
			Toast.makeText(context, "Check Internet Connection",
					Toast.LENGTH_LONG).show();
		}
		return rootView;
	}

	@SuppressLint("NewApi")
	public void bindRelativeData() {

		list = (ListView) rootView.findViewById(R.id.list);
		btnToshowSearchBox = (Button) rootView
				.findViewById(R.id.btn_plus_to_showsearchdetails);
		btnTosHideSearchBox = (Button) rootView
				.findViewById(R.id.btn_plus_to_hidesearchdetails);
		btnReset = (Button) rootView.findViewById(R.id.btn_reset);
		btnSearch = (Button) rootView.findViewById(R.id.btn_search);
		lytSearchPage = (LinearLayout) rootView
				.findViewById(R.id.lyt_showl_layout);
		tvForCreatedDate = (TextView) rootView
				.findViewById(R.id.tv_for_created_date);
		tvToCreatedDate = (TextView) rootView
				.findViewById(R.id.tv_to_create_date);
		tvFromPickUpDate = (TextView) rootView
				.findViewById(R.id.from_pickup_date);
		tvToPickUpDate = (TextView) rootView.findViewById(R.id.tv_to_pickup_date);
		spnrVehicleType = (Spinner) rootView.findViewById(R.id.spnr_vehicle_type);
		spnrBookingType = (Spinner) rootView.findViewById(R.id.spnr_booking_type);
		spnrCity = (Spinner) rootView.findViewById(R.id.spnr_city);
		spnrStatus = (Spinner) rootView.findViewById(R.id.spnr_status);
		edtBookingid = (EditText) rootView.findViewById(R.id.edt_bookingid);
		edtEmailid = (EditText) rootView.findViewById(R.id.edt_emailid);
		edtName = (EditText) rootView.findViewById(R.id.edt_name);
		edtMobileno = (EditText) rootView.findViewById(R.id.edt_mobileno);
		// Gives each spinner and its list the "All"/"0" entry, so the search click can index the
		// lists before any lookup reply arrives.
		preLoaddata();
	}

//Booking Details On Click Event
	public void onClickEvent() {

		// Opens PersonDetails for the tapped row; the position maps directly to
		// customListViewValuesArr because the adapter is built from that same list.
		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				// The list is null until the first search reply is processed, so a tap before then
				// only prints a message.
				if ((customListViewValuesArr == null)) {
					System.out.println("No record Found");
				} else if (position != -1) {
					ListModel bndlValues = customListViewValuesArr
							.get(position);
					// each value
					String internalBookingId = bndlValues.getInternalBookingId();
					String bookingId = bndlValues.getBookingId();
					String name = bndlValues.getFullName();
					String mobileNo = bndlValues.getMobile();
					String emailId = bndlValues.getEmailID();
					String cityName = bndlValues.getCityName();
					String bookingTypeName = bndlValues.getBookTypeName();
					String vehicleName = bndlValues.getVehicleName();
					String pickUploaction = bndlValues.getPickUpLocation();
					String pickUpDate = bndlValues.getPickUpDate();
					String pickUpTime = bndlValues.getPickUpTime();
					String pickUpAddress = bndlValues.getPickupAdd();
					String pickUpLocation = bndlValues.getPickUpLocation();
					String droploaction = bndlValues.getDropLocation();
					String status = bndlValues.getStatus();
					String pickUpLandmark = bndlValues.getPickUpLandmark();
					String dropDate = bndlValues.getDropDate();
					String dropTime = bndlValues.getDropTime();
					String dropAddress = bndlValues.getDropAddress();
					String dropAddressLandMark = bndlValues.getDropAddressLandMark();
					String instruction = bndlValues.getInstruction();
					String orgBookingId = bndlValues.getBookingIdOriginl();
					
					// PersonDetails must read extras under exactly these key strings, including
					// their spellings; all values are Strings taken from the row.
					Intent intent = new Intent(getActivity(),
							PersonDetails.class);
					intent.putExtra("internalBookingId", internalBookingId);
					intent.putExtra("bookingId", bookingId);
					intent.putExtra("name", name);
					intent.putExtra("mobileNo", mobileNo);
					intent.putExtra("emailId", emailId);
					intent.putExtra("status", status);
					intent.putExtra("cityName", cityName);
					intent.putExtra("bookingTypeName", bookingTypeName);
					intent.putExtra("vehicleName", vehicleName);

					intent.putExtra("orgBookingId", orgBookingId);
					intent.putExtra("pickUploaction", pickUploaction);
					intent.putExtra("pickUpDate", pickUpDate);
					intent.putExtra("pickUpTime", pickUpTime);
					intent.putExtra("pickUpAddress", pickUpAddress);
					intent.putExtra("droploaction", droploaction);
					intent.putExtra("pickUpLandmark", pickUpLandmark);
					intent.putExtra("dropDate", dropDate);
					intent.putExtra("dropTime", dropTime);
					intent.putExtra("dropAddress", dropAddress);
					intent.putExtra("dropAddressLandMark", dropAddressLandMark);
					intent.putExtra("instruction", instruction);
					startActivity(intent);
				}
			}
		});
		
		//For Created Date
		tvForCreatedDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				datePicker(tvForCreatedDate);
			}
		});
		
		////For To Created Date
		tvToCreatedDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				datePicker(tvToCreatedDate);
			}
		});
		
		//For Pick Up Date
		tvFromPickUpDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				datePicker(tvFromPickUpDate);
			}
		});
		
		//For To Pick Up Date
		tvToPickUpDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				datePicker(tvToPickUpDate);
			}
		});
		//Show Search Box
		btnToshowSearchBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				lytSearchPage.setVisibility(LinearLayout.VISIBLE);
				btnTosHideSearchBox.setVisibility(View.VISIBLE);
				btnToshowSearchBox.setVisibility(View.GONE);
			}
		});

		//Hide Search Box
		btnTosHideSearchBox.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				lytSearchPage.setVisibility(LinearLayout.GONE);
				btnToshowSearchBox.setVisibility(View.VISIBLE);
				btnTosHideSearchBox.setVisibility(View.GONE);
			}
		});
		// Collapses the form, then sends all current filter values; empty text fields are sent as
		// empty strings, not omitted.
		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				lytSearchPage.setVisibility(LinearLayout.GONE);
				btnToshowSearchBox.setVisibility(View.VISIBLE);
				btnTosHideSearchBox.setVisibility(View.GONE);
				
				String forCreatedDatea = tvForCreatedDate.getText().toString();
				String toCreatedDate = tvToCreatedDate.getText().toString();
				String forPickUpDate = tvFromPickUpDate.getText().toString();
				String toPickUpDate = tvToPickUpDate.getText().toString();
				String bookingid = edtBookingid.getText().toString();
				String emailid = edtEmailid.getText().toString();
				String name = edtName.getText().toString();
				String mobileNo = edtMobileno.getText().toString();

				// "0" is the fallback id when a list is null; otherwise the spinner position picks
				// the matching list entry. After preLoaddata or a lookup reply the lists are
				// non-null, so the position always has an entry, as each spinner adapter is built
				// from its list.
				String selectVehicleListItem = "0";
				if (vehicleTypeBookingDetailsList != null) {
					VehicleTypeBookingDetailsModel vehicleTypeBookingModel = vehicleTypeBookingDetailsList
							.get(spnrVehicleType.getSelectedItemPosition());
					selectVehicleListItem = vehicleTypeBookingModel
							.getVehicleId();
				}
				String selectBookingTypeListItem = "0";
				if (bookingTypeList != null) {
					BokingTypeBookingDetailsModel bookingModel = bookingTypeList
							.get(spnrBookingType.getSelectedItemPosition());
					selectBookingTypeListItem = bookingModel.getBookingTypeId();
				}

				String selectCityListItem = "0";
				if (cityList != null) {
					SpinnerCityNameId spinnerCityNameId = cityList
							.get(spnrCity.getSelectedItemPosition());
					selectCityListItem = spinnerCityNameId.getCityId();
				}
				//Status Id
				String selectStatusListItem = "100"; 
				if(statusList != null){
					StatusBookingDetailsModel statusModel = statusList
							.get(spnrStatus.getSelectedItemPosition());
				selectStatusListItem = statusModel
						.getStatusId();
				}
				// Org, login and advisor ids come from the locally stored advisor record on each
				// click, so a changed login is picked up without recreating the fragment.
				SQLiteDB db = new SQLiteDB(context);
				userLoginModel = db.getAdvisorDetails();
				String orgid = userLoginModel.getAdvisorOrgId();
				String loginid = userLoginModel.getAdvisorLoginId();
				String advisorid = userLoginModel.getAdvisorAdvisorId();

				// Argument order must match the urls[0]..urls[14] positions that doInBackground
				// passes to getBookingSearchJson.
				new getBookingSearchDetailsAsy().execute(orgid, loginid,
						advisorid, forCreatedDatea, toCreatedDate,
						forPickUpDate, toPickUpDate, bookingid, emailid, name,
						mobileNo, selectVehicleListItem,
						selectBookingTypeListItem, selectCityListItem,selectStatusListItem);
			}
		});
		// Runs the initial search at once with today's created-date range and "All" on every
		// spinner, because the lookup replies cannot have been handled yet while onCreateView is
		// still running. setPressed only changes the button's drawn state.
		btnSearch.performClick();
		btnSearch.setPressed(true);
		//Reset Button
		btnReset.setOnClickListener(new OnClickListener() {

			@Override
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
	 * Applies the shared spinner styling from Util to all four spinners; the method name does not
	 * reflect that no selection listener is set.
	 */
	public void spinnerSetOnItemSelectedListenear() {

		Util.spinnerItemColorChange(spnrVehicleType);
		Util.spinnerItemColorChange(spnrBookingType);
		Util.spinnerItemColorChange(spnrCity);
		Util.spinnerItemColorChange(spnrStatus);
	}

	/**
	 * Builds the request body for GetBookingSearch, putting each argument under the service's key;
	 * the key names differ from the field names, for example pnr carries the booking id and tripid
	 * the booking-type id. Returns null if any put throws.
	 */
	public static String getBookingSearchJson(String orgid, String loginid,
			String advisorid, String fromcrddate, String tocrddate,
			String frompickdate, String topickdate, String pnr, String email,
			String name, String mobile, String vehicleid, String tripid,
			String cityid,String status) {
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

	//Date Picker Method
	public void datePicker(final TextView textView) {
		// Get Current Date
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
						// The picker's month is zero-based, hence the +1; day and month are
						// zero-padded to two digits so the text matches the dd/MM/yyyy form used
						// for currentDate.
						String day = new StringBuilder().append(dayOfMonth)
								.toString();
						String month = new StringBuilder()
								.append(monthOfYear + 1).toString();
						if (day.length() == 1) {
							day = "0" + day;
						}
						if (month.length() == 1) {
							month = "0" + month;
						}
						textView.setText(new StringBuilder().append(day)
								.append("/").append(month).append("/")
								.append(year));
					}
				}, mYear, mMonth, mDay);
		dpd.show();

	}

	//Booking Type JSON
	public static String bokingTypeJson(String orgId) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgId);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();

	}

	//Vehicle Type JSON
	public static String vehicleTypeBookingDetailsJson(String orgId) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgId);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();

	}

	//Status Type JSON
	public static String statusJson(String orgId) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgId);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	//City  Type JSON
	public static String citySpinner(String orgId) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgId);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * Seeds each spinner with a single "All" row backed by id "0", keeping the list-to-spinner
	 * index mapping from the start; each lookup task later rebuilds the list and adapter the same
	 * way.
	 */
	public void preLoaddata() {

		vehicleTypeBookingDetailsList = new ArrayList<VehicleTypeBookingDetailsModel>();
		vehicleTypeBookingDetailsList.add(new VehicleTypeBookingDetailsModel(
				"All", "0"));

		List<String> spinnerlist1 = new ArrayList<String>();
		for (int i = 0; i < vehicleTypeBookingDetailsList.size(); i++) {
			VehicleTypeBookingDetailsModel vehicleModel = vehicleTypeBookingDetailsList
					.get(i);
			String vehicleTypeName = vehicleModel.getVehicleName();
			spinnerlist1.add(vehicleTypeName);
		}

		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, spinnerlist1);
		dataAdapter1
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		// This second call replaces the dropdown layout set just above, so the app's spinner_item
		// layout is the one used; the same pairing repeats for each adapter below.
		dataAdapter1.setDropDownViewResource(R.layout.spinner_item);
		spnrVehicleType.setAdapter(dataAdapter1);

		cityList = new ArrayList<SpinnerCityNameId>();
		cityList.add(new SpinnerCityNameId("All", "0"));
		
		List<String> spinnerlist2 = new ArrayList<String>();
		for (int i = 0; i < cityList.size(); i++) {
			SpinnerCityNameId cityNamepojo = cityList
					.get(i);
			String cityNameDetails = cityNamepojo
					.getCityName();
			spinnerlist2.add(cityNameDetails);
		}

		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, spinnerlist2);
		dataAdapter2
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter2.setDropDownViewResource(R.layout.spinner_item);
		spnrCity.setAdapter(dataAdapter2);

		bookingTypeList = new ArrayList<BokingTypeBookingDetailsModel>();
		bookingTypeList.add(new BokingTypeBookingDetailsModel("All", "0"));
		
		List<String> spinnerlist3 = new ArrayList<String>();
		for (int i = 0; i < bookingTypeList.size(); i++) {
			BokingTypeBookingDetailsModel bookingTypeModel = bookingTypeList
					.get(i);
			String bookingTypeName = bookingTypeModel
					.getBookingTypeName();
			spinnerlist3.add(bookingTypeName);
		}

		ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, spinnerlist3);
		dataAdapter3
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter3.setDropDownViewResource(R.layout.spinner_item);
		spnrBookingType.setAdapter(dataAdapter3);

		
		statusList = new ArrayList<StatusBookingDetailsModel>();
		statusList.add(new StatusBookingDetailsModel(
				"All", "0"));
		List<String> spinnerlist = new ArrayList<String>();
		for (int i = 0; i < statusList.size(); i++) {
			StatusBookingDetailsModel statusModel = statusList
					.get(i);
			String statusDeatilsName = statusModel
					.getStatusName();
			spinnerlist.add(statusDeatilsName);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, spinnerlist);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		spnrStatus.setAdapter(dataAdapter);
		
	}

//Booking Type Async
	private class BokingTypeAsy extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				// Any exception from the call is caught and leaves response null, which
				// onPostExecute treats as a slow or busy server.
				response = serviceInvoker
						.sendJson(
								(Constant.REQUESTEDURL + "AppsWebServicesAdvisorCreateBooking.asmx/GetAllBookingType"),
								bokingTypeJson(urls[0].toString())); // PASS THE
																		// URL
																		// AND
																		// JSON
																		// PARAMETER
																		// TO
																		// GET
																		// SERVICE
																		// DATA
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String dataa) {

			// The list is rebuilt from scratch with "All" first, so repeated runs never accumulate
			// entries and index 0 keeps id "0".
			bookingTypeList = new ArrayList<BokingTypeBookingDetailsModel>();
			bookingTypeList.add(new BokingTypeBookingDetailsModel("All", "0"));
			
			
			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					// The reply is an object whose "Cargo" value is read as a string and parsed as
					// an array; org.json's getString coerces a nested array to its text, so both
					// encodings parse.
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {

						for (int i = 0; i < json2.length(); i++) {

							// Every row is added only when the first element's Status is "1"; if
							// it is anything else, the list keeps just the "All" entry. A missing
							// key throws JSONException, which is caught below and leaves whatever
							// rows were added so far.
							if (json2.getJSONObject(0).getString("Status") != null
									&& (json2.getJSONObject(0).getString(
											"Status").equalsIgnoreCase("1"))) {
								String bookingType = json2.getJSONObject(i)
										.getString("BookingType");
								String bookingTypeId = json2.getJSONObject(i)
										.getString("BookingTypeId");

								bookingTypeList.add(new BokingTypeBookingDetailsModel(
										bookingType, bookingTypeId));
							}
						}
					}
				} else {
					// A null reply leaves the list as built here and shows a Toast; the spinner is
					// still rebuilt below.
					bookingTypeList.add(new BokingTypeBookingDetailsModel("All", "0"));
					Toast.makeText(context,
							"Internet connection is slow or server is busy",
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// A new adapter is set every time, so the spinner's selection returns to the first
			// row, "All", once the reply lands.
			List<String> spinnerlist = new ArrayList<String>();
			for (int i = 0; i < bookingTypeList.size(); i++) {
				BokingTypeBookingDetailsModel bookingTypeModel = bookingTypeList
						.get(i);
				String bookingTypeName = bookingTypeModel
						.getBookingTypeName();
				spinnerlist.add(bookingTypeName);
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, spinnerlist);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			spnrBookingType.setAdapter(dataAdapter);

		}
	}

	//Status Async
	private class StatusAsy extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Creates the shared dialog on first use and reuses it afterwards, so several tasks
			// starting together show one dialog.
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
								(Constant.REQUESTEDURL + "AppsWebServicesAdvisorCreateBooking.asmx/GetAllStatus"),
								statusJson(urls[0].toString())); // PASS THE URL
																	// AND JSON
																	// PARAMETER
																	// TO GET
																	// SERVICE
																	// DATA
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String dataa) {

			// Once the activity is destroyed (a rotation) its windows are gone, and dismissing would
			// throw, so the dialog is dismissed only while the fragment is attached.
			if (isAdded()) progressDialog.dismiss();
			
			// Rows come from the Discriptions and StatusCode keys; the status code becomes the id
			// sent as the search's status filter.
			statusList = new ArrayList<StatusBookingDetailsModel>();
			statusList.add(new StatusBookingDetailsModel(
					"All", "0"));
			
			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {

						for (int i = 0; i < json2.length(); i++) {

							if (json2.getJSONObject(0).getString("Status") != null
									&& (json2.getJSONObject(0).getString(
											"Status").equalsIgnoreCase("1"))) {
								String discriptions = json2.getJSONObject(i)
										.getString("Discriptions");
								String statusCode = json2.getJSONObject(i)
										.getString("StatusCode");

								statusList.add(new StatusBookingDetailsModel(
										discriptions, statusCode));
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
			List<String> spinnerlist = new ArrayList<String>();
			for (int i = 0; i < statusList.size(); i++) {
				StatusBookingDetailsModel statusModel = statusList
						.get(i);
				String statusDeatilsName = statusModel.getStatusName();
				spinnerlist.add(statusDeatilsName);
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, spinnerlist);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			spnrStatus.setAdapter(dataAdapter);

		}
	}

	//Vehicle Type
	private class VehicleTypeBookingDetailsAsy extends
			AsyncTask<String, Void, String> {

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
								(Constant.REQUESTEDURL + "AppsWebServicesAdvisorCreateBooking.asmx/GetAllVehicleType"),
								vehicleTypeBookingDetailsJson(urls[0]
										.toString())); // PASS THE URL AND JSON
														// PARAMETER TO GET
														// SERVICE DATA
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String dataa) {

			// Whichever of the three dialog-showing tasks finishes first hides the shared dialog,
			// even if others are still running.
			if (isAdded()) progressDialog.dismiss();
			
			vehicleTypeBookingDetailsList = new ArrayList<VehicleTypeBookingDetailsModel>();
			vehicleTypeBookingDetailsList.add(new VehicleTypeBookingDetailsModel("All", "0"));
			
			
			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {

						for (int i = 0; i < json2.length(); i++) {

							if (json2.getJSONObject(0).getString("Status") != null
									&& (json2.getJSONObject(0).getString(
											"Status").equalsIgnoreCase("1"))) {
								// Each model contributes its name as the spinner text and its id
								// as the search's vehicleid value.
								String vehicleModelName = json2.getJSONObject(i)
										.getString("VehicleModelName");
								String vehicleModelId = json2.getJSONObject(i)
										.getString("VehicleModelId");

								vehicleTypeBookingDetailsList
										.add(new VehicleTypeBookingDetailsModel(
												vehicleModelName, vehicleModelId));
							}
						}
					}
				} else {
					vehicleTypeBookingDetailsList.add(new VehicleTypeBookingDetailsModel("All", "0"));
					Toast.makeText(context,
							"Internet connection is slow or server is busy",
							Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			List<String> spinnerlist = new ArrayList<String>();
			for (int i = 0; i < vehicleTypeBookingDetailsList.size(); i++) {
				VehicleTypeBookingDetailsModel vehicleModel = vehicleTypeBookingDetailsList
						.get(i);
				String vehicleTypeName = vehicleModel.getVehicleName();
				spinnerlist.add(vehicleTypeName);
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, spinnerlist);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			spnrVehicleType.setAdapter(dataAdapter);

		}
	}

	//City Name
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
				response = serviceInvoker.sendJson(
						(Constant.REQUESTEDURL + "AppsWebServicesAdvisorCreateBooking.asmx/GetCity"),
						citySpinner(urls[0].toString())); // PASS THE URL AND
															// JSON PARAMETER TO
															// GET SERVICE DATA
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String dataa) {

			cityList = new ArrayList<SpinnerCityNameId>();
			cityList.add(new SpinnerCityNameId("All", "0"));
			
			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {

						for (int i = 0; i < json2.length(); i++) {

							if (json2.getJSONObject(0).getString("Status") != null
									&& (json2.getJSONObject(0).getString(
											"Status").equalsIgnoreCase("1"))) {
								// Each city contributes its name as the spinner text and its id as
								// the search's cityid value.
								String cityName = json2.getJSONObject(i)
										.getString("CityName");
								String cityId = json2.getJSONObject(i)
										.getString("CityId");
								cityList.add(new SpinnerCityNameId(cityName,
										cityId));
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

			List<String> spinnerlist = new ArrayList<String>();
			for (int i = 0; i < cityList.size(); i++) {
				SpinnerCityNameId cityNamepojo = cityList
						.get(i);
				String cityNameDetails = cityNamepojo
						.getCityName();
				spinnerlist.add(cityNameDetails);
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
					android.R.layout.simple_spinner_item, spinnerlist);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			spnrCity.setAdapter(dataAdapter);

		}
	}

	//Booking Search Details
	private class getBookingSearchDetailsAsy extends
			AsyncTask<String, Void, String> {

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
				response = serviceInvoker.sendJson(
						(Constant.REQUESTEDURL + "AppsWebServicesAdvisorCreateBooking.asmx/GetBookingSearch"),
						getBookingSearchJson(urls[0], urls[1], urls[2],
								urls[3], urls[4], urls[5], urls[6], urls[7],
								urls[8], urls[9], urls[10], urls[11], urls[12],
								urls[13], urls[14])); // PASS THE URL AND JSON
														// PARAMETER TO GET
														// SERVICE DATA
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String dataa) {

			if (isAdded()) progressDialog.dismiss();
			// The result list is replaced before parsing, so a null or unparsable reply leaves an
			// empty list rather than the previous results.
			customListViewValuesArr = new ArrayList<ListModel>();
			sched = new ListModel();
			
			
			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {

						for (int i = 0; i < json2.length(); i++) {

							// Unlike the lookup tasks, each row's own Status must be "1", so rows
							// whose Status is not "1" are skipped; the first element must still
							// have a Status key, or getString throws and parsing stops.
							if (json2.getJSONObject(0).getString("Status") != null
									&& (json2.getJSONObject(i).getString(
											"Status").equalsIgnoreCase("1"))) {
								// A fresh ListModel per row; this local shadows the sched field,
								// which keeps the empty model assigned above.
								ListModel sched = new ListModel();

								String bookingId = json2.getJSONObject(i)
										.getString("PNR");

								String cityName = json2.getJSONObject(i)
										.getString("City");

								String pickDate = json2.getJSONObject(i)
										.getString("PickDate");

								String pickUpTime = json2.getJSONObject(i)
										.getString("PickUpTime");

								String name = json2.getJSONObject(i).getString(
										"Name");

								String pickUpLocation = json2.getJSONObject(i)
										.getString("PickupLocation");

								String vehicleName = json2.getJSONObject(i)
										.getString("VehicleName");

								String mobile = json2.getJSONObject(i)
										.getString("Mobile");

								String emailID = json2.getJSONObject(i)
										.getString("EmailID");

								String bookTypeName = json2.getJSONObject(i)
										.getString("BookTypeName");

								String pickupAdd = json2.getJSONObject(i)
										.getString("PickupAdd");

								String amount = json2.getJSONObject(i)
										.getString("Amount");

								String dropLocation = json2.getJSONObject(i)
										.getString("DropLocation");
	
								String bookingStatus = json2.getJSONObject(i)
										.getString("BookingStatus");

								String bookingIdOriginl = json2.getJSONObject(
										i).getString("BookingId");

								String pickUpLandmark = json2.getJSONObject(
										i).getString("PickupLandmark");

								String dropDate = json2.getJSONObject(
										i).getString("DropDate");

								String dropTime = json2.getJSONObject(
										i).getString("DropTime");
					  
								String dropAddress = json2.getJSONObject(
										i).getString("DropAddress");
					  
								String dropAddressLandMark = json2.getJSONObject(
										i).getString("DropLandmarks");
					  
								String instruction = json2.getJSONObject(
										i).getString("Instruction");
					  
								
								sched.setPickUpLandmark(pickUpLandmark);
								sched.setDropDate(dropDate);
								sched.setDropTime(dropTime);
								sched.setDropAddress(dropAddressLandMark);
								sched.setDropAddressLandMark(dropAddressLandMark);
								sched.setBookingIdOriginl(bookingIdOriginl);
								// Both the internal and the displayed booking id hold the PNR,
								// while the server's BookingId is kept separately and sent to
								// PersonDetails as orgBookingId.
								sched.setInternalBookingId(bookingId);
								sched.setBookingId(bookingId);
								sched.setCityName(cityName);
								sched.setPickUpDate(pickDate);
								sched.setPickUpTime(pickUpTime);
								sched.setFullName(name);
								sched.setPickUpLocation(pickUpLocation);
								sched.setVehicleName(vehicleName);
								sched.setMobile(mobile);
								sched.setEmailID(emailID);
								sched.setBookTypeName(bookTypeName);
								sched.setPickupAdd(pickupAdd);
								sched.setAmount(amount);
								sched.setDropLocation(dropLocation);
								sched.setStatus(bookingStatus);

								sched.setPickUpLandmark(pickUpLandmark);
								sched.setDropDate(dropDate);
								sched.setDropTime(dropTime);
								sched.setDropAddress(dropAddress);
								sched.setDropAddressLandMark(dropAddressLandMark);
								sched.setInstruction(instruction);
								
								customListViewValuesArr.add(sched);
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
			// getResources needs an attached fragment, so the adapter is rebuilt only then; if the
			// fragment was detached, the new rows are stored but not shown.
			Activity activity = getActivity();
			if (isAdded() && activity != null) {
				Resources res = getResources();
				adapter = new CustomListViewAdapter(context,
						customListViewValuesArr, res);
				list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

		}
	}

}

/*
 * Builds and submits a cab booking form for an advisor, either as a new booking or as an edit of a
 * booking whose id is stored in the local SQLite table. Lookup lists load in a chain of
 * AsyncTasks: a city selection fetches trip types and localities, a trip type selection fetches
 * vehicle models and the destination rule, and a vehicle selection asks the server for a fare.
 * Each task keeps its parsed rows in a list field, and later code uses a spinner's position as an
 * index into that field, so a list and its spinner adapter must always be replaced together. A
 * loaded booking fills the capitalised id fields first, and each task then reselects the matching
 * row as its list arrives. Submitting checks the form, enforces the server's lead time and posts
 * every field to the save endpoint.
 */
package com.daltavel.advisor.cabsoftware.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.daltavel.advisor.cabsoftware.GoogleAnalyticsApp;
import com.daltavel.advisor.cabsoftware.GoogleAnalyticsApp.TrackerName;
import com.daltavel.advisor.cabsoftware.R;
import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.pojo.BookingTypePojo;
import com.daltavel.advisor.cabsoftware.pojo.GetDestinationCityPojo;
import com.daltavel.advisor.cabsoftware.pojo.NoPassaneger;
import com.daltavel.advisor.cabsoftware.pojo.PickUpAreaPojo;
import com.daltavel.advisor.cabsoftware.pojo.ShowDestinationCityPojo;
import com.daltavel.advisor.cabsoftware.pojo.SpinnerCityNameId;
import com.daltavel.advisor.cabsoftware.pojo.TimePickerPojo;
import com.daltavel.advisor.cabsoftware.pojo.UpdateBookingDetailsForCreateBookingPojo;
import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;
import com.daltavel.advisor.cabsoftware.pojo.VehicalTypePojo;
import com.daltavel.advisor.cabsoftware.serviceInvoker.ServiceInvoker;
import com.daltavel.advisor.cabsoftware.utils.Constant;
import com.daltavel.advisor.cabsoftware.utils.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class BookingFragment extends Fragment {

	View rootView;
	/**
	 * Today's date as read by onCreateView or by the last datePicker call. mMonth counts from 0
	 * like Calendar.MONTH, and the next-day rollover in timePickerSpinnerDataAfterTwoHour builds
	 * its date from these three values.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;
	/**
	 * Each list below runs parallel to one spinner's adapter, entry for entry, so spinner position
	 * i is element i of the list. The submit handler and the selection listeners read ids this
	 * way, so a list must never be rebuilt without also resetting its spinner's adapter.
	 */
	List<SpinnerCityNameId> cityList;
	List<BookingTypePojo> bookingTypeList;
	List<VehicalTypePojo> vehicalTypeList;
	List<PickUpAreaPojo> pickUpAreaDetailList;
	/**
	 * Shared by both time spinners. timePickerSpinner fills it with 96 quarter-hour slots, then
	 * timePickerSpinnerForDropDeatils replaces it with "-:-" followed by the same 96 slots. After
	 * both have run, pickup position p sits at index p + 1 and drop position p at index p.
	 */
	List<TimePickerPojo> list;
	List<ShowDestinationCityPojo> showDestinationList;
	List<GetDestinationCityPojo> destinationCityList;
	List<UpdateBookingDetailsForCreateBookingPojo> updateBookinglist;
	List<NoPassaneger> noOfPassangerList;
	List<String> daysList;
	/**
	 * One dialog shared by every task that shows progress: each shows it in onPreExecute and
	 * dismisses it in onPostExecute.
	 */
	ProgressDialog progressDialog;

	Button bookingNext, btnBackPicupdetailsk, btnPlusToShowDropDetails,
			btnMinusToShowDropDetails, btnSubmit, btnQuikSearch,
			btnCustomerDetailsHide, btnCustomerDetailsShow, btnPickUpHide,
			btnPickUpShow, btnGetFare;
	EditText edtName, edtMobileNo, edtEmailId, edtPickupAddress,
			edtPickupAddressLandmark;
	EditText edtDropAddress, edtDropAddressLandmark;
	/**
	 * Text of the last quick search submitted from the dialog.
	 */
	String edtData;


	/**
	 * Minimum lead time in minutes, kept as text and taken from the Minute field of the
	 * ShowDestination response. It stays null until a trip type has been selected and that
	 * response has arrived.
	 */
	String serverMinute;

	CheckBox chkCancleRecord, chkSendDuplicateData;
	Spinner citySpinner, bookingSpinner, vehicleModelSpinner,
			pickUpAreaSpinner, pickupTimeSppiner;

	Spinner dropAreaSpinner, dropTimeS, destinationSpinner,
			totalDaysSpinner, totalPassangerSpinner;
	LinearLayout lytPickUpDetails, lytDropDetailsHide, lytshowDestination,
			lytBookingType, lytPickUpDetailsNew,
			lytDropDetails;
	TextView tvPicUpDate, tvDropDate, tvPicUpTime,
			tvChkCancleRecord;


	LinearLayout lytCheckBoxHideShow, lytBkngAmountShow,
			lytHideAllDropDetails;
	private RadioButton btnRdCashToDriver, btnRdOnlinePayment,
			btnRdFullBkngAmunt, btnRdAdvanceAmount;

	LinearLayout lytDropDetailsDateTime;

	/**
	 * Reloaded from SQLite by several handlers just before they send a request, so each request
	 * carries the currently stored advisor.
	 */
	UserLoginDetailsModel userLoginModel = new UserLoginDetailsModel();

	Context context;
	/**
	 * Values of a booking loaded by a quick search or an update search; "0" means nothing has been
	 * loaded. UpdateBookingId is sent as the booking id when an update is saved, and the others
	 * let each list task and time spinner reselect the saved entry once its list is built.
	 */
	String orgId = "0", UpdateBookingId = "0", CityId = "0", VehicleId = "0",
			BookingTypeId = "0", DestinationCityId = "0", PickupLocationId = "0",
			DropLocationId = "0", PickUpTime = "0", DropTime = "0",
			NoOfPassenger = "0", TotalDays = "0", AdvanceType = "0",
			PaymentType = "0";
	/**
	 * The three ids are copied from the stored advisor in onCreateView and feed the fare request.
	 * payableAmount holds the last fare amount and stays empty until the fare task has returned.
	 */
	String adviosrid = "0", refId = "0", advisorLoginId = "",
			payableAmount = "", selectedCityName = "", selectedTripId = "",
			selectedVehicleId = "";

	/**
	 * dbbookingId is the booking id stored locally in update mode. selectedCityId is overwritten
	 * both by the vehicle listener and by the submit handler.
	 */
	String dbbookingId, selectedCityId;
	/**
	 * Sent as the last save field, "duplicate". It becomes "1" when the user ticks the box in the
	 * duplicate dialog and then confirms.
	 */
	String checkBoxdata = "0";
	/**
	 * Destination name and id used only for the fare request; the vehicle listener sets them to
	 * "0" and empty when the trip has no destination list.
	 */
	String destinationCityName;
	String destinationCityId;
	String pickUpDateClient;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Retaining the instance keeps the id fields, the loaded lists and serverMinute across a
		// configuration change, while onCreateView builds the views again and rebinds them.
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		
		
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Hides the soft keyboard once the activity exists, so the form opens without it. getView
		// is non-null here because onCreateView has already returned the inflated layout.
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_booking_first, container,
				false);
		// Toasts, adapters and SQLite helpers all use the application context. The cast to
		// GoogleAnalyticsApp further down depends on this context being that application class.
		context = getActivity().getApplicationContext();
		// The instance is retained across rotation, so the shared dialog is built again for the
		// activity that now shows this view; one built for a destroyed activity cannot be shown.
		progressDialog = Util.createProgressDialog(getActivity());

		// dropTimeS is found here rather than in bindRelativeData; the drop time listener and
		// timePickerSpinnerForDropDeatils both dereference it later.
		dropTimeS = (Spinner) rootView.findViewById(R.id.spinner_drop);

		// Must run before clickEvent and the spinner setup, which dereference every view it looks
		// up.
		bindRelativeData();

		SQLiteDB db = new SQLiteDB(context);
		// The stored advisor record supplies the org, advisor, ref and login ids that go into
		// every request below.
		userLoginModel = db.getAdvisorDetails();
		orgId = userLoginModel.getAdvisorOrgId();
		adviosrid =	userLoginModel.getAdvisorAdvisorId();
		refId = userLoginModel.getAdvisorRefId();
		advisorLoginId = userLoginModel.getAdvisorLoginId();
		
		String loginId = userLoginModel.getAdvisorLoginId();
		String advisorId = userLoginModel.getAdvisorAdvisorId();
		// Number of stored booking rows. Zero selects create mode; one or more selects update mode
		// for the stored id.
		int bookingIdCount = db.hasBookingId();
		
		ConnectivityManager connMgr = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Without an active connection nothing below runs: no click handlers, no listeners and no
		// lists, only the alert dialog.
		if (networkInfo != null && networkInfo.isConnected()) {
			
 			Tracker t = ((GoogleAnalyticsApp) context)
			.getTracker(TrackerName.APP_TRACKER);
				t.setScreenName("Create Booking");
				GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(0);
				t.send(new HitBuilders.ScreenViewBuilder().build());

			clickEvent();
			// Today's date formatted as dd/MM/yyyy with a padded day and month: day 7 with month
			// index 8 becomes "07" and "09", since the month index counts from 0.
			final Calendar c = Calendar.getInstance();
			mYear = c.get(Calendar.YEAR);
			mMonth = c.get(Calendar.MONTH);
			mDay = c.get(Calendar.DAY_OF_MONTH);
			String day = (new StringBuilder().append(mDay).toString());
			String months = (new StringBuilder().append(mMonth + 1).toString());

			if (day.length() == 1) {
				day = "" + 0 + day;
			}
			if (months.length() == 1) {
				months = "" + 0 + months;
			}

			String currentDate = day + "/" + months + "/" + mYear;


			// Default pickup date is today; in create mode timePickerSpinnerDataAfterTwoHour may
			// move it to tomorrow.
			tvPicUpDate.setText(currentDate);
			
			
			// Create mode. The city fetch starts the lookup chain, and the listeners are attached
			// right away so they are in place before its result arrives. timePickerSpinner must
			// run before timePickerDropDetails, because the second call replaces the shared list
			// and the pickup +1 offset relies on that order.
			if (bookingIdCount < 1) {

				new cityNameFragmentAsyc().execute(orgId, adviosrid);
				spinnerSetOnItemSelectedListenear();
				timePickerSpinner();
				timePickerDropDetails();
				noOfPassangerSpinner();
				daysSpinner();
				if (getActivity() != null) {
					// The arguments may carry "edtData", a search value supplied by the screen
					// that opened this fragment. It runs the same quick search as the dialog and,
					// when a record is found, fills the form.
					Bundle mBundle = getArguments();
						
					if(mBundle!=null){
					String searchValue = mBundle.getString("edtData");
					userLoginModel = db.getAdvisorDetails();
					String orgId = userLoginModel.getAdvisorOrgId();
					String adviosrid = userLoginModel.getAdvisorAdvisorId();
					String advisorLoginId = userLoginModel.getAdvisorLoginId();
					new UpdateBookingDetailsAsy().execute(orgId,
							advisorLoginId,adviosrid, searchValue);
					}
				}
				btnSubmit.setText("Submit");
			} else {
				// Update mode. The stored booking id is sent to GetUpdateSearch; the city chain
				// starts only when that response arrives in UpdateBookingDetailsAsy.onPostExecute.
				dbbookingId = db.getBookingIid().getBookingId();

				new UpdateBookingDetailsAsy().execute(orgId, loginId, advisorId,
						dbbookingId);
				btnSubmit.setText("Update");
				getActivity().setTitle("Update Booking");
				// The booking id is shown next to the cancel checkbox, which is visible only in
				// update mode.
				tvChkCancleRecord.setText(dbbookingId);
				lytCheckBoxHideShow.setVisibility(View.VISIBLE);
				btnQuikSearch.setVisibility(View.GONE);
			}
		} else {
			Util.alertDialogForCheckInterNetConnection(getActivity());
		}

		return rootView;
	}



	/**
	 * Attaches the click handlers; requires bindRelativeData to have run first. Each show/hide
	 * pair toggles one section and swaps which of its two buttons is visible, so only one button
	 * of a pair is shown at a time.
	 */
	public void clickEvent() {
		btnCustomerDetailsShow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lytBookingType.setVisibility(View.VISIBLE);
				btnCustomerDetailsShow.setVisibility(View.GONE);
				btnCustomerDetailsHide.setVisibility(View.VISIBLE);

			}
		});

		btnCustomerDetailsHide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lytBookingType.setVisibility(View.GONE);
				btnCustomerDetailsShow.setVisibility(View.VISIBLE);
				btnCustomerDetailsHide.setVisibility(View.GONE);

			}
		});

		btnPickUpShow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lytPickUpDetailsNew.setVisibility(View.VISIBLE);
				btnPickUpShow.setVisibility(View.GONE);
				btnPickUpHide.setVisibility(View.VISIBLE);

			}
		});

		btnPickUpHide.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lytPickUpDetailsNew.setVisibility(View.GONE);
				btnPickUpShow.setVisibility(View.VISIBLE);
				btnPickUpHide.setVisibility(View.GONE);

			}
		});

		btnBackPicupdetailsk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lytBookingType.setVisibility(View.VISIBLE);
				lytPickUpDetails.setVisibility(View.GONE);

			}
		});

		btnBackPicupdetailsk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lytBookingType.setVisibility(View.VISIBLE);
				lytPickUpDetails.setVisibility(View.GONE);
			}
		});

		// The drop details section and its date and time row are shown and hidden together, along
		// with the plus/minus swap.
		btnPlusToShowDropDetails.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lytDropDetails.setVisibility(View.VISIBLE);
				btnMinusToShowDropDetails.setVisibility(View.VISIBLE);
				btnPlusToShowDropDetails.setVisibility(View.GONE);
				lytDropDetailsDateTime.setVisibility(View.VISIBLE);

			}

		});

		btnMinusToShowDropDetails.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lytDropDetails.setVisibility(View.GONE);
				btnMinusToShowDropDetails.setVisibility(View.GONE);
				btnPlusToShowDropDetails.setVisibility(View.VISIBLE);
				lytDropDetailsDateTime.setVisibility(View.GONE);

			}

		});

		// Both date fields share datePicker, which writes the chosen date back into the view that
		// was tapped.
		tvPicUpDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				datePicker(tvPicUpDate);

			}

		});

		tvDropDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				datePicker(tvDropDate);

			}
		});

		// Cash to driver hides the amount choice and checks the advance button. Because submit
		// tests cash first, this choice always maps to payment "1" and part amount "0".
		btnRdCashToDriver.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lytBkngAmountShow.setVisibility(View.GONE);
				btnRdAdvanceAmount.setChecked(true);
				btnRdFullBkngAmunt.setChecked(false);

			}
		});

		// Online payment only reveals the amount choice; submit then reads advance or full amount
		// to send part amount "1" or "2".
		btnRdOnlinePayment.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				lytBkngAmountShow.setVisibility(View.VISIBLE);
			}
		});

		// The dialog's text goes to UpdateBookingDetailsAsy. While no booking id is stored it is
		// sent to GetQuickSearch as searchvalue; otherwise it is sent to GetUpdateSearch as pnr.
		btnQuikSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				final Dialog myDialog = new Dialog(getActivity());
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setContentView(R.layout.quikseacrhdialog);
				Button submitPassword = (Button) myDialog
						.findViewById(R.id.btn_submitdeatisl);
				Button cancleForgotPasswordDialog = (Button) myDialog
						.findViewById(R.id.btn_cancleforgotpassword);
				final EditText edtSearch = (EditText) myDialog
						.findViewById(R.id.edt_search);

				myDialog.getWindow().setLayout(android.app.ActionBar.LayoutParams.WRAP_CONTENT,
						android.app.ActionBar.LayoutParams.WRAP_CONTENT);

				cancleForgotPasswordDialog
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								myDialog.dismiss();
							}
						});

				submitPassword.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						edtData = edtSearch.getText().toString();
						SQLiteDB db = new SQLiteDB(context);
						userLoginModel = db.getAdvisorDetails();
							
							String orgId = userLoginModel.getAdvisorOrgId();
							String adviosrid = userLoginModel.getAdvisorAdvisorId();
							String advisorLoginId = userLoginModel.getAdvisorLoginId();
							
							// Blank or space-only input keeps the dialog open and shows a toast
							// instead of searching.
							if (!edtData.trim().equalsIgnoreCase("")) {
								new UpdateBookingDetailsAsy().execute(orgId, advisorLoginId,
										adviosrid, edtData);
								myDialog.dismiss();
							} else {
								Toast.makeText(
										context,
										"Please Enter Booking ID /Mobile No /Email Id",
										Toast.LENGTH_LONG).show();

							}
						

					}
				});
				myDialog.setCancelable(true);
				myDialog.show();
			}
		});

		btnGetFare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// payableAmount comes from the last fare response and is shown as-is. It stays
				// empty until a vehicle has been selected and the fare request has returned, so
				// this shows the toast before then.
				if (payableAmount != null
						&& !payableAmount.trim().equalsIgnoreCase("")) {
					final Dialog myDialog = new Dialog(getActivity());
					myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					myDialog.setContentView(R.layout.dailog_amount_description);

					LinearLayout btnOK = (LinearLayout) myDialog
							.findViewById(R.id.layOK);
					myDialog.getWindow().setLayout(
							android.app.ActionBar.LayoutParams.MATCH_PARENT,
							android.app.ActionBar.LayoutParams.WRAP_CONTENT);

					TextView totalfare = (TextView) myDialog
							.findViewById(R.id.totalfare);

					totalfare.setText(payableAmount);

					btnOK.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							myDialog.dismiss();
						}
					});
					myDialog.setCancelable(true);
					myDialog.show();
				} else {
					Toast.makeText(context,
							"Somthing happening wrong. Try Again!",
							Toast.LENGTH_SHORT).show();

				}
			}

		});

		bookingNext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Hides the keyboard and checks connectivity before any field is read; offline,
				// the whole submit is replaced by a toast.
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
				ConnectivityManager connMgr = (ConnectivityManager) getActivity()
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					// Until the city, trip type, vehicle, pickup area and any destination lists have
					// loaded there is nothing to read from them, so the booking is refused as the
					// check below does.
					if (citySpinner.getSelectedItem() == null || bookingSpinner.getSelectedItem() == null
							|| vehicleModelSpinner.getSelectedItem() == null || pickUpAreaSpinner.getSelectedItem() == null
							|| (destinationCityList != null && destinationSpinner.getSelectedItem() == null)) {
						Toast.makeText(context, "Internet connection is slow or server is busy", Toast.LENGTH_SHORT).show();
						return;
					}
					// Positions index straight into the parallel lists; the null check above
					// ensures each of these spinners has a selected row.
					selectedCityId = cityList.get(
							citySpinner.getSelectedItemPosition())
							.getCityId();
					selectedCityName = cityList.get(
							citySpinner.getSelectedItemPosition())
							.getCityName();
					selectedTripId = bookingTypeList.get(
							bookingSpinner.getSelectedItemPosition())
							.getTripId();
					selectedVehicleId = vehicalTypeList.get(
							vehicleModelSpinner.getSelectedItemPosition())
							.getVehicleModelId();
					String clientFullName = edtName.getText().toString();

					String clientMobileNo = edtMobileNo.getText().toString();

					String clientEmailId = edtEmailId.getText().toString();
					String selectedPickUpArea = pickUpAreaDetailList
							.get(pickUpAreaSpinner
									.getSelectedItemPosition())
							.getLocalitiesId();
					// The +1 offset exists because the shared list was last built for drop times,
					// with "-:-" at index 0. Pickup position 0 ("00:00") is therefore list index
					// 1.
					String selectedPickUpTime = list.get(
							pickupTimeSppiner.getSelectedItemPosition() + 1)
							.getTime();

					String clientPickUpAddress = edtPickupAddress.getText()
							.toString();

					String clientPickUpAddressLandMark = edtPickupAddressLandmark
							.getText().toString();

					String pickUpDate = tvPicUpDate.getText().toString();

					// The drop area spinner shares the locality adapter with the pickup area
					// spinner, so pickUpAreaDetailList indexes both.
					String selectedDropArea = pickUpAreaDetailList
							.get(dropAreaSpinner.getSelectedItemPosition())
							.getLocalitiesId();
					// Drop positions map to list indexes directly; index 0 is "-:-", meaning no
					// drop time.
					String selectedDropDetailTime = list.get(dropTimeS.getSelectedItemPosition()).getTime();

					String clientDropAddress = edtDropAddress.getText()
							.toString();

					String clientDropAddressLandMark = edtDropAddressLandmark
							.getText().toString();

					String dropDate = tvDropDate.getText().toString();

					SQLiteDB db = new SQLiteDB(context);
					userLoginModel = db.getAdvisorDetails();

					String orgId = userLoginModel.getAdvisorOrgId();
					String adviosrid = userLoginModel.getAdvisorAdvisorId();
					String refId = userLoginModel.getAdvisorRefId();
					String advisorLoginId = userLoginModel
							.getAdvisorLoginId();
					String selectedDestinationCityId = "";
					String selectedDestinationCityName = "";
					// The list is null when the trip has no destination, or while the destination
					// fetch is still pending; then id "0" and an empty name are sent.
					if (destinationCityList == null) {
						selectedDestinationCityId = "0";
						selectedDestinationCityName = "";
					} else {
						selectedDestinationCityId = destinationCityList
								.get(destinationSpinner
										.getSelectedItemPosition())
								.getDestinationCityId();
						selectedDestinationCityName = destinationCityList
								.get(destinationSpinner
										.getSelectedItemPosition())
								.getDestinationCityName();
					}
					// The days spinner's text is its own number, 0 to 30, and the passenger
					// spinner's is 1 to 6; both are sent as text.
					String selectedTotalDays = totalDaysSpinner.getSelectedItem().toString();
					String selectedTotalPassanger = totalPassangerSpinner.getSelectedItem().toString();

					
					// Both strings follow "dd/MM/yyyy HH:mm", the pattern used to parse them below
					// and in isDateAfterOrEquals.
					String startTimeAndDate = pickUpDate + " "
							+ selectedPickUpTime;
					String endDateAndTime = dropDate + " " + selectedDropDetailTime;

					String ipAddress = Util.getLocalIpAddress();
					
					// Worked example: a pickup at 10:00 with serverMinute "120" gives MilPickup at
					// 08:00 that day, so the booking continues only if the current time is before
					// 08:00.
					long MilPickup = 0;
					long MilCurrent = 0;
					String myFormatString = "dd/MM/yyyy HH:mm";
					SimpleDateFormat df = new SimpleDateFormat(
							myFormatString);
					try {
						// pickup time minus the server's minimum lead time
						MilPickup = df.parse(startTimeAndDate).getTime()
								- Integer.parseInt(serverMinute)
								* 60 * 1000;
						MilCurrent = System.currentTimeMillis();

					} catch (ParseException | NumberFormatException e) {
						e.printStackTrace();
					}

					// Payment mapping: cash to driver gives "1" and "0"; online with advance gives
					// "2" and "1"; anything else, including online with full amount, gives "2" and
					// "2".
					String strPaymnetIncash = "";
					String strPartAmount = "";
					if (btnRdCashToDriver.isChecked()) {
						strPaymnetIncash = "1";
						strPartAmount = "0";
					} else if (btnRdAdvanceAmount.isChecked()) {
						strPaymnetIncash = "2";
						strPartAmount = "1";
					} else {
						strPaymnetIncash = "2";
						strPartAmount = "2";
					}

					// The lead-time check comes first. If parsing fails, or no lead time has come
					// from the server, both values stay 0 and the booking is refused with the
					// lead-time message.
					if (MilPickup > MilCurrent) {
						// An empty pickup date marks the date field with an error instead of
						// showing a toast.
						if (!pickUpDate.equalsIgnoreCase("")) {
							if ((citySpinner != null) && (citySpinner.getSelectedItem() != null)
									&& (bookingSpinner != null) && (bookingSpinner.getSelectedItem() != null)
									&& (vehicleModelSpinner != null) && (vehicleModelSpinner.getSelectedItem() != null)) {
										
								// City id "0" is the placeholder row that cityNameFragmentAsyc
								// adds when its request returned nothing.
								selectedCityId = cityList.get(citySpinner.getSelectedItemPosition()).getCityId();
								if (!selectedCityId.equalsIgnoreCase("0")) {
									String selectedTripIdd = bookingTypeList.get(bookingSpinner.getSelectedItemPosition()).getTripId();
									String selectedVehicleIdd = vehicalTypeList.get(vehicleModelSpinner.getSelectedItemPosition()).getVehicleModelId();
									String clientFullNamee = edtName.getText().toString();
									String clientMobileNoo = edtMobileNo.getText().toString();
									String clientEmailIdd = edtEmailId.getText().toString();

									if (!selectedCityId.equalsIgnoreCase("0") && !selectedTripIdd.equalsIgnoreCase("0") && !selectedVehicleIdd.equalsIgnoreCase("0")) {
										// Checks run in a fixed order and each failure shows one
										// toast: name, mobile number, email format (only when an
										// email was typed), mobile length, pickup area, then drop
										// date and time.
										if (clientFullNamee.trim().equals("")) {
											Toast.makeText(context, "Customer Name is required!",Toast.LENGTH_LONG).show();
										} else if (clientMobileNoo.trim().equals("")) {
											Toast.makeText(context,"Customer Mobile No is required!",Toast.LENGTH_LONG).show();
										} else {
											edtName.setError(null);
											if ((!clientEmailIdd.trim().equalsIgnoreCase("")) && (!Util.isValidEmail(clientEmailIdd))) {
												Toast.makeText(context,"Customer Valid EmailID is required!",Toast.LENGTH_LONG).show();
											} else if (clientMobileNoo.trim().length() < 10) {
												Toast.makeText(context,"Please Select PickUp Area",Toast.LENGTH_LONG).show();
											} else {
												edtMobileNo.setError(null);
												if (!selectedCityId.equalsIgnoreCase("0") && !selectedTripIdd.equalsIgnoreCase("0")&& !selectedVehicleIdd.equalsIgnoreCase("0")) {										
													
													// Locality id "0" is the "----Select----" row that
													// PickupLocationAsy always puts first.
													if (!selectedPickUpArea.equalsIgnoreCase("0")) {
														boolean IsOk = true;
														
														// A drop time other than "-:-" needs a drop date,
														// and the drop must be at or after the pickup. With
														// "-:-" the drop date is not checked.
														if(!selectedDropDetailTime.equalsIgnoreCase("-:-")){
															if (dropDate.equalsIgnoreCase("")) {
																IsOk = false;
																Toast.makeText(context,"please enter drop date", Toast.LENGTH_LONG).show();
															} else {
																
																IsOk = isDateAfterOrEquals(startTimeAndDate, endDateAndTime);
																if (!IsOk) {
																	Toast.makeText(context,"Drop date and Time should be greater than PickUp Time",Toast.LENGTH_LONG).show();
																}
															}
														}
														
														if (IsOk) {
															// The stored booking count decides between sending
															// the loaded UpdateBookingId (update) and "0" (new
															// booking).
															int bookingIdCount = db.hasBookingId();
															String bookingId = "0";
															if (bookingIdCount >= 1) {					
																bookingId = UpdateBookingId;
															}
															

															String checkData = "0";
															// A ticked cancel checkbox is sent as "1" in the
															// checkforcanle field.
															if (chkCancleRecord.isChecked()) {
																checkData = "1";
															}

															// Thirty-two positional arguments:
															// BookingRegistrationAsy passes urls[0] to urls[31]
															// in this same order into bookingRegistrationJson,
															// so adding or moving one value means changing all
															// three places. The instruction argument is always
															// an empty string.
															new BookingRegistrationAsy().execute(orgId,bookingId, selectedCityId, selectedVehicleId, selectedTripId,clientFullName, clientMobileNo, clientEmailId,selectedPickUpArea, selectedPickUpTime, clientPickUpAddress,
																	clientPickUpAddressLandMark,pickUpDate, selectedDropArea,clientDropAddress,clientDropAddressLandMark, dropDate, selectedDropDetailTime, adviosrid,refId,ipAddress,selectedCityName,"",selectedDestinationCityId
																	,selectedDestinationCityName,selectedTotalDays,selectedTotalPassanger,advisorLoginId,checkData,strPaymnetIncash,strPartAmount,checkBoxdata);
														}else{
															tvDropDate.setError("");
														}
													}else{
														Toast.makeText(context,"Please Select PickUp Area",Toast.LENGTH_LONG).show();
													}
												}
											}
										}
									} 
								} else {
									Toast.makeText(context,
											"Internet connection is slow or server is busy", 
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(context,
										"Internet connection is slow or server is busy",
										Toast.LENGTH_SHORT).show();

							}
						}else{
							tvPicUpDate.setError("");
						}
					} else {
						Toast.makeText(context,
								"You can book at least " + serverMinute
										+ " minutes before pickup time",
								Toast.LENGTH_LONG).show();
					}
					// The helper opened at the start of this branch is closed after every path
					// through the checks.
					db.close();
				} else {
					Toast.makeText(context, "Check Internet Connection",
							Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Returns true when endDate is the same minute as startDate or later, both in "dd/MM/yyyy
	 * HH:mm". With both on the same day, 10:00 to 10:00 gives true and 10:00 to 09:45 gives false;
	 * any parse failure gives false.
	 */
	public static boolean isDateAfterOrEquals(String startDate, String endDate) {
		boolean result = false;
		Date date1;
		try {
			String myFormatString = "dd/MM/yyyy HH:mm";
			SimpleDateFormat df = new SimpleDateFormat(myFormatString);
			date1 = df.parse(endDate);

			Date startingDate = df.parse(startDate);
			if (date1.equals(startingDate) || date1.after(startingDate)) {
				result = true;
			}

		} catch (Exception e) {
			result = false;
		}
		return result;
	}

	/**
	 * Looks up every form view in rootView. It must run after the layout is inflated and before
	 * clickEvent or any spinner setup dereferences these fields.
	 */
	public void bindRelativeData() {

		tvPicUpDate = (TextView) rootView.findViewById(R.id.edt_date);
		tvDropDate = (TextView) rootView.findViewById(R.id.edt_drop_date);
		bookingNext = (Button) rootView.findViewById(R.id.btn_booking_next);
		btnBackPicupdetailsk = (Button) rootView
				.findViewById(R.id.btn_back_picup_details);
		btnPlusToShowDropDetails = (Button) rootView
				.findViewById(R.id.btn_plus_show);
		btnMinusToShowDropDetails = (Button) rootView
				.findViewById(R.id.btn_minus_hide);
		btnSubmit = (Button) rootView.findViewById(R.id.btn_submit);
		btnQuikSearch = (Button) rootView.findViewById(R.id.btn_quiksearch);
		btnCustomerDetailsShow = (Button) rootView
				.findViewById(R.id.btn_customer_details_show);
		btnCustomerDetailsHide = (Button) rootView
				.findViewById(R.id.btn_customer_details_hide);
		lytPickUpDetailsNew = (LinearLayout) rootView
				.findViewById(R.id.lyt_pickUpDetails_new);
		btnPickUpShow = (Button) rootView.findViewById(R.id.btn_pickUp_show);
		btnPickUpHide = (Button) rootView.findViewById(R.id.btn_pickUp_hide);
		citySpinner = (Spinner) rootView.findViewById(R.id.spinner_cityname);
		bookingSpinner = (Spinner) rootView.findViewById(R.id.spinner_booking_type);
		vehicleModelSpinner = (Spinner) rootView.findViewById(R.id.spinner_vehicle_model);
		pickUpAreaSpinner = (Spinner) rootView.findViewById(R.id.spinner_pickup_area);
		dropAreaSpinner = (Spinner) rootView.findViewById(R.id.spinner_drop_area);
		pickupTimeSppiner = (Spinner) rootView.findViewById(R.id.spinner_time);
		destinationSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_destinationcity);
		totalDaysSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_totaldays);
		totalPassangerSpinner = (Spinner) rootView
				.findViewById(R.id.spinner_noOfPassanger);
		lytBookingType = (LinearLayout) rootView
				.findViewById(R.id.lyt_personal_details);
		lytPickUpDetails = (LinearLayout) rootView
				.findViewById(R.id.lyt_picupdetails);
		lytDropDetailsDateTime = (LinearLayout) rootView
				.findViewById(R.id.lytDropDateTime);
		lytshowDestination = (LinearLayout) rootView
				.findViewById(R.id.lyt_showdestination);
		lytDropDetails = (LinearLayout) rootView
				.findViewById(R.id.lyt_drop_details);
		tvPicUpDate = (TextView) rootView.findViewById(R.id.edt_date);
		edtName = (EditText) rootView.findViewById(R.id.edt_name);
		edtMobileNo = (EditText) rootView.findViewById(R.id.edt_mobileno);
		edtEmailId = (EditText) rootView.findViewById(R.id.edt_emailid);
		edtPickupAddress = (EditText) rootView
				.findViewById(R.id.edt_pickup_address);
		edtPickupAddressLandmark = (EditText) rootView
				.findViewById(R.id.edt_pickup_address_landmark);
		edtDropAddress = (EditText) rootView.findViewById(R.id.edt_drop_address);
		edtDropAddressLandmark = (EditText) rootView
				.findViewById(R.id.edt_drop_address_landmark);
		btnRdCashToDriver = (RadioButton) rootView
				.findViewById(R.id.rd_cashTpDriver);
		btnRdOnlinePayment = (RadioButton) rootView
				.findViewById(R.id.rd_onlinePayment);
		btnRdAdvanceAmount = (RadioButton) rootView
				.findViewById(R.id.rd_advanceAmount);
		btnRdFullBkngAmunt = (RadioButton) rootView
				.findViewById(R.id.rd_fullBkngAmunt);
		lytBkngAmountShow = (LinearLayout) rootView
				.findViewById(R.id.lyt_bkng_amount_show);
		lytDropDetailsHide = (LinearLayout) rootView.findViewById(R.id.lyt_dropdetails);
		lytCheckBoxHideShow = (LinearLayout) rootView.findViewById(R.id.lyt_chckShowHide);
		lytHideAllDropDetails = (LinearLayout) rootView.findViewById(R.id.lyt_dropdetaihide);
		tvChkCancleRecord = (TextView) rootView.findViewById(R.id.chsk_cancleRecord);
		btnGetFare = (Button) rootView.findViewById(R.id.btnGetFare);

		chkCancleRecord = (CheckBox) rootView.findViewById(R.id.chk_dpDetails);

	}

	/**
	 * Request body for the city list, {"orgid", "advisorid"}; returns null if building the JSON
	 * throws.
	 */
	public static String citySpinner(String orgid, String advisorid) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
			json.put("advisorid", advisorid);
		} catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * Attaches the selection listeners that drive the lookup chain. It is called in create mode
	 * from onCreateView and again after each search response, and each call replaces the listeners
	 * set before.
	 */
	public void spinnerSetOnItemSelectedListenear() {

		citySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The spinner's first child is the view showing the current choice; it is null
				// until the spinner has been laid out, and then the recolouring and the follow-up
				// fetches are skipped.
				if ((citySpinner != null)
						&& (citySpinner.getChildAt(0) != null)) {
					((TextView) citySpinner.getChildAt(0))
							.setTextColor(Color.BLACK);
					String cityId = cityList.get(
							citySpinner.getSelectedItemPosition()).getCityId();
					SQLiteDB db = new SQLiteDB(context);
					userLoginModel = db.getAdvisorDetails();

					String orgId = userLoginModel.getAdvisorOrgId();
					// A city selection fetches its trip types and its localities. Their results
					// replace the booking type adapter and both area adapters, which restarts the
					// chain below them.
					new GetBookingTypeAys().execute(orgId, cityId,
							adviosrid);

					new PickupLocationAsy().execute(orgId, cityId);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		// The days and passenger listeners only restyle the shown text; neither changes any state.
		totalDaysSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				if ((totalDaysSpinner != null) && (totalDaysSpinner.getChildAt(0) != null)) {
					TextView spinnerText = ((TextView) totalDaysSpinner
							.getChildAt(0));
					spinnerText.setTextColor(Color.BLACK);
					spinnerText.setTextSize(15);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}

		});

		totalPassangerSpinner
				.setOnItemSelectedListener(new OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						if ((totalPassangerSpinner != null) && (totalPassangerSpinner.getChildAt(0) != null)) {
							TextView spinnerText = ((TextView) totalPassangerSpinner
									.getChildAt(0));
							spinnerText.setTextColor(Color.BLACK);
							spinnerText.setTextSize(15);

						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}

				});

		bookingSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// A trip type selection fetches the vehicle models and the destination rule.
				// ShowDestinationAsy also sets serverMinute, so the lead-time check in submit
				// depends on a trip type having been selected first.
				if ((bookingSpinner != null) && (bookingSpinner.getChildAt(0) != null)) {
					TextView spinnerText = ((TextView) bookingSpinner.getChildAt(0));
					spinnerText.setTextColor(Color.BLACK);
					spinnerText.setTextSize(15);
					String cityId = cityList.get(citySpinner.getSelectedItemPosition()).getCityId();
					String selectedTripId = bookingTypeList.get(bookingSpinner.getSelectedItemPosition()).getTripId();

					SQLiteDB db = new SQLiteDB(context);
					userLoginModel = db.getAdvisorDetails();

					String orgId = userLoginModel.getAdvisorOrgId();
					new vehicalTypeAys().execute(orgId, cityId,selectedTripId,adviosrid);

					new ShowDestinationAsy().execute(orgId,selectedTripId);
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		pickupTimeSppiner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if ((pickupTimeSppiner != null) && (pickupTimeSppiner.getChildAt(0) != null)) {
					((TextView) pickupTimeSppiner.getChildAt(0)).setTextColor(Color.BLACK);

				

				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		pickUpAreaSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if ((pickUpAreaSpinner != null) && (pickUpAreaSpinner.getChildAt(0) != null)) {
					TextView spinnerText = ((TextView) pickUpAreaSpinner.getChildAt(0));
					spinnerText.setTextColor(Color.BLACK);
					spinnerText.setTextSize(15);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		dropAreaSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if ((dropAreaSpinner != null) && (dropAreaSpinner.getChildAt(0) != null)) {
					
					TextView spinnerText = ((TextView) dropAreaSpinner
							.getChildAt(0));
					spinnerText.setTextColor(Color.BLACK);
					spinnerText.setTextSize(15);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		dropTimeS.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if (dropTimeS != null && dropTimeS.getChildAt(0) != null) {
					
					TextView spinnerText = ((TextView) dropTimeS.getChildAt(0));
					spinnerText.setTextColor(Color.BLACK);
					spinnerText.setTextSize(15);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});

		destinationSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if ((destinationSpinner != null) && (destinationSpinner.getChildAt(0) != null)) {
					TextView spinnerText = ((TextView) destinationSpinner.getChildAt(0));
					spinnerText.setTextColor(Color.BLACK);
					spinnerText.setTextSize(15);

				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				

			}
		});

		// A vehicle selection ends the chain. It collects city, trip, vehicle, destination, pickup
		// date and time, and requests the fare that btnGetFare later shows.
		vehicleModelSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if ((vehicleModelSpinner != null)	&& (vehicleModelSpinner.getChildAt(0) != null)) {
					((TextView) vehicleModelSpinner.getChildAt(0)).setTextColor(Color.BLACK);

					selectedCityId = cityList.get(citySpinner.getSelectedItemPosition()).getCityId();
					selectedCityName = cityList.get(citySpinner.getSelectedItemPosition()).getCityName();

					selectedTripId = bookingTypeList.get(bookingSpinner.getSelectedItemPosition()).getTripId();
					selectedVehicleId = vehicalTypeList.get(vehicleModelSpinner.getSelectedItemPosition()).getVehicleModelId();
					
					
					// A null or empty destination list sends id "0" and an empty name to the fare
					// request.
					if (destinationCityList == null || destinationCityList.isEmpty()) {
						destinationCityId = "0";
						destinationCityName = "";
					} else {
						destinationCityId = destinationCityList.get(destinationSpinner.getSelectedItemPosition()).getDestinationCityId();
						destinationCityName = destinationCityList.get(destinationSpinner.getSelectedItemPosition()).getDestinationCityName();
					}
					// The same +1 offset as in submit, since the shared list holds drop times with
					// "-:-" first.
					String selectedPickUpTime = list.get(pickupTimeSppiner.getSelectedItemPosition() + 1).getTime();
					String	selectedTotalDays = totalDaysSpinner.getSelectedItem().toString();
					// Zero days is sent as one day for the fare only; the save request sends the
					// spinner's raw value.
					if(selectedTotalDays.equalsIgnoreCase("0")){
						selectedTotalDays = "1";
					}
					ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

					// The fare is requested only while online; otherwise payableAmount keeps its
					// previous value.
					if (networkInfo != null && networkInfo.isConnected()) {

						new TotalPayAbleAmountAsyTsk().execute(orgId,adviosrid, refId, advisorLoginId, selectedVehicleId,
								selectedTripId, selectedCityId,selectedCityName,
								destinationCityId,
								destinationCityName, selectedTotalDays,tvPicUpDate.getText().toString(),selectedPickUpTime);
					}

				}
			

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}

	/**
	 * Request body for trip types, {"orgid", "cityid", "advisorid"}; returns null if building the
	 * JSON throws.
	 */
	public static String bookinTypeJson(String orgid, String cityid,
			String advisorid) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
			json.put("cityid", cityid);
			json.put("advisorid", advisorid);
		} catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * Request body for vehicle models, keyed by org, city, trip and advisor; returns null if
	 * building the JSON throws.
	 */
	public static String vehicalModelJson(String orgid, String cityid ,String tripid,String advisorid) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
			json.put("cityid", cityid);
			json.put("tripid", tripid);
			json.put("advisorid", advisorid);
		} catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * Request body for localities, {"orgid", "cityid"}; returns null if building the JSON throws.
	 */
	public static String pickupLocationJson(String orgid, String cityid) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
			json.put("cityid", cityid);
		} catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * Fetches the city list from Getcity with urls[0] as org id and urls[1] as advisor id, then
	 * rebuilds cityList and the city spinner together on the main thread.
	 */
	private class cityNameFragmentAsyc extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A dialog is created only when none exists; onCreateView normally has already made
			// one for the current activity.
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
			    // Any exception during the request leaves the response null, which onPostExecute
			    // treats as a slow connection.
			    response = serviceInvoker.sendJson(Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/Getcity",
							citySpinner(urls[0].toString(),urls[1].toString()));			
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String data2) {
			progressDialog.dismiss();
			// A fresh list on every response keeps the spinner and its list the same length.
			cityList = new ArrayList<SpinnerCityNameId>();

			try {
				if (data2 != null) {
					JSONObject json = new JSONObject(data2);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						for (int i = 0; i < json2.length(); i++) {
							// The Status of the first row decides for every row. When it is not
							// "1" the list stays empty and the spinner shows no entries.
							if (json2.getJSONObject(0).getString("Status") != null
									&& json2.getJSONObject(0)
											.getString("Status")
											.equalsIgnoreCase("1")) {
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
					// A null response leaves a single placeholder with id "0", which submit
					// refuses as no city.
					cityList.add(new SpinnerCityNameId("Please Select City",
							"0"));
					Toast.makeText(context,
							"Internet connection is slow or server is busy",
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				// A JSON error keeps whichever rows were added before it, and the spinner is still
				// built from them.
				e.printStackTrace();
			}
			List<String> spinnerlist = new ArrayList<String>();

			for (int i = 0; i < cityList.size(); i++) {
				SpinnerCityNameId cityNamepojo = cityList.get(i);
				String cityNameDetails = cityNamepojo.getCityName();
				spinnerlist.add(cityNameDetails);
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item, spinnerlist);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter
					.setDropDownViewResource(R.layout.spinner_item);
			// Setting adapter to spinner
			citySpinner.setAdapter(dataAdapter);

			// Once a booking has been loaded, this selects the row whose id equals CityId; if ids
			// repeat, the last match wins. The selection reaches the city listener, which
			// continues the chain for the loaded booking.
			if (CityId != "0") {
				for (int j = 0; j < citySpinner.getCount(); j++) {
					if (cityList.get(j).getCityId().equals(CityId)) {
						citySpinner.setSelection(j);
					}
				}
			}

		}
	}

	/**
	 * Fetches trip types from GetBookingType with org, city and advisor ids; names and ids are
	 * trimmed before they are stored.
	 */
	private class GetBookingTypeAys extends AsyncTask<String, Void, String> {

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
			    response = serviceInvoker.sendJson(Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/GetBookingType",
							bookinTypeJson(urls[0].toString(),
									urls[1].toString(),urls[2].toString()));			
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String data2) {
			progressDialog.dismiss();
			bookingTypeList = new ArrayList<BookingTypePojo>();

			try {
				if (data2 != null) {
					JSONObject json = new JSONObject(data2);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						for (int i = 0; i < json2.length(); i++) {
							if (json2.getJSONObject(0).getString("Status") != null
									&& json2.getJSONObject(0)
											.getString("Status")
											.equalsIgnoreCase("1")) {
								String tripName = json2.getJSONObject(i)
										.getString("TripName");
								String tripId = json2.getJSONObject(i)
										.getString("TripId");
								bookingTypeList.add(new BookingTypePojo(tripName
										.trim(), tripId.trim()));
							}
						}
					}
				} else {
					// A null response leaves one placeholder trip with id "0", which submit
					// refuses.
					bookingTypeList.add(new BookingTypePojo(
							"Please Select Booking Type", "0"));
					Toast.makeText(context,
							"Internet connection is slow or server is busy",
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			List<String> bookingTypeListSPinner = new ArrayList<String>();

			for (int i = 0; i < bookingTypeList.size(); i++) {
				BookingTypePojo bookingTypeData = bookingTypeList.get(i);
				String bookingTypeDetails = bookingTypeData.getTripName();
				bookingTypeListSPinner.add(bookingTypeDetails);
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item,
					bookingTypeListSPinner);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter
					.setDropDownViewResource(R.layout.spinner_item);
			bookingSpinner.setAdapter(dataAdapter);

			// Reselects the loaded trip type; the booking type listener then fetches its vehicles
			// and destination rule.
			if (BookingTypeId != "0") {
				for (int j = 0; j < bookingSpinner.getCount(); j++) {
					if (bookingTypeList.get(j).getTripId().equals(BookingTypeId)){
						bookingSpinner.setSelection(j);
					}
				}
			}

		}

	}

	/**
	 * Fetches vehicle models from GetVehicleModel with org, city, trip and advisor ids in urls[0]
	 * to urls[3].
	 */
	private class vehicalTypeAys extends AsyncTask<String, Void, String> {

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
			    response = serviceInvoker.sendJson(Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/GetVehicleModel",
							vehicalModelJson(urls[0].toString(),
									urls[1].toString(), urls[2].toString(),urls[3].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String data2) {
			progressDialog.dismiss();
			vehicalTypeList = new ArrayList<VehicalTypePojo>();

			try {
				if (data2 != null) {
					JSONObject json = new JSONObject(data2);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						for (int i = 0; i < json2.length(); i++) {
							if (json2.getJSONObject(0).getString("Status") != null&& json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
								String vehicleName = json2.getJSONObject(i).getString("VehicleName");
								String vehicleModelId = json2.getJSONObject(i).getString("VehicleModelId");
								vehicalTypeList.add(new VehicalTypePojo(
										vehicleName, vehicleModelId));
							}
						}
					}
				} else {
					// A null response leaves one placeholder vehicle with id "0", which submit
					// refuses.
					vehicalTypeList.add(new VehicalTypePojo(
							"Please Select Vehicle Model", "0"));
					Toast.makeText(context,
							"Internet connection is slow or server is busy",
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			List<String> vehicalTypeSpinner = new ArrayList<String>();

			for (int i = 0; i < vehicalTypeList.size(); i++) {
				VehicalTypePojo vehicalTypeData = vehicalTypeList.get(i);
				String vehicleTypeDetails = vehicalTypeData.getVehicleName();
				vehicalTypeSpinner.add(vehicleTypeDetails);
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item,
					vehicalTypeSpinner);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter
					.setDropDownViewResource(R.layout.spinner_item);
			vehicleModelSpinner.setAdapter(dataAdapter);
			// Reselects the loaded vehicle; the vehicle listener then requests the fare for it.
			if (VehicleId != "0") {
				for (int j = 0; j < vehicleModelSpinner.getCount(); j++) {
					if (vehicalTypeList.get(j).getVehicleModelId().equals(VehicleId)) {
						vehicleModelSpinner.setSelection(j);
					}
				}
			}

		}
	}

	/**
	 * Fetches localities from GetPickupLocation with org and city ids and fills the pickup and
	 * drop area spinners from one list.
	 */
	private class PickupLocationAsy extends AsyncTask<String, Void, String> {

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
			    response = serviceInvoker.sendJson(Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/GetPickupLocation",
							pickupLocationJson(urls[0].toString(),
									urls[1].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String data2) {
			progressDialog.dismiss();
			pickUpAreaDetailList = new ArrayList<PickUpAreaPojo>();
			// The "----Select----" row with id "0" is always at index 0, even when the request
			// fails, so both area spinners always have at least one entry.
			pickUpAreaDetailList.add(new PickUpAreaPojo("----Select----", "0"));
			try {
				if (data2 != null) {
					JSONObject json = new JSONObject(data2);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						for (int i = 0; i < json2.length(); i++) {
							// Unlike the other list tasks, each row's own Status decides whether
							// that row is kept.
							if (json2.getJSONObject(i).getString("Status") != null && json2.getJSONObject(i).getString("Status").equalsIgnoreCase("1")) {
								String localityName = json2.getJSONObject(i)
										.getString("Localities");
								String localityId = json2.getJSONObject(i)
										.getString("LocalitiesId");
								pickUpAreaDetailList.add(new PickUpAreaPojo(
										localityName, localityId));
							}
						}
					}
				} else {
					Toast.makeText(context,
							"Internet connection is slow or server is busy",
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			List<String> pickUpAreaSpinnerData = new ArrayList<String>();

			for (int i = 0; i < pickUpAreaDetailList.size(); i++) {
				PickUpAreaPojo pickUpAreaData = pickUpAreaDetailList.get(i);
				String pickUpAreaDetails = pickUpAreaData.getLocalitiesName();
				pickUpAreaSpinnerData.add(pickUpAreaDetails);
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item,
					pickUpAreaSpinnerData);
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter
					.setDropDownViewResource(R.layout.spinner_item);
			// Setting adapter to spinner
			pickUpAreaSpinner.setAdapter(dataAdapter);
			// Both spinners share one adapter, so drop area positions also index
			// pickUpAreaDetailList.
			dropAreaSpinner.setAdapter(dataAdapter);

			// Pickup and drop localities are reselected separately from the loaded booking's two
			// ids.
			if (PickupLocationId != "0") {
				for (int k = 0; k < pickUpAreaSpinner.getCount(); k++) {
					if (pickUpAreaDetailList.get(k).getLocalitiesId().equals(PickupLocationId)) {
						pickUpAreaSpinner.setSelection(k);
					}
				}
			}
			if (DropLocationId != "0") {
				for (int k = 0; k < dropAreaSpinner.getCount(); k++) {
					if (pickUpAreaDetailList.get(k).getLocalitiesId().equals(DropLocationId)) {
						dropAreaSpinner.setSelection(k);
					}
				}
				
			}
		}

	}

	/**
	 * Builds the save request body. JSON key order does not matter, but the parameter order does:
	 * BookingRegistrationAsy fills these parameters from urls[0] to urls[31] in declaration order.
	 * Returns null if building the JSON throws.
	 */
	public static String bookingRegistrationJson(String orgid,
			String bookingid, String cityId, String vehicleModelId,
			String tripId, String fullName, String mobileNo, String emailId,
			String pickUpAreaId, String pickUpTime, String pickUpAddress,
			String pickUpAddressLandMark, String pickUpDate,
			String dropAreaId, String dropAddress, String dropAddressLandMark,
			String dropDate,String dropTime, String advisorid, String refid, String ipaddress,String cityname,String instruction,String destinationcityid,
			String destinationcityname,String totaldays,String noofpassenger,String advisorloginid,
			String checkforcanle,String paymentmode,String advancemode,String duplicate) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
			json.put("bookingid", bookingid);
			json.put("cityId", cityId);
			json.put("vehicleModelId", vehicleModelId);
			json.put("tripId", tripId);
			json.put("fullName", fullName);
			json.put("mobileNo", mobileNo);
			json.put("emailId", emailId);
			json.put("pickUpAreaId", pickUpAreaId);
			json.put("pickUpAddress", pickUpAddress);
			json.put("pickUpAddressLandMark", pickUpAddressLandMark);
			json.put("pickUpDate", pickUpDate);
			json.put("pickUpTime", pickUpTime);
			json.put("dropAreaId", dropAreaId);
			json.put("dropDate", dropDate);
			json.put("dropTime", dropTime);
			json.put("dropAddress", dropAddress);
			json.put("dropAddressLandMark", dropAddressLandMark);
			json.put("advisorid", advisorid);
			json.put("refid", refid);
			json.put("ipaddress", ipaddress);
			json.put("cityname", cityname);
			json.put("instruction", instruction);
			json.put("destinationcityid", destinationcityid);
			json.put("destinationcityname", destinationcityname);
			json.put("totaldays", totaldays);
			json.put("noofpassenger", noofpassenger);
			json.put("advisorloginid", advisorloginid);
			json.put("checkforcanle", checkforcanle);
			json.put("paymentmode", paymentmode);
			json.put("advancemode", advancemode);
			json.put("duplicate", duplicate);
		} catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * Request body for destination cities, {"orgid"} only; returns null if building the JSON
	 * throws.
	 */
	public static String getDestinationJson(String orgid) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
		} catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	
	/**
	 * Request body for the destination rule of a trip type, {"orgid", "tripId"}; returns null if
	 * building the JSON throws.
	 */
	public static String showDestinationJson(String orgid,String tripId) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
			json.put("tripId", tripId);
		} catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}
		
	/**
	 * Posts the booking to SaveBooking and acts on the first response row: success, a duplicate
	 * prompt, or a failure toast.
	 */
	private class BookingRegistrationAsy extends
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
				
				// Each urls[i] becomes the i-th parameter of bookingRegistrationJson, in the order
				// the submit handler passed them.
				response = serviceInvoker.sendJson(
						Constant.REQUESTEDURL
								+ "AppsWebServicesAdvisorCreateBooking.asmx/SaveBooking",
						bookingRegistrationJson(urls[0].toString(),
								urls[1].toString(), 
								urls[2].toString(),
								urls[3].toString(), 
								urls[4].toString(), 
								urls[5].toString(), 
								urls[6].toString(),
								urls[7].toString(), 
								urls[8].toString(), 
								urls[9].toString(), 
								urls[10].toString(), 
								urls[11].toString(),
								urls[12].toString(), 
								urls[13].toString(),
								urls[14].toString(), 
								urls[15].toString(), 
								urls[16].toString(), 
								urls[17].toString(), 
								urls[18].toString(), 
								urls[19].toString(), 
								urls[20].toString(), 
								urls[21].toString(), 
								urls[22].toString(), 
								urls[23].toString(),
								urls[24].toString(),
								urls[25].toString(),
								urls[26].toString(),
								urls[27].toString(),
								urls[28].toString(),
								urls[29].toString(),
								urls[30].toString(),
								urls[31].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String dataa) {
			progressDialog.dismiss();
			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					// Only the first response row is read. Status "1" means saved, "2" means a
					// possible duplicate, and any other value means the booking was not created.
					if (json2 != null && json2.getJSONObject(0).getString("Status") != null) {
						if (json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
							String bokingPnr = json2.getJSONObject(0)
									.getString("Pnr");
							String bookingAmount = "0";
							String msg = json2.getJSONObject(0).getString(
									"Message");
							// On success this fragment is replaced in content_frame by
							// BookingFragmentSuccessFully, which receives the Pnr, an amount of
							// "0" and the server message as arguments.
							Fragment fragment = new BookingFragmentSuccessFully();
							FragmentManager fragmentManager = getActivity()
									.getFragmentManager();
							FragmentTransaction fragmentTransaction = fragmentManager
									.beginTransaction();

							fragmentTransaction.replace(R.id.content_frame,
									fragment);
							Bundle bundle = new Bundle();
							bundle.putString("bokingPnr", bokingPnr);
							bundle.putString("bookingAmount", bookingAmount);
							bundle.putString("msg", msg);
							fragment.setArguments(bundle);
							fragmentTransaction.commit();
						} else if (json2.getJSONObject(0)
								.getString("Status")
								.equalsIgnoreCase("2")) {
							final Dialog myDialog = new Dialog(getActivity());
							myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							myDialog.setContentView(R.layout.create_booking_duplicate_dailog);
							Button submitPassword = (Button) myDialog
									.findViewById(R.id.btn_submitforgotpassword);
							Button cancleForgotPasswordDialog = (Button) myDialog
									.findViewById(R.id.btn_cancleforgotpassword);
							// Stored in a field so the confirm handler below can read the box when
							// it is clicked.
							chkSendDuplicateData = (CheckBox) myDialog.findViewById(R.id.chk_dpDetails);

							myDialog.getWindow().setLayout(android.app.ActionBar.LayoutParams.WRAP_CONTENT,
									android.app.ActionBar.LayoutParams.WRAP_CONTENT);

							cancleForgotPasswordDialog.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									myDialog.dismiss();
								}
							});

							submitPassword.setOnClickListener(new OnClickListener() {

								@Override
								public void onClick(View arg0) {
									// A ticked box sets checkBoxdata to "1". performClick then
									// runs the whole submit handler again, including validation
									// and the lead-time check, so the new request carries the flag
									// in its duplicate field.
									if(chkSendDuplicateData.isChecked()){
										checkBoxdata="1";
									}
									
									btnSubmit.performClick();
									myDialog.dismiss();
								}
							});
							myDialog.setCancelable(true);
							myDialog.setTitle("Please Confirm Email Id");
							myDialog.show();
						} else {
							Toast.makeText(context,"Your Booking is not Created!",Toast.LENGTH_LONG).show();
						}
					}
				} else {
					Toast.makeText(context,
							"Internet connection is slow or server is busy",
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Fetches the destination rule and lead time for a trip type from ShowDestination without
	 * showing the progress dialog, then switches the form between destination trips and local
	 * trips.
	 */
	private class ShowDestinationAsy extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				
			    response = serviceInvoker.sendJson(Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/ShowDestination",
							showDestinationJson(urls[0].toString(),urls[1].toString()));
				
				 
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String data2) {
			
			showDestinationList = new ArrayList<ShowDestinationCityPojo>();
			try {
				if (data2 != null) {

					JSONObject json = new JSONObject(data2);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {

						for (int i = 0; i < json2.length(); i++) {
							// The first row's Status decides for every row, as in the other list
							// tasks.
							if (json2.getJSONObject(0).getString("Status") != null && json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
								String destinationShow = json2.getJSONObject(i).getString("ShowDestination");
								
								// Set from every row, so with several rows the last row's Minute
								// is the one submit uses.
								serverMinute = json2.getJSONObject(i).getString("Minute");
								// "1" marks a trip with a destination: the destination list is
								// fetched and shown, the drop inputs are cleared and reset, and
								// the drop sections are hidden.
								if(destinationShow.equalsIgnoreCase("1")){
									SQLiteDB db = new SQLiteDB(context);
									userLoginModel = db.getAdvisorDetails();

									String orgId = userLoginModel.getAdvisorOrgId();

									// The list is cleared before the fetch, so until the response
									// arrives a destination read falls back to "0".
									destinationCityList = null;
									new getDestinationAsy().execute(orgId);
									lytshowDestination .setVisibility(View.VISIBLE);
									tvDropDate.setText("");
									edtDropAddress.setText("");
									edtDropAddressLandmark .setText("");
									dropAreaSpinner.setSelection(0);
									totalPassangerSpinner.setSelection(0);
									dropTimeS.setSelection(0);
									lytDropDetailsHide.setVisibility(View.GONE);
									lytHideAllDropDetails.setVisibility(View.GONE);
								}else{
									// A trip that stays in the city sends no destination.
									destinationCityList = null;
									lytshowDestination .setVisibility(View.GONE);
									lytDropDetailsHide.setVisibility(View.VISIBLE);
									lytHideAllDropDetails.setVisibility(View.VISIBLE);
									if(NoOfPassenger == "1"){
										totalPassangerSpinner.setSelection(0);
									}
									// Local trips reset the days spinner to 0.
									totalDaysSpinner.setSelection(0);
								}
								
							}
						}
					}
				} else {
					Toast.makeText(context,
							"Internet connection is slow or server is busy",
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Builds the fare request body from thirteen values; TotalPayAbleAmountAsyTsk fills them from
	 * urls[0] to urls[12] in this order. Returns null if building the JSON throws.
	 */
	public static String totalPayableAmountJson(String orgid, String advisorid,
			String refid, String advisorloginid, String vehicleModelId,
			String tripId, String cityId, String cityname,
			String destinationcityid, String destinationcityname,
			String totaldays, String pickUpDate,String pickUpTime) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
			json.put("advisorid", advisorid);
			json.put("refid", refid);
			json.put("advisorloginid", advisorloginid);
			json.put("vehicleModelId", vehicleModelId);
			json.put("tripId", tripId);
			json.put("cityId", cityId);
			json.put("cityname", cityname);
			json.put("destinationcityid", destinationcityid);
			json.put("destinationcityname", destinationcityname);
			json.put("totaldays", totaldays);
			json.put("pickUpDate", pickUpDate);
			json.put("pickUpTime", pickUpTime);
			
			
		} catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * Requests the fare from GetFare without a progress dialog and stores the amount in
	 * payableAmount for btnGetFare. The request body is also printed to standard output before it
	 * is sent.
	 */
	private class TotalPayAbleAmountAsyTsk extends
			AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();

			System.out.println("datadata "+
							totalPayableAmountJson(urls[0].toString(),
									urls[1].toString(), 
									urls[2].toString(),
									urls[3].toString(), 
									urls[4].toString(), 
									urls[5].toString(), 
									urls[6].toString(),
									urls[7].toString(), 
									urls[8].toString(), 
									urls[9].toString(), 
									urls[10].toString(), 
									urls[11].toString(), 
									urls[12].toString()));
			try {
					
									response = serviceInvoker.sendJson(
											Constant.REQUESTEDURL
													+ "AppsWebServicesAdvisorCreateBooking.asmx/GetFare",
											totalPayableAmountJson(urls[0].toString(),
													urls[1].toString(), 
													urls[2].toString(),
													urls[3].toString(), 
													urls[4].toString(), 
													urls[5].toString(), 
													urls[6].toString(),
													urls[7].toString(), 
													urls[8].toString(), 
													urls[9].toString(), 
													urls[10].toString(), 
													urls[11].toString(), 
													urls[12].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String data) {
			System.out.println("datadatadata "+
					 data);
			if (data != null) {

				try {
					JSONObject json = new JSONObject(data);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null && json2.getJSONObject(0).getString("Status") != null) {
						// Amount is taken from the first row whenever a Status is present,
						// whatever its value. On a null response or a parse error payableAmount
						// keeps its previous value.
						payableAmount = json2.getJSONObject(0).getString("Amount");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * Update search body with the booking id under "pnr"; returns null if building the JSON
	 * throws.
	 */
	public static String updateBookingDetailsJson(String orgid,
			String loginid, String advisorid, String pnr) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
			json.put("loginid", loginid);
			json.put("advisorid", advisorid);
			json.put("pnr", pnr);
		} catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * Quick search body with the search text under "searchvalue"; returns null if building the
	 * JSON throws.
	 */
	public static String quikSeacrhJson(String orgid, String loginid,
			String advisorid, String searchvalue) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
			json.put("loginid", loginid);
			json.put("advisorid", advisorid);
			json.put("searchvalue", searchvalue);
		} catch (final JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/**
	 * Loads one booking, stores its ids in the capitalised fields, fills the text fields and
	 * restarts the city chain so that each list reselects the loaded values.
	 */
	private class UpdateBookingDetailsAsy extends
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
				SQLiteDB db = new SQLiteDB(context);
				// The endpoint is chosen on the background thread from the stored booking count:
				// none means a quick search by text, one or more means an update search by booking
				// id.
				int bookingIdCount = db.hasBookingId();
				if (bookingIdCount < 1) {
					response = serviceInvoker.sendJson(Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/GetQuickSearch",
									quikSeacrhJson(urls[0].toString(),
											urls[1].toString(), 
											urls[2].toString(),
											urls[3].toString()));
				} else {
					response = serviceInvoker.sendJson(Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/GetUpdateSearch",
									updateBookingDetailsJson(urls[0].toString(),
											urls[1].toString(), 
											urls[2].toString(),
											urls[3].toString()));
				}

				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String dataa) {
			progressDialog.dismiss();

			System.out.println("dataadataa 12 "+dataa);
			updateBookinglist = new ArrayList<UpdateBookingDetailsForCreateBookingPojo>();
			try {
				if (dataa != null) {
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						// Any Status other than "0" counts as a hit, and only the first row is
						// used.
						if (!json2.getJSONObject(0).getString("Status").equalsIgnoreCase("0")) {
							// These fields are assigned before the city chain restarts below, so
							// every list task and time spinner finds the loaded values when it
							// runs.
							UpdateBookingId = json2.getJSONObject(0).getString("BookingId");
							CityId = json2.getJSONObject(0).getString("FromCityId");
							BookingTypeId = json2.getJSONObject(0).getString("BookingType");
							VehicleId = json2.getJSONObject(0).getString("VehicleModelId");
							DestinationCityId = json2.getJSONObject(0).getString("DestinationCityId");
							TotalDays = json2.getJSONObject(0).getString("TotalDays");
							NoOfPassenger = json2.getJSONObject(0).getString("NoOfPassenger");
							json2.getJSONObject(0).getString("ShowDestination");
							String Name = json2.getJSONObject(0).getString("Name");
							String Mobile = json2.getJSONObject(0).getString("Mobile");
							String EmailID = json2.getJSONObject(0).getString("EmailID");
							PickupLocationId = json2.getJSONObject(0).getString("PickupLocation");
							String PickupAdd = json2.getJSONObject(0).getString("PickupAdd");
							String PickupLandmark = json2.getJSONObject(0).getString("PickupLandmark");
							String PickUpDate = json2.getJSONObject(0).getString("PickUpDateE");
							PickUpTime = json2.getJSONObject(0).getString("PickUpTime");
							DropLocationId = json2.getJSONObject(0).getString("DropLocation");
							String DropAdd = json2.getJSONObject(0).getString("DropAdd");
							String DropLandmark = json2.getJSONObject(0).getString("DropLandmark");
							String DropDate = json2.getJSONObject(0).getString("DropDateE");
							DropTime = json2.getJSONObject(0).getString("DropTime");
							PaymentType = json2.getJSONObject(0).getString("PaymentType");
							AdvanceType = json2.getJSONObject(0).getString("AdvanceType");

							updateBookinglist.add(new UpdateBookingDetailsForCreateBookingPojo(CityId,BookingTypeId, VehicleId, 
									Name,Mobile,EmailID,PickupLocationId,PickupAdd,PickupLandmark, PickUpDate,PickUpTime,DropLocationId,DropAdd,
									DropLandmark, DropDate,DropTime,DestinationCityId,NoOfPassenger, PaymentType, AdvanceType, UpdateBookingId));
						}else{
							Toast.makeText(context, "No Record Found",Toast.LENGTH_LONG).show();
						}
					}
				} else {
					Toast.makeText(context,
							"Internet connection is slow or server is busy",
							Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			String cstmrName = null;
			String cstmrMobileNo = null;
			String cstmrEmailId = null;
			String cstmrPickupAddress = null;
			String cstmrPickupAddressLandmark = null;
			String cstmrPicUpDate = null;
			String cstmrDropAddress = null;
			String cstmrDropAddressLandmark = null;
			String cstmrDropDate = null;
			

			// The loop keeps the last element's values; at most one booking is added above.
			for (int i = 0; i < updateBookinglist.size(); i++) {
				UpdateBookingDetailsForCreateBookingPojo getBookingdetails = updateBookinglist.get(i);
				cstmrName = getBookingdetails.getName();
				cstmrMobileNo = getBookingdetails.getMobileNo();
				cstmrEmailId = getBookingdetails.getEmailID();
				cstmrPickupAddress = getBookingdetails.getPickupAdd();
				cstmrPickupAddressLandmark = getBookingdetails.getPickupLandmark();
				cstmrPicUpDate = getBookingdetails.getPickUpDate();
				cstmrDropAddress = getBookingdetails.getDropAdd();
				cstmrDropAddressLandmark = getBookingdetails.getDropLandmark();
				cstmrDropDate = getBookingdetails.getDropDate();

			}
			// Restarts the chain for the loaded booking. Listeners are attached here too, because
			// in update mode onCreateView never attaches them.
			new cityNameFragmentAsyc().execute(orgId, adviosrid);
			spinnerSetOnItemSelectedListenear();

			// When no record was found these values are null and the fields end up empty.
			edtName.setText(cstmrName);
			edtMobileNo.setText(cstmrMobileNo);
			edtEmailId.setText(cstmrEmailId);
			edtPickupAddress.setText(cstmrPickupAddress);
			edtPickupAddressLandmark.setText(cstmrPickupAddressLandmark);
			edtDropAddress.setText(cstmrDropAddress);
			edtDropAddressLandmark.setText(cstmrDropAddressLandmark);
			
			
			SQLiteDB db = new SQLiteDB(context);
			int bookingIdCount = db.hasBookingId();
			// Only in update mode are the time spinners rebuilt to reselect PickUpTime and
			// DropTime, the dates restored and the payment radios set.
			if (bookingIdCount >= 1) {

				timePickerSpinner();
				timePickerDropDetails();
				tvPicUpDate.setText(cstmrPicUpDate);
				tvDropDate.setText(cstmrDropDate);

				// The reverse of the submit mapping: "1" with "0" is cash to driver, "2" with "1"
				// is online with advance, and anything else is shown as online with full amount.
				if (PaymentType.equalsIgnoreCase("1")&& AdvanceType.equalsIgnoreCase("0")) {
					btnRdCashToDriver.setChecked(true);
					btnRdAdvanceAmount.setChecked(true);
				} else if (PaymentType.equalsIgnoreCase("2")&& AdvanceType.equalsIgnoreCase("1")) {
					btnRdOnlinePayment.setChecked(true);
					btnRdAdvanceAmount.setChecked(true);
					lytBkngAmountShow.setVisibility(View.VISIBLE);
				} else {

					lytBkngAmountShow.setVisibility(View.VISIBLE);
					btnRdOnlinePayment.setChecked(true);
					btnRdFullBkngAmunt.setChecked(true);
				}
			}
			
			// Rebuilt after the fields are set so the passenger and days spinners can reselect
			// NoOfPassenger and TotalDays.
			noOfPassangerSpinner();
			daysSpinner();

		}

	}

	/**
	 * Fetches destination cities from GetDestinationCity with the org id and builds
	 * destinationCityList with the destination spinner; it is started only by ShowDestinationAsy
	 * for destination trips.
	 */
	private class getDestinationAsy extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... urls) {
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
			    response = serviceInvoker.sendJson(Constant.REQUESTEDURL+"AppsWebServicesAdvisorCreateBooking.asmx/GetDestinationCity",
							getDestinationJson(urls[0].toString()));
					
				
				 
			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}

		protected void onPostExecute(String data2) {
			// Replacing the null set by ShowDestinationAsy with a list turns on destination reads
			// in submit and in the vehicle listener.
			destinationCityList = new ArrayList<GetDestinationCityPojo>();
			try {
				if (data2 != null) {
					JSONObject json = new JSONObject(data2);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						for (int i = 0; i < json2.length(); i++) {
							if (json2.getJSONObject(0).getString("Status") != null && json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
								String destinationCityName = json2.getJSONObject(i).getString("CityName");
								String destinationCityNameId = json2.getJSONObject(i).getString("CityId");
								destinationCityList.add(new GetDestinationCityPojo(destinationCityName,destinationCityNameId));
							}
						}
					}
				} else {
					Toast.makeText(context,"Internet connection is slow or server is busy",Toast.LENGTH_SHORT).show();
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
			List<String> destinationCityNameDetails = new ArrayList<String>();

			for (int i = 0; i < destinationCityList.size(); i++) {
				GetDestinationCityPojo destinationCitySpinner = destinationCityList
						.get(i);
				String showDestinationCityName = destinationCitySpinner.getDestinationCityName();
				destinationCityNameDetails.add(showDestinationCityName);
			}

			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,destinationCityNameDetails);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
					dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			destinationSpinner.setAdapter(dataAdapter);
			
			// Reselects the loaded destination city by id; if ids repeat, the last match wins.
			if (DestinationCityId != "0") {
				for (int j = 0; j < destinationSpinner.getCount(); j++) {
					if (destinationCityList.get(j).getDestinationCityId().equals(DestinationCityId)) {
						destinationSpinner.setSelection(j);
					}
				}
			}

		}

	}

	/**
	 * Shows a date dialog starting at today and writes the chosen date into dataTv as dd/MM/yyyy.
	 * Picking day 5 with monthOfYear 2 writes "05" and "03", since monthOfYear counts from 0.
	 */
	public void datePicker(final TextView dataTv) {
		// Get Current Date
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		final DatePickerDialog dpd = new DatePickerDialog(getActivity(),
				new DatePickerDialog.OnDateSetListener() {

					@SuppressLint("SimpleDateFormat")
					@Override
					public void onDateSet(DatePicker view, int year,
							int monthOfYear, int dayOfMonth) {
						String day = (new StringBuilder().append(dayOfMonth).toString());
						String months = (new StringBuilder().append(monthOfYear + 1).toString());

						if (day.length() == 1) {
							day = "" + 0 + day;
						}
						if (months.length() == 1) {
							months = "" + 0 + months;
						}

						dataTv.setText(day + "/" + months + "/" +year);

					}
				}, mYear, mMonth, mDay);
		// Days before today cannot be chosen in the dialog.
		dpd.getDatePicker().setMinDate(c.getTimeInMillis());
		dpd.show();
	}

	/**
	 * Delegates to timePickerSpinnerForDropDeatils, which replaces the shared time list; it must
	 * run after timePickerSpinner.
	 */
	public void timePickerDropDetails() {
		timePickerSpinnerForDropDeatils();

	}

	/**
	 * Builds 96 quarter-hour slots for the pickup spinner; the slot index is hour * 4 + minute /
	 * 15, so "16:45" is index 67.
	 */
	public void timePickerSpinner() {
		list = new ArrayList<TimePickerPojo>();
		
		list.add(new TimePickerPojo("00:00"));
		list.add(new TimePickerPojo("00:15"));
		list.add(new TimePickerPojo("00:30"));
		list.add(new TimePickerPojo("00:45"));
		list.add(new TimePickerPojo("01:00"));
		list.add(new TimePickerPojo("01:15"));
		list.add(new TimePickerPojo("01:30"));
		list.add(new TimePickerPojo("01:45"));
		list.add(new TimePickerPojo("02:00"));
		list.add(new TimePickerPojo("02:15"));
		list.add(new TimePickerPojo("02:30"));
		list.add(new TimePickerPojo("02:45"));
		list.add(new TimePickerPojo("03:00"));
		list.add(new TimePickerPojo("03:15"));
		list.add(new TimePickerPojo("03:30"));
		list.add(new TimePickerPojo("03:45"));
		list.add(new TimePickerPojo("04:00"));
		list.add(new TimePickerPojo("04:15"));
		list.add(new TimePickerPojo("04:30"));
		list.add(new TimePickerPojo("04:45"));
		list.add(new TimePickerPojo("05:00"));
		list.add(new TimePickerPojo("05:15"));
		list.add(new TimePickerPojo("05:30"));
		list.add(new TimePickerPojo("05:45"));
		list.add(new TimePickerPojo("06:00"));
		list.add(new TimePickerPojo("06:15"));
		list.add(new TimePickerPojo("06:30"));
		list.add(new TimePickerPojo("06:45"));
		list.add(new TimePickerPojo("07:00"));
		list.add(new TimePickerPojo("07:15"));
		list.add(new TimePickerPojo("07:30"));
		list.add(new TimePickerPojo("07:45"));
		list.add(new TimePickerPojo("08:00"));
		list.add(new TimePickerPojo("08:15"));
		list.add(new TimePickerPojo("08:30"));
		list.add(new TimePickerPojo("08:45"));
		list.add(new TimePickerPojo("09:00"));
		list.add(new TimePickerPojo("09:15"));
		list.add(new TimePickerPojo("09:30"));
		list.add(new TimePickerPojo("09:45"));
		list.add(new TimePickerPojo("10:00"));
		list.add(new TimePickerPojo("10:15"));
		list.add(new TimePickerPojo("10:30"));
		list.add(new TimePickerPojo("10:45"));
		list.add(new TimePickerPojo("11:00"));
		list.add(new TimePickerPojo("11:15"));
		list.add(new TimePickerPojo("11:30"));
		list.add(new TimePickerPojo("11:45"));
		list.add(new TimePickerPojo("12:00"));
		list.add(new TimePickerPojo("12:15"));
		list.add(new TimePickerPojo("12:30"));
		list.add(new TimePickerPojo("12:45"));
		list.add(new TimePickerPojo("13:00"));
		list.add(new TimePickerPojo("13:15"));
		list.add(new TimePickerPojo("13:30"));
		list.add(new TimePickerPojo("13:45"));
		list.add(new TimePickerPojo("14:00"));
		list.add(new TimePickerPojo("14:15"));
		list.add(new TimePickerPojo("14:30"));
		list.add(new TimePickerPojo("14:45"));
		list.add(new TimePickerPojo("15:00"));
		list.add(new TimePickerPojo("15:15"));
		list.add(new TimePickerPojo("15:30"));
		list.add(new TimePickerPojo("15:45"));
		list.add(new TimePickerPojo("16:00"));
		list.add(new TimePickerPojo("16:15"));
		list.add(new TimePickerPojo("16:30"));
		list.add(new TimePickerPojo("16:45"));
		list.add(new TimePickerPojo("17:00"));
		list.add(new TimePickerPojo("17:15"));
		list.add(new TimePickerPojo("17:30"));
		list.add(new TimePickerPojo("17:45"));
		list.add(new TimePickerPojo("18:00"));
		list.add(new TimePickerPojo("18:15"));
		list.add(new TimePickerPojo("18:30"));
		list.add(new TimePickerPojo("18:45"));
		list.add(new TimePickerPojo("19:00"));
		list.add(new TimePickerPojo("19:15"));
		list.add(new TimePickerPojo("19:30"));
		list.add(new TimePickerPojo("19:45"));
		list.add(new TimePickerPojo("20:00"));
		list.add(new TimePickerPojo("20:15"));
		list.add(new TimePickerPojo("20:30"));
		list.add(new TimePickerPojo("20:45"));
		list.add(new TimePickerPojo("21:00"));
		list.add(new TimePickerPojo("21:15"));
		list.add(new TimePickerPojo("21:30"));
		list.add(new TimePickerPojo("21:45"));
		list.add(new TimePickerPojo("22:00"));
		list.add(new TimePickerPojo("22:15"));
		list.add(new TimePickerPojo("22:30"));
		list.add(new TimePickerPojo("22:45"));
		list.add(new TimePickerPojo("23:00"));
		list.add(new TimePickerPojo("23:15"));
		list.add(new TimePickerPojo("23:30"));
		list.add(new TimePickerPojo("23:45"));

		List<String> pickUpTimeSpinnerDataList = new ArrayList<String>();

		for (int i = 0; i < list.size(); i++) {
			TimePickerPojo timePickerdata = list.get(i);
			String pickUpTime = timePickerdata.getTime();
			pickUpTimeSpinnerDataList.add(pickUpTime);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, pickUpTimeSpinnerDataList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		pickupTimeSppiner.setAdapter(dataAdapter);
		
		// With no loaded pickup time the spinner defaults to a slot about two hours ahead;
		// otherwise the slot with the loaded text is selected. At this point the shared list still
		// holds the pickup slots, so index j matches the spinner.
		if (PickUpTime == "0") {
			timePickerSpinnerDataAfterTwoHour(pickupTimeSppiner);
		} else {
			for (int j = 0; j < pickupTimeSppiner.getCount(); j++) {
				if (list.get(j).getTime().equals(PickUpTime)) {
					pickupTimeSppiner.setSelection(j);
				}
			}
		}
	}
	
	/**
	 * Selects the pickup slot about two hours after now and, when that slot falls on the next day,
	 * also moves the pickup date forward one day.
	 */
	public void timePickerSpinnerDataAfterTwoHour(final Spinner spinner) {
		
		
			// Worked example: at 14:40 the index is 56 + 9 + 2 = 67, which selects "16:45".
			Calendar c = Calendar.getInstance();
			  int hour   = c.get(Calendar.HOUR_OF_DAY);
			  int minute = c.get(Calendar.MINUTE);
			  // index of the quarter-hour slot a little over two hours from now
			  int timeafterTwoHours = ((hour*4)+9) + (minute/15);
			  // The last valid index of the 96 pickup slots.
			  int totalValues = 95;
			  
			  if(timeafterTwoHours<=totalValues){
				  spinner.setSelection(timeafterTwoHours);
			  }
			  else{
				  
				  // When the target passes the end of the day, the overflow wraps into the next
				  // day's 96 slots. At 23:10 the index is 92 + 9 + 0 = 101, and 101 - 96 = 5
				  // selects "01:15", as 21:10 gives 93, "23:15".
				  int totalBlaceTime = timeafterTwoHours - (totalValues + 1);
				  spinner.setSelection(totalBlaceTime);
				 
				  // Tomorrow is built from mYear, mMonth and mDay; Calendar.add carries month and
				  // year ends, so the last day of a month moves to the first of the next.
				  Calendar nextDay = Calendar.getInstance();
				  nextDay.set(mYear, mMonth, mDay);
				  nextDay.add(Calendar.DAY_OF_MONTH, 1);
				  String day = (new StringBuilder().append(nextDay.get(Calendar.DAY_OF_MONTH)).toString());
					String months = (new StringBuilder().append(nextDay.get(Calendar.MONTH) + 1).toString());

					if (day.length() == 1) {
						day = "" + 0 + day;
					}
					if (months.length() == 1) {
						months = "" + 0 + months;
					}

					String currentDate = day + "/" + months + "/" + nextDay.get(Calendar.YEAR);


					// Moves the pickup date to tomorrow so that the date matches the wrapped time
					// slot.
					tvPicUpDate.setText(currentDate);
			  }
			  
		
	}

	/**
	 * Builds 97 drop entries, "-:-" first for no drop time and then the 96 slots, and replaces the
	 * shared list with them.
	 */
	public void timePickerSpinnerForDropDeatils() {
		list = new ArrayList<TimePickerPojo>();
		
		list.add(new TimePickerPojo("-:-"));
		list.add(new TimePickerPojo("00:00"));
		list.add(new TimePickerPojo("00:15"));
		list.add(new TimePickerPojo("00:30"));
		list.add(new TimePickerPojo("00:45"));
		list.add(new TimePickerPojo("01:00"));
		list.add(new TimePickerPojo("01:15"));
		list.add(new TimePickerPojo("01:30"));
		list.add(new TimePickerPojo("01:45"));
		list.add(new TimePickerPojo("02:00"));
		list.add(new TimePickerPojo("02:15"));
		list.add(new TimePickerPojo("02:30"));
		list.add(new TimePickerPojo("02:45"));
		list.add(new TimePickerPojo("03:00"));
		list.add(new TimePickerPojo("03:15"));
		list.add(new TimePickerPojo("03:30"));
		list.add(new TimePickerPojo("03:45"));
		list.add(new TimePickerPojo("04:00"));
		list.add(new TimePickerPojo("04:15"));
		list.add(new TimePickerPojo("04:30"));
		list.add(new TimePickerPojo("04:45"));
		list.add(new TimePickerPojo("05:00"));
		list.add(new TimePickerPojo("05:15"));
		list.add(new TimePickerPojo("05:30"));
		list.add(new TimePickerPojo("05:45"));
		list.add(new TimePickerPojo("06:00"));
		list.add(new TimePickerPojo("06:15"));
		list.add(new TimePickerPojo("06:30"));
		list.add(new TimePickerPojo("06:45"));
		list.add(new TimePickerPojo("07:00"));
		list.add(new TimePickerPojo("07:15"));
		list.add(new TimePickerPojo("07:30"));
		list.add(new TimePickerPojo("07:45"));
		list.add(new TimePickerPojo("08:00"));
		list.add(new TimePickerPojo("08:15"));
		list.add(new TimePickerPojo("08:30"));
		list.add(new TimePickerPojo("08:45"));
		list.add(new TimePickerPojo("09:00"));
		list.add(new TimePickerPojo("09:15"));
		list.add(new TimePickerPojo("09:30"));
		list.add(new TimePickerPojo("09:45"));
		list.add(new TimePickerPojo("10:00"));
		list.add(new TimePickerPojo("10:15"));
		list.add(new TimePickerPojo("10:30"));
		list.add(new TimePickerPojo("10:45"));
		list.add(new TimePickerPojo("11:00"));
		list.add(new TimePickerPojo("11:15"));
		list.add(new TimePickerPojo("11:30"));
		list.add(new TimePickerPojo("11:45"));
		list.add(new TimePickerPojo("12:00"));
		list.add(new TimePickerPojo("12:15"));
		list.add(new TimePickerPojo("12:30"));
		list.add(new TimePickerPojo("12:45"));
		list.add(new TimePickerPojo("13:00"));
		list.add(new TimePickerPojo("13:15"));
		list.add(new TimePickerPojo("13:30"));
		list.add(new TimePickerPojo("13:45"));
		list.add(new TimePickerPojo("14:00"));
		list.add(new TimePickerPojo("14:15"));
		list.add(new TimePickerPojo("14:30"));
		list.add(new TimePickerPojo("14:45"));
		list.add(new TimePickerPojo("15:00"));
		list.add(new TimePickerPojo("15:15"));
		list.add(new TimePickerPojo("15:30"));
		list.add(new TimePickerPojo("15:45"));
		list.add(new TimePickerPojo("16:00"));
		list.add(new TimePickerPojo("16:15"));
		list.add(new TimePickerPojo("16:30"));
		list.add(new TimePickerPojo("16:45"));
		list.add(new TimePickerPojo("17:00"));
		list.add(new TimePickerPojo("17:15"));
		list.add(new TimePickerPojo("17:30"));
		list.add(new TimePickerPojo("17:45"));
		list.add(new TimePickerPojo("18:00"));
		list.add(new TimePickerPojo("18:15"));
		list.add(new TimePickerPojo("18:30"));
		list.add(new TimePickerPojo("18:45"));
		list.add(new TimePickerPojo("19:00"));
		list.add(new TimePickerPojo("19:15"));
		list.add(new TimePickerPojo("19:30"));
		list.add(new TimePickerPojo("19:45"));
		list.add(new TimePickerPojo("20:00"));
		list.add(new TimePickerPojo("20:15"));
		list.add(new TimePickerPojo("20:30"));
		list.add(new TimePickerPojo("20:45"));
		list.add(new TimePickerPojo("21:00"));
		list.add(new TimePickerPojo("21:15"));
		list.add(new TimePickerPojo("21:30"));
		list.add(new TimePickerPojo("21:45"));
		list.add(new TimePickerPojo("22:00"));
		list.add(new TimePickerPojo("22:15"));
		list.add(new TimePickerPojo("22:30"));
		list.add(new TimePickerPojo("22:45"));
		list.add(new TimePickerPojo("23:00"));
		list.add(new TimePickerPojo("23:15"));
		list.add(new TimePickerPojo("23:30"));
		list.add(new TimePickerPojo("23:45"));
		List<String> pickUpTimeSpinnerDataList = new ArrayList<String>();

		for (int i = 0; i < list.size(); i++) {
			TimePickerPojo timePickerdata = list.get(i);
			String pickUpTime = timePickerdata.getTime();
			pickUpTimeSpinnerDataList.add(pickUpTime);
		}

		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, pickUpTimeSpinnerDataList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		dropTimeS.setAdapter(dataAdapter);

		// Reselects the loaded drop time by text; the shared list now holds the drop entries, so
		// index j matches this spinner.
		if (DropTime != "0") {
			for (int j = 0; j < dropTimeS.getCount(); j++) {
				if (list.get(j).getTime().equals(DropTime)) {
					dropTimeS.setSelection(j);
				}
			}
		}
	}

	/**
	 * Fills the days spinner with 31 entries, "0" to "30", so each position equals its value.
	 */
	public void daysSpinner() {
		daysList = new ArrayList<String>();
		for (int i = 0; i < 31; i++) {
			daysList.add(Integer.toString(i));
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context,android.R.layout.simple_spinner_item, daysList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		totalDaysSpinner.setAdapter(dataAdapter);
		
		// Reselects the loaded number of days by text.
		if (TotalDays != "0") {
			for (int j = 0; j < totalDaysSpinner.getCount(); j++) {
				if (daysList.get(j).equals(TotalDays)) {
					totalDaysSpinner.setSelection(j);
				}
			}
		}

	}

	/**
	 * Fills the passenger spinner with six entries, "1" to "6", so position is the count minus
	 * one.
	 */
	public void noOfPassangerSpinner() {
		noOfPassangerList = new ArrayList<NoPassaneger>();
		for (int i = 1; i < 7; i++) {
			noOfPassangerList.add(new NoPassaneger(Integer.toString(i)));
		}
		List<String> pList = new ArrayList<String>();

		for (int i = 0; i < noOfPassangerList.size(); i++) {
			NoPassaneger passangerData = noOfPassangerList.get(i);
			String noOfPassanger = passangerData.getNoOfPassanger();
			pList.add(noOfPassanger);

		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, pList);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		totalPassangerSpinner.setAdapter(dataAdapter);
		
		// Reselects the loaded passenger count by text.
		if (NoOfPassenger != "1") {
			for (int j = 0; j < totalPassangerSpinner.getCount(); j++) {
				if (noOfPassangerList.get(j).getNoOfPassanger().equals(NoOfPassenger)) {
					totalPassangerSpinner.setSelection(j);
				}
			}
		}
	}
}

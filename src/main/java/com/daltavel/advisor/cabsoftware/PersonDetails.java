/*
 * Shows one booking's details, passed in as intent extras, and offers two actions while its status
 * is "0". Update stores the booking's internal id in the local database and opens DashBoard.
 * Resend opens a dialog whose two check boxes set the SMS and email flags. On submit, those flags
 * and the advisor ids from the local database go to ResendSmsEmailAsy, which posts them as JSON
 * and toasts the server's reply. The id fields filled in onCreate are the state the later click
 * handlers read.
 */
package com.daltavel.advisor.cabsoftware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;
import com.daltavel.advisor.cabsoftware.serviceInvoker.ServiceInvoker;
import com.daltavel.advisor.cabsoftware.utils.Constant;
import com.daltavel.advisor.cabsoftware.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonDetails extends Activity {

	UserLoginDetailsModel userLoginModel = new UserLoginDetailsModel();
	CheckBox sendMsg;
	CheckBox sendEmail;
	/**
	 * Booking id from the extras, shown as the PNR; it is display only and is not sent by either
	 * action.
	 */
	String bookingId;
	/**
	 * Local id that recordForUpdate stores for DashBoard; it stays null when the activity starts
	 * without extras.
	 */
	String internalBookingId;
	/**
	 * Created on the first resend and reused by every later one, so repeated resends show the same
	 * dialog.
	 */
	ProgressDialog progressDialog;
	/**
	 * Flags sent to the server as the strings "1" or "0"; they are reset to "0" each time the resend
	 * dialog opens, as its boxes start unchecked.
	 */
	String msgdata = "0";
	String emaildate = "0";
	/**
	 * Sent to the server as the booking id on resend; the "0" default remains only when the
	 * activity starts with no extras.
	 */
	String boookingIdOrg = "0";

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().hide();
		setContentView(R.layout.bookingdetailslistviewallinformation);
		TextView btnBack = (TextView) findViewById(R.id.tv_backarrow);

		// local variable to hold textview
		TextView tvName = (TextView) findViewById(R.id.tv_name);
		TextView tvMobileNo = (TextView) findViewById(R.id.tv_mobileno);
		TextView tvEmailId = (TextView) findViewById(R.id.tv_emailid);
		TextView tvBookingIdPnr = (TextView) findViewById(R.id.tv_bookingidpnr);
		TextView tvCityName = (TextView) findViewById(R.id.tv_cityname);
		TextView tvBookingType = (TextView) findViewById(R.id.tv_bookingtype);
		TextView tvVehicleType = (TextView) findViewById(R.id.tv_vehicletype);
		TextView tvPickUpLocation = (TextView) findViewById(R.id.tv_pickuplocation);
		TextView tvPickUpdate = (TextView) findViewById(R.id.tv_pickupdate);
		TextView tvPickUpTime = (TextView) findViewById(R.id.tv_pickuptime);
		TextView tvPickUpAddress = (TextView) findViewById(R.id.tv_pickupaddress);
		TextView tvPickUpLandMark = (TextView) findViewById(R.id.tv_pickuplandmark);
		TextView tvDropLocation = (TextView) findViewById(R.id.tv_droplocation);
		TextView tvDropdate = (TextView) findViewById(R.id.tv_dropdate);
		TextView tvDroptime = (TextView) findViewById(R.id.tv_droptime);
		TextView tvDropaddress = (TextView) findViewById(R.id.tv_dropaddress);
		TextView tvDroplandmark = (TextView) findViewById(R.id.tv_droplandmark);
		TextView tvInstructin = (TextView) findViewById(R.id.tv_instructin);
		Button btnUpdate = (Button) findViewById(R.id.btn_update);
		Button btnResend = (Button) findViewById(R.id.btn_resend);

		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/* Bundle for get booking Details from list view */
		Bundle extras = getIntent().getExtras();

		// Without extras the views keep their layout text, both buttons stay visible and the id
		// fields keep their defaults.
		if (extras != null) {
			/* get Name */
			internalBookingId = extras.getString("internalBookingId");
			String name = extras.getString("name");
			tvName.setText(name);

			/* get Mobile No */
			String mobileNo = extras.getString("mobileNo");
			tvMobileNo.setText(mobileNo);

			/* get Email Id */
			String emailId = extras.getString("emailId");
			tvEmailId.setText(emailId);

			/* Get Booking Id */
			bookingId = extras.getString("bookingId");
			tvBookingIdPnr.setText(bookingId);

			/* Get City Name */
			String cityName = extras.getString("cityName");
			tvCityName.setText(cityName);

			/* Get Booking Type Name */
			String bookingTypeName = extras.getString("bookingTypeName");
			tvBookingType.setText(bookingTypeName);

			/* Get Vehicle Name */
			String vehicleName = extras.getString("vehicleName");
			tvVehicleType.setText(vehicleName);

			/* Get Pickup Location */
			String pickUploaction = extras.getString("pickUploaction");
			tvPickUpLocation.setText(pickUploaction);

			/* Get PickUp Date */
			String pickUpDate = extras.getString("pickUpDate");
			tvPickUpdate.setText(pickUpDate);

			/* Get PickUp Time */
			String pickUpTime = extras.getString("pickUpTime");
			tvPickUpTime.setText(pickUpTime);

			/* Get PickUp Address */
			String pickUpAddress = extras.getString("pickUpAddress");
			tvPickUpAddress.setText(pickUpAddress);

			/* Get Drop Location */
			String droploaction = extras.getString("droploaction");
			tvDropLocation.setText(droploaction);

			/* Get Status */
			String status = extras.getString("status");

			/* Get Booking Id Org */
			boookingIdOrg = extras.getString("orgBookingId");

			/* Get Pickup LandMark */
			String pickUpLandmark = extras.getString("pickUpLandmark");
			tvPickUpLandMark.setText(pickUpLandmark);

			/* Get Drop Date */
			String dropDate = extras.getString("dropDate");
			tvDropdate.setText(dropDate);

			/* Get Drop Time */
			String dropTime = extras.getString("dropTime");
			tvDroptime.setText(dropTime);

			/* Get Drop Address */
			String dropAddress = extras.getString("dropAddress");
			tvDropaddress.setText(dropAddress);

			/* Get Drop LandMark */
			String dropAddressLandMark = extras.getString("dropAddressLandMark");
			tvDroplandmark.setText(dropAddressLandMark);

			/* Get Instruction */
			String instruction = extras.getString("instruction");
			tvInstructin.setText(instruction);

			// The buttons are set to GONE, not just hidden, so the layout closes the gap. For
			// example, status "0" keeps both actions, while "2" removes both.
			if (!status.equalsIgnoreCase("0")) {
				/*
				 * if status is not "0" then hide update and resend button
				 */
				btnUpdate.setVisibility(View.GONE);
				btnResend.setVisibility(View.GONE);
			}

		}
		// Both listeners are attached whatever the status; a button set to GONE simply cannot be
		// tapped.
		btnUpdate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				recordForUpdate();
			}
		});
		btnResend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A new dialog is built on each tap, and the sendMsg and sendEmail fields are
				// re-pointed at its boxes, so the listeners below read the dialog that is
				// currently open.
				final Dialog myDialog = new Dialog(PersonDetails.this);
				msgdata = "0";
				emaildate = "0";
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setContentView(R.layout.resend_msg_email);
				Button submitPassword = (Button) myDialog
						.findViewById(R.id.btn_submitforgotpassword);
				Button cancleForgotPasswordDialog = (Button) myDialog
						.findViewById(R.id.btn_cancleforgotpassword);
				sendMsg = (CheckBox) myDialog.findViewById(R.id.rd_msg);
				sendEmail = (CheckBox) myDialog.findViewById(R.id.rd_email);
				myDialog.getWindow().setLayout(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				sendMsg.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// The field is read here instead of isChecked; it refers to this same box,
						// so checked gives "1" and unchecked gives "0".
						if (sendMsg.isChecked()) {
							msgdata = "1";
						} else {
							msgdata = "0";
						}

					}
				});
				sendEmail
						.setOnCheckedChangeListener(new OnCheckedChangeListener() {

							@Override
							public void onCheckedChanged(
									CompoundButton buttonView, boolean isChecked) {
								if (sendEmail.isChecked()) {
									emaildate = "1";
								} else {
									emaildate = "0";

								}

							}
						});
				/*
				 * Will check boolean value and send asyntask as per check box
				 */
				submitPassword.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The advisor identity is read from the local database at submit time, not
						// at onCreate. The local model hides the field of the same name.
						SQLiteDB db = new SQLiteDB(PersonDetails.this);
						UserLoginDetailsModel userLoginModel = db.getAdvisorDetails();
						String orgid = userLoginModel.getAdvisorOrgId();
						String advisorid = userLoginModel
								.getAdvisorAdvisorId();
						String loginid = userLoginModel.getAdvisorLoginId();
						// The order matters: doInBackground reads its six arguments by position as
						// org, advisor, login, booking, sms and email. For example, with only SMS
						// checked it sends sms "1" and email "0".
						new ResendSmsEmailAsy().execute(orgid, advisorid,
								loginid, boookingIdOrg, msgdata, emaildate);
						// The dialog closes at once; the task then runs on its own and the
						// progress dialog takes over.
						myDialog.dismiss();
					}
				});
				cancleForgotPasswordDialog
						.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								myDialog.dismiss();

							}
						});
				// Back or an outside tap closes the dialog without sending. The flags keep their
				// state but are reset when the dialog opens again.
				myDialog.setCancelable(true);
				myDialog.setTitle("Please Confirm Email Id");
				myDialog.show();
			}
		});
	}

	/**
	 * Clears any stored booking id before inserting this one, and closes the database before
	 * DashBoard starts. This activity is not finished, so back returns here.
	 */
	public void recordForUpdate() {
		SQLiteDB db = new SQLiteDB(this);
		db.removeBookingId();
		db.insertBookingId(new UserLoginDetailsModel(internalBookingId));
		db.close();
		Intent dashBoard = new Intent(PersonDetails.this, DashBoard.class);
		startActivity(dashBoard);

	}

	/**
	 * Builds a flat JSON object with six string fields, such as {"orgid":…,"sms":"1","email":"0"}.
	 * It returns null if org.json raises JSONException.
	 */
	public static String resendSmsEmailJson(String orgid, String advisorid,
			String loginid, String bookingid, String sms, String email) {
		JSONObject json = new JSONObject();
		try {
			json.put("orgid", orgid);
			json.put("advisorid", advisorid);
			json.put("loginid", loginid);
			json.put("bookingid", bookingid);
			json.put("sms", sms);
			json.put("email", email);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}

	/*
	 * This Class hits the ResendSmsEmail web service and shows the message
	 * returned by the server
	 */
	private class ResendSmsEmailAsy extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created only once and shown again on later runs.
			if (progressDialog == null) {
				progressDialog = Util.createProgressDialog(PersonDetails.this);
				progressDialog.show();
			} else {
				progressDialog.show();
			}

		}

		@Override
		protected String doInBackground(String... urls) {
			String jsonResponse = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try {
				// The endpoint is Constant.REQUESTEDURL plus the service path. Any exception while
				// sending is caught here, so the task returns null and onPostExecute shows the
				// "Server not responce" toast.
				jsonResponse = serviceInvoker
						.sendJson(Constant.REQUESTEDURL
								+ "AppsWebServicesAdvisorCreateBooking.asmx/ResendSmsEmail",
								resendSmsEmailJson(urls[0].toString(), urls[1].toString(),
										urls[2].toString(), urls[3].toString(),
										urls[4].toString(), urls[5].toString()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return jsonResponse;
		}

		@Override
		protected void onPostExecute(String data) {
			// Once this activity is destroyed (a rotation) its windows are gone, and dismissing
			// would throw, so the dialog is dismissed only while it lives.
			if (!isDestroyed()) progressDialog.dismiss();
			JSONObject json = null;
			JSONArray json2;
			String msg = null;
			if (data != null) {
				try {
					json = new JSONObject(data);
					// The reply is expected to hold an object whose "Cargo" value is read as text
					// and parsed again as an array. For example,
					// {"Cargo":"[{\"Status\":\"1\",\"Message\":\"Sent\"}]"} yields the message
					// "Sent".
					json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) {
						// Only the first array element is read. An empty array, or a missing
						// Status or Message, throws JSONException, which ends in the catch below
						// with the error toast.
						if (json2.getJSONObject(0).getString("Status") != null) {
							// The server's Message is kept whatever the Status, so a refusal is
							// shown too.
							msg = json2.getJSONObject(0)
									.getString("Message");
						} else {
							Toast.makeText(getApplicationContext(),
									"Server not responce", Toast.LENGTH_LONG)
									.show();
						}
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Server not responce", Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(getApplicationContext(),
						"Server not responce", Toast.LENGTH_LONG).show();

			}
			// The server's message follows only when one came; after an error toast there is none.
			if (msg != null)
				Toast.makeText(getApplicationContext(), msg,
						Toast.LENGTH_LONG).show();
		}
	}
}

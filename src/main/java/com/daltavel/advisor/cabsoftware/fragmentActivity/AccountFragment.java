/*
 * Shows and edits an advisor's company and bank-account profile on a two-page form, one layout per
 * page. onCreateView reads the org, login and advisor ids from the local SQLite store and starts
 * GetAccountDetails, which posts them as JSON to the server and fills the fields from the reply.
 * Next checks the company page and swaps the visible layout to the bank page, and Back swaps it
 * back. Submit checks the bank page and starts SetAdvisorAccountDetails with both pages' values,
 * then toasts the server's message. Both tasks share one progress dialog field.
 */
package com.daltavel.advisor.cabsoftware.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.daltavel.advisor.cabsoftware.GoogleAnalyticsApp;
import com.daltavel.advisor.cabsoftware.R;
import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;
import com.daltavel.advisor.cabsoftware.serviceInvoker.ServiceInvoker;
import com.daltavel.advisor.cabsoftware.utils.Constant;
import com.daltavel.advisor.cabsoftware.utils.Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both pages are LinearLayouts inside one inflated view, and only their visibility changes, so
 * text typed on either page survives switching pages.
 */
@SuppressLint("NewApi")
public class AccountFragment extends Fragment {

	/**
	 * edtAccountName holds the account number: it is bound to R.id.edt_account_no, filled from
	 * AccountNo and sent as accountno.
	 */
	EditText edtAgencyName, edtName, edtMobileNo, edtEmailId, edtCityName,
			edtLocation, edtAddress, edtPANNumber, edtTINNumber, edtBankName,
			edtHolderName, edtAccountName, edtIFSC, edtBranchName;
	Button btnNext, btnSubmit, btnBack;
	/**
	 * lytNextButton is the bank-details layout (R.id.lytBankDetails) and lytDeatils the
	 * company-details layout; Next and Back always set them to opposite visibilities.
	 */
	LinearLayout lytNextButton, lytDeatils;
	/**
	 * Snapshots of field text. Next sets the company ones and Submit sets the bank ones, and
	 * Submit sends both sets, so the company values sent are whatever the last Next click read.
	 */
	String srtAgencyname, srtName, strMobileNo, strEmailId, strCityName,
			strLocation, strAddress, strPANNUmber, strTINNUmber, strBankName,
			strHolderName, strAccountName, strIFSC, strBranchName;

	/**
	 * Application context taken in onCreateView; it is also cast to GoogleAnalyticsApp, so the
	 * application class must be that type or the cast throws ClassCastException.
	 */
	Context context;
	/**
	 * Replaced in onCreateView by the model read from SQLiteDB.
	 */
	UserLoginDetailsModel userLoginModel = new UserLoginDetailsModel();
	/**
	 * Values from the last GetAccountDetails reply. They start empty, so a failed first load
	 * writes empty strings into the fields, and the mobile and city lock tests compare against the
	 * empty string.
	 */
	String name = "", mobile = "", cityName = "", address = "", companyName = "", lcocation = "", 
			bankName = "", holderName = "", accountNo = "", iFSC = "", branchName = "", PanNumber = "", 
			TinNumber = "";
	
	/**
	 * Created by whichever task starts first, then reused by both.
	 */
	ProgressDialog progressDialog;
	String email;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_account, container,
				false);
		context = getActivity().getApplicationContext();

		// Sends one screen-view hit each time the view is created.
		Tracker t = ((GoogleAnalyticsApp) context).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
   		 t.setScreenName("user Acount Setting");

   		GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(0);
   		t.send(new HitBuilders.ScreenViewBuilder().build());

		/* Company Information */
		edtAgencyName = (EditText) rootView.findViewById(R.id.edt_agencyName);
		edtName = (EditText) rootView.findViewById(R.id.edt_name);
		edtMobileNo = (EditText) rootView.findViewById(R.id.edt_mobileno);
		edtEmailId = (EditText) rootView.findViewById(R.id.edt_emailId);
		edtCityName = (EditText) rootView.findViewById(R.id.edt_city);
		edtLocation = (EditText) rootView.findViewById(R.id.edt_location);
		edtAddress = (EditText) rootView.findViewById(R.id.edt_address);
		edtPANNumber = (EditText) rootView.findViewById(R.id.edt_pannumber);
		edtTINNumber = (EditText) rootView.findViewById(R.id.edt_tinNumber);

		/* Bank Account details */
		edtBankName = (EditText) rootView.findViewById(R.id.edt_bankName);
		edtHolderName = (EditText) rootView.findViewById(R.id.edt_holder_name);
		edtAccountName = (EditText) rootView.findViewById(R.id.edt_account_no);
		edtIFSC = (EditText) rootView.findViewById(R.id.edt_ifsc_code);
		edtBranchName = (EditText) rootView.findViewById(R.id.edt_branch_name);

		// buttons
		btnNext = (Button) rootView.findViewById(R.id.btn_next);
		btnSubmit = (Button) rootView.findViewById(R.id.btn_submitt);
		btnBack = (Button) rootView.findViewById(R.id.btn_back);

		// Layouts
		lytNextButton = (LinearLayout) rootView.findViewById(R.id.lytBankDetails);
		lytDeatils = (LinearLayout) rootView.findViewById(R.id.lytd_details);

		// Getting SQLite Details		
		SQLiteDB db = new SQLiteDB(context);
 		// The three ids are captured as finals, so the click listeners and both tasks use the same
 		// values for this view's lifetime.
 		userLoginModel = db.getAdvisorDetails();
 		final String orgId = userLoginModel.getAdvisorOrgId();
		final String loginId = userLoginModel.getAdvisorLoginId();
		final String advisorId = userLoginModel.getAdvisorAdvisorId();

		// Calling Account Service
		new GetAccountDetails().execute(orgId, loginId, advisorId);

		// Next button click action
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Reads every company field again on each click, so edits made after Back are
				// picked up.
				srtAgencyname = edtAgencyName.getText().toString();
				srtName = edtName.getText().toString();
				strMobileNo = edtMobileNo.getText().toString();
				strEmailId = edtEmailId.getText().toString();
				strCityName = edtCityName.getText().toString();
				strLocation = edtLocation.getText().toString();
				strAddress = edtAddress.getText().toString();
				strPANNUmber = edtPANNumber.getText().toString();
				strTINNUmber = edtTINNumber.getText().toString();
				// Eight company fields must be non-blank after trimming; TIN is read but not
				// required. Email format is checked only once all eight are present, so one click
				// never flags both a blank field and a malformed email.
				if (!srtAgencyname.trim().equalsIgnoreCase("")
						&& !srtName.trim().equalsIgnoreCase("")
						&& !strMobileNo.trim().equalsIgnoreCase("")
						&& !strEmailId.trim().equalsIgnoreCase("")
						&& !strCityName.trim().equalsIgnoreCase("")
						&& !strLocation.trim().equalsIgnoreCase("")
						&& !strAddress.trim().equalsIgnoreCase("")
						&& !strPANNUmber.trim().equalsIgnoreCase("")) {

					boolean isEmailValid = Util
							.isValidEmail(strEmailId.toString());
					if (isEmailValid) {
						lytNextButton.setVisibility(View.VISIBLE);
						lytDeatils.setVisibility(View.GONE);
						// Clears any error left on the email field by an earlier failed click.
						edtEmailId.setError(null);
					} else {
						edtEmailId.setError("Valid Email Id is Required");
					}
				} else {

					// Each field's error is set or cleared on its own, so one click marks every
					// blank field. For example, a blank name and a blank city give two errors and
					// clear the other six.
					if (srtAgencyname.trim().equalsIgnoreCase("")) {
						edtAgencyName.setError("Agency Name is Required");
					} else {
						edtAgencyName.setError(null);
					}
					if (srtName.trim().equalsIgnoreCase("")) {
						edtName.setError("Name is Required");
					} else {
						edtName.setError(null);
					}
					if (strMobileNo.trim().equalsIgnoreCase("")) {
						edtMobileNo.setError("Mobile no is Required");
					} else {
						edtMobileNo.setError(null);
					}
					if (strEmailId.trim().equalsIgnoreCase("")) {
						edtEmailId.setError("Email Id is Required");
					} else {
						edtEmailId.setError(null);
					}
					if (strCityName.trim().equalsIgnoreCase("")) {
						edtCityName.setError("City Name is Required");
					} else {
						edtCityName.setError(null);
					}
					if (strLocation.trim().equalsIgnoreCase("")) {
						edtLocation.setError("Location is Required");
					} else {
						edtLocation.setError(null);
					}
					if (strAddress.trim().equalsIgnoreCase("")) {
						edtAddress.setError("Address is Required");
					} else {
						edtAddress.setError(null);
					}
					if (strPANNUmber.trim().equalsIgnoreCase("")) {
						edtPANNumber.setError("PAN Number is Required");
					} else {
						edtPANNumber.setError(null);
					}
				}
			}
		});

		// Back Button Click Action
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only visibility changes; the bank fields and the snapshot strings are kept.
				lytNextButton.setVisibility(View.GONE);
				lytDeatils.setVisibility(View.VISIBLE);
			}
		});

		// Submit Button Click Action
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				strBankName = edtBankName.getText().toString();
				strHolderName = edtHolderName.getText().toString();
				strAccountName = edtAccountName.getText().toString();
				strIFSC = edtIFSC.getText().toString();
				strBranchName = edtBranchName.getText().toString();
				// All five bank fields are required, checked after trimming.
				if (!strBankName.trim().equalsIgnoreCase("")
						&& !strHolderName.trim().equalsIgnoreCase("")
						&& !strAccountName.trim().equalsIgnoreCase("")
						&& !strIFSC.trim().equalsIgnoreCase("")
						&& !strBranchName.trim().equalsIgnoreCase("")) {
					// The fifteen strings must stay in the order doInBackground passes them to
					// setAccountDetails: three ids, company name, name, address, location, email,
					// bank name, holder name, account number, IFSC, branch, PAN, TIN.
					new SetAdvisorAccountDetails().execute(orgId, loginId,
							advisorId, srtAgencyname, srtName, strAddress,
							strLocation, strEmailId, strBankName, strHolderName,
							strAccountName, strIFSC, strBranchName,
							strPANNUmber, strTINNUmber);
				} else {
					// As on the company page, each blank field gets an error and each filled one
					// is cleared, in the same click.
					if (strBankName.trim().equalsIgnoreCase("")) {
						edtBankName.setError(" Bank Name Name is Required");
					} else {
						edtBankName.setError(null);
					}
					if (strHolderName.trim().equalsIgnoreCase("")) {
						edtHolderName.setError("Bank Holder Name is Required");
					} else {
						edtHolderName.setError(null);
					}
					if (strAccountName.trim().equalsIgnoreCase("")) {
						edtAccountName.setError("Bank Account Name is Required");
					} else {
						edtAccountName.setError(null);
					}
					if (strIFSC.trim().equalsIgnoreCase("")) {
						edtIFSC.setError("IFSC Code is Required");
					} else {
						edtIFSC.setError(null);
					}
					if (strBranchName.trim().equalsIgnoreCase("")) {
						edtBranchName.setError("Bank Branch Name is Required");
					} else {
						edtBranchName.setError(null);
					}
				}
			}
		});
		return rootView;
	}
	
	/**
	 * Builds the GetAdvisorAccountDetails request body. With fixed keys and string values, put
	 * does not throw, so null is not expected here. A null id leaves its key out, because
	 * JSONObject.put with a null value removes the key.
	 */
	public static String getAccountJson(String orgid, String loginid,
			String advisorid){
		JSONObject jsObject = new JSONObject();
		try {
			jsObject.put("orgid", orgid);
			jsObject.put("loginid", loginid);
			jsObject.put("advisorid", advisorid);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}  

		return jsObject.toString();
	}
	

	/**
	 * Builds the SetAdvisorAccountDetails request body. Its key names are what the server
	 * receives, and its parameter order must match the indices used in
	 * SetAdvisorAccountDetails.doInBackground.
	 */
	public static String setAccountDetails(String orgid, String loginid,
			String advisorid, String companyname, String name, String address,
			String location, String email, String bankname, String holdername,
			String accountno, String ifsccode, String branchname,
			String panno, String tinno){
		JSONObject jsObject = new JSONObject();
		try {
			jsObject.put("orgid", orgid);
			jsObject.put("loginid", loginid);
			jsObject.put("advisorid", advisorid);
			jsObject.put("companyname", companyname);
			jsObject.put("name", name);
			jsObject.put("address", address);
			jsObject.put("location", location);
			jsObject.put("email", email);
			jsObject.put("bankname", bankname);
			jsObject.put("holdername", holdername);
			jsObject.put("accountno", accountno);
			jsObject.put("ifsccode", ifsccode);
			jsObject.put("branchname", branchname);
			jsObject.put("panno", panno);
			jsObject.put("tinno", tinno);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}  

		return jsObject.toString();
	}

	/**
	 * Takes orgId, loginId and advisorId in that order and returns the raw response text, or null
	 * if the request failed.
	 */
	private class GetAccountDetails extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Reuses the shared dialog if the other task already created it.
			if(progressDialog == null){
			progressDialog = Util.createProgressDialog(getActivity());
			progressDialog.show();
			}else{
				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... sendParams) {
			String result = null;
			// Each toString() dereferences its parameter, so a null id throws inside the try and
			// the task returns null, which takes the toast path in onPostExecute.
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try{
				result = serviceInvoker.sendJson(Constant.REQUESTEDURL
					 + "AppsWebServicesAdvisorBookingDetails.asmx/GetAdvisorAccountDetails", getAccountJson(sendParams[0].toString(), sendParams[1].toString(),
					 sendParams[2].toString()));
			}catch(Exception e){
				// Any exception, network or otherwise, reaches onPostExecute as a null result.
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			// This assumes onPreExecute created the dialog. Both tasks share this one dialog
			// field, so whichever task finishes first dismisses it for both.
			// Once the activity is destroyed (a rotation) its windows are gone, and dismissing would
			// throw, so the dialog is dismissed only while the fragment is attached.
			if (isAdded()) progressDialog.dismiss();
				try {
					if(result != null){
					// getString returns the Cargo value as text, whether it is a JSON string or a
					// nested array, and new JSONArray parses it. A missing Cargo key throws
					// JSONException, caught below, so the fields keep their earlier values.
					JSONObject jsonObj = new JSONObject(result.toString());
	
					JSONArray jArray = new JSONArray(jsonObj.getString("Cargo"));
	
					if (jArray != null) {
						for (int i = 0; i < jArray.length(); i++) {
							// Values are copied only when Status is "1", compared without case.
							// With several rows, each later row overwrites the earlier ones, so
							// the last row's values are shown. A row missing any key throws
							// partway through, leaving some fields updated and some not.
							if (jArray.getJSONObject(0).getString("Status") != null
								&& jArray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")) {
								name = jArray.getJSONObject(i).getString("Name");
								email = jArray.getJSONObject(i).getString("Email");
								mobile = jArray.getJSONObject(i).getString("Mobile");
								cityName = jArray.getJSONObject(i).getString("CityName");
								address = jArray.getJSONObject(i).getString("Address");
								companyName = jArray.getJSONObject(i).getString("CompanyName");
								lcocation = jArray.getJSONObject(i).getString("Location");
								bankName = jArray.getJSONObject(i).getString("BankName");
								holderName = jArray.getJSONObject(i).getString("HolderName");
								accountNo = jArray.getJSONObject(i).getString("AccountNo");
								iFSC = jArray.getJSONObject(i).getString("IFSC");
								branchName = jArray.getJSONObject(i).getString("BranchName");
								PanNumber = jArray.getJSONObject(i).getString("PanNo");
								TinNumber = jArray.getJSONObject(i).getString("TinNo");
							}
						}
					}
	
				}else{
					// On a null result nothing is replaced, so the code below refills the fields
					// with the cached values, which are empty on a first load.
					Toast.makeText(context, "Internet connection is slow or server is busy on", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {			
				e.printStackTrace();
			}
			// Runs after every outcome, including a null result or a parse failure, so the fields
			// always show the current cached values.
			edtName.setText(name);
			edtEmailId.setText(email);
			edtMobileNo.setText(mobile);
			edtCityName.setText(cityName);
			edtAddress.setText(address);
			// Mobile number and city are shown but made non-editable once loaded; left empty by a
			// failed load they stay editable, as Next requires them. They are also not sent by
			// SetAdvisorAccountDetails.
			edtMobileNo.setFocusable(mobile.equals(""));
			edtMobileNo.setClickable(mobile.equals(""));
			edtCityName.setFocusable(cityName.equals(""));
			edtCityName.setClickable(cityName.equals(""));
			edtAgencyName.setText(companyName);
			edtLocation.setText(lcocation);
			edtBankName.setText(bankName);
			edtHolderName.setText(holderName);
			edtAccountName.setText(accountNo);
			edtIFSC.setText(iFSC);
			edtBranchName.setText(branchName);
			edtPANNumber.setText(PanNumber);
			edtTINNumber.setText(TinNumber);
		}
	}
			
	private class SetAdvisorAccountDetails extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if(progressDialog == null){
			progressDialog = Util.createProgressDialog(getActivity());
			progressDialog.show();
			}else{
				progressDialog.show();
			}
		}

		@Override
		protected String doInBackground(String... sendParams) {
			// Returns the raw response text, or null if building or sending the request threw, for
			// example when one of the fifteen parameters is null.
			String result = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try{
				result = serviceInvoker.sendJson(Constant.REQUESTEDURL
						 + "AppsWebServicesAdvisorBookingDetails.asmx/SetAdvisorAccountDetails",
						 setAccountDetails(sendParams[0].toString(), sendParams[1].toString(),
								sendParams[2].toString(), sendParams[3].toString(), 
								sendParams[4].toString(), sendParams[5].toString(), 
								sendParams[6].toString(), sendParams[7].toString(), 
								sendParams[8].toString(), sendParams[9].toString(),  
								sendParams[10].toString(), sendParams[11].toString(), 
								sendParams[12].toString(), sendParams[13].toString(),
								sendParams[14].toString()));
			}catch(Exception e){
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(String result) {
			if (isAdded()) progressDialog.dismiss();
			// Stays empty unless a reply row carries a Message, and this decides whether the final
			// toast is shown.
			String msg = "";
				try {
					if(result != null){
					JSONObject jsonObj = new JSONObject(result.toString());
					// A reply without a Cargo key throws JSONException and shows the
					// slow-connection toast from the catch block.
					JSONArray jArray = new JSONArray(jsonObj.getString("Cargo"));
	
					if (jArray != null) {
						for (int i = 0; i < jArray.length(); i++) {
							// The row's "Message" is kept whatever the row-0 status, so a refusal
							// is shown too.
							if (jArray.getJSONObject(0).getString("Status") != null) {
								// With several rows, the last row's Message is the one shown.
								msg = jArray.getJSONObject(i).getString("Message");
							}
						}
					}
				}else{
					Toast.makeText(context, "Internet connection is slow or server is busy on", Toast.LENGTH_LONG).show();
				}
			} catch (JSONException e) {			
				e.printStackTrace();
				// A malformed reply gets the same toast as a failed request, so the user cannot
				// tell the two apart.
				Toast.makeText(context, "Internet connection is slow or server is busy on", Toast.LENGTH_LONG).show();
			}
			// The server's message follows only when one came, not after the "slow connection"
			// toast or a parse failure.
			if (!msg.equals(""))
				Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
		}
	}
}

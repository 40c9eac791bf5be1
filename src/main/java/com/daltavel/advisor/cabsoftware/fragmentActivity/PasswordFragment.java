/*
 * Runs the change-password screen. A button tap checks that the old, new and re-entered passwords
 * are not blank and that both new entries match. It then reads the organisation and advisor IDs
 * from the local SQLite store and starts ResetPasswordAsy. That task shows a shared progress
 * dialog and posts the JSON from resetPasswordJson to the ChangePassword service off the main
 * thread. Back on the main thread it turns the reply's Cargo array into toasts and cleared fields,
 * and a null or unparsable reply gives a generic network toast instead.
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

@SuppressLint("NewApi")
public class PasswordFragment extends Fragment 
{
	EditText edtOldPsr,edtNewPsrFirst,edtNewPsrdReEnter;
	JSONObject json;
	Context context;
	/**
	 * Replaced with the stored advisor record on every tap that passes validation, before any
	 * getter on it is read.
	 */
	UserLoginDetailsModel userLoginModel=new UserLoginDetailsModel();
	/**
	 * Created by the first task and kept on the fragment, so later tasks show the same dialog
	 * again.
	 */
	ProgressDialog progressDialog;
	/**
	 * Keeps its value between replies, so a Status other than 1 or 0 toasts the previous message,
	 * or null on the first reply.
	 */
	String msg=null;
@Override
public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) 
{
	View rootView = inflater.inflate(R.layout.fragment_password,
			container, false);
	// The application context serves the analytics cast, the database and the toasts; the cast on
	// the next line throws ClassCastException unless the application class is GoogleAnalyticsApp.
	context=getActivity().getApplicationContext();
	
	Tracker t = ((GoogleAnalyticsApp) context).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
	t.setScreenName("Change Pasword");
	GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(0);
	t.send(new HitBuilders.ScreenViewBuilder().build());
	
	edtOldPsr=(EditText)rootView.findViewById(R.id.edt_oldPassword);
	edtNewPsrFirst=(EditText)rootView.findViewById(R.id.edt_newPasswordfirst);
	edtNewPsrdReEnter=(EditText)rootView.findViewById(R.id.edt_newPasswordSecond);
	
	Button btnChange=(Button)rootView.findViewById(R.id.btn_change);
	btnChange.setOnClickListener(new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			String strOldPasword=edtOldPsr.getText().toString();
			String strNewPassword=edtNewPsrFirst.getText().toString();
			String strNewPasswordReEntered=edtNewPsrdReEnter.getText().toString();
			
			// Blank means empty after trim, so a field of only spaces is rejected here, while the
			// passwords themselves are sent untrimmed.
			if ((!strOldPasword.trim().equalsIgnoreCase(""))&&(!strNewPassword.trim().equalsIgnoreCase(""))&&(!strNewPasswordReEntered.trim().equalsIgnoreCase("")))
			{
				
				// Case-sensitive and untrimmed: "Abc" against "abc", or "abc " against "abc",
				// fails and marks both new-password fields.
				if (strNewPassword.equals(strNewPasswordReEntered))
				{
					
					SQLiteDB db=new SQLiteDB(context);
					
					userLoginModel=db.getAdvisorDetails();
					String orgId=userLoginModel.getAdvisorOrgId();
					String advisorId=userLoginModel.getAdvisorAdvisorId();

					// Order matters: doInBackground reads urls[0] to urls[3] as orgid, advisorid,
					// old password and new password.
					new ResetPasswordAsy().execute(orgId,advisorId,strOldPasword,strNewPassword);
				}
				else
				{					
					edtNewPsrFirst.setError("Enter Password should be same");
					edtNewPsrdReEnter.setError("Enter Password should be same");
				}
				
			}
			else
			{
				// Each field is checked on its own, so one tap flags every blank field and clears
				// the error on filled ones.
				if (strOldPasword.trim().equalsIgnoreCase(""))
				{
					edtOldPsr.setError("Old Password Is Required");
				} 
				else 
				{
					edtOldPsr.setError(null);
				}
				
				if (strNewPassword.trim().equalsIgnoreCase(""))
				{
					edtNewPsrFirst.setError("New Password Is Required");
				} 
				else 
				{
					edtNewPsrFirst.setError(null);
				}
				
				if (strNewPasswordReEntered.trim().equalsIgnoreCase(""))
				{
					edtNewPsrdReEnter.setError("New Password Is Required");
				} 
				else 
				{
					edtNewPsrdReEnter.setError(null);
				}
			}
		}
	});
	return rootView;
}

/**
 * Android's JSONObject drops a key whose value is null, so a null ID is left out of the body
 * rather than sent as null.
 */
public static String resetPasswordJson(String orgid, String advisorid, String password, String newpassword) 
{
	JSONObject json = new JSONObject();
	try
	{
		json.put("orgid", orgid);
		json.put("advisorid", advisorid);
		json.put("password", password);
		json.put("newpassword", newpassword);
		
	} catch (JSONException e) {
		e.printStackTrace();

		return null;
	}

	return json.toString();
}

private class ResetPasswordAsy extends AsyncTask<String, Void, String>
{
	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
		
		if (progressDialog == null) 
		{
			progressDialog = Util.createProgressDialog(getActivity());
			progressDialog.show();
		} 
		else 
		{
			progressDialog.show();
		}
	}
	@Override
	protected String doInBackground(String... urls) {

		String userDetails = null;
		ServiceInvoker serviceInvoker = new ServiceInvoker();
		try 
		{
			// Any exception leaves userDetails null, which onPostExecute reports as a slow
			// connection.
			userDetails = serviceInvoker.sendJson(Constant.REQUESTEDURL+ "AppsWebServicesAdvisorLogIn.asmx/ChangePassword",resetPasswordJson(urls[0].toString(), urls[1].toString(),urls[2].toString(),urls[3].toString()));
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return userDetails;
	}
	

	@SuppressLint("NewApi")
	@Override
	protected void onPostExecute(String data) { // data is JsonString
		// The dialog is dismissed before parsing, so it also closes when the response is null or
		// malformed.
		// Once the activity is destroyed (a rotation) its windows are gone, and dismissing would
		// throw, so the dialog is dismissed only while the fragment is attached.
		if (isAdded()) progressDialog.dismiss();
		JSONObject json;
		try 
		{
			if(data!=null)
			{
			json = new JSONObject(data);
			// getString returns Cargo's text whether it is an array or a string holding one, and
			// either parses here; a missing Cargo key throws into the catch below.
			JSONArray cargo = new JSONArray(json.getString("Cargo"));
			if (cargo != null) 
			{
				for (int i = 0; i < cargo.length(); i++) 
				{
					// Status is read from the first element on every pass while Message comes from
					// element i, so each element gives its own toast and clears the fields: two
					// elements, two toasts.
					if(cargo.getJSONObject(0).getString("Status")!=null)
					{
					if(cargo.getJSONObject(0).getString("Status").equalsIgnoreCase("1"))
					{
						msg=cargo.getJSONObject(i).getString("Message");
					}
					else if (cargo.getJSONObject(0).getString("Status").equalsIgnoreCase("0")) 
					{
						msg=cargo.getJSONObject(i).getString("Message");
					}
					Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
					edtOldPsr.setText(null);
					edtNewPsrFirst.setText(null);
					edtNewPsrdReEnter.setText(null);
					}
				}
			}
			}
			else
			{
				// A null reply means the request failed in doInBackground.
				Toast.makeText(context, "Internet connection is slow or server is busy ", Toast.LENGTH_LONG).show();
			}
		} 
		catch (JSONException e) 
		{
		 
			e.printStackTrace();
			Toast.makeText(context, "Internet connection is slow or server is busy ", Toast.LENGTH_LONG).show();
		}
	}
}
}

/*
 * Runs the advisor sign-up screen. onCreate binds the form views, logs a screen view to the app
 * tracker and wires the buttons, then starts CityNameSpinner, which posts a flag "3" JSON body to
 * the advisor login service and fills the city spinner from cityList. Register checks
 * connectivity, a city id other than "0", five non-blank fields and a valid email, then runs
 * submitRegistrationDetails with flag "4" against the same service. Both tasks share one lazily
 * created progress dialog, and the spinner's selected position is used as an index into cityList.
 */
package com.daltavel.advisor.cabsoftware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.daltavel.advisor.cabsoftware.GoogleAnalyticsApp.TrackerName;
import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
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

public class CreateAccount extends Activity {
	SQLiteDB db;
	/**
	 * Service path that the registration task appends to Constant.REQUESTEDURL; the city task
	 * writes the same path out literally.
	 */
	String createAccount;
	Button btnRegister;
	Button btnBackToLoginPage;
	ProgressDialog progressDialog;
	EditText edtAgencyName;
	EditText edtUserNAme;
	EditText edtMobileNo;
	EditText edtEmailid;
	EditText edtAddress;
	Spinner spinnerCityName;
	Context mContext;
	ArrayList<UserLoginDetailsModel> userArray = new ArrayList<UserLoginDetailsModel>();
	/**
	 * Cities in spinner order: the item at spinner position i is cityList.get(i), which is how the
	 * register handler turns a selection into a city id.
	 */
	List<SpinnerCityNameId> cityList = new ArrayList<SpinnerCityNameId>();
	public CreateAccount() {
		db = new SQLiteDB(this);
		createAccount = "AppsWebServicesAdvisorLogIn.asmx/GetAdvisorLogIn";    }

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActionBar returns null when the theme has no action bar, so hide() here depends on
		// the theme providing one.
		android.app.ActionBar actionBar = getActionBar();
		actionBar.hide();
		DisplayMetrics outMetrics = getResources().getDisplayMetrics();
		Display display = getWindowManager().getDefaultDisplay();
		display.getRealMetrics(outMetrics);
			
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// setSoftInputMode replaces the whole mode value, so this call overrides the one above and
		// the keyboard starts hidden.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.signup);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Must run after setContentView and before the listeners below, which dereference the
		// bound buttons and spinner.
		dataBindar();

		// Obtain the shared Tracker instance.
		GoogleAnalyticsApp application = (GoogleAnalyticsApp) getApplication();
		Tracker mTracker = application.getTracker(TrackerName.APP_TRACKER);
		mTracker.setScreenName("Create Account");
		GoogleAnalytics.getInstance(this).setLocalDispatchPeriod(0);
		mTracker.send(new HitBuilders.AppViewBuilder().build());
		spinnerSetOnItemSelectedListener();
		
		// Opens the login screen without finishing this activity, so it stays on the back stack.
		btnBackToLoginPage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreateAccount.this,MainActivity.class);
				startActivity(intent);
				
			}
		});
		
		btnRegister.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(isNetworkAvailableOnCreateAccount() == true){
					// category stays "0" while the spinner has no rendered item; otherwise the
					// selected position indexes cityList, e.g. position 2 gives
					// cityList.get(2).getCityId().
					String category = "0";
					  if(spinnerCityName != null && spinnerCityName.getChildAt(0) != null){
							category = cityList.get(spinnerCityName.getSelectedItemPosition()).getCityId();
							}
					String agencyName = edtAgencyName.getText().toString();
					String userNAme= edtUserNAme.getText().toString();
					String mobileNo = edtMobileNo.getText().toString();
					String emailid = edtEmailid.getText().toString();
					String address = edtAddress.getText().toString();
					
					// A "0" city id blocks submission but sets no field error; each blank field
					// gets an error and each filled field has its earlier error cleared.
					if (category.equalsIgnoreCase("0") || agencyName.trim().equals("")
							|| userNAme.trim().equals("") || mobileNo.trim().equals(
									"") || emailid.trim().equals("") || address.trim().equals("")) {

						if (agencyName.trim().equals("")) {
							edtAgencyName.setError("Agency name is required!");
						} else {
							edtAgencyName.setError(null);
						}
						if (userNAme.trim().equals("")) {
							edtUserNAme.setError("User name is required!");
						} else {
							edtUserNAme.setError(null);
						}
						if (mobileNo.trim().equals("")) {
							edtMobileNo.setError("Mobile No. is required!");
						} else {
							edtMobileNo.setError(null);
						}
						if (emailid.trim().equals("")) {
							edtEmailid.setError("EmailId is required!");
						} else {
							edtEmailid.setError(null);
						}
						if (address.trim().equals("")) {
							edtAddress.setError("Address is required!");
						} else {
							edtAddress.setError(null);
						}
					}
					else{

				
					if (Util.isValidEmail(emailid)) {
						// Arguments follow createAccount's parameter order: flag "4", city id,
						// agency name, user name, mobile, email, address.
						new submitRegistrationDetails().execute("4",category,agencyName,userNAme,mobileNo,emailid,address);

					} else {
						edtEmailid.setError("Please Enter Valid EmailId");
					
					}	
			   }	
		 }else{

				Toast.makeText(CreateAccount.this, "Check Internet Connection", Toast.LENGTH_LONG).show();

			 }
				
			}
		});
		// Until this load finishes the spinner has no adapter, so a register press in the meantime
		// keeps category at "0".
		new CityNameSpinner().execute("3");
			
		
	}

	/**
	 * Looks up views from R.layout.signup, so it only finds them after setContentView has run.
	 */
	public void dataBindar(){
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnBackToLoginPage = (Button)findViewById(R.id.btnLinkToLoginScreen);
		spinnerCityName = (Spinner) findViewById(R.id.spin_cityName);
		
		edtAgencyName = (EditText) findViewById(R.id.edt_agency_name);
		edtUserNAme = (EditText) findViewById(R.id.edt_user_name);
		edtMobileNo = (EditText) findViewById(R.id.edt_mobile_no);
		edtEmailid = (EditText) findViewById(R.id.edt_emailid);
		edtAddress = (EditText) findViewById(R.id.edt_address);
	}
	
	public  void spinnerSetOnItemSelectedListener() {
    	spinnerCityName.setOnItemSelectedListener(new OnItemSelectedListener() {
			// Restyles the spinner's collapsed view after each selection; getChildAt(0) is that
			// view once the adapter has supplied an item.
			public void onItemSelected(AdapterView<?> parent, View view, int pos,long id) {
			
				if (spinnerCityName != null && spinnerCityName.getChildAt(0) != null) {
					
					TextView spinnerText = (TextView) spinnerCityName.getChildAt(0);
					spinnerText.setTextColor(Color.BLACK);   
					spinnerText.setTextSize(15);
				}

			}
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
}
	/*request body for the city list*/
	public static String cityJson(String flag) {
		// Builds {"flag": flag}; null is returned only if put throws JSONException.
		JSONObject mainJsonObject = new JSONObject();
		try {
			mainJsonObject.put("flag", flag);

		} catch (JSONException e) {

			e.printStackTrace();
			return null;
		}
		return mainJsonObject.toString();
	}
	
	  /**
	   * Fetches cities in the background using the flag passed to execute, then rebuilds the
	   * spinner adapter from cityList on the UI thread.
	   */
	  private class CityNameSpinner extends AsyncTask<String, Void, String> {
			@Override
			protected void onPreExecute() {
		        super.onPreExecute();
		        // Showing progress dialog before sending http request
		        
		        if (progressDialog == null) {
					// The dialog is created on first use and kept in the field, so
					// submitRegistrationDetails reuses the same instance.
					progressDialog = Util.createProgressDialog(CreateAccount.this);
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
		            // Any exception from the request is logged and leaves response null, which
		            // onPostExecute handles as a failed load.
		            response = serviceInvoker.sendJson(Constant.REQUESTEDURL+"AppsWebServicesAdvisorLogIn.asmx/GetAdvisorLogIn",cityJson(urls[0].toString()));
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		         return response;
			}
			
			@SuppressWarnings("null")
			protected void onPostExecute(String data) {
				// Runs on the UI thread, so dismissing here is done before any branch, including
				// the JSON error path.
				// Once this activity is destroyed (a rotation) its windows are gone, and dismissing
				// would throw, so the dialog is dismissed only while it lives.
				if (!isDestroyed()) progressDialog.dismiss();
				try {
					if (data == null){
						// After a failed request the only entry is the placeholder with id "0",
						// which the register handler refuses.
						cityList.add(new SpinnerCityNameId("Please Select City", "0"));
						final Dialog myDialog = new Dialog(CreateAccount.this);
						myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						myDialog.setContentView(R.layout.createaccountalert);
						// Back cancels the dialog (setCancelable below), but a touch outside does
						// not.
						myDialog.setCanceledOnTouchOutside(false);
						Button
						btnSubmittforgotPassword =   (Button) myDialog.findViewById(R.id.btn_submitforgotpassword);
			   		    Button
			   		    btnCancleForgotPasswordDialog  =   (Button) myDialog.findViewById(R.id.btn_cancleforgotpassword);
			   		myDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
			   		
			   		 // The retry button acts only if a connection exists when it is pressed;
			   		 // otherwise pressing it does nothing.
			   			btnSubmittforgotPassword.setOnClickListener(new OnClickListener() {
			   		      public void onClick(View v) {
			   		       if(isNetworkAvailable() == true){
			   	        	
			   	        		// Retry restarts this activity from scratch instead of calling the
			   	        		// task again; the failed screen is closed.
			   	        		Intent intent = new Intent(CreateAccount.this,CreateAccount.class);
			   	                startActivity(intent);
			   	                finish();
			   	                myDialog.dismiss();
			   	                
			   		       }
			   		      }
			   		    });
			               
			   		    
			   		 btnCancleForgotPasswordDialog.setOnClickListener(new OnClickListener() {
			              public void onClick(View v) {
			  			  
			   				// Cancel returns to the login screen and finishes this activity along
			   				// with the dialog.
			   				Intent intent = new Intent(CreateAccount.this,MainActivity.class);
			   				 startActivity(intent);
			   				 finish();
			                 myDialog.dismiss();
			              }
			            });
			   		myDialog.setCancelable(true);
			   		myDialog.setTitle("Please Confirm Email Id");
			   		myDialog.show(); 
						
					}else{
					
					// Expects an object whose "Cargo" value, read as a string, parses as an array
					// of rows carrying Status, CityName and CityId.
					JSONObject jsonObj1 = new JSONObject(data);
					JSONArray  jsonArray = new JSONArray(jsonObj1.getString("Cargo"));
					
					for (int i =0; i<jsonArray.length();i++){
					
						
						if (jsonArray.getJSONObject(i).getString("Status")
								 != null) {
							
							// A row with Status "1" becomes a city; any other status shows one
							// toast per row, so several such rows queue several toasts.
							if(jsonArray.getJSONObject(i).getString("Status").equalsIgnoreCase("1")){
                                String cityName = jsonArray.getJSONObject(i).getString("CityName");
                                String cityId = jsonArray.getJSONObject(i).getString("CityId");
                                cityList.add(new SpinnerCityNameId(cityName, cityId));
                                
							}else{
								Toast.makeText(getApplicationContext(),
									"User Already Registered ", Toast.LENGTH_LONG)
							.show();}
							
						}else {
							Toast.makeText(getApplicationContext(),
									"Internet connection is slow or server is busy", Toast.LENGTH_LONG)
									.show();
						}
					}
			}
			  }catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(),
							"Internet connection is slow or server is busy", Toast.LENGTH_LONG).show();
				}
				// Fill the spinner with whatever cities were collected
				List<String> spinnerlist = new ArrayList<String>();
				for (int i = 0; i < cityList.size(); i++) {
					String cityName = cityList.get(i).getCityName();
					spinnerlist.add(cityName);
				}
				// Runs after every outcome, JSON error included, so rows parsed before an error
				// still appear in the spinner.
				ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(CreateAccount.this,android.R.layout.simple_spinner_item, spinnerlist);
				dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
				spinnerCityName.setAdapter(dataAdapter);
	}
	  }
	  /*registration request body*/
	  public static String createAccount(String flag,String city,String agencyname,String name,String mobile,String emailid,String address) {
			// Keys are the field names sent to the registration service; null is returned only if
			// a put throws JSONException.
			JSONObject mainJsonObject = new JSONObject();
			try {
				mainJsonObject.put("flag", flag);
				mainJsonObject.put("city",city);
				mainJsonObject.put("agencyname",agencyname);
				mainJsonObject.put("name", name);
				mainJsonObject.put("mobile",mobile);
				mainJsonObject.put("emailid", emailid);
				mainJsonObject.put("address",address);

			} catch (JSONException e) {

				e.printStackTrace();
				return null;
			}
			return mainJsonObject.toString();
		}
	  
	  
	  /*firstly check the network available or not*/
	  private boolean isNetworkAvailableOnCreateAccount() {
			// True only when an active network exists and reports connected; no active network
			// gives false.
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}
	/*if not check once again*/
	private boolean isNetworkAvailable() {
       // Same check, used by the retry button in the city-load failure dialog.
       ConnectivityManager connectivityManager 
            = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
       NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
       return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	public void preloadData()
    {
    	// Local list shadows the field, so this sets the spinner to one placeholder entry while
    	// the field cityList is left as it was.
    	List<SpinnerCityNameId> cityList = new ArrayList<SpinnerCityNameId>();
    	cityList.add(new SpinnerCityNameId("Please Select City", "0"));
    	
    	List<String> spinnerlist = new ArrayList<String>();
    	
    	for (int i = 0; i < cityList.size(); i++) {
			
    		SpinnerCityNameId cityNamepojo = cityList.get(i);
			
			String cityName = cityNamepojo.getCityName();
			
			spinnerlist.add(cityName);
		
		}
    	ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item, spinnerlist);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinnerCityName.setAdapter(dataAdapter);
	 }
	
	/**
	 * Takes seven string parameters in createAccount's order and posts them as the registration
	 * body.
	 */
	private class submitRegistrationDetails extends AsyncTask<String, Void, String> {
	@Override
	protected void onPreExecute() {
        super.onPreExecute();
        // Showing progress dialog before sending http request
        
        if (progressDialog == null) {
			progressDialog = Util.createProgressDialog(CreateAccount.this);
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
            // An exception here is logged and leaves response null, which onPostExecute reports as
            // a slow connection.
            response = serviceInvoker.sendJson(Constant.REQUESTEDURL+createAccount,createAccount(urls[0].toString(),
            		urls[1].toString(),urls[2].toString(),urls[3].toString(),urls[4].toString(),urls[5].toString(),
            		urls[6].toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
         // Rebuilds the request body from the same arguments and prints it to standard output.
         System.out.println(" "+createAccount(urls[0].toString(),
         		urls[1].toString(),urls[2].toString(),urls[3].toString(),urls[4].toString(),urls[5].toString(),
         		urls[6].toString()));
         return response;
	}
	
	@SuppressWarnings("null")
	protected void onPostExecute(String dataa) {
		if (!isDestroyed()) progressDialog.dismiss();
		try {
			if (dataa != null) {	
				
				JSONObject jsonObj1 = new JSONObject(dataa);
				// Only element 0 is read; an empty array throws JSONException, which is logged,
				// and then the slow-connection message is shown.
				JSONArray jsonarray = new JSONArray(jsonObj1.getString("Cargo"));
				if (jsonarray != null && jsonarray.getJSONObject(0).getString("Status")
						 != null) {
					
					// Status "1" opens the success screen without finishing this activity; any
					// other status is shown as an existing registration.
					if(jsonarray.getJSONObject(0).getString("Status").equalsIgnoreCase("1")){
                        Intent intentSignUP = new Intent(CreateAccount.this,SuccessFullRegistrationMessage.class);
                        
                        
                        startActivity(intentSignUP);
                        
						
					}else{
						Toast.makeText(getApplicationContext(),
							"User Already Registered ", Toast.LENGTH_LONG)
					.show();}
					
				}
			} else {
				// A null response means the request failed or threw in doInBackground.
				Toast.makeText(getApplicationContext(),
						"Internet connection is slow or server is busy", Toast.LENGTH_LONG)
						.show();
			}
} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(),
					"Internet connection is slow or server is busy", Toast.LENGTH_LONG).show();
          }
}
	}
	
}

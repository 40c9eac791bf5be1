/*
 * Builds an advisor dashboard. It reads the logged-in advisor's ids from SQLiteDB and posts them
 * as JSON to the dashboard booking web service on a background AsyncTask. It then fills a ListView
 * with the returned bookings and sets a counter to how many were accepted. mainData is the entry
 * point, called on creation and on touches of the refresh layout; it checks connectivity, starts
 * the task and attaches the listeners from onClickEvent. The parsed list is held in
 * customListViewValuesArr and shared with the item-click handler, which copies the tapped booking
 * into an Intent for PersonDetails.
 */
package com.daltavel.advisor.cabsoftware.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavel.advisor.cabsoftware.PersonDetails;
import com.daltavel.advisor.cabsoftware.R;
import com.daltavel.advisor.cabsoftware.adapter.CustomAdapterDashBoard;
import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.pojo.ListModel;
import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;
import com.daltavel.advisor.cabsoftware.serviceInvoker.ServiceInvoker;
import com.daltavel.advisor.cabsoftware.utils.Constant;
import com.daltavel.advisor.cabsoftware.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DashBoardFragment extends Fragment {


	/**
	 * Replaced with a new list each time the task completes; it stays null until the first
	 * response is handled, which the item-click handler checks for.
	 */
	public ArrayList<ListModel> customListViewValuesArr  ; 
	TextView tvCounter,tvName,tvMobileNo,tvFromPickUpDate,tvToPickUpDate,tvForCreatedDate,tvToCreatedDate;
	ListView list;
	Resources res;
	Context context;
	CustomAdapterDashBoard adapter;
	ListModel sched; 
	ProgressDialog progressDialog; 
	View rootView; 
	Button btnCreateBooking,btnQuiksearch;
	EditText edtBookingid,edtMobileno,edtEmailid,edtName;
	LinearLayout lytSearchPage,lytRefersh;
	/**
	 * Overwritten with the record from SQLiteDB.getAdvisorDetails each time mainData runs or a
	 * quick search is submitted.
	 */
	UserLoginDetailsModel userLoginModel=new UserLoginDetailsModel();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		 rootView = inflater.inflate(R.layout.fragment_dashboard, container,false);
		 context=getActivity().getApplicationContext();
		 // The views must be bound before mainData, which writes to tvName, tvMobileNo and
		 // tvCounter and attaches listeners to them.
		 bindRelativeData(); 
		 mainData();
		 return rootView;
	}
	public void bindRelativeData()
	{
		
		list=(ListView)rootView.findViewById(R.id.list);
		tvCounter =(TextView)rootView.findViewById(R.id.tv_noOfBooking);
		tvName =(TextView)rootView.findViewById(R.id.tv_name);
		tvMobileNo =(TextView)rootView.findViewById(R.id.tv_mobileno);
		btnCreateBooking=(Button)rootView.findViewById(R.id.btn_createBooking);
		btnQuiksearch=(Button)rootView.findViewById(R.id.btn_quiksearch);
		lytRefersh=(LinearLayout)rootView.findViewById(R.id.lyt_referesh);
			
	}
	
	/**
	 * Each setter replaces the view's previous listener rather than adding one, so calling this
	 * again from every mainData refresh does not stack handlers.
	 */
	public void onClickEvent()
	{
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {
				if(customListViewValuesArr == null)
				{
				System.out.println("No record Found");
				}
				else
				{
				if(position != -1)
			       {
			           // position indexes customListViewValuesArr directly, which lines up with
			           // the rows because the adapter in onPostExecute is built from this same
			           // list.
			           final ListModel bndlValues = customListViewValuesArr.get(position);
			           String internalBookingId=bndlValues.getInternalBookingId();
			           String bookingId=bndlValues.getBookingId();
			           String name=bndlValues.getFullName();
			           String mobileNo=bndlValues.getMobile();
			           String emailId=bndlValues.getEmailID();
			           String cityName=bndlValues.getCityName();
			           String bookingTypeName =bndlValues.getBookTypeName();
			           String vehicleName =bndlValues.getVehicleName();
			           String pickUploaction =bndlValues.getPickUpLocation();
			           String pickUpDate =bndlValues.getPickUpDate();
			           String pickUpTime =bndlValues.getPickUpTime();
			           String pickUpAddress =bndlValues.getPickupAdd();
			           String pickupLocation =bndlValues.getPickUpLocation();
			           String droploaction =bndlValues.getDropLocation();
			           String orgBookingId =bndlValues.getBookingIdOriginl();
			           String status =bndlValues.getStatus();
			           String pickUpLandmark =bndlValues.getPickUpLandmark();
			           String  dropDate =bndlValues.getDropDate();
			           String dropTime =bndlValues.getDropTime();
			           String dropAddress =bndlValues.getDropAddress();
			           String dropAddressLandMark =bndlValues.getDropAddressLandMark();
			           String instruction =bndlValues.getInstruction(); 
			           // Each extra is keyed by a string that PersonDetails has to read back
			           // exactly, including the spellings pickUploaction and droploaction.
			           Intent intent= new Intent(getActivity(),PersonDetails.class);
			    		intent.putExtra("internalBookingId", internalBookingId);
			    		intent.putExtra("bookingId", bookingId);
			    		intent.putExtra("name", name);
			    		intent.putExtra("mobileNo", mobileNo);
			    		intent.putExtra("emailId", emailId);
			    		intent.putExtra("cityName", cityName);
			    		intent.putExtra("bookingTypeName", bookingTypeName);
			    		intent.putExtra("vehicleName", vehicleName);
			    		intent.putExtra("pickUploaction", pickUploaction);
			    		intent.putExtra("pickUpDate", pickUpDate);
			    		intent.putExtra("pickUpTime", pickUpTime);
			    		intent.putExtra("pickUpAddress", pickUpAddress);
			    		intent.putExtra("droploaction", droploaction);
			    		intent.putExtra("orgBookingId", orgBookingId);
			    		intent.putExtra("status", status);
			    		intent.putExtra("pickUpLandmark", pickUpLandmark);
			    		intent.putExtra("dropDate", dropDate);
			    		intent.putExtra("dropTime", dropTime);
			    		intent.putExtra("dropAddress", dropAddress);
			    		intent.putExtra("dropAddressLandMark", dropAddressLandMark);
			    		intent.putExtra("instruction", instruction);
			    		
			    		startActivity(intent);
			    	}
				}
			}
		});
		
		tvCounter.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Toast.makeText(context, "Today Booking Summary", Toast.LENGTH_LONG).show();
				// Returning false leaves the touch to be handled further, so the toast does not
				// block other handling.
				return false;
			}
		});
		
		lytRefersh.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Reruns the whole load, including the connectivity check and a new background
				// request.
				mainData();
				return false;
			}
		});
		
		btnCreateBooking.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Fragment fragment = new BookingFragment();
				FragmentManager fragmentManager = getActivity().getFragmentManager();
				FragmentTransaction fragmentTransaction =  fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, fragment);
				// Pushed on the back stack, so back returns from the booking form to the
				// dashboard.
				fragmentTransaction.addToBackStack(null);
				getActivity().setTitle("Create Booking");
				fragmentTransaction.commit();
			}
		});
		
	btnQuiksearch.setOnClickListener(new View.OnClickListener() {
				
			@Override
			public void onClick(View v) {
			            
                // The dialog is built with the activity rather than the stored application
                // context, because a dialog needs an activity window.
                final Dialog myDialog = new Dialog(getActivity());
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setContentView(R.layout.dashboadquicksearch );
				 final Button  submitPassword    = (Button) myDialog.findViewById(R.id.btn_submitdeatisl);
				 final Button cancleForgotPasswordDialog=(Button) myDialog.findViewById(R.id.btn_cancleforgotpassword);
				 final EditText edtSearch=(EditText) myDialog.findViewById(R.id.edt_search);
				 // WRAP_CONTENT on both axes sizes the dialog to its layout instead of the default
				 // dialog width.
				 myDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
				 cancleForgotPasswordDialog.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							
						}
					});
					
					submitPassword.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							 // The pattern gives a two-digit day and month, a four-digit year and
							 // 24-hour time, all in the device's time zone.
							 SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss"); 
					           String currentDateandTime = sdf.format(new Date());
					           String edtData=edtSearch.getText().toString();
					           
					           SQLiteDB db = new SQLiteDB(context);
								userLoginModel=db.getAdvisorDetails();
								 String advisorNmae = userLoginModel.getAdvisorAdvisorName();
								 String advisorMobileNo=userLoginModel.getMobileNo();
								 String advisorOrgName=userLoginModel.getAdvisorOrgName();
					           
					           // The entered text appears as the guest mobile in both the subject
					           // and the body without any format check. The agency, name and
					           // mobile come from the locally stored advisor record, and the text
					           // is passed to Util.email.
					           Util.email("Urgent callback request on "+edtData+" "+currentDateandTime, "Dear Admin,\nGuest Mobile "+edtData+"\n" +
					           		"Submitted on "+currentDateandTime+"\n\nSENDER -ADVISOR Details : \nAgency Name : "+advisorOrgName+"\nName            : " +
					           		""+advisorNmae+"\nMobile           : "+advisorMobileNo+"");
					           myDialog.dismiss();
					           Toast.makeText(context, "Thank you for submit request", Toast.LENGTH_LONG).show();
					           
						}
					});	
				    myDialog.setCancelable(true);
					myDialog.show();
			}
		});
	}
	/**
	 * Fetches and parses the dashboard bookings. execute must get exactly three strings, in the
	 * order orgId, loginId, advisorId, which are passed on to getBookingSearchJson.
	 */
	private class getBookingSearchDetailsAsy extends  AsyncTask<String, Void, String> 
	{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created once and reused, so repeated refreshes show the same
			// ProgressDialog.
			if(progressDialog == null) {
				progressDialog = Util.createProgressDialog(getActivity());
				progressDialog.show();
			}
			else {
				progressDialog.show();
			}
		}
		
		protected String doInBackground(String... urls) {
			String data = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			  try { 
				  // Any exception from the request is printed and swallowed, leaving data null.
				  // onPostExecute then shows the slow-connection toast and an empty list.
				  data=  serviceInvoker.sendJson(Constant.REQUESTEDURL +  "AppsWebServicesAdvisorBookingDetails.asmx/GetDashboardBooking" , getBookingSearchJson(urls[0].toString(),urls[1].toString(),urls[2].toString()));
				 } catch (Exception e) { e.printStackTrace(); }
			  return data;
		}
		
		protected void onPostExecute(String dataa) {
			// Once the activity is destroyed (a rotation) its windows are gone, and dismissing would
			// throw, so the dialog is dismissed only while the fragment is attached.
			if (isAdded()) progressDialog.dismiss();
			// A fresh list is created before parsing, so a failed or empty response clears the
			// bookings shown before.
			customListViewValuesArr= new ArrayList<ListModel>();
			int count=0;
			
			sched = new ListModel();
		 try{
			if(dataa!=null){
			 JSONObject json = new JSONObject(dataa);
			 // Cargo is read as text and parsed again as an array, so it is accepted either as a
			 // nested array or as a string holding one.
			 JSONArray json2 = new JSONArray(json.getString("Cargo"));
			 
			if (json2 != null) {
				for (int i = 0; i < json2.length(); i++) 
				{
					if((json2.getJSONObject(0).getString("Status"))!=null)
					{
							// Only entries whose Status equals "1", ignoring case, become rows and
							// add to count. For example, entries with Status 1, 0, 1 give a count
							// of 2. A missing key in any entry throws JSONException, which ends
							// the loop and keeps the rows already added.
							if(json2.getJSONObject(i).getString("Status").equalsIgnoreCase("1"))
							{
							
									 ListModel sched = new ListModel();
									 String bookingId=json2.getJSONObject(i).getString("PNR");
									 String cityName =json2.getJSONObject(i).getString("City");
									 String pickDate=json2.getJSONObject(i).getString("PickDate");
									 String pickUpTime=json2.getJSONObject(i).getString("PickUpTime");
									 String name =json2.getJSONObject(i).getString("Name");
									 String pickUpLocation =json2.getJSONObject(i).getString("PickupLocation");
									 String vehicleName =json2.getJSONObject(i).getString("VehicleName");
									 String mobile =json2.getJSONObject(i).getString("Mobile");
									 String emailID =json2.getJSONObject(i).getString("EmailID");
									 String bookTypeName =json2.getJSONObject(i).getString("BookTypeName");
									 String pickupAdd =json2.getJSONObject(i).getString("PickupAdd");
									 String amount =json2.getJSONObject(i).getString("Amount");
									 String dropLocation=json2.getJSONObject(i).getString("DropLocation");
									 String pickUpLandmark=json2.getJSONObject(i).getString("PickupLandmark");
									 String dropDate=json2.getJSONObject(i).getString("DropDate");
									 String dropTime =json2.getJSONObject(i).getString("DropTime");
									 String dropAddress =json2.getJSONObject(i).getString("DropAddress");
									 String dropAddressLandMark =json2.getJSONObject(i).getString("DropLandmarks");
									 String instruction =json2.getJSONObject(i).getString("Instruction");
									 String bookingStatus =json2.getJSONObject(i).getString("BookingStatus");
									 String bookingIdOriginl =json2.getJSONObject(i).getString("BookingId");
									 
									 
									// The PNR fills both the internal and the shown booking id,
									// while BookingId goes to the original id. BookingStatus, not
									// Status, becomes the row's status.
									sched.setInternalBookingId(bookingId);
									sched.setBookingIdOriginl(bookingIdOriginl);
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
									/************** Add complete object in List Array ********************/
									customListViewValuesArr.add( sched ); 
									count=count+1;
								}
							}
						}
				}
			}else {
				Toast.makeText(context, "Internet connection is slow or server is busy", Toast.LENGTH_LONG).show();
				 
				}
			
		 }catch (JSONException e) { 
			 e.printStackTrace(); 
			 Toast.makeText(context, "Internet connection is slow or server is busy", Toast.LENGTH_LONG).show();
			 }
		 // Runs after both success and failure, so the counter shows 0 when nothing was parsed.
		 tvCounter.setText(String.valueOf(count));
		 
		 
			
		 Activity activity = getActivity();
		 // The adapter is rebuilt only while the fragment is attached, because getResources needs
		 // an attached fragment.
		 if(isAdded() && activity != null){
			 res =getResources();
			 adapter=new  CustomAdapterDashBoard( context, customListViewValuesArr,res );
			 list.setAdapter( adapter );
			 adapter.notifyDataSetChanged();
		 }
	}
	}
	/**
	 * Builds the request body with the keys orgid, loginid and advisorid, and returns null if a
	 * put throws. For example, the arguments "7", "a", "9" yield
	 * {"orgid":"7","loginid":"a","advisorid":"9"} in some key order.
	 */
	public static String getBookingSearchJson(String orgid,String loginid,String advisorid) {
		JSONObject json = new JSONObject();
		
		try {
			json.put("orgid", orgid);
			json.put("loginid", loginid);
			json.put("advisorid", advisorid);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		
		return json.toString();
	}
	private void mainData()
	{
		// The fetch only starts when a network is connected; otherwise the counter is hidden and a
		// toast is shown. The listeners are attached either way, so a later refresh can fetch.
		ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected()) {
		SQLiteDB db = new SQLiteDB(context);
		// The ids come from the locally stored login record and are read again on every refresh.
		userLoginModel=db.getAdvisorDetails();
		 String orgId=userLoginModel.getAdvisorOrgId();
		 String loginId=userLoginModel.getAdvisorLoginId();
		 String advisorId=userLoginModel.getAdvisorAdvisorId();
		 String advisorNmae = userLoginModel.getAdvisorAdvisorName();
		 String advisorMobileNo=userLoginModel.getMobileNo();
		 tvName.setText(advisorNmae);
		 tvMobileNo.setText(advisorMobileNo);
		 tvCounter.setVisibility(View.VISIBLE);
		 // The task runs asynchronously, so the next line runs before any result arrives. It sets
		 // the adapter kept from the previous load, which is null on the first load.
		 new getBookingSearchDetailsAsy().execute(orgId,loginId,advisorId);
		 list.setAdapter( adapter ); 
		}else {
		       Toast.makeText(context,
		                       "Check Internet Connection",Toast.LENGTH_LONG).show();
		       tvCounter.setVisibility(View.GONE);
		}
		onClickEvent();
				
	}
}

/*
 * Lists the bookings billed under one bill number and opens a booking's details when its row is
 * tapped. onCreateView finds the ListView and checks for an active network. It reads the
 * organisation, login and advisor IDs from the local SQLite store and the bill number from the
 * fragment arguments, attaches the click listener and starts GetPaymentDetailsSearchListAsy. That
 * task posts a JSON body to the payment-details service and keeps each Cargo element whose Status
 * is 1 as a ListModel in customListViewValuesArr. It then builds the adapter from that list, and
 * the click listener reads the same list by row position.
 */
package com.daltavel.advisor.cabsoftware.fragmentActivity;

import android.annotation.SuppressLint;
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
import android.widget.ListView;
import android.widget.Toast;

import com.daltavel.advisor.cabsoftware.PersonDetails;
import com.daltavel.advisor.cabsoftware.R;
import com.daltavel.advisor.cabsoftware.adapter.CustomAdapterPayMnetBiilingDetails;
import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.pojo.ListModel;
import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;
import com.daltavel.advisor.cabsoftware.serviceInvoker.ServiceInvoker;
import com.daltavel.advisor.cabsoftware.utils.Constant;
import com.daltavel.advisor.cabsoftware.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class PaymentBiilingDetailsListViewShowFragment extends Fragment 
{
	Context context;
	ListView list;
	View rootView;
	/**
	 * Null until the first reply, then replaced by a new list on every reply; the click listener
	 * treats null as no data.
	 */
	public ArrayList<ListModel> customListViewValuesArr;
	/**
	 * Null until onPostExecute builds it from the parsed rows.
	 */
	CustomAdapterPayMnetBiilingDetails adapter;
	ProgressDialog progressDialog;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) 
	{
		rootView = inflater.inflate(R.layout.paymentbilldetailsshowalllist, container, false);
		context = getActivity().getApplicationContext();
		ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Must run before onClickEvent and setAdapter, since it is what assigns list.
		bindRelativeData();
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Without an active connection nothing is requested and no click listener is attached, so
		// the list stays empty.
		if (networkInfo != null && networkInfo.isConnected()) 
		{
			String orgId, loginId, advisorId;
			SQLiteDB db=new SQLiteDB(context);
			UserLoginDetailsModel userLoginModel=db.getAdvisorDetails();
			orgId=userLoginModel.getAdvisorOrgId();
			loginId=userLoginModel.getAdvisorLoginId();
			advisorId=userLoginModel.getAdvisorAdvisorId();
			// If no arguments were set, this is null and reading billNo throws.
			Bundle bundle = this.getArguments();
			String billNo=bundle.getString("billNo");
			
			// The listener goes on before the reply arrives, so a tap in between finds
			// customListViewValuesArr null and only logs.
			onClickEvent();
			// The fourth argument fills billid with the tapped bill's billNo from the arguments.
			new GetPaymentDetailsSearchListAsy().execute(orgId,loginId,advisorId,billNo);
			// On a fresh fragment adapter is still null here, as the task has not replied yet; the
			// filled adapter is set in onPostExecute.
			list.setAdapter(adapter);
		}
		else
		{
			Toast.makeText(context, "Check Internet Connection", Toast.LENGTH_LONG).show();
		}

		return rootView;
	}
	public void bindRelativeData() 
	{
		list = (ListView) rootView.findViewById(R.id.list2);
	}
	
	public void onClickEvent() 
	{
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position,long id)
			{
				if(null==customListViewValuesArr)
				{
					System.out.println("No record Found");
				}
				else if(position!=-1)
				{
					// position indexes customListViewValuesArr directly, which matches the rows
					// because the adapter was built from this same list, one row per element.
					ListModel bndlValues = customListViewValuesArr.get(position);
					String internalBookingId=bndlValues.getInternalBookingId();
					String bookingId=bndlValues.getBookingId();
					String name=bndlValues.getFullName();
					String mobileNo=bndlValues.getMobile();
					String emailId=bndlValues.getEmailID();
					String cityName=bndlValues.getCityName();
					String bookingTypeName=bndlValues.getBookingType();
					String vehicleName=bndlValues.getVehicleName();
					String pickUploaction=bndlValues.getPickUpLocation();
					String pickUpDate=bndlValues.getPickUpDate();
					String pickUpTime=bndlValues.getPickUpTime();
					String pickUpAddress=bndlValues.getPickupAdd();
					// The tapped booking's internal ID, its PNR, is stored locally before the detail
					// screen opens. Rows built in onPostExecute never set pickup or contact fields,
					// so those extras may be empty.
					SQLiteDB db = new SQLiteDB(context);
					db.insertBookingId(new UserLoginDetailsModel(internalBookingId));
					
					db.close(); 
					String status="1";
					Intent intent = new Intent(getActivity(), PersonDetails.class);
					intent.putExtra("status",status);
					intent.putExtra("name", name);
					intent.putExtra("mobileNo", mobileNo);
					intent.putExtra("bookingId", bookingId);
					intent.putExtra("emailId", emailId);
					intent.putExtra("cityName", cityName);
					intent.putExtra("bookingTypeName", bookingTypeName);
					intent.putExtra("vehicleName", vehicleName);
					intent.putExtra("pickUploaction", pickUploaction);
					intent.putExtra("pickUpDate", pickUpDate);
					intent.putExtra("pickUpTime", pickUpTime);
					intent.putExtra("pickUpAddress", pickUpAddress);
					startActivity(intent);
				}
			}
		});
	}
	
	/**
	 * Android's JSONObject drops a key whose value is null, so a null billNo from the arguments is
	 * left out of the body.
	 */
	public static String getPaymentDetailsSearchListJson(String orgid, String loginid, String advisorid, String billid) 
	{
		JSONObject json = new JSONObject();
		try 
		{
			json.put("orgid", orgid);
			json.put("loginid", loginid);
			json.put("advisorid", advisorid);
			json.put("billid", billid);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}
	private class GetPaymentDetailsSearchListAsy extends AsyncTask<String, Void, String>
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
		protected String doInBackground(String... urls) 
		{
			String userDetails = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try 
			{
				// Any exception leaves userDetails null, which onPostExecute reports as a slow
				// connection before showing an empty list.
				userDetails = serviceInvoker.sendJson(Constant.REQUESTEDURL+ "AppsWebServicesAdvisorBookingDetails.asmx/GetPaymentDetailsSearchList",
				getPaymentDetailsSearchListJson(urls[0].toString(),urls[1].toString(),urls[2].toString(),urls[3].toString()));
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return userDetails;
		}
		@Override
		protected void onPostExecute(String data) 
		{
			// Once the activity is destroyed (a rotation) its windows are gone, and dismissing would
			// throw, so the dialog is dismissed only while the fragment is attached.
			if (isAdded()) progressDialog.dismiss();
			JSONObject json;
			// A fresh list per reply, so rows from an earlier reply never carry over into this
			// one.
			customListViewValuesArr = new ArrayList<ListModel>(); //list view adapter
			try 
			{
				if(data!=null)
				{
					json = new JSONObject(data);
					// getString returns Cargo's text whether it is an array or a string holding
					// one, and either parses into the JSONArray; a missing Cargo key throws into
					// the catch.
					JSONArray cargo = new JSONArray(json.getString("Cargo"));				
						if(cargo!=null)
						{
							for (int i = 0; i < cargo.length(); i++) 
							{							
								// The null check reads the first element, but the filter reads
								// element i: statuses 1, 0, 1 give two rows. A missing key throws,
								// and rows added before it stay in the list.
								if(cargo.getJSONObject(0).getString("Status")!=null)
									{
										if(cargo.getJSONObject(i).getString("Status").equalsIgnoreCase("1"))											
										{
											ListModel listModel = new ListModel();
											String bookingId=cargo.getJSONObject(i).getString("Pnr");
											String journeyDate=cargo.getJSONObject(i).getString("JourneyDate");
											String invoiceDate=cargo.getJSONObject(i).getString("InvoiceDate");
											String cityName=cargo.getJSONObject(i).getString("CityName");
											String guestName=cargo.getJSONObject(i).getString("Name");
											String bookingType=cargo.getJSONObject(i).getString("BookTypeName");
											String vehicleName=cargo.getJSONObject(i).getString("VehicleName");
											
											// Percentage and Amount are kept as the server's
											// strings, with no number parsing.
											String percentage=cargo.getJSONObject(i).getString("Percentage");
											String amount=cargo.getJSONObject(i).getString("Amount");
							
											// Pnr fills both IDs, so the value stored locally on a
											// tap equals the booking ID passed to the detail
											// screen.
											listModel.setInternalBookingId(bookingId);
											listModel.setBookingId(bookingId);
											listModel.setJourneyDate(journeyDate);
											listModel.setInvoiceDate(invoiceDate);
											listModel.setCityName(cityName);
											
											listModel.setFullName(guestName);
											listModel.setBookingType(bookingType);
											listModel.setVehicleName(vehicleName);
											listModel.setPercentage(percentage);
											listModel.setAmount(amount);
											
											customListViewValuesArr.add(listModel);
										}
									}
							}
						}	
				}
				else
				{
					Toast.makeText(context, "Internet connection is slow or server is busy ", Toast.LENGTH_LONG).show();
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
				Toast.makeText(context, "Internet connection is slow or server is busy ", Toast.LENGTH_LONG).show();
			}
			// The adapter is rebuilt even when parsing fails, so the list then shows no rows. The
			// reply can arrive after the fragment has left its activity, when getResources() would
			// throw, so the list is touched only while it is still added.
			if (isAdded())
			{
				Resources res = getResources();
				adapter = new CustomAdapterPayMnetBiilingDetails(context, customListViewValuesArr, res); //customized adapter
				list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	}
}

/*
 * Shows an advisor's payment records in a list, with a collapsible search panel of date, text and
 * spinner filters. When a connection is present, onCreateView binds the views, gives each spinner
 * a local "All" entry, starts four background lookups that replace those spinner lists with server
 * data, sets both created-date fields to today and fires one search at once. A search reads every
 * filter, takes the organisation, login and advisor ids from the local SQLite store and posts them
 * as JSON; the reply becomes ListModel rows shown through CustomAdapterPaymentDetails. Tapping a
 * row opens a billing detail fragment for that row's bill number. Each spinner list and its
 * adapter are rebuilt together, so a spinner position indexes the matching list.
 */
package com.daltavel.advisor.cabsoftware.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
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
import com.daltavel.advisor.cabsoftware.R;
import com.daltavel.advisor.cabsoftware.adapter.CustomAdapterPaymentDetails;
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

@SuppressLint("NewApi")
public class PaymentDetailsFragment extends Fragment{

	View rootView ;
	EditText edtBookingid,edtEmailid,edtName,edtMobileno;
	Button btnToshowSearchBox,btnTosHideSearchBox,btnReset,btnSearch;
	TextView tvForCreatedDate,tvToCreatedDate,tvFromPickUpDate,tvToPickUpDate;
	/**
	 * Application context, not the activity: it is cast to GoogleAnalyticsApp and reused for
	 * toasts, the SQLite helper and every adapter.
	 */
	Context context;
	/**
	 * Scratch date parts shared by onCreateView and datePicker; both overwrite them with today
	 * before use.
	 */
	private int mYear, mMonth, mDay;
	/**
	 * One dialog shared by the billing, status and vehicle-type tasks. Whichever of them starts
	 * first creates it, and whichever finishes while attached dismisses it.
	 */
	ProgressDialog progressDialog;
	Spinner spnrVehicleType,spnrBookingType,spnrCity,spnrStatus;
	LinearLayout lytSearchPage;
	CustomAdapterPaymentDetails adapter;
	ListView list;
	UserLoginDetailsModel userLoginModel =new UserLoginDetailsModel();
	/**
	 * Rows of the latest search. It is null until the first search reply, then replaced with a
	 * fresh list on each reply. ListView positions index this list because the adapter is built
	 * from it.
	 */
	public ArrayList<ListModel>customListViewValuesArr;
	/**
	 * Choices behind the four filter spinners. Entry 0 is the local "All" entry with id "0", and
	 * the id at the selected position is what a search sends.
	 */
	List<VehicleTypeBookingDetailsModel> vehicleTypeBookingDetailsList;
	List<BokingTypeBookingDetailsModel> bookingTypeList;
	List<SpinnerCityNameId>cityList;
	List<StatusBookingDetailsModel> statusList;
	ListModel sched;
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{	
		rootView = inflater.inflate(R.layout.fragment_paymentdeatils, container, false);
		context = getActivity().getApplicationContext();
		ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The cast works only when the application object is a GoogleAnalyticsApp; a screen view
		// hit is sent each time the view is created.
		Tracker t = ((GoogleAnalyticsApp) context).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
	    t.setScreenName("Paymnet Details");
		GoogleAnalytics.getInstance(context).setLocalDispatchPeriod(0);
		t.send(new HitBuilders.ScreenViewBuilder().build());
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // Without a connection nothing is bound or wired, so only the toast and the inflated
        // layout appear, and no search is possible until the view is created again.
        if (networkInfo != null && networkInfo.isConnected()) 
        {
        	bindRelativeData();
			SQLiteDB db = new SQLiteDB(context);
			// The organisation id from the stored advisor record is the only input the four lookup
			// requests need.
			String orgId=db.getAdvisorDetails().getAdvisorOrgId();
			// On a fresh fragment adapter is still null here, so the list stays empty until the
			// first search reply installs a real adapter.
			list.setAdapter(adapter);
			// The four lookups run in parallel and can finish in any order; each replaces only its
			// own list and spinner.
			VehicleTypeBookingDetailsAsy vehicleTypeBookingDetails = new VehicleTypeBookingDetailsAsy();
			vehicleTypeBookingDetails.execute(orgId);
			BokingTypeAsy bokingTypeAsy = new BokingTypeAsy();
			bokingTypeAsy.execute(orgId);
			cityNameFragmentAsyc cityname = new cityNameFragmentAsyc();
			cityname.execute(orgId);
			StatusAsy status = new StatusAsy();
			status.execute(orgId);
			final Calendar c = Calendar.getInstance();
	        mYear = c.get(Calendar.YEAR);
	        mMonth = c.get(Calendar.MONTH);
	        mDay = c.get(Calendar.DAY_OF_MONTH);
	        // Zero-pads day and month so the text matches the dd/MM/yyyy form that datePicker
	        // writes. Calendar months start at 0, hence the +1: day 7 in month index 8 gives
	        // 07/09/ followed by the year.
	        String day =mDay+"";
			String months = (mMonth+1)+"";
			if (day.length()==1) 
			{
				day="0"+day;
			}
			if (months.length()==1)
			{
				months="0"+months;
			}
			String currentDate=""+day+"/"+months+"/"+mYear;
			// Both created-date bounds start at today, so the automatic first search is limited to
			// a created date of today.
			tvForCreatedDate.setText(currentDate);
			tvToCreatedDate.setText(currentDate);
			// onClickEvent must run last, because it ends by clicking search, which reads every
			// view bound above.
			spinnerSetOnItemSelectedListenear();
			onClickEvent();
        }else
	    {
			Toast.makeText(context,"Check Internet Connection", Toast.LENGTH_LONG).show();
	    }
		return rootView;
	}
	
	public void bindRelativeData()
	{
		// These lookups must happen before any field is used; when there is no connection this
		// method never runs and the fields stay null.
		list=(ListView)rootView.findViewById(R.id.list1);
		btnToshowSearchBox = (Button) rootView.findViewById(R.id.btn_plus_to_showsearchdetails);
		btnTosHideSearchBox = (Button) rootView.findViewById(R.id.btn_plus_to_hidesearchdetails);
		btnReset = (Button) rootView.findViewById(R.id.btn_reset);
		btnSearch = (Button) rootView.findViewById(R.id.btn_search);
		lytSearchPage = (LinearLayout) rootView.findViewById(R.id.lyt_showl_layout);
		tvForCreatedDate=(TextView) rootView.findViewById(R.id.tv_for_created_date);
		tvToCreatedDate=(TextView) rootView.findViewById(R.id.tv_to_create_date);
		tvFromPickUpDate=(TextView) rootView.findViewById(R.id.from_pickup_date);
		tvToPickUpDate=(TextView) rootView.findViewById(R.id.tv_to_pickup_date);
		spnrVehicleType =(Spinner) rootView.findViewById(R.id.spnr_vehicle_type);
		spnrBookingType=(Spinner) rootView.findViewById(R.id.spnr_booking_type);
		spnrCity=(Spinner) rootView.findViewById(R.id.spnr_city);
		spnrStatus=(Spinner) rootView.findViewById(R.id.spnr_status);
		edtBookingid=(EditText) rootView.findViewById(R.id.edt_bookingid);
		edtEmailid=(EditText) rootView.findViewById(R.id.edt_emailid);
		edtName=(EditText) rootView.findViewById(R.id.edt_name);
		edtMobileno=(EditText) rootView.findViewById(R.id.edt_mobileno);
		// Placeholder lists are filled here so a search fired before the server lookups return
		// still finds an entry at every spinner position.
		preLoaddata();
	}
	
	public void onClickEvent()
	{
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
		    @Override
		    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) 
		    {
		    	// Guards taps made before any search reply. After a reply the list is non-null,
		    	// even if it is empty.
		    	if(customListViewValuesArr== null)
				{
					System.out.println("No record Found");
				}
				else
				{
					// position comes from the adapter built on customListViewValuesArr, so it
					// indexes the same row.
					if (position != -1)
					{
						ListModel bndlValues = customListViewValuesArr.get(position);
						String billNo = bndlValues.getBillNo();
						// Replaces the current content with the billing detail screen. The bill
						// number goes in argument "billNo", which is set before commit so the new
						// fragment has it when it is created.
						Fragment fragment = new PaymentBiilingDetailsListViewShowFragment();
						FragmentManager fragmentManager = getActivity().getFragmentManager();
						FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				        fragmentTransaction.replace(R.id.content_frame,fragment);
				        Bundle bundle = new Bundle();
						bundle.putString("billNo", billNo);
						fragment.setArguments(bundle);
				        fragmentTransaction.commit();
					}
				}
		    }
		}); 
		// Each date field opens a picker that writes the chosen date back into that same field.
		tvForCreatedDate.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				datePicker(tvForCreatedDate);
			}
		});
		tvToCreatedDate.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				datePicker(tvToCreatedDate);
			}
		});
		tvFromPickUpDate.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				datePicker(tvFromPickUpDate);
			}
		});
		tvToPickUpDate.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				datePicker(tvToPickUpDate);
			}
		});
		// The show and hide buttons swap visibility, so only the one matching the panel's state is
		// visible.
		btnToshowSearchBox.setOnClickListener(new View.OnClickListener() 
		{
					
			@Override
			public void onClick(View v) 
			{
				lytSearchPage.setVisibility(View.VISIBLE);
				btnTosHideSearchBox.setVisibility(View.VISIBLE);
				btnToshowSearchBox.setVisibility(View.GONE);
			}
		});
		btnTosHideSearchBox.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				lytSearchPage.setVisibility(View.GONE);
				btnToshowSearchBox.setVisibility(View.VISIBLE);
				btnTosHideSearchBox.setVisibility(View.GONE);
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v) 
			{
				// Running a search also collapses the panel.
				lytSearchPage.setVisibility(View.GONE);
				btnToshowSearchBox.setVisibility(View.VISIBLE);
				btnTosHideSearchBox.setVisibility(View.GONE);
				String forCreatedDatea = tvForCreatedDate.getText().toString();
				String toCreatedDate = tvToCreatedDate.getText().toString();
				String fromPickUpDate = tvFromPickUpDate.getText().toString();
				String toPickUpDate = tvToPickUpDate.getText().toString();
				String bookingid = edtBookingid.getText().toString();
				String emailid = edtEmailid.getText().toString();
				String name = edtName.getText().toString();
				String mobileNo = edtMobileno.getText().toString();
				// The selected spinner position is looked up in the list that built that spinner's
				// adapter, so choosing the "All" entry at position 0 sends id "0".
				String selectVehicleListItem = "0";
				if (vehicleTypeBookingDetailsList!=null) 
				{
					 selectVehicleListItem = vehicleTypeBookingDetailsList.get(spnrVehicleType.getSelectedItemPosition()).getVehicleId();
				}
				String selectBookingTypeListItem = "0";
				if (bookingTypeList!=null)
				{
					 selectBookingTypeListItem = bookingTypeList.get(spnrBookingType.getSelectedItemPosition()).getBookingTypeId();
				}
				String selectCityListItem = "0";
				if (cityList!=null) 
				{
					selectCityListItem = cityList.get(spnrCity.getSelectedItemPosition()).getCityId();
				}
				String selectStatusListItem = "100";
				if (statusList!=null) 
				{
					selectStatusListItem = statusList.get(spnrStatus.getSelectedItemPosition()).getStatusId();
				}
				SQLiteDB db = new SQLiteDB(context);
				// The advisor identity is read again from SQLite on every search and kept in
				// userLoginModel.
				userLoginModel=db.getAdvisorDetails();
				String orgId = userLoginModel.getAdvisorOrgId();
				String loginId = userLoginModel.getAdvisorLoginId();
				String advisorId = userLoginModel.getAdvisorAdvisorId();
				GetBillingDetailsAsy getBillingDetailsAsy = new GetBillingDetailsAsy();
				// The fifteen strings are positional: doInBackground passes urls[0] to urls[14] to
				// getBookingSearchJson in this same order.
				getBillingDetailsAsy.execute(orgId,loginId,advisorId,forCreatedDatea,toCreatedDate,fromPickUpDate,toPickUpDate,bookingid,emailid,name,mobileNo,selectVehicleListItem,selectBookingTypeListItem,selectCityListItem,selectStatusListItem);
			}
		});
		// Runs the first search while onCreateView is still running. No lookup reply can have
		// arrived yet, since onPostExecute runs on this same main thread only after onCreateView
		// returns. The preloaded "All" lists therefore supply id "0" for every filter.
		btnSearch.performClick();
		// Leaves the search button drawn in its pressed state.
		btnSearch.setPressed(true);
		
		btnReset.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Reset also clears the created-date bounds, so the next search sends empty date
				// strings. It only edits the fields and starts no search; position 0 on each
				// spinner is the "All" entry.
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
	public void spinnerSetOnItemSelectedListenear()
	{
		// Hands the four spinners to a Util helper. No selection listener is set here, so spinner
		// choices are read only when a search runs.
		Util.spinnerItemColorChange(spnrVehicleType);
		Util.spinnerItemColorChange(spnrBookingType);
		Util.spinnerItemColorChange(spnrCity);
		Util.spinnerItemColorChange(spnrStatus);
	}
	/**
	 * Fetches payment records for the fifteen search values and replaces the list contents with
	 * the result.
	 */
	private class GetBillingDetailsAsy extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			if (progressDialog == null)
			{
	            // The dialog is built on the activity, not on the application context held in
	            // context.
	            progressDialog = Util.createProgressDialog(getActivity());
	            progressDialog.show();
	        } 
			else 
	        {
	            progressDialog.show();
	        }
		}
		
		@Override
		protected String  doInBackground(String... urls)
		{
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try 
			{
				// Any failure, including a missing argument, a network error or a service
				// exception, is caught and becomes a null response, which onPostExecute reports
				// with a toast.
				response = serviceInvoker.sendJson(Constant.REQUESTEDURL + "AppsWebServicesAdvisorBookingDetails.asmx/GetPaymentDetailsSearch",getBookingSearchJson(urls[0].toString(),urls[1].toString(), urls[2].toString(), urls[3].toString(),urls[4].toString(),urls[5].toString(),urls[6].toString(), urls[7].toString(), urls[8].toString(),urls[9].toString(),urls[10].toString(), urls[11].toString(), urls[12].toString(),urls[13].toString(),urls[14].toString()));
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String dataa) 
		{
			// Once the activity is destroyed (a rotation) its windows are gone, and dismissing would
			// throw, so the dialog is dismissed only while the fragment is attached.
			if (isAdded()) progressDialog.dismiss();
			// A new list is made on every reply, so a failed or empty reply leaves the list with
			// no rows rather than the previous results.
			customListViewValuesArr = new ArrayList<ListModel>();
			try 
			{
				if (dataa != null)
				{
					JSONObject json = new JSONObject(dataa);
					// Cargo is read as text and parsed again, which accepts either a JSON array or
					// a string holding one.
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null)
					{
						for (int i = 0; i < json2.length(); i++) 
						{
							{
								// A row is kept when its Status is "1", with case ignored; the
								// null test reads the first element. A missing field throws
								// JSONException, which ends the loop but keeps the rows already
								// added.
								if (json2.getJSONObject(0).getString("Status") != null && json2.getJSONObject(i).getString("Status").equalsIgnoreCase("1")) 
								{
									ListModel sched = new ListModel();
									final String billNo = json2.getJSONObject(i).getString("BillNo");
									// The server's DateRange and PnrRange fields are stored as the
									// row's booking date and booking id.
									final String bookingDate = json2.getJSONObject(i).getString("DateRange");
									final String bookingId = json2.getJSONObject(i).getString("PnrRange");
									final String amount = json2.getJSONObject(i).getString("Amount");
									final String mode = json2.getJSONObject(i).getString("Mode");
									final String transactionNo = json2.getJSONObject(i).getString("TransactionNo");
									final String bankName = json2.getJSONObject(i).getString("BankName");
									final String accountNo = json2.getJSONObject(i).getString("AcoountNo");
									final String date = json2.getJSONObject(i).getString("PaymentDate");
									sched.setBillNo(billNo);
									sched.setBookingDate(bookingDate);
									sched.setBookingId(bookingId);
									sched.setAmount(amount);
									sched.setMode(mode);
									sched.setTransactionNo(transactionNo);
									sched.setBankName(bankName);
									sched.setAccountNo(accountNo);
									sched.setDate(date);
									customListViewValuesArr.add(sched);
								}
							}
						}
					}
				}
				else
				{
					// A null response, from any failure in doInBackground, shows this toast; a
					// reply that fails to parse only prints its stack trace.
					Toast.makeText(context, "Internet connection is slow or server is busy ", Toast.LENGTH_LONG).show();
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			Activity activity = getActivity();
			// The adapter is rebuilt even for an empty or failed reply, but only while the
			// fragment is attached, because getResources needs an activity.
			if (isAdded() && activity != null) 
	        {
				Resources res = getResources();
				adapter = new CustomAdapterPaymentDetails(context, customListViewValuesArr, res);
				list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
	        }
		}
	}
	
	/**
	 * Builds the search body with one key per argument. The key names are what the service reads,
	 * so renaming one changes the request. Returns null only if a put throws.
	 */
	public static String getBookingSearchJson(String orgid,String loginid,String advisorid,String fromcrddate,String tocrddate,String frompickdate,String topickdate,String pnr,String email,String name,String mobile,String vehicleid,String tripid,String cityid,String status)
	{
		JSONObject json = new JSONObject();
		try 
		{
			json.put("orgid",orgid);
			json.put("loginid",loginid);
			json.put("advisorid",advisorid);
			json.put("fromcrddate",fromcrddate);
			json.put("tocrddate",tocrddate);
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
		}
		catch (JSONException e) 
		{
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}
	
	public void datePicker(final TextView textView)
	{
		///---- Calender opening in dialog box
				  final Calendar c = Calendar.getInstance();
			        mYear = c.get(Calendar.YEAR);
			        mMonth = c.get(Calendar.MONTH);
			        mDay = c.get(Calendar.DAY_OF_MONTH);
			        DatePickerDialog dpd = new DatePickerDialog(getActivity(),new DatePickerDialog.OnDateSetListener()
			           {

			            @SuppressLint("SimpleDateFormat")
						@Override
			            public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
			            	// Same zero-padding as onCreateView, since monthOfYear is 0-based: day
			            	// 3 with monthOfYear 11 becomes 03/12/ followed by the year.
			            	String day =dayOfMonth+"";
							String months = (monthOfYear+1)+"";
							if (day.length()==1) 
							{
								day="0"+day;
							}
							if (months.length()==1)
							{
								months="0"+months;
							}
							textView.setText(""+day+"/" + months+"/" +year);
			            }
			        }, mYear, mMonth, mDay);
			        dpd.show();
	}
	/**
	 * Request body holding only orgid, for the booking-type lookup; the three builders below make
	 * the same body for their own services.
	 */
	public static String bokingTypeJson(String orgid)
	{
		JSONObject json = new JSONObject();
		try 
		{
			json.put("orgid",orgid );
		} catch (JSONException e) 
		{
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}
	
	public static String vehicleTypeBookingDetailsJson(String orgid)
	{
		JSONObject json = new JSONObject();
		try 
		{
			json.put("orgid", orgid);
		} catch (JSONException e) 
		{
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}
	
	public static String statusJson(String orgid)
	{
		JSONObject json = new JSONObject();
		try 
		{
			json.put("orgid",orgid );
		} catch (JSONException e) 
		{
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}
	
	public static String citySpinner(String orgid)
	{
		JSONObject json = new JSONObject();
		try 
		{
			json.put("orgid", orgid);
			} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			return null;
		}
		return json.toString();
	}
	public void preLoaddata()
	{
		// Each of the four lists starts with the single "All" entry with id "0", and each loop
		// copies the display names into the string list the spinner shows.
		vehicleTypeBookingDetailsList=new ArrayList<VehicleTypeBookingDetailsModel>();
		vehicleTypeBookingDetailsList.add(new VehicleTypeBookingDetailsModel("All", "0"));
		List<String> spinnerlist1 = new ArrayList<String>();
		String vehicleTypeName;
		for (int i = 0; i < vehicleTypeBookingDetailsList.size(); i++) 
		{
			 VehicleTypeBookingDetailsModel vehicleModel = vehicleTypeBookingDetailsList.get(i); 
			 vehicleTypeName = vehicleModel.getVehicleName();
			 spinnerlist1.add(vehicleTypeName);
		}
		ArrayAdapter<String> dataAdapter1 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerlist1);
		dataAdapter1.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		// This later call replaces the drop-down layout set just above, so R.layout.spinner_item
		// is the one in effect.
		dataAdapter1.setDropDownViewResource(R.layout.spinner_item);
		spnrVehicleType.setAdapter(dataAdapter1);
		cityList = new ArrayList<SpinnerCityNameId>();
		cityList.add(new SpinnerCityNameId("All", "0"));
		List<String>spinnerlist2= new ArrayList<String>();
		String cityNameDetails;
		for (int i = 0; i < cityList.size(); i++)
		{
			SpinnerCityNameId cityNamepojo = cityList.get(i);
			cityNameDetails = cityNamepojo.getCityName();
			spinnerlist2.add(cityNameDetails);
		}
		ArrayAdapter<String> dataAdapter2 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerlist2);
		dataAdapter2.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter2.setDropDownViewResource(R.layout.spinner_item);
		spnrCity.setAdapter(dataAdapter2);
		bookingTypeList=new ArrayList<BokingTypeBookingDetailsModel>();
		bookingTypeList.add(new BokingTypeBookingDetailsModel("All", "0"));
		List<String>spinnerlist3= new ArrayList<String>();
		String bookingTypeName;
		for (int i = 0; i < bookingTypeList.size(); i++)
		{
			BokingTypeBookingDetailsModel bookingTypeModel = bookingTypeList.get(i);
			bookingTypeName = bookingTypeModel.getBookingTypeName();
			spinnerlist3.add(bookingTypeName);
		}
		ArrayAdapter<String> dataAdapter3 = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerlist3);
		dataAdapter3.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter3.setDropDownViewResource(R.layout.spinner_item);
		spnrBookingType.setAdapter(dataAdapter3);
		statusList = new ArrayList<StatusBookingDetailsModel>();
		statusList.add(new StatusBookingDetailsModel("All","0"));
		List<String>spinnerlist= new ArrayList<String>();
		String statusDeatilsName;
		for (int i = 0; i < statusList.size(); i++)
		{
			StatusBookingDetailsModel statusModel = statusList.get(i);
			statusDeatilsName = statusModel.getStatusName();
			spinnerlist.add(statusDeatilsName);
		}
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerlist);
		dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
		dataAdapter.setDropDownViewResource(R.layout.spinner_item);
		spnrStatus.setAdapter(dataAdapter);
	}
	/**
	 * Loads city names for the organisation; unlike the billing, status and vehicle-type tasks, it
	 * shows no progress dialog.
	 */
	private class cityNameFragmentAsyc extends AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String  doInBackground(String... urls)
		{
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try 
			{
				// The city lookup goes to the create-booking service, not to the booking-details
				// service used by the search.
				response = serviceInvoker.sendJson(Constant.REQUESTEDURL + "AppsWebServicesAdvisorCreateBooking.asmx/GetCity",citySpinner(urls[0].toString()));
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
			return response;
		}

		@Override
		protected void onPostExecute(String dataa) 
		{
			// The list is reset to just "All" before parsing, so a failed reply leaves only that
			// entry, and position 0 still means every city.
			cityList = new ArrayList<SpinnerCityNameId>();
			cityList.add(new SpinnerCityNameId("All", "0"));
			try 
			{
				if (dataa != null) 
				{
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) 
					{
						for (int i = 0; i < json2.length(); i++)
						{
							// The gate reads Status from the first element only, so either every
							// row is kept or every row is skipped.
							if (json2.getJSONObject(0).getString("Status") != null&& json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1"))
							{
								final String cityName = json2.getJSONObject(i)
										.getString("CityName");
								final String cityId = json2.getJSONObject(i).getString("CityId");
								cityList.add(new SpinnerCityNameId(cityName,cityId));
							}
						}
					}
				}
				else 
				{
					Toast.makeText(context, "Internet connection is slow or server is busy ",Toast.LENGTH_LONG).show();
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			List<String>spinnerlist= new ArrayList<String>();
			String cityNameDetails;
			for (int i = 0; i < cityList.size(); i++) 
			{
				SpinnerCityNameId cityNamepojo = cityList.get(i);
				cityNameDetails = cityNamepojo.getCityName();
				spinnerlist.add(cityNameDetails);
			}
			// Setting a new adapter returns the spinner's selection to position 0 and drops any
			// earlier choice.
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerlist);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			spnrCity.setAdapter(dataAdapter);
		}
	}
	
	/**
	 * Loads the status choices; it shares the progress dialog with the billing and vehicle-type
	 * tasks.
	 */
	private class StatusAsy extends  AsyncTask<String, Void, String>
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
		protected String  doInBackground(String... urls)
		{
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try 
			{
				response = serviceInvoker.sendJson(Constant.REQUESTEDURL + "AppsWebServicesAdvisorCreateBooking.asmx/GetAllStatus",statusJson(urls[0].toString()));
			} 
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
			return response;
		}
		@Override
		protected void onPostExecute(String dataa)
		{
			if (isAdded()) progressDialog.dismiss();
			// Reset to just "All" before parsing, so position 0 maps to id "0" whatever the reply
			// holds.
			statusList =new ArrayList<StatusBookingDetailsModel>();
			statusList.add(new StatusBookingDetailsModel("All","0"));
			try 
			{
				if (dataa != null)
				{
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) 
					{
						for (int i = 0; i < json2.length(); i++) 
						{
							{
								if (json2.getJSONObject(0).getString("Status") != null && json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1"))
								{
									// Discriptions becomes the name shown in the spinner, and
									// StatusCode the id that a search sends as status.
									final String discriptions = json2.getJSONObject(i).getString("Discriptions");
									final String statusCode = json2.getJSONObject(i).getString("StatusCode");
									statusList.add(new StatusBookingDetailsModel(discriptions, statusCode));
								}
							}
						}
					}
				}
				else
				{
					Toast.makeText(context, "Internet connection is slow or server is busy ",Toast.LENGTH_LONG).show();
				}
			} 
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			List<String>spinnerlist= new ArrayList<String>();
			String statusDeatilsName;
			for (int i = 0; i < statusList.size(); i++) 
			{
				StatusBookingDetailsModel statusModel = statusList.get(i);
				statusDeatilsName = statusModel.getStatusName();
				spinnerlist.add(statusDeatilsName);
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerlist);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			spnrStatus.setAdapter(dataAdapter);
		}
	}
	
	/**
	 * Loads booking types; the chosen id is sent in the search under the key tripid.
	 */
	private class BokingTypeAsy extends  AsyncTask<String, Void, String>
	{
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String  doInBackground(String... urls) 
		{
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try 
			{
				response = serviceInvoker.sendJson(Constant.REQUESTEDURL + "AppsWebServicesAdvisorCreateBooking.asmx/GetAllBookingType",bokingTypeJson(urls[0].toString()));
			}
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
			return response;
		}
		
		@Override
		protected void onPostExecute(String dataa) {
			bookingTypeList=new ArrayList<BokingTypeBookingDetailsModel>();
			bookingTypeList.add(new BokingTypeBookingDetailsModel("All", "0"));
			try {
				if (dataa != null) 
				{
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) 
					{
						for (int i = 0; i < json2.length(); i++) 
						{
							if (json2.getJSONObject(0).getString("Status") != null && json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1"))
							{
								// BookingType is the name shown in the spinner, and BookingTypeId
								// the id that a search sends.
								final String bookingType = json2.getJSONObject(i).getString("BookingType");
								final String bookingTypeId = json2.getJSONObject(i).getString("BookingTypeId");
								bookingTypeList.add(new BokingTypeBookingDetailsModel(bookingType, bookingTypeId));
							}
						}
					}
				}
				else
				{
					bookingTypeList.add(new BokingTypeBookingDetailsModel("All", "0"));
					Toast.makeText(context, "Internet connection is slow or server is busy ",Toast.LENGTH_LONG).show();
				}
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			List<String>spinnerlist= new ArrayList<String>();
			String bookingTypeName;
			for (int i = 0; i < bookingTypeList.size(); i++) 
			{
				BokingTypeBookingDetailsModel bookingTypeModel = bookingTypeList.get(i);
				bookingTypeName = bookingTypeModel.getBookingTypeName();
				spinnerlist.add(bookingTypeName);
			}
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerlist);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			spnrBookingType.setAdapter(dataAdapter);
		}
	}
	
	/**
	 * Loads vehicle models; the chosen VehicleModelId is sent in the search under the key
	 * vehicleid.
	 */
	private class VehicleTypeBookingDetailsAsy extends AsyncTask<String, Void, String> 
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
			String response = null;
			ServiceInvoker serviceInvoker = new ServiceInvoker();
			try 
			{
				response = serviceInvoker.sendJson(Constant.REQUESTEDURL + "AppsWebServicesAdvisorCreateBooking.asmx/GetAllVehicleType",vehicleTypeBookingDetailsJson(urls[0].toString()));
			}
			catch (Exception ex) 
			{
				ex.printStackTrace();
			}
			return response;
		}
		@Override
		protected void onPostExecute(String dataa) 
		{
			if (isAdded()) progressDialog.dismiss();
			// Reset to just "All" before parsing, so a failed reply still leaves an entry at
			// position 0.
			vehicleTypeBookingDetailsList = new ArrayList<VehicleTypeBookingDetailsModel>();
			vehicleTypeBookingDetailsList.add(new VehicleTypeBookingDetailsModel("All", "0"));
			try 
			{
				if (dataa != null) 
				{
					JSONObject json = new JSONObject(dataa);
					JSONArray json2 = new JSONArray(json.getString("Cargo"));
					if (json2 != null) 
					{
						for (int i = 0; i < json2.length(); i++) 
						{
							if (json2.getJSONObject(0).getString("Status") != null && json2.getJSONObject(0).getString("Status").equalsIgnoreCase("1"))
							{
								final String vehicleModelName = json2.getJSONObject(i).getString("VehicleModelName");
								final String vehicleModelId = json2.getJSONObject(i).getString("VehicleModelId");
								vehicleTypeBookingDetailsList.add(new VehicleTypeBookingDetailsModel(vehicleModelName, vehicleModelId));
							}
						}
					}
				}
				else 
				{
					vehicleTypeBookingDetailsList.add(new VehicleTypeBookingDetailsModel("All", "0"));
					Toast.makeText(context, "Internet connection is slow or server is busy ",Toast.LENGTH_LONG).show();
				}
			}
			catch (JSONException e) 
			{
				e.printStackTrace();
			}
			List<String>spinnerlist= new ArrayList<String>();
			String vehicleTypeName;
			for (int i = 0; i < vehicleTypeBookingDetailsList.size(); i++) 
			{
				 VehicleTypeBookingDetailsModel vehicleModel = vehicleTypeBookingDetailsList.get(i); 
				 vehicleTypeName = vehicleModel.getVehicleName();
				 spinnerlist.add(vehicleTypeName);
			}
			// Rebuilding the adapter from the same list keeps spinner positions and list indexes
			// aligned for the search handler.
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, spinnerlist);
			dataAdapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
			dataAdapter.setDropDownViewResource(R.layout.spinner_item);
			spnrVehicleType.setAdapter(dataAdapter);
		}
	}
}

/*
 * Shows the confirmation screen after a booking. It reads a booking reference and a message from
 * the fragment arguments into two text views and offers two buttons. One button clears the stored
 * booking id in SQLiteDB and swaps the shared content_frame container to a fresh BookingFragment.
 * The other swaps it to BookingDetailsFragment. Both push the replacement onto the back stack.
 * While the fragment is resumed, the back key opens a new BookingFragment instead of popping back.
 */
package com.daltavel.advisor.cabsoftware.fragmentActivity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltavel.advisor.cabsoftware.R;
import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;

@SuppressLint("NewApi")
public class BookingFragmentSuccessFully extends Fragment{
	private int mDay;
	private int mHour;
	private int mMinute;
	private int mYear;
	private int mMonth;
	Spinner citySpinner;
	LinearLayout lytShowHideDropDownDetails;
	Button btnShowPicUpDetail,btnHidePicUpDetail,btnBackToPersonalDetails;
	TextView tvPicUpDate,tvPicUpTime,tvDropDate,tvDropTime;
	Context context;
	View rootView;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_booking_picup_details, container,
                false);
	// Kept in a field so the click listener below can open SQLiteDB with it later.
	context=getActivity().getApplicationContext();
	TextView tvBookingId=(TextView)rootView.findViewById(R.id.tv_bookingid);
	TextView tvShowMessage=(TextView)rootView.findViewById(R.id.tv_showmess);
	Button btnCreateAnotherBooking=(Button)rootView.findViewById(R.id.btn_createanotherBooking);
	Button btnBookingDetails=(Button)rootView.findViewById(R.id.btn_bookingdetails);
	btnCreateAnotherBooking.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			SQLiteDB db = new SQLiteDB(context);
			
			// Runs before the form is swapped in, so BookingFragment is created only after the
			// stored booking id has been removed.
			db.removeBookingId();
			
			Fragment fragment = new BookingFragment();
			FragmentManager fragmentManager = getActivity().getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.content_frame, fragment);
			// With a null name on the back stack, a back press from the new form pops it and
			// restores this confirmation screen.
			fragmentTransaction.addToBackStack(null);
			getActivity().setTitle("Create Booking");
			fragmentTransaction.commit();
		}
	});
	
	btnBookingDetails.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Fragment fragment = new BookingDetailsFragment();
			FragmentManager fragmentManager = getActivity().getFragmentManager();
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.content_frame, fragment);
			fragmentTransaction.addToBackStack(null);
			getActivity().setTitle("Booking Details");
			fragmentTransaction.commit();
						
		}
	});
	// If the fragment was created without arguments, the getString calls below throw a
	// NullPointerException.
	Bundle mBundle = this.getArguments();
	
	String bookingId=mBundle.getString("bokingPnr");
	String msg=mBundle.getString("msg");
	tvBookingId.setText(bookingId);
	tvShowMessage.setText(msg);
	
	return rootView;
	}
	@Override
	public void onResume() {
		super.onResume();
	  // The key listener only receives events while the view holds focus, so the root view is made
	  // focusable in touch mode and asked for focus on each resume.
	  getView().setFocusableInTouchMode(true);
	  getView().requestFocus();
	  getView().setOnKeyListener( new View.OnKeyListener()
	    {            
	      @Override
	      public boolean onKey( View v, int keyCode, KeyEvent event )
	      {
	        // Only the release of the back key is handled; the press and every other key fall to
	        // the else branch and return false.
	        if( (event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK) )
	        {
	        	
	        	
	        	Fragment fragment = new BookingFragment();
				FragmentManager fragmentManager = getActivity().getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.content_frame, fragment);
				// This replace is committed without addToBackStack, so this confirmation screen is
				// not kept for a later back press.
				fragmentTransaction.commit();
	
	        }
	        else
	        {
	          return false;
	        }
			// Returning true consumes the back key release so the activity does not handle it as
			// well.
			return true;
	      }
	    });
	}
}

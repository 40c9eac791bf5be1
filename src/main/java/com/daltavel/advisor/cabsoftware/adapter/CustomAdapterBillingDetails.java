/*
 * Turns a list of booking records into billing rows for a list view, showing booking, customer,
 * pickup, percentage, release status, amount and booking status. The list view first asks getCount
 * how many rows there are, then calls getView for each row. getView inflates a row once, keeps its
 * text views in a ViewHolder stored as the row's tag, and refills them when the row is reused. An
 * empty list is drawn as one placeholder row, with the detail layout hidden and the tv_show view
 * visible. Every element of data is cast to ListModel, so the list may hold only that type.
 */
package com.daltavel.advisor.cabsoftware.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavel.advisor.cabsoftware.R;
import com.daltavel.advisor.cabsoftware.pojo.ListModel;

import java.util.ArrayList;

public class CustomAdapterBillingDetails extends BaseAdapter implements OnClickListener
{
	private Context activity;
	/**
	 * The adapter keeps the caller's list rather than a copy, and reads its size on every getCount
	 * and getView call, so changes made to it appear on the next redraw.
	 */
	private ArrayList data;
	public Resources res;
	/**
	 * Shared between calls: each getView that binds a record overwrites it with the record at that
	 * position.
	 */
	ListModel tempValues = null;
	int i = 0;
	/**
	 * Static, so building another adapter of this class replaces the inflater that all of its
	 * instances use.
	 */
	private static LayoutInflater inflater = null;

	/*************  CustomAdapter Constructor *****************/
	public CustomAdapterBillingDetails(Context a, ArrayList d, Resources resLocal) 
	{
		activity = a;
		data = d;
		res = resLocal;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Reports one row for an empty list so that getView can draw the placeholder, and the list
	 * size otherwise: 0 items give 1, and 5 items give 5.
	 */
	public int getCount() 
	{
		if(data.size()<=0)
			return 1;
		return data.size();
	}

	/**
	 * Returns the position itself, boxed as an Integer, not the ListModel stored at that position.
	 */
	public Object getItem(int position) 
	{
		return position;
	}

	public long getItemId(int position) 
	{
		return position;
	}

	/**
	 * Holds the row's text views so that a recycled row can skip findViewById.
	 */
	public static class ViewHolder
	{
		public TextView tvBookingId,tvFullName,tvPickUpDate,tvCityName,tvPickUpLocation,tvPickUpTime,tvStatus,tvPerccentage,tvReleaseStatus;
		/**
		 * Private, but the enclosing adapter can still set it because ViewHolder is nested in it.
		 */
		private TextView tvAmount;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		ViewHolder holder;

		// A null convertView means there is no row to recycle, so a new row is inflated with no
		// parent and its views are looked up once. A recycled row must carry the ViewHolder tag
		// set here, or the cast in the else branch fails.
		if(convertView==null)
		{
			vi = inflater.inflate(R.layout.billing_details_list_row, null);
			holder = new ViewHolder();
			holder.tvBookingId = (TextView) vi.findViewById(R.id.tv_bookingid);
			holder.tvFullName = (TextView) vi.findViewById(R.id.tv_name);
			holder.tvPickUpDate = (TextView) vi.findViewById(R.id.tv_date);
			holder.tvCityName= (TextView) vi.findViewById(R.id.tv_cityname);
			holder.tvPickUpLocation = (TextView) vi.findViewById(R.id.tv_pickuplocation);
			holder.tvPickUpTime = (TextView) vi.findViewById(R.id.tv_pickuptime);
			holder.tvStatus = (TextView) vi.findViewById(R.id.tv_status);
			holder.tvPerccentage = (TextView) vi.findViewById(R.id.tv_percentage);
			holder.tvReleaseStatus = (TextView) vi.findViewById(R.id.tv_release_status);
			holder.tvAmount = (TextView) vi.findViewById(R.id.tv_amount);
			vi.setTag( holder );
		}
		else 
			holder=(ViewHolder)vi.getTag();
		
		// Only position 0 reaches this branch, because getCount returns 1 for an empty list.
		if(data.size()<=0)
		{
			LinearLayout lyt = (LinearLayout) vi.findViewById(R.id.ly_listviewdetails);
			TextView tv = (TextView) vi.findViewById(R.id.tv_show);
			lyt.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			holder.tvBookingId.setText("No Data");
			holder.tvCityName.setText("No Data");
			holder.tvPickUpDate.setText("No Data");
			holder.tvPickUpTime.setText("No Data");
			holder.tvPickUpLocation.setText("No Data");
			holder.tvStatus.setText("No Data");
			holder.tvPerccentage.setText("No Data");
			holder.tvReleaseStatus.setText("No Data");
			holder.tvAmount.setText("No Data");
		}
		else
		{
			// A recycled placeholder row gets its detail layout back.
			vi.findViewById(R.id.ly_listviewdetails).setVisibility(View.VISIBLE);
			vi.findViewById(R.id.tv_show).setVisibility(View.GONE);
			/***** Get each Model object from Arraylist ********/
			tempValues=null;
			// The position lies in 0 to size minus 1 here, because getCount returned the list
			// size.
			tempValues = ( ListModel ) data.get( position );

			/************  Set Model values in Holder elements ***********/

			holder.tvBookingId.setText( tempValues.getBookingId() );
			holder.tvFullName.setText( tempValues.getFullName() );
			holder.tvPickUpDate.setText( tempValues.getPickUpDate() );
			holder.tvCityName.setText( tempValues.getCityName() );
			holder.tvPickUpLocation.setText( tempValues.getPickUpLocation() );
			holder.tvPickUpTime.setText( tempValues.getPickUpTime() );
			// Appends a space and a percent sign, so a percentage of 15 shows as "15 %".
			holder.tvPerccentage.setText( tempValues.getPercentage() +" %");
			holder.tvReleaseStatus.setText( tempValues.getRelaseStatus());
			holder.tvAmount.setText(tempValues.getAmount());
			
			
			// Status codes are matched as strings. The status must not be null, or
			// equalsIgnoreCase throws. Codes other than 0, 10, 1 and -1 show no status text.
			String status=tempValues.getStatus();
			
			// The checks run in order and each one compares the whole code, so "10" never falls
			// into the "1" branch. Received is shown in red, completed and dispatched in green,
			// and cancelled in gray.
			if(status.equalsIgnoreCase("0"))
			{
				holder.tvStatus.setText("Booking Received");
				holder.tvStatus.setTextColor(Color.RED);
			}
		    else if(status.equalsIgnoreCase("10"))
			{
		    	holder.tvStatus.setText("Journey Completed");
		    	holder.tvStatus.setTextColor(Color.GREEN);
			}
			else if(status.equalsIgnoreCase("1"))
			{
				holder.tvStatus.setText("Dispatch Slip Created");
				holder.tvStatus.setTextColor(Color.GREEN);
			}
			else if(status.equalsIgnoreCase("-1"))
				{
					holder.tvStatus.setText("Booking Cancelled");
					holder.tvStatus.setTextColor(Color.GRAY);
				}
			else
				holder.tvStatus.setText("");
			
			
			
			// Writes the raw status code to standard output each time a row is bound.
			System.out.println("sam lee "+tempValues.getStatus());
		}
		
		return vi;
	}

	/**
	 * Only writes a verbose log entry; it changes no row.
	 */
	@Override
	public void onClick(View v) 
	{
		Log.v("CustomAdapter", "=====Row button clicked");
	}
}

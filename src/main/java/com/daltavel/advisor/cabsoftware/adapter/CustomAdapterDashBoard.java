/*
 * Shows booking records as dashboard rows with booking id, name, pickup date, city, location, time
 * and a coloured status. The list view calls getCount, then getView for each row. getView reuses a
 * row through the ViewHolder kept in its tag and fills it from the ListModel at that position.
 * When data is empty, one placeholder row hides ly_listviewdetails and shows tv_show.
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

public class CustomAdapterDashBoard extends BaseAdapter implements OnClickListener
{
	private Context activity;
	/**
	 * Kept by reference and read on every call, so changes the caller makes to it show up on the
	 * next redraw.
	 */
	private ArrayList data;
	public Resources res;
	/**
	 * Overwritten with the current record on every getView call that binds data.
	 */
	ListModel tempValues = null;
	int i = 0;
	/**
	 * Static, so every construction of this class replaces the inflater shared by all of its
	 * instances.
	 */
	private static LayoutInflater inflater = null;

	/*************  CustomAdapter Constructor *****************/
	public CustomAdapterDashBoard(Context a, ArrayList d, Resources resLocal) 
	{
		activity = a;
		data = d;
		res = resLocal;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * An empty list still counts as one row so that the placeholder can be drawn: size 0 gives 1,
	 * and size 3 gives 3.
	 */
	public int getCount() 
	{
		if(data.size()<=0)
			return 1;
		return data.size();
	}

	/**
	 * Gives back the position number, not the record at that position.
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
	 * Caches the lookups of the row's views, and is attached to the row with setTag.
	 */
	public static class ViewHolder
	{
		public TextView tvBookingId,tvFullName,tvPickUpDate,tvCityName,tvPickUpLocation,tvPickUpTime,tvStatus;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		ViewHolder holder;

		// A new row is inflated only when the list view offers none to recycle. A reused row's tag
		// is cast back to this ViewHolder.
		if(convertView==null)
		{
			vi = inflater.inflate(R.layout.dash_board_listview_row, null);
			holder = new ViewHolder();
			holder.tvBookingId = (TextView) vi.findViewById(R.id.tv_bookingid);
			holder.tvFullName = (TextView) vi.findViewById(R.id.tv_name);
			holder.tvPickUpDate = (TextView) vi.findViewById(R.id.tv_date);
			holder.tvCityName= (TextView) vi.findViewById(R.id.tv_cityname);
			holder.tvPickUpLocation = (TextView) vi.findViewById(R.id.tv_pickuplocation);
			holder.tvPickUpTime = (TextView) vi.findViewById(R.id.tv_pickuptime);
			holder.tvStatus = (TextView) vi.findViewById(R.id.tv_status);
			
			vi.setTag( holder );
		}
		else 
			holder=(ViewHolder)vi.getTag();
		
		// Only reached for position 0, since getCount returns 1 when the list is empty.
		if(data.size()<=0)
		{
			LinearLayout lyt = (LinearLayout) vi.findViewById(R.id.ly_listviewdetails);
			TextView tv = (TextView) vi.findViewById(R.id.tv_show);
			// The detail layout is collapsed and the tv_show view is shown in its place.
			lyt.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			holder.tvBookingId.setText("No Data");
			holder.tvCityName.setText("No Data");
			holder.tvPickUpDate.setText("No Data");
			holder.tvPickUpTime.setText("No Data");
			holder.tvPickUpLocation.setText("No Data");
			holder.tvStatus.setText("No Data");
		}
		else
		{
			// A recycled placeholder row gets its detail layout back.
			vi.findViewById(R.id.ly_listviewdetails).setVisibility(View.VISIBLE);
			vi.findViewById(R.id.tv_show).setVisibility(View.GONE);
			/***** Get each Model object from Arraylist ********/
			tempValues=null;
			// The cast requires every element of data to be a ListModel.
			tempValues = ( ListModel ) data.get( position );

			/************  Set Model values in Holder elements ***********/

			holder.tvBookingId.setText( tempValues.getBookingId() );
			holder.tvFullName.setText( tempValues.getFullName() );
			holder.tvPickUpDate.setText( tempValues.getPickUpDate() );
			holder.tvCityName.setText( tempValues.getCityName() );
			holder.tvPickUpLocation.setText( tempValues.getPickUpLocation() );
			holder.tvPickUpTime.setText( tempValues.getPickUpTime() );
			
			// Must be non-null. Codes outside 0, 10, 1 and -1 show no status text.
			String status=tempValues.getStatus();
			
			// Each code is matched whole and in order: "0" is shown as received in red, "10" and
			// "1" in green, and "-1" as cancelled in gray.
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
		
					
					
			// Prints the status code to standard output on every bind.
			System.out.println("sam lee "+tempValues.getStatus());

		}
		
		return vi;
	}

	/**
	 * The handler only logs at verbose level.
	 */
	@Override
	public void onClick(View v) 
	{
		Log.v("CustomAdapter", "=====Row button clicked");
	}
}

/*
 * Binds a list of ListModel rows to rate_card_row views. getCount reports 1 for an empty list, so
 * getView runs once and shows tv_show in place of ly_listviewdetails. With data, the five text
 * fields of each row are filled from the ListModel at that position. Views are reused through a
 * ViewHolder kept as the view's tag.
 */
package com.daltavel.advisor.cabsoftware.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavel.advisor.cabsoftware.R;
import com.daltavel.advisor.cabsoftware.pojo.ListModel;

import java.util.ArrayList;

/**
 * Rate card list adapter: Sr No, vehicle, city, booking type and percentage of each row. An empty
 * list renders one "No Data" placeholder row.
 */
public class CustomAdapterRateCard extends BaseAdapter
{
	private Context activity;
	private ArrayList data;
	public Resources res;
	ListModel tempValues = null;
	/**
	 * It is static, so each new adapter replaces the inflater that every instance uses.
	 */
	private static LayoutInflater inflater = null;

	/*************  CustomAdapter Constructor *****************/
	public CustomAdapterRateCard(Context a, ArrayList d, Resources resLocal) 
	{
		activity = a;
		data = d;
		res = resLocal;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() 
	{
		// An empty list still reports one row, e.g. size 0 gives a count of 1 for the placeholder.
		if(data.size()<=0)
			return 1;
		return data.size();
	}

	public Object getItem(int position) 
	{
		// Returns the position itself, not the ListModel at it.
		return position;
	}

	public long getItemId(int position) 
	{
		return position;
	}

	public static class ViewHolder
	{
		public TextView tvSrNo,tvVehicle,tvCity,tvBookingType,tvPercentage;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		ViewHolder holder;

		// Only a new view is inflated and looked up; a recycled view gets its holder back from the
		// tag.
		if(convertView==null)
		{
			vi = inflater.inflate(R.layout.rate_card_row, null);
			holder = new ViewHolder();
			holder.tvSrNo = (TextView) vi.findViewById(R.id.tv_srno);
			holder.tvVehicle = (TextView) vi.findViewById(R.id.tv_vehicle);
			holder.tvCity = (TextView) vi.findViewById(R.id.tv_city);
			holder.tvBookingType = (TextView) vi.findViewById(R.id.tv_bookingType);
			holder.tvPercentage = (TextView) vi.findViewById(R.id.tv_percentage);
			vi.setTag( holder );
		}
		else 
			holder=(ViewHolder)vi.getTag();

		if(data.size()<=0)
		{
			LinearLayout lyt = (LinearLayout) vi.findViewById(R.id.ly_listviewdetails);
			TextView tv = (TextView) vi.findViewById(R.id.tv_show);
			lyt.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
		}
		else
		{
			// A recycled placeholder row gets its detail layout back.
			vi.findViewById(R.id.ly_listviewdetails).setVisibility(View.VISIBLE);
			vi.findViewById(R.id.tv_show).setVisibility(View.GONE);
			// Each element is read as a ListModel at the row's position.
			tempValues = ( ListModel ) data.get( position );
			holder.tvSrNo.setText( tempValues.getSrNo() );
			holder.tvVehicle.setText( tempValues.getVehicleName() );
			holder.tvCity.setText( tempValues.getCityName() );
			holder.tvBookingType.setText( tempValues.getBookingType() );
			holder.tvPercentage.setText( tempValues.getPercentage() );
		}

		return vi;
	}
}

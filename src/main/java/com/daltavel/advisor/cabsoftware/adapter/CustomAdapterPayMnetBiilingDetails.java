/*
 * Fills payment-billing rows from booking records: booking id, journey and invoice dates, city,
 * guest name, booking type, vehicle, percentage and amount. getCount sizes the list and getView
 * builds or reuses each row, caching its views in a ViewHolder tag. A list with no records yields
 * one placeholder row, with the details hidden and tv_show shown. Each element of data is read as
 * a ListModel.
 */
package com.daltavel.advisor.cabsoftware.adapter;

import android.content.Context;
import android.content.res.Resources;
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

public class CustomAdapterPayMnetBiilingDetails extends BaseAdapter implements
		OnClickListener {

	private Context activity;
	/**
	 * Stored as the caller's own list; its size is checked on every call, so edits to it appear
	 * when the list next redraws.
	 */
	private ArrayList data;
	public Resources res;
	/**
	 * Replaced with the record being bound on each getView call for a non-empty list.
	 */
	ListModel tempValues = null;
	int i = 0;
	/**
	 * Static: each new adapter of this class overwrites the inflater that all of its instances
	 * share.
	 */
	private static LayoutInflater inflater = null;

	/************* CustomAdapter Constructor *****************/
	public CustomAdapterPayMnetBiilingDetails(Context a, ArrayList d,
			Resources resLocal) {
		activity = a;
		data = d;
		res = resLocal;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns 1 for an empty list so that getView can draw the placeholder, and the item count
	 * otherwise: 0 gives 1, and 4 gives 4.
	 */
	public int getCount() {
		if (data.size() <= 0)
			return 1;
		return data.size();
	}

	/**
	 * The position is returned as the item, boxed as an Integer.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Keeps the row's text views found once at inflation, so that a recycled row is refilled
	 * without searching the view tree again.
	 */
	public static class ViewHolder {
		public TextView tvBookingId, tvJournauDate, tvInvoiceDate, tvCity,
				tvGuestName, tvBookingType, tvVehicleModel, tvPercentage,
				tvAmt;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder;

		// With no view to recycle, a fresh row is inflated without a parent. Otherwise the row's
		// tag must be the ViewHolder stored below.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.billdeatils_payment_details, null);
			holder = new ViewHolder();
			holder.tvBookingId = (TextView) vi.findViewById(R.id.tv_bookingid);
			holder.tvJournauDate = (TextView) vi
					.findViewById(R.id.tv_journauDate);
			holder.tvInvoiceDate = (TextView) vi
					.findViewById(R.id.tv_invoiceDate);
			holder.tvCity = (TextView) vi.findViewById(R.id.tv_city);
			holder.tvGuestName = (TextView) vi.findViewById(R.id.tv_guestName);
			holder.tvBookingType = (TextView) vi
					.findViewById(R.id.tv_bookingType);
			holder.tvVehicleModel = (TextView) vi
					.findViewById(R.id.tv_vehicle_model);
			holder.tvPercentage = (TextView) vi.findViewById(R.id.tv_percentage);
			holder.tvAmt = (TextView) vi.findViewById(R.id.tv_amt);
			

			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// Position 0 is the only position that reaches this branch, because the count is 1 when
		// the list is empty.
		if (data.size() <= 0) {
			LinearLayout lyt = (LinearLayout) vi
					.findViewById(R.id.ly_listviewdetails);
			TextView tv = (TextView) vi.findViewById(R.id.tv_show);
			lyt.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);

			holder.tvBookingId.setText("No Data");
			holder.tvJournauDate.setText("No Data");
			holder.tvInvoiceDate.setText("No Data");
			holder.tvCity.setText("No Data");
			holder.tvGuestName.setText("No Data");
			holder.tvBookingType.setText("No Data");
			holder.tvVehicleModel.setText("No Data");
			holder.tvPercentage.setText("No Data");
			holder.tvAmt.setText("No Data");
			
		} else {
			// A recycled placeholder row gets its detail layout back.
			vi.findViewById(R.id.ly_listviewdetails).setVisibility(View.VISIBLE);
			vi.findViewById(R.id.tv_show).setVisibility(View.GONE);
			/***** Get each Model object from Arraylist ********/
			tempValues = null;
			// Safe to index, because getCount reported the list size; the element must be a
			// ListModel or the cast throws.
			tempValues = (ListModel) data.get(position);

			/************ Set Model values in Holder elements ***********/

			holder.tvBookingId.setText(tempValues.getBookingId());
			holder.tvJournauDate.setText(tempValues.getJourneyDate());
			holder.tvInvoiceDate.setText(tempValues.getInvoiceDate());
			holder.tvCity.setText(tempValues.getCityName());
			// The guest name shown here is the record's full name.
			holder.tvGuestName.setText(tempValues.getFullName());
			holder.tvBookingType.setText(tempValues.getBookingType());
			holder.tvVehicleModel.setText(tempValues.getVehicleName());
			// A percentage of 20 is displayed as "20 %".
			holder.tvPercentage.setText( tempValues.getPercentage() +" %");
			holder.tvAmt.setText( tempValues.getAmount() );
		
		}

		return vi;
	}

	/**
	 * Only records a verbose log line.
	 */
	@Override
	public void onClick(View v) {
		Log.v("CustomAdapter", "=====Row button clicked");
	}
}

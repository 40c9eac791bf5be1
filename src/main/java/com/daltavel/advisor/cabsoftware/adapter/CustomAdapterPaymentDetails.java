/*
 * Lists payment records as rows with bill number, booking date, booking id, amount, mode,
 * transaction number, bank, account number and date. The list view asks getCount for the row total
 * and calls getView per row. getView inflates a row once, caches its views in a ViewHolder tag,
 * and fills them from the ListModel at that position. With no records, a single placeholder row
 * hides the details and shows tv_show.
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

public class CustomAdapterPaymentDetails extends BaseAdapter implements OnClickListener
{
	private Context activity;
	/**
	 * Keeps the caller's list itself; its size is read on every call, so later changes to it
	 * appear on the next redraw.
	 */
	private ArrayList data;
	public Resources res;
	/**
	 * Rebound to the current record on each getView call that has data.
	 */
	ListModel tempValues = null;
	int i = 0;
	/**
	 * Static, so each new adapter of this class replaces the inflater used by all of its
	 * instances.
	 */
	private static LayoutInflater inflater = null;

	/*************  CustomAdapter Constructor *****************/
	public CustomAdapterPaymentDetails(Context a, ArrayList d, Resources resLocal) 
	{
		activity = a;
		data = d;
		res = resLocal;
		inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * A count of 1 for an empty list lets the placeholder row appear: 0 records give 1, and 6
	 * records give 6.
	 */
	public int getCount() 
	{
		if(data.size()<=0)
			return 1;
		return data.size();
	}

	/**
	 * Returns the position, not the payment record.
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
	 * Holds the row's views after a single lookup, and is stored as the row's tag.
	 */
	public static class ViewHolder
	{
		public TextView tvBillNo,tvBookingDate,tvBookingId,tvAmount,tvMode,tvTransactionNo,tvBankName,tvAccountNo,tvDate;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View vi = convertView;
		ViewHolder holder;

		// Inflates and looks up views only when no recycled row is passed in. A recycled row's tag
		// is cast back to the ViewHolder.
		if(convertView==null)
		{
			vi = inflater.inflate(R.layout.payment_details_row, null);
			holder = new ViewHolder();
			holder.tvBillNo = (TextView) vi.findViewById(R.id.tv_billingId);
			holder.tvBookingDate= (TextView) vi.findViewById(R.id.tv_bookingDate);
			holder.tvBookingId = (TextView) vi.findViewById(R.id.tv_bookingId);
			holder.tvAmount = (TextView) vi.findViewById(R.id.tv_amount);
			holder.tvMode = (TextView) vi.findViewById(R.id.tv_mode);
			holder.tvTransactionNo = (TextView) vi.findViewById(R.id.tv_transaction);
			holder.tvBankName = (TextView) vi.findViewById(R.id.tv_bankName);
			holder.tvAccountNo = (TextView) vi.findViewById(R.id.tv_accountno);
			holder.tvDate = (TextView) vi.findViewById(R.id.tv_date);
			vi.setTag( holder );
		}
		else 
			holder=(ViewHolder)vi.getTag();
		
		// Only position 0 gets here, since getCount is 1 when the list is empty.
		if(data.size()<=0)
		{
			LinearLayout lyt = (LinearLayout) vi.findViewById(R.id.ly_listviewdetails);
			TextView tv = (TextView) vi.findViewById(R.id.tv_show);
			// Swaps the detail layout for the tv_show message.
			lyt.setVisibility(View.GONE);
			tv.setVisibility(View.VISIBLE);
			holder.tvBillNo.setText("No Data");
			holder.tvBookingDate.setText("No Data");
			holder.tvBookingId.setText("No Data");
			holder.tvAmount.setText("No Data");
			holder.tvMode.setText("No Data");
			holder.tvTransactionNo.setText("No Data");
			holder.tvBankName.setText("No Data");
			holder.tvAccountNo.setText("No Data");
			holder.tvDate.setText("No Data");
			
		}
		else
		{
			// A recycled placeholder row gets its detail layout back.
			vi.findViewById(R.id.ly_listviewdetails).setVisibility(View.VISIBLE);
			vi.findViewById(R.id.tv_show).setVisibility(View.GONE);
			/***** Get each Model object from Arraylist ********/
			tempValues=null;
			// Every element must be a ListModel, or this cast throws.
			tempValues = ( ListModel ) data.get( position );

			/************  Set Model values in Holder elements ***********/

			holder.tvBillNo.setText( tempValues.getBillNo() );
			holder.tvBookingDate.setText( tempValues.getBookingDate() );
			holder.tvBookingId.setText( tempValues.getBookingId() );
			holder.tvAmount.setText( tempValues.getAmount() );
			holder.tvMode.setText( tempValues.getMode() );
			holder.tvTransactionNo.setText( tempValues.getTransactionNo() );
			holder.tvBankName.setText( tempValues.getBankName() );
			holder.tvAccountNo.setText( tempValues.getAccountNo() );
			holder.tvDate.setText( tempValues.getDate() );
		
		}
		
		return vi;
	}

	/**
	 * Logs a verbose message and nothing else.
	 */
	@Override
	public void onClick(View v) 
	{
		Log.v("CustomAdapter", "=====Row button clicked");
	}
}

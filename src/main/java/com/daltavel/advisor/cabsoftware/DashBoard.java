/*
 * Builds one menu item per screen_titles entry, using the array index as both the item id and the
 * order, so onOptionsItemSelected can pass the id straight to displayView. displayView maps that
 * index to a fragment for content_frame and takes the title from the same array, so the array
 * order and the switch cases must stay in step. On a first start, onCreate picks position 1 or 0
 * from SQLiteDB.
 */
package com.daltavel.advisor.cabsoftware;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.fragmentActivity.AccountFragment;
import com.daltavel.advisor.cabsoftware.fragmentActivity.BillDetailsFragment;
import com.daltavel.advisor.cabsoftware.fragmentActivity.BookingDetailsFragment;
import com.daltavel.advisor.cabsoftware.fragmentActivity.BookingFragment;
import com.daltavel.advisor.cabsoftware.fragmentActivity.DashBoardFragment;
import com.daltavel.advisor.cabsoftware.fragmentActivity.LogOutFragmnet;
import com.daltavel.advisor.cabsoftware.fragmentActivity.PasswordFragment;
import com.daltavel.advisor.cabsoftware.fragmentActivity.PaymentDetailsFragment;
import com.daltavel.advisor.cabsoftware.fragmentActivity.RateCardFragment;

/**
 * Home of a signed-in advisor: each screen is a fragment in content_frame, reached from the action
 * bar's menu. It opens the booking form when a booking id is stored for update, else the dashboard.
 */
public class DashBoard extends Activity {

	/**
	 * Set in onCreate before the menu or displayView can index into it.
	 */
	String[] screenTitles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard);
		screenTitles = getResources().getStringArray(R.array.screen_titles);
		// A recreated activity keeps the fragment the FragmentManager restored; replacing it here
		// would lose that screen.
		if (savedInstanceState == null) {
			SQLiteDB db = new SQLiteDB(this);
			// A result of 1 or more opens the booking form at position 1, and 0 opens the
			// dashboard at position 0.
			displayView(db.hasBookingId() >= 1 ? 1 : 0);
			db.close();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		for (int i = 0; i < screenTitles.length; i++) {
			// The id equals the index, e.g. the fourth title gets id 3, which displayView turns
			// into BillDetailsFragment.
			menu.add(Menu.NONE, i, i, screenTitles[i]);
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		displayView(item.getItemId());
		return true;
	}

	/**
	 * Replaces the shown screen with the one at this position of screen_titles.
	 */
	public void displayView(int position) {
		Fragment fragment;
		switch (position) {
		case 1:
			fragment = new BookingFragment();
			break;
		case 2:
			fragment = new BookingDetailsFragment();
			break;
		case 3:
			fragment = new BillDetailsFragment();
			break;
		case 4:
			fragment = new PaymentDetailsFragment();
			break;
		case 5:
			fragment = new RateCardFragment();
			break;
		case 6:
			fragment = new AccountFragment();
			break;
		case 7:
			fragment = new PasswordFragment();
			break;
		case 8:
			fragment = new LogOutFragmnet();
			break;
		// Position 0 and any value not listed above show the dashboard.
		default:
			fragment = new DashBoardFragment();
		}
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
		// The title uses the same index, so position 0 is titled by the first screen_titles entry.
		setTitle(screenTitles[position]);
	}
}

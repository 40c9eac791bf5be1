package com.daltavel.advisor.cabsoftware;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;

/**
 * Entry screen that waits briefly, then routes to sign-in or the dashboard depending on stored
 * login rows.
 */
public class SplashScreen extends Activity {

	/**
	 * Delay in milliseconds before routing, here two seconds.
	 */
	private static int SPLASH_TIME_OUT = 2000;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* Hide the action bar on Splash Screen */
		getActionBar().hide();
		setContentView(R.layout.splashscreen);

		/*
		 * by using handler to display image before given any task get execute
		 */
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				/* if no login is stored open sign-in (MainActivity), otherwise DashBoard */
				SQLiteDB db = new SQLiteDB(SplashScreen.this);
				int loginCount = db.isLogedIn();
				if (loginCount < 1) {
					Intent i = new Intent(SplashScreen.this,
							MainActivity.class);
					startActivity(i);
				} else {
					Intent i = new Intent(SplashScreen.this, DashBoard.class);
					startActivity(i);
				}
				/* check in local DB BookingId is present or not */
				int bookingIdCount = db.hasBookingId();
				// Any booking id left over from an earlier update session is cleared, so DashBoard
				// does not start in edit mode.
				if (bookingIdCount >= 1) {
					db.removeBookingId();
				}

				// close this activity
				finish();
			}
		}, SPLASH_TIME_OUT);
	}
}

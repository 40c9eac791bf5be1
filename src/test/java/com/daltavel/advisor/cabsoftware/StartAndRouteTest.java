/*
 * Checks, under Robolectric, where the launch screen routes and which fragment DashBoard first
 * puts in content_frame, depending on whether signIn has run and whether a booking id is stored in
 * SQLiteDB. The booking id is inserted before any activity starts, so the order of the setup calls
 * decides the route.
 */
package com.daltavel.advisor.cabsoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.fragmentActivity.BookingFragment;
import com.daltavel.advisor.cabsoftware.fragmentActivity.DashBoardFragment;
import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

public class StartAndRouteTest extends AppTestCase {

	/**
	 * Runs SplashScreen through setup, then moves the main looper's clock two seconds so that
	 * posts delayed up to then can run, and returns the intent the splash started; if it started
	 * none, the caller fails at getComponent.
	 */
	private Intent splash() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return shadowOf(splash).getNextStartedActivity();
	}

	@Test
	public void withoutLoginSplashOpensSignIn() {
		assertEquals(MainActivity.class.getName(), splash().getComponent().getClassName());
	}

	@Test
	public void withLoginSplashOpensDashBoardAndClearsLeftOverBookingId() {
		signIn();
		SQLiteDB db = new SQLiteDB(RuntimeEnvironment.getApplication());
		db.insertBookingId(new UserLoginDetailsModel("CB1005"));
		assertEquals(DashBoard.class.getName(), splash().getComponent().getClassName());
		assertEquals(0, db.hasBookingId());

		// The splash above has already cleared the stored id, so the dashboard opens its default
		// fragment rather than the booking form.
		DashBoard dashBoard = openDashBoard();
		assertTrue(dashBoard.getFragmentManager().findFragmentById(R.id.content_frame) instanceof DashBoardFragment);
		assertEquals("Dashboard", dashBoard.getTitle().toString());
	}

	@Test
	public void storedBookingIdOpensTheBookingFormForUpdate() {
		signIn();
		new SQLiteDB(RuntimeEnvironment.getApplication()).insertBookingId(new UserLoginDetailsModel("CB1005"));
		DashBoard dashBoard = openDashBoard();
		assertTrue(dashBoard.getFragmentManager().findFragmentById(R.id.content_frame) instanceof BookingFragment);
		assertEquals("Update Booking", dashBoard.getTitle().toString());
	}
}

/*
 * Robolectric tests driving DashBoard's screens through AppTestCase: signIn stores a login row,
 * openDashBoard builds the activity, and openScreen clicks a menu position and settles pending
 * calls. The Account test checks loaded values, field errors on both steps and that saved values
 * reload. The other tests cover a failed load, a password change, log out, and the screen order
 * and titles of the menu. signIn must come before openDashBoard, and settle must follow each click
 * that reaches the backend.
 */
package com.daltavel.advisor.cabsoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Account, change password, log out, moving between screens. */
public class AccountTest extends AppTestCase {

	/**
	 * Returns the field's error as a String, or null, so the asserts do not depend on the
	 * CharSequence type that setError stored.
	 */
	private static String error(View screen, int id) {
		CharSequence error = ((TextView) screen.findViewById(id)).getError();
		return error == null ? null : error.toString();
	}

	@Test
	public void accountLoadsChecksAndSavesTheDetails() {
		signIn();
		DashBoard dashBoard = openDashBoard();
		View screen = openScreen(dashBoard, 6).getView();
		assertEquals("Sunrise Travels", text(screen, R.id.edt_agencyName));
		assertEquals("9876543210", text(screen, R.id.edt_mobileno));
		assertEquals("Delhi", text(screen, R.id.edt_city));
		assertEquals("50100012345678", text(screen, R.id.edt_account_no));

		// A single space is enough to trip the name check, so blank text counts as empty.
		type(screen, R.id.edt_agencyName, " ");
		click(screen, R.id.btn_next);
		assertEquals("Agency Name is Required", error(screen, R.id.edt_agencyName));
		type(screen, R.id.edt_agencyName, "Sunrise Holidays");
		type(screen, R.id.edt_emailId, "ravi.sunrise");
		click(screen, R.id.btn_next);
		assertEquals("Valid Email Id is Required", error(screen, R.id.edt_emailId));
		// The bank details step stays hidden until the first step passes with a valid email.
		assertEquals(View.GONE, screen.findViewById(R.id.lytBankDetails).getVisibility());
		type(screen, R.id.edt_emailId, "ravi@sunriseholidays.in");
		click(screen, R.id.btn_next);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.lytBankDetails).getVisibility());

		type(screen, R.id.edt_ifsc_code, "");
		click(screen, R.id.btn_submitt);
		assertEquals("IFSC Code is Required", error(screen, R.id.edt_ifsc_code));
		type(screen, R.id.edt_ifsc_code, "SBIN0004321");
		click(screen, R.id.btn_submitt);
		// Settle before reading the toast, because the save runs in an AsyncTask.
		settle();
		assertEquals("Account details updated successfully", ShadowToast.getTextOfLatestToast());

		// Reopening reloads from the backend, so these asserts check what was saved, not what was
		// typed.
		screen = openScreen(dashBoard, 6).getView();
		assertEquals("Sunrise Holidays", text(screen, R.id.edt_agencyName));
		assertEquals("ravi@sunriseholidays.in", text(screen, R.id.edt_emailId));
		assertEquals("SBIN0004321", text(screen, R.id.edt_ifsc_code));
	}

	@Test
	public void aFailedLoadLeavesMobileAndCityToBeFilledIn() {
		signIn();
		DashBoard dashBoard = openDashBoard();
		// Stopping the backend before the screen opens makes its load fail.
		backend.stop();
		View screen = openScreen(dashBoard, 6).getView();
		assertEquals("", text(screen, R.id.edt_mobileno));
		assertTrue(screen.findViewById(R.id.edt_mobileno).isFocusable());
		assertTrue(screen.findViewById(R.id.edt_city).isFocusable());
	}

	private void change(View screen, String old, String first, String again) {
		type(screen, R.id.edt_oldPassword, old);
		type(screen, R.id.edt_newPasswordfirst, first);
		type(screen, R.id.edt_newPasswordSecond, again);
		click(screen, R.id.btn_change);
		settle();
	}

	/** Signs in through MainActivity and tells whether DashBoard opened. */
	private boolean signsIn(String password) {
		// A started next activity means the password was accepted.
		return shadowOf(logIn("9876543210", password)).getNextStartedActivity() != null;
	}

	@Test
	public void changePasswordChecksTheFieldsAndTheOldPassword() {
		signIn();
		View screen = openScreen(openDashBoard(), 7).getView();
		change(screen, "", "new@456", "");
		assertEquals("Old Password Is Required", error(screen, R.id.edt_oldPassword));
		assertEquals("New Password Is Required", error(screen, R.id.edt_newPasswordSecond));

		// new@456 against new@457 fails the match check with a field error, not a toast.
		change(screen, "ravi@123", "new@456", "new@457");
		assertEquals("Enter Password should be same", error(screen, R.id.edt_newPasswordSecond));

		// A wrong old password passes the field checks and is rejected with a toast.
		change(screen, "ravi@124", "new@456", "new@456");
		assertEquals("Old Password is not correct", ShadowToast.getTextOfLatestToast());

		change(screen, "ravi@123", "new@456", "new@456");
		assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.edt_oldPassword));
		// Signing in again shows the new password was stored and the old one is refused.
		assertTrue(signsIn("new@456"));
		assertEquals(false, signsIn("ravi@123"));
	}

	@Test
	public void logOutClearsTheLoginAndTheBookingId() {
		signIn();
		DashBoard dashBoard = openDashBoard();
		SQLiteDB db = new SQLiteDB(RuntimeEnvironment.getApplication());
		// Stores a booking id so the test can see log out clear it.
		db.insertBookingId(new UserLoginDetailsModel("CB1005"));
		openScreen(dashBoard, 8);
		assertEquals(0, db.isLogedIn());
		assertEquals(0, db.hasBookingId());
		Intent next = shadowOf(dashBoard).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The clear-task flag means Back from sign-in cannot reach DashBoard.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
	}

	@Test
	public void theMenuReachesEveryScreenWithItsTitle() {
		signIn();
		DashBoard dashBoard = openDashBoard();
		Class<?>[] screens = { DashBoardFragment.class, BookingFragment.class, BookingDetailsFragment.class,
				BillDetailsFragment.class, PaymentDetailsFragment.class, RateCardFragment.class, AccountFragment.class,
				PasswordFragment.class, LogOutFragmnet.class };
		String[] titles = { "Dashboard", "Create Booking", "Booking Details", "Bill Details", "Payment Details",
				"Rate Card", "Account", "Change Password", "Logout" };
		// Index i must give both the class and the title at i, so this fails if screen_titles and
		// displayView's switch drift apart.
		for (int i = 0; i < screens.length; i++) {
			assertTrue(screens[i].isInstance(openScreen(dashBoard, i)));
			assertEquals(titles[i], dashBoard.getTitle().toString());
		}
	}
}

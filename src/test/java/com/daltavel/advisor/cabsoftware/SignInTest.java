/*
 * Robolectric tests of sign-in on MainActivity, its forgot-password dialog, agency registration in
 * CreateAccount, and the SuccessFullRegistrationMessage screen. They check alert messages, toasts,
 * field errors and started activities, and whether SQLiteDB holds a signed-in advisor.
 */
package com.daltavel.advisor.cabsoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign in, forgot password, register an agency. */
public class SignInTest extends AppTestCase {

	private View openSignIn() {
		// Each call builds and sets up a new MainActivity and returns its decor view for lookups.
		return Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
	}

	private static String alertMessage() {
		// Reads the message of the most recent AlertDialog.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void aGoodSignInStoresTheAdvisorAndOpensDashBoard() {
		MainActivity main = logIn("9876543210", "ravi@123");
		// A good sign-in starts DashBoard and stores the advisor's name, id and agency in
		// SQLiteDB.
		assertEquals(DashBoard.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		SQLiteDB db = new SQLiteDB(RuntimeEnvironment.getApplication());
		assertEquals("Ravi Kumar", db.getAdvisorDetails().getAdvisorAdvisorName());
		assertEquals("7", db.getAdvisorDetails().getAdvisorAdvisorId());
		assertEquals("Sunrise Travels", db.getAdvisorDetails().getAdvisorOrgName());
	}

	@Test
	public void refusedSignInsStoreNothing() {
		// An empty password is refused before anything is sent.
		logIn("9876543210", "");
		assertEquals("Please fill in every field.", alertMessage());

		MainActivity main = logIn("9876543210", "wrong");
		assertEquals("Invalid Mobile No or Password.", alertMessage());
		// A wrong password starts no activity and leaves isLogedIn() at 0.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(0, new SQLiteDB(RuntimeEnvironment.getApplication()).isLogedIn());

		backend.stop();
		logIn("9876543210", "ravi@123");
		// With the service stopped, sign-in shows a dialog whose button reads "Retry", and still
		// nothing is stored.
		Dialog retry = ShadowDialog.getLatestDialog();
		assertTrue(retry.isShowing());
		assertEquals("Retry", ((TextView) retry.findViewById(R.id.btn_submitforgotpassword)).getText().toString());
		assertEquals(0, new SQLiteDB(RuntimeEnvironment.getApplication()).isLogedIn());
	}

	private void forgot(View screen, String mobile) {
		// Opens the dialog, puts the mobile in edt_emailida, submits and settles so the reply's
		// toast can be checked.
		click(screen, R.id.btn_forgatepassword);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((TextView) dialog.findViewById(R.id.edt_emailida)).setText(mobile);
		dialog.findViewById(R.id.btn_submitforgotpassword).performClick();
		settle();
	}

	@Test
	public void forgotPasswordToastsTheServersMessage() throws Exception {
		View screen = openSignIn();
		forgot(screen, "9876543210");
		assertEquals("Your password has been sent to your registered mobile number", ShadowToast.getTextOfLatestToast());
		// The server's message is toasted and one message goes out to the given mobile.
		assertEquals("9876543210", backend.outbox().getJSONObject(0).getString("to"));

		forgot(screen, "9000000000");
		assertEquals("Mobile No is not registered", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void registeringAnAgency() {
		Activity signUp = Robolectric.buildActivity(CreateAccount.class).setup().get();
		// Settled so the city list is loaded: four cities, with Delhi selected.
		settle();
		View screen = signUp.getWindow().getDecorView();
		Spinner cities = (Spinner) screen.findViewById(R.id.spin_cityName);
		assertEquals(4, cities.getCount());
		assertEquals("Delhi", cities.getSelectedItem());

		click(screen, R.id.btnRegister);
		// Empty fields are reported as errors on the fields themselves, not as toasts.
		assertEquals("Agency name is required!", ((TextView) screen.findViewById(R.id.edt_agency_name)).getError().toString());
		assertEquals("Address is required!", ((TextView) screen.findViewById(R.id.edt_address)).getError().toString());

		select(screen, R.id.spin_cityName, 2);
		type(screen, R.id.edt_agency_name, "Pink City Tours");
		type(screen, R.id.edt_user_name, "Sunil Joshi");
		type(screen, R.id.edt_mobile_no, "9414000000");
		type(screen, R.id.edt_emailid, "sunil@pinkcity");
		type(screen, R.id.edt_address, "MI Road, Jaipur");
		click(screen, R.id.btnRegister);
		// "sunil@pinkcity" is refused as having no valid domain.
		assertEquals("Please Enter Valid EmailId", ((TextView) screen.findViewById(R.id.edt_emailid)).getError().toString());

		type(screen, R.id.edt_emailid, "sunil@pinkcitytours.in");
		click(screen, R.id.btnRegister);
		settle();
		assertEquals(SuccessFullRegistrationMessage.class.getName(),
				shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
		// A forgot-password request for the new mobile succeeding shows that the account was
		// created.
		forgot(openSignIn(), "9414000000");
		assertEquals("Your password has been sent to your registered mobile number", ShadowToast.getTextOfLatestToast());

		click(screen, R.id.btnRegister);
		settle();
		// Registering the same details again is refused with a toast ending in a space, and no
		// activity starts.
		assertEquals("User Already Registered ", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(signUp).getNextStartedActivity());

		Activity registered = Robolectric.buildActivity(SuccessFullRegistrationMessage.class).setup().get();
		// The success screen's login button leads back to MainActivity.
		click(registered.getWindow().getDecorView(), R.id.btn_login);
		assertEquals(MainActivity.class.getName(), shadowOf(registered).getNextStartedActivity().getComponent().getClassName());
	}
}

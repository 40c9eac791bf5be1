/*
 * Robolectric tests of the Create Booking screen inside DashBoard. They drive it through the view
 * helpers of AppTestCase and check both what the screen shows and the booking JSON that backend
 * holds. Most tests sign in, open DashBoard and its menu position 1, then type, select and click
 * by view id. current() reads whatever fragment sits in content_frame, so after a submit a test
 * can tell whether it moved to BookingFragmentSuccessFully or stayed on BookingFragment. New
 * bookings are expected as CB1009 and then CB1010, while CB1005 is a booking already on the
 * dashboard.
 */
package com.daltavel.advisor.cabsoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.fragmentActivity.BookingDetailsFragment;
import com.daltavel.advisor.cabsoftware.fragmentActivity.BookingFragment;
import com.daltavel.advisor.cabsoftware.fragmentActivity.BookingFragmentSuccessFully;
import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The booking form, its checks, and what comes before and after it. */
public class BookingTest extends AppTestCase {

	/**
	 * Assigned by openForm() or at the start of a test; current() and openDetails() dereference
	 * it, so calling them first throws a NullPointerException.
	 */
	private DashBoard dashBoard;

	/** Opens Create Booking from DashBoard's menu with its lists loaded. */
	private View openForm() {
		// Signing in comes first, then DashBoard; menu position 1 is the booking form, whose root
		// view is handed to the type, select and click helpers.
		signIn();
		dashBoard = openDashBoard();
		return openScreen(dashBoard, 1).getView();
	}

	/**
	 * Looked up on every call rather than kept, because submits and back presses replace the
	 * fragment in content_frame; findFragmentById returns null when the frame is empty.
	 */
	private Fragment current() {
		return dashBoard.getFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** The guest and pickup: Connaught Place (first area), tomorrow at 10:00. */
	private void fill(View form, String name, String mobile, String email) {
		type(form, R.id.edt_name, name);
		type(form, R.id.edt_mobileno, mobile);
		type(form, R.id.edt_emailid, email);
		// day(1) is one day on; with slot 40 of the time list it gives the pickup that
		// createsABookingWithTheFormsValues reads back as day(1) plus 10:00.
		type(form, R.id.edt_date, day(1));
		select(form, R.id.spinner_time, 40);
		// Index 0 of the area list is the prompt, which submit refuses with "Please Select PickUp
		// Area", so the first real area is index 1.
		select(form, R.id.spinner_pickup_area, 1);
		type(form, R.id.edt_pickup_address, "12 Janpath");
	}

	private void submit(View form) {
		// settle() follows the click so the asserts see where the submit led, not the state just
		// after the tap.
		click(form, R.id.btn_submit);
		settle();
	}

	@Test
	public void createsABookingWithTheFormsValues() throws Exception {
		View form = openForm();
		// Vehicle index 1 is saved as vehicleModelId 2, as the joined ids below expect.
		select(form, R.id.spinner_vehicle_model, 1);
		fill(form, "Asha Menon", "9812345678", "asha@example.com");
		submit(form);

		assertTrue(current() instanceof BookingFragmentSuccessFully);
		// CB1009 is the first PNR these tests expect for a new booking; the success screen shows
		// it in two views.
		assertEquals("CB1009", text(current().getView(), R.id.tv_bookingid));
		assertEquals("Booking created. Your PNR is CB1009", text(current().getView(), R.id.tv_showmess));
		JSONObject booking = backend.booking("CB1009");
		assertEquals("Asha Menon", booking.getString("fullName"));
		assertEquals("9812345678", booking.getString("mobileNo"));
		// Four ids joined with slashes in one assert: city 1, trip type 1, vehicle model 2, pickup
		// area 11.
		assertEquals("1/1/2/11", booking.getString("cityId") + "/" + booking.getString("tripId") + "/"
				+ booking.getString("vehicleModelId") + "/" + booking.getString("pickUpAreaId"));
		assertEquals(day(1) + " 10:00", booking.getString("pickUpDate") + " " + booking.getString("pickUpTime"));
		// With no payment radio clicked the booking is sent as paymentmode 1 and advancemode 0;
		// onlinePaymentIsSentAsAdvanceOrFullAmount covers 2/1 and 2/2.
		assertEquals("1/0", booking.getString("paymentmode") + "/" + booking.getString("advancemode"));
		assertEquals("1400", booking.getString("amount"));
	}

	@Test
	public void eachChoiceLoadsTheListsThatFollowIt() {
		View form = openForm();
		// Before any choice the first city is selected and offers three trip types.
		assertEquals("Delhi", selected(form, R.id.spinner_cityname));
		assertEquals(3, form.<Spinner>findViewById(R.id.spinner_booking_type).getCount());

		// Choosing city 1 reloads the trip types, now two with "Local 8 Hrs 80 Km" first, and the
		// pickup areas.
		select(form, R.id.spinner_cityname, 1);
		assertEquals("Local 8 Hrs 80 Km", selected(form, R.id.spinner_booking_type));
		assertEquals(2, form.<Spinner>findViewById(R.id.spinner_booking_type).getCount());
		select(form, R.id.spinner_pickup_area, 1);
		assertEquals("Andheri", selected(form, R.id.spinner_pickup_area));
		select(form, R.id.spinner_booking_type, 1);
		// Trip type 1 of that city leaves a single vehicle and keeps the destination section
		// hidden.
		assertEquals("Dzire", selected(form, R.id.spinner_vehicle_model));
		assertEquals(1, form.<Spinner>findViewById(R.id.spinner_vehicle_model).getCount());
		assertEquals(View.GONE, form.findViewById(R.id.lyt_showdestination).getVisibility());

		select(form, R.id.spinner_cityname, 0);
		// Back on the first city, trip type 2 shows the destination section, hides the drop
		// details and fills the destination cities.
		select(form, R.id.spinner_booking_type, 2);
		assertEquals(View.VISIBLE, form.findViewById(R.id.lyt_showdestination).getVisibility());
		assertEquals(View.GONE, form.findViewById(R.id.lyt_dropdetails).getVisibility());
		assertEquals("Jaipur", selected(form, R.id.spinner_destinationcity));
		assertEquals("Dzire", selected(form, R.id.spinner_vehicle_model));
	}

	@Test
	public void onlinePaymentIsSentAsAdvanceOrFullAmount() throws Exception {
		View form = openForm();
		fill(form, "Asha Menon", "9812345678", "");
		// Clicking online payment shows the amount section; advance stays chosen, so this first
		// booking is sent as 2/1.
		click(form, R.id.rd_onlinePayment);
		assertEquals(View.VISIBLE, form.findViewById(R.id.lyt_bkng_amount_show).getVisibility());
		submit(form);
		assertEquals("2/1", backend.booking("CB1009").getString("paymentmode") + "/" + backend.booking("CB1009").getString("advancemode"));

		// The success screen's button replaces it with a fresh form, so the form view is fetched
		// again from current().
		click(current().getView(), R.id.btn_createanotherBooking);
		settle();
		form = current().getView();
		fill(form, "Asha Menon", "9812345678", "");
		// Slot 44 instead of 40 gives this booking a different pickup time from CB1009.
		select(form, R.id.spinner_time, 44);
		click(form, R.id.rd_onlinePayment);
		// Choosing the full amount makes advancemode 2 while paymentmode stays 2.
		click(form, R.id.rd_fullBkngAmunt);
		submit(form);
		assertEquals("2/2", backend.booking("CB1010").getString("paymentmode") + "/" + backend.booking("CB1010").getString("advancemode"));
	}

	@Test
	public void getFareShowsTheFareOfTheChosenVehicle() {
		signIn();
		dashBoard = openDashBoard();
		// The menu is clicked and the main looper idled by hand, without settle(), so Get Fare is
		// pressed before the form's lists arrive and can only answer with the error toast.
		shadowOf(dashBoard).clickMenuItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		click(current().getView(), R.id.btnGetFare);
		assertEquals("Somthing happening wrong. Try Again!", ShadowToast.getTextOfLatestToast());

		// Once settled, the lists are loaded; vehicle index 2 then opens a fare dialog whose
		// totalfare reads 2000.
		settle();
		View form = current().getView();
		select(form, R.id.spinner_vehicle_model, 2);
		click(form, R.id.btnGetFare);
		assertEquals("2000", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.totalfare));
	}

	@Test
	public void aDuplicateIsSavedOnlyOnceConfirmed() throws Exception {
		View form = openForm();
		// Same guest name and mobile as CB1005, on day(2), which the submit treats as a duplicate:
		// the form stays and no CB1009 is saved.
		fill(form, "Karan Verma", "9855555555", "");
		type(form, R.id.edt_date, day(2));
		select(form, R.id.spinner_time, 32);
		submit(form);
		assertTrue(current() instanceof BookingFragment);
		assertNull(backend.booking("CB1009"));

		// The dialog raised by the duplicate saves the booking only after its chk_dpDetails box is
		// checked and its button pressed.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.chk_dpDetails)).setChecked(true);
		dialog.findViewById(R.id.btn_submitforgotpassword).performClick();
		settle();
		assertTrue(current() instanceof BookingFragmentSuccessFully);
		assertEquals("Karan Verma", backend.booking("CB1009").getString("fullName"));
	}

	@Test
	public void submitWithoutTheListsOrTheLeadTimeIsRefused() {
		signIn();
		dashBoard = openDashBoard();
		shadowOf(dashBoard).clickMenuItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Submitting right after the menu click, before the lists load, is refused with the
		// slow-connection toast.
		click(current().getView(), R.id.btn_submit);
		assertEquals("Internet connection is slow or server is busy", ShadowToast.getTextOfLatestToast());

		// With the service gone from the start, no lead time comes for the trip type.
		backend.stop();
		View form = openScreen(dashBoard, 1).getView();
		type(form, R.id.edt_name, "Asha Menon");
		type(form, R.id.edt_mobileno, "9812345678");
		submit(form);
		// Only the start of the lead-time message is checked, since no lead time came for the trip
		// type.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("You can book at least"));
		assertTrue(current() instanceof BookingFragment);
	}

	@Test
	public void submitWhileTheDestinationCitiesLoadGoesOnToTheChecks() {
		View form = openForm();
		((Spinner) form.findViewById(R.id.spinner_booking_type)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// Runs exactly two queued background tasks, each followed by a 50 ms main-looper idle,
		// which is enough for the destination section asserted below to appear.
		for (int task = 0; task < 2; task++) {
			executor.runNext();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertEquals(View.VISIBLE, form.findViewById(R.id.lyt_showdestination).getVisibility());
		type(form, R.id.edt_date, day(1));
		submit(form);
		// Submit goes on to the field checks while the load is unfinished, and stops at the empty
		// name.
		assertEquals("Customer Name is required!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void submitRefusesAnIncompleteForm() {
		View form = openForm();
		// Starts from a form that would pass, then breaks one field at a time and restores it, so
		// each toast below comes from a single check, in the order the form applies them.
		fill(form, "Asha Menon", "9812345678", "asha@example.com");

		// Today at slot 0 falls inside the 60-minute lead time.
		type(form, R.id.edt_date, day(0));
		select(form, R.id.spinner_time, 0);
		submit(form);
		assertEquals("You can book at least 60 minutes before pickup time", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edt_date, day(1));
		select(form, R.id.spinner_time, 40);

		// A name of only a space counts as missing.
		type(form, R.id.edt_name, " ");
		submit(form);
		assertEquals("Customer Name is required!", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edt_name, "Asha Menon");

		type(form, R.id.edt_mobileno, "");
		submit(form);
		assertEquals("Customer Mobile No is required!", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edt_mobileno, "9812345678");

		// "asha@" has nothing after the at sign and is refused as an email.
		type(form, R.id.edt_emailid, "asha@");
		submit(form);
		assertEquals("Customer Valid EmailID is required!", ShadowToast.getTextOfLatestToast());
		type(form, R.id.edt_emailid, "asha@example.com");

		select(form, R.id.spinner_pickup_area, 0);
		submit(form);
		assertEquals("Please Select PickUp Area", ShadowToast.getTextOfLatestToast());
		select(form, R.id.spinner_pickup_area, 1);

		// The plus button shows the drop fields; a drop slot with no drop date is refused first.
		click(form, R.id.btn_plus_show);
		select(form, R.id.spinner_drop, 37);
		submit(form);
		assertEquals("please enter drop date", ShadowToast.getTextOfLatestToast());
		// A drop on the pickup's day at slot 37 is refused as not later than the pickup.
		type(form, R.id.edt_drop_date, day(1));
		submit(form);
		assertEquals("Drop date and Time should be greater than PickUp Time", ShadowToast.getTextOfLatestToast());
		assertNull(backend.booking("CB1009"));

		// With the service gone, a new city leaves no trip type or vehicle to choose: nothing is sent.
		backend.stop();
		select(form, R.id.spinner_cityname, 1);
		// The drop fields are cleared so the drop checks above can no longer be what stops this
		// submit.
		type(form, R.id.edt_drop_date, "");
		select(form, R.id.spinner_drop, 0);
		submit(form);
		assertEquals("Please Select Booking Type", selected(form, R.id.spinner_booking_type));
		assertEquals("Please Select Vehicle Model", selected(form, R.id.spinner_vehicle_model));
		assertTrue(current() instanceof BookingFragment);
	}

	@Test
	public void quickSearchFillsTheFormFromTheFoundBooking() {
		View form = openForm();
		click(form, R.id.btn_quiksearch);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// An empty search gives the prompt toast, and the same dialog object is typed into next.
		dialog.findViewById(R.id.btn_submitdeatisl).performClick();
		assertEquals("Please Enter Booking ID /Mobile No /Email Id", ShadowToast.getTextOfLatestToast());

		type(dialog.findViewById(android.R.id.content), R.id.edt_search, "CB9999");
		dialog.findViewById(R.id.btn_submitdeatisl).performClick();
		settle();
		assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());

		// After a search the button is clicked again and the newest dialog taken; a search by
		// email copies the found booking's name, mobile, address and all four lists into the form.
		click(form, R.id.btn_quiksearch);
		dialog = ShadowDialog.getLatestDialog();
		type(dialog.findViewById(android.R.id.content), R.id.edt_search, "karan.verma@example.com");
		dialog.findViewById(R.id.btn_submitdeatisl).performClick();
		settle();
		assertEquals("Karan Verma", text(form, R.id.edt_name));
		assertEquals("9855555555", text(form, R.id.edt_mobileno));
		assertEquals("Barakhamba Road", text(form, R.id.edt_pickup_address));
		assertEquals("Delhi", selected(form, R.id.spinner_cityname));
		assertEquals("Outstation", selected(form, R.id.spinner_booking_type));
		assertEquals("Innova", selected(form, R.id.spinner_vehicle_model));
		assertEquals("Connaught Place", selected(form, R.id.spinner_pickup_area));
	}

	/** Opens PersonDetails from the dashboard row of this PNR, as a tap does. */
	private PersonDetails openDetails(String pnr) {
		// Each row view is built from the adapter with no recycled view, so rows off screen can be
		// read too.
		ListView list = (ListView) current().getView().findViewById(R.id.list);
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// The loop does not stop at a match, so every row with this PNR is clicked; with no
			// match nothing is clicked and the next started intent is null.
			if (text(row, R.id.tv_bookingid).equals(pnr)) {
				list.performItemClick(row, i, i);
			}
		}
		Intent intent = shadowOf(dashBoard).getNextStartedActivity();
		// The intent DashBoard started is used to build PersonDetails, as a real launch would.
		return Robolectric.buildActivity(PersonDetails.class, intent).setup().get();
	}

	@Test
	public void updateReopensTheBookingAndSavesOrCancelsIt() throws Exception {
		signIn();
		dashBoard = openDashBoard();
		PersonDetails details = openDetails("CB1005");
		// Update stores the booking id in SQLiteDB, where hasBookingId() reports 1, and starts
		// DashBoard; the test builds that DashBoard from the started intent.
		click(details.getWindow().getDecorView(), R.id.btn_update);
		assertEquals(1, new SQLiteDB(RuntimeEnvironment.getApplication()).hasBookingId());
		dashBoard = Robolectric.buildActivity(DashBoard.class, shadowOf(details).getNextStartedActivity()).setup().get();
		settle();

		View form = current().getView();
		// Opened this way the form is in update mode: title, button text and fields all come from
		// CB1005, with advance payment checked.
		assertEquals("Update Booking", dashBoard.getTitle().toString());
		assertEquals("Update", text(form, R.id.btn_submit));
		assertEquals("Karan Verma", text(form, R.id.edt_name));
		assertEquals(day(2), text(form, R.id.edt_date));
		assertEquals("08:00", selected(form, R.id.spinner_time));
		assertEquals("Innova", selected(form, R.id.spinner_vehicle_model));
		assertTrue(((RadioButton) form.findViewById(R.id.rd_advanceAmount)).isChecked());
		type(form, R.id.edt_name, "Karan Verma Jr");
		submit(form);
		// Saving keeps the PNR CB1005 instead of issuing a new one, changes fullName and leaves
		// status "0".
		assertEquals("CB1005", text(current().getView(), R.id.tv_bookingid));
		assertEquals("Karan Verma Jr", backend.booking("CB1005").getString("fullName"));
		assertEquals("0", backend.booking("CB1005").getString("status"));

		form = openScreen(dashBoard, 1).getView();
		((CheckBox) form.findViewById(R.id.chk_dpDetails)).setChecked(true);
		submit(form);
		assertEquals("-1", backend.booking("CB1005").getString("status"));
	}

	@Test
	public void afterBookingTheAdvisorCanBookAgainOrSeeTheBookings() {
		View form = openForm();
		fill(form, "Asha Menon", "9812345678", "");
		submit(form);
		// A booking id is written to SQLiteDB by hand so the next step can show that creating
		// another booking clears it.
		new SQLiteDB(RuntimeEnvironment.getApplication()).insertBookingId(new UserLoginDetailsModel("CB1009"));

		click(current().getView(), R.id.btn_createanotherBooking);
		settle();
		// The fresh form has the create title and an empty name, and hasBookingId() is back to 0.
		assertTrue(current() instanceof BookingFragment);
		assertEquals("Create Booking", dashBoard.getTitle().toString());
		assertEquals("", text(current().getView(), R.id.edt_name));
		assertEquals(0, new SQLiteDB(RuntimeEnvironment.getApplication()).hasBookingId());

		fill(current().getView(), "Asha Menon", "9812345679", "");
		submit(current().getView());
		// The second success screen's other button opens BookingDetailsFragment under its own
		// title.
		click(current().getView(), R.id.btn_bookingdetails);
		settle();
		assertTrue(current() instanceof BookingDetailsFragment);
		assertEquals("Booking Details", dashBoard.getTitle().toString());

		// Popping the back stack returns to the success screen, and a back key released on its
		// view goes on to a new form.
		dashBoard.getFragmentManager().popBackStackImmediate();
		settle();
		assertTrue(current() instanceof BookingFragmentSuccessFully);
		current().getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		settle();
		assertTrue(current() instanceof BookingFragment);
	}

	@Test
	public void bookingDetailsShowTheRowAndResendItsMessages() throws Exception {
		signIn();
		dashBoard = openDashBoard();
		PersonDetails details = openDetails("CB1005");
		View root = details.getWindow().getDecorView();
		// The details screen shows the tapped row's name, PNR and booking type.
		assertEquals("Karan Verma", text(root, R.id.tv_name));
		assertEquals("CB1005", text(root, R.id.tv_bookingidpnr));
		assertEquals("Outstation", text(root, R.id.tv_bookingtype));

		click(root, R.id.btn_resend);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.rd_msg)).setChecked(true);
		dialog.findViewById(R.id.btn_submitforgotpassword).performClick();
		settle();
		assertEquals("Booking CB1005 resent by SMS to 9855555555", ShadowToast.getTextOfLatestToast());
		assertEquals("9855555555", backend.outbox().getJSONObject(0).getString("to"));

		// Reopened, the dialog's boxes start unchecked, and so do the flags it sends.
		click(root, R.id.btn_resend);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_submitforgotpassword).performClick();
		settle();
		// The second submit, with no box checked, adds nothing, so the outbox still holds one
		// message.
		assertEquals(1, backend.outbox().length());
	}
}

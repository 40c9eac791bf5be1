/*
 * Robolectric tests of the list screens opened from DashBoard's menu: positions 0, 2, 3, 4 and 5,
 * as well as the three list adapters on their own. Rows are built straight from each adapter, so
 * column() reads every row whether or not it is laid out. Searches reset the filters, apply one,
 * and compare the PNR column. Two tests recreate DashBoard through dashBoardController while data
 * is loading, then check what the new screen shows.
 */
package com.daltavel.advisor.cabsoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltavel.advisor.cabsoftware.adapter.CustomAdapterDashBoard;
import com.daltavel.advisor.cabsoftware.adapter.CustomAdapterPayMnetBiilingDetails;
import com.daltavel.advisor.cabsoftware.adapter.CustomAdapterPaymentDetails;
import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.fragmentActivity.BookingFragment;
import com.daltavel.advisor.cabsoftware.fragmentActivity.PaymentBiilingDetailsListViewShowFragment;
import com.daltavel.advisor.cabsoftware.pojo.ListModel;
import com.daltavel.advisor.cabsoftware.serviceInvoker.ServiceInvoker;
import com.daltavel.advisor.cabsoftware.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/** The dashboard and the search and list screens. */
public class ListsTest extends AppTestCase {

	/**
	 * Set in open() or at the start of a test; tap() reads the intents it started.
	 */
	private DashBoard dashBoard;

	private View open(int position) {
		signIn();
		dashBoard = openDashBoard();
		return openScreen(dashBoard, position).getView();
	}

	private static ListView list(View screen, int id) {
		return (ListView) screen.findViewById(id);
	}

	/**
	 * A fresh view with no convertView each time, so it reflects the adapter's data at the moment
	 * of the call.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	/** The text of one field in every row, joined by commas. */
	private static String column(ListView list, int id) {
		// For rows CB1004 and CB1005 this gives "CB1004,CB1005"; an empty adapter gives "".
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.append(i == 0 ? "" : ",").append(text(row(list, i), id));
		}
		return texts.toString();
	}

	private static boolean showsNoData(ListView list) {
		// The no-data state is one row whose tv_show view is visible, not an empty adapter.
		return list.getAdapter().getCount() == 1 && row(list, 0).findViewById(R.id.tv_show).getVisibility() == View.VISIBLE;
	}

	/** Taps a row and gives the intent it starts. */
	private Intent tap(ListView list, int position) {
		// The row's position is passed as its id too.
		list.performItemClick(row(list, position), position, position);
		return shadowOf(dashBoard).getNextStartedActivity();
	}

	private static void refresh(View screen) {
		// A single ACTION_UP at (1,1) with no ACTION_DOWN before it; the refresh layout is
		// expected to act on it alone.
		long now = SystemClock.uptimeMillis();
		screen.findViewById(R.id.lyt_referesh).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void dashboardShowsTodaysBookingsAndRefreshes() throws Exception {
		View screen = open(0);
		assertEquals("Ravi Kumar", text(screen, R.id.tv_name));
		assertEquals("9876543210", text(screen, R.id.tv_mobileno));
		// Three bookings for today, with row 1's "Booking Received" status shown in red.
		assertEquals("3", text(screen, R.id.tv_noOfBooking));
		ListView list = list(screen, R.id.list);
		assertEquals("CB1004,CB1005,CB1006", column(list, R.id.tv_bookingid));
		assertEquals("Journey Completed,Booking Received,Dispatch Slip Created", column(list, R.id.tv_status));
		assertEquals(Color.RED, ((TextView) row(list, 1).findViewById(R.id.tv_status)).getCurrentTextColor());

		Intent details = tap(list, 1);
		assertEquals(PersonDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("Karan Verma", details.getStringExtra("name"));
		// Tapping CB1005 passes the guest name and its number without the CB prefix.
		assertEquals("1005", details.getStringExtra("orgBookingId"));

		// A booking is saved straight through ServiceInvoker, not the form, so only a refresh can
		// bring it in: the count goes to 4 and CB1009 joins the list.
		new ServiceInvoker().sendJson(Constant.REQUESTEDURL + "AppsWebServicesAdvisorCreateBooking.asmx/SaveBooking",
				BookingFragment.bookingRegistrationJson("1", "0", "1", "1", "1", "Asha Menon", "9812345678", "", "11",
						"10:00", "", "", day(1), "0", "", "", "", "-:-", "7", "3", "", "Delhi", "", "0", "", "1", "1",
						"21", "0", "1", "0", "0"));
		refresh(screen);
		settle();
		assertEquals("4", text(screen, R.id.tv_noOfBooking));
		assertEquals("CB1004,CB1005,CB1006,CB1009", column(list(screen, R.id.list), R.id.tv_bookingid));
	}

	@Test
	public void aDashboardOpenedOfflineFetchesOnRefresh() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is kept so it can be restored after the offline open.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		View screen = open(0);
		assertEquals("Check Internet Connection", ShadowToast.getTextOfLatestToast());

		// With the network back, a refresh alone fetches the bookings.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		refresh(screen);
		settle();
		assertEquals("CB1004,CB1005,CB1006", column(list(screen, R.id.list), R.id.tv_bookingid));
	}

	@Test
	public void aRecycledNoDataRowShowsTheDetailsOfARow() {
		ArrayList<ListModel> rows = new ArrayList<ListModel>();
		Context app = RuntimeEnvironment.getApplication();
		// All three adapters are given the same list, and each builds its no-data view while it is
		// empty.
		BaseAdapter[] adapters = { new CustomAdapterDashBoard(app, rows, null),
				new CustomAdapterPayMnetBiilingDetails(app, rows, null), new CustomAdapterPaymentDetails(app, rows, null) };
		View[] noData = new View[adapters.length];
		for (int i = 0; i < adapters.length; i++) {
			noData[i] = adapters[i].getView(0, null, null);
		}
		ListModel row = new ListModel();
		row.setStatus("0");
		// After one row is added, each adapter gets its old no-data view as convertView and must
		// switch it to the details layout.
		rows.add(row);
		for (int i = 0; i < adapters.length; i++) {
			View view = adapters[i].getView(0, noData[i], null);
			assertEquals(View.VISIBLE, view.findViewById(R.id.ly_listviewdetails).getVisibility());
			assertEquals(View.GONE, view.findViewById(R.id.tv_show).getVisibility());
		}
	}

	@Test
	public void bookingSearchStartsWithTodayAndOpensARow() {
		View screen = open(2);
		// The search opens with today's created date and shows that day's three bookings.
		assertEquals(day(0), text(screen, R.id.tv_for_created_date));
		assertEquals("All", ((Spinner) screen.findViewById(R.id.spnr_vehicle_type)).getSelectedItem());
		assertEquals(4, ((Spinner) screen.findViewById(R.id.spnr_vehicle_type)).getCount());
		assertEquals(5, ((Spinner) screen.findViewById(R.id.spnr_status)).getCount());
		ListView list = list(screen, R.id.list);
		assertEquals("CB1004,CB1005,CB1006", column(list, R.id.tv_bookingid));

		Intent details = tap(list, 2);
		assertEquals("Sneha Rao", details.getStringExtra("name"));
		assertEquals("1", details.getStringExtra("status"));
	}

	/** Resets the filters, lets the change apply, searches and gives the PNRs found. */
	private String search(View screen, int listId, Runnable filter) {
		// Resetting first means each filter is applied alone, and settle() after each step lets
		// that step apply before the next.
		click(screen, R.id.btn_reset);
		settle();
		filter.run();
		settle();
		click(screen, R.id.btn_search);
		settle();
		return column(list(screen, listId), R.id.tv_bookingid);
	}

	@Test
	public void eachFilterNarrowsTheBookings() {
		final View screen = open(2);
		// With every filter reset all seven bookings come back, and the created date is cleared.
		assertEquals("CB1001,CB1002,CB1003,CB1004,CB1005,CB1006,CB1007", search(screen, R.id.list, () -> { }));
		assertEquals("", text(screen, R.id.tv_for_created_date));
		// Name and PNR filters match regardless of case, as "verma" and "cb1002" show.
		assertEquals("CB1005", search(screen, R.id.list, () -> type(screen, R.id.edt_name, "verma")));
		assertEquals("CB1003", search(screen, R.id.list, () -> type(screen, R.id.edt_mobileno, "98333")));
		assertEquals("CB1002", search(screen, R.id.list, () -> type(screen, R.id.edt_bookingid, "cb1002")));
		assertEquals("CB1006", search(screen, R.id.list, () -> type(screen, R.id.edt_emailid, "sneha.rao@example.com")));
		assertEquals("CB1006,CB1007", search(screen, R.id.list, () -> {
			type(screen, R.id.from_pickup_date, day(1));
			type(screen, R.id.tv_to_pickup_date, day(1));
		}));
		assertEquals("CB1001,CB1002", search(screen, R.id.list, () -> type(screen, R.id.tv_to_create_date, day(-3))));
		assertEquals("CB1003,CB1005", search(screen, R.id.list, () -> select(screen, R.id.spnr_vehicle_type, 3)));
		assertEquals("CB1002,CB1006", search(screen, R.id.list, () -> select(screen, R.id.spnr_booking_type, 2)));
		assertEquals("CB1003,CB1006", search(screen, R.id.list, () -> select(screen, R.id.spnr_city, 2)));
		assertEquals("CB1007", search(screen, R.id.list, () -> select(screen, R.id.spnr_status, 4)));
		// A search that matches nothing shows the placeholder row, whose PNR text reads "No Data".
		assertEquals("No Data", search(screen, R.id.list, () -> type(screen, R.id.edt_name, "nobody")));
		assertTrue(showsNoData(list(screen, R.id.list)));
	}

	@Test
	public void billDetailsListCompletedBookingsWithCommission() {
		View screen = open(3);
		ListView list = list(screen, R.id.list1);
		// The screen opens with CB1004 only; a reset search lists four bookings with their
		// commission, release state and amount.
		assertEquals("CB1004", column(list, R.id.tv_bookingid));

		assertEquals("CB1001,CB1002,CB1003,CB1004", search(screen, R.id.list1, () -> { }));
		list = list(screen, R.id.list1);
		assertEquals("10 %,8 %,11 %,10 %", column(list, R.id.tv_percentage));
		assertEquals("Released,Released,Pending,Pending", column(list, R.id.tv_release_status));
		assertEquals("1400,800,2200,1200", column(list, R.id.tv_amount));

		Intent details = tap(list, 2);
		assertEquals("Rahul Mehta", details.getStringExtra("name"));
		// Tapping row 2 opens CB1003 with status "10".
		assertEquals("10", details.getStringExtra("status"));
	}

	@Test
	public void paymentDetailsListPaymentsAndOpenTheBillsBookings() {
		View screen = open(4);
		ListView list = list(screen, R.id.list1);
		assertEquals("501", column(list, R.id.tv_billingId));
		View payment = row(list, 0);
		// One payment row covers a date range and a PNR range; its amount, mode, transaction and
		// paid date are shown as text.
		assertEquals(day(-4) + " - " + day(-3), text(payment, R.id.tv_bookingDate));
		assertEquals("CB1001 - CB1002", text(payment, R.id.tv_bookingId));
		assertEquals("204.00", text(payment, R.id.tv_amount));
		assertEquals("NEFT", text(payment, R.id.tv_mode));
		assertEquals("UTR2026118812", text(payment, R.id.tv_transaction));
		assertEquals(day(0), text(payment, R.id.tv_date));

		// Clicking the payment replaces the screen with that bill's bookings, the two in its PNR
		// range.
		list.performItemClick(payment, 0, 0);
		settle();
		Fragment bill = dashBoard.getFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(bill instanceof PaymentBiilingDetailsListViewShowFragment);
		assertEquals("CB1001,CB1002", column(list(bill.getView(), R.id.list2), R.id.tv_bookingid));
	}

	@Test
	public void aBillShowsItsOwnBookingsWithTheirJourneyDates() {
		signIn();
		dashBoard = openDashBoard();
		// The bill fragment is built directly with billNo "502" as its argument instead of being
		// reached from the payment list.
		Fragment bill = new PaymentBiilingDetailsListViewShowFragment();
		Bundle bundle = new Bundle();
		bundle.putString("billNo", "502");
		bill.setArguments(bundle);
		dashBoard.getFragmentManager().beginTransaction().replace(R.id.content_frame, bill).commit();
		shadowOf(Looper.getMainLooper()).idle();
		// Turned while the bookings load, the bill is shown again by the new screen.
		dashBoard = dashBoardController.recreate().get();
		settle();
		bill = dashBoard.getFragmentManager().findFragmentById(R.id.content_frame);
		ListView list = list(bill.getView(), R.id.list2);
		assertEquals("CB1003,CB1004", column(list, R.id.tv_bookingid));
		assertEquals(day(-1) + "," + day(0), column(list, R.id.tv_journauDate));
		assertEquals("Rahul Mehta,Priya Singh", column(list, R.id.tv_guestName));
		assertEquals("11 %,10 %", column(list, R.id.tv_percentage));

		Intent details = tap(list, 0);
		assertEquals(PersonDetails.class.getName(), details.getComponent().getClassName());
		assertEquals("CB1003", details.getStringExtra("bookingId"));
		// Tapping a bill row stores its PNR in SQLiteDB as well as in the intent.
		assertEquals("CB1003", new SQLiteDB(RuntimeEnvironment.getApplication()).getBookingIid().getBookingId());
		PersonDetails booking = Robolectric.buildActivity(PersonDetails.class, details).setup().get();
		assertEquals("Local 8 Hrs 80 Km", text(booking.getWindow().getDecorView(), R.id.tv_bookingtype));
	}

	@Test
	public void rateCardListsTheChosenCitysCommissions() {
		View screen = open(5);
		ListView list = list(screen, R.id.list1);
		assertEquals("Delhi", ((Spinner) screen.findViewById(R.id.spinner_cityname)).getSelectedItem());
		// Delhi is chosen first and lists seven rates, numbered from 1.
		assertEquals("1,2,3,4,5,6,7", column(list, R.id.tv_srno));
		View first = row(list, 0);
		assertEquals("Indica|Delhi|Local 8 Hrs 80 Km|10 %", text(first, R.id.tv_vehicle) + "|" + text(first, R.id.tv_city)
				+ "|" + text(first, R.id.tv_bookingType) + "|" + text(first, R.id.tv_percentage));

		select(screen, R.id.spinner_cityname, 1);
		// City 1 lists three vehicles and city 2 none, which toasts and shows the placeholder row.
		assertEquals("Indica,Innova,Dzire", column(list(screen, R.id.list1), R.id.tv_vehicle));

		select(screen, R.id.spinner_cityname, 2);
		assertEquals("No Record Found", ShadowToast.getTextOfLatestToast());
		assertTrue(showsNoData(list(screen, R.id.list1)));

		// Turned while a city's rates load, the new screen loads them again.
		((Spinner) screen.findViewById(R.id.spinner_cityname)).setSelection(1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		dashBoard = dashBoardController.recreate().get();
		settle();
		screen = dashBoard.getFragmentManager().findFragmentById(R.id.content_frame).getView();
		// The numbering matches Delhi's seven rates from the start of the test, not the three of
		// city 1.
		assertEquals("1,2,3,4,5,6,7", column(list(screen, R.id.list1), R.id.tv_srno));
	}
}

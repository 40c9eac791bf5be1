/*
 * Stand-in for the travel company's web services (AppsWebServicesAdvisor*.asmx), which can't be had
 * here. It keeps real state (advisors, cities, localities, trip types, vehicle models, fares,
 * commission rates, bookings, bills and payments), seeds it from stubs/backend/seed.json, computes
 * every answer from that state and the request, and changes it on the calls that change things.
 * Every answer is {"Cargo": "<JSON array as a string>"}, as the app parses it. SMS and e-mail to
 * guests are not sent: what would be sent is kept in the outbox.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class AdvisorBackend {

	/** The keys of a booking that SaveBooking takes from its request as they are. */
	private static final String[] BOOKING_KEYS = { "cityId", "vehicleModelId", "tripId", "fullName",
			"mobileNo", "emailId", "pickUpAreaId", "pickUpAddress", "pickUpAddressLandMark", "pickUpDate",
			"pickUpTime", "dropAreaId", "dropDate", "dropTime", "dropAddress", "dropAddressLandMark",
			"instruction", "destinationcityid", "destinationcityname", "totaldays", "noofpassenger",
			"paymentmode", "advancemode" };

	private final JSONObject state;
	private final JSONArray outbox = new JSONArray();
	private HttpServer server;

	public AdvisorBackend(File seed) throws Exception {
		state = new JSONObject(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8));
		for (JSONObject b : list("bookings")) {
			b.put("pnr", "CB" + b.getString("id"));
			b.put("createdDate", day(-b.getInt("createdDaysAgo")));
			b.put("pickUpDate", day(b.getInt("pickupInDays")));
			b.put("amount", String.valueOf(price(b)));
		}
		for (JSONObject bill : list("bills")) {
			bill.put("invoiceDate", day(-bill.getInt("invoiceDaysAgo")));
		}
		for (JSONObject payment : list("payments")) {
			payment.put("paymentDate", day(-payment.getInt("paidDaysAgo")));
		}
	}

	/** Starts a stand-in with the seeded state on this machine's loopback; port 0 takes a free one. */
	public static AdvisorBackend start(int port) throws Exception {
		AdvisorBackend backend = new AdvisorBackend(new File("stubs/backend/seed.json"));
		backend.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		backend.server.createContext("/", backend::handle);
		backend.server.start();
		return backend;
	}

	/** The base URL the app appends the service paths to. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The booking with this PNR, as the stand-in holds it, or null. */
	public synchronized JSONObject booking(String pnr) {
		return find("bookings", "pnr", pnr);
	}

	/** What would have been sent by SMS or e-mail, oldest first. */
	public synchronized JSONArray outbox() {
		return outbox;
	}

	private void handle(HttpExchange exchange) throws java.io.IOException {
		String path = exchange.getRequestURI().getPath().substring(1).toLowerCase(Locale.ROOT);
		byte[] answer;
		int code = 200;
		try {
			JSONObject request = new JSONObject(read(exchange.getRequestBody()));
			JSONArray rows;
			synchronized (this) {
				rows = answer(path, request);
			}
			if (rows == null) {
				code = 404;
				answer = ("No such service: " + path).getBytes(StandardCharsets.UTF_8);
			} else {
				answer = new JSONObject().put("Cargo", rows.toString()).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			code = 500;
			answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(code, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private JSONArray answer(String path, JSONObject q) throws Exception {
		switch (path) {
		case "appswebservicesadvisorlogin.asmx/getadvisorlogin":
			return logIn(q);
		case "appswebservicesadvisorlogin.asmx/changepassword":
			return changePassword(q);
		case "appswebservicesadvisorcreatebooking.asmx/getcity":
			return cities(false);
		case "appswebservicesadvisorcreatebooking.asmx/getdestinationcity":
			return cities(true);
		case "appswebservicesadvisorcreatebooking.asmx/getbookingtype":
			return tripTypes(q.optString("cityid"));
		case "appswebservicesadvisorcreatebooking.asmx/getpickuplocation":
			return localities(q.optString("cityid"));
		case "appswebservicesadvisorcreatebooking.asmx/getvehiclemodel":
			return vehicleModels(q.optString("cityid"), q.optString("tripid"));
		case "appswebservicesadvisorcreatebooking.asmx/showdestination":
			return showDestination(q.optString("tripId"));
		case "appswebservicesadvisorcreatebooking.asmx/getfare":
			return fare(q);
		case "appswebservicesadvisorcreatebooking.asmx/savebooking":
			return saveBooking(q);
		case "appswebservicesadvisorcreatebooking.asmx/getquicksearch":
			return quickSearch(q, q.optString("searchvalue").trim());
		case "appswebservicesadvisorcreatebooking.asmx/getupdatesearch":
			return quickSearch(q, q.optString("pnr").trim());
		case "appswebservicesadvisorcreatebooking.asmx/getbookingsearch":
			return bookingSearch(q, false);
		case "appswebservicesadvisorbookingdetails.asmx/getbillbookingsearch":
			return bookingSearch(q, true);
		case "appswebservicesadvisorcreatebooking.asmx/getallvehicletype":
			return names("vehicles", "vehicleName", "VehicleModelName", "vehicleId", "VehicleModelId");
		case "appswebservicesadvisorcreatebooking.asmx/getallbookingtype":
			return names("tripTypes", "tripName", "BookingType", "tripId", "BookingTypeId");
		case "appswebservicesadvisorcreatebooking.asmx/getallstatus":
			return names("statuses", "description", "Discriptions", "statusCode", "StatusCode");
		case "appswebservicesadvisorcreatebooking.asmx/resendsmsemail":
			return resend(q);
		case "appswebservicesadvisorbookingdetails.asmx/getdashboardbooking":
			return dashboard(q);
		case "appswebservicesadvisorbookingdetails.asmx/getpaymentdetailssearch":
			return payments(q);
		case "appswebservicesadvisorbookingdetails.asmx/getpaymentdetailssearchlist":
			return billBookings(q);
		case "appswebservicesadvisorbookingdetails.asmx/getratecard":
			return rateCard(q);
		case "appswebservicesadvisorbookingdetails.asmx/getadvisoraccountdetails":
			return accountDetails(q);
		case "appswebservicesadvisorbookingdetails.asmx/setadvisoraccountdetails":
			return setAccountDetails(q);
		default:
			return null;
		}
	}

	// ----------------------------------------------------------------- sign-in and account

	private JSONArray logIn(JSONObject q) throws JSONException {
		String flag = q.optString("flag");
		if (flag.equals("3")) {
			return cities(false);
		}
		if (flag.equals("4")) {
			return register(q);
		}
		JSONObject advisor = find("advisors", "mobile", q.optString("username").trim());
		if (flag.equals("2")) {
			if (advisor == null) {
				return status("0", "Mobile No is not registered");
			}
			send(advisor.getString("mobile"), "Your password is " + advisor.getString("password"));
			return status("1", "Your password has been sent to your registered mobile number");
		}
		if (advisor == null || !advisor.getString("password").equals(q.optString("password"))) {
			return status("0", "Invalid Mobile No or Password");
		}
		JSONObject row = status("1", "Login Successfully").getJSONObject(0);
		row.put("UserType", advisor.getString("userType"));
		row.put("RefId", advisor.getString("refId"));
		row.put("LoginId", advisor.getString("loginId"));
		row.put("OrgId", state.getJSONObject("org").getString("orgId"));
		row.put("AdvisorName", advisor.getString("name"));
		row.put("OrgName", advisor.getString("companyName"));
		row.put("AdvisorId", advisor.getString("advisorId"));
		row.put("MobileNo", advisor.getString("mobile"));
		return new JSONArray().put(row);
	}

	private JSONArray register(JSONObject q) throws JSONException {
		String mobile = q.optString("mobile").trim();
		String email = q.optString("emailid").trim();
		for (JSONObject advisor : list("advisors")) {
			if (advisor.getString("mobile").equals(mobile) || advisor.getString("email").equalsIgnoreCase(email)) {
				return status("0", "User Already Registered");
			}
		}
		JSONObject advisor = new JSONObject();
		advisor.put("advisorId", nextId("advisors", "advisorId"));
		advisor.put("loginId", nextId("advisors", "loginId"));
		advisor.put("refId", "0");
		advisor.put("userType", "Advisor");
		advisor.put("name", q.optString("name"));
		advisor.put("mobile", mobile);
		advisor.put("password", String.valueOf(100000 + new Random().nextInt(900000)));
		advisor.put("email", email);
		advisor.put("cityId", q.optString("city"));
		advisor.put("address", q.optString("address"));
		advisor.put("companyName", q.optString("agencyname"));
		for (String key : new String[] { "location", "bankName", "holderName", "accountNo", "ifsc", "branchName", "panNo", "tinNo" }) {
			advisor.put(key, "");
		}
		state.getJSONArray("advisors").put(advisor);
		send(mobile, "Your password is " + advisor.getString("password"));
		return status("1", "Registered successfully");
	}

	private JSONArray changePassword(JSONObject q) throws JSONException {
		JSONObject advisor = advisor(q);
		if (advisor == null || !advisor.getString("password").equals(q.optString("password"))) {
			return status("0", "Old Password is not correct");
		}
		advisor.put("password", q.optString("newpassword"));
		return status("1", "Password changed successfully");
	}

	private JSONArray accountDetails(JSONObject q) throws JSONException {
		JSONObject advisor = advisor(q);
		if (advisor == null) {
			return status("0", "No Record Found");
		}
		JSONObject row = status("1", "").getJSONObject(0);
		row.put("Name", advisor.getString("name"));
		row.put("Email", advisor.getString("email"));
		row.put("Mobile", advisor.getString("mobile"));
		row.put("CityName", name("cities", "cityId", advisor.getString("cityId"), "cityName"));
		row.put("Address", advisor.getString("address"));
		row.put("CompanyName", advisor.getString("companyName"));
		row.put("Location", advisor.getString("location"));
		row.put("BankName", advisor.getString("bankName"));
		row.put("HolderName", advisor.getString("holderName"));
		row.put("AccountNo", advisor.getString("accountNo"));
		row.put("IFSC", advisor.getString("ifsc"));
		row.put("BranchName", advisor.getString("branchName"));
		row.put("PanNo", advisor.getString("panNo"));
		row.put("TinNo", advisor.getString("tinNo"));
		return new JSONArray().put(row);
	}

	private JSONArray setAccountDetails(JSONObject q) throws JSONException {
		JSONObject advisor = advisor(q);
		if (advisor == null) {
			return status("0", "No Record Found");
		}
		String[][] keys = { { "companyname", "companyName" }, { "name", "name" }, { "address", "address" },
				{ "location", "location" }, { "email", "email" }, { "bankname", "bankName" },
				{ "holdername", "holderName" }, { "accountno", "accountNo" }, { "ifsccode", "ifsc" },
				{ "branchname", "branchName" }, { "panno", "panNo" }, { "tinno", "tinNo" } };
		for (String[] key : keys) {
			advisor.put(key[1], q.optString(key[0]));
		}
		return status("1", "Account details updated successfully");
	}

	// ----------------------------------------------------------------- the booking form's lists

	private JSONArray cities(boolean destinationsOnly) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject city : list("cities")) {
			if (!destinationsOnly || city.getBoolean("destination")) {
				rows.put(row("CityName", city.getString("cityName"), "CityId", city.getString("cityId")));
			}
		}
		return orNone(rows);
	}

	private JSONArray tripTypes(String cityId) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject trip : list("tripTypes")) {
			if (hasFare(cityId, trip.getString("tripId"), null)) {
				rows.put(row("TripName", trip.getString("tripName"), "TripId", trip.getString("tripId")));
			}
		}
		return orNone(rows);
	}

	private JSONArray localities(String cityId) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject locality : list("localities")) {
			if (locality.getString("cityId").equals(cityId)) {
				rows.put(row("Localities", locality.getString("name"), "LocalitiesId", locality.getString("localityId")));
			}
		}
		return orNone(rows);
	}

	private JSONArray vehicleModels(String cityId, String tripId) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject vehicle : list("vehicles")) {
			if (hasFare(cityId, tripId, vehicle.getString("vehicleId"))) {
				rows.put(row("VehicleName", vehicle.getString("vehicleName"), "VehicleModelId", vehicle.getString("vehicleId")));
			}
		}
		return orNone(rows);
	}

	private JSONArray showDestination(String tripId) throws JSONException {
		JSONObject trip = find("tripTypes", "tripId", tripId);
		if (trip == null) {
			return status("0", "No Record Found");
		}
		return new JSONArray().put(row("ShowDestination", trip.getString("showDestination"), "Minute", trip.getString("minute")));
	}

	private JSONArray fare(JSONObject q) throws JSONException {
		JSONObject fare = new JSONObject().put("cityId", q.optString("cityId")).put("tripId", q.optString("tripId"))
				.put("vehicleModelId", q.optString("vehicleModelId")).put("totaldays", q.optString("totaldays"));
		int amount = price(fare);
		if (amount == 0) {
			return new JSONArray().put(new JSONObject().put("Status", "0").put("Amount", ""));
		}
		return new JSONArray().put(row("Amount", String.valueOf(amount), "Message", ""));
	}

	private JSONArray names(String table, String nameKey, String nameAs, String idKey, String idAs) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject item : list(table)) {
			rows.put(row(nameAs, item.getString(nameKey), idAs, item.getString(idKey)));
		}
		return orNone(rows);
	}

	// ----------------------------------------------------------------- bookings

	private JSONArray saveBooking(JSONObject q) throws JSONException {
		JSONObject advisor = advisor(q);
		String bookingId = q.optString("bookingid", "0");
		if (advisor == null) {
			return status("0", "Your Booking is not Created!");
		}
		JSONObject booking = null;
		if (!bookingId.equals("0")) {
			booking = find("bookings", "id", bookingId);
			if (booking == null || !booking.getString("advisorId").equals(advisor.getString("advisorId"))) {
				return status("0", "No Record Found");
			}
			if (q.optString("checkforcanle").equals("1")) {
				booking.put("status", "-1");
				return saved(booking, "Booking " + booking.getString("pnr") + " is cancelled");
			}
		}
		if (price(q) == 0) {
			return status("0", "No fare for this city, trip type and vehicle");
		}
		if (!q.optString("duplicate").equals("1")) {
			for (JSONObject other : list("bookings")) {
				if (other.getString("advisorId").equals(advisor.getString("advisorId")) && !other.getString("status").equals("-1")
						&& !other.getString("id").equals(bookingId) && other.getString("mobileNo").equals(q.optString("mobileNo"))
						&& other.getString("pickUpDate").equals(q.optString("pickUpDate"))
						&& other.getString("pickUpTime").equals(q.optString("pickUpTime"))) {
					return status("2", "A booking for this guest at this pickup date and time already exists");
				}
			}
		}
		String message = "Booking updated";
		if (booking == null) {
			booking = new JSONObject();
			booking.put("id", nextId("bookings", "id"));
			booking.put("pnr", "CB" + booking.getString("id"));
			booking.put("advisorId", advisor.getString("advisorId"));
			booking.put("status", "0");
			booking.put("createdDate", day(0));
			state.getJSONArray("bookings").put(booking);
			message = "Booking created";
		}
		for (String key : BOOKING_KEYS) {
			booking.put(key, q.optString(key));
		}
		booking.put("amount", String.valueOf(price(booking)));
		return saved(booking, message + ". Your PNR is " + booking.getString("pnr"));
	}

	private JSONArray saved(JSONObject booking, String message) throws JSONException {
		JSONArray rows = status("1", message);
		rows.getJSONObject(0).put("Pnr", booking.getString("pnr"));
		return rows;
	}

	private JSONArray quickSearch(JSONObject q, String value) throws JSONException {
		JSONObject found = null;
		for (JSONObject b : advisorBookings(q)) {
			if (!value.isEmpty() && (b.getString("pnr").equalsIgnoreCase(value) || b.getString("mobileNo").equals(value)
					|| b.getString("emailId").equalsIgnoreCase(value))) {
				found = b;
			}
		}
		if (found == null) {
			return status("0", "No Record Found");
		}
		JSONObject row = status("1", "").getJSONObject(0);
		row.put("BookingId", found.getString("id"));
		row.put("FromCityId", found.getString("cityId"));
		row.put("BookingType", found.getString("tripId"));
		row.put("VehicleModelId", found.getString("vehicleModelId"));
		row.put("DestinationCityId", found.optString("destinationcityid", "0"));
		row.put("TotalDays", found.getString("totaldays"));
		row.put("NoOfPassenger", found.getString("noofpassenger"));
		row.put("ShowDestination", name("tripTypes", "tripId", found.getString("tripId"), "showDestination"));
		row.put("Name", found.getString("fullName"));
		row.put("Mobile", found.getString("mobileNo"));
		row.put("EmailID", found.getString("emailId"));
		row.put("PickupLocation", found.getString("pickUpAreaId"));
		row.put("PickupAdd", found.getString("pickUpAddress"));
		row.put("PickupLandmark", found.getString("pickUpAddressLandMark"));
		row.put("PickUpDateE", found.getString("pickUpDate"));
		row.put("PickUpTime", found.getString("pickUpTime"));
		row.put("DropLocation", found.getString("dropAreaId"));
		row.put("DropAdd", found.getString("dropAddress"));
		row.put("DropLandmark", found.getString("dropAddressLandMark"));
		row.put("DropDateE", found.getString("dropDate"));
		row.put("DropTime", found.getString("dropTime"));
		row.put("PaymentType", found.getString("paymentmode"));
		row.put("AdvanceType", found.getString("advancemode"));
		return new JSONArray().put(row);
	}

	/** GetBookingSearch, or with billed true GetBillBookingSearch: completed bookings with commission. */
	private JSONArray bookingSearch(JSONObject q, boolean billed) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject b : advisorBookings(q)) {
			if ((!billed || b.getString("status").equals("10")) && matches(b, q, b.getString("createdDate"))) {
				JSONObject row = bookingRow(b);
				if (billed) {
					JSONObject bill = billOf(b);
					row.put("AdvisorPercentage", commission(b));
					row.put("ReleaseStatus", bill != null && find("payments", "billNo", bill.getString("billNo")) != null ? "Released" : "Pending");
				}
				rows.put(row);
			}
		}
		return orNone(rows);
	}

	private JSONArray dashboard(JSONObject q) throws JSONException {
		JSONArray rows = new JSONArray();
		for (JSONObject b : advisorBookings(q)) {
			if (b.getString("createdDate").equals(day(0))) {
				rows.put(bookingRow(b));
			}
		}
		return orNone(rows);
	}

	private JSONArray resend(JSONObject q) throws JSONException {
		JSONObject booking = null;
		for (JSONObject b : advisorBookings(q)) {
			if (b.getString("id").equals(q.optString("bookingid"))) {
				booking = b;
			}
		}
		if (booking == null) {
			return status("0", "No Record Found");
		}
		String text = "Booking " + booking.getString("pnr") + ": " + name("cities", "cityId", booking.getString("cityId"), "cityName")
				+ ", pickup " + booking.getString("pickUpDate") + " " + booking.getString("pickUpTime");
		List<String> sent = new ArrayList<String>();
		if (q.optString("sms").equals("1")) {
			send(booking.getString("mobileNo"), text);
			sent.add("SMS to " + booking.getString("mobileNo"));
		}
		if (q.optString("email").equals("1") && !booking.getString("emailId").isEmpty()) {
			send(booking.getString("emailId"), text);
			sent.add("e-mail to " + booking.getString("emailId"));
		}
		if (sent.isEmpty()) {
			return status("0", "Nothing to resend");
		}
		return status("1", "Booking " + booking.getString("pnr") + " resent by " + String.join(" and ", sent));
	}

	// ----------------------------------------------------------------- bills, payments and rates

	private JSONArray payments(JSONObject q) throws JSONException {
		JSONArray rows = new JSONArray();
		JSONObject advisor = advisor(q);
		for (JSONObject payment : list("payments")) {
			JSONObject bill = find("bills", "billNo", payment.getString("billNo"));
			if (advisor == null || !bill.getString("advisorId").equals(advisor.getString("advisorId"))) {
				continue;
			}
			List<JSONObject> bookings = billBookingList(bill);
			boolean any = false;
			for (JSONObject b : bookings) {
				any |= matches(b, q, payment.getString("paymentDate"));
			}
			if (any) {
				JSONObject first = bookings.get(0);
				JSONObject last = bookings.get(bookings.size() - 1);
				JSONObject row = status("1", "").getJSONObject(0);
				row.put("BillNo", bill.getString("billNo"));
				row.put("DateRange", first.getString("pickUpDate") + " - " + last.getString("pickUpDate"));
				row.put("PnrRange", first.getString("pnr") + " - " + last.getString("pnr"));
				row.put("Amount", billAmount(bookings));
				row.put("Mode", payment.getString("mode"));
				row.put("TransactionNo", payment.getString("transactionNo"));
				row.put("BankName", payment.getString("bankName"));
				row.put("AcoountNo", payment.getString("accountNo"));
				row.put("PaymentDate", payment.getString("paymentDate"));
				rows.put(row);
			}
		}
		return orNone(rows);
	}

	private JSONArray billBookings(JSONObject q) throws JSONException {
		JSONObject bill = find("bills", "billNo", q.optString("billid"));
		JSONObject advisor = advisor(q);
		JSONArray rows = new JSONArray();
		if (bill != null && advisor != null && bill.getString("advisorId").equals(advisor.getString("advisorId"))) {
			for (JSONObject b : billBookingList(bill)) {
				JSONObject row = status("1", "").getJSONObject(0);
				row.put("Pnr", b.getString("pnr"));
				row.put("JourneyDate", b.getString("pickUpDate"));
				row.put("InvoiceDate", bill.getString("invoiceDate"));
				row.put("CityName", name("cities", "cityId", b.getString("cityId"), "cityName"));
				row.put("Name", b.getString("fullName"));
				row.put("BookTypeName", name("tripTypes", "tripId", b.getString("tripId"), "tripName"));
				row.put("VehicleName", name("vehicles", "vehicleId", b.getString("vehicleModelId"), "vehicleName"));
				row.put("Percentage", commission(b));
				row.put("Amount", b.getString("amount"));
				rows.put(row);
			}
		}
		return orNone(rows);
	}

	private JSONArray rateCard(JSONObject q) throws JSONException {
		JSONArray rows = new JSONArray();
		JSONObject advisor = advisor(q);
		for (JSONObject rate : list("commissions")) {
			if (advisor != null && rate.getString("advisorId").equals(advisor.getString("advisorId"))
					&& rate.getString("cityId").equals(q.optString("cityid"))) {
				JSONObject row = status("1", "").getJSONObject(0);
				row.put("Vehicle", name("vehicles", "vehicleId", rate.getString("vehicleId"), "vehicleName"));
				row.put("CityName", name("cities", "cityId", rate.getString("cityId"), "cityName"));
				row.put("BookingType", name("tripTypes", "tripId", rate.getString("tripId"), "tripName"));
				row.put("Percentage", rate.getString("percentage"));
				rows.put(row);
			}
		}
		return orNone(rows);
	}

	private String commission(JSONObject b) throws JSONException {
		for (JSONObject rate : list("commissions")) {
			if (rate.getString("advisorId").equals(b.getString("advisorId")) && rate.getString("cityId").equals(b.getString("cityId"))
					&& rate.getString("tripId").equals(b.getString("tripId")) && rate.getString("vehicleId").equals(b.getString("vehicleModelId"))) {
				return rate.getString("percentage");
			}
		}
		return "0";
	}

	private JSONObject billOf(JSONObject b) throws JSONException {
		for (JSONObject bill : list("bills")) {
			for (JSONObject billed : billBookingList(bill)) {
				if (billed == b) {
					return bill;
				}
			}
		}
		return null;
	}

	private List<JSONObject> billBookingList(JSONObject bill) throws JSONException {
		List<JSONObject> bookings = new ArrayList<JSONObject>();
		JSONArray ids = bill.getJSONArray("bookingIds");
		for (int i = 0; i < ids.length(); i++) {
			bookings.add(find("bookings", "id", ids.getString(i)));
		}
		return bookings;
	}

	/** The advisor's commission on the bill's bookings, to two decimals. */
	private String billAmount(List<JSONObject> bookings) throws JSONException {
		double amount = 0;
		for (JSONObject b : bookings) {
			amount += Integer.parseInt(b.getString("amount")) * Double.parseDouble(commission(b)) / 100;
		}
		return String.format(Locale.ROOT, "%.2f", amount);
	}

	// ----------------------------------------------------------------- rules and helpers

	/**
	 * The search filters: date ranges (dd/MM/yyyy, blank = open), PNR, e-mail, name and mobile (blank
	 * = any), vehicle, trip type and city ("0" = any), status ("0" or "100" = any).
	 */
	private boolean matches(JSONObject b, JSONObject q, String createdDate) throws JSONException {
		String status = q.optString("status");
		return inRange(createdDate, q.optString("fromcrddate"), q.optString("tocrddate"))
				&& inRange(b.getString("pickUpDate"), q.optString("frompickdate"), q.optString("topickdate"))
				&& (q.optString("pnr").trim().isEmpty() || b.getString("pnr").equalsIgnoreCase(q.optString("pnr").trim()))
				&& contains(b.getString("emailId"), q.optString("email"))
				&& contains(b.getString("fullName"), q.optString("name"))
				&& contains(b.getString("mobileNo"), q.optString("mobile"))
				&& anyOr(q.optString("vehicleid"), b.getString("vehicleModelId"))
				&& anyOr(q.optString("tripid"), b.getString("tripId"))
				&& anyOr(q.optString("cityid"), b.getString("cityId"))
				&& (status.isEmpty() || status.equals("0") || status.equals("100") || status.equals(b.getString("status")));
	}

	private static boolean contains(String value, String part) {
		return value.toLowerCase(Locale.ROOT).contains(part.trim().toLowerCase(Locale.ROOT));
	}

	private static boolean anyOr(String wanted, String value) {
		return wanted.isEmpty() || wanted.equals("0") || wanted.equals(value);
	}

	private static boolean inRange(String date, String from, String to) {
		try {
			Date day = format().parse(date);
			return (from.trim().isEmpty() || !day.before(format().parse(from)))
					&& (to.trim().isEmpty() || !day.after(format().parse(to)));
		} catch (ParseException e) {
			return false;
		}
	}

	/** The fare of a booking: the per-day rate of its city, trip type and vehicle times its days (at least one); 0 when none. */
	private int price(JSONObject b) throws JSONException {
		JSONObject fare = fareOf(b.optString("cityId"), b.optString("tripId"), b.optString("vehicleModelId"));
		if (fare == null) {
			return 0;
		}
		int days;
		try {
			days = Math.max(1, Integer.parseInt(b.optString("totaldays").trim()));
		} catch (NumberFormatException e) {
			days = 1;
		}
		return fare.getInt("perDay") * days;
	}

	private JSONObject fareOf(String cityId, String tripId, String vehicleId) throws JSONException {
		for (JSONObject fare : list("fares")) {
			if (fare.getString("cityId").equals(cityId) && fare.getString("tripId").equals(tripId)
					&& (vehicleId == null || fare.getString("vehicleId").equals(vehicleId))) {
				return fare;
			}
		}
		return null;
	}

	private boolean hasFare(String cityId, String tripId, String vehicleId) throws JSONException {
		return fareOf(cityId, tripId, vehicleId) != null;
	}

	private JSONObject bookingRow(JSONObject b) throws JSONException {
		JSONObject row = status("1", "").getJSONObject(0);
		row.put("PNR", b.getString("pnr"));
		row.put("BookingId", b.getString("id"));
		row.put("City", name("cities", "cityId", b.getString("cityId"), "cityName"));
		row.put("PickDate", b.getString("pickUpDate"));
		row.put("PickUpTime", b.getString("pickUpTime"));
		row.put("Name", b.getString("fullName"));
		row.put("PickupLocation", name("localities", "localityId", b.getString("pickUpAreaId"), "name"));
		row.put("VehicleName", name("vehicles", "vehicleId", b.getString("vehicleModelId"), "vehicleName"));
		row.put("Mobile", b.getString("mobileNo"));
		row.put("EmailID", b.getString("emailId"));
		row.put("BookTypeName", name("tripTypes", "tripId", b.getString("tripId"), "tripName"));
		row.put("PickupAdd", b.getString("pickUpAddress"));
		row.put("Amount", b.getString("amount"));
		row.put("DropLocation", name("localities", "localityId", b.getString("dropAreaId"), "name"));
		row.put("PickupLandmark", b.getString("pickUpAddressLandMark"));
		row.put("DropDate", b.getString("dropDate"));
		row.put("DropTime", b.getString("dropTime"));
		row.put("DropAddress", b.getString("dropAddress"));
		row.put("DropLandmarks", b.getString("dropAddressLandMark"));
		row.put("Instruction", b.optString("instruction"));
		row.put("BookingStatus", b.getString("status"));
		return row;
	}

	private List<JSONObject> advisorBookings(JSONObject q) throws JSONException {
		List<JSONObject> bookings = new ArrayList<JSONObject>();
		JSONObject advisor = advisor(q);
		for (JSONObject b : list("bookings")) {
			if (advisor != null && b.getString("advisorId").equals(advisor.getString("advisorId"))) {
				bookings.add(b);
			}
		}
		return bookings;
	}

	private JSONObject advisor(JSONObject q) throws JSONException {
		if (!q.optString("orgid").equals(state.getJSONObject("org").getString("orgId"))) {
			return null;
		}
		return find("advisors", "advisorId", q.optString("advisorid"));
	}

	private List<JSONObject> list(String table) throws JSONException {
		List<JSONObject> items = new ArrayList<JSONObject>();
		JSONArray array = state.getJSONArray(table);
		for (int i = 0; i < array.length(); i++) {
			items.add(array.getJSONObject(i));
		}
		return items;
	}

	private JSONObject find(String table, String key, String value) {
		try {
			for (JSONObject item : list(table)) {
				if (item.getString(key).equals(value)) {
					return item;
				}
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return null;
	}

	/** The nameKey of the item whose key is id, or "" when there is none (e.g. no drop area). */
	private String name(String table, String key, String id, String nameKey) throws JSONException {
		JSONObject item = find(table, key, id);
		return item == null ? "" : item.getString(nameKey);
	}

	private String nextId(String table, String key) throws JSONException {
		int max = 0;
		for (JSONObject item : list(table)) {
			max = Math.max(max, Integer.parseInt(item.getString(key)));
		}
		return String.valueOf(max + 1);
	}

	private void send(String to, String text) throws JSONException {
		outbox.put(new JSONObject().put("to", to).put("text", text));
	}

	private static JSONObject row(String key1, String value1, String key2, String value2) throws JSONException {
		return new JSONObject().put("Status", "1").put(key1, value1).put(key2, value2);
	}

	private static JSONArray status(String status, String message) throws JSONException {
		return new JSONArray().put(new JSONObject().put("Status", status).put("Message", message));
	}

	private static JSONArray orNone(JSONArray rows) throws JSONException {
		return rows.length() > 0 ? rows : status("0", "No Record Found");
	}

	private static SimpleDateFormat format() {
		SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.ROOT);
		format.setLenient(false);
		return format;
	}

	/** Today plus the given number of days, as dd/MM/yyyy. */
	private static String day(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return format().format(calendar.getTime());
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) != -1) {
			body.write(buffer, 0, length);
		}
		return body.toString("UTF-8");
	}
}

/*
 * Static helpers shared by the screens; none of them keeps state. All alert helpers go through
 * showAlert. The email helper hands the subject and body to an AsyncTask, which reads Constant's
 * mail settings only when it sends.
 */
package com.daltavel.advisor.cabsoftware.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltavel.advisor.cabsoftware.extra.Mail;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Dialogs, checks and helpers shared by the screens.
 */
public class Util {

	public static ProgressDialog createProgressDialog(Context context) {
		ProgressDialog progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		// It cannot be cancelled, so the caller must dismiss it or it stays on screen.
		progressDialog.setCancelable(false);
		return progressDialog;
	}

	public static void alertDialogForEmtyField(Activity activity) {
		showAlert(activity, "Empty Field", "Please fill in every field.");
	}

	public static void dialogCheckInterConnection(Activity activity) {
		showAlert(activity, "No Internet Connection", "Check Internet Connection and try again.");
	}

	/**
	 * The same dialog as dialogCheckInterConnection, under the name the booking form calls.
	 */
	public static void alertDialogForCheckInterNetConnection(Activity activity) {
		dialogCheckInterConnection(activity);
	}

	public static void invalidData(Activity activity) {
		showAlert(activity, "Login Failed", "Invalid Mobile No or Password.");
	}

	private static void showAlert(Activity activity, String title, String message) {
		// A null listener means OK only dismisses the dialog; nothing runs afterward.
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}

	public static boolean isValidEmail(String email) {
		// Matches the whole string against Android's email pattern, e.g. ravi.sunrise fails for
		// lack of an @ and a domain.
		return Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	/**
	 * Shows the selected item of the spinner in black text.
	 */
	public static void spinnerItemColorChange(final Spinner spinner) {
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Child 0 is the view showing the selection; it can be null before layout, hence
				// the check.
				if (spinner.getChildAt(0) != null) {
					((TextView) spinner.getChildAt(0)).setTextColor(Color.BLACK);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	/**
	 * This device's first IPv4 address that is not a loopback one, or "" when it has none.
	 */
	public static String getLocalIpAddress() {
		try {
			// Walks the interfaces and their addresses in enumeration order and returns the first
			// match, so the result depends on that order.
			for (Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces(); interfaces.hasMoreElements();) {
				for (Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses(); addresses.hasMoreElements();) {
					InetAddress address = addresses.nextElement();
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			// Any exception while listing is only printed, and the method then returns the empty
			// string.
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Mails the admin off the UI thread, through the SMTP server that Constant names.
	 */
	public static void email(String subject, String body) {
		new SendMailAsy().execute(subject, body);
	}

	private static class SendMailAsy extends AsyncTask<String, Void, Void> {

		@Override
		protected Void doInBackground(String... mail) {
			try {
				// mail[0] is the subject and mail[1] the body, in the order email passes them; a
				// send failure is printed and dropped.
				new Mail(Constant.MAIL_HOST, Constant.MAIL_PORT, Constant.MAIL_FROM).send(
						Constant.MAIL_ADMIN, mail[0], mail[1]);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
	}
}

/*
 * Checks that the dashboard's quick-search dialog, given a guest mobile, toasts at once and mails
 * one callback request to the admin. The mail is caught by a GreenMail SMTP server started on a
 * free port, and its subject and body are checked.
 */
package com.daltavel.advisor.cabsoftware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.daltavel.advisor.cabsoftware.utils.Constant;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;

import javax.mail.internet.MimeMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The dashboard's callback request is mailed to the admin. */
public class CallbackMailTest extends AppTestCase {

	@Test
	public void callbackRequestMailsTheAdminTheGuestAndTheAdvisor() throws Exception {
		// Port 0 lets the system pick a free port; it is stored in Constant.MAIL_PORT before the
		// app sends mail, and the socket closed so GreenMail can bind it.
		ServerSocket socket = new ServerSocket(0);
		Constant.MAIL_PORT = socket.getLocalPort();
		socket.close();
		GreenMail greenMail = new GreenMail(new ServerSetup(Constant.MAIL_PORT, Constant.MAIL_HOST, ServerSetup.PROTOCOL_SMTP));
		greenMail.start();
		try {
			signIn();
			View screen = openScreen(openDashBoard(), 0).getView();
			click(screen, R.id.btn_quiksearch);
			Dialog dialog = ShadowDialog.getLatestDialog();
			((TextView) dialog.findViewById(R.id.edt_search)).setText("9811111111");
			dialog.findViewById(R.id.btn_submitdeatisl).performClick();
			// The toast is checked before settle(), so it appears on the click and does not wait
			// for the mail.
			assertEquals("Thank you for submit request", ShadowToast.getTextOfLatestToast());
			settle();

			// Waits up to 5000 ms for one message before the mail is read.
			assertTrue(greenMail.waitForIncomingEmail(5000, 1));
			MimeMessage mail = greenMail.getReceivedMessages()[0];
			assertEquals(Constant.MAIL_ADMIN, mail.getAllRecipients()[0].toString());
			assertTrue(mail.getSubject().startsWith("Urgent callback request on 9811111111 "));
			String body = GreenMailUtil.getBody(mail);
			assertTrue(body, body.contains("Guest Mobile 9811111111"));
			assertTrue(body, body.contains("Agency Name : Sunrise Travels"));
			assertTrue(body, body.contains("Ravi Kumar"));
			assertTrue(body, body.contains("Mobile           : 9876543210"));
		} finally {
			// Stopped in finally so the port is freed even when an assert fails.
			greenMail.stop();
		}
	}
}

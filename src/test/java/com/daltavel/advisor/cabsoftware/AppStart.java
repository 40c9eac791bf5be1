package com.daltavel.advisor.cabsoftware;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.daltavel.advisor.cabsoftware.utils.Constant;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example (mvn -B test -Dtest=AppStart; surefire's default includes skip it): with the
 * backend stand-in and a GreenMail SMTP server up on this machine, Robolectric as the host launches
 * the manifest's launcher activity, lets the splash delay pass and prints the screen that opened.
 */
public class AppStart extends AppTestCase {

	@Test
	public void start() throws Exception {
		// Gives Util.email a server at the host and port that Constant names.
		GreenMail mail = new GreenMail(new ServerSetup(Constant.MAIL_PORT, Constant.MAIL_HOST, ServerSetup.PROTOCOL_SMTP));
		mail.start();
		try {
			Context context = RuntimeEnvironment.getApplication();
			Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			System.out.println("Backend stand-in: " + Constant.REQUESTEDURL + ", SMTP: " + Constant.MAIL_HOST + ":" + Constant.MAIL_PORT);
			System.out.println("Launching " + launcher.getComponent().getClassName());
			Activity splash = launch(launcher);
			// Two seconds of looper time must cover the splash delay, or no next activity has been
			// started yet.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			Activity opened = launch(shadowOf(splash).getNextStartedActivity());
			settle();
			System.out.println("Opened " + opened.getClass().getSimpleName());
		} finally {
			// Stopped in finally, so the port is freed even when a launch fails.
			mail.stop();
		}
	}

	private static Activity launch(Intent intent) throws Exception {
		// The intent's class name is loaded by reflection and must name an Activity.
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() takes the activity through create, start and resume, as a real launch would.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}

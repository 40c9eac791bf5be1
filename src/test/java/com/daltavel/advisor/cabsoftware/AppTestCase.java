package com.daltavel.advisor.cabsoftware;

import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.daltavel.advisor.cabsoftware.dbHandalar.SQLiteDB;
import com.daltavel.advisor.cabsoftware.pojo.UserLoginDetailsModel;
import com.daltavel.advisor.cabsoftware.utils.Constant;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

import backend.AdvisorBackend;

/**
 * Starts the backend stand-in on a free port for each test and points the app at it; AsyncTasks
 * run on a background thread when settle() lets them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected AdvisorBackend backend;
	protected PausedExecutorService executor;
	protected ActivityController<DashBoard> dashBoardController;

	@Before
	public void startBackend() throws Exception {
		// Port 0 takes any free port, so tests never clash over one; url() reports the address it
		// got.
		backend = AdvisorBackend.start(0);
		// Set before any screen is built, since the app builds every service URL from this value.
		Constant.REQUESTEDURL = backend.url();
		executor = new PausedExecutorService();
		// AsyncTasks queue on the paused executor and run only when settle() calls runNext.
		ShadowPausedAsyncTask.overrideExecutor(executor);
	}

	@After
	public void stopBackend() {
		backend.stop();
		executor.shutdown();
	}

	/**
	 * Runs the pending calls to the stand-in one at a time, each followed by what it posts back to the
	 * main looper, until nothing is left.
	 */
	protected void settle() {
		// At most 200 rounds, so work that keeps requeuing cannot hang a test; settle then just
		// returns.
		for (int i = 0; i < 200; i++) {
			// Advances 50 ms of looper time, so delayed messages become due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			// Stops only when no task ran and the main looper has nothing left to do.
			if (!executor.runNext() && shadowOf(Looper.getMainLooper()).isIdle()) {
				return;
			}
		}
	}

	/** Stores the seeded advisor's login row, as MainActivity does after a good sign-in. */
	protected void signIn() {
		SQLiteDB db = new SQLiteDB(RuntimeEnvironment.getApplication());
		// The mobile number 9876543210 is the one that logIn and the account checks use.
		db.insertData(new UserLoginDetailsModel("1", "7", "Ravi Kumar", "Sunrise Travels", "21", "Advisor", "1",
				"Login Successfully", "3", "9876543210"));
		db.close();
	}

	/** Signs in through MainActivity's form, as an advisor does. */
	protected MainActivity logIn(String mobile, String password) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View screen = main.getWindow().getDecorView();
		type(screen, R.id.tv_user_mobileno, mobile);
		type(screen, R.id.tv_user_password, password);
		click(screen, R.id.btn_login);
		settle();
		return main;
	}

	/** Opens DashBoard as sign-in does, and lets its first screen load. */
	protected DashBoard openDashBoard() {
		dashBoardController = Robolectric.buildActivity(DashBoard.class).setup();
		settle();
		return dashBoardController.get();
	}

	protected static void click(View root, int id) {
		root.findViewById(id).performClick();
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void type(View root, int id, String text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	protected void select(View root, int id, int position) {
		((Spinner) root.findViewById(id)).setSelection(position);
		settle();
	}

	protected static Object selected(View root, int id) {
		return ((Spinner) root.findViewById(id)).getSelectedItem();
	}

	/** The date this many days from today, as the app writes it. */
	protected static String day(int offset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		// Offset 0 gives today, negative offsets give past days, written as dd/MM/yyyy.
		return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
	}

	/** Picks the screen at this position of DashBoard's menu and lets it load. */
	protected Fragment openScreen(DashBoard dashBoard, int position) {
		// Clicks by item id, which DashBoard sets to the menu index.
		shadowOf(dashBoard).clickMenuItem(position);
		settle();
		// The fragment now shown in content_frame, or null when there is none.
		return dashBoard.getFragmentManager().findFragmentById(R.id.content_frame);
	}
}

/*
 * Tests the login screen and the first sync against a StandInServer that a new run of serve loads
 * from DATA before each test. server.calls records the requests in order, and server.data is the
 * JSON the server answers from, which some tests edit before logging in to change the replies.
 * Results are read back through the app's SQLite database (query), shared preferences, toasts,
 * dialogs and the next started activity. message waits for the first dialog that is not the
 * login's progress dialog, and restart tests run a second SplashActivity after a good login.
 */
package com.seldabex.go;

import static com.seldabex.go.TestSupport.fill;
import static com.seldabex.go.TestSupport.login;
import static com.seldabex.go.TestSupport.next;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;

import standin.StandInServer;

/** Start and login: the login form, the first down sync, the unit choice and the restart with a stored user. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	static final String DATA = "src/test/resources/login/data.json";
	/**
	 * A fresh server is assigned per test by serve, so data edits and recorded calls never carry
	 * over between tests.
	 */
	private StandInServer server;

	@Before
	public void serve() throws Exception {
		server = TestSupport.serve(DATA);
	}

	/** The rows of a query on the app's database: columns joined by "|", rows by ";". */
	static String query(String sql) {
		// Reads through the application's own helper, so it sees exactly what the sync wrote;
		// getString turns every column into text, so a REAL value such as 1.5 comes back as "1.5".
		Cursor c = ((MyApplication) RuntimeEnvironment.getApplication()).getDBHelperObject().getReadableDatabase().rawQuery(sql, null);
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				// The first column of the first row gets no prefix, the first column of each later
				// row gets ";" and every other column gets "|": rows (a,b) and (c,d) give
				// "a|b;c|d", and no rows give "".
				rows.append(i == 0 ? (rows.length() == 0 ? "" : ";") : "|").append(c.getString(i));
			}
		}
		c.close();
		return rows.toString();
	}

	/**
	 * ProgressDialog extends AlertDialog, so without the instanceof check this would return the
	 * login's spinner instead of the server's message.
	 */
	private static AlertDialog message() {
		TestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void goodLoginStoresTheUsersDataThenTheUnitsOpenTheHomeScreen() throws Exception {
		// Mounted storage is set before login, because the last check reads the graphic file that
		// this login writes.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LoginActivity login = login("anna", "pear7");
		Intent next = next(login);
		assertEquals(UnitSelectionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Login", next.getStringExtra("Unit"));
		// assertEquals on the whole list fixes both the set and the order of requests, so an
		// extra, missing or reordered call fails the test.
		assertEquals(Arrays.asList("Authenticate", "/CustomMobileGraphics/logo.png", "GetUserData", "SyncFavoriteFoods",
				"SyncFavoriteMeals", "SyncExerciseLogNew", "GetFavoriteMealItems"), server.calls);

		// The token goes to the "pref" file and the server address to "prefname", each under its
		// own key.
		assertEquals("tok-201", login.getSharedPreferences("pref", 0).getString("Token", ""));
		assertEquals("http://host.example", login.getSharedPreferences("prefname", 0).getString("name", ""));
		assertEquals("2026-01-05|1.5", query("SELECT GoalStartDate, goalrate FROM user"));
		// ORDER BY FoodKey keeps the joined string stable, so both foods from the data are checked
		// in a fixed order.
		assertEquals("9001|9001|www;9002|-100|www", query("SELECT FoodKey, FoodID, FoodURL FROM Food ORDER BY FoodKey"));
		assertEquals("501|2026-03-01 00:00:00", query("SELECT MealID, MealDate FROM Food_Log"));
		assertEquals("501|9001|1|1.5", query("SELECT MealID, FoodID, MealCode, NumberOfServings FROM Food_Log_Items"));
		assertEquals("9001|3", query("SELECT FoodID, MeasureID FROM Favorite_Food"));
		assertEquals("601|Breakfast", query("SELECT Favorite_MealID, Favorite_Meal_Name FROM Favorite_Meal"));
		assertEquals("601|9001|2", query("SELECT Favorite_Meal_ID, FoodID, Servings FROM Favorite_Meal_Items"));
		assertEquals("20260301-12|30", query("SELECT Exercise_Log_StrID, Exercise_Time_Minutes FROM Exercise_Log"));
		assertEquals("180", query("SELECT weight FROM weightlog"));
		// The stored file must equal, byte for byte, the Base64-decoded value that the server data
		// holds under MobileGraphics for logo.png.
		byte[] graphic = Base64.getDecoder().decode(server.data.getJSONObject("MobileGraphics").getString("logo.png"));
		assertArrayEquals(graphic, Files.readAllBytes(MySplashAsyncTask.splashFile(login, "logo.png").toPath()));

		// The unit screen is built from the intent that login started, so it receives the "Unit"
		// extra checked above.
		UnitSelectionActivity units = Robolectric.buildActivity(UnitSelectionActivity.class, next).setup().get();
		// Pounds start checked; picking kg and saving changes the weight unit, while height and
		// date keep the values checked below.
		assertTrue(((RadioButton) units.findViewById(R.id.radioLbs)).isChecked());
		units.findViewById(R.id.radioKg).performClick();
		units.findViewById(R.id.buttonSaveUnits).performClick();
		assertEquals("kg|inches|mm/dd/yyyy", String.join("|", units.getSharedPreferences("unit", 0).getString("Weight", ""),
				units.getSharedPreferences("unit", 0).getString("Height", ""), units.getSharedPreferences("unit", 0).getString("Date", "")));
		assertEquals(PlanActivity.class.getName(), shadowOf(units).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exerciseLogIsAskedForPageByPageUntilTotalCountAndNoGraphicIsNeeded() throws Exception {
		// Removing the first user's MobileGraphic is what makes the graphic request absent below.
		JSONObject anna = server.data.getJSONArray("users").getJSONObject(0);
		anna.remove("MobileGraphic");
		JSONArray logs = new JSONArray();
		// Forty-five log rows are served; the test expects exactly three SyncExerciseLogNew
		// requests and all 45 rows stored, so the app keeps asking until it has the total.
		for (int i = 1; i <= 45; i++) {
			logs.put(new JSONObject().put("ExerciseID", String.valueOf(i)).put("ExerciseDate", "2026-03-01 07:00:00").put("Duration", "20"));
		}
		anna.put("ExerciseLogs", logs);
		Intent next = next(login("anna", "pear7"));
		assertEquals(UnitSelectionActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(3, Collections.frequency(server.calls, "SyncExerciseLogNew"));
		assertFalse(server.calls.contains("/CustomMobileGraphics/logo.png"));
		assertEquals("45", query("SELECT COUNT(*) FROM Exercise_Log"));
	}

	@Test
	public void aUserDataReplyThatCannotBeReadEndsTheProgressAndSaysSo() throws Exception {
		server.data.getJSONArray("users").getJSONObject(0).remove("Profile"); // the server fails GetUserData
		LoginActivity login = login("anna", "pear7");
		// idleUntil keeps running the app until the failure toast appears; the checks after it
		// show that the progress dialog is closed and that no screen was started.
		TestSupport.idleUntil(() -> "Down sync failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Down sync failed. Please try again.", ShadowToast.getTextOfLatestToast());
		assertFalse(login.alertDialog.isShowing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyFieldsOrNoNetworkSendNothing() {
		// An empty user name must set an error on its field; fill then retries with an empty
		// password, which must set the password field's error.
		LoginActivity login = login("", "pear7");
		assertEquals("Enter UserName", ((EditText) login.findViewById(R.id.editTextUserName)).getError().toString());
		fill(login, "anna", "");
		assertEquals("Enter Password", ((EditText) login.findViewById(R.id.editTextPass)).getError().toString());
		// With no active network, valid input must give only the network toast: no dialog shown
		// and no request recorded by the server.
		shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		fill(login, "anna", "pear7");
		assertEquals(login.getString(R.string.network_msg), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(server.calls.isEmpty());
	}

	@Test
	public void wrongPasswordShowsTheServersMessageAndStays() {
		// "apple" is not anna's password, so the server's own message is shown and the screen
		// neither finishes nor starts another.
		LoginActivity login = login("anna", "apple");
		assertEquals("Invalid password.", shadowOf(message()).getMessage().toString());
		assertFalse(login.isFinishing());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void terminatedServiceIsToldAndClosesTheScreen() {
		// bob's entry in the data gets the terminated reply; tapping the positive button and
		// idling the main looper lets the click's work run before the finishing check.
		LoginActivity login = login("bob", "plum3");
		AlertDialog dialog = message();
		assertEquals("Your service has been terminated. Contact your plan provider.", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(login.isFinishing());
	}

	@Test
	public void mailButtonOpensTheChooserForSupportMail() {
		// No login is needed: tapping the mail layout starts a chooser whose wrapped intent
		// carries the recipient, subject and body checked below.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.emailLayout).performClick();
		Intent chooser = shadowOf(login).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "support@seldabex.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("SeldaBex Go App Help and Support", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("\n\n\n\n\n Sent from my Android.", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void restartAfterALoginShowsTheDownloadedGraphicAndOpensHomeOrLogin() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		next(login("anna", "pear7"));
		// The server's token is changed after the first login, so the check at 224 shows that the
		// restart logged in again and stored the new token.
		JSONObject anna = server.data.getJSONArray("users").getJSONObject(0).put("Token", "tok-new");

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// With a stored graphic the splash hides the app name text and shows the decoded image
		// instead.
		assertEquals(View.GONE, splash.findViewById(R.id.textViewAppName).getVisibility());
		assertEquals(8, ((BitmapDrawable) ((ImageView) splash.findViewById(R.id.imageViewSplash)).getDrawable()).getBitmap().getWidth());
		TestSupport.show(splash, "restart-splash");
		assertEquals(PlanActivity.class.getName(), next(splash).getComponent().getClassName());
		assertEquals("tok-new", splash.getSharedPreferences("pref", 0).getString("Token", ""));

		// Changing the password on the server makes the stored credentials fail, so the next
		// restart falls back to the login screen.
		anna.put("Password", "changed");
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals(LoginActivity.class.getName(), next(splash).getComponent().getClassName());
	}
}

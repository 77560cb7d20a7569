/*
 * Drives the Settings sync button against the local test server and checks the order of its SOAP
 * calls, what it uploads, what it downloads and which sync dates it stores. Each test logs in
 * first, so a token and the prior LastSyncDatelongUpsync value are known. sync() clicks the button
 * and waits until Constant.isSyncRunning turns false. The moves upload can finish after that, so
 * those checks poll the server's data while holding its lock.
 */
package com.seldabex.go;

import static com.seldabex.go.LoginTest.query;
import static com.seldabex.go.PlanTest.home;
import static com.seldabex.go.PlanTest.logOnChosenDate;
import static com.seldabex.go.PlanTest.openPlan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.seldabex.go.log.bean.LogListBean;
import com.seldabex.go.util.DataBaseHelper_myMoves;
import com.seldabex.go.util.Databasehelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import standin.StandInServer;

/** The Settings screen's sync: uploads, then downloads, one call after another. */
@RunWith(RobolectricTestRunner.class)
public class SettingSyncTest {
	/**
	 * Records each request in calls and holds the mutable JSON data that both the replies and the
	 * checks read.
	 */
	private StandInServer server;
	private SharedPreferences pref;
	private Databasehelper db;
	/**
	 * The upload sync date before the test's sync; the failure tests expect it unchanged.
	 */
	private long lastSync;
	private final String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

	@Before
	public void loggedIn() throws Exception {
		server = TestSupport.serve(LoginTest.DATA);
		// next() waits until login starts the next screen, so the token and the first download are
		// in place before any test body runs.
		TestSupport.next(TestSupport.login("anna", "pear7"));
		pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
		lastSync = pref.getLong("LastSyncDatelongUpsync", 0);
		db = ((MyApplication) RuntimeEnvironment.getApplication()).getDBHelperObject();
	}

	private SettingActivity sync() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.buttonSync).performClick();
		// The progress bar must show at once and hide only after the flag clears, so the sync is
		// seen running in the background.
		assertEquals(View.VISIBLE, settings.findViewById(R.id.progressBarSync).getVisibility());
		TestSupport.idleUntil(() -> !Constant.isSyncRunning);
		assertEquals(View.GONE, settings.findViewById(R.id.progressBarSync).getVisibility());
		return settings;
	}

	private List<String> soapCalls() {
		List<String> soap = new ArrayList<String>();
		// Iterates a copy of the list, so calls the server records meanwhile cannot disturb the
		// loop.
		for (String call : new ArrayList<String>(server.calls)) {
			// Entries that start with / are left out, so only the named SOAP methods remain for
			// the order checks.
			if (!call.startsWith("/")) {
				soap.add(call);
			}
		}
		return soap;
	}

	@Test
	public void aMealLoggedHereGetsItsServerIdAndTheServersChangesArrive() throws Exception {
		// Logs the first plan's meal through the cart dialog's first item on the date chosen by
		// the PlanTest helpers, so a meal exists that the server has not seen.
		PlanListActivity plan = openPlan(home(), 0).get();
		plan.findViewById(R.id.buttonCart).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		logOnChosenDate();
		// A favourite meal with local id -1 and one item of food 9002 with measure 3 and 3
		// servings waits for a server id.
		db.insertIntoFavMeal(-1, "Snack box", now);
		LogListBean item = new LogListBean();
		item.setFoodKey("9002");
		item.setMeasureID("3");
		item.setNumberOfServings(3);
		db.insertFavoriteMealItem(item, -1, now);
		DataBaseHelper_myMoves moves = new DataBaseHelper_myMoves(RuntimeEnvironment.getApplication());
		// The three moves rows are linked by unique ids: the date's parent is M-plan and the
		// move's parent is M-date, all marked New.
		moves.insert_ServerUserPlanList(0, 0, "Custom Plan", "", now, "M-plan", "New", "", "");
		moves.insert_ServerUserPlanDateList(0, 0, "2026-03-04T00:00:00", now, "M-date", "New", "", "M-plan", "");
		moves.insert_ServerUserPlanMoveList(5, 0, 31, "Squat", "", "", now, "M-move", "New", "", "M-date", "", "false");
		// The server's next Authenticate answer carries tok-2, which the sync must store in place
		// of the login token.
		JSONObject user = server.data.getJSONArray("users").getJSONObject(0).put("Token", "tok-2");
		// A server-side exercise entry on 2026-03-02 for exercise 14 that only the download can
		// bring in.
		user.getJSONArray("ExerciseLogs").put(new JSONObject().put("ExerciseID", "14").put("ExerciseDate", "2026-03-02 18:00:00").put("Duration", "45"));
		// Clearing the calls drops the login's calls, so only this sync's calls are compared.
		server.calls.clear();

		sync();
		// All uploads run after Authenticate and before any download, each call after the previous
		// one.
		assertEquals(Arrays.asList("Authenticate", "SaveMeal", "SaveMealItems", "SaveExerciseLogs", "SaveWeightLogs",
				"SaveFavoriteFood", "SaveFavoriteMeal", "SaveFavoriteMealItem", "SaveFoodNew", "GetUserData", "SyncFavoriteFoods",
				"SyncFavoriteMeals", "SyncExerciseLogNew", "GetFavoriteMealItems", "GetFavoriteMealItems", "SyncFoodsNew",
				"SyncFoodsNew"), soapCalls());
		assertEquals("tok-2", pref.getString("Token", ""));
		assertTrue(pref.getLong("LastSyncDatelongUpsync", 0) > lastSync);

		// The newly logged meal gets server id 502, while 501 is the meal the test data already
		// had.
		assertEquals("502|2024-03-05", query("SELECT MealID, date(MealDate) FROM Food_Log WHERE MealID <> 501"));
		assertEquals("502|9001|2|3", query("SELECT MealID, FoodID, MealCode, MeasureID FROM Food_Log_Items WHERE MealID <> 501"));
		JSONObject meal = user.getJSONArray("Meals").getJSONObject(1);
		// The server's second meal is the uploaded one: id 502, its date and food 9001 with 2.5
		// servings.
		assertEquals("502 2024-03-05 9001 2.5", meal.getString("MealID") + " " + meal.getString("MealDate").substring(0, 10) + " "
				+ meal.getJSONArray("Foods").getJSONObject(0).getString("FoodID") + " "
				+ meal.getJSONArray("Foods").getJSONObject(0).getString("NumberOfServings"));
		JSONObject fav = user.getJSONArray("FavoriteMeals").getJSONObject(1);
		// The favourite meal stored with -1 came back as 602 with its item for food 9002.
		assertEquals("602 Snack box 9002", fav.get("MealFavoriteID") + " " + fav.get("MealFavoriteName") + " "
				+ fav.getJSONArray("Items").getJSONObject(0).get("FoodID"));
		assertEquals("601|9001;602|9002", query("SELECT Favorite_Meal_ID, FoodID FROM Favorite_Meal_Items ORDER BY 1"));
		// The moves upload is still running when sync() returns, so this polls the server's data
		// under its lock until Squat appears.
		TestSupport.idleUntil(() -> {
			synchronized (server) {
				return String.valueOf(user.opt("myMoves")).contains("Squat");
			}
		});
		assertEquals("M-date Squat", user.getJSONObject("myMoves").getJSONArray("moves").getJSONObject(0).get("ParentUniqueID") + " "
				+ user.getJSONObject("myMoves").getJSONArray("moves").getJSONObject(0).get("MoveName"));

		// Each id is the date followed by the exercise: 20260301-12 comes from the data file and
		// 20260302-14 from the entry added above.
		assertEquals("20260301-12;20260302-14", query("SELECT Exercise_Log_StrID FROM Exercise_Log ORDER BY Exercise_Log_StrID"));
		sync(); // uploads both entries again: the server keeps one a day and exercise
		// Both local entries match ones already on the server, so the count stays 2.
		assertEquals(2, user.getJSONArray("ExerciseLogs").length());
		// Waits until meal 501's items have arrived before checking the downloaded foods.
		TestSupport.idleUntil(() -> query("SELECT MealID FROM Food_Log_Items WHERE MealID = 501").length() > 0);
		assertEquals("9001|Oat porridge;9002|My granola", query("SELECT FoodKey, Name FROM Food ORDER BY FoodKey"));
		assertEquals("2026-01-05", query("SELECT GoalStartDate FROM user"));
		// www is the FoodURL that food 9002 has in the server data.
		assertEquals("www", query("SELECT FoodURL FROM Food WHERE FoodKey = 9002"));
	}

	@Test
	public void anErrorMidwayEndsTheSyncAndMarksNothingUploaded() throws Exception {
		// With the meal gone, the upload of the new meal's items fails.
		server.data.getJSONArray("users").getJSONObject(0).remove("Meals"); // the server no longer knows the day's meal 501
		Calendar day = Calendar.getInstance();
		// Calendar months start at 0, so 2 is March and the day is 2026-03-01 at noon.
		day.set(2026, 2, 1, 12, 0);
		AddToLogActivity picker = AddFoodTest.picker(new Intent().putExtra("MyDateMilies", day.getTimeInMillis()));
		AddFoodTest.pick(picker, AddFoodTest.page(picker, 0), "Oat porridge").get().findViewById(R.id.buttonSave).performClick();
		server.calls.clear();

		SettingActivity settings = sync();
		// The sync stops right after the failing SaveMealItems and sends no download calls.
		assertEquals(Arrays.asList("Authenticate", "SaveMeal", "SaveMealItems"), soapCalls());
		assertEquals(settings.getString(R.string.sync_error), ShadowToast.getTextOfLatestToast());
		// The failed sync leaves the upload date unchanged, so a later sync uploads the same rows
		// again.
		assertEquals(lastSync, pref.getLong("LastSyncDatelongUpsync", 0));
	}

	@Test
	public void anErrorInTheFoodPagesEndsTheSyncWithNoSyncDates() throws Exception {
		server.data.getJSONArray("foods").getJSONObject(0).remove("MeasureDescription"); // a company food the app cannot read

		SettingActivity settings = sync();
		// The failure comes while reading the food pages, so SyncFoodsNew is the last call sent.
		assertEquals("SyncFoodsNew", soapCalls().get(soapCalls().size() - 1));
		assertEquals(settings.getString(R.string.sync_error), ShadowToast.getTextOfLatestToast());
		// The download date keeps its earlier value after the failed food pages.
		assertEquals(lastSync, pref.getLong("LastSyncDatelong", 0));
	}

	/** The rows of the server's copy of the user's moves list, each as its keys' values. */
	private String kept(JSONObject user, String list, String... keys) throws Exception {
		List<String> rows = new ArrayList<String>();
		synchronized (server) {
			JSONArray kept = user.getJSONObject("myMoves").getJSONArray(list);
			for (int i = 0; i < kept.length(); i++) {
				StringBuilder row = new StringBuilder();
				for (String key : keys) {
					// The keys' values are joined by commas and each row ends with ;.
					row.append(row.length() == 0 ? "" : ",").append(kept.getJSONObject(i).getString(key));
				}
				rows.add(row + ";");
			}
		}
		// Sorting in natural order makes the text independent of the order in which the server
		// stored the rows.
		rows.sort(null);
		return String.join("", rows);
	}

	@Test
	public void everyNewPlanDateAndSetIsUploadedUnderItsOwnParent() throws Exception {
		// The test catalogue's moves, categories and tags go into the server data, so the move
		// picker can offer Squat.
		JSONObject catalogue = new JSONObject(new String(Files.readAllBytes(Paths.get("src/test/resources/moves/moves.json")), StandardCharsets.UTF_8));
		for (String key : new String[] {"moves", "moveCategories", "moveTags"}) {
			server.data.put(key, catalogue.get(key));
		}
		// Adds Squat on days 5 and 6 and answers the follow-up dialog with its negative button
		// each time, giving two plans, two dates and two sets on the device.
		for (int d = 5; d <= 6; d++) {
			AddNewMove add = MovesMoveTest.addNewMove(MovesDayViewTest.dayView(d));
			MovesMoveTest.pick(add, "Squat");
			MovesMoveTest.answer(DialogInterface.BUTTON_NEGATIVE);
		}
		sync();
		JSONObject user = server.data.getJSONArray("users").getJSONObject(0);
		// Waits under the server lock until both moves have reached the server.
		TestSupport.idleUntil(() -> {
			synchronized (server) {
				return user.optJSONObject("myMoves") != null && user.optJSONObject("myMoves").optJSONArray("moves").length() == 2;
			}
		});
		DataBaseHelper_myMoves moves = new DataBaseHelper_myMoves(RuntimeEnvironment.getApplication());
		assertEquals(2, user.getJSONObject("myMoves").getJSONArray("plans").length());
		assertEquals(MovesDayViewTest.query(moves, "SELECT UniqueID FROM ServerUserPlanList ORDER BY 1"), kept(user, "plans", "UniqueID"));
		// Each uploaded date keeps the parent id of its local row, so every date hangs under its
		// own plan.
		assertEquals(MovesDayViewTest.query(moves, "SELECT UniqueID, ParentUniqueID FROM ServerUserPlanDateList ORDER BY 1"),
				kept(user, "dates", "UniqueID", "ParentUniqueID"));
		assertEquals(MovesDayViewTest.query(moves, "SELECT ParentUniqueID FROM ServerUserPlanMoveSetList ORDER BY 1"),
				kept(user, "sets", "ParentUniqueID"));
	}
}

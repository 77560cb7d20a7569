package com.seldabex.go;

import static com.seldabex.go.LoginTest.query;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import com.seldabex.go.util.Databasehelper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import standin.StandInServer;

/** The Settings screen's sync: uploads, then downloads, one call after another. */
@RunWith(RobolectricTestRunner.class)
public class SettingSyncTest {
	private StandInServer server;
	private SharedPreferences pref;
	private Databasehelper db;
	private final long lastSync = System.currentTimeMillis() - 3600000;
	private final String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

	@Before
	public void loggedIn() throws Exception {
		server = TestSupport.serve(LoginTest.DATA);
		pref = RuntimeEnvironment.getApplication().getSharedPreferences("pref", 0);
		pref.edit().putString("UserID", "201").putString("AuthPass", "pear7").putString("Token", "expired")
				.putLong("LastSyncDatelong", lastSync).putLong("LastSyncDatelongUpsync", lastSync).commit();
		db = ((MyApplication) RuntimeEnvironment.getApplication()).getDBHelperObject();
	}

	private SettingActivity sync() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.buttonSync).performClick();
		assertEquals(View.VISIBLE, settings.findViewById(R.id.progressBarSync).getVisibility());
		TestSupport.idleUntil(() -> !Constant.isSyncRunning);
		assertEquals(View.GONE, settings.findViewById(R.id.progressBarSync).getVisibility());
		return settings;
	}

	private List<String> soapCalls() {
		List<String> soap = new ArrayList<String>();
		for (String call : new ArrayList<String>(server.calls)) {
			if (!call.startsWith("/")) {
				soap.add(call);
			}
		}
		return soap;
	}

	@Test
	public void aMealLoggedHereGetsItsServerIdAndTheServersChangesArrive() throws Exception {
		db.insertIntoFoodLog(-1, "2026-03-02 08:00:00"); // as PlanListActivity.addToLog logs a plan meal
		db.insertIntoFoodLogItems(-1, "9001", "2", "3", 2.5, now);
		server.data.getJSONArray("users").getJSONObject(0).getJSONArray("ExerciseLogs")
				.put(new JSONObject().put("ExerciseID", "14").put("ExerciseDate", "2026-03-02 18:00:00").put("Duration", "45"));

		sync();
		assertEquals(Arrays.asList("Authenticate", "SaveMeal", "SaveMealItems", "SaveExerciseLogs", "SaveWeightLogs",
				"SaveFavoriteFood", "SaveFavoriteMeal", "SaveFavoriteMealItem", "SaveFoodNew", "GetUserData", "SyncFavoriteFoods",
				"SyncFavoriteMeals", "SyncExerciseLogNew", "GetFavoriteMealItems", "SyncFoodsNew", "SyncFoodsNew"), soapCalls());
		assertEquals("tok-201", pref.getString("Token", ""));
		assertTrue(pref.getLong("LastSyncDatelongUpsync", 0) > lastSync);

		assertEquals("502|2026-03-02 08:00:00", query("SELECT MealID, MealDate FROM Food_Log WHERE MealID <> 501"));
		assertEquals("502|9001|2|3", query("SELECT MealID, FoodID, MealCode, MeasureID FROM Food_Log_Items WHERE MealID <> 501"));
		JSONObject meal = server.data.getJSONArray("users").getJSONObject(0).getJSONArray("Meals").getJSONObject(1);
		assertEquals("502 2026-03-02 08:00:00 9001 2.5", meal.getString("MealID") + " " + meal.getString("MealDate") + " "
				+ meal.getJSONArray("Foods").getJSONObject(0).getString("FoodID") + " "
				+ meal.getJSONArray("Foods").getJSONObject(0).getString("NumberOfServings"));

		assertEquals("20260301-12;20260302-14", query("SELECT Exercise_Log_StrID FROM Exercise_Log ORDER BY Exercise_Log_StrID"));
		assertEquals("601|9001", query("SELECT Favorite_Meal_ID, FoodID FROM Favorite_Meal_Items"));
		TestSupport.idleUntil(() -> query("SELECT MealID FROM Food_Log_Items WHERE MealID = 501").length() > 0);
		assertEquals("9001|Oat porridge;9002|My granola", query("SELECT FoodKey, Name FROM Food ORDER BY FoodKey"));
	}

	@Test
	public void anErrorMidwayEndsTheSyncAndMarksNothingUploaded() {
		db.insertIntoFoodLogItems(777, "9001", "1", "3", 1.0, now); // a meal the server does not know

		SettingActivity settings = sync();
		assertEquals(Arrays.asList("Authenticate", "SaveMeal", "SaveMealItems"), soapCalls());
		assertEquals(settings.getString(R.string.sync_error), ShadowToast.getTextOfLatestToast());
		assertEquals(lastSync, pref.getLong("LastSyncDatelongUpsync", 0));
	}
}

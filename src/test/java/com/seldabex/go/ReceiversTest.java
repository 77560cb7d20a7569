/*
 * Feeds hand-written JSON replies straight into the reply callbacks of MainActivityNews,
 * MailActivity and FoodExchangeActivity, with no server involved, and checks what each callback
 * writes to the database, the shared preferences or the list adapter. The expected query text
 * joins columns with | and rows with ;.
 */
package com.seldabex.go;

import static com.seldabex.go.LoginTest.query;
import static org.junit.Assert.assertEquals;

import com.seldabex.go.util.Databasehelper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The receivers of the request classes that no job of the app calls yet: what their callbacks store. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	@Test
	public void mainActivityNewsStoresTheUserTheTokenAndServerIds() {
		Databasehelper db = ((MyApplication) RuntimeEnvironment.getApplication()).getDBHelperObject();
		// Local rows saved with id -1 are what the save-meal replies below match through their
		// GoID of -1.
		db.insertIntoFoodLog(-1, "2026-03-02 08:00:00");
		db.insertIntoFavMeal(-1, "Lunch", "2026-03-02 08:00:00");
		// setup() runs the activity through its create, start and resume steps before any callback
		// is called.
		MainActivityNews news = Robolectric.buildActivity(MainActivityNews.class).setup().get();

		news.SyncUserResponce("[{\"WeightGoal\":\"150.5\",\"Height\":\"64\",\"Goals\":\"2\",\"BirthDate\":\"1988-01-01\",\"Profession\":\"Chef\","
				+ "\"BodyType\":\"1\",\"GoalStartDate\":\"2026-02-01\",\"ProteinRequirements\":\"1\",\"Gender\":\"F\",\"Lactation\":\"false\","
				+ "\"GoalRate\":\"2\",\"BMR\":\"1400\"}]");
		// Only four of the twelve synced fields are checked; the stored values stay as the reply's
		// strings, so 150.5 comes back as 150.5.
		assertEquals("150.5|Chef|2026-02-01|1400", query("SELECT weight_goal, Profession, GoalStartDate, BMR FROM user"));
		news.getLoginResponce("[{\"Status\":true,\"Token\":\"tok-new\"}]");
		assertEquals("tok-new", news.getSharedPreferences("pref", 0).getString("Token", ""));
		// GoID -1 selects the rows inserted above, which then take the server ids: the meal
		// becomes 900 and the favourite meal 910, keeping its name Lunch.
		news.getSaveMealResponce("[{\"ID\":\"900\",\"GoID\":\"-1\"}]");
		news.getSaveFavoriteMealResponce("[{\"ID\":\"910\",\"GoID\":\"-1\"}]");
		assertEquals("900", query("SELECT MealID FROM Food_Log"));
		assertEquals("910|Lunch", query("SELECT Favorite_MealID, Favorite_Meal_Name FROM Favorite_Meal"));
	}

	@Test
	public void mailActivityStoresTheMessagesAndListsThem() {
		MailActivity mail = Robolectric.buildActivity(MailActivity.class).setup().get();
		// The second message is item 1 of the adapter, so the list keeps the reply's order.
		mail.getMessageResult("[{\"Id\":1,\"Text\":\"Welcome\",\"Sender\":1,\"Date\":\"2026-03-01\"},"
				+ "{\"Id\":2,\"Text\":\"How is the plan?\",\"Sender\":0,\"Date\":\"2026-03-02\"}]");
		assertEquals("1|Welcome;2|How is the plan?", query("SELECT Id, Text FROM Messages ORDER BY Id"));
		assertEquals(2, mail.getListAdapter().getCount());
		assertEquals("How is the plan?", mail.getListAdapter().getItem(1));
	}

	@Test
	public void foodExchangeActivityStoresTheFoods() throws Exception {
		// The first food of the test data file gets its measures as parallel comma lists, so
		// MeasureIDs 3,5 pair by position with GramWeights 40.5,80.5.
		JSONObject food = new JSONObject(new String(Files.readAllBytes(Paths.get(LoginTest.DATA)), "UTF-8"))
				.getJSONArray("foods").getJSONObject(0).put("MeasureIDs", "3,5").put("GramWeights", "40.5,80.5")
				.put("MeasureDescriptions", "cup,bowl").put("ScannedFood", false);
		FoodExchangeActivity exchange = Robolectric.buildActivity(FoodExchangeActivity.class).setup().get();
		exchange.getGetFoodResponce(new JSONArray().put(food).toString());
		assertEquals("9001|Oat porridge", query("SELECT FoodKey, Name FROM Food"));
		// Two FoodMeasure rows come from the lists: 3 with 40.5 and 5 with 80.5, both under FoodID
		// 9001.
		assertEquals("3|40.5;5|80.5", query("SELECT MeasureID, GramWeight FROM FoodMeasure WHERE FoodID = 9001 ORDER BY MeasureID"));
	}
}

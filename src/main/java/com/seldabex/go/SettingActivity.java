/*
 * Runs a full two-way sync from one Sync button as a chain of server calls. Each public
 * get*Responce callback checks its answer through then and, except for the food pages, starts the
 * next call. The upload half turns changed local rows into JSON with rows, sends them with upload
 * and writes the server ids back through storeIds. The download half uses download and hands each
 * answer to DownSyncHelper or DownSyncExtras; exercise logs and foods come in pages, and
 * favorite-meal items come one meal at a time from a queue. Constant.isSyncRunning blocks a second
 * run, and the last-sync stamps are written only in hideProgressBar.
 */
package com.seldabex.go;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.seldabex.go.apicall.SOAPcallrequestDownSync;
import com.seldabex.go.apicall.SOAPcallrequestUpsync;
import com.seldabex.go.util.Databasehelper;
import com.seldabex.go.util.MymovesSync;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Sync: a fresh Token, then the uploads of what changed on this device (each Save* sends its rows as
 * JSON text in strJSON), the My Moves rows, then the down sync; each call is started by the callback
 * of the one before.
 */
public class SettingActivity extends ContainerActivity {
	/**
	 * Lets a step lambda throw checked exceptions such as JSONException, which then catches in one
	 * place.
	 */
	interface Step {
		void run() throws Exception;
	}

	private SharedPreferences pref;
	private Databasehelper db;
	private ProgressBar progressBar;
	/**
	 * Time the run began; hideProgressBar stores it as both last-sync stamps, so rows changed
	 * while the sync runs fall inside the next run's window.
	 */
	private long syncStart;
	/**
	 * lastSync is day-only and goes to the download calls; lastUpsync keeps the time and selects
	 * the local rows to upload.
	 */
	private String lastSync, lastUpsync;
	/**
	 * One-based page counters: each is reset to 0 and incremented before its first request.
	 */
	private int pageNumber, foodPageNumber;
	/**
	 * Queue of favorite meal ids whose items are still to fetch; mealIDSaved holds the one whose
	 * answer is awaited.
	 */
	private List<String> favMealIDArray = new ArrayList<String>();
	private String mealIDSaved = "0";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.activity_setting, containerLayout);
		pref = getSharedPreferences("pref", MODE_PRIVATE);
		db = ((MyApplication) getApplication()).getDBHelperObject();
		progressBar = findViewById(R.id.progressBarSync);
		findViewById(R.id.buttonSync).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (!isNetworkAvailable()) {
					Toast.makeText(SettingActivity.this, R.string.network_msg, Toast.LENGTH_LONG).show();
				} else if (!Constant.isSyncRunning) {
					Constant.isSyncRunning = true;
					syncStart = System.currentTimeMillis();
					// A missing stamp reads as 0 and formats as the epoch.
					lastSync = new SimpleDateFormat("yyyy-MM-dd").format(new Date(pref.getLong("LastSyncDatelong", 0)));
					lastUpsync = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(pref.getLong("LastSyncDatelongUpsync", 0)));
					progressBar.setVisibility(View.VISIBLE);
					// Each run starts by getting a fresh token from the stored AuthPass, because
					// every later call sends the Token pref.
					new SOAPcallrequestUpsync(SettingActivity.this, "", "login", props("AuthKey", pref.getString("AuthPass", "")), "Authenticate");
				}
			}
		});
	}

	public void getLoginResponce(final String result) {
		then(result, () -> {
			JSONObject mJsonObject = new JSONArray(result).getJSONObject(0);
			// A refused login ends the sync with the server's own Message.
			if (!mJsonObject.getBoolean("Status")) {
				stopSync(mJsonObject.getString("Message"));
				return;
			}
			pref.edit().putString("Token", mJsonObject.getString("Token")).commit();
			// SaveMeal rows are read without the lastUpsync filter, unlike the uploads that
			// follow.
			upload("SaveMeal", rows(new JSONArray(), db.getSaveMeal()));
		});
	}

	public void getSaveMealResponce(final String result) {
		then(result, () -> {
			// The id pairs are written before the meal items are read, so the items are read after
			// their meals hold server ids.
			storeIds(result, db::updateSaveMealResponce);
			upload("SaveMealItems", rows(new JSONArray(), db.getSaveMealItems(lastUpsync)));
		});
	}

	public void getSaveMealItemsResponce(String result) {
		then(result, () -> upload("SaveExerciseLogs", rows(new JSONArray(), db.getSaveExerciseLogs(lastUpsync))));
	}

	public void getSaveExerciseLogsResponce(String result) {
		then(result, () -> upload("SaveWeightLogs", rows(new JSONArray(), db.getSaveWeightLogs(lastUpsync))));
	}

	public void getSaveWeightLogsResponce(String result) {
		then(result, () -> upload("SaveFavoriteFood", rows(new JSONArray(), db.getSaveFavoriteFood(lastUpsync))));
	}

	public void getSaveFavoriteFoodResponce(String result) {
		then(result, () -> upload("SaveFavoriteMeal", rows(new JSONArray(), db.getSaveFavoriteMeal(lastUpsync))));
	}

	public void getSaveFavoriteMealResponce(final String result) {
		then(result, () -> {
			JSONArray items = new JSONArray();
			// The items of every favorite meal the server just acknowledged go into one array sent
			// in a single call; an empty answer still uploads "[]".
			for (String mealID : storeIds(result, db::updateSaveFavMealResponce)) {
				rows(items, db.getSaveFavoriteMealItem(mealID));
			}
			upload("SaveFavoriteMealItem", items);
		});
	}

	public void getSaveFavoriteMealItemResponce(String result) {
		then(result, () -> upload("SaveFoodNew", rows(new JSONArray(), db.getSaveFood(lastUpsync))));
	}

	public void getSaveFoodResponce(final String result) {
		then(result, () -> {
			storeIds(result, db::updateSaveFoodResponce);
			MymovesSync mMymovesSync = new MymovesSync();
			mMymovesSync.startSync(this); // sets what pushToServerAndSync reads
			mMymovesSync.pushToServerAndSync(this);
			// The down sync begins here with the user data changed since lastSync.
			download("DownSync", "GetUserData", "LastSync", lastSync);
		});
	}

	public void getUserDataResponce(final String result) {
		then(result, () -> {
			new DownSyncHelper(this, new JSONObject(result));
			download("DownSyncFavFoods", "SyncFavoriteFoods");
		});
	}

	public void getFavFoodsResponce(final String result) {
		then(result, () -> {
			new DownSyncExtras(this).syncFavFoods(result);
			download("DownSyncFavMeals", "SyncFavoriteMeals");
		});
	}

	public void getFavMealsLogResponce(final String result) {
		then(result, () -> {
			new DownSyncExtras(this).syncFavMeals(result);
			pageNumber = 0;
			syncExerciseLog();
		});
	}

	private void syncExerciseLog() {
		pageNumber++;
		download("DownSyncExercise", "SyncExerciseLogNew", "LastSync", lastSync, "PageSize", LoginActivity.PAGE_ITEM_COUNT,
				"PageNumber", pageNumber);
	}

	public void getExerciseLogResponce(final String result) {
		then(result, () -> {
			JSONObject mJsonObject = new JSONArray(result).getJSONObject(0);
			new DownSyncExtras(this).syncExerciseLog(mJsonObject.getJSONArray("ExerciseLogs").toString());
			// Example with a page size of 50 and TotalCount 120: after page 1 the covered count is
			// 50, after page 2 it is 100 and after page 3 it is 150, so the third answer stops
			// paging.
			if (mJsonObject.getInt("TotalCount") > LoginActivity.PAGE_ITEM_COUNT * pageNumber) {
				syncExerciseLog();
				return;
			}
			// The favorite meal ids are read first and the item table is cleared, so the items are
			// rebuilt only from the answers fetched meal by meal.
			favMealIDArray.clear();
			Cursor c = db.getFavoritesMeals();
			for (boolean more = c.moveToFirst(); more; more = c.moveToNext()) {
				// Column 0 of getFavoritesMeals is taken as the meal id sent to
				// GetFavoriteMealItems.
				favMealIDArray.add(c.getString(0));
			}
			c.close();
			db.clearFavoritesMealItemTable();
			getFavoriteMealItem();
		});
	}

	private void getFavoriteMealItem() {
		// An empty queue, which is also the case with no favorite meals, moves on to page 1 of the
		// foods.
		if (favMealIDArray.isEmpty()) {
			foodPageNumber = 0;
			syncFoodLog();
		} else {
			// Taken from the front, so meals are asked for in table order; mealIDSaved tells the
			// answer which meal its items belong to.
			mealIDSaved = favMealIDArray.remove(0);
			download("DownSyncFavMealItems", "GetFavoriteMealItems", "MealID", mealIDSaved);
		}
	}

	public void getFavMealItemsResponce(final String result) {
		then(result, () -> {
			new DownSyncExtras(this).syncFavMealItems(result, mealIDSaved);
			getFavoriteMealItem();
		});
	}

	/** Asks for the next page of foods; SOAPcallrequestDownSync stores it and calls back here or ends the sync. */
	public void syncFoodLog() {
		foodPageNumber++;
		download("SyncFoodsNew", "SyncFoodsNew", "PageSize", LoginActivity.PAGE_ITEM_COUNT, "PageNumber", foodPageNumber);
	}

	public void getSyncFoodsResponce(String result) {
		// No next call is started here.
		then(result, () -> new DownSyncExtras(this).syncFoods(result));
	}

	/** The end of the sync. */
	public void hideProgressBar() {
		// commit writes synchronously, so both stamps are saved before the progress bar hides.
		pref.edit().putLong("LastSyncDatelong", syncStart).putLong("LastSyncDatelongUpsync", syncStart).commit();
		progressBar.setVisibility(View.GONE);
	}

	private void stopSync(String message) {
		// Clearing the flag lets the button start a new run; the stamps are left as they were, so
		// the next run covers the same window again.
		Constant.isSyncRunning = false;
		progressBar.setVisibility(View.GONE);
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/** Runs the next step for an answer; an "Error" answer, or one the step cannot read, ends the sync. */
	private void then(String result, Step step) {
		try {
			if ("Error".equals(result)) {
				throw new Exception(result);
			}
			step.run();
		} catch (Exception e) {
			e.printStackTrace();
			stopSync(getString(R.string.sync_error));
		}
	}

	/** Gives uploaded rows their server ids: each "ID" (server) of the answer with its "GoID" (local); returns the server ids. */
	static List<String> storeIds(String result, BiConsumer<String, String> update) throws JSONException {
		List<String> ids = new ArrayList<String>();
		// Example: [{"ID":"57","GoID":"-2"}] calls update("57", "-2") and returns ["57"]; an empty
		// array updates nothing and returns an empty list.
		JSONArray pairs = new JSONArray(result);
		for (int i = 0; i < pairs.length(); i++) {
			ids.add(pairs.getJSONObject(i).getString("ID"));
			update.accept(ids.get(i), pairs.getJSONObject(i).getString("GoID"));
		}
		return ids;
	}

	/** Adds the cursor's rows to rows, each an object keyed by column name, and closes it. */
	static JSONArray rows(JSONArray rows, Cursor c) throws JSONException {
		for (boolean more = c.moveToFirst(); more; more = c.moveToNext()) {
			JSONObject row = new JSONObject();
			for (int i = 0; i < c.getColumnCount(); i++) {
				// Every column is sent as text, and Android's JSONObject.put drops a key whose
				// value is null, so NULL columns are left out of the row object.
				row.put(c.getColumnName(i), c.getString(i));
			}
			rows.put(row);
		}
		c.close();
		return rows;
	}

	private void upload(String method, JSONArray rows) {
		// The method name doubles as the request identifier, and all rows travel as one JSON
		// string in strJSON.
		new SOAPcallrequestUpsync(this, "", method, props("UserID", pref.getString("UserID", ""), "AuthKey",
				pref.getString("Token", ""), "strJSON", rows.toString()), method);
	}

	private void download(String identifier, String method, Object... more) {
		List<PropertyInfo> mPropertyInfosList = props("UserID", pref.getString("UserID", ""), "AuthKey", pref.getString("Token", ""));
		mPropertyInfosList.addAll(props(more));
		// The request runs only after execute(), as SOAPcallrequestDownSync1 also shows by calling
		// it in its constructor.
		new SOAPcallrequestDownSync(this, "", identifier, mPropertyInfosList, method).execute();
	}

	/**
	 * Reads name and value pairs: props("MealID", "12") gives one property; an odd count throws
	 * ArrayIndexOutOfBoundsException, and a non-String name throws ClassCastException.
	 */
	static List<PropertyInfo> props(Object... namesAndValues) {
		List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			PropertyInfo mPropertyInfo = new PropertyInfo();
			mPropertyInfo.setName((String) namesAndValues[i]);
			// Values keep their own type, such as the int page numbers, while the declared type is
			// String for every property.
			mPropertyInfo.setValue(namesAndValues[i + 1]);
			mPropertyInfo.setType(String.class);
			mPropertyInfosList.add(mPropertyInfo);
		}
		return mPropertyInfosList;
	}
}

/*
 * Receives request replies. Each storing method wraps its parsing in a SettingActivity.Step run by
 * store, which prints and drops any exception. The others only log the reply under the tag
 * "Commit". Storing goes through DownSyncHelper, DownSyncExtras, SettingActivity.storeIds with a
 * database update method, or direct writes for the user profile and the login token.
 */
package com.seldabex.go;

import android.app.Activity;
import android.util.Log;

import com.seldabex.go.bean.SyncUserBean;
import com.seldabex.go.util.Databasehelper;

import org.json.JSONArray;
import org.json.JSONObject;

/** Stores the answers the request classes route here, as SettingActivity does, without starting further calls. */
public class MainActivityNews extends Activity {

	/**
	 * Fetched on each call; MyApplication creates the helper once and hands out the same one.
	 */
	private Databasehelper db() {
		return ((MyApplication) getApplication()).getDBHelperObject();
	}

	/**
	 * Any exception from a step, checked or not, is printed and dropped, so a bad reply stores
	 * nothing further but does not end the screen.
	 */
	private void store(SettingActivity.Step step) {
		try {
			step.run();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SyncUserResponce(final String result) {
		store(() -> {
			// Only the first element of the reply array is read.
			JSONObject mJsonObject = new JSONArray(result).getJSONObject(0);
			SyncUserBean mSyncUserBean = new SyncUserBean();
			mSyncUserBean.setWeightGoal(mJsonObject.getString("WeightGoal"));
			mSyncUserBean.setHeight(mJsonObject.getString("Height"));
			mSyncUserBean.setGoals(mJsonObject.getString("Goals"));
			mSyncUserBean.setBirthDate(mJsonObject.getString("BirthDate"));
			mSyncUserBean.setProfession(mJsonObject.getString("Profession"));
			mSyncUserBean.setBodyType(mJsonObject.getString("BodyType"));
			mSyncUserBean.setGoalStartDate(mJsonObject.getString("GoalStartDate"));
			mSyncUserBean.setProteinRequirements(mJsonObject.getString("ProteinRequirements"));
			mSyncUserBean.setGender(mJsonObject.getString("Gender"));
			mSyncUserBean.setLactation(mJsonObject.getString("Lactation"));
			mSyncUserBean.setGoalRate(mJsonObject.getString("GoalRate"));
			mSyncUserBean.setBMR(mJsonObject.getString("BMR"));
			db().insertSyncUser(mSyncUserBean);
		});
	}

	public void getUserDataResponce(final String result) {
		// The helper is created and discarded, so the storing happens in its constructor.
		store(() -> new DownSyncHelper(this, new JSONObject(result)));
	}

	public void getFavFoodsResponce(final String result) {
		store(() -> new DownSyncExtras(this).syncFavFoods(result));
	}

	public void getFavMealsLogResponce(final String result) {
		store(() -> new DownSyncExtras(this).syncFavMeals(result));
	}

	public void getExerciseLogResponce(final String result) {
		// The ExerciseLogs array of the first element is unwrapped here, because syncExerciseLog
		// expects the bare array.
		store(() -> new DownSyncExtras(this).syncExerciseLog(new JSONArray(result).getJSONObject(0).getJSONArray("ExerciseLogs").toString()));
	}

	/** The items do not name their meal and this screen asked for none, so there is nothing to file them under. */
	public void getFavMealItemsResponce(String result) {
		Log.i("Commit", "GetFavoriteMealItems: " + result);
	}

	public void getSendDeviceTokenResponce(String result) {
		Log.i("Commit", "SendDeviceToken: " + result);
	}

	public void getSaveMealItemsResponce(String result) {
		Log.i("Commit", "SaveMealItems: " + result);
	}

	public void getSaveExerciseLogsResponce(String result) {
		Log.i("Commit", "SaveExerciseLogs: " + result);
	}

	public void getSaveWeightLogsResponce(String result) {
		Log.i("Commit", "SaveWeightLogs: " + result);
	}

	public void getSaveFavoriteFoodResponce(String result) {
		Log.i("Commit", "SaveFavoriteFood: " + result);
	}

	public void getSaveFavoriteMealResponce(final String result) {
		// storeIds applies the given update method to the ids parsed from the reply.
		store(() -> SettingActivity.storeIds(result, db()::updateSaveFavMealResponce));
	}

	public void getSaveFoodResponce(final String result) {
		store(() -> SettingActivity.storeIds(result, db()::updateSaveFoodResponce));
	}

	public void getSaveFavoriteMealItemResponce(String result) {
		Log.i("Commit", "SaveFavoriteMealItem: " + result);
	}

	public void getSaveMealResponce(final String result) {
		store(() -> SettingActivity.storeIds(result, db()::updateSaveMealResponce));
	}

	public void getLoginResponce(final String result) {
		store(() -> {
			JSONObject mJsonObject = new JSONArray(result).getJSONObject(0);
			// The token is saved only when Status is true; otherwise the stored token stays as it
			// was.
			if (mJsonObject.getBoolean("Status")) {
				getSharedPreferences("pref", MODE_PRIVATE).edit().putString("Token", mJsonObject.getString("Token")).commit();
			}
		});
	}

	/** SOAPcallrequestDownSync has stored the page; this screen asks for no further page. */
	public void syncFoodLog() {
		Log.i("Commit", "SyncFoodsNew page stored");
	}
}

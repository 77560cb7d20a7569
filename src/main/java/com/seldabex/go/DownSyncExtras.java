/*
 * Each method parses one JSON array reply and writes its entries through the shared database
 * helper, one call per entry. Parsing stops at the first malformed entry with a JSONException, and
 * entries written before it stay. syncFavMeals clears its table first, so its list replaces the
 * stored one. syncFavFoods, syncExerciseLog and syncFavMealItems write each entry without
 * clearing, and syncFoods adds or updates each food.
 */
package com.seldabex.go;

import android.app.Activity;
import android.content.Context;

import com.seldabex.go.downsync.bean.DownSyncUserFoodsBean;
import com.seldabex.go.downsync.bean.ExerciseLogBean;
import com.seldabex.go.downsync.bean.FavMealsBean;
import com.seldabex.go.downsync.bean.FavoriteMealItemBean;
import com.seldabex.go.util.Databasehelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the down-sync answers that are not part of GetUserData. The answers are JSON arrays:
 * SyncFavoriteFoods [{FoodID, MeasureID}], SyncFavoriteMeals [{MealFavoriteID, MealFavoriteName}],
 * the ExerciseLogs of SyncExerciseLogNew [{ExerciseID, ExerciseDate, Duration}], GetFavoriteMealItems
 * [{FoodID, MeasureID, NumberOfServings}] and SyncFoodsNew [{TotalCount, Foods: [food]}].
 */
public class DownSyncExtras {
	private Databasehelper db;

	/**
	 * The context must be an Activity whose application is MyApplication, or the casts fail.
	 */
	public DownSyncExtras(Context context) {
		db = ((MyApplication) ((Activity) context).getApplication()).getDBHelperObject();
	}

	public void syncFavFoods(String result) throws JSONException {
		JSONArray foods = new JSONArray(result);
		for (int i = 0; i < foods.length(); i++) {
			// Both ids are read as doubles.
			db.downSyncFavoritesFoods(foods.getJSONObject(i).getDouble("FoodID"), foods.getJSONObject(i).getDouble("MeasureID"));
		}
	}

	public void syncFavMeals(String result) throws JSONException {
		JSONArray meals = new JSONArray(result);
		// The table is emptied before parsing, so a bad entry leaves only the meals before it.
		db.clearFavoritesMealTable();
		for (int i = 0; i < meals.length(); i++) {
			FavMealsBean mFavMealsBean = new FavMealsBean();
			mFavMealsBean.setMealFavoriteID(meals.getJSONObject(i).getString("MealFavoriteID"));
			mFavMealsBean.setMealFavoriteName(meals.getJSONObject(i).getString("MealFavoriteName"));
			db.downSyncFavoritesMeals(mFavMealsBean);
		}
	}

	/**
	 * Takes the ExerciseLogs array itself as text, not the whole reply; the caller unwraps it.
	 */
	public void syncExerciseLog(String exerciseLogs) throws JSONException {
		JSONArray logs = new JSONArray(exerciseLogs);
		for (int i = 0; i < logs.length(); i++) {
			ExerciseLogBean mExerciseLogBean = new ExerciseLogBean();
			mExerciseLogBean.setExerciseID(logs.getJSONObject(i).getString("ExerciseID"));
			mExerciseLogBean.setExerciseDate(logs.getJSONObject(i).getString("ExerciseDate"));
			mExerciseLogBean.setDuration(logs.getJSONObject(i).getString("Duration"));
			db.downSyncExerciseLog(mExerciseLogBean);
		}
	}

	/**
	 * The items do not carry their meal, so the caller supplies mealID and every item is filed
	 * under it.
	 */
	public void syncFavMealItems(String result, String mealID) throws JSONException {
		JSONArray items = new JSONArray(result);
		for (int i = 0; i < items.length(); i++) {
			FavoriteMealItemBean mItemBean = new FavoriteMealItemBean();
			mItemBean.setFoodID(items.getJSONObject(i).getString("FoodID"));
			mItemBean.setMeasureID(items.getJSONObject(i).getString("MeasureID"));
			mItemBean.setNumberOfServings(items.getJSONObject(i).getString("NumberOfServings"));
			db.downSyncFavoritesMealItems(mItemBean, mealID);
		}
	}

	/** Runs off the UI thread. */
	public void syncFoods(String result) throws JSONException {
		// Only the first element's Foods are read and TotalCount is ignored; for
		// [{"TotalCount":120,"Foods":[f1,f2]}] just f1 and f2 are stored.
		JSONArray foods = new JSONArray(result).getJSONObject(0).getJSONArray("Foods");
		for (int i = 0; i < foods.length(); i++) {
			// getString throws for any missing key, so every food must carry all the keys read
			// below.
			JSONObject food = foods.getJSONObject(i);
			DownSyncUserFoodsBean mBean = new DownSyncUserFoodsBean();
			mBean.setFoodKey(food.getString("FoodKey"));
			mBean.setFoodID(food.getString("FoodID"));
			mBean.setName(food.getString("Name"));
			mBean.setCategoryID(food.getString("CategoryID"));
			mBean.setCompanyID(food.getString("CompanyID"));
			mBean.setUserID(food.getString("UserID"));
			mBean.setCalories(food.getString("Calories"));
			mBean.setFat(food.getString("Fat"));
			mBean.setSodium(food.getString("Sodium"));
			mBean.setCarbohydrates(food.getString("Carbohydrates"));
			mBean.setSaturatedFat(food.getString("SaturatedFat"));
			mBean.setCholesterol(food.getString("Cholesterol"));
			mBean.setProtein(food.getString("Protein"));
			mBean.setFiber(food.getString("Fiber"));
			mBean.setSugars(food.getString("Sugars"));
			mBean.setPot(food.getString("Pot"));
			mBean.setA(food.getString("A"));
			mBean.setThi(food.getString("Thi"));
			mBean.setRib(food.getString("Rib"));
			mBean.setNia(food.getString("Nia"));
			mBean.setB6(food.getString("B6"));
			mBean.setB12(food.getString("B12"));
			mBean.setFol(food.getString("Fol"));
			mBean.setC(food.getString("C"));
			mBean.setCalc(food.getString("Calc"));
			mBean.setIron(food.getString("Iron"));
			mBean.setMag(food.getString("Mag"));
			mBean.setZn(food.getString("Zn"));
			mBean.setServingSize(food.getString("ServingSize"));
			mBean.setTransfat(food.getString("Transfat"));
			mBean.setE(food.getString("E"));
			mBean.setD(food.getString("D"));
			mBean.setFolate(food.getString("Folate"));
			mBean.setFrequency(food.getString("Frequency"));
			mBean.setMeasureID(food.getString("MeasureID"));
			mBean.setGramWeight(food.getString("GramWeight"));
			mBean.setMeasureDescription(food.getString("MeasureDescription"));
			db.AddOrUpdateFood(mBean);
		}
	}
}

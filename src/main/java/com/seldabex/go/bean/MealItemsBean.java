package com.seldabex.go.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One planned food of a meal plan: an element of the plan's "MealItems" array. FoodID is the food's
 * FoodKey; MealCode is the meal group (0 Breakfast to 5 Snack 3). CategoryID, RecipeID and FoodURL
 * come only with a food the server knows, and are null otherwise.
 */
public class MealItemsBean {
	private String FoodID;
	private String MeasureID;
	private int MealCode;
	private String NumberOfServings;
	private String CategoryID;
	private String RecipeID;
	private String FoodURL;

	public MealItemsBean(JSONObject jsonObject) throws JSONException {
		// A missing FoodID, MeasureID, MealCode or NumberOfServings throws JSONException. MealCode
		// must be a number.
		FoodID = jsonObject.getString("FoodID");
		MeasureID = jsonObject.getString("MeasureID");
		MealCode = jsonObject.getInt("MealCode");
		NumberOfServings = jsonObject.getString("NumberOfServings");
		// A key absent from the object gives null for these three.
		CategoryID = jsonObject.optString("CategoryID", null);
		RecipeID = jsonObject.optString("RecipeID", null);
		FoodURL = jsonObject.optString("FoodURL", null);
	}

	public String getFoodID() {
		return FoodID;
	}

	public String getMeasureID() {
		return MeasureID;
	}

	public int getMealCode() {
		return MealCode;
	}

	public String getNumberOfServings() {
		return NumberOfServings;
	}

	public String getCategoryID() {
		return CategoryID;
	}

	public String getRecipeID() {
		return RecipeID;
	}

	public String getFoodURL() {
		return FoodURL;
	}
}

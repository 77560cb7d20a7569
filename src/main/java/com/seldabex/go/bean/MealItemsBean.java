package com.seldabex.go.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One planned food of a meal plan, read from an element of the plan's "MealItems" array.
 * <p>
 * FoodID, MeasureID, MealCode and NumberOfServings are required: the constructor throws when one is
 * missing. MealCode is the meal group (0 Breakfast to 5 Snack 3); the other three stay Strings as
 * given (callers parse MeasureID as an int and NumberOfServings as a double).
 * <p>
 * CategoryID, RecipeID and FoodURL are optional and never null, following the app's conventions for
 * "no value": a missing or JSON-null CategoryID gives "", a missing, JSON-null, empty or "null"
 * RecipeID gives "0" (no recipe), and a missing, JSON-null, empty or "null" FoodURL gives "www"
 * (no link).
 */
public class MealItemsBean {
    private String FoodID;
    private String MeasureID;
    private int MealCode;
    private String NumberOfServings;
    private String CategoryID;
    private String RecipeID;
    private String FoodURL;

    /**
     * @throws JSONException when FoodID, MeasureID, MealCode or NumberOfServings is missing, or
     *                       MealCode is not a number
     */
    public MealItemsBean(JSONObject jsonObject) throws JSONException {
        FoodID = requiredString(jsonObject, "FoodID");
        MeasureID = requiredString(jsonObject, "MeasureID");
        MealCode = jsonObject.getInt("MealCode");
        NumberOfServings = requiredString(jsonObject, "NumberOfServings");
        CategoryID = optionalString(jsonObject, "CategoryID", "");
        RecipeID = optionalString(jsonObject, "RecipeID", "0");
        FoodURL = optionalString(jsonObject, "FoodURL", "www");
    }

    /**
     * The value as text, numbers included, the way Android's JSONObject.getString gives it.
     */
    private static String requiredString(JSONObject jsonObject, String key) throws JSONException {
        return String.valueOf(jsonObject.get(key));
    }

    /**
     * The value as text, or the fallback when the key is missing, JSON null, empty or the text
     * "null".
     */
    private static String optionalString(JSONObject jsonObject, String key, String fallback) {
        if (jsonObject.isNull(key)) {
            return fallback;
        }
        String value = jsonObject.optString(key, fallback);
        if (value == null || value.length() == 0 || value.equals("null")) {
            return fallback;
        }
        return value;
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

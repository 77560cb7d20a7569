package com.seldabex.go.downsync.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One logged food of a down-synced meal: its IDs, meal code and servings as Strings, plus the food
 * details that came with it. The details list starts empty, so it can be walked even before it is
 * set.
 */
public class LogDataMealBean {
    private String MealID;
    /**
     * The meal code is text here; nothing checks its range.
     */
    private String MealCode;
    private String FoodID;
    private String MeasureID;
    private String NumberOfServings;
    /**
     * Starts empty rather than null so a meal without details can still be walked. Passing null to
     * the setter brings the null case back.
     */
    private List<DownSyncUserFoodsBean> FoodDetailsArray = new ArrayList<DownSyncUserFoodsBean>();

    public String getMealID() {
        return MealID;
    }

    public void setMealID(String mealID) {
        MealID = mealID;
    }

    public String getMealCode() {
        return MealCode;
    }

    public void setMealCode(String mealCode) {
        MealCode = mealCode;
    }

    public String getFoodID() {
        return FoodID;
    }

    public void setFoodID(String foodID) {
        FoodID = foodID;
    }

    public String getMeasureID() {
        return MeasureID;
    }

    public void setMeasureID(String measureID) {
        MeasureID = measureID;
    }

    public String getNumberOfServings() {
        return NumberOfServings;
    }

    public void setNumberOfServings(String numberOfServings) {
        NumberOfServings = numberOfServings;
    }

    /**
     * Returns the held list, so adding to it changes this bean.
     */
    public List<DownSyncUserFoodsBean> getFoodDetailsArray() {
        return FoodDetailsArray;
    }

    public void setFoodDetailsArray(List<DownSyncUserFoodsBean> foodDetailsArray) {
        FoodDetailsArray = foodDetailsArray;
    }
}

package com.seldabex.go.downsync.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One down-synced Food_Log meal: its ID and date as Strings and the foods logged in it. The foods
 * list starts empty, so it can be walked even before it is set.
 */
public class LogDataBean {
    private String MealID;
    private String MealDate;
    /**
     * Starts empty rather than null. setFoodsArray replaces the list itself, so passing null there
     * brings the null case back.
     */
    private List<LogDataMealBean> FoodsArray = new ArrayList<LogDataMealBean>();

    public String getMealID() {
        return MealID;
    }

    public void setMealID(String mealID) {
        MealID = mealID;
    }

    public String getMealDate() {
        return MealDate;
    }

    public void setMealDate(String mealDate) {
        MealDate = mealDate;
    }

    /**
     * Returns the held list, so adding to it changes this bean.
     */
    public List<LogDataMealBean> getFoodsArray() {
        return FoodsArray;
    }

    public void setFoodsArray(List<LogDataMealBean> foodsArray) {
        FoodsArray = foodsArray;
    }
}

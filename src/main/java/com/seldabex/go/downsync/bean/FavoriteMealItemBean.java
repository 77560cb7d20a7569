package com.seldabex.go.downsync.bean;

/**
 * One food of a favourite meal from the server: food ID, measure ID and number of servings, all
 * kept as Strings.
 */
public class FavoriteMealItemBean {
    private String FoodID;
    private String MeasureID;
    /**
     * Servings is kept as text; nothing here checks it is numeric, so whoever parses it must
     * handle a bad or null value.
     */
    private String NumberOfServings;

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
}

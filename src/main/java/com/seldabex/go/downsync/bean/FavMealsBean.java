package com.seldabex.go.downsync.bean;

/**
 * One favourite meal from the server: its ID and name, both Strings.
 */
public class FavMealsBean {
    /**
     * Both fields start null until set; the ID stays a String, not a number.
     */
    private String MealFavoriteID;
    private String MealFavoriteName;

    public String getMealFavoriteID() {
        return MealFavoriteID;
    }

    public void setMealFavoriteID(String mealFavoriteID) {
        MealFavoriteID = mealFavoriteID;
    }

    public String getMealFavoriteName() {
        return MealFavoriteName;
    }

    public void setMealFavoriteName(String mealFavoriteName) {
        MealFavoriteName = mealFavoriteName;
    }
}

package com.seldabex.go.log.bean;

import java.io.Serializable;

/**
 * One row of the food picker list, filled from a Food cursor. Every value is kept as the String the
 * cursor gave and starts null. It is Serializable because it travels as the "MyFoodBean" intent
 * extra. Note the accessor spelling getCategoryId/setCategoryId.
 */
public class AllFoodsBean implements Serializable {
    /**
     * Fixed value, so a bean serialised into an intent extra reads back after edits that keep the
     * fields compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every field must stay Serializable (String here), or putting the bean in an intent extra
     * fails at run time.
     */
    private String ServingSize;
    private String FoodID;
    private String FoodName;
    private String Calories;
    private String Fat;
    private String Carbohydrates;
    private String Protein;
    private String FoodKey;
    private String UserID;
    private String FoodPK;
    private String RecipeID;
    private String FoodURL;
    /**
     * The field ends in "Id" while the other IDs end in "ID"; the accessors follow the field.
     */
    private String CategoryId;

    public void setServingSize(String servingSize) {
        ServingSize = servingSize;
    }

    public void setFoodID(String foodID) {
        FoodID = foodID;
    }

    public String getFoodName() {
        return FoodName;
    }

    public void setFoodName(String foodName) {
        FoodName = foodName;
    }

    public void setCalories(String calories) {
        Calories = calories;
    }

    public void setFat(String fat) {
        Fat = fat;
    }

    public void setCarbohydrates(String carbohydrates) {
        Carbohydrates = carbohydrates;
    }

    public void setProtein(String protein) {
        Protein = protein;
    }

    public String getFoodKey() {
        return FoodKey;
    }

    public void setFoodKey(String foodKey) {
        FoodKey = foodKey;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public void setFoodPK(String foodPK) {
        FoodPK = foodPK;
    }

    public String getRecipeID() {
        return RecipeID;
    }

    public void setRecipeID(String recipeID) {
        RecipeID = recipeID;
    }

    public String getFoodURL() {
        return FoodURL;
    }

    public void setFoodURL(String foodURL) {
        FoodURL = foodURL;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }
}

/*
 * Holds one food entry of a category listing in mutable fields that callers set one at a time
 * through setters. It has no constructor of its own, so every String starts null and check starts
 * false until set. Being Serializable with only String and boolean fields, an instance can be
 * written out whole by Java serialization.
 */
package com.seldabex.go.grocery.bean;

import java.io.Serializable;

public class CategoryItemsBean implements Serializable {
    private String FoodName;
    private String Description;
    /**
     * Selection flag, false on construction; the only non-String field, and it is read through
     * isCheck rather than a get-prefixed accessor.
     */
    private boolean check;
    private String NumberOfServings;
    private String CategoryID;
    private String CategoryName;
    private String FoodURL;
    private String RecipeID;

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getFoodURL() {
        return FoodURL;
    }

    public void setFoodURL(String foodURL) {
        FoodURL = foodURL;
    }

    public String getRecipeID() {
        return RecipeID;
    }

    public void setRecipeID(String recipeID) {
        RecipeID = recipeID;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getNumberOfServings() {
        return NumberOfServings;
    }

    public void setNumberOfServings(String numberOfServings) {
        NumberOfServings = numberOfServings;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getFoodName() {
        return FoodName;
    }

    public void setFoodName(String foodName) {
        FoodName = foodName;
    }
}

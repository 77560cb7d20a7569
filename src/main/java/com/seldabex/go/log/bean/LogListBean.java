/*
 * Carries one logged food item: identifiers and dates as Strings, nutrient amounts and serving
 * counts as doubles, and a meal code as an int. It has only the implicit no-arg constructor and
 * plain setters, so callers fill it field by field. Nothing checks ranges or keeps the nutrient
 * values consistent with each other. Being Serializable with only String and primitive fields, an
 * instance can be serialized whole.
 */
package com.seldabex.go.log.bean;

import java.io.Serializable;

public class LogListBean implements Serializable {
    private String Name;
    private String FoodURL;
    /**
     * Starts lower-case, unlike the other fields, but its accessors are still named getCategoryID
     * and setCategoryID.
     */
    private String categoryID;
    private String RecipeID;
    /**
     * The nutrient and weight fields are doubles that default to 0.0, so an unset value reads the
     * same as a real zero. The class stores each value as given and does no scaling by
     * NumberOfServings or GramWeight.
     */
    private double ServingSize;
    private double GramWeight;
    private double Protein;
    private double Carbohydrates;
    private double Fat;
    private double Calories;
    private String FoodKey;
    /**
     * A double here, while CategoryItemsBean keeps NumberOfServings as a String, so moving a value
     * between the two needs a parse or format step.
     */
    private double NumberOfServings;
    private String MeasureID;
    private String FoodID;
    /**
     * Defaults to 0 until setMealCode is called, and the class puts no bound on its value.
     */
    private int MealCode;
    private String Food_Log_Items;
    private String MealDate;
    private String MealID;

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public double getFat() {
        return Fat;
    }

    public void setFat(double fat) {
        Fat = fat;
    }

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

    public String getFood_Log_Items() {
        return Food_Log_Items;
    }

    public void setFood_Log_Items(String food_Log_Items) {
        Food_Log_Items = food_Log_Items;
    }

    public int getMealCode() {
        return MealCode;
    }

    public void setMealCode(int mealCode) {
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

    public double getNumberOfServings() {
        return NumberOfServings;
    }

    public void setNumberOfServings(double numberOfServings) {
        NumberOfServings = numberOfServings;
    }

    public String getFoodKey() {
        return FoodKey;
    }

    public void setFoodKey(String foodKey) {
        FoodKey = foodKey;
    }

    public double getCalories() {
        return Calories;
    }

    public void setCalories(double calories) {
        Calories = calories;
    }

    public double getCarbohydrates() {
        return Carbohydrates;
    }

    public void setCarbohydrates(double carbohydrates) {
        Carbohydrates = carbohydrates;
    }

    public double getProtein() {
        return Protein;
    }

    public void setProtein(double protein) {
        Protein = protein;
    }

    public double getGramWeight() {
        return GramWeight;
    }

    public void setGramWeight(double gramWeight) {
        GramWeight = gramWeight;
    }

    public double getServingSize() {
        return ServingSize;
    }

    public void setServingSize(double servingSize) {
        ServingSize = servingSize;
    }
}

package com.seldabex.go.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One saved meal plan. Both lists start empty, so a plan whose "MealNotes" could not be read still
 * draws.
 */
public class UserPlannedMealBean {
    private String MealID;
    private String MealName;
    /**
     * MealTypeID has a setter but no getter, so nothing in this class reads it.
     */
    private String MealTypeID;
    private List<MealNoteBean> MealNoteArray = new ArrayList<MealNoteBean>();
    private List<MealItemsBean> MealIremArray = new ArrayList<MealItemsBean>();

    public String getMealID() {
        return MealID;
    }

    public void setMealID(String mealID) {
        MealID = mealID;
    }

    public String getMealName() {
        return MealName;
    }

    public void setMealName(String mealName) {
        MealName = mealName;
    }

    public void setMealTypeID(String mealTypeID) {
        MealTypeID = mealTypeID;
    }

    public List<MealNoteBean> getMealNoteArray() {
        // The live list is returned, so adding to it changes this plan.
        return MealNoteArray;
    }

    public void setMealNoteArray(List<MealNoteBean> mealNoteArray) {
        // Passing null here undoes the empty-list start.
        MealNoteArray = mealNoteArray;
    }

    /**
     * The planned items; the name keeps the callers' spelling ("Irem").
     */
    public List<MealItemsBean> getMealIremArray() {
        return MealIremArray;
    }

    public void setMealIremArray(List<MealItemsBean> mealIremArray) {
        MealIremArray = mealIremArray;
    }
}

package com.seldabex.go.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One saved meal plan: its ID, name and meal type as Strings, the notes per meal code and the
 * planned items. Both lists start as empty ArrayLists, so a plan whose "MealNotes" could not be
 * read still draws. The setters copy into a new ArrayList (null gives an empty one), so the lists
 * are always mutable and the item list can be reversed in place.
 */
public class UserPlannedMealBean {
    private String MealID;
    private String MealName;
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

    public String getMealTypeID() {
        return MealTypeID;
    }

    public void setMealTypeID(String mealTypeID) {
        MealTypeID = mealTypeID;
    }

    public List<MealNoteBean> getMealNoteArray() {
        return MealNoteArray;
    }

    public void setMealNoteArray(List<MealNoteBean> mealNoteArray) {
        MealNoteArray = mealNoteArray == null ? new ArrayList<MealNoteBean>()
                : new ArrayList<MealNoteBean>(mealNoteArray);
    }

    /**
     * The planned items; the name keeps the callers' spelling ("Irem").
     */
    public List<MealItemsBean> getMealIremArray() {
        return MealIremArray;
    }

    public void setMealIremArray(List<MealItemsBean> mealIremArray) {
        MealIremArray = mealIremArray == null ? new ArrayList<MealItemsBean>()
                : new ArrayList<MealItemsBean>(mealIremArray);
    }
}

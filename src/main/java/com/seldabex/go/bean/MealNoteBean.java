package com.seldabex.go.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The note of one meal group of a plan. MealCode is the group index (0 Breakfast to 5 Snack 3) and
 * is required; a missing or JSON-null "MealNote" gives an empty note.
 */
public class MealNoteBean {
    private int MealCode;
    private String MealNote;

    /**
     * Reads one element of a plan's "MealNotes" array.
     *
     * @throws JSONException when "MealCode" is missing or not a number
     */
    public MealNoteBean(JSONObject jsonObject) throws JSONException {
        MealCode = jsonObject.getInt("MealCode");
        // isNull covers both a missing key and JSON null. Any other value, a number included,
        // becomes its text, so 5 gives "5".
        MealNote = jsonObject.isNull("MealNote") ? "" : String.valueOf(jsonObject.get("MealNote"));
    }

    public int getMealCode() {
        return MealCode;
    }

    public void setMealCode(int mealCode) {
        MealCode = mealCode;
    }

    public String getMealNote() {
        return MealNote;
    }

    public void setMealNote(String mealNote) {
        MealNote = mealNote;
    }
}

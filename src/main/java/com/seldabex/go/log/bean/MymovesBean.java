/*
 * Groups one exercise's name and category with a template ID and name, a checkbox value and a date
 * ID, all as Strings. Its only constructor takes all six values, so every field is assigned at
 * creation, though any argument may be null because none is checked. Unlike the grocery and log
 * list beans it is not Serializable, and its fields have package access.
 */
package com.seldabex.go.log.bean;

public class MymovesBean {
    String ExerciseName;
    String CategoryName;
    String TemplateID;
    /**
     * Kept as a String rather than a boolean, so whatever text the caller passes is stored
     * unchanged.
     */
    String listCheckbox;
    String Templatename;
    String WorkoutUserDateID;

    public String getWorkoutUserDateID() {
        return WorkoutUserDateID;
    }

    public void setWorkoutUserDateID(String workoutUserDateID) {
        WorkoutUserDateID = workoutUserDateID;
    }

    public String getExerciseName() {
        return ExerciseName;
    }

    public void setExerciseName(String exerciseName) {
        ExerciseName = exerciseName;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getTemplateID() {
        return TemplateID;
    }

    public void setTemplateID(String templateID) {
        TemplateID = templateID;
    }

    public String getListCheckbox() {
        return listCheckbox;
    }

    public void setListCheckbox(String listCheckbox) {
        this.listCheckbox = listCheckbox;
    }

    public String getTemplatename() {
        return Templatename;
    }

    public void setTemplatename(String templatename) {
        Templatename = templatename;
    }

    public MymovesBean(String exerciseName, String categoryName, String templateID, String listCheckbox, String templatename, String workoutUserDateID) {
        ExerciseName = exerciseName;
        CategoryName = categoryName;
        TemplateID = templateID;
        this.listCheckbox = listCheckbox;
        Templatename = templatename;
        WorkoutUserDateID = workoutUserDateID;
    }
}

/*
 * A plain holder with a getter and setter per field; nothing is validated, converted or defaulted,
 * so a field its filler never sets stays null and each caller parses what it needs.
 */
package com.seldabex.go.bean;

/**
 * The user profile as the SyncUser reply gives it, for Databasehelper.insertSyncUser. Every value,
 * Lactation included, is kept as a String (read with getLactation, not isLactation).
 */
public class SyncUserBean {
    /**
     * Held as text with no unit attached by this class.
     */
    private String WeightGoal;
    private String Height;
    private String Goals;
    /**
     * Dates are kept in whatever text form the reply uses; no format is checked here.
     */
    private String BirthDate;
    private String Profession;
    private String BodyType;
    private String GoalStartDate;
    /**
     * Numeric values such as this, GoalRate and BMR stay text, so a caller needing a number must
     * parse it and handle a null or malformed value.
     */
    private String ProteinRequirements;
    private String Gender;
    private String Lactation;
    private String GoalRate;
    private String BMR;

    public String getWeightGoal() {
        return WeightGoal;
    }

    /**
     * Each setter just replaces its field: setting it again keeps the last value, and passing null
     * clears it.
     */
    public void setWeightGoal(String weightGoal) {
        WeightGoal = weightGoal;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getGoals() {
        return Goals;
    }

    public void setGoals(String goals) {
        Goals = goals;
    }

    public String getBirthDate() {
        return BirthDate;
    }

    public void setBirthDate(String birthDate) {
        BirthDate = birthDate;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public String getBodyType() {
        return BodyType;
    }

    public void setBodyType(String bodyType) {
        BodyType = bodyType;
    }

    public String getGoalStartDate() {
        return GoalStartDate;
    }

    public void setGoalStartDate(String goalStartDate) {
        GoalStartDate = goalStartDate;
    }

    public String getProteinRequirements() {
        return ProteinRequirements;
    }

    public void setProteinRequirements(String proteinRequirements) {
        ProteinRequirements = proteinRequirements;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getLactation() {
        return Lactation;
    }

    public void setLactation(String lactation) {
        Lactation = lactation;
    }

    public String getGoalRate() {
        return GoalRate;
    }

    public void setGoalRate(String goalRate) {
        GoalRate = goalRate;
    }

    public String getBMR() {
        return BMR;
    }

    public void setBMR(String bmr) {
        BMR = bmr;
    }
}

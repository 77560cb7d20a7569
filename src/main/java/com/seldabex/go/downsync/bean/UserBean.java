/*
 * Carries the user's profile as plain fields that a caller fills through the setters and reads
 * back through the getters, with no parsing, checking or conversion in between. Every String field
 * stays null until its setter runs. Numbers such as Height, BMR and the ratios stay text, so any
 * sum or comparison needs a parse by the caller. That caller must also cope with null or
 * non-numeric text.
 */
package com.seldabex.go.downsync.bean;

/**
 * The user profile from the GetUserData reply ("User"[0]). Every value is kept as the String the
 * JSON gave, except Lactation, which is a boolean read through isLactation(). GoalStartDate is held
 * separately from GoalRate.
 */
public class UserBean {
    private String HostName;
    private String CompanyID;
    private String Weight;
    private String WeightGoal;
    private String Height;
    private String Goals;
    private String BirthDate;
    private String Profession;
    private String BodyType;
    private String GoalStartDate;
    private String GoalRate;
    /**
     * ProteinRatio, CarbRatio and FatRatio are separate Strings, and nothing here checks that they
     * are numbers, lie in a range or add up to any total.
     */
    private String ProteinRequirements;
    private String ProteinRatio;
    private String CarbRatio;
    private String FatRatio;
    private String Gender;
    /**
     * Primitive, so unlike the String fields it can never be null; it reads false until
     * setLactation(true) is called.
     */
    private boolean Lactation;
    private String BMR;
    private String GeneralUnits;
    private String EnergyUnit;

    public String getHostName() {
        return HostName;
    }

    /**
     * The setters store the argument as passed, so a null argument clears the value and no text is
     * trimmed or reformatted.
     */
    public void setHostName(String hostName) {
        HostName = hostName;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getWeightGoal() {
        return WeightGoal;
    }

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

    public String getGoalRate() {
        return GoalRate;
    }

    public void setGoalRate(String goalRate) {
        GoalRate = goalRate;
    }

    public String getProteinRequirements() {
        return ProteinRequirements;
    }

    public void setProteinRequirements(String proteinRequirements) {
        ProteinRequirements = proteinRequirements;
    }

    public String getProteinRatio() {
        return ProteinRatio;
    }

    public void setProteinRatio(String proteinRatio) {
        ProteinRatio = proteinRatio;
    }

    public String getCarbRatio() {
        return CarbRatio;
    }

    public void setCarbRatio(String carbRatio) {
        CarbRatio = carbRatio;
    }

    public String getFatRatio() {
        return FatRatio;
    }

    public void setFatRatio(String fatRatio) {
        FatRatio = fatRatio;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public boolean isLactation() {
        return Lactation;
    }

    public void setLactation(boolean lactation) {
        Lactation = lactation;
    }

    public String getBMR() {
        return BMR;
    }

    /**
     * BMR is only stored as given; nothing in this class works it out from weight, height, birth
     * date or gender.
     */
    public void setBMR(String bmr) {
        BMR = bmr;
    }

    public void setGeneralUnits(String generalUnits) {
        GeneralUnits = generalUnits;
    }

    public void setEnergyUnit(String energyUnit) {
        EnergyUnit = energyUnit;
    }
}

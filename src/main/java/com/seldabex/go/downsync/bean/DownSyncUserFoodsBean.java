/*
 * Carries one server food row from the JSON reader to Databasehelper as a plain getter-and-setter
 * holder. Most fields have both accessors, four have only setters, and the single boolean,
 * ScannedFood, starts false rather than null.
 */
package com.seldabex.go.downsync.bean;

/**
 * One food row as the server sends it (user, company, log-detail and missing-plan foods). Every
 * value is kept as the String the JSON gave, nutrients included, and starts null until its setter
 * runs; nothing is parsed or defaulted here. Databasehelper calls getName().replace and splits
 * getMeasureID(), getGramWeight() and getMeasureDescription() on ",", so the filler must set those
 * (on the missing-food path they hold comma-separated lists). FoodTags, Alcohol, ParentGroupID and
 * ScannedFood are only recorded; nothing reads them back.
 */
public class DownSyncUserFoodsBean {
    /**
     * FoodKey and FoodID are separate fields; the bean keeps whatever each is given and ties
     * neither to the other.
     */
    private String FoodKey;
    private String FoodID;
    private String CategoryID;
    private String CompanyID;
    /**
     * Ids such as UserID, CompanyID and CategoryID are held as text; no numeric check happens
     * here.
     */
    private String UserID;
    private String Name;
    /**
     * From here through Folate the values are copied as given, so a caller doing arithmetic must
     * parse them and handle null or empty strings.
     */
    private String Calories;
    private String Fat;
    private String Sodium;
    private String Carbohydrates;
    private String SaturatedFat;
    private String Cholesterol;
    private String Protein;
    private String Fiber;
    private String Sugars;
    private String Pot;
    private String A;
    private String Thi;
    private String Rib;
    private String Nia;
    private String B6;
    private String B12;
    private String Fol;
    private String C;
    private String Calc;
    private String Iron;
    private String Mag;
    private String Zn;
    private String ServingSize;
    private String Transfat;
    private String E;
    private String D;
    private String Folate;
    private String Frequency;
    /**
     * Example of the split Databasehelper applies: "3,7".split(",") gives ["3", "7"], a value with
     * no comma gives a one-element array, and "" gives [""].
     */
    private String MeasureID;
    private String GramWeight;
    private String MeasureDescription;
    /**
     * RecipeID, FoodURL, UPCA and FactualID stay null unless their setters run; nothing here swaps
     * null for an empty string.
     */
    private String RecipeID;
    private String FoodURL;
    private String UPCA;
    private String FactualID;
    private String FoodTags;
    private String Alcohol;
    private String ParentGroupID;
    /**
     * A primitive, so a filler that never calls setScannedFood leaves it false.
     */
    private boolean ScannedFood;

    public String getFoodKey() {
        return FoodKey;
    }

    /**
     * Setters overwrite without checks: calling one twice keeps the last value, and passing null
     * clears the field.
     */
    public void setFoodKey(String foodKey) {
        FoodKey = foodKey;
    }

    /**
     * Getters return the stored reference unchanged.
     */
    public String getFoodID() {
        return FoodID;
    }

    public void setFoodID(String foodID) {
        FoodID = foodID;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String companyID) {
        CompanyID = companyID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCalories() {
        return Calories;
    }

    public void setCalories(String calories) {
        Calories = calories;
    }

    public String getFat() {
        return Fat;
    }

    public void setFat(String fat) {
        Fat = fat;
    }

    public String getSodium() {
        return Sodium;
    }

    public void setSodium(String sodium) {
        Sodium = sodium;
    }

    public String getCarbohydrates() {
        return Carbohydrates;
    }

    public void setCarbohydrates(String carbohydrates) {
        Carbohydrates = carbohydrates;
    }

    public String getSaturatedFat() {
        return SaturatedFat;
    }

    public void setSaturatedFat(String saturatedFat) {
        SaturatedFat = saturatedFat;
    }

    public String getCholesterol() {
        return Cholesterol;
    }

    public void setCholesterol(String cholesterol) {
        Cholesterol = cholesterol;
    }

    public String getProtein() {
        return Protein;
    }

    public void setProtein(String protein) {
        Protein = protein;
    }

    public String getFiber() {
        return Fiber;
    }

    public void setFiber(String fiber) {
        Fiber = fiber;
    }

    public String getSugars() {
        return Sugars;
    }

    public void setSugars(String sugars) {
        Sugars = sugars;
    }

    public String getPot() {
        return Pot;
    }

    public void setPot(String pot) {
        Pot = pot;
    }

    public String getA() {
        return A;
    }

    public void setA(String a) {
        A = a;
    }

    public String getThi() {
        return Thi;
    }

    public void setThi(String thi) {
        Thi = thi;
    }

    public String getRib() {
        return Rib;
    }

    public void setRib(String rib) {
        Rib = rib;
    }

    public String getNia() {
        return Nia;
    }

    public void setNia(String nia) {
        Nia = nia;
    }

    public String getB6() {
        return B6;
    }

    public void setB6(String b6) {
        B6 = b6;
    }

    public String getB12() {
        return B12;
    }

    public void setB12(String b12) {
        B12 = b12;
    }

    public String getFol() {
        return Fol;
    }

    public void setFol(String fol) {
        Fol = fol;
    }

    public String getC() {
        return C;
    }

    public void setC(String c) {
        C = c;
    }

    public String getCalc() {
        return Calc;
    }

    public void setCalc(String calc) {
        Calc = calc;
    }

    public String getIron() {
        return Iron;
    }

    public void setIron(String iron) {
        Iron = iron;
    }

    public String getMag() {
        return Mag;
    }

    public void setMag(String mag) {
        Mag = mag;
    }

    public String getZn() {
        return Zn;
    }

    public void setZn(String zn) {
        Zn = zn;
    }

    public String getServingSize() {
        return ServingSize;
    }

    public void setServingSize(String servingSize) {
        ServingSize = servingSize;
    }

    public String getTransfat() {
        return Transfat;
    }

    public void setTransfat(String transfat) {
        Transfat = transfat;
    }

    public String getE() {
        return E;
    }

    public void setE(String e) {
        E = e;
    }

    public String getD() {
        return D;
    }

    public void setD(String d) {
        D = d;
    }

    public String getFolate() {
        return Folate;
    }

    public void setFolate(String folate) {
        Folate = folate;
    }

    public String getFrequency() {
        return Frequency;
    }

    public void setFrequency(String frequency) {
        Frequency = frequency;
    }

    public String getMeasureID() {
        return MeasureID;
    }

    public void setMeasureID(String measureID) {
        MeasureID = measureID;
    }

    public String getGramWeight() {
        return GramWeight;
    }

    public void setGramWeight(String gramWeight) {
        GramWeight = gramWeight;
    }

    public String getMeasureDescription() {
        return MeasureDescription;
    }

    public void setMeasureDescription(String measureDescription) {
        MeasureDescription = measureDescription;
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

    public String getUPCA() {
        return UPCA;
    }

    public void setUPCA(String uPCA) {
        UPCA = uPCA;
    }

    public String getFactualID() {
        return FactualID;
    }

    public void setFactualID(String factualID) {
        FactualID = factualID;
    }

    public void setFoodTags(String foodTags) {
        FoodTags = foodTags;
    }

    public void setAlcohol(String alcohol) {
        Alcohol = alcohol;
    }

    public void setParentGroupID(String parentGroupID) {
        ParentGroupID = parentGroupID;
    }

    public void setScannedFood(boolean scannedFood) {
        ScannedFood = scannedFood;
    }
}

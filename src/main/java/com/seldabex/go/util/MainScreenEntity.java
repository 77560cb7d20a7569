/*
 * Static display strings for a main screen's calorie, macro, weight and body summaries, shared
 * across the whole process. Each one starts as a zero placeholder that is already formatted for
 * display, such as "+0" for food, "-0" for exercise, bold HTML markup in the macro percentages and
 * "lbs" on weights.
 */
package com.seldabex.go.util;

public class MainScreenEntity {
    public static String strRecomdedCal = "0";
    public static String strRemainingCal = "0";
    public static String strGoal = "0";
    public static String strFood = "+0";
    public static String strExercise = "-0";

    public static String strNet = "0";

    public static String strFat = "0.0g";
    public static String strProtein = "0.0g";
    public static String strCarbs = "0.0g";

    public static String strFatPercent = "Fat: <B>0.0%</B>";
    public static String strProteinPercent = "Protein: <B>0.0%</B>";
    public static String strCarbsPercent = "Carbs: <B>0.0%</B>";


    public static String strGoalWeight = "0.0 lbs";
    public static String strCurrentWeight = "0.0 lbs";

    public static String strCurrentBMI = "Current BMI:0.0";
    public static String strBodyFat = "Body Fat: 0.0%";


}

/*
 * Gathers one user workout plan entry: template, exercise, category and tag IDs and names, method
 * values, notes, status and date strings. It declares no constructor, so the implicit no-arg one
 * leaves every int at 0 and every String null, and callers fill it through setters. None of the
 * setters validate or derive anything, so the class keeps no link between IDs and their matching
 * names. The fields have package access, so classes in this package can bypass the setters.
 */
package com.seldabex.go.log.bean;

public class UserWorkoutplanBean {
    /**
     * Every ID here is an int, so 0 is both the default and a value a caller might set; code that
     * must tell an unset ID apart has to track that separately.
     */
    int WorkoutID;
    int WorkoutTemplateId;
    int ProcessID;
    int UserID;
    int CategoryID;
    int TagsId;
    int WorkoutMethodID;
    int WorkoutUserID;
    int WorkoutUserDateID;

    /**
     * A second method ID held apart from WorkoutMethodID; the two are set independently and
     * nothing keeps them equal.
     */
    int WorkoutMethodID1;
    int WorkoutMethodValueID;

    /**
     * P1 has only a number, while P2 and P3 below each carry an ID, a name and a value, each set
     * through its own setter.
     */
    int P1Number;

    int TableP2ID;
    String TableP2Name;
    int P2Value;

    int TableP3ID;
    String TableP3Name;
    int P3Value;

    String TemplateName;
    String ExerciseName;
    String workout;
    String Tags;
    String CategoryName;
    String ExerciseNotes;
    String VideoURL;
    String UserName;
    String SessionNotes;
    /**
     * Stored as free text; the class does not restrict it to any set of values.
     */
    String status;
    String Comments;
    /**
     * Month-year and workout date are kept as Strings, and the class neither parses nor formats
     * them, so their format is whatever the caller supplies.
     */
    String MON_YEAR;
    String WorkoutDate;

    /**
     * WorkoutUserDateID is an int here but a String in MymovesBean, so copying it between the two
     * beans needs a conversion.
     */
    public int getWorkoutUserDateID() {
        return WorkoutUserDateID;
    }

    public void setWorkoutUserDateID(int workoutUserDateID) {
        WorkoutUserDateID = workoutUserDateID;
    }

    public int getWorkoutUserID() {
        return WorkoutUserID;
    }

    public void setWorkoutUserID(int workoutUserID) {
        WorkoutUserID = workoutUserID;
    }

    public String getComments() {
        return Comments;
    }

    public void setComments(String comments) {
        Comments = comments;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMON_YEAR() {
        return MON_YEAR;
    }

    public void setMON_YEAR(String MON_YEAR) {
        this.MON_YEAR = MON_YEAR;
    }

    public String getWorkoutDate() {
        return WorkoutDate;
    }

    public void setWorkoutDate(String workoutDate) {
        WorkoutDate = workoutDate;
    }

    public int getWorkoutTemplateId() {
        return WorkoutTemplateId;
    }

    public void setWorkoutTemplateId(int workoutTemplateId) {
        WorkoutTemplateId = workoutTemplateId;
    }

    public String getTemplateName() {
        return TemplateName;
    }

    public void setTemplateName(String templateName) {
        TemplateName = templateName;
    }

    public String getExerciseName() {
        return ExerciseName;
    }

    public void setExerciseName(String exerciseName) {
        ExerciseName = exerciseName;
    }

    public String getWorkout() {
        return workout;
    }

    public void setWorkout(String workout) {
        this.workout = workout;
    }

    public int getWorkoutMethodID() {
        return WorkoutMethodID;
    }

    public void setWorkoutMethodID(int workoutMethodID) {
        WorkoutMethodID = workoutMethodID;
    }

    public String getExerciseNotes() {
        return ExerciseNotes;
    }

    public void setExerciseNotes(String exerciseNotes) {
        ExerciseNotes = exerciseNotes;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String videoURL) {
        VideoURL = videoURL;
    }

    public int getUserID() {
        return UserID;
    }

    public void setUserID(int userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public int getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(int categoryID) {
        CategoryID = categoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public int getProcessID() {
        return ProcessID;
    }

    public void setProcessID(int processID) {
        ProcessID = processID;
    }

    public int getTagsId() {
        return TagsId;
    }

    public void setTagsId(int tagsId) {
        TagsId = tagsId;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }

    public int getWorkoutID() {
        return WorkoutID;
    }

    public void setWorkoutID(int workoutID) {
        WorkoutID = workoutID;
    }

    public String getSessionNotes() {
        return SessionNotes;
    }

    public void setSessionNotes(String sessionNotes) {
        SessionNotes = sessionNotes;
    }

    /**
     * Paired with WorkoutMethodValueID below; neither of their setters changes WorkoutMethodID.
     */
    public int getWorkoutMethodID1() {
        return WorkoutMethodID1;
    }

    public void setWorkoutMethodID1(int workoutMethodID1) {
        WorkoutMethodID1 = workoutMethodID1;
    }

    public int getWorkoutMethodValueID() {
        return WorkoutMethodValueID;
    }

    public void setWorkoutMethodValueID(int workoutMethodValueID) {
        WorkoutMethodValueID = workoutMethodValueID;
    }

    /**
     * A P1Number that was never set reads as 0, like every int field here.
     */
    public int getP1Number() {
        return P1Number;
    }

    public void setP1Number(int p1Number) {
        P1Number = p1Number;
    }

    public int getTableP2ID() {
        return TableP2ID;
    }

    public void setTableP2ID(int tableP2ID) {
        TableP2ID = tableP2ID;
    }

    public String getTableP2Name() {
        return TableP2Name;
    }

    public void setTableP2Name(String tableP2Name) {
        TableP2Name = tableP2Name;
    }

    public int getP2Value() {
        return P2Value;
    }

    public void setP2Value(int p2Value) {
        P2Value = p2Value;
    }

    public int getTableP3ID() {
        return TableP3ID;
    }

    public void setTableP3ID(int tableP3ID) {
        TableP3ID = tableP3ID;
    }

    public String getTableP3Name() {
        return TableP3Name;
    }

    public void setTableP3Name(String tableP3Name) {
        TableP3Name = tableP3Name;
    }

    /**
     * Last of the P3 triple; TableP3ID, TableP3Name and P3Value can be set in any order, and none
     * depends on the others.
     */
    public int getP3Value() {
        return P3Value;
    }

    public void setP3Value(int p3Value) {
        P3Value = p3Value;
    }
}

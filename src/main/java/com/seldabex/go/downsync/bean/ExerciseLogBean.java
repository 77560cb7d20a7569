package com.seldabex.go.downsync.bean;

/**
 * One exercise log entry from the server. ExerciseDate is a String that Databasehelper parses as
 * "yyyy-MM-dd HH:mm:ss"; ExerciseID and Duration (minutes) are kept as Strings.
 */
public class ExerciseLogBean {
    private String ExerciseID;
    /**
     * Text that fails the "yyyy-MM-dd HH:mm:ss" pattern will not parse when the entry is stored.
     */
    private String ExerciseDate;
    /**
     * Duration is kept as text in minutes; it starts null, so whoever parses it must handle null
     * and non-numeric input.
     */
    private String Duration;

    public String getExerciseID() {
        return ExerciseID;
    }

    public void setExerciseID(String exerciseID) {
        ExerciseID = exerciseID;
    }

    public String getExerciseDate() {
        return ExerciseDate;
    }

    public void setExerciseDate(String exerciseDate) {
        ExerciseDate = exerciseDate;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }
}

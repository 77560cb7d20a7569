/*
 * Holds workout data in one of three shapes, each filled by its own constructor: a workout row
 * with IDs, name, link and notes; a category with its ID and name; or a tag with its own IDs and
 * text. Fields the chosen constructor does not set keep 0 or null until a setter fills them, and
 * there is no no-arg constructor. The fields have package access, so classes in this package can
 * also read and write them directly.
 */
package com.seldabex.go.log.bean;

public class MyMovesWorkoutBean {

    int WorkoutID;
    int WorkoutCategoryID;
    int WorkoutTagsID;
    String WorkoutName;
    String Link;
    String Notes;
    int WorkoutCategoryID_bodypart;
    String WorkoutCategoryName;
    int WorkoutTagsID_tags;
    int WorkoutCategoryID_tags;
    String Tags;

    /**
     * Fills only the first six fields; the _bodypart and _tags fields and WorkoutCategoryName and
     * Tags stay 0 or null.
     */
    public MyMovesWorkoutBean(int workOutId, int workoutCategoryID, int workoutTagsID, String workoutName, String Link, String notes) {
        this.WorkoutID = workOutId;
        this.WorkoutCategoryID = workoutCategoryID;
        this.WorkoutTagsID = workoutTagsID;
        this.WorkoutName = workoutName;
        this.Link = Link;
        this.Notes = notes;

    }

    /**
     * Sets only WorkoutCategoryID_bodypart and WorkoutCategoryName; every other field stays 0 or
     * null, so getWorkoutID returns 0 for an instance built here.
     */
    public MyMovesWorkoutBean(int WorkoutCategoryID_bodypart, String WorkoutCategoryName) {
        this.WorkoutCategoryID_bodypart = WorkoutCategoryID_bodypart;
        this.WorkoutCategoryName = WorkoutCategoryName;
    }

    /**
     * Sets only the three tag fields. WorkoutCategoryID_tags is a separate field from
     * WorkoutCategoryID, so getWorkoutCategoryID still returns 0 for an instance built here.
     */
    public MyMovesWorkoutBean(int WorkoutTagsID_tags, int WorkoutCategoryID_tags, String Tags) {
        this.WorkoutTagsID_tags = WorkoutTagsID_tags;
        this.WorkoutCategoryID_tags = WorkoutCategoryID_tags;
        this.Tags = Tags;
    }


    public int getWorkoutID() {
        return WorkoutID;
    }

    public void setWorkoutID(int workoutID) {
        WorkoutID = workoutID;
    }

    public int getWorkoutCategoryID() {
        return WorkoutCategoryID;
    }

    public void setWorkoutCategoryID(int workoutCategoryID) {
        WorkoutCategoryID = workoutCategoryID;
    }

    public int getWorkoutTagsID() {
        return WorkoutTagsID;
    }

    public void setWorkoutTagsID(int workoutTagsID) {
        WorkoutTagsID = workoutTagsID;
    }

    public String getWorkoutName() {
        return WorkoutName;
    }

    public void setWorkoutName(String workoutName) {
        WorkoutName = workoutName;
    }

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getNotes() {
        return Notes;
    }

    public void setNotes(String notes) {
        Notes = notes;
    }

    public int getWorkoutCategoryID_bodypart() {
        return WorkoutCategoryID_bodypart;
    }

    public void setWorkoutCategoryID_bodypart(int workoutCategoryID_bodypart) {
        WorkoutCategoryID_bodypart = workoutCategoryID_bodypart;
    }

    public String getWorkoutCategoryName() {
        return WorkoutCategoryName;
    }

    public void setWorkoutCategoryName(String workoutCategoryName) {
        WorkoutCategoryName = workoutCategoryName;
    }

    public int getWorkoutTagsID_tags() {
        return WorkoutTagsID_tags;
    }

    public void setWorkoutTagsID_tags(int workoutTagsID_tags) {
        WorkoutTagsID_tags = workoutTagsID_tags;
    }

    public int getWorkoutCategoryID_tags() {
        return WorkoutCategoryID_tags;
    }

    public void setWorkoutCategoryID_tags(int workoutCategoryID_tags) {
        WorkoutCategoryID_tags = workoutCategoryID_tags;
    }

    public String getTags() {
        return Tags;
    }

    public void setTags(String tags) {
        Tags = tags;
    }
}

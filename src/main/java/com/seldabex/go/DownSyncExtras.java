package com.seldabex.go;

import android.content.Context;

// SKELETON: filled by the "Start and login" issue.
public class DownSyncExtras {
	public DownSyncExtras(Context context) {
	}

	public void syncFavFoods(String result) {
	}

	public void syncFavMeals(String result) {
	}

	public void syncExerciseLog(String exerciseLogs) {
	}

	public void syncFavMealItems(String result, String mealID) {
	}

	public void syncFoods(String result) {
	}
}

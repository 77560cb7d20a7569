package com.seldabex.go;

public class SettingActivity extends ContainerActivity {

	public void getSettingResponce(String result) {
	}

	public void getExerciseLogResponce(String result) {
	}

	public void getFavMealsLogResponce(String result) {
	}

	public void getFavFoodsResponce(String result) {
	}

	public void getFavMealItemsResponce(String result) {
	}

	public void getSyncFoodsResponce(String result) {
	}

	public void getSaveMealItemsResponce(String result) {
	}

	public void getSaveExerciseLogsResponce(String result) {
	}

	public void getSaveWeightLogsResponce(String result) {
	}

	public void getSaveFavoriteFoodResponce(String result) {
	}

	public void getSaveFavoriteMealResponce(String result) {
	}

	public void getSaveFoodResponce(String result) {
	}

	public void getSaveFavoriteMealItemResponce(String result) {
	}

	public void getSaveMealResponce(String result) {
	}

	public void getLoginResponce(String result) {
	}

	public void hideProgressBar() {
	}

	public void syncFoodLog() {
	}
}

package com.seldabex.go;

import android.app.Activity;

public class PlanDetailsActivityAmit extends Activity {

	public void DeleteFavoriteFoodResponce(String result) {
	}

	public void DeleteMealItemResponce(String result) {
	}

	public void saveChangesMealItemResponce(String result) {
	}

	public void removePlanMealItemResponce(String result) {
	}

	public void getExchangeInsertResponse(String result) {
	}

	public void getExchangeDeleteResponse(String result) {
	}
}

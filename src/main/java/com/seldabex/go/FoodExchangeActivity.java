package com.seldabex.go;

import android.app.Activity;

public class FoodExchangeActivity extends Activity {

	public void getExchangeItemsForFoodResponce(String result) {
	}

	public void getGetFoodResponce(String result) {
	}
}

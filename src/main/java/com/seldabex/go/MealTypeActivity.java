/*
 * Lists each meal type's Name through FoodExchangeActivity's shared helper.
 */
package com.seldabex.go;

import android.app.ListActivity;

public class MealTypeActivity extends ListActivity {

	public void getMealTypeIdsList(String result) {
		FoodExchangeActivity.listNames(this, result);
	}
}

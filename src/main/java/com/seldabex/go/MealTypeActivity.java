package com.seldabex.go;

import android.app.Activity;

public class MealTypeActivity extends Activity {

	public void getMealTypeIdsList(String result) {
	}
}

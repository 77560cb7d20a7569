package com.seldabex.go;

import android.app.Activity;

public class AddCustomFoodActivity extends Activity {

	public void getSaveFoodResponce(String result) {
	}
}

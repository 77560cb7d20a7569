package com.seldabex.go;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Custom food / barcode screen: shows its task and the server's answer to a food save. */
public class AddCustomFoodActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_custom_food);
		((TextView) findViewById(R.id.textViewTask)).setText(getIntent().getStringExtra("task_mode"));
	}

	public void getSaveFoodResponce(String result) {
		((TextView) findViewById(R.id.textViewAnswer)).setText(result);
	}
}

/*
 * Lets the user type in a food, stores it locally, posts it with SaveFoodNew, then opens the
 * details screen for it. onCreate fills both spinners from database cursors and keeps their ids in
 * lists of the same order, so a selected position maps straight to an id. saveFood checks the
 * fields, writes the food and its measure, and starts the request. getSaveFoodResponce swaps the
 * local key for the server's when the reply allows, then forwards this screen's plan and log
 * extras. A RESULT_OK from the details screen closes this screen with RESULT_OK as well.
 */
package com.seldabex.go;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldabex.go.apicall.SOAPcallrequest;
import com.seldabex.go.downsync.bean.DownSyncUserFoodsBean;
import com.seldabex.go.log.bean.AllFoodsBean;
import com.seldabex.go.util.Databasehelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * A food the user enters (the typed barcode stands in for the scanner): stored with a new local
 * FoodKey (<= 0), sent at once with SaveFoodNew, then added to the plan or the log on the details
 * screen, as a food picked in the list is. A food the server did not take waits for the Settings sync.
 */
public class AddCustomFoodActivity extends Activity {
	private Databasehelper db;
	private EditText editTextBarcode, editTextName, editTextGramWeight, editTextCalories, editTextServings;
	private Spinner spinnerCategory, spinnerMeasure;
	/**
	 * Ids in the same order as the spinner entries, so getSelectedItemPosition indexes straight
	 * into them.
	 */
	private List<String> categoryIds, measureIds;
	/**
	 * Set by saveFood to the local key and replaced in getSaveFoodResponce by the server's key
	 * when the reply parses; this is the key the details screen receives.
	 */
	private String foodKey;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_custom_food);
		db = ((MyApplication) getApplication()).getDBHelperObject();
		((TextView) findViewById(R.id.textViewTask)).setText(getIntent().getStringExtra("task_mode"));
		editTextBarcode = findViewById(R.id.editTextBarcode);
		editTextName = findViewById(R.id.editTextName);
		editTextGramWeight = findViewById(R.id.editTextGramWeight);
		editTextCalories = findViewById(R.id.editTextCalories);
		editTextServings = findViewById(R.id.editTextServings);
		spinnerCategory = findViewById(R.id.spinnerCategory);
		spinnerMeasure = findViewById(R.id.spinnerMeasure);
		categoryIds = fill(spinnerCategory, db.getSpinnerCategiries());
		measureIds = fill(spinnerMeasure, db.getSpinnerMeasure());
		findViewById(R.id.buttonSaveFood).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveFood();
			}
		});
	}

	/** Shows the names (column 1) of the cursor's rows in the spinner; returns their ids (column 0). */
	private List<String> fill(Spinner spinner, Cursor c) {
		List<String> ids = new ArrayList<String>();
		List<String> names = new ArrayList<String>();
		// moveToFirst returns false on an empty cursor, so an empty table gives an empty spinner
		// and an empty id list.
		for (boolean more = c.moveToFirst(); more; more = c.moveToNext()) {
			ids.add(c.getString(0));
			names.add(c.getString(1));
		}
		// The rows are copied into lists first, so the cursor can be closed before the adapter
		// uses the names.
		c.close();
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		return ids;
	}

	private void saveFood() {
		String name = editTextName.getText().toString().trim();
		String calories = editTextCalories.getText().toString().trim();
		// Each check returns before anything is stored, and only the first missing field gets an
		// error.
		if (name.length() == 0) {
			editTextName.setError(getString(R.string.custom_food_enter_name));
			return;
		}
		if (calories.length() == 0) {
			editTextCalories.setError(getString(R.string.custom_food_enter_calories));
			return;
		}
		SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
		foodKey = "" + db.getMinID();
		DownSyncUserFoodsBean food = new DownSyncUserFoodsBean();
		// Only calories are asked for, so every other nutrient is stored as "0".
		food.setFat("0"); food.setSodium("0"); food.setCarbohydrates("0"); food.setSaturatedFat("0"); food.setCholesterol("0");
		food.setProtein("0"); food.setFiber("0"); food.setSugars("0"); food.setPot("0"); food.setA("0"); food.setThi("0");
		food.setRib("0"); food.setNia("0"); food.setB6("0"); food.setB12("0"); food.setFol("0"); food.setC("0"); food.setCalc("0");
		food.setIron("0"); food.setMag("0"); food.setZn("0"); food.setTransfat("0"); food.setE("0"); food.setD("0"); food.setFolate("0");
		food.setFoodKey(foodKey);
		food.setFoodID("-100");
		food.setName(name);
		food.setCategoryID(categoryIds.get(spinnerCategory.getSelectedItemPosition()));
		food.setCalories(calories);
		food.setServingSize("1");
		food.setFrequency("1");
		food.setUserID(pref.getString("UserID", ""));
		food.setCompanyID("0");
		food.setUPCA(editTextBarcode.getText().toString().trim());
		food.setFactualID("");
		// The food row goes in first and the measure row is keyed by the same foodKey; the gram
		// weight is passed as typed, untrimmed, and may be empty.
		db.AddFood(food);
		db.AddFoodMeasure(foodKey, measureIds.get(spinnerMeasure.getSelectedItemPosition()), editTextGramWeight.getText().toString());
		try {
			// The request body is read back from the database by foodKey, so both add calls above
			// must run before it.
			new SOAPcallrequest(this, "Saving....", "Add_SaveFood", SettingActivity.props("UserID", pref.getString("UserID", ""),
					"AuthKey", pref.getString("Token", ""), "strJSON", SettingActivity.rows(new JSONArray(), db.getUPCSaveFood(foodKey)).toString()),
					"SaveFoodNew");
		} catch (JSONException e) {
			e.printStackTrace();
			// The food is already stored, so a body that cannot be built still continues as a
			// failed save: the local key is kept and the details screen opens.
			getSaveFoodResponce("Error");
		}
	}

	/** The server's key for the food ("Error": the local food stays for the Settings sync); then its details screen adds it. */
	public void getSaveFoodResponce(String result) {
		try {
			if (!result.equals("Error")) {
				// Only one food was sent, so the first id storeIds returns becomes the key; a
				// reply that does not parse is printed and the local key stays.
				foodKey = SettingActivity.storeIds(result, db::updateSaveFoodResponce).get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		AllFoodsBean mFoodsBean = new AllFoodsBean();
		mFoodsBean.setFoodKey(foodKey);
		Intent intent = new Intent(this, PlanDetailsActivityAmit.class);
		intent.putExtra("MyFoodBean", mFoodsBean);
		intent.putExtra("MealCode", getIntent().getStringExtra("MealCode"));
		// A missing date extra is forwarded as 0, and a missing SEPARATE extra as 0.
		intent.putExtra("MyDateMilies", getIntent().getLongExtra("MyDateMilies", 0));
		intent.putExtra("FROM", SplashActivity.MY_LOG_ADD_FOOD);
		intent.putExtra("SEPARATE", getIntent().getIntExtra("SEPARATE", 0));
		intent.putExtra("PlanMealID", getIntent().getStringExtra("PlanMealID"));
		intent.putExtra("Servings", editTextServings.getText().toString());
		// Request code 206 is the one onActivityResult checks for.
		startActivityForResult(intent, 206);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK from the details screen closes this screen; going back from it leaves this
		// form open.
		if (requestCode == 206 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}

/*
 * Edits one planned food or adds a chosen food, then either sends the change to the server or
 * writes it straight into the local food log. onCreate fills foodID, measureID, mealID and, for a
 * plan item, mealCode from the intent. It reads the food's name, measure and calorie factors from
 * the database and wires a servings field whose every edit recomputes the shown calories. Save and
 * Remove build the same user, token and item properties in planItemProperties, and each public
 * *Responce callback hands the server's answer to planChanged. Adding to My Log needs no server
 * call and closes the screen at once.
 */
package com.seldabex.go;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.seldabex.go.apicall.SOAPcallrequest;
import com.seldabex.go.log.bean.AllFoodsBean;
import com.seldabex.go.util.Databasehelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;

/**
 * One food with its servings: a plan item ("FoodPk", FROM = MY_LOG_EDIT_EXERCISE) to save or remove,
 * or a picked food ("MyFoodBean", FROM = MY_LOG_ADD_FOOD) to add to a plan or to My Log.
 */
public class PlanDetailsActivityAmit extends Activity {
	private Databasehelper db;
	private EditText editTextServings;
	private TextView textViewCalories;
	private Spinner spinnerMeal;
	/**
	 * True for a plan item opened to be edited; it decides whether Save must send saveChanges and
	 * whether mealCode comes from the intent or from the spinner.
	 */
	private boolean planItem;
	// foodID is the food's FoodKey; mealID the plan's MealID
	private String foodID, measureID, mealID;
	/**
	 * Meal group index; for a plan item it is fixed from the intent, for a picked food it is the
	 * spinner position taken when Save is pressed.
	 */
	private int mealCode;
	/**
	 * Per-food factors read once in onCreate from getPlanListData and reused by showCalories on
	 * every servings edit.
	 */
	private double calories, gramWeight, servingSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_plan_details);
		db = ((MyApplication) getApplication()).getDBHelperObject();
		editTextServings = findViewById(R.id.editTextServings);
		textViewCalories = findViewById(R.id.textViewCalories);
		spinnerMeal = findViewById(R.id.spinnerMeal);
		Button buttonSave = findViewById(R.id.buttonSave);
		Button buttonRemove = findViewById(R.id.buttonRemove);

		// Shown when neither the plan item nor a Servings extra gives a value.
		String servings = "1";
		// Any other FROM value, including a missing extra read as 0, takes the picked-food path.
		planItem = getIntent().getIntExtra("FROM", 0) == SplashActivity.MY_LOG_EDIT_EXERCISE;
		if (planItem) {
			// "FoodID,MeasureID,MealID,MealCode,Servings,itemPosition"
			String[] foodPk = getIntent().getStringExtra("FoodPk").split(",");
			foodID = foodPk[0];
			measureID = foodPk[1];
			mealID = foodPk[2];
			// A fourth field that is not an integer throws NumberFormatException, and fewer than
			// five fields throw ArrayIndexOutOfBoundsException; the sixth field, itemPosition, is
			// not read here.
			mealCode = Integer.parseInt(foodPk[3]);
			servings = foodPk[4];
			// A plan item keeps its meal group, so the meal picker is hidden.
			findViewById(R.id.mealLayout).setVisibility(View.GONE);
		} else {
			foodID = ((AllFoodsBean) getIntent().getSerializableExtra("MyFoodBean")).getFoodKey();
			mealID = getIntent().getStringExtra("PlanMealID");
			// The picked food carries no measure, so its measure id is looked up by FoodKey.
			Cursor measure = db.GetFoodMeasure(foodID);
			measureID = measure.getString(measure.getColumnIndex("MeasureID"));
			measure.close();
			try {
				// Integer.parseInt also throws NumberFormatException on a missing (null) MealCode
				// extra, so both cases land in the catch and the spinner keeps its default
				// position.
				spinnerMeal.setSelection(Integer.parseInt(getIntent().getStringExtra("MealCode")));
			} catch (NumberFormatException e) {
				// no meal given: the user chooses
			}
			if (getIntent().hasExtra("Servings")) { // a food entered on AddCustomFoodActivity
				servings = getIntent().getStringExtra("Servings");
			}
			buttonSave.setText(R.string.plan_add);
			buttonRemove.setVisibility(View.GONE);
		}

		// Runs only after foodID and measureID are set on either path; the last three columns feed
		// showCalories.
		Cursor cursor = db.getPlanListData(foodID, measureID);
		((TextView) findViewById(R.id.textViewFoodName)).setText(cursor.getString(cursor.getColumnIndex("Name")));
		((TextView) findViewById(R.id.textViewMeasure)).setText(cursor.getString(cursor.getColumnIndex("Description")));
		calories = cursor.getDouble(cursor.getColumnIndex("Calories"));
		gramWeight = cursor.getDouble(cursor.getColumnIndex("GramWeight"));
		servingSize = cursor.getDouble(cursor.getColumnIndex("ServingSize"));
		cursor.close();

		// The watcher is attached before setText below, so setting the initial servings already
		// fires onTextChanged and fills the calorie line.
		editTextServings.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				showCalories();
			}

			public void afterTextChanged(Editable s) {
			}
		});
		editTextServings.setText(servings);

		buttonSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A picked food goes to the server only when the caller passed SEPARATE =
				// CALL_PLAN_SECTION; otherwise it is added to My Log on this device.
				if (planItem || getIntent().getIntExtra("SEPARATE", 0) == SplashActivity.CALL_PLAN_SECTION) {
					if (!planItem) {
						mealCode = spinnerMeal.getSelectedItemPosition();
					}
					List<PropertyInfo> mPropertyInfosList = planItemProperties();
					// The servings text is sent exactly as typed, while the log path below uses
					// the parsed number from servings().
					mPropertyInfosList.add(property("NumberOfServings", editTextServings.getText().toString()));
					new SOAPcallrequest(PlanDetailsActivityAmit.this, "Saving....", "saveChanges", mPropertyInfosList, "saveChanges");
				} else {
					// A missing MyDateMilies extra gives 0, the epoch, and unreadable servings
					// text logs 0 servings.
					addToLog(getIntent().getLongExtra("MyDateMilies", 0), spinnerMeal.getSelectedItemPosition(), servings());
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		buttonRemove.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Removal sends the same identifying properties as saving, but no servings count.
				new SOAPcallrequest(PlanDetailsActivityAmit.this, "Removing....", "DeleteMealItem", planItemProperties(), "DeleteMealItem");
			}
		});
	}

	/**
	 * Empty or non-numeric text counts as 0, so the calorie line shows 0 instead of throwing.
	 */
	private double servings() {
		try {
			return Double.parseDouble(editTextServings.getText().toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The plan's calorie rule: servings x Calories x (GramWeight / 100) / ServingSize. */
	private void showCalories() {
		// Example: 1.5 servings, Calories 120, GramWeight 50 and ServingSize 1 give 1.5 x 120 x
		// 0.5 / 1 = 90. A ServingSize of 0 gives an infinite or NaN quotient, which Math.round
		// turns into Long.MAX_VALUE or 0.
		textViewCalories.setText(getString(R.string.plan_calories, Math.round(servings() * calories * (gramWeight / 100) / servingSize)));
	}

	/**
	 * Wraps one name and text value as a String-typed SOAP property.
	 */
	private PropertyInfo property(String name, String value) {
		PropertyInfo mPropertyInfo = new PropertyInfo();
		mPropertyInfo.setName(name);
		mPropertyInfo.setValue(value);
		mPropertyInfo.setType(String.class);
		return mPropertyInfo;
	}

	private List<PropertyInfo> planItemProperties() {
		// Missing UserID or Token prefs are sent as empty strings.
		SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
		List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();
		mPropertyInfosList.add(property("UserID", pref.getString("UserID", "")));
		mPropertyInfosList.add(property("AuthKey", pref.getString("Token", "")));
		mPropertyInfosList.add(property("MealID", mealID));
		mPropertyInfosList.add(property("FoodID", foodID));
		mPropertyInfosList.add(property("MeasureID", measureID));
		mPropertyInfosList.add(property("MealCode", "" + mealCode));
		return mPropertyInfosList;
	}

	/** Logs the food in My Log on the day of timelog, as PlanListActivity.addToLog does. */
	@SuppressLint("SimpleDateFormat")
	private void addToLog(long timelog, int mealCodeLog, double servingNumber) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timelog);
		String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		// That day's MealID is reused; otherwise a new local (negative) one below the smallest.
		int mealIDValue = 0;
		// The loop keeps the MealID of the last row the cursor returns for that day; a stored
		// MealID of 0 is treated as no meal.
		Cursor cursor = db.getMealQueary(day + " 00:00:00", day + " 23:59:59");
		if (cursor.moveToFirst()) {
			do {
				mealIDValue = cursor.getInt(cursor.getColumnIndex("MealID"));
			} while (cursor.moveToNext());
		}
		cursor.close();
		if (mealIDValue == 0) {
			cursor = db.getMinMealQueary();
			int minIDvalue = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("MealID")) : 0;
			cursor.close();
			// Example: a smallest stored MealID of -3 gives -4; no rows, or a smallest id of 0 or
			// above, gives -1, so each new local id is negative and below every existing one.
			mealIDValue = minIDvalue < 0 ? minIDvalue - 1 : -1;
		}
		// The meal row is stamped with timelog's own date and time, while the item row is stamped
		// with the current moment.
		db.insertIntoFoodLog(mealIDValue, format.format(c.getTime()));
		db.insertIntoFoodLogItems(mealIDValue, foodID, "" + mealCodeLog, measureID, servingNumber, format.format(Calendar.getInstance().getTime()));
	}

	/** The answer to a plan change: on success the plan screen reloads, "Error" keeps this screen. */
	private void planChanged(String result) {
		// Any answer other than exactly "Error" counts as success.
		if (result.equals("Error")) {
			Toast.makeText(this, R.string.plan_change_failed, Toast.LENGTH_LONG).show();
			return;
		}
		// Raised before finish(); PlanActivity owns this static flag and decides what it triggers.
		PlanActivity.exchangeFlage = true;
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Each public callback below only forwards its answer, so every server reply this screen
	 * receives gets the same success or error handling.
	 */
	public void DeleteFavoriteFoodResponce(String result) {
		planChanged(result);
	}

	public void DeleteMealItemResponce(String result) {
		planChanged(result);
	}

	public void saveChangesMealItemResponce(String result) {
		planChanged(result);
	}

	public void removePlanMealItemResponce(String result) {
		planChanged(result);
	}

	public void getExchangeInsertResponse(String result) {
		planChanged(result);
	}

	public void getExchangeDeleteResponse(String result) {
		planChanged(result);
	}
}

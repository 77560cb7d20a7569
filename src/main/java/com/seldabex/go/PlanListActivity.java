/*
 * Shows one saved meal plan as a list of six meal groups, each with its foods and calorie totals,
 * and lets the user copy the plan or a single group into the local food log. The plan to show is
 * picked from PlanActivity's shared list by PlanActivity.position. Before drawing,
 * setListItemMissing checks every food against the local database and, if any are absent, fetches
 * them one at a time over SOAP, storing each reply, until none are left; setListItem then builds
 * the rows. onResume refetches all plans when PlanActivity.exchangeFlage is set, and
 * getPlanNameResponce parses that JSON and restarts the same check-then-draw path. The date
 * dialogs fill logDate, sDate and timeLog, which addToLog reads to write log rows.
 */
package com.seldabex.go;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldabex.go.apicall.SOAPcallrequest;
import com.seldabex.go.bean.MealItemsBean;
import com.seldabex.go.bean.MealNoteBean;
import com.seldabex.go.bean.UserPlannedMealBean;
import com.seldabex.go.util.Databasehelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

public class PlanListActivity extends ContainerActivity {
	/**
	 * Plan currently on screen; reassigned by setListItemMissing and setListItem and read later by
	 * the log dialogs and addToLog.
	 */
	private UserPlannedMealBean userPlannedMealBean;

	/**
	 * Note text per meal group, indexed like groupArry by MealCode; a slot stays null when no note
	 * has that code.
	 */
	private String[] mealnote;
	private Context context;
	private TextView txtRecommanded, txtPlanned;
	private ImageView btnShare;
	private ViewGroup middlelay;
	private TextView txtHeader;
	SharedPreferences pref;
	/**
	 * Chosen log date as "yyyy-MM-dd", shown in the confirm dialog and passed to addToLog.
	 */
	private String sDate;
	private int groupPostion = 0;
	/**
	 * Running row counter, bumped for every row including group headers and appended to each row
	 * tag; only onResume resets it.
	 */
	private int itemPosition = 0;

	/**
	 * totalCalary holds one group's sum while it is drawn; PlannedCalaries adds up every group and
	 * is not cleared by setListItem itself.
	 */
	private Double totalCalary = (double) 0, PlannedCalaries = (double) 0;
	/**
	 * Index in this array equals the MealCode of items and notes, so 0 is Breakfast and 5 is Snack
	 * 3.
	 */
	private String[] groupArry = { "Breakfast", "Snack 1", "Lunch", "Snack 2", "Dinner", "Snack 3" };
	/**
	 * Order matters: onActionChosen treats index 0 as the log-date path and any other index as
	 * opening AddToLogActivity.
	 */
	private String[] dialogArray = { "Add today's plan to MyLog", "Add New Food" };
	/**
	 * Milliseconds of the chosen log date, kept in step with sDate by onPrepareDialog and
	 * updateTimeAfter.
	 */
	long timeLog = 0L;
	/**
	 * Date edited by the picker; onPrepareDialog resets it to now each time a date dialog opens.
	 */
	final Calendar logDate = Calendar.getInstance();
	Calendar dateTime = Calendar.getInstance();
	private Databasehelper db;
	/**
	 * Compared with "microfit" in addItem to choose which of its two row layouts and link rules
	 * apply.
	 */
	private String FLAVOUR_PRODIETS = "prodiets";
	NumberFormat formatter = new DecimalFormat("#0.0");
	/**
	 * Queue of FoodIDs with no local row; getMissingFood takes from the front, one request per
	 * call.
	 */
	List<String> missingFoodKey = new ArrayList<String>();

	@Override
	protected void onResume() {
		super.onResume();
		// Refetch only when PlanActivity raised the flag; otherwise the rows drawn in onCreate
		// stay as they are.
		if (PlanActivity.exchangeFlage) {
			totalCalary = 0.0;
			PlannedCalaries = 0.0;
			itemPosition = 0;
			// Cleared before the request so a later resume does not fetch again unless the flag is
			// set anew.
			PlanActivity.exchangeFlage = false;
			SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);

			List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();

			PropertyInfo mPropertyInfo = new PropertyInfo();
			mPropertyInfo.setName("UserID");
			mPropertyInfo.setValue(pref.getString("UserID", ""));
			mPropertyInfo.setType(String.class);
			mPropertyInfosList.add(mPropertyInfo);

			mPropertyInfo = new PropertyInfo();
			mPropertyInfo.setName("AuthKey");
			mPropertyInfo.setValue(pref.getString("Token", ""));
			mPropertyInfo.setType(String.class);
			mPropertyInfosList.add(mPropertyInfo);

			// Sends the stored UserID and Token, the latter under the name AuthKey, to the
			// "GetUserPlannedMealNames" call.
			new SOAPcallrequest(this, "We are retrieving your meal plans. This will take just a second.", "PlanList", mPropertyInfosList, "GetUserPlannedMealNames");
		}
	}

	/**
	 * Rebuilds PlanActivity's shared plan list from a JSON array of plans, then redraws the plan
	 * at PlanActivity.position through the missing-food check. Any parse failure outside the notes
	 * block is caught at the end, leaving the list holding only the plans parsed so far.
	 */
	public void getPlanNameResponce(String result) {
		Log.d("test", "response string is=>" + result);

		try {
			if (middlelay != null) {
				// Clears old rows first, since addItem only ever adds and a redraw would otherwise
				// stack on the previous list.
				middlelay.removeAllViews();
			}

			// A new list replaces the shared one, so other screens holding
			// PlanActivity.mUserPlannedMealBeansList see the fresh plans.
			PlanActivity.mUserPlannedMealBeansList = new ArrayList<UserPlannedMealBean>();

			JSONArray mJsonArray = new JSONArray(result);
			for (int i = 0; i < mJsonArray.length(); i++) {

				UserPlannedMealBean mPlannedMealBean = new UserPlannedMealBean();
				JSONObject mJsonObject = mJsonArray.getJSONObject(i);
				mPlannedMealBean.setMealID(mJsonObject.getString("MealID"));
				mPlannedMealBean.setMealName(mJsonObject.getString("MealName"));
				mPlannedMealBean.setMealTypeID(mJsonObject.getString("MealTypeID"));

				// Notes are optional: a missing or bad "MealNotes" array is caught here, that plan
				// gets no notes, and parsing goes on.
				try {
					JSONArray mSubNoteJArray = mJsonObject.getJSONArray("MealNotes");
					List<MealNoteBean> mMealNotesBeansArray = new ArrayList<MealNoteBean>();

					for (int j = 0; j < mSubNoteJArray.length(); j++) {
						Log.d("test", "Add notes position is" + j);

						JSONObject mSubJObject = mSubNoteJArray.getJSONObject(j);
						MealNoteBean mealNotesBean = new MealNoteBean(mSubJObject);

						// MealCode and MealNote are read again and set on the bean explicitly
						// after its JSON constructor.
						int id = mSubJObject.getInt("MealCode");
						String note = mSubJObject.getString("MealNote");
						Log.i("log_tag", "MealNote : " + note);
						mealNotesBean.setMealCode(id);
						mealNotesBean.setMealNote(note);

						mMealNotesBeansArray.add(mealNotesBean);
						Log.d("log_tag", mMealNotesBeansArray.toString());
					}
					mPlannedMealBean.setMealNoteArray(mMealNotesBeansArray);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// "MealItems" is required; if it is absent the outer catch ends parsing for all
				// later plans.
				JSONArray mSubJArray = mJsonObject.getJSONArray("MealItems");
				List<MealItemsBean> mMealItemsBeansArray = new ArrayList<MealItemsBean>();

				for (int j = 0; j < mSubJArray.length(); j++) {

					JSONObject mSubJObject = mSubJArray.getJSONObject(j);
					MealItemsBean mealItemsBean = new MealItemsBean(mSubJObject);
					mMealItemsBeansArray.add(mealItemsBean);
				}
				mPlannedMealBean.setMealIremArray(mMealItemsBeansArray);

				PlanActivity.mUserPlannedMealBeansList.add(mPlannedMealBean);
			}

			// Draws the selected plan; an index past the new list ends in the outer catch with
			// nothing drawn.
			setListItemMissing(PlanActivity.mUserPlannedMealBeansList.get(PlanActivity.position));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns one plan into rows: for each meal group it looks up every item in the local database,
	 * works out its calories, adds a child row per matching row and then a header with the group
	 * total. It finishes by writing the planned and recommended totals and the plan name.
	 */
	private void setListItem(UserPlannedMealBean plan) {

		this.userPlannedMealBean = plan;
		// The items are walked backwards because addItem always inserts at index 0, which turns the
		// order around a second time. Items then show in their server order within each group.

		mealnote = new String[6];

		// Groups run from Snack 3 down to Breakfast and each header is added after its items; as
		// every row goes to the top, the list reads Breakfast first with each header above its own
		// foods.
		for (int i = 5; i >= 0; i--) {
			// If several notes share one MealCode the last one in the array wins.
			for (int k = 0; k < userPlannedMealBean.getMealNoteArray().size(); k++) {
				if (i == userPlannedMealBean.getMealNoteArray().get(k).getMealCode()) {
					mealnote[i] = userPlannedMealBean.getMealNoteArray().get(k).getMealNote();
				}
			}
			// Reset per group so each header shows only its own calories.
			totalCalary = 0.0;
			for (int j = userPlannedMealBean.getMealIremArray().size() - 1; j >= 0; j--) {

				if (i == userPlannedMealBean.getMealIremArray().get(j).getMealCode()) {

					// Opened for each matching item, right before the lookup by FoodID and
					// MeasureID.
					db.openDataBase();

					Cursor cursor = db.getPlanListData(userPlannedMealBean.getMealIremArray().get(j).getFoodID(),
							userPlannedMealBean.getMealIremArray().get(j).getMeasureID());

					if (cursor.getCount() != 0) {
						if (cursor.moveToFirst()) {
							// Each database row for the pair becomes its own child row and adds to
							// the group total.
							do {
								String Name = cursor.getString(cursor.getColumnIndex("Name"));
								String ServingSize = userPlannedMealBean.getMealIremArray().get(j).getNumberOfServings();
								String Description = cursor.getString(cursor.getColumnIndex("Description"));
								String CategoryID = cursor.getString(cursor.getColumnIndex("CategoryID"));
								String RecipeID = cursor.getString(cursor.getColumnIndex("RecipeID"));
								String FoodURL = cursor.getString(cursor.getColumnIndex("FoodURL"));

								// Key "FoodID,MeasureID,MealID,MealCode,Servings"; addItem appends
								// the row position, and click handlers read MealCode from field
								// index 3.
								String foodPk = userPlannedMealBean.getMealIremArray().get(j).getFoodID()
										+ ","	+ userPlannedMealBean.getMealIremArray().get(j).getMeasureID() + ","
										+ userPlannedMealBean.getMealID() + "," + userPlannedMealBean.getMealIremArray().get(j).getMealCode() + "," + userPlannedMealBean.getMealIremArray().get(j).getNumberOfServings();

								// Calories scaled to the planned servings: servings × Calories ×
								// GramWeight/100 ÷ ServingSize. For 2 servings, 200 calories, 50 g
								// and ServingSize 1 that is 2 × 200 × 0.5 ÷ 1 = 200.
								double actCalories = Double.parseDouble(userPlannedMealBean.getMealIremArray().get(j).getNumberOfServings()) * (cursor.getDouble(cursor.getColumnIndex("Calories"))
												* (cursor.getDouble(cursor.getColumnIndex("GramWeight")) / 100) / cursor
												.getDouble(cursor.getColumnIndex("ServingSize")));
								
								String foodId = userPlannedMealBean.getMealIremArray().get(j).getFoodID();

								totalCalary = totalCalary + actCalories;

								addItem(Name, "Serving: " + ServingSize + "-" + Description, foodPk, middlelay, 2, "",foodId,CategoryID,RecipeID,FoodURL);

							} while (cursor.moveToNext());
						}
					} else {
						// No local row: the item is still listed, named "Invalid", with zero
						// calories and the category, recipe and URL taken from the plan item.
						if (cursor.getCount() == 0) {

							String Name = "Invalid";
							String ServingSize = "";
							String Description = "";

							String foodPk = userPlannedMealBean.getMealIremArray().get(j).getFoodID()
									+ ","	+ userPlannedMealBean.getMealIremArray().get(j).getMeasureID() + ","
									+ userPlannedMealBean.getMealID() + "," + userPlannedMealBean.getMealIremArray().get(j).getMealCode()+ "," + userPlannedMealBean.getMealIremArray().get(j).getNumberOfServings();
							double actCalories = 0;
							String foodId = userPlannedMealBean.getMealIremArray().get(j).getFoodID();
							String CategoryID = userPlannedMealBean.getMealIremArray().get(j).getCategoryID();
							String RecipeID = userPlannedMealBean.getMealIremArray().get(j).getRecipeID();
							String FoodURL = userPlannedMealBean.getMealIremArray().get(j).getFoodURL();
							totalCalary = totalCalary + actCalories;

							// Subtitle is empty here, so addItem tags the row "" and hides its
							// serving text, leaving the row unclickable.
							addItem(Name,ServingSize + Description, foodPk, middlelay, 2, "",foodId,CategoryID,RecipeID,FoodURL);

						}

					}
					cursor.close();
				}
			}

			// Header row: itemState 1, empty key and FoodID, subtitle "Calories " plus the rounded
			// sum, e.g. 349.6 gives "Calories 350 ".
			addItem(groupArry[i], "Calories " + Math.round(totalCalary) + " ", "", middlelay, 1, mealnote[i], "","","","");

			// Added once per group, after that group's items are summed.
			PlannedCalaries = PlannedCalaries + totalCalary;
		}

		// Shows the plan total rounded to a whole number.
		txtPlanned.setText("" + Math.round(PlannedCalaries));
		txtHeader.setText(userPlannedMealBean.getMealName());

		getRecommandedCalaries();
	}
	
	/*
	 * Checks whether any item of the plan is missing from the local db
	 */
	
	private void setListItemMissing(UserPlannedMealBean plan) {
		// Finds items whose FoodID and MeasureID pair has no row in the local database and queues
		// their FoodIDs. With none missing it draws at once; otherwise it starts fetching, and
		// drawing waits for the fetch chain to end.
		this.userPlannedMealBean = plan;
		
		db.openDataBase();
		
		// Emptied so keys left from an earlier plan or pass are not fetched again.
		missingFoodKey.clear();

		
		for (int k = 0; k < userPlannedMealBean.getMealIremArray().size(); k++) {
		
			Cursor cursor = db.getPlanListData(userPlannedMealBean.getMealIremArray().get(k).getFoodID(),
					userPlannedMealBean.getMealIremArray().get(k).getMeasureID());
			
			// A FoodID appears once per missing item, so two missing items with the same food
			// queue it twice.
			if(cursor.getCount() == 0)
				missingFoodKey.add(userPlannedMealBean.getMealIremArray().get(k).getFoodID());
			cursor.close();
		}
		
		// Fetch first when anything is missing; getGetFoodResponce calls setListItem once the
		// queue is empty.
		if(missingFoodKey.size() > 0){
			getMissingFood();
		}else{
			setListItem(userPlannedMealBean);
		}
	}
	/**
	 * Sends one "GetFoodNew" request for the FoodID at the head of missingFoodKey and drops it
	 * from the queue. The caller must ensure the queue is not empty.
	 */
	private void getMissingFood() {

		if(missingFoodKey.get(0).equals(2719))
		{
			
		}
		
		// Same UserID and AuthKey pair as the plan request, plus the FoodKey to fetch.
		SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
		List<PropertyInfo> mPropertyInfosList = new ArrayList<PropertyInfo>();

		PropertyInfo mPropertyInfo = new PropertyInfo();
		mPropertyInfo.setName("UserID");
		mPropertyInfo.setValue(pref.getString("UserID", ""));
		mPropertyInfo.setType(String.class);
		mPropertyInfosList.add(mPropertyInfo);

		mPropertyInfo = new PropertyInfo();
		mPropertyInfo.setName("AuthKey");
		mPropertyInfo.setValue(pref.getString("Token", ""));
		mPropertyInfo.setType(String.class);
		mPropertyInfosList.add(mPropertyInfo);

		mPropertyInfo = new PropertyInfo();
		mPropertyInfo.setName("FoodKey");
		// The key is read into the request here, before it is removed from the queue below.
		mPropertyInfo.setValue(missingFoodKey.get(0));
		mPropertyInfo.setType(String.class);
		mPropertyInfosList.add(mPropertyInfo);

		new SOAPcallrequest(this, "Syncing....", "MissingFood", mPropertyInfosList, "GetFoodNew");
		
		// Removing after the request is built means the next call sends the next FoodID.
		missingFoodKey.remove(0);
		
	}
	/**
	 * Stores each food object in the JSON array into the local missing-foods table, then either
	 * fetches the next queued FoodID or, once the queue is empty, draws the plan. A JSON error is
	 * logged and the chain still moves on, so drawing is reached even when a fetch fails.
	 */
	public void getGetFoodResponce(String result) {
		try {
			JSONArray foods = new JSONArray(result);

			for (int i = 0; i < foods.length(); i++) {

				// A new DownSyncHelper is made for each food object.
				new DownSyncHelper(context).setMissingFoodsTable(context, foods.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Continues the one-at-a-time chain begun by setListItemMissing.
		if(missingFoodKey.size() > 0){
			getMissingFood();
		}else{
			setListItem(userPlannedMealBean);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflates the plan list into the container layout set up by ContainerActivity and marks
		// the plan tab icon as active.
		getLayoutInflater().inflate(R.layout.activity_plan_list, containerLayout);
		imageViewPlan.setImageResource(R.drawable.tab_my_plan_act);

		context = this;

		// OPEN LOCAL DATABASE //
		db = ((MyApplication) getApplication()).getDBHelperObject();
		pref = getSharedPreferences("pref", Context.MODE_PRIVATE);
		// Must run after db is set, because initControls draws the plan at once and the
		// missing-food check queries the database.
		initControls();
		 
	}

	private void initControls() {

		middlelay = findViewById(R.id.container);
		txtRecommanded = findViewById(R.id.textViewRecomdedCal);
		txtHeader = findViewById(R.id.textView1);
		txtPlanned = findViewById(R.id.textViewRemainingCal);
		btnShare = findViewById(R.id.buttonCart);

		// Precondition: PlanActivity's list already holds a plan at PlanActivity.position when
		// this screen is created.
		userPlannedMealBean = PlanActivity.mUserPlannedMealBeansList.get(PlanActivity.position);
		setListItemMissing(PlanActivity.mUserPlannedMealBeansList.get(PlanActivity.position));

		btnShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(PlanListActivity.this);
				builder.setTitle("Select Action");
				builder.setItems(dialogArray, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						// which is the tapped index in dialogArray.
						onActionChosen(which);

					}
				});

				AlertDialog dialog = builder.create();
				dialog.show();

			}
		});

	}

	/**
	 * Shows a date picker and, after a Yes on the confirm dialog, logs every item of the plan to
	 * the chosen date.
	 */
	private void getDate() {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.custome_dialog);
		dialog.setTitle("Select Log Date");

		final DatePicker dp = dialog.findViewById(R.id.datePicker1);
		Button done = dialog.findViewById(R.id.button1);

		// Resets logDate, sDate and timeLog to now before the picker is set, so a date chosen
		// earlier does not carry over.
		onPrepareDialog(dp);
		dp.init(logDate.get(Calendar.YEAR), logDate.get(Calendar.MONTH), logDate.get(Calendar.DAY_OF_MONTH), mDateSetListener);
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

				alertDialogBuilder.setTitle("Confirm Log Date");
				// sDate is read when Done is tapped, so it holds the last date the picker
				// reported.
				alertDialogBuilder.setMessage("You are about to add this meal to: " + sDate + "\n\n Is this correct?").setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// One addToLog call per item, in the plan's item order.
								for (int j = 0; j < userPlannedMealBean.getMealIremArray().size(); j++) {
									addToLog(sDate, j, timeLog);
								}

							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();
							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}
		});
		dialog.show();

	} 
	
	/**
	 * Like getDate but logs only the items of one meal group; index is the groupArry position,
	 * which matches MealCode.
	 */
	private void getDateForMealPlan(final int index) {
		// Stored in a field because the Yes handler reads it later.
		mealCodeDateSelected = index;
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.custome_dialog);
		dialog.setTitle("Select Log Date");

		final DatePicker dp = dialog.findViewById(R.id.datePicker1);
		Button done = dialog.findViewById(R.id.button1);

		onPrepareDialog(dp);
		dp.init(logDate.get(Calendar.YEAR), logDate.get(Calendar.MONTH), logDate.get(Calendar.DAY_OF_MONTH), mDateSetListener);
		done.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

				alertDialogBuilder.setTitle("Confirm Log Date");
				alertDialogBuilder.setMessage("You are about to add this meal to: " + sDate + "\n\n Is this correct?").setCancelable(false)
						.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								for (int j = 0; j < userPlannedMealBean.getMealIremArray().size(); j++) {
									// Items from other groups are skipped.
									if(userPlannedMealBean.getMealIremArray().get(j).getMealCode() == mealCodeDateSelected)
									addToLog(sDate, j, timeLog);
								}

							}
						}).setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();

							}
						});

				AlertDialog alertDialog = alertDialogBuilder.create();
				alertDialog.show();

			}
		});
		dialog.show();

	}

	/**
	 * Copies each picked date into logDate and refreshes sDate and timeLog; the time of day stays
	 * as set when the dialog opened.
	 */
	private DatePicker.OnDateChangedListener mDateSetListener = new DatePicker.OnDateChangedListener() {
		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			logDate.set(Calendar.YEAR, year);
			logDate.set(Calendar.MONTH, monthOfYear);
			logDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);

			updateTimeAfter();
		}
	};

	/**
	 * Sets logDate to the current moment, moves the picker there and derives sDate and timeLog
	 * from it.
	 */
	protected void onPrepareDialog(DatePicker dp) {

		Calendar cal = Calendar.getInstance();
		logDate.setTimeInMillis(cal.getTimeInMillis());
		dp.updateDate(logDate.get(Calendar.YEAR), logDate.get(Calendar.MONTH), logDate.get(Calendar.DAY_OF_MONTH));
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat fmtDateAndTime = new SimpleDateFormat("yyyy-MM-dd");
		sDate = (fmtDateAndTime.format(logDate.getTime()));
		// timeLog keeps the current time of day, which addToLog later formats into the log
		// timestamp.
		timeLog = logDate.getTimeInMillis();

	}

	private void updateTimeAfter() {

		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat fmtDateAndTime = new SimpleDateFormat("yyyy-MM-dd");
		sDate = (fmtDateAndTime.format(logDate.getTime()));
		timeLog = logDate.getTimeInMillis();

	}

	/**
	 * Index 0 opens the log-date dialog for the whole plan; any other index opens AddToLogActivity
	 * for this plan with today's time.
	 */
	private void onActionChosen(int which) {

		if (which == 0) {
			getDate();
		} else {

			final Calendar cal = Calendar.getInstance();
			Intent intent = new Intent(context, AddToLogActivity.class);
			intent.putExtra("MyDateMilies", cal.getTimeInMillis());
			intent.putExtra("PlanMealID", userPlannedMealBean.getMealID());
			intent.putExtra("SEPARATE",SplashActivity.CALL_PLAN_SECTION);
			// Request code 206 with the inherited IS_NEW_ACTIVITY flag set after starting.
			startActivityForResult(intent, 206);
			IS_NEW_ACTIVITY = true;
		}

	}

	
	/**
	 * Shows the goal calories from the first column of the row the goal cursor is on; any failure
	 * is logged and the text left as it was.
	 */
	private void getRecommandedCalaries() {
		try {
			db.openDataBase();
			Cursor c = db.getGoalData();
			txtRecommanded.setText(c.getString(0));

			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Group index chosen in getDateForMealPlan, read by its Yes handler.
	 */
	int mealCodeDateSelected = 0;
	/**
	 * Builds one row and puts it at the top of middlelay. itemState 1 makes a group header that
	 * shows the meal note and opens the group's log-date dialog when its subtitle is tapped;
	 * itemState 2 makes a food row that opens PlanDetailsActivityAmit with its key when tapped.
	 * Food names become links when the rules of the branch in use give a URL.
	 */
	private void addItem(String name, String subtitle, final String foodPk, final ViewGroup middlelay2, final int itemState, String mealNote,String foodID,String CategoryID,String RecipeID,String FoodURL) {
		ViewGroup newView;

		ViewGroup rawLay;
		TextView nameTxt, servingTxt;

		// Layouts and link rules differ by the value of FLAVOUR_PRODIETS.
		if("microfit".equals(FLAVOUR_PRODIETS)){
			if (itemState == 1) {
				newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.plan_group_listitem, middlelay, false);
			} else {
				newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.plan_child_listitem_prodiet, middlelay, false);
			}

			rawLay = newView.findViewById(R.id.rawLay);
			rawLay.setClickable(true);

			// The tag is set again just below, so rows with an empty subtitle end up tagged "".
			rawLay.setTag(foodPk + "," + itemPosition);
			if (subtitle.length() == 0) {
				rawLay.setTag("");
			} else {
				rawLay.setTag(foodPk + "," + itemPosition);
			}

			if (itemState == 1) {
				EditText editMealNote = newView.findViewById(R.id.editMealNote);
				if(mealNote != null && !mealNote.equalsIgnoreCase(""))
				{
					editMealNote.setText(mealNote);
					editMealNote.setVisibility(View.VISIBLE);
				}else{
					editMealNote.setVisibility(View.GONE);
				}
			}


			nameTxt = newView.findViewById(R.id.textView1);
			nameTxt.setFocusable(true);
			nameTxt.setClickable(true);
			servingTxt = newView.findViewById(R.id.textViewSecond);
			servingTxt.setFocusable(false);
			servingTxt.setClickable(false);
			servingTxt.setText(subtitle);
			nameTxt.setText(name);


			Log.e("LOG_TAG", "food_id_row--" + foodID);
			if(!foodID.isEmpty())
			{
				// Foods in this id range link to their web page
				if(Integer.parseInt(foodID) >= 3347199 && Integer.parseInt(foodID) <= 3347202) {
					String url;
					String uniqueUrl = pref.getString("UniqueURL", "");
					if(uniqueUrl.isEmpty())
						url = "https://diet-portal.example/jlp/"+foodID+"/";
					else
						url = "https://diet-portal.example/jlp/"+foodID+"/"+uniqueUrl;
					SpannableString spannableString = new SpannableString(name);
					ClickableSpan clickableSpan = new ClickableSpan() {
						@Override
						public void onClick(View widget)
						{
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setData(Uri.parse(url));
							startActivity(i);
							IS_NEW_ACTIVITY = true;
						}
					};
					spannableString.setSpan(clickableSpan, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					nameTxt.setText(spannableString);
					nameTxt.setMovementMethod(LinkMovementMethod.getInstance());
					nameTxt.setHighlightColor(Color.TRANSPARENT);
				}
			}

			rawLay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(itemState == 1)
						return;

					if(v.getTag() == "")
						return;
					// Same key layout as the other branch; field 3 is the MealCode.
					String[] keyParts = ((String) v.getTag()).split(",");
					Log.e("Commit", keyParts.toString());
					PlanActivity.selectedPosition = Integer.parseInt(keyParts[3]);
					Intent intent = new Intent(PlanListActivity.this, PlanDetailsActivityAmit.class);
					intent.putExtra("FROM", SplashActivity.MY_LOG_EDIT_EXERCISE);
					intent.putExtra("FoodPk", "" + v.getTag());
					intent.putExtra("MyDateMilies", Calendar.getInstance().getTimeInMillis());
					startActivity(intent);

				}

			});


			if (itemState == 1) {
				servingTxt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						for (int i = 0; i < groupArry.length; i++) {

							if (name.equalsIgnoreCase(groupArry[i])) {
								Log.e("Commit", "Index:  " + i);

								getDateForMealPlan(i);
							}
						}

					}
				});
			}
			// Added at index 0 so each new row goes above all earlier ones.
			itemPosition++;
			middlelay.addView(newView, 0);

		}else {

			if (itemState == 1) {
				newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.plan_group_listitem, middlelay, false);
			} else {
				newView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.plan_child_listitem, middlelay, false);
			}

			rawLay = newView.findViewById(R.id.rawLay);
			rawLay.setClickable(true);

			// Empty subtitle, as on "Invalid" rows, leaves the row with no key and so not
			// openable.
			if (subtitle.length() == 0) {
				rawLay.setTag("");
			} else {
				rawLay.setTag(foodPk + "," + itemPosition);
			}

			if (itemState == 1) {
				EditText editMealNote = newView.findViewById(R.id.editMealNote);
				if (mealNote != null && !mealNote.equalsIgnoreCase("")) {
					editMealNote.setText(mealNote);
					editMealNote.setVisibility(View.VISIBLE);
				} else {
					editMealNote.setVisibility(View.GONE);
				}
			}


			nameTxt = newView.findViewById(R.id.textView1);
			nameTxt.setFocusable(false);
			nameTxt.setClickable(false);
			servingTxt = newView.findViewById(R.id.textViewSecond);
			servingTxt.setFocusable(false);
			servingTxt.setClickable(false);


			if (!foodID.isEmpty()) {

				String hyper = "false";
				String url = "";
				// Host for recipe PDFs comes from the "prefname" preferences under "name"; when
				// empty, category 66 foods get no link.
				SharedPreferences prefs = context.getSharedPreferences("prefname", context.MODE_PRIVATE);
				String hostname = prefs.getString("name", "");

				String catId = CategoryID;
				if (catId != null) {
					// Category "66" links to a recipe PDF by RecipeID; other categories link to
					// FoodURL; a null category gives no link.
					if (catId.equals("66")) {
						String recipeId = RecipeID;
						// RecipeID must be non-null and not "null", empty or "0" for a link to be
						// built.
						if (!hostname.equals(null) && !hostname.isEmpty() && recipeId != null && !recipeId.equals("null") && !recipeId.isEmpty() && !recipeId.equals("0")) {
							url = hostname + "/PDFviewer.aspx?ReportName=CustomRecipe&ID=" + recipeId;
							hyper = "true";
						}

					} else {
						String foodurl = FoodURL;
						if (foodurl != null) {
							// FoodURL "www" counts as no link; any other non-null value is used as
							// given.
							if (!foodurl.equals("www")) {
								url = foodurl;
								hyper = "true";
							}
						}
					}
				}

					// Without a link, an "Invalid" name is replaced by a prompt to contact
					// support.
					if (hyper.equals("false")) {
						if(name.equals("Invalid"))
							nameTxt.setText("Invalid Food, Contact Support");
						else
							nameTxt.setText(name);
					} else {

						SpannableString ss = new SpannableString(name);

						String finalUrl = url;
						ClickableSpan clickableTerms = new ClickableSpan() {
							@Override
							public void onClick(View textView) {
								try {
									// PDF viewer URLs are opened with type "application/pdf" so a
									// PDF app is offered; others open with a plain view intent.
									if (!finalUrl.contains("PDFviewer")) {
										Intent browserIntent = new Intent(Intent.ACTION_VIEW);
										browserIntent.setData(Uri.parse(finalUrl));
										context.startActivity(browserIntent);
									} else {
										Intent browserIntent = new Intent(Intent.ACTION_VIEW);
										browserIntent.setDataAndType(Uri.parse(finalUrl), "application/pdf");
										context.startActivity(browserIntent);
									}
								} catch (ActivityNotFoundException e) {
									// No app opens this link, e.g. a URL without a scheme or a PDF with no viewer installed.
									Toast.makeText(context, "No app found to open this link", Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void updateDrawState(TextPaint ds) {
								super.updateDrawState(ds);
								ds.setUnderlineText(true);
							}
						};
						ss.setSpan(clickableTerms, 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						nameTxt.setText(ss);
						nameTxt.setMovementMethod(LinkMovementMethod.getInstance());
						nameTxt.setHighlightColor(Color.TRANSPARENT);
					}
			} else {
				nameTxt.setText(name);
			}

			servingTxt.setText(subtitle);

			// Hidden when empty so rows without a subtitle take no room for it.
			if (subtitle.length() == 0) {
				servingTxt.setVisibility(View.GONE);
			} else {
				servingTxt.setVisibility(View.VISIBLE);
			}


			rawLay.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (itemState == 1)
						return;

					// Rows tagged with the empty string have no food key and are not opened.
					if (v.getTag() == "")
						return;
					// A tag like "101,5,77,2,1.5,9" splits into FoodID 101, MeasureID 5, MealID
					// 77, MealCode 2, servings 1.5 and row 9, so selectedPosition becomes 2.
					String[] keyParts = ((String) v.getTag()).split(",");
					PlanActivity.selectedPosition = Integer.parseInt(keyParts[3]);
					Intent intent = new Intent(PlanListActivity.this, PlanDetailsActivityAmit.class);
					intent.putExtra("FROM", SplashActivity.MY_LOG_EDIT_EXERCISE);
					intent.putExtra("FoodPk", "" + v.getTag());
					intent.putExtra("MyDateMilies", Calendar.getInstance().getTimeInMillis());
					startActivity(intent);
					IS_NEW_ACTIVITY = true;
				}
			});


			if (itemState == 1) {
				servingTxt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Header names match groupArry entries, so the matching index is the
						// group's MealCode.
						for (int i = 0; i < groupArry.length; i++) {

							if (name.equalsIgnoreCase(groupArry[i])) {
								Log.e("Commit", "Index:  " + i);

								getDateForMealPlan(i);
							}
						}

					}
				});
			}
			itemPosition++;
			// As in the other branch, newest row on top, which with the reversed loops in
			// setListItem gives the on-screen order.
			middlelay.addView(newView, 0);
		}

	}

	@SuppressLint("SimpleDateFormat")
	private void addToLog(String date_String, int itemIndex, long timelog) {
		String dateString = ""; 
		try {

			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(timelog);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			dateString = format.format(c.getTime());

		} catch (Exception e) {
			e.printStackTrace();
		}

		String FoofID = userPlannedMealBean.getMealIremArray().get(itemIndex).getFoodID();
		String MealCode = userPlannedMealBean.getMealIremArray().get(itemIndex).getMealCode() + "";
		// These parses are outside any try, so a non-numeric measure or serving count ends the
		// call before anything is written.
		int MesureID = Integer.parseInt(userPlannedMealBean.getMealIremArray().get(itemIndex).getMeasureID());
		Double servingNumber =  Double.parseDouble(userPlannedMealBean.getMealIremArray().get(itemIndex).getNumberOfServings());
		db.openDataBase();

		String statDate = "";
		String endDate = "";
		try
		{
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(timelog);
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			// Bounds cover the whole calendar day of timelog, from 00:00:00 to 23:59:59.
			statDate = format.format(c.getTime()) + " 00:00:00";
			endDate = format.format(c.getTime()) + " 23:59:59";

		}catch (Exception e)
		{
			e.printStackTrace();
		}

		int mealIDValue = 0;
		try {

			// If several rows fall in the day, the last row's MealID is kept; a query failure
			// leaves 0 and leads to a new ID.
			Cursor c = db.getMealQueary(statDate, endDate);
			if (c.getCount() != 0) {
				if (c.moveToFirst()) {
					do {
						mealIDValue = Integer.parseInt(c.getString(c.getColumnIndex("MealID")));
					} while (c.moveToNext());
				}

			}
			c.close();

		} catch (Exception e) {
			mealIDValue = 0;
			e.printStackTrace();
		}

		int minIDvalue = 0;
		if (mealIDValue == 0) {
			try{
			// Takes the MealID of the last row the min query returns; a bad value counts as 0.
			Cursor c = db.getMinMealQueary();
			if (c.getCount() != 0) {
				if (c.moveToFirst()) {
					do {
						try {
							minIDvalue = Integer.parseInt(c.getString(c.getColumnIndex("MealID")));
						} catch (Exception e) {
							e.printStackTrace();
							minIDvalue = 0;
						}

					} while (c.moveToNext());
				}

			}
			c.close();

			// After this step and the loop, a non-negative start always ends at -1 and a negative
			// one just drops by one. For example 5 goes to 4 and the loop counts 4, 3, 2, 1, 0
			// down to -1, while -3 goes to -4 and the loop does not run.
			minIDvalue--;

			int maxValue = minIDvalue;
			for(int j=0; j <= maxValue && minIDvalue >= 0; j++){
				minIDvalue--;
			}
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Any found day ID, positive or negative, overrides the newly computed one.
		if (mealIDValue > 0 || mealIDValue < 0)
			minIDvalue = mealIDValue;

		try {

			// Called with the chosen ID whether or not the day already had a log entry.
			db.insertIntoFoodLog(minIDvalue, dateString);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error", "insert food log   " + e);
		}

		try {

			// Retriving the date
			String lastModifiedDate = "";
			try {
				Calendar c = Calendar.getInstance();
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				lastModifiedDate = format.format(c.getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}

			// lastModifiedDate is the time of this call, not the chosen log date.
			db.insertIntoFoodLogItems(minIDvalue, FoofID, MealCode, String.valueOf(MesureID), servingNumber, lastModifiedDate);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Error", "insert food log   " + e);
		}

	}
}

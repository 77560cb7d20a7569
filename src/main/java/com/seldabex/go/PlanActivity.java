/*
 * Home tab: on create it inflates its layout into the container, marks the plan tab and requests
 * GetUserPlannedMealNames with the user id and token. getPlanNameResponce rebuilds the static plan
 * list, and showPlanNames draws one row per plan. Tapping a name leaves its index in the static
 * position and opens PlanListActivity. Checked boxes collect plan indexes for the grocery list.
 */
package com.seldabex.go;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.seldabex.go.apicall.SOAPcallrequest;
import com.seldabex.go.bean.MealItemsBean;
import com.seldabex.go.bean.MealNoteBean;
import com.seldabex.go.bean.UserPlannedMealBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/** Home screen: the user's meal plans by name; a plan opens PlanListActivity, chosen plans the grocery list. */
public class PlanActivity extends ContainerActivity {
	public static boolean exchangeFlage;
	/**
	 * Replaced by a new list on each reply, not cleared, and shared statically with other screens.
	 */
	public static List<UserPlannedMealBean> mUserPlannedMealBeansList = new ArrayList<UserPlannedMealBean>();
	/**
	 * Index of the plan whose name was tapped last.
	 */
	public static int position;
	public static int selectedPosition;

	private ViewGroup planNamesLayout;
	/**
	 * Indexes into mUserPlannedMealBeansList of the checked plans; cleared whenever the rows are
	 * redrawn so they match the current list.
	 */
	private ArrayList<Integer> chosenPlans = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.activity_plan, containerLayout);
		imageViewPlan.setImageResource(R.drawable.tab_my_plan_act);
		planNamesLayout = findViewById(R.id.planNamesLayout);

		findViewById(R.id.buttonGroceryList).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PlanActivity.this, GroceryListActivity.class);
				// These are list indexes, not meal ids, despite the "PlanIds" key.
				intent.putIntegerArrayListExtra("PlanIds", chosenPlans);
				startActivity(intent);
				IS_NEW_ACTIVITY = true;
			}
		});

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

		new SOAPcallrequest(this, "We are retrieving your meal plans. This will take just a second.", "Plan", mPropertyInfosList, "GetUserPlannedMealNames");
	}

	/** Fills mUserPlannedMealBeansList from the GetUserPlannedMealNames reply and lists the plans. */
	public void getPlanNameResponce(String result) {
		try {
			JSONArray mJsonArray = new JSONArray(result);
			// A new list is started before parsing. A bad entry stops the loop with the earlier
			// plans kept, and the partial list is still shown.
			mUserPlannedMealBeansList = new ArrayList<UserPlannedMealBean>();
			for (int i = 0; i < mJsonArray.length(); i++) {
				JSONObject mJsonObject = mJsonArray.getJSONObject(i);
				UserPlannedMealBean mPlannedMealBean = new UserPlannedMealBean();
				mPlannedMealBean.setMealID(mJsonObject.getString("MealID"));
				mPlannedMealBean.setMealName(mJsonObject.getString("MealName"));
				mPlannedMealBean.setMealTypeID(mJsonObject.getString("MealTypeID"));

				// As on the plan screen, bad or missing notes only skip the notes.
				try {
					JSONArray mSubNoteJArray = mJsonObject.getJSONArray("MealNotes");
					List<MealNoteBean> mMealNotesBeansArray = new ArrayList<MealNoteBean>();
					for (int j = 0; j < mSubNoteJArray.length(); j++) {
						mMealNotesBeansArray.add(new MealNoteBean(mSubNoteJArray.getJSONObject(j)));
					}
					mPlannedMealBean.setMealNoteArray(mMealNotesBeansArray);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Unlike the notes, a missing or bad MealItems array ends the whole parse.
				JSONArray mSubJArray = mJsonObject.getJSONArray("MealItems");
				List<MealItemsBean> mMealItemsBeansArray = new ArrayList<MealItemsBean>();
				for (int j = 0; j < mSubJArray.length(); j++) {
					mMealItemsBeansArray.add(new MealItemsBean(mSubJArray.getJSONObject(j)));
				}
				mPlannedMealBean.setMealIremArray(mMealItemsBeansArray);
				mUserPlannedMealBeansList.add(mPlannedMealBean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		showPlanNames();
	}

	private void showPlanNames() {
		// Old rows and old choices are dropped together, so no checked index points at a row that
		// is gone.
		planNamesLayout.removeAllViews();
		chosenPlans.clear();
		for (int i = 0; i < mUserPlannedMealBeansList.size(); i++) {
			// Boxed on purpose: remove(Integer) removes the value, so unchecking plan 2 in [0, 2]
			// leaves [0]. With an int, remove would drop the element at index 2 instead.
			final Integer planPosition = i;
			View row = getLayoutInflater().inflate(R.layout.plan_name_listitem, planNamesLayout, false);
			TextView name = row.findViewById(R.id.textViewPlanName);
			name.setText(mUserPlannedMealBeansList.get(i).getMealName());
			name.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					position = planPosition;
					// position is set before the next screen starts.
					startActivity(new Intent(PlanActivity.this, PlanListActivity.class));
					IS_NEW_ACTIVITY = true;
				}
			});
			row.findViewById(R.id.checkBoxPlan).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Inside the click listener isChecked already reflects the new state.
					if (((CheckBox) v).isChecked()) {
						chosenPlans.add(planPosition);
					} else {
						chosenPlans.remove(planPosition);
					}
				}
			});
			planNamesLayout.addView(row);
		}
	}

	/** Stores the foods of a GetFoodNew reply, as PlanListActivity does. */
	public void getGetFoodResponce(String result) {
		try {
			JSONArray foods = new JSONArray(result);
			for (int i = 0; i < foods.length(); i++) {
				// A new DownSyncHelper is made for each food.
				new DownSyncHelper(this).setMissingFoodsTable(this, foods.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

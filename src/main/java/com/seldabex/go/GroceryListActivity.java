/*
 * Shows a grocery list built from planned meals, grouped under sorted category headers with
 * checkable rows. When the intent carries selected plan indexes, initControls sends a SOAP request
 * with the user credentials and a JSON array of meal ids. getGetGroceryListResponce parses a JSON
 * result into the shared static item list, fills in each item from the local database, sorts by
 * category and renders. Without ids, the static list already held is rendered. Checking a row
 * moves it to the end of its group, and a long press confirms a delete and rebuilds every group
 * from the list.
 */
package com.seldabex.go;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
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
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldabex.go.apicall.SOAPcallrequest;
import com.seldabex.go.grocery.bean.CategoryItemsBean;
import com.seldabex.go.util.Databasehelper;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Relies on containerLayout, imageViewPlan and IS_NEW_ACTIVITY inherited from ContainerActivity.
 */
public class GroceryListActivity extends ContainerActivity {

	private ViewGroup middlelay;
	Button buttonEdit;
	private int position = 0;
	/**
	 * Running row counter handed to addItem as each row's pos; it only goes back to 0 in the
	 * delete handler, just before a full rebuild.
	 */
	private int index;
	/**
	 * Static, so the list outlives this activity instance and is rendered directly when no plan
	 * ids arrive; each response replaces it with a new list.
	 */
	public static List<CategoryItemsBean> CategoryItemsBeanArray = new ArrayList<CategoryItemsBean>();

	SharedPreferences pref;

	private Context context;
	/**
	 * Indexes into PlanActivity.mUserPlannedMealBeansList, not meal ids.
	 */
	List<Integer> selectedPlanIds = new ArrayList<Integer>();
	/**
	 * One name per item, duplicates included; refilled on every setListData call.
	 */
	List<String> catNameArray = new ArrayList<String>();

	private ActionMode mActionMode;
	/**
	 * Servings shown with exactly one decimal, e.g. 2 gives "2.0" and 0.333 gives "0.3".
	 */
	NumberFormat formatter = new DecimalFormat("#0.0");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated into the parent's containerLayout rather than set as the content
		// view.
		getLayoutInflater().inflate(R.layout.activity_plan_grocery_list,
				containerLayout);
		imageViewPlan.setImageResource(R.drawable.tab_my_plan_act);

		context = this;
		// The "pref" file supplies the UserID and Token sent with the grocery request.
		pref = getSharedPreferences("pref", Context.MODE_PRIVATE);

		initControls();

	}

	/**
	 * Initialize controls.
	 */
	private void initControls() {
		buttonEdit = findViewById(R.id.buttonEdit);

		buttonEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		middlelay = findViewById(R.id.container);
		try {
			// If reading the extra throws, the empty list from the field initializer stays.
			selectedPlanIds = getIntent().getIntegerArrayListExtra("PlanIds");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// No selected meals means no network call; whatever CategoryItemsBeanArray holds is drawn
		// as is.
		if (selectedPlanIds.isEmpty()) {

			setListData();

		} else {

			SharedPreferences pref = getSharedPreferences("pref", Context.MODE_PRIVATE);

			// Parameters are added in the order UserID, AuthKey (read from the "Token" key),
			// strJSON, Planned; missing preferences are sent as empty strings.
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

			// convert the selected meals into a JSONArray for creating the grocery list
			JSONArray mjArray = new JSONArray();
			// Each selected index must be valid in PlanActivity.mUserPlannedMealBeansList; indexes
			// [0, 2] yield two objects, each holding the MealID of that planned meal.
			for (int i = 0; i < selectedPlanIds.size(); i++) {
				try {
					JSONObject mjObject = new JSONObject();

					mjObject.put(
							"MealID",
							PlanActivity.mUserPlannedMealBeansList.get(
									selectedPlanIds.get(i)).getMealID());
					mjArray.put(mjObject);

				} catch (JSONException e) {
					// A meal whose object fails to build is left out of the array and the rest are
					// still sent.
					e.printStackTrace();
				}

			}

			PropertyInfo mPropertyInfo2 = new PropertyInfo();
			mPropertyInfo2.setName("strJSON");
			mPropertyInfo2.setValue(mjArray.toString());
			mPropertyInfo2.setType(String.class);
			mPropertyInfosList.add(mPropertyInfo2);

			PropertyInfo mPropertyInfo3 = new PropertyInfo();
			mPropertyInfo3.setName("Planned");
			mPropertyInfo3.setValue("false");
			mPropertyInfo3.setType(String.class);
			mPropertyInfosList.add(mPropertyInfo3);
			// Nothing is rendered here; the list is drawn only once the grocery list response has
			// been parsed.
			new SOAPcallrequest(context, "getting grocerylist.",
					"GetGroceryList", mPropertyInfosList, "GetGroceryList");

		}

	}

	/**
	 * Expects a JSON array of categories, each with CategoryName and a CategoryItems array of
	 * objects holding NumberOfServings, Description and FoodName. The list is replaced before
	 * parsing, so a malformed result leaves it empty or partial, nothing is rendered and a toast
	 * is shown.
	 */
	public void getGetGroceryListResponce(String result) {

		CategoryItemsBeanArray = new ArrayList<CategoryItemsBean>();
		Log.e("log_tag", "getGroceryList  " + result);

		JSONArray mainJarray;
		try {
			mainJarray = new JSONArray(result);

			for (int i = 0; i < mainJarray.length(); i++) {

				JSONObject category = mainJarray.getJSONObject(i);

				JSONArray categoryItems = category.getJSONArray("CategoryItems");

				String categoryName = category.getString("CategoryName");

				Databasehelper db = ((MyApplication) getApplication())
						.getDBHelperObject();

				for (int j = 0; j < categoryItems.length(); j++) {
					JSONObject item = categoryItems.getJSONObject(j);
					CategoryItemsBean mItemBean = new CategoryItemsBean();
					mItemBean.setNumberOfServings(item
							.getString("NumberOfServings"));
					mItemBean.setDescription(item.getString("Description"));
					mItemBean.setFoodName(item.getString("FoodName"));

					try {

						// Looks up extra data by food name; when several rows match, the loop
						// overwrites the fields so the last row wins, and with no match CategoryID
						// stays unset and addItem shows the name as plain text.
						Cursor c = db.getGroceryFoodData(mItemBean.getFoodName());
						if (c.getCount() != 0) {
							if (c.moveToFirst()) {
								do {

									mItemBean.setCategoryID(c.getString(c
											.getColumnIndex("CategoryID")));
									mItemBean.setRecipeID(c.getString(c
											.getColumnIndex("RecipeID")));
									mItemBean.setFoodURL(c.getString(c
											.getColumnIndex("FoodURL")));

								} while (c.moveToNext());
							}

						}
						c.close();
					} catch (Exception e) {
						// A failed lookup is only logged; the item is still added without the
						// extra fields.
						e.printStackTrace();
					}
					// Every item parsed from a response starts unchecked.
					mItemBean.setCheck(false);
					mItemBean.setCategoryName(categoryName);

					CategoryItemsBeanArray.add(mItemBean);

				}
			}
			// Collections.sort is stable, so items keep their response order within a category;
			// compareTo is case-sensitive.
			Collections.sort(CategoryItemsBeanArray,
					new Comparator<CategoryItemsBean>() {
						public int compare(CategoryItemsBean s1,
								CategoryItemsBean s2) {
							return s1.getCategoryName().compareTo(
									s2.getCategoryName());
						}
					});
			setListData();

		} catch (JSONException e) {

			e.printStackTrace();
			Toast.makeText(context, "Grocery list could not be loaded", Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Appends one group view per distinct category name, in sorted order, each with a header and
	 * the matching items. It never clears middlelay, so a caller that re-renders must call
	 * removeAllViews first, as the delete handler does.
	 */
	private void setListData() {

		catNameArray.clear();
		for (int i = 0; i < CategoryItemsBeanArray.size(); i++) {

			catNameArray.add(CategoryItemsBeanArray.get(i).getCategoryName());
		}

		// The set removes duplicate names before sorting.
		Set<String> categoryNames = new HashSet<String>(catNameArray);

		List<String> uniqueCategories = new ArrayList<String>(categoryNames);
		Collections.sort(uniqueCategories);

		for (String value : uniqueCategories) {

			ViewGroup planItemContainer = (ViewGroup) LayoutInflater.from(this)
					.inflate(R.layout.custom_plan_child_item, middlelay, false);
			addHeader(planItemContainer, value);
			for (int i = 0; i < CategoryItemsBeanArray.size(); i++) {
				if (value.equalsIgnoreCase(CategoryItemsBeanArray.get(i)
						.getCategoryName())) {
					// index numbers rows in display order, and the delete handler uses that number
					// as a position in CategoryItemsBeanArray.
					addItem(planItemContainer, index,
							CategoryItemsBeanArray.get(i));
					index++;
				}
			}

			middlelay.addView(planItemContainer);

		}

	}

	/**
	 * Adds the category header to the group.
	 * 
	 * @param group
	 * @param value
	 */
	private void addHeader(ViewGroup group, String value) {

		ViewGroup headerView = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.plan_group_listitem, group, false);

		// The header reuses the list item layout with white text and its second line hidden.
		TextView textView1 = headerView.findViewById(R.id.textView1);
		textView1.setText(value + "");
		textView1.setTextColor(getResources().getColor(android.R.color.white));

		headerView.findViewById(R.id.textViewSecond)
				.setVisibility(View.GONE);
		group.addView(headerView);

	}

	/**
	 * Adds a food row to the group.
	 * 
	 * @param viewGroup
	 * @param pos
	 * @param mBean
	 */
	private void addItem(final ViewGroup viewGroup, final int pos,
			final CategoryItemsBean mBean) {

		Log.i("log_tag", "Position inside addItem :" + pos);
		// The second line combines formatted servings and description, e.g. "2" and "cups" give
		// "2.0 - cups"; NumberOfServings must parse as a double or this method throws.
		ViewGroup itemRow = (ViewGroup) LayoutInflater.from(this).inflate(
				R.layout.plan_child_listitem_grocery, viewGroup, false);

		// hyper is the string "true" or "false" and decides whether the food name is drawn as a
		// link to url.
		String url = "";
		String hyper = "false";

		// The host comes from a separate "prefname" file under key "name", and is empty when
		// unset.
		SharedPreferences prefs = context.getSharedPreferences("prefname", Context.MODE_PRIVATE);
		String hostname = prefs.getString("name", "");

		if (mBean != null && mBean.getCategoryID() != null) {
			// category 66 holds custom recipes, shown as a PDF report
			if (mBean.getCategoryID().equals("66")) {

				String recipeId = mBean.getRecipeID();

				// A category "66" item links only with a non-empty host and a recipe id that is
				// not null, "null", empty or "0"; host H and id 12 give H +
				// "/PDFviewer.aspx?ReportName=CustomRecipe&ID=12".
				if (hostname.equals(null) || hostname.isEmpty()
						|| recipeId == null || recipeId.equals("null") || recipeId.isEmpty()
						|| recipeId.equals("0")) {
					hyper = "false";
				} else {
					url = hostname
							+ "/PDFviewer.aspx?ReportName=CustomRecipe&ID="
							+ recipeId;
					hyper = "true";
				}

			} else {
				// Other categories link straight to FoodURL unless it is null or exactly "www".
				String foodurl = mBean.getFoodURL();
				if (foodurl == null) {
					hyper = "false";
				} else {
					if (foodurl.equals("www")) {
						hyper = "false";
					} else {
						url = foodurl;
						hyper = "true";
					}
				}
			}
		}

		if (hyper.equals("false")) {
			((TextView) itemRow.findViewById(R.id.textView1)).setText(mBean
					.getFoodName());
		} else {
			SpannableString ss = new SpannableString(mBean.getFoodName());

			final String finalUrl = url;
			ClickableSpan clickableTerms = new ClickableSpan() {
				@Override
				public void onClick(View textView) {

					try {
						// URLs containing "PDFviewer" are opened with the application/pdf MIME
						// type; any other URL gets a plain view intent.
						if (!finalUrl.contains("PDFviewer")) {
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW, Uri.parse(finalUrl));
							context.startActivity(browserIntent);
						} else {
							Intent browserIntent = new Intent(
									Intent.ACTION_VIEW);
							browserIntent.setDataAndType(Uri.parse(finalUrl),
									"application/pdf");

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

			TextView tv = itemRow.findViewById(R.id.textView1);
			// The span covers the whole food name, so the entire label is tappable.
			ss.setSpan(clickableTerms, 0, mBean.getFoodName().length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv.setText(ss);
			// LinkMovementMethod is what delivers taps to the ClickableSpan; the transparent
			// highlight avoids a colored flash on tap.
			tv.setMovementMethod(LinkMovementMethod.getInstance());
			tv.setHighlightColor(Color.TRANSPARENT);
		}

		((TextView) itemRow.findViewById(R.id.textViewSecond)).setText(formatter.format(Double.parseDouble(mBean.getNumberOfServings()))+ " - "
				+ mBean.getDescription());

		final ImageView image = itemRow
				.findViewById(R.id.imageViewCheck);

		final RelativeLayout rowLayout = itemRow
				.findViewById(R.id.rawLay);

		// The icon mirrors the bean's flag, so checks survive a rebuild, though checked rows
		// return to their sorted position.
		if (!mBean.isCheck()) {
			image.setBackgroundResource(R.drawable.checkmark_off);
		} else {
			image.setBackgroundResource(R.drawable.checkmark_on);
		}

		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unchecking only swaps the icon; the row stays where it was moved.
				if (mBean.isCheck()) {
					mBean.setCheck(false);

					v.setBackgroundResource(R.drawable.checkmark_off);
				} else {
					mBean.setCheck(true);
					// move the checked row to the end of its group
					for (int i = 0; i < viewGroup.getChildCount(); i++) {
						ViewGroup parent = (ViewGroup) v.getParent();
						if (parent == viewGroup.getChildAt(i)) {
							viewGroup.removeViewAt(i);
							viewGroup.addView(parent, viewGroup.getChildCount());
							v.setBackgroundResource(R.drawable.checkmark_on);
						}
					}

				}
			}
		});

		rowLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mBean.isCheck()) {
					mBean.setCheck(false);
					v.findViewById(R.id.imageViewCheck).setBackgroundResource(
							R.drawable.checkmark_off);
				} else {
					mBean.setCheck(true);
					// Same toggle as the image handler, reached through the row's own checkmark
					// image.
					for (int i = 0; i < viewGroup.getChildCount(); i++) {
						ViewGroup parent = (ViewGroup) v.findViewById(
								R.id.imageViewCheck).getParent();
						if (parent == viewGroup.getChildAt(i)) {
							viewGroup.removeViewAt(i);
							viewGroup.addView(parent, viewGroup.getChildCount());
							v.findViewById(R.id.imageViewCheck)
									.setBackgroundResource(
											R.drawable.checkmark_on);
						}
					}

				}

			}
		});

		rowLayout.setOnLongClickListener(new View.OnLongClickListener() {

			@SuppressLint("NewApi")
			@Override
			public boolean onLongClick(View v) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
						context);

				// set title
				alertDialogBuilder.setTitle("SeldaBex Go");
				// set dialog message
				alertDialogBuilder
						.setMessage("Are you sure to delete this food?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										// Resets the counter, clears every group, drops the bean
										// at pos from the static list and redraws everything, so
										// all later rows get new positions.
										index = 0;
										middlelay.removeAllViews();
										CategoryItemsBeanArray.remove(pos);
										setListData();

									}
								})
						.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int id) {
										dialog.cancel();
									}
								});

				// create alert dialog
				AlertDialog alertDialog = alertDialogBuilder.create();

				// show it
				alertDialog.show();
				// Returning true consumes the long press, so the same press does not also toggle
				// the food as a plain click.
				return true;
			}
		});

		viewGroup.addView(itemRow);

	}

	/**
	 * Contextual action mode whose menu comes from contextual_menu; its title reports
	 * selectedCount.
	 */
	@SuppressLint("NewApi")
	class ActionBarCallBack implements ActionMode.Callback {
		private int selectedCount = 0;

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			final int itemId = item.getItemId();
			switch (itemId) {
			case R.id.item_delete:
				selectedCount = 0;
				// Delete sets IS_NEW_ACTIVITY and closes the mode; selectedCount goes back to 0 and is never
				// raised here.
				IS_NEW_ACTIVITY = true;
				mode.finish();
				break;

			default:
			}
			return false;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			selectedCount = 0;

			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.contextual_menu, menu);
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {

		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {

			// With selectedCount at 0 the title reads "0 selected"; returning false tells the
			// framework the menu was not changed.
			mode.setTitle(selectedCount + " selected");
			return false;
		}
	}

}

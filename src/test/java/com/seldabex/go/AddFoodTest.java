/*
 * Drives the food-adding screens through Robolectric after PlanTest.login runs before every test.
 * The tests read and change PlanTest.server's data and recorded calls. The static helpers chain
 * together: picker builds the AddToLogActivity, page switches tabs and returns that fragment's
 * view, and type and names search and read its list. pick and details then open
 * PlanDetailsActivityAmit from the intent the previous screen started. Each screen's result is
 * passed to the screen before it by hand with receiveResult, and back resumes the plan screen and
 * waits for its rows to reload.
 */
package com.seldabex.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 6: adding a food (AddToLogActivity, MyLogFragment) and a food's details (PlanDetailsActivityAmit). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddFoodTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test starts from PlanTest's logged-in state.
		PlanTest.login();
	}

	static AddToLogActivity picker(Intent intent) {
		AddToLogActivity picker = Robolectric.buildActivity(AddToLogActivity.class, intent).setup().get();
		// Idling the main looper lets work the activity posted during setup finish before the
		// caller reads its views.
		shadowOf(Looper.getMainLooper()).idle();
		return picker;
	}

	/** Taps the page's tab and returns its fragment's view. */
	static View page(AddToLogActivity picker, int page) {
		((ViewGroup) picker.findViewById(R.id.tabsLayout)).getChildAt(page).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The fragment is found by the tag a FragmentPagerAdapter gives its pages:
		// "android:switcher:", then the pager id, then the position. If that page was never
		// created, findFragmentByTag gives null and getView throws.
		return picker.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPagerFoods + ":" + page).getView();
	}

	static List<String> names(View page) {
		ListView list = (ListView) page.findViewById(R.id.listViewExercise);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh by the adapter with no view to reuse, so the result holds
			// every item the adapter counts, not only the rows on screen.
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textViewFoodName)).getText().toString());
		}
		return names;
	}

	/** Types the text into the page's search field, one keystroke at a time. */
	static void type(View page, String text) {
		EditText search = (EditText) page.findViewById(R.id.editTextSearch);
		for (char c : text.toCharArray()) {
			// Appending one character at a time changes the text once per character, so a listener
			// on the search field runs once per keystroke, which the search test relies on.
			search.append("" + c);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks the food in the list and opens the details screen it starts. */
	static ActivityController<PlanDetailsActivityAmit> pick(AddToLogActivity picker, View page, String name) {
		ListView list = (ListView) page.findViewById(R.id.listViewExercise);
		// Clicks the position of the named food. If the name is not listed, indexOf gives -1, so
		// check names(page) first when a pick goes wrong.
		list.performItemClick(null, names(page).indexOf(name), 0);
		// getNextStartedActivity takes the intent the click started, so the details screen gets
		// the same extras the picker sent.
		return Robolectric.buildActivity(PlanDetailsActivityAmit.class, shadowOf(picker).getNextStartedActivity()).setup();
	}

	/** Taps the plan food and opens its details screen. */
	static PlanDetailsActivityAmit details(PlanListActivity plan, String name) {
		PlanTest.row((ViewGroup) plan.findViewById(R.id.container), name).performClick();
		return Robolectric.buildActivity(PlanDetailsActivityAmit.class, shadowOf(plan).getNextStartedActivity()).setup().get();
	}

	static void servings(Activity details, String servings) {
		EditText edit = (EditText) details.findViewById(R.id.editTextServings);
		// setText replaces the whole servings value. The screen's calories follow from it, e.g. a
		// 150-calorie serving times 2 shows "Calories 300" in the first test.
		edit.setText(servings);
	}

	/** Comes back to the plan screen and waits until it shows the text. */
	static String back(ActivityController<PlanListActivity> plan, String shown) {
		// Pausing and resuming makes the plan screen load its rows again. idleUntil then waits for
		// the expected text, because the rows appear only after resume returns.
		plan.pause().resume();
		ViewGroup list = (ViewGroup) plan.get().findViewById(R.id.container);
		TestSupport.idleUntil(() -> PlanTest.rows(list).contains(shown));
		return PlanTest.rows(list);
	}

	@Test
	public void aFoodFoundOnAPageIsAddedToThePlan() throws Exception {
		ActivityController<PlanListActivity> plan = PlanTest.openPlan(PlanTest.home(), 0);
		plan.get().findViewById(R.id.buttonCart).performClick();
		// In this flow, item 1 of the cart dialog is the choice that starts the food picker.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AddToLogActivity picker = picker(shadowOf(plan.get()).getNextStartedActivity());
		View myFoods = page(picker, 1);
		type(myFoods, "gran");
		PlanDetailsActivityAmit details = pick(picker, myFoods, "My Granola").get();
		assertTrue(TestSupport.show(details, "add-food-details").contains("My Granola\n  handful\n  Servings\n  1\n  Calories 150\n  Meal\n  Breakfast\n  Add"));
		((Spinner) details.findViewById(R.id.spinnerMeal)).setSelection(3);
		// The meal spinner index 3 set just above files the food under Snack 2, as the final rows
		// show; two servings of the 150-calorie granola give 300.
		servings(details, "2");
		assertEquals("Calories 300", ((TextView) details.findViewById(R.id.textViewCalories)).getText().toString());
		details.findViewById(R.id.buttonSave).performClick();
		TestSupport.idleUntil(details::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		// The picker finishes only once it gets the details screen's OK result, which is handed to
		// it here.
		shadowOf(picker).receiveResult(details.getIntent(), Activity.RESULT_OK, null);
		assertTrue(picker.isFinishing());
		String rows = back(plan, "My Granola");
		assertTrue(rows, rows.contains("Snack 2 | Calories 300 \nMy Granola | Serving: 2-handful\nDinner"));
	}

	@Test
	public void aPlanFoodsNewServingsAreSaved() throws Exception {
		ActivityController<PlanListActivity> plan = PlanTest.openPlan(PlanTest.home(), 0);
		PlanDetailsActivityAmit details = details(plan.get(), "Oatmeal");
		// Oatmeal shows 2 servings at 200 calories, so 100 per serving. The save below with 3
		// servings makes 300, and the Breakfast total of 378 leaves 78 for Apple, the other
		// Breakfast food.
		assertTrue(TestSupport.show(details, "plan-food-details").contains("Oatmeal\n  cup\n  Servings\n  2\n  Calories 200\n  Save\n  Remove"));
		servings(details, "3");
		details.findViewById(R.id.buttonSave).performClick();
		TestSupport.idleUntil(details::isFinishing);
		String rows = back(plan, "Serving: 3-cup");
		assertTrue(rows, rows.startsWith("Breakfast | Calories 378 \nOatmeal | Serving: 3-cup\nApple"));
	}

	@Test
	public void aRemovedPlanFoodIsGone() throws Exception {
		ActivityController<PlanListActivity> plan = PlanTest.openPlan(PlanTest.home(), 0);
		PlanDetailsActivityAmit details = details(plan.get(), "Apple");
		details.findViewById(R.id.buttonRemove).performClick();
		TestSupport.idleUntil(details::isFinishing);
		String rows = back(plan, "Calories 200");
		// Removing Apple drops its 78 calories, leaving Breakfast at Oatmeal's 200 (378 before).
		assertTrue(rows, rows.startsWith("Breakfast | Calories 200 \nOatmeal | Serving: 2-cup\nSnack 1"));
	}

	@Test
	public void aChangeTheServerRefusesShowsAMessageAndKeepsTheScreen() throws Exception {
		PlanDetailsActivityAmit details = details(PlanTest.openPlan(PlanTest.home(), 0).get(), "Apple");
		// Emptying the user's Plans on the fake server after the details screen opened makes the
		// save fail. The screen must then stay open and PlanActivity.exchangeFlage must stay
		// false.
		PlanTest.server.data.getJSONArray("users").getJSONObject(0).put("Plans", new JSONArray());
		details.findViewById(R.id.buttonSave).performClick();
		TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(details.getString(R.string.plan_change_failed), ShadowToast.getTextOfLatestToast());
		assertFalse(details.isFinishing());
		assertFalse(PlanActivity.exchangeFlage);
	}

	@Test
	public void searchRunsOnEveryKeystrokeAndOnTheSearchKeyAndSaysWhenNothingIsFound() throws Exception {
		View all = page(picker(new Intent()), 0);
		type(all, "smoo");
		// "smoo", typed one character at a time, narrows the list to Green Smoothie alone.
		assertEquals(Arrays.asList("Green Smoothie"), names(all));
		EditText search = (EditText) all.findViewById(R.id.editTextSearch);
		search.setText("");
		type(all, "apple");
		assertEquals(Arrays.asList("Apple"), names(all));
		TextView row = (TextView) ((ListView) all.findViewById(R.id.listViewExercise)).getChildAt(0).findViewById(R.id.textViewFoodName);
		assertEquals("Apple", row.getText().toString());
		// Apple has no link, so its name gets no movement method and takes no clicks, unlike Green
		// Smoothie's name in the link test.
		assertNull(row.getMovementMethod());
		assertFalse(row.isClickable());

		search.setText("");
		type(all, "quin");
		assertEquals(View.VISIBLE, all.findViewById(R.id.textNoResult).getVisibility());
		assertTrue(names(all).isEmpty());
		// Quinoa exists locally only after plan 2 is opened. The IME search action then reruns the
		// query on the unchanged "quin", and the no-result message hides.
		PlanTest.openPlan(PlanTest.home(), 2); // fetches the plan's foods that are missing here, Quinoa among them
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(Arrays.asList("Quinoa"), names(all));
		assertEquals(View.GONE, all.findViewById(R.id.textNoResult).getVisibility());
	}

	@Test
	public void aLinkNoAppCanOpenIsToldAndDoesNotCloseTheApp() throws Exception {
		View all = page(picker(new Intent()), 0);
		type(all, "smoo");
		// With checkActivities(true), Robolectric makes startActivity throw when no activity
		// handles the intent, and the link tap must turn that into a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no browser installed
		TextView name = (TextView) ((ListView) all.findViewById(R.id.listViewExercise)).getChildAt(0).findViewById(R.id.textViewFoodName);
		((Spanned) name.getText()).getSpans(0, name.length(), ClickableSpan.class)[0].onClick(name);
		// The span's onClick was called directly just above, standing in for a tap on the linked
		// name.
		assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void eachPageListsItsOwnSource() throws Exception {
		// Opening plan 2 first stores Quinoa and Chili Recipe locally, so All Foods lists them
		// while Program Foods on page 3 does not.
		PlanTest.openPlan(PlanTest.home(), 2); // fetches another company's Quinoa and Chili Recipe
		AddToLogActivity picker = picker(new Intent());
		assertTrue(TestSupport.show(picker, "add-food-picker").contains("All Foods\n  My Foods\n  Favorites\n  Program Foods"));
		List<String> all = names(page(picker, 0));
		// Sorted because only which names appear is checked, not the order All Foods gives them.
		all.sort(null);
		assertEquals(Arrays.asList("Apple", "Banana", "Chili Recipe", "Green Smoothie", "My Granola", "Oatmeal", "Quinoa", "Salmon Bowl"), all);
		assertEquals(Arrays.asList("My Granola"), names(page(picker, 1)));
		assertEquals(Arrays.asList("Apple"), names(page(picker, 2)));
		assertEquals(Arrays.asList("Apple", "Banana", "Green Smoothie", "Oatmeal", "Salmon Bowl"), names(page(picker, 3)));
	}

	@Test
	public void aProgramFoodPickedOutsideAPlanShowsItsMeasureAndIsLoggedOnTheDayGiven() throws Exception {
		Calendar day = Calendar.getInstance();
		// Calendar months start at 0, so month 2 is March and the log row's date must begin
		// "2024-03-05 12:00".
		day.set(2024, 2, 5, 12, 0);
		AddToLogActivity picker = picker(new Intent().putExtra("MyDateMilies", day.getTimeInMillis()));
		PlanDetailsActivityAmit details = pick(picker, page(picker, 3), "Banana").get();
		assertTrue(TestSupport.show(details, "program-food-details").contains("Banana\n  piece\n  Servings\n  1\n  Calories 89"));
		((Spinner) details.findViewById(R.id.spinnerMeal)).setSelection(2);
		servings(details, "2");
		details.findViewById(R.id.buttonSave).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(details).getResultCode());
		assertTrue(details.isFinishing());
		assertEquals(1, PlanTest.logged("SELECT count(*) FROM Food_Log WHERE MealID = -1 AND MealDate LIKE '2024-03-05 12:00%'"));
		// The spinner index 2 set above is stored as MealCode 2, and the two servings of Banana,
		// FoodID 507, as 2, in the row under MealID -1 counted above.
		assertEquals(2, PlanTest.logged("SELECT NumberOfServings FROM Food_Log_Items WHERE MealID = -1 AND FoodID = 507 AND MealCode = 2"));
		shadowOf(picker).receiveResult(details.getIntent(), Activity.RESULT_OK, null);
		assertTrue(picker.isFinishing());
	}

	@Test
	public void aFoodEnteredOnTheBarcodeScreenIsSavedOnTheServerAndAddedToThePlan() throws Exception {
		ActivityController<PlanListActivity> plan = PlanTest.openPlan(PlanTest.home(), 0);
		plan.get().findViewById(R.id.buttonCart).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AddToLogActivity picker = picker(shadowOf(plan.get()).getNextStartedActivity());
		page(picker, 0).findViewById(R.id.btnBarcode).performClick();
		AddCustomFoodActivity custom = Robolectric.buildActivity(AddCustomFoodActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
		custom.findViewById(R.id.buttonSaveFood).performClick();
		assertEquals(custom.getString(R.string.custom_food_enter_name), ((EditText) custom.findViewById(R.id.editTextName)).getError().toString());
		// A save with no name must show the name error and send no SaveFoodNew call to the server.
		assertFalse(PlanTest.server.calls.contains("SaveFoodNew"));

		((EditText) custom.findViewById(R.id.editTextBarcode)).setText("0123456789012");
		((EditText) custom.findViewById(R.id.editTextName)).setText("Trail Mix");
		for (int spinner : new int[] { R.id.spinnerCategory, R.id.spinnerMeasure }) {
			Spinner s = (Spinner) custom.findViewById(spinner);
			// Each spinner is set by the position of its text in the adapter, "bag" for the
			// measure and "Snacks" for the category; getPosition gives -1 when the text is
			// missing.
			s.setSelection(((ArrayAdapter<String>) s.getAdapter()).getPosition(spinner == R.id.spinnerMeasure ? "bag" : "Snacks"));
		}
		((EditText) custom.findViewById(R.id.editTextGramWeight)).setText("50");
		((EditText) custom.findViewById(R.id.editTextCalories)).setText("400");
		((EditText) custom.findViewById(R.id.editTextServings)).setText("2");
		assertTrue(TestSupport.show(custom, "add-custom-food").contains("Add Food To Log\n  0123456789012\n  Trail Mix\n  Snacks\n  bag"));
		custom.findViewById(R.id.buttonSaveFood).performClick();
		Intent next = TestSupport.next(custom);
		PlanDetailsActivityAmit details = Robolectric.buildActivity(PlanDetailsActivityAmit.class, next).setup().get();
		assertTrue(TestSupport.show(details, "custom-food-details").contains("Trail Mix\n  bag\n  Servings\n  2\n  Calories 400"));
		details.findViewById(R.id.buttonSave).performClick();
		TestSupport.idleUntil(details::isFinishing);
		// The details result is passed to the custom-food screen, which must pass RESULT_OK on to
		// the picker so all three screens close.
		shadowOf(custom).receiveResult(next, shadowOf(details).getResultCode(), null);
		assertEquals(Activity.RESULT_OK, shadowOf(custom).getResultCode());
		shadowOf(picker).receiveResult(custom.getIntent(), Activity.RESULT_OK, null);
		assertTrue(custom.isFinishing() && picker.isFinishing());

		String rows = back(plan, "Trail Mix");
		// Breakfast's 678 is Oatmeal's 200 plus Apple's 78 plus Trail Mix's 400 for two bags.
		assertTrue(rows, rows.startsWith("Breakfast | Calories 678 \nOatmeal | Serving: 2-cup\nApple | Serving: 1.5-piece\nTrail Mix | Serving: 2-bag\n"));
		// The food just saved is the last one in the server's foods array. Its CategoryID 24 and
		// UserID 101 are the values the server stored for the Snacks choice and this user.
		JSONObject saved = PlanTest.server.data.getJSONArray("foods").getJSONObject(PlanTest.server.data.getJSONArray("foods").length() - 1);
		assertEquals("Trail Mix 0123456789012 24 101", saved.get("Name") + " " + saved.get("UPCA") + " " + saved.get("CategoryID") + " " + saved.get("UserID"));
		// The local Food row must carry the FoodKey the server gave the new food.
		assertEquals(saved.getInt("FoodKey"), PlanTest.logged("SELECT FoodKey FROM Food WHERE Name = 'Trail Mix'"));
	}
}

/*
 * Exercises the plan home screen and the plan screen (PlanListActivity) against a StandInServer
 * that serves one user with three plans and eight foods. Before each test, setUp serves that data
 * and logs in. Each test then opens a plan by tapping its name and builds PlanListActivity from
 * the intent that tap starts. Helpers read rows back as "name | second column" lines, follow
 * clickable spans, and count rows in the app's database through Databasehelper. The server field
 * and the static PlanActivity.exchangeFlage are reset at each login, so no test sees the calls or
 * flag of another.
 */
package com.seldabex.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import com.seldabex.go.util.Databasehelper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Issue 4: the home screen's plans and the plan screen (PlanListActivity). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlanTest {
	/**
	 * MealCode chooses the meal row: 0 Breakfast, 1 Snack 1, 2 Lunch, 4 Dinner and 5 Snack 3, as
	 * the expected rows show. Food 999 is in no food list, and 505 and 506 belong to company 8, so
	 * they must be fetched when Travel Day opens.
	 */
	static final String PLANS = """
			[{"MealID": "11", "MealName": "Lean Week", "MealTypeID": "1",
			  "MealNotes": [{"MealCode": 0, "MealNote": "Eat slowly"}],
			  "MealItems": [{"FoodID": "501", "MeasureID": "3", "MealCode": 0, "NumberOfServings": "2"},
			                {"FoodID": "502", "MeasureID": "5", "MealCode": 0, "NumberOfServings": "1.5"},
			                {"FoodID": "504", "MeasureID": "6", "MealCode": 1, "NumberOfServings": "1"},
			                {"FoodID": "503", "MeasureID": "7", "MealCode": 2, "NumberOfServings": "1"}]},
			 {"MealID": "12", "MealName": "Busy Day", "MealTypeID": "1",
			  "MealItems": [{"FoodID": "501", "MeasureID": "3", "MealCode": 0, "NumberOfServings": "1"},
			                {"FoodID": "502", "MeasureID": "5", "MealCode": 4, "NumberOfServings": "1"},
			                {"FoodID": "507", "MeasureID": "5", "MealCode": 4, "NumberOfServings": "2"}]},
			 {"MealID": "13", "MealName": "Travel Day", "MealTypeID": "2",
			  "MealItems": [{"FoodID": "505", "MeasureID": "3", "MealCode": 4, "NumberOfServings": "1"},
			                {"FoodID": "506", "MeasureID": "7", "MealCode": 2, "NumberOfServings": "1"},
			                {"FoodID": "999", "MeasureID": "3", "MealCode": 5, "NumberOfServings": "1"}]}]""";

	/**
	 * Set by login(), so each test reads the calls and data of its own server.
	 */
	static StandInServer server;

	/** A company food (company 7, measure from the standard list) with every FOOD key: ServingSize 1, GramWeight 100, no recipe, no link. */
	static JSONObject food(int key, String name, int category, double calories, int measureId, String measure) throws Exception {
		JSONObject f = new JSONObject();
		// Every nutrient key is filled with "0" first; the keys put afterwards overwrite their own
		// entries, UserID among them for food 601.
		for (String k : "Fat Sodium Carbohydrates SaturatedFat Cholesterol Protein Fiber Sugars Pot A Thi Rib Nia B6 B12 Fol C Calc Iron Mag Zn Alcohol Folate Transfat E D ParentGroupID UserID".split(" ")) {
			f.put(k, "0");
		}
		return f.put("FoodKey", "" + key).put("FoodID", "" + key).put("Name", name).put("CategoryID", "" + category)
				.put("CompanyID", "7").put("Calories", "" + calories).put("ServingSize", "1").put("FoodTags", "")
				.put("Frequency", "1").put("RecipeID", "0").put("FoodURL", "www").put("MeasureID", "" + measureId)
				.put("GramWeight", "100").put("MeasureDescription", measure);
	}

	/** Company 7's foods, two of another company's that a plan uses (505, 506) and the user's own 601. */
	static JSONArray foods() throws Exception {
		// Oatmeal's GramWeight of 200 doubles its calories per cup, and RecipeID 77 and the
		// FoodURL give the two kinds of link the link tests follow.
		return new JSONArray().put(food(501, "Oatmeal", 20, 50, 3, "cup").put("GramWeight", "200"))
				.put(food(502, "Apple", 21, 52, 5, "piece"))
				.put(food(503, "Salmon Bowl", 66, 300, 7, "bowl").put("RecipeID", "77"))
				.put(food(504, "Green Smoothie", 22, 120, 6, "glass").put("FoodURL", "http://recipes.example/smoothie"))
				.put(food(505, "Quinoa", 20, 120, 3, "cup").put("CompanyID", "8"))
				.put(food(506, "Chili Recipe", 66, 250, 7, "bowl").put("CompanyID", "8").put("RecipeID", "88"))
				.put(food(507, "Banana", 21, 89, 5, "piece"))
				.put(food(601, "My Granola", 20, 150, 40, "handful").put("CompanyID", "0").put("UserID", "101"));
	}

	/** The stand-in with the sample user (BMR 1850, favourite 502), the plans above, the foods and their category names. */
	static StandInServer serve() throws Exception {
		// The profile is read from LoginTest's data file and given BMR 1850, which the plan screen
		// shows as the recommended calories.
		JSONObject profile = new JSONObject(new String(Files.readAllBytes(Paths.get(LoginTest.DATA)), StandardCharsets.UTF_8))
				.getJSONArray("users").getJSONObject(0).getJSONObject("Profile").put("BMR", "1850");
		JSONObject user = new JSONObject().put("UserID", "101").put("Password", "apple1").put("Token", "tok-101")
				.put("Terminated", false).put("CompanyID", "7").put("Email1", "anna@example.com").put("Email2", "")
				.put("HostName", "http://host.example").put("Profile", profile).put("Plans", new JSONArray(PLANS))
				.put("FavoriteFoods", new JSONArray().put(new JSONObject().put("FoodID", "502").put("MeasureID", "5")));
		// org.json accepts the unquoted keys and names in this array.
		JSONArray categories = new JSONArray("[{CategoryID: 20, Name: Grains}, {CategoryID: 21, Name: Fruit},"
				+ " {CategoryID: 22, Name: Drinks}, {CategoryID: 66, Name: Recipes}]");
		return StandInServer.start(new JSONObject().put("users", new JSONArray().put(user)).put("foods", foods())
				.put("FoodCategories", categories).toString());
	}

	static Databasehelper db() {
		return ((MyApplication) RuntimeEnvironment.getApplication()).getDBHelperObject();
	}

	/** The stand-in, then the user's login on the login screen, which downloads company 7's foods and the user's own. */
	static void login() throws Exception {
		// exchangeFlage is static, so it is cleared before each login; otherwise a previous test's
		// true value could carry over.
		PlanActivity.exchangeFlage = false;
		server = serve();
		TestSupport.next(TestSupport.login("anna", "apple1"));
	}

	static PlanActivity home() {
		PlanActivity home = Robolectric.buildActivity(PlanActivity.class).setup().get();
		// Waits until the plan names have been drawn, since they arrive after the screen is set
		// up.
		TestSupport.idleUntil(() -> ((ViewGroup) home.findViewById(R.id.planNamesLayout)).getChildCount() > 0);
		return home;
	}

	/** Taps the plan's name on the home screen and opens the plan screen it starts. */
	static ActivityController<PlanListActivity> openPlan(PlanActivity home, int plan) {
		((ViewGroup) home.findViewById(R.id.planNamesLayout)).getChildAt(plan).findViewById(R.id.textViewPlanName).performClick();
		// The tapped name must start PlanListActivity, whose intent then builds the screen under
		// test.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(PlanListActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<PlanListActivity> controller = Robolectric.buildActivity(PlanListActivity.class, next).setup();
		// Waits until the plan's rows are drawn into the container.
		TestSupport.idleUntil(() -> ((ViewGroup) controller.get().findViewById(R.id.container)).getChildCount() > 0);
		return controller;
	}

	/** The row whose name is that text. */
	static View row(ViewGroup list, String name) {
		// Returns the first row whose name equals the text, and throws AssertionError naming the
		// row when there is none.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(R.id.textView1)).getText().toString().equals(name)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + name);
	}

	static String rows(ViewGroup list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			// Each row becomes "first | second" plus a newline, e.g. "Apple | Serving: 1.5-piece".
			s.append(((TextView) list.getChildAt(i).findViewById(R.id.textView1)).getText()).append(" | ")
					.append(((TextView) list.getChildAt(i).findViewById(R.id.textViewSecond)).getText()).append("\n");
		}
		return s.toString();
	}

	/** Taps the linked name and returns the intent it sends. */
	static Intent followLink(Context context, View row) {
		TextView name = (TextView) row.findViewById(R.id.textView1);
		((Spanned) name.getText()).getSpans(0, name.length(), ClickableSpan.class)[0].onClick(name);
		// The intent is read from the application's record of started activities.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static int logged(String sql) {
		// Returns the first column of the first row as an int; a query that returns no rows makes
		// getInt throw.
		Cursor c = db().getReadableDatabase().rawQuery(sql, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	/** Picks 2024-03-05 in the date dialog and answers the confirm dialog with Yes. */
	static void logOnChosenDate() {
		Dialog dateDialog = ShadowDialog.getLatestDialog();
		assertEquals("Select Log Date", shadowOf(dateDialog).getTitle());
		((DatePicker) dateDialog.findViewById(R.id.datePicker1)).updateDate(2024, 2, 5);
		dateDialog.findViewById(R.id.button1).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(confirm).getMessage().toString().contains("You are about to add this meal to: 2024-03-05"));
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Before
	public void setUp() throws Exception {
		login();
	}

	@Test
	public void theLoginSwitchesMyMovesOnAndTheTabsOpenMyMovesAndMyPlan() throws Exception {
		PlanListActivity plan = openPlan(home(), 0).get();
		// After the login, the My Moves tab's container is visible.
		assertEquals(View.VISIBLE, ((View) plan.findViewById(R.id.imageViewMymoves).getParent()).getVisibility());
		plan.findViewById(R.id.imageViewMymoves).performClick();
		assertEquals(MymovesActivityy.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
		plan.findViewById(R.id.imageViewPlan).performClick();
		assertEquals(PlanActivity.class.getName(), shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPlanShowsItsMealsWithCaloriesNotesAndTotalsInTheSameOrderEachTime() throws Exception {
		PlanActivity home = home();
		// Plan names appear in the order the server lists them.
		assertTrue(TestSupport.show(home, "plan-home").contains("Lean Week\n  Busy Day\n  Travel Day"));
		PlanListActivity plan = openPlan(home, 0).get();
		String screen = TestSupport.show(plan, "plan-list");
		ViewGroup list = (ViewGroup) plan.findViewById(R.id.container);
		// Breakfast's 278 is Oatmeal 50 × 200/100 × 2 servings = 200, plus Apple 52 × 1.5 = 78.
		// Dinner, Snack 2 and Snack 3 have no items and show 0.
		String expected = "Breakfast | Calories 278 \nOatmeal | Serving: 2-cup\nApple | Serving: 1.5-piece\n"
				+ "Snack 1 | Calories 120 \nGreen Smoothie | Serving: 1-glass\nLunch | Calories 300 \nSalmon Bowl | Serving: 1-bowl\n"
				+ "Snack 2 | Calories 0 \nDinner | Calories 0 \nSnack 3 | Calories 0 \n";
		assertEquals(expected, rows(list));
		assertTrue(screen.contains("Lean Week") && screen.contains("Eat slowly"));
		// 698 is the plan's total: Breakfast 278 + Snack 1 120 + Lunch 300. 1850 is the profile's
		// BMR.
		assertEquals("698", ((TextView) plan.findViewById(R.id.textViewRemainingCal)).getText().toString());
		assertEquals("1850", ((TextView) plan.findViewById(R.id.textViewRecomdedCal)).getText().toString());
		assertFalse(server.calls.contains("GetFoodNew")); // the login stored every food of this plan

		// Opening the same plan a second time must give rows in the identical order.
		assertEquals(expected, rows((ViewGroup) openPlan(home, 0).get().findViewById(R.id.container)));
	}

	@Test
	public void foodsMissingLocallyAreFetchedFirstAndUnknownOnesShowAsInvalid() throws Exception {
		PlanListActivity plan = openPlan(home(), 2).get();
		TestSupport.show(plan, "plan-missing");
		// Travel Day's three foods missing from the local store (505, 506 and the unknown 999) are
		// each requested once.
		assertEquals(3, server.calls.stream().filter("GetFoodNew"::equals).count());
		String rows = rows((ViewGroup) plan.findViewById(R.id.container));
		assertTrue(rows, rows.contains("Lunch | Calories 250 \nChili Recipe | Serving: 1-bowl\n"));
		assertTrue(rows, rows.contains("Dinner | Calories 120 \nQuinoa | Serving: 1-cup\n"));
		// Food 999 matches nothing, so it shows as invalid and has no serving text.
		assertTrue(rows, rows.contains("Snack 3 | Calories 0 \nInvalid Food, Contact Support | \n"));
		// The fetched Quinoa, 505, is stored exactly once.
		assertEquals(1, logged("SELECT count(*) FROM Food WHERE FoodKey = 505"));
	}

	@Test
	public void theWholePlanIsLoggedOnTheChosenDateAndNoFoodTwiceInAMeal() throws Exception {
		PlanListActivity plan = openPlan(home(), 0).get();
		// The whole plan is logged twice on the same date. The counts then show one log with
		// MealID -1, the plan's four items, and Oatmeal still at 2 servings, not 4.
		for (int time = 0; time < 2; time++) {
			plan.findViewById(R.id.buttonCart).performClick();
			// The menu's first item logs the whole plan.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			logOnChosenDate();
		}
		assertEquals(1, logged("SELECT count(*) FROM Food_Log WHERE MealID = -1 AND MealDate LIKE '2024-03-05%'"));
		assertEquals(4, logged("SELECT count(*) FROM Food_Log_Items WHERE MealID = -1"));
		assertEquals(2, logged("SELECT NumberOfServings FROM Food_Log_Items WHERE FoodID = 501 AND MealCode = 0"));
	}

	@Test
	public void oneMealIsLoggedByTappingItsCalories() throws Exception {
		PlanListActivity plan = openPlan(home(), 0).get();
		row((ViewGroup) plan.findViewById(R.id.container), "Breakfast").findViewById(R.id.textViewSecond).performClick();
		logOnChosenDate();
		// Tapping Breakfast's calories logs only Breakfast's two foods and nothing else.
		assertEquals(2, logged("SELECT count(*) FROM Food_Log_Items WHERE MealID = -1 AND MealCode = 0"));
		assertEquals(2, logged("SELECT count(*) FROM Food_Log_Items"));
	}

	@Test
	public void tappingAFoodOpensItsDetails() throws Exception {
		PlanListActivity plan = openPlan(home(), 0).get();
		row((ViewGroup) plan.findViewById(R.id.container), "Apple").performClick();
		Intent details = shadowOf(plan).getNextStartedActivity();
		assertEquals(PlanDetailsActivityAmit.class.getName(), details.getComponent().getClassName());
		assertEquals(SplashActivity.MY_LOG_EDIT_EXERCISE, details.getIntExtra("FROM", 0));
		// The prefix matches Apple's FoodID, MeasureID, its plan's MealID, its MealCode and its
		// servings in PLANS.
		assertTrue(details.getStringExtra("FoodPk").startsWith("502,5,11,0,1.5,"));
		assertEquals(0, PlanActivity.selectedPosition);
	}

	@Test
	public void menuAddNewFoodOpensTheFoodPickerForThisPlan() throws Exception {
		PlanListActivity plan = openPlan(home(), 1).get();
		plan.findViewById(R.id.buttonCart).performClick();
		// The menu's second item opens the food picker for plan 12, the plan at index 1.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent picker = shadowOf(plan).getNextStartedActivity();
		assertEquals(AddToLogActivity.class.getName(), picker.getComponent().getClassName());
		assertEquals("12", picker.getStringExtra("PlanMealID"));
		assertEquals(SplashActivity.CALL_PLAN_SECTION, picker.getIntExtra("SEPARATE", 0));
	}

	@Test
	public void afterAChangeElsewhereComingBackRedrawsTheSamePlan() throws Exception {
		ActivityController<PlanListActivity> controller = openPlan(home(), 1);
		// On the server, Busy Day's first item, Oatmeal, is changed to 3 servings.
		JSONObject oatmeal = server.data.getJSONArray("users").getJSONObject(0).getJSONArray("Plans").getJSONObject(1)
				.getJSONArray("MealItems").getJSONObject(0);
		oatmeal.put("NumberOfServings", "3");
		// A plain pause and resume does not fetch the plan names again, so the call count stays at
		// 1.
		controller.pause().resume();
		assertEquals(1, server.calls.stream().filter("GetUserPlannedMealNames"::equals).count());
		// With exchangeFlage set, resuming reloads the same plan and clears the flag. Oatmeal then
		// shows 3 servings, giving Breakfast 50 × 2 × 3 = 300 calories.
		PlanActivity.exchangeFlage = true;
		controller.pause().resume();
		ViewGroup list = (ViewGroup) controller.get().findViewById(R.id.container);
		TestSupport.idleUntil(() -> rows(list).contains("Oatmeal | Serving: 3-cup"));
		assertTrue(rows(list), rows(list).startsWith("Breakfast | Calories 300 \nOatmeal | Serving: 3-cup\nSnack 1"));
		assertEquals("Busy Day", ((TextView) controller.get().findViewById(R.id.textView1)).getText().toString());
		assertFalse(PlanActivity.exchangeFlage);
	}

	@Test
	public void linkedFoodsOpenTheirPageOrRecipe() throws Exception {
		PlanListActivity plan = openPlan(home(), 0).get();
		ViewGroup list = (ViewGroup) plan.findViewById(R.id.container);
		// Salmon Bowl has RecipeID 77, so its link opens the host's recipe report as a PDF; Green
		// Smoothie's link opens its FoodURL.
		Intent recipe = followLink(plan, row(list, "Salmon Bowl"));
		assertEquals(Intent.ACTION_VIEW, recipe.getAction());
		assertEquals("http://host.example/PDFviewer.aspx?ReportName=CustomRecipe&ID=77", recipe.getDataString());
		assertEquals("application/pdf", recipe.getType());
		Intent page = followLink(plan, row(list, "Green Smoothie"));
		assertEquals("http://recipes.example/smoothie", page.getDataString());
	}

	@Test
	public void aRecipeWithNoPdfViewerIsToldAndTheScreenStays() throws Exception {
		PlanListActivity plan = openPlan(home(), 0).get();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no PDF viewer installed
		followLink(plan, row((ViewGroup) plan.findViewById(R.id.container), "Salmon Bowl"));
		// No activity can take the PDF intent, so a toast is shown instead.
		assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());
	}
}

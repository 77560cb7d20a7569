/*
 * Checks the grocery list built from the plans ticked on the home screen. PlanTest.login runs and
 * the shared static CategoryItemsBeanArray is emptied before every test. groceryList ticks plans
 * by position, taps Grocery List, builds GroceryListActivity from the started intent and waits
 * until its container has rows. block finds one category's group, whose child 0 is the header and
 * the rest its foods. checked reads a row's tick from the drawable its check image was created
 * from.
 */
package com.seldabex.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 5: the grocery list of the plans chosen on the home screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GroceryListTest {

	@Before
	public void setUp() throws Exception {
		PlanTest.login();
		// The list is static, so without this reset items from an earlier test's screen would
		// carry into this one.
		GroceryListActivity.CategoryItemsBeanArray = new ArrayList<>();
	}

	/** Chooses the plans on the home screen, taps Grocery List and opens the screen it starts. */
	static GroceryListActivity groceryList(int... plans) {
		PlanActivity home = PlanTest.home();
		ViewGroup names = (ViewGroup) home.findViewById(R.id.planNamesLayout);
		for (int plan : plans) {
			names.getChildAt(plan).findViewById(R.id.checkBoxPlan).performClick();
		}
		home.findViewById(R.id.buttonGroceryList).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		GroceryListActivity list = Robolectric.buildActivity(GroceryListActivity.class, next).setup().get();
		// The rows appear after setup returns, so the helper waits for the first child instead of
		// reading an empty container.
		TestSupport.idleUntil(() -> ((ViewGroup) list.findViewById(R.id.container)).getChildCount() > 0);
		return list;
	}

	/** The category's block: header first, then its foods. */
	static ViewGroup block(GroceryListActivity list, String category) {
		ViewGroup container = (ViewGroup) list.findViewById(R.id.container);
		for (int i = 0; i < container.getChildCount(); i++) {
			ViewGroup block = (ViewGroup) container.getChildAt(i);
			if (((TextView) block.getChildAt(0).findViewById(R.id.textView1)).getText().toString().equals(category)) {
				return block;
			}
		}
		// Failing with the category name makes a missing header plain at once, instead of causing
		// a null error later.
		throw new AssertionError("no category " + category);
	}

	static boolean checked(View row) {
		// Compares the resource id the check image's background was created from; any drawable
		// other than checkmark_on counts as unchecked.
		return shadowOf(row.findViewById(R.id.imageViewCheck).getBackground()).getCreatedFromResId() == R.drawable.checkmark_on;
	}

	@Test
	public void twoChosenPlansGiveOneBlockPerCategoryWithSharedFoodsAddedUp() throws Exception {
		GroceryListActivity list = groceryList(0, 1);
		assertEquals(Arrays.asList(0, 1), list.getIntent().getIntegerArrayListExtra("PlanIds"));
		String screen = TestSupport.show(list, "grocery-list");
		// Apple's 2.5 pieces are plan 0's 1.5 plus 1.0 from plan 1, and Oatmeal's 3.0 cups are
		// plan 0's 2 plus 1. A food in both plans therefore shows once, with the sum.
		assertTrue(screen, screen.contains("Drinks\n  Green Smoothie\n  1.0 - glass\n  In cart\n"
				+ "  Fruit\n  Apple\n  2.5 - piece\n  In cart\n  Banana\n  2.0 - piece\n  In cart\n"
				+ "  Grains\n  Oatmeal\n  3.0 - cup\n  In cart\n  Recipes\n  Salmon Bowl\n  1.0 - bowl\n"));
	}

	@Test
	public void tappingAFoodChecksItAndMovesItToTheEndOfItsCategory() throws Exception {
		ViewGroup fruit = block(groceryList(0, 1), "Fruit");
		View apple = fruit.getChildAt(1);
		assertFalse(checked(apple));
		apple.performClick();
		assertTrue(checked(apple));
		// Child 0 is the header, so index 2 is the last of Fruit's two foods.
		assertEquals(apple, fruit.getChildAt(2));
		apple.findViewById(R.id.imageViewCheck).performClick();
		assertFalse(checked(apple));
		// After Apple is unchecked, Banana sits at index 1; checking Banana moves it to the end,
		// index 2.
		fruit.getChildAt(1).findViewById(R.id.imageViewCheck).performClick();
		assertTrue(checked(fruit.getChildAt(2)));
		assertEquals("Banana", ((TextView) fruit.getChildAt(2).findViewById(R.id.textView1)).getText().toString());
	}

	@Test
	public void aLongPressAsksBeforeDeletingAFoodAndDoesNotCheckIt() throws Exception {
		GroceryListActivity list = groceryList(0, 1);
		View apple = block(list, "Fruit").getChildAt(1);
		long now = SystemClock.uptimeMillis();
		apple.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Waiting two seconds between down and up lets the long-press timeout fire, so the up
		// event must not count as a tap that checks Apple.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		apple.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(checked(apple));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to delete this food?", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancelling keeps the header and both foods, 3 children.
		assertEquals(3, block(list, "Fruit").getChildCount());

		block(list, "Fruit").getChildAt(1).performLongClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		String screen = TestSupport.show(list, "grocery-deleted");
		assertTrue(screen, screen.contains("Fruit\n  Banana\n  2.0 - piece\n  In cart\n  Grains"));
		assertFalse(screen.contains("Apple"));
	}

	@Test
	public void aCompanyFoodWithAWebLinkOrRecipeOpensItAfterItsPlanWasOpened() throws Exception {
		PlanTest.openPlan(PlanTest.home(), 0);
		GroceryListActivity list = groceryList(0);
		// Plan 0 was opened first so the company foods' links are known; followLink returns the
		// intent the tap started.
		Intent page = PlanTest.followLink(list, block(list, "Drinks").getChildAt(1));
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://recipes.example/smoothie", page.getDataString());
		Intent recipe = PlanTest.followLink(list, block(list, "Recipes").getChildAt(1));
		assertEquals("http://host.example/PDFviewer.aspx?ReportName=CustomRecipe&ID=77", recipe.getDataString());
		// A recipe opens the host's PDF report for its ID, typed application/pdf, rather than a
		// plain web page.
		assertEquals("application/pdf", recipe.getType());
	}

	@Test
	public void aLinkNoAppCanOpenIsToldAndTheListStays() throws Exception {
		PlanTest.openPlan(PlanTest.home(), 0);
		GroceryListActivity list = groceryList(0);
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no browser installed
		PlanTest.followLink(list, block(list, "Drinks").getChildAt(1));
		assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRecipeFetchedForAPlanWithoutItsRecipeIdShowsUnlinked() throws Exception {
		PlanTest.openPlan(PlanTest.home(), 2);
		GroceryListActivity list = groceryList(2);
		TextView chili = (TextView) block(list, "Recipes").getChildAt(1).findViewById(R.id.textView1);
		assertEquals("Chili Recipe", chili.getText().toString());
		// Chili Recipe came without a recipe ID, so its name has no movement method and is not a
		// link.
		assertEquals(null, chili.getMovementMethod());
	}
}

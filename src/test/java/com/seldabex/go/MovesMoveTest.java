/*
 * Drives the moves screens under Robolectric: each test syncs a day, opens the day view, follows
 * the intents it starts into the move details, catalogue or video screens, and checks both what is
 * drawn and what the moves database holds. The static helpers are shared across tests. details and
 * addNewMove build screens from recorded intents, and sets, items and shownMoves lay views out and
 * read them back as compact strings. answer clicks a button of the newest alert dialog and idles
 * the main looper, so the work the click posts has run before the next assertion. Server data, day
 * fixtures and several helpers come from MovesDayViewTest, so its data defines the names and ids
 * expected here.
 */
package com.seldabex.go;

import static com.seldabex.go.MovesDayViewTest.addRow;
import static com.seldabex.go.MovesDayViewTest.dayView;
import static com.seldabex.go.MovesDayViewTest.find;
import static com.seldabex.go.MovesDayViewTest.layout;
import static com.seldabex.go.MovesDayViewTest.moves;
import static com.seldabex.go.MovesDayViewTest.next;
import static com.seldabex.go.MovesDayViewTest.query;
import static com.seldabex.go.MovesDayViewTest.row;
import static com.seldabex.go.MovesDayViewTest.spoken;
import static com.seldabex.go.MovesDayViewTest.synced;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Issue 8: a move's details and sets, adding and exchanging a move, its video. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp") // the size TestSupport.show lays screens out at
public class MovesMoveTest {

	/** The details of a move of day 5, opened from the day view. */
	static MymovesDetails details(String move) {
		MymovesActivityy day = dayView(5);
		// Clicking only records a start request on the day view; the details screen is then built
		// from the intent next(day) returns, so it sees exactly what the day view passes along.
		row(day, move).findViewById(R.id.liShowExcDetails).performClick();
		return Robolectric.buildActivity(MymovesDetails.class, next(day)).setup().get();
	}

	/**
	 * Clicks the given DialogInterface button constant on the most recently shown alert dialog.
	 */
	static void answer(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		// Idling lets the handlers and posted work set off by the click finish before callers
		// assert on the screen or the database.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The sets shown, as "reps/weight" each. */
	static String sets(Activity a) {
		// The list has child views only after measure and layout, and getChildCount counts only
		// the rows actually laid out.
		layout(a);
		StringBuilder shown = new StringBuilder();
		ListView list = a.findViewById(R.id.listviewSetsView);
		for (int i = 0; i < list.getChildCount(); i++) {
			EditText reps = list.getChildAt(i).findViewById(R.id.edset1);
			// Children without a reps field are skipped, so only set rows contribute to the
			// string.
			if (reps != null) {
				shown.append(reps.getText()).append('/').append(((EditText) list.getChildAt(i).findViewById(R.id.edset2)).getText()).append(' ');
			}
		}
		// Trimming drops the trailing space, so two sets give "10/40 8/45", and a list with no set
		// rows gives "".
		return shown.toString().trim();
	}

	static View setRow(Activity a, int n) {
		// Children are counted from zero after layout, including any child that is not a set row;
		// getChildAt gives null past the last child.
		layout(a);
		ListView list = a.findViewById(R.id.listviewSetsView);
		return list.getChildAt(n);
	}

	/** AddNewMove as the day view's last row opens it, its catalogue loaded. */
	static AddNewMove addNewMove(MymovesActivityy day) {
		return catalogue(Robolectric.buildActivity(AddNewMove.class, addRow(day)).setup().get());
	}

	static AddNewMove catalogue(AddNewMove add) {
		// The catalogue fills only after its loading work completes, so this polls, laying out
		// each time, until the list has at least one item.
		TestSupport.idleUntil(() -> {
			layout(add);
			return ((ListView) add.findViewById(R.id.liExcList)).getCount() > 0;
		});
		return add;
	}

	static String shownMoves(Activity add) {
		// Layout and idle let a changed filter reach the adapter before the items are read, e.g.
		// "Lunge,Squat".
		layout(add);
		shadowOf(Looper.getMainLooper()).idle();
		return items(add, R.id.liExcList);
	}

	static void select(Activity a, int spinner, String item) {
		Spinner s = a.findViewById(spinner);
		// Every position whose item equals the text is selected, so the last match wins; if
		// nothing matches, the spinner keeps its selection.
		for (int i = 0; i < s.getCount(); i++) {
			if (s.getItemAtPosition(i).equals(item)) {
				s.setSelection(i);
			}
		}
		// Two rounds of layout and idle are run so that work posted during the first round, such
		// as a body part choice refilling the tag spinner, is also laid out and run.
		layout(a);
		shadowOf(Looper.getMainLooper()).idle();
		layout(a);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String items(Activity a, int list) {
		AdapterView<?> v = a.findViewById(list);
		StringBuilder items = new StringBuilder();
		// Reads every adapter item, not only the visible ones, and joins them with commas and no
		// leading comma; an empty adapter gives "".
		for (int i = 0; i < v.getCount(); i++) {
			items.append(i == 0 ? "" : ",").append(v.getItemAtPosition(i));
		}
		return items.toString();
	}

	static void pick(Activity add, String move) {
		ListView list = add.findViewById(R.id.liExcList);
		// Each row whose item equals the name is clicked by position, with a null view and the
		// position passed as the id; an absent name clicks nothing.
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i).equals(move)) {
				list.performItemClick(null, i, i);
			}
		}
	}

	@Test
	public void detailsShowTheMoveAndItsSetsToAddEditAndDelete() throws Exception {
		synced(5);
		MymovesDetails d = details("Lunge");
		String shown = TestSupport.show(d, "moves-details");
		assertTrue(shown, shown.contains("Lunge") && shown.contains("Knee over ankle"));
		assertEquals("10/40 8/45", sets(d));

		// Adding a set appends an empty 0/0 row to the two stored sets.
		d.findViewById(R.id.btnAddSet).performClick();
		assertEquals("10/40 8/45 0/0", sets(d));
		// Child indices run one ahead of the sets: child 1 is the first set (10/40) and child 2
		// the second (8/45), as the expected "12/40 0/0" shows. Child 1's reps field is enabled
		// through its icon before 12 is typed.
		setRow(d, 1).findViewById(R.id.imedset1).performClick();
		((EditText) setRow(d, 1).findViewById(R.id.edset1)).setText("12");
		// Deleting asks for confirmation; the positive button removes the 8/45 set.
		setRow(d, 2).findViewById(R.id.imdelete).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals("12/40 0/0", sets(d));
		// Only set 601 keeps positive reps, now 12 with weight 40. The count of 2 shows that the
		// deleted set is gone and that the new 0/0 set was stored.
		assertEquals("601,12,40;", query(moves(), "SELECT SetID, Unit1Value, Unit2Value FROM ServerUserPlanMoveSetList WHERE UserPlanMoveID = 502 AND Unit1Value > 0"));
		assertEquals("2;", query(moves(), "SELECT COUNT(*) FROM ServerUserPlanMoveSetList WHERE UserPlanMoveID = 502"));
	}

	@Test
	public void aNewMovesSetsTakeTheChosenUnits() throws Exception {
		synced(5);
		MymovesDetails d = details("Squat");
		assertEquals("0/0 0/0", sets(d));
		// Choosing Seconds and kg stores unit id 1 in both unit columns of each of move 501's two
		// sets, and choosing Reps and lbs stores 0, so the stored units follow the spinners.
		select(d, R.id.sprep, "Seconds");
		select(d, R.id.spWeight, "kg");
		assertEquals("1,1;1,1;", query(moves(), "SELECT Unit1ID, Unit2ID FROM ServerUserPlanMoveSetList WHERE UserPlanMoveID = 501"));
		select(d, R.id.sprep, "Reps");
		select(d, R.id.spWeight, "lbs");
		assertEquals("0,0;0,0;", query(moves(), "SELECT Unit1ID, Unit2ID FROM ServerUserPlanMoveSetList WHERE UserPlanMoveID = 501"));
	}

	@Test
	public void aRowLeftEnabledKeepsItsEditsAfterAnotherRowsIconIsTapped() throws Exception {
		synced(5);
		MymovesDetails d = details("Lunge");
		// Both fields of child 1 are enabled, then child 2's reps icon is tapped; the values typed
		// into child 1 afterwards must still be kept.
		setRow(d, 1).findViewById(R.id.imedset1).performClick();
		setRow(d, 1).findViewById(R.id.imedset2).performClick();
		setRow(d, 2).findViewById(R.id.imedset1).performClick();
		((EditText) setRow(d, 1).findViewById(R.id.edset1)).setText("12");
		((EditText) setRow(d, 1).findViewById(R.id.edset2)).setText("50");
		d.findViewById(R.id.btnAddSet).performClick();
		assertEquals("12/50 8/45 0/0", sets(d));
		// Reopening the details from a new day view shows the same values, so the edits reached
		// storage and not only the views.
		assertEquals("12/50 8/45 0/0", sets(details("Lunge")));
	}

	@Test
	public void deletingTheMoveReturnsToTheDayWithoutIt() throws Exception {
		synced(5);
		MymovesDetails d = details("Squat");
		d.findViewById(R.id.imDelete).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// The day view is rebuilt from the intent the details screen starts after the deletion.
		MymovesActivityy day = Robolectric.buildActivity(MymovesActivityy.class, next(d)).setup().get();
		String shown = TestSupport.show(day, "moves-deleted");
		// In the drawn text, Lunge now directly follows Leg Day and precedes Arm Day.
		assertTrue(shown, shown.contains("Leg Day\n  Lunge\n  Arm Day") && !shown.contains("Squat"));
	}

	@Test
	public void theVideoRowPlaysTheVideoOrSaysThereIsNoneAndTheTimerIconOpensTheStopwatch() throws Exception {
		synced(5);
		MymovesDetails d = details("Squat");
		// Opening a move that has a video requests its thumbnail from the server; the test waits
		// until that path appears among the server's calls.
		TestSupport.idleUntil(() -> StandInServer.get().calls.contains("/vi/sq11/0.jpg"));
		assertTrue(StandInServer.get().calls.contains("/vi/sq11/0.jpg"));
		d.findViewById(R.id.liVideolink).performClick();
		Intent video = next(d);
		assertEquals("https://www.youtube.com/watch?v=sq11", video.getDataString());
		VideoViewScreen screen = Robolectric.buildActivity(VideoViewScreen.class, video).setup().get();
		// The video screen's WebView must load the same address the intent carried.
		WebView page = find(screen.getWindow().getDecorView(), WebView.class, null);
		assertEquals("https://www.youtube.com/watch?v=sq11", shadowOf(page).getLastLoadedUrl());
		d.findViewById(R.id.imTimer).performClick();
		assertEquals(Mymoves_Timer.class.getName(), next(d).getComponent().getClassName());

		// Lunge has no video, so the no-video label is visible and tapping the row only shows a
		// toast and starts nothing.
		d = details("Lunge");
		layout(d);
		assertEquals(View.VISIBLE, d.findViewById(R.id.txt_noVid).getVisibility());
		d.findViewById(R.id.liVideolink).performClick();
		assertEquals("No Video found for this Excercise", ShadowToast.getTextOfLatestToast());
		assertEquals(null, next(d));
	}

	@Test
	public void anExchangedMoveTakesTheOldMovesPlaceOnItsDay() throws Exception {
		synced(5);
		MymovesDetails d = details("Squat");
		// Exchange asks for confirmation first; the positive answer starts the catalogue, which is
		// built from the intent the details screen starts.
		d.findViewById(R.id.imExchange).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		AddNewMove add = catalogue(Robolectric.buildActivity(AddNewMove.class, next(d)).setup().get());
		// Only Lunge and Squat are offered, the same pair the Legs filter shows in
		// theCatalogueFiltersByBodyPartTagBothAndName, while the add catalogue offers all four
		// moves.
		assertEquals("Lunge,Squat", shownMoves(add));
		pick(add, "Lunge");
		// The confirm message must end with the spoken form of day 5 followed by " ?".
		assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith(spoken(5, "th") + " ?"));
		// The negative button confirms and returns to the day view; the neutral one, used in
		// exchangeAndEditOpensTheNewMove, opens the new move's details instead.
		answer(DialogInterface.BUTTON_NEGATIVE);
		MymovesActivityy day = Robolectric.buildActivity(MymovesActivityy.class, next(add)).setup().get();
		String shown = TestSupport.show(day, "moves-exchanged");
		assertTrue(shown, shown.contains("Custom Plan\n  Lunge") && !shown.contains("Squat"));
		// The replaced move's row, UniqueID M-501, is gone from the moves table.
		assertEquals("", query(moves(), "SELECT * FROM ServerUserPlanMoveList WHERE UniqueID = 'M-501'"));
	}

	@Test
	public void addPutsTheMoveOnTheDayAndTheCatalogueIsDownloadedOnce() throws Exception {
		synced(5);
		AddNewMove add = addNewMove(dayView(5));
		assertEquals("Curl,Lunge,Plank,Squat", shownMoves(add));
		pick(add, "Plank");
		assertEquals("New Move will be added to " + spoken(5, "th") + " ?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_NEGATIVE);
		MymovesActivityy day = Robolectric.buildActivity(MymovesActivityy.class, next(add)).setup().get();
		String shown = TestSupport.show(day, "moves-added");
		assertTrue(shown, shown.contains("Custom Plan\n  Plank\n  + Add new move"));

		// The second add is opened from the refreshed day view with a search term typed; pick
		// still finds Curl among the adapter items.
		add = addNewMove(day);
		((EditText) add.findViewById(R.id.edsearchBox)).setText("cu");
		pick(add, "Curl");
		answer(DialogInterface.BUTTON_NEGATIVE);
		// The catalogue endpoint was called once across both openings, so the second opening
		// reuses the stored catalogue.
		assertEquals(1, StandInServer.get().calls.stream().filter(c -> c.equals("/api/List/WorkoutOffline")).count());
		// The two added moves, Plank and Curl, leave exactly two distinct new set ids above zero.
		assertEquals("2;", query(moves(), "SELECT COUNT(DISTINCT SetID) FROM ServerUserPlanMoveSetList WHERE Status = 'New' AND SetID > 0"));
	}

	@Test
	public void theMoveTakenIsTheOneTappedWhateverTheSearchBoxHolds() throws Exception {
		synced(5);
		AddNewMove add = addNewMove(dayView(5));
		((EditText) add.findViewById(R.id.edsearchBox)).setText("cu");
		select(add, R.id.spBoadyPart, "Legs");
		assertEquals("Lunge,Squat", shownMoves(add));
		pick(add, "Squat");
		answer(DialogInterface.BUTTON_NEGATIVE);

		add = addNewMove(dayView(5));
		((EditText) add.findViewById(R.id.edsearchBox)).setText(" ");
		pick(add, "Plank");
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Both picks are stored as new moves, read back in name order.
		assertEquals("Plank;Squat;", query(moves(), "SELECT MoveName FROM ServerUserPlanMoveList WHERE Status = 'New' ORDER BY MoveName"));
	}

	@Test
	public void aFailedCatalogueDownloadClosesItsWaitDialogAndSaysSo() throws Exception {
		synced(5);
		StandInServer.get().data.put("moveCategories", new JSONArray().put(new JSONObject())); // a body part without its id: the server fails
		// catalogue() is not used here because the list never fills when the download fails.
		AddNewMove add = Robolectric.buildActivity(AddNewMove.class, addRow(dayView(5))).setup().get();
		TestSupport.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ServerError"));
		assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).contains("ServerError"));
		// Every dialog shown during the attempt, including the wait dialog, must be closed again.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			assertFalse(dialog.isShowing());
		}
	}

	@Test
	public void addAndEditOpensTheNewMoveWhoseDeleteRemovesIt() throws Exception {
		synced(5);
		AddNewMove add = addNewMove(dayView(5));
		pick(add, "Curl");
		// The neutral button adds Curl and opens its details, which start with one empty set.
		answer(DialogInterface.BUTTON_NEUTRAL);
		MymovesDetails d = Robolectric.buildActivity(MymovesDetails.class, next(add)).setup().get();
		assertEquals("Curl", ((TextView) d.findViewById(R.id.tvExcName)).getText().toString());
		assertEquals("0/0", sets(d));
		d.findViewById(R.id.imDelete).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Deleting from those details leaves no new move in the moves table.
		assertEquals("", query(moves(), "SELECT * FROM ServerUserPlanMoveList WHERE Status = 'New'"));
	}

	@Test
	public void exchangeAndEditOpensTheNewMove() throws Exception {
		synced(5);
		MymovesDetails d = details("Squat");
		d.findViewById(R.id.imExchange).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		AddNewMove add = catalogue(Robolectric.buildActivity(AddNewMove.class, next(d)).setup().get());
		pick(add, "Lunge");
		answer(DialogInterface.BUTTON_NEUTRAL);
		// The details opened after an exchange show the new move with a single empty set.
		d = Robolectric.buildActivity(MymovesDetails.class, next(add)).setup().get();
		assertEquals("Lunge", ((TextView) d.findViewById(R.id.tvExcName)).getText().toString());
		assertEquals("0/0", sets(d));
	}

	@Test
	public void theCatalogueFiltersByBodyPartTagBothAndName() throws Exception {
		synced(5);
		AddNewMove add = addNewMove(dayView(5));
		select(add, R.id.spBoadyPart, "Legs");
		TestSupport.show(add, "moves-add");
		assertEquals("Lunge,Squat", shownMoves(add));
		// With Legs chosen, the tag spinner lists only the tags of Legs' moves after its "Select
		// Tag" prompt.
		assertEquals("Select Tag,Balance,Strength", items(add, R.id.spListOfTags));
		select(add, R.id.spListOfTags, "Balance");
		assertEquals("Lunge", shownMoves(add));
		// Returning to the "Select Body Part" prompt restores every tag and every move.
		select(add, R.id.spBoadyPart, "Select Body Part");
		assertEquals("Select Tag,Balance,Endurance,Power,Strength", items(add, R.id.spListOfTags));
		assertEquals("Curl,Lunge,Plank,Squat", shownMoves(add));
		select(add, R.id.spListOfTags, "Power");
		assertEquals("Curl", shownMoves(add));
		select(add, R.id.spListOfTags, "Select Tag");

		EditText search = add.findViewById(R.id.edsearchBox);
		// Search ignores case, so "SQ" matches Squat.
		search.setText("SQ");
		assertEquals("Squat", shownMoves(add));
		search.setText("sq uat");
		// A search containing a space is rejected with an error on the field itself.
		assertEquals("No Spaces Allowed", search.getError().toString());
	}

	/** As synced(d), the served data holding a move whose UserPlanMoveID (2) is part of others' and a body part 11 with a tag "Lifter's". */
	static void syncedWithNearIds(int d) throws Exception {
		JSONObject data = MovesDayViewTest.serve().data;
		// The fourth move in the user's list is renumbered; the other moves keep their fixture
		// ids.
		data.getJSONArray("users").getJSONObject(0).getJSONObject("myMoves").getJSONArray("moves").getJSONObject(3).put("UserPlanMoveID", 2);
		// Body part 11 gets exactly one tag and one move, so its tag list differs from the Legs
		// list.
		data.getJSONArray("moveCategories").put(new JSONObject().put("CategoryID", 11).put("Name", "Back"));
		data.getJSONArray("moveTags").put(new JSONObject().put("TagID", 25).put("CategoryID", 11).put("Tag", "Lifter's"));
		data.getJSONArray("moves").put(new JSONObject().put("MoveID", 15).put("CompanyID", 7).put("MoveName", "Row")
				.put("VideoLink", "").put("Notes", "").put("CategoryID", 11).put("TagID", 25));
		MovesDayViewTest.loggedIn();
		// Opening the day view starts the sync, and the wait ends only when the sets are stored
		// and ListOfTitle_Table holds five rows, so each test starts from a finished sync.
		dayView(d);
		TestSupport.idleUntil(() -> !query(moves(), "SELECT * FROM ServerUserPlanMoveSetList").isEmpty()
				&& query(MovesDayViewTest.main(), "SELECT * FROM ListOfTitle_Table").split(";").length == 5);
	}

	@Test
	public void aMoveWhoseIdIsPartOfAnothersShowsItsOwnNameAndSets() throws Exception {
		syncedWithNearIds(12);
		MymovesActivityy day = dayView(12);
		String shown = TestSupport.show(day, "moves-near-ids");
		// On day 12, Arm Day shows only Curl, and Curl's details show its own two empty sets.
		assertTrue(shown, shown.contains("Arm Day\n  Curl\n  + Add new move"));
		row(day, "Curl").findViewById(R.id.liShowExcDetails).performClick();
		assertEquals("0/0 0/0", sets(Robolectric.buildActivity(MymovesDetails.class, next(day)).setup().get()));
	}

	@Test
	public void aBodyPartListsOnlyItsOwnTags() throws Exception {
		syncedWithNearIds(5);
		AddNewMove add = addNewMove(dayView(5));
		select(add, R.id.spBoadyPart, "Legs");
		assertEquals("Select Tag,Balance,Strength", items(add, R.id.spListOfTags));
		select(add, R.id.spBoadyPart, "Back");
		// Back lists only its own tag, and the apostrophe in "Lifter's" is kept as typed.
		assertEquals("Select Tag,Lifter's", items(add, R.id.spListOfTags));
	}
}

/*
 * Tests the My Moves screens: the day view MymovesActivityy with its calendar, the month list
 * Mymoves_listCalander, the older MymovesActivity, and the sync that fills the main database and
 * the separate moves database. Each test first calls synced, which starts the server with the
 * data's month rewritten to the current month, logs in, opens the day view on a chosen day and
 * waits until both databases are filled. Tests then reopen the day view with dayView, which works
 * by setting the static RobotoCalendarView.currentCalendar before building. The helpers lay the
 * screen out at 480 by 800, find views by type and text, and read results back through query,
 * started intents and view states.
 */
package com.seldabex.go;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.marcohc.robotocalendar.RobotoCalendarView;
import com.seldabex.go.util.DataBaseHelper_myMoves;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/** Issue 7: the My Moves day view, its calendar, the month list and the moves sync. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp") // the size TestSupport.show lays screens out at
public class MovesDayViewTest {
	/** The test data's month ("2024-03") is served as this month. */
	static final String MONTH = new SimpleDateFormat("yyyy-MM").format(new Date());

	/**
	 * Every occurrence of the data's month is replaced by MONTH, so the day numbers used below
	 * fall in the month the calendar opens on whatever the real date.
	 */
	static StandInServer serve() throws Exception {
		String json = new String(Files.readAllBytes(Paths.get("src/test/resources/moves/moves.json")), StandardCharsets.UTF_8);
		return StandInServer.start(json.replace("2024-03", MONTH));
	}

	/** The user's login on the login screen. */
	static void loggedIn() {
		// Login must come before the moves screens so that their sync has a user; the intent it
		// starts is not used here.
		TestSupport.next(TestSupport.login("anna", "apple1"));
	}

	static SQLiteOpenHelper main() {
		// The main database is the application's shared helper, while moves opens a new
		// DataBaseHelper_myMoves on each call.
		return ((MyApplication) RuntimeEnvironment.getApplication()).getDBHelperObject();
	}

	static SQLiteOpenHelper moves() {
		return new DataBaseHelper_myMoves(RuntimeEnvironment.getApplication());
	}

	static String query(SQLiteOpenHelper db, String sql) {
		StringBuilder rows = new StringBuilder();
		try (Cursor c = db.getReadableDatabase().rawQuery(sql, null)) {
			while (c.moveToNext()) {
				for (int i = 0; i < c.getColumnCount(); i++) {
					// Columns are joined by "," and each row ends with ";", so one row holding
					// true gives "true;" and no rows give ""; try-with-resources closes the cursor
					// even when a read throws.
					rows.append(i == 0 ? "" : ",").append(c.getString(i));
				}
				rows.append(';');
			}
		}
		return rows.toString();
	}

	/**
	 * Midnight of day d in the current month, with milliseconds zeroed; Calendar is lenient, so a
	 * d past the month's end rolls into the next month.
	 */
	static Date day(int d) {
		Calendar c = Calendar.getInstance();
		c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), d, 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTime();
	}

	static String spoken(int d, String suffix) {
		// The suffix is passed in, not computed: spoken(5, "th") gives the month name, then " 5th,
		// ", then the year.
		return new SimpleDateFormat("MMMM").format(day(d)) + " " + d + suffix + ", " + new SimpleDateFormat("yyyy").format(day(d));
	}

	/** After login: the My Moves tab opened on day d, its sync done. */
	static MymovesActivityy synced(int d) throws Exception {
		serve();
		loggedIn();
		// The static calendar is set before building, so the screen opens with day d chosen.
		RobotoCalendarView.currentCalendar.setTime(day(d));
		MymovesActivityy a = Robolectric.buildActivity(MymovesActivityy.class).setup().get();
		// Waits for three things: the moves database's plan set list has rows, the main title
		// table has exactly four rows (split drops the trailing empty piece), and the day 20 cell
		// has its ring, which shows that the screen redrew after the sync.
		TestSupport.idleUntil(() -> !query(moves(), "SELECT * FROM ServerUserPlanMoveSetList").isEmpty()
				&& query(main(), "SELECT * FROM ListOfTitle_Table").split(";").length == 4 && cell(a, 20).isActivated());
		return a;
	}

	/** The day view opened again on day d (the list is loaded when the screen starts). */
	static MymovesActivityy dayView(int d) {
		RobotoCalendarView.currentCalendar.setTime(day(d));
		return Robolectric.buildActivity(MymovesActivityy.class).setup().get();
	}

	static <T extends View> T find(View root, Class<T> type, String text) {
		// Depth-first search that checks the root before its children: it returns the first view
		// of the type whose text equals text, or any view of the type when text is null, and null
		// when none matches.
		if (type.isInstance(root) && (text == null || (root instanceof TextView && ((TextView) root).getText().toString().equals(text)))) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static TextView cell(Activity a, int d) {
		// Returns null when the day is not on screen, which the week-view tests rely on.
		return find(a.findViewById(R.id.robotoCalendarPicker), TextView.class, String.valueOf(d));
	}

	static Intent next(Activity a) {
		// Each call takes the next intent off the queue, so two calls return two different starts.
		return shadowOf(a).getNextStartedActivity();
	}

	/** Lays the screen out as TestSupport.show does, so lists bind their rows. */
	static void layout(Activity a) {
		// Exact 480 by 800 specs match the @Config qualifier; without this pass the RecyclerView
		// binds no rows for find to reach.
		View root = a.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
	}

	/** The row of the day list that shows this move. */
	static View row(Activity a, String move) {
		layout(a);
		// The row is the grandparent of the TextView that shows the move's name, so this depends
		// on the row layout's nesting.
		return (View) find(a.findViewById(R.id.listviewMymovess), TextView.class, move).getParent().getParent();
	}

	static CheckBox tick(Activity a, String move) {
		return find(row(a, move), CheckBox.class, null);
	}

	@Test
	public void movesTabAfterLoginSyncsAndShowsTheDaysMovesUnderTheirPlanNamesWithoutATap() throws Exception {
		MymovesActivityy a = synced(5);
		StandInServer server = StandInServer.get();
		// The sync must have requested the moves and synced the user; the master-table row below
		// shows that the catalogue was stored column by column.
		assertTrue(server.calls.contains("/MyMoves/GetMoves/7/true"));
		assertTrue(server.calls.contains("/MobileAPI/SyncUser"));
		assertEquals("false", a.getSharedPreferences("pref", 0).getString("SendAllServerData", ""));
		assertEquals("11,7,Squat,https://www.youtube.com/watch?v=sq11,Feet apart;",
				query(main(), "SELECT * FROM AllMovesMasterTable WHERE MoveID = 11"));

		// Days 5 and 12 have moves, so they carry rings, and day 5, the one opened, also has the
		// circle.
		assertTrue(cell(a, 5).isActivated() && cell(a, 12).isActivated() && cell(a, 5).isSelected());
		String shown = TestSupport.show(a, "moves-day");
		// Plan names are followed by their indented moves, and the add row comes last.
		assertTrue(shown, shown.contains("Leg Day\n  Squat\n  Lunge\n  Arm Day\n  Curl\n  + Add new move"));
		assertEquals(MONTH + "-05 " + spoken(5, "th"), addNewMoveDay(a));
	}

	@Test
	public void ringsMarkOnlyTheDaysWithMovesAndTheCircleTheChosenDay() throws Exception {
		synced(3);
		MymovesActivityy a = dayView(3);
		// Only days 5, 12 and 20 have moves in the data, so those are the only rings, and only the
		// opened day 3 is circled.
		for (int d = 1; d <= 28; d++) {
			assertEquals("ring on " + d, d == 5 || d == 12 || d == 20, cell(a, d).isActivated());
			assertEquals("circle on " + d, d == 3, cell(a, d).isSelected());
		}
		// Tapping another day moves the circle to it.
		cell(a, 12).performClick();
		assertTrue(cell(a, 12).isSelected());
		assertFalse(cell(a, 3).isSelected());
	}

	@Test
	public void dayRowsAndIconsOpenTheirScreens() throws Exception {
		synced(5);
		MymovesActivityy a = dayView(5);
		// The details intent carries the catalogue move id, the plan move id and its unique id
		// from the synced data.
		row(a, "Squat").findViewById(R.id.liShowExcDetails).performClick();
		Intent details = next(a);
		assertEquals(MymovesDetails.class.getName(), details.getComponent().getClassName());
		assertEquals(11, details.getIntExtra("sMoveId", 0));
		assertEquals(501, details.getIntExtra("sUserPlanMoveId", 0));
		assertEquals("M-501", details.getStringExtra("sUserPlanMoveUniId"));

		assertEquals(MONTH + "-05 " + spoken(5, "th"), addNewMoveDay(a));

		a.findViewById(R.id.imlistview).performClick();
		assertEquals(Mymoves_listCalander.class.getName(), next(a).getComponent().getClassName());
		a = dayView(5);
		a.findViewById(R.id.imsetting).performClick();
		assertEquals(SettingActivity.class.getName(), next(a).getComponent().getClassName());
	}

	/** Taps the day list's last row, which opens AddNewMove. */
	static Intent addRow(Activity a) {
		// The add row is bound only after layout, like every other row.
		layout(a);
		((View) find(a.findViewById(R.id.listviewMymovess), TextView.class, "+ Add new move").getParent()).performClick();
		Intent add = next(a);
		// Class name and "infoTo" extra are joined into one string, so a single assert checks
		// both.
		assertEquals(AddNewMove.class.getName() + " ADD", add.getComponent().getClassName() + " " + add.getStringExtra("infoTo"));
		return add;
	}

	static String addNewMoveDay(Activity a) {
		Intent add = addRow(a);
		// The day as "Workdate" followed by its spoken form, e.g. MONTH-05 and "March 5th, ..."
		// when the month is March.
		return add.getStringExtra("Workdate") + " " + add.getStringExtra("FormatedDate");
	}

	@Test
	public void monthArrowsMoveTheDayAndAddNewMoveNamesIt() throws Exception {
		synced(22);
		MymovesActivityy a = dayView(22);
		// The 22nd and the 23rd check that the spoken suffix follows the chosen day.
		assertEquals(MONTH + "-22 " + spoken(22, "nd"), addNewMoveDay(a));
		assertTrue(addNewMoveDay(dayView(23)).endsWith(spoken(23, "rd")));

		a = dayView(22);
		// Next moves one month on and keeps day 22; the expected date is built with Calendar.add
		// on the same day, and 'nd' is literal in the pattern.
		find(a.findViewById(R.id.robotoCalendarPicker), TextView.class, "Next").performClick();
		Calendar later = Calendar.getInstance();
		later.setTime(day(22));
		later.add(Calendar.MONTH, 1);
		assertTrue(TestSupport.show(a, "moves-next-month").contains(new SimpleDateFormat("MMMM yyyy").format(later.getTime())));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(later.getTime()) + " "
				+ new SimpleDateFormat("MMMM d'nd', yyyy").format(later.getTime()), addNewMoveDay(a));
		// Prev returns to the starting month on the same day.
		find(a.findViewById(R.id.robotoCalendarPicker), TextView.class, "Prev").performClick();
		assertEquals(MONTH + "-22 " + spoken(22, "nd"), addNewMoveDay(a));
	}

	@Test
	public void theListExpandsOverAWeekAndASwipeShowsTheNextWeek() throws Exception {
		synced(5);
		MymovesActivityy a = dayView(5);
		layout(a);
		int before = a.findViewById(R.id.il_listview).getHeight();
		// Week mode makes the list area taller and shows only day 5's week, so the cell for 12
		// disappears.
		find(a.findViewById(R.id.robotoCalendarPicker), TextView.class, "Show week").performClick();
		layout(a);
		assertTrue(a.findViewById(R.id.il_listview).getHeight() > before);
		assertTrue(cell(a, 5) != null && cell(a, 12) == null);

		View calendar = a.findViewById(R.id.robotoCalendarPicker);
		// A press at x 400 and a release at x 60 on the same row, 50 ms apart, is a leftward
		// swipe, which must move to the next week and choose day 12.
		calendar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 150, 0));
		calendar.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 60, 150, 0));
		assertTrue(cell(a, 12).isSelected());
		String shown = TestSupport.show(a, "moves-week");
		assertTrue(shown, shown.contains("Arm Day\n  Curl\n  + Add new move"));
		// The details intent carries the day of the new week, not the day the screen opened on.
		row(a, "Curl").findViewById(R.id.liShowExcDetails).performClick();
		assertEquals(spoken(12, "th"), next(a).getStringExtra("FormatedDate"));
	}

	@Test
	public void aTickedMoveIsStillTickedAfterLeavingAndComingBack() throws Exception {
		synced(5);
		MymovesActivityy a = dayView(5);
		// A tick is written to the moves database at once, so leaving the screen and building a
		// new one must read it back.
		tick(a, "Lunge").performClick();
		assertEquals("true;", query(moves(), "SELECT Checkbox FROM ServerUserPlanMoveList WHERE UniqueID = 'M-502'"));
		a.findViewById(R.id.imlistview).performClick();

		a = dayView(5);
		assertTrue(tick(a, "Lunge").isChecked());
		assertFalse(tick(a, "Squat").isChecked());
	}

	static void scroll(MymovesActivityy a, int dy) {
		// Sixty small scrolls, each followed by layout, make the RecyclerView recycle and rebind
		// rows as they pass out of view.
		for (int i = 0; i < 60; i++) {
			((RecyclerView) a.findViewById(R.id.listviewMymovess)).scrollBy(0, dy);
			layout(a);
		}
	}

	@Test
	public void scrolledRowsShowTheirOwnTickAndPlanName() throws Exception {
		synced(20);
		MymovesActivityy a = dayView(20);
		RecyclerView list = a.findViewById(R.id.listviewMymovess);
		layout(a);
		// The first five rows are ticked, then scrolled away; the rows shown afterwards reuse
		// their holders and must all be unticked.
		for (int i = 0; i < 5; i++) {
			find(list.findViewHolderForAdapterPosition(i).itemView, CheckBox.class, null).performClick();
		}
		scroll(a, 30);
		assertEquals(View.VISIBLE, find(list, TextView.class, "Stretch").getVisibility());
		for (int i = 0; i < list.getChildCount(); i++) {
			assertFalse(find(list.getChildAt(i), CheckBox.class, null).isChecked());
		}
		// Row 30 is ticked after scrolling, so the stored set must hold the five early rows plus
		// this one.
		find(list.findViewHolderForAdapterPosition(30).itemView, CheckBox.class, null).performClick();
		scroll(a, -30);
		assertEquals("M-511;M-512;M-513;M-514;M-515;M-541;",
				query(moves(), "SELECT UniqueID FROM ServerUserPlanMoveList WHERE Checkbox = 'true' ORDER BY UniqueID"));
	}

	@Test
	public void theMonthListShowsEachDaysPlansAndOpensTheDayView() throws Exception {
		MymovesActivityy a = synced(1);
		a.findViewById(R.id.imlistview).performClick();
		Mymoves_listCalander month = Robolectric.buildActivity(Mymoves_listCalander.class, next(a)).setup().get();
		String shown = TestSupport.show(month, "moves-month");
		assertTrue(shown, shown.contains(new SimpleDateFormat("MMMM-yyyy").format(day(1))));
		ExpandableListView days = month.findViewById(R.id.lvExp);
		// Groups are zero-based days, so group 4 is day 5 with its two plans, group 11 is day 12
		// and group 12, day 13, has none.
		assertEquals(new SimpleDateFormat("E, MMM d").format(day(5)), days.getExpandableListAdapter().getGroup(4));
		assertEquals(2, days.getExpandableListAdapter().getChildrenCount(4));
		assertEquals("Arm Day", days.getExpandableListAdapter().getChild(11, 0));
		assertEquals(0, days.getExpandableListAdapter().getChildrenCount(12));
		assertEquals(View.GONE, month.findViewById(R.id.TextWarning).getVisibility());

		// The right button shows the warning text, and the left button hides it again.
		month.findViewById(R.id.rightButton1).performClick();
		assertEquals(View.VISIBLE, month.findViewById(R.id.TextWarning).getVisibility());
		month.findViewById(R.id.leftButton1).performClick();
		assertEquals(View.GONE, month.findViewById(R.id.TextWarning).getVisibility());

		// Clicking the child by its flat position starts the day view with "DMY" set to day 12,
		// and that view opens on 12's week, so day 5 is absent.
		days.performItemClick(null, days.getFlatListPosition(ExpandableListView.getPackedPositionForChild(11, 0)), 0);
		Intent open = next(month);
		assertEquals("12/" + new SimpleDateFormat("MM/yyyy").format(day(1)), open.getStringExtra("DMY"));
		MymovesActivityy twelfth = Robolectric.buildActivity(MymovesActivityy.class, open).setup().get();
		assertTrue(cell(twelfth, 12).isSelected());
		assertTrue(cell(twelfth, 5) == null);
		shown = TestSupport.show(twelfth, "moves-from-month");
		assertTrue(shown, shown.contains("Arm Day\n  Curl\n  + Add new move"));
	}

	@Test
	public void theNextSyncRenamesAMoveInTheCatalogue() throws Exception {
		MymovesActivityy a = synced(1);
		StandInServer server = StandInServer.get();
		// The server data is edited while holding the server's lock, and the second login then
		// brings a sync that must carry the new name into both tables.
		synchronized (server) {
			server.data.getJSONArray("moves").getJSONObject(0).put("MoveName", "Back Squat");
		}
		loggedIn();
		dayView(1);
		TestSupport.idleUntil(() -> query(main(), "SELECT MoveName FROM AllMovesMasterTable WHERE MoveID = 11").equals("Back Squat;"));
		assertEquals("Back Squat;", query(main(), "SELECT WorkoutName FROM ListOfTitle_Table WHERE WorkoutID = 11"));
	}

	// Issue 22: day 20 lists Circuit (rows 0-29), Stretch (30) and Yoga (31: a move missing from the catalogue, 32: Lunge).

	/** Row position's plan header shows only where its plan differs from the row before. */
	static void assertHeaders(View row, int position) {
		// Header visibility follows the plan ranges given above: visible at rows 0, 30 and 31, and
		// hidden at 32 because it shares Yoga with row 31.
		TextView header = row.findViewById(R.id.tvTemplatename);
		assertEquals("header at " + position, position == 0 || position == 30 || position == 31, header.getVisibility() == View.VISIBLE);
	}

	/** Taps row 32 (Lunge under Yoga) and ticks it: its own move opens and is saved. */
	static void lungeOpensAndTicks(Activity a, View row) {
		// Row 32 must open its own move and plan ids even though the row before it has a move
		// missing from the catalogue.
		row.findViewById(R.id.liShowExcDetails).performClick();
		Intent details = next(a);
		assertEquals("12 543 M-543", details.getIntExtra("sMoveId", 0) + " " + details.getIntExtra("sUserPlanMoveId", 0)
				+ " " + details.getStringExtra("sUserPlanMoveUniId"));
		find(row, CheckBox.class, null).performClick();
		assertEquals("true;", query(moves(), "SELECT Checkbox FROM ServerUserPlanMoveList WHERE UniqueID = 'M-543'"));
	}

	@Test
	public void rowsAfterAnUnknownMoveOpenTheirOwnMoveAndHeadersFollowThePreviousRow() throws Exception {
		synced(20);
		MymovesActivityy a = dayView(20);
		RecyclerView list = a.findViewById(R.id.listviewMymovess);
		// Sixty scrolls of 60 px reach the end of the list, and the 300 px back-scroll then puts
		// rebound rows in view for the header check.
		scroll(a, 60);
		lungeOpensAndTicks(a, list.findViewHolderForAdapterPosition(32).itemView);
		scroll(a, -5);
		for (int i = 0; i < list.getChildCount(); i++) {
			assertHeaders(list.getChildAt(i), list.getChildAdapterPosition(list.getChildAt(i)));
		}
	}

	@Test
	public void theOlderDayViewShowsATappedDaysMovesInItsOwnRows() throws Exception {
		synced(1);
		// The older screen puts its ListView inside il_listview, and tapping day 20 loads that
		// day's rows into it.
		MymovesActivity a = Robolectric.buildActivity(MymovesActivity.class).setup().get();
		cell(a, 20).performClick();
		ListView list = (ListView) ((ViewGroup) a.findViewById(R.id.il_listview)).getChildAt(0);
		for (int i = 0; i < 120; i++) {
			list.scrollListBy(30);
			layout(a);
		}
		// A ListView child index is the adapter position minus the first visible position.
		View lunge = list.getChildAt(32 - list.getFirstVisiblePosition());
		assertEquals("Lunge", ((TextView) lunge.findViewById(R.id.title)).getText().toString());
		lungeOpensAndTicks(a, lunge);
		for (int i = 0; i < 5; i++) {
			list.scrollListBy(-30);
			layout(a);
		}
		// Every visible child except the last has its header checked against its adapter position.
		for (int i = 0; i < list.getChildCount() - 1; i++) {
			assertHeaders(list.getChildAt(i), list.getFirstVisiblePosition() + i);
		}
	}
}

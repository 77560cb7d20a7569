/*
 * Checks the countdown and the stopwatch by clicking their buttons and moving time forward on the
 * main looper under Robolectric. The countdown is driven by idleFor, which advances the looper
 * clock and runs what falls due. The stopwatch is driven by ShadowSystemClock.advanceBy plus tasks
 * run one at a time. Helpers read the timer text, type into a NumberPicker's inner field, and
 * report a button's label after a click, so a test can see each state change.
 */
package com.seldabex.go;

import static com.seldabex.go.MovesDayViewTest.find;
import static com.seldabex.go.MovesDayViewTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: the countdown timer and the stopwatch. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MovesTimerTest {

	static String shown(Activity a) {
		return ((TextView) a.findViewById(R.id.tvTimer)).getText().toString();
	}

	static String click(Activity a, int button) {
		// The label is read after the click, so a pause button reports the state it has just
		// switched to, e.g. "Resume".
		a.findViewById(button).performClick();
		return ((TextView) a.findViewById(button)).getText().toString();
	}

	/** Types a value into a picker, as a user does in its middle field. */
	static void type(Activity a, int picker, int value) {
		// The picker's own EditText is located inside it; calling its focus listener with false
		// commits the typed value, as leaving the field would.
		EditText field = find(a.findViewById(picker), EditText.class, null);
		field.setText(String.valueOf(value));
		field.getOnFocusChangeListener().onFocusChange(field, false);
	}

	/** Runs the main looper's next tasks until the stopwatch redraws (idling would never end while it runs). */
	static void redraw(Activity a) {
		String before = shown(a);
		// At most 50 tasks are run, so a stopwatch that never redraws fails the following
		// assertion instead of hanging the test.
		for (int i = 0; i < 50 && shown(a).equals(before); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
	}

	static void wait(int seconds) {
		// Advances the looper clock by the given seconds and runs every task that falls due within
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void theCountdownRunsToCompletedAndPausesResumesAndResets() throws Exception {
		Mymoves_CoundownTimer a = Robolectric.buildActivity(Mymoves_CoundownTimer.class).setup().get();
		type(a, R.id.numberPicker_min, 1);
		type(a, R.id.numberPicker_sec, 5);
		a.findViewById(R.id.btStart1).performClick();
		// One minute and five seconds make a 65-second countdown; ten seconds in, the display
		// reads 00:00:56.
		wait(10);
		TestSupport.show(a, "moves-countdown");
		assertEquals("00:00:56", shown(a));
		assertEquals("Resume", click(a, R.id.btPause1));
		wait(10);
		// While paused, the display does not change as time passes.
		assertEquals("00:00:56", shown(a));
		assertEquals("Pause", click(a, R.id.btPause1));
		// After resuming, 60 more seconds outlast the remaining time, ending in a Completed toast
		// and the text "Completed".
		wait(60);
		assertEquals("Completed", ShadowToast.getTextOfLatestToast());
		assertEquals("Completed", shown(a));

		type(a, R.id.numberPicker_sec, 30);
		a.findViewById(R.id.btStart1).performClick();
		// Pause and then Reset zero the display; starting again relabels the pause button "Pause".
		assertEquals("Resume", click(a, R.id.btPause1));
		click(a, R.id.btReset1);
		assertEquals("00:00:00", shown(a));
		a.findViewById(R.id.btStart1).performClick();
		assertEquals("Pause", ((TextView) a.findViewById(R.id.btPause1)).getText().toString());

		a.findViewById(R.id.stopwatch_btn).performClick();
		assertEquals(Mymoves_Timer.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void theStopwatchCountsRunningTimeOnlyOnceHoweverOftenPauseIsPressed() {
		Mymoves_Timer a = Robolectric.buildActivity(Mymoves_Timer.class).setup().get();
		a.findViewById(R.id.btStart).performClick();
		// After 2.5 seconds of clock time, the seconds read 02.
		ShadowSystemClock.advanceBy(Duration.ofMillis(2500));
		redraw(a);
		assertTrue(shown(a), shown(a).startsWith("0:02:"));
		a.findViewById(R.id.btPause).performClick();
		a.findViewById(R.id.btPause).performClick();
		a.findViewById(R.id.btStart).performClick();
		ShadowSystemClock.advanceBy(Duration.ofMillis(1000));
		redraw(a);
		// One more second after restarting gives 03, so pressing Pause twice counted the first
		// interval only once.
		assertTrue(shown(a), shown(a).startsWith("0:03:"));
		a.findViewById(R.id.btPause).performClick();
		a.findViewById(R.id.btReset).performClick();
		assertEquals("00:00:00", shown(a));

		a.findViewById(R.id.timer_btn).performClick();
		assertEquals(Mymoves_CoundownTimer.class.getName(), next(a).getComponent().getClassName());
	}

	@Test
	public void aRunningStopwatchLeftForTheCountdownStopsRedrawing() {
		ActivityController<Mymoves_Timer> screen = Robolectric.buildActivity(Mymoves_Timer.class).setup();
		screen.get().findViewById(R.id.btStart).performClick();
		screen.get().findViewById(R.id.timer_btn).performClick();
		// Destroying the screen while the stopwatch runs must stop its posted redraws, so the
		// looper becomes idle within 50 tasks.
		screen.pause().stop().destroy();
		for (int i = 0; i < 50 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
	}
}

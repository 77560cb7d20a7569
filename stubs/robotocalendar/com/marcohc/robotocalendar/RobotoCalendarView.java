// Stand-in for the customised RobotoCalendarView month view, written for this project: a month grid with a
// title, "Prev"/"Next" arrows, a week mode with swipes and an expand control, raising the listener calls the
// My Moves screens implement. A circled day is shown selected (filled circle), a ringed day activated (ring).
package com.marcohc.robotocalendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class RobotoCalendarView extends LinearLayout {
	/** The shared selected day: the grid shows its month (or only its week). */
	public static Calendar currentCalendar = Calendar.getInstance();

	public interface RobotoCalendarListener {
		void onDayClick(Date date, String formattedDate);

		void onDayLongClick(Date date);

		void onRightButtonClick(Date dateInNewMonth);

		void onLeftButtonClick(Date dateInNewMonth);

		void setOnTouchListener(Date dateOfShownWeek);

		void onExpandClick();
	}

	private static final SimpleDateFormat KEY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
	private final Set<String> circles = new HashSet<String>(), rings = new HashSet<String>();
	private final TextView title, expand;
	private final LinearLayout grid;
	private RobotoCalendarListener listener;
	private boolean weekOnly;
	private String shown = "";
	private float downX;

	public RobotoCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LinearLayout header = new LinearLayout(context);
		header.addView(button("Prev", -1));
		title = text("", 1);
		title.setTextSize(18);
		header.addView(title);
		header.addView(button("Next", 1));
		addView(header);
		LinearLayout names = new LinearLayout(context);
		for (String name : new String[] {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"}) {
			names.addView(text(name, 1));
		}
		addView(names);
		grid = new LinearLayout(context);
		grid.setOrientation(VERTICAL);
		addView(grid);
		expand = text("", 0);
		expand.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				weekOnly = !weekOnly;
				draw();
				if (listener != null) {
					listener.onExpandClick();
				}
			}
		});
		addView(expand);
		draw();
	}

	public void setRobotoCalendarListener(RobotoCalendarListener listener) {
		this.listener = listener;
	}

	/** Shows only the week of the selected day. */
	public void Invisblecalander() {
		weekOnly = true;
		draw();
	}

	public void markDayAsCircle(Date date) {
		circles.add(KEY.format(date));
		draw();
	}

	public void markDayAsTransparent(Date date) {
		circles.remove(KEY.format(date));
		draw();
	}

	public void markCircleImage1(Date date) {
		rings.add(KEY.format(date));
		draw();
	}

	public void markDayAsCurrentDayRing(Calendar calendar) {
		markCircleImage1(calendar.getTime());
	}

	/** A horizontal swipe over the calendar moves the selected day a week on or back. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = e.getX();
		} else if (e.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(e.getX() - downX) > getWidth() / 4f) {
			e.setAction(MotionEvent.ACTION_CANCEL);
			super.dispatchTouchEvent(e);
			currentCalendar.add(Calendar.DATE, e.getX() < downX ? 7 : -7);
			draw();
			if (listener != null) {
				listener.setOnTouchListener(currentCalendar.getTime());
			}
			return true;
		}
		return super.dispatchTouchEvent(e) || e.getActionMasked() == MotionEvent.ACTION_DOWN;
	}

	private TextView text(String s, float weight) {
		TextView t = new TextView(getContext());
		t.setText(s);
		t.setGravity(Gravity.CENTER);
		t.setTextColor(Color.rgb(38, 50, 56));
		t.setPadding(0, 8, 0, 8);
		t.setLayoutParams(new LayoutParams(weight == 0 ? LayoutParams.MATCH_PARENT : 0, 48, weight));
		return t;
	}

	private TextView button(String s, final int months) {
		TextView b = text(s, 0);
		b.setLayoutParams(new LayoutParams(96, 48));
		b.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				currentCalendar.add(Calendar.MONTH, months);
				draw();
				if (listener != null && months > 0) {
					listener.onRightButtonClick(currentCalendar.getTime());
				} else if (listener != null) {
					listener.onLeftButtonClick(currentCalendar.getTime());
				}
			}
		});
		return b;
	}

	/** Lays out the month (or week) of currentCalendar, if another is shown, and the marks. */
	private void draw() {
		title.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(currentCalendar.getTime()));
		expand.setText(weekOnly ? "Show month" : "Show week");
		Calendar day = (Calendar) currentCalendar.clone();
		int month = day.get(Calendar.MONTH);
		if (!weekOnly) {
			day.set(Calendar.DAY_OF_MONTH, 1);
		}
		day.add(Calendar.DATE, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
		if (!shown.equals(weekOnly + KEY.format(day.getTime()))) {
			shown = weekOnly + KEY.format(day.getTime());
			grid.removeAllViews();
			do {
				LinearLayout week = new LinearLayout(getContext());
				for (int i = 0; i < 7; i++, day.add(Calendar.DATE, 1)) {
					week.addView(weekOnly || day.get(Calendar.MONTH) == month ? cell(day.getTime()) : text("", 1));
				}
				grid.addView(week);
			} while (!weekOnly && day.get(Calendar.MONTH) == month);
		}
		for (int w = 0; w < grid.getChildCount(); w++) {
			for (int i = 0; i < 7; i++) {
				TextView c = (TextView) ((LinearLayout) grid.getChildAt(w)).getChildAt(i);
				c.setSelected(circles.contains(c.getTag()));
				c.setActivated(rings.contains(c.getTag()));
				c.setTextColor(c.isSelected() ? Color.WHITE : Color.rgb(38, 50, 56));
			}
		}
	}

	private TextView cell(final Date date) {
		TextView c = text(new SimpleDateFormat("d", Locale.US).format(date), 1);
		c.setTag(KEY.format(date));
		StateListDrawable marks = new StateListDrawable();
		marks.addState(new int[] {android.R.attr.state_selected}, oval(Color.rgb(67, 160, 71), 0));
		marks.addState(new int[] {android.R.attr.state_activated}, oval(Color.TRANSPARENT, Color.rgb(251, 140, 0)));
		c.setBackground(marks);
		c.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (listener != null) {
					listener.onDayClick(date, spoken(date));
				}
			}
		});
		c.setOnLongClickListener(new OnLongClickListener() {
			public boolean onLongClick(View v) {
				if (listener != null) {
					listener.onDayLongClick(date);
				}
				return true;
			}
		});
		return c;
	}

	private static GradientDrawable oval(int fill, int ring) {
		GradientDrawable d = new GradientDrawable();
		d.setShape(GradientDrawable.OVAL);
		d.setColor(fill);
		d.setStroke(ring == 0 ? 0 : 4, ring);
		return d;
	}

	/** "March 5th, 2024". */
	private static String spoken(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int d = c.get(Calendar.DAY_OF_MONTH);
		String suffix = d / 10 == 1 || d % 10 > 3 || d % 10 == 0 ? "th" : new String[] {"", "st", "nd", "rd"}[d % 10];
		return new SimpleDateFormat("MMMM", Locale.getDefault()).format(date) + " " + d + suffix + ", " + c.get(Calendar.YEAR);
	}
}

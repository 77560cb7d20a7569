// Stand-in for the customised RobotoCalendarView month view, written for this project (SKELETON: filled by the My Moves issue).
package com.marcohc.robotocalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

public class RobotoCalendarView extends LinearLayout {
	public static Calendar currentCalendar = Calendar.getInstance();

	public interface RobotoCalendarListener {
		void onDayClick(Date date, String formattedDate);

		void onDayLongClick(Date date);

		void onRightButtonClick(Date dateInNewMonth);

		void onLeftButtonClick(Date dateInNewMonth);

		void setOnTouchListener(Date dateOfShownWeek);

		void onExpandClick();
	}

	public RobotoCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setRobotoCalendarListener(RobotoCalendarListener listener) {
	}

	public void Invisblecalander() {
	}

	public void markDayAsCircle(Date date) {
	}

	public void markDayAsTransparent(Date date) {
	}

	public void markCircleImage1(Date date) {
	}

	public void markDayAsCurrentDayRing(Calendar calendar) {
	}
}

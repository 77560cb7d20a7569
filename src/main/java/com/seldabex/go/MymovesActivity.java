/*
 * Shows one user's planned moves for a day chosen on a RobotoCalendarView, reading from the local
 * DataBaseHelper_myMoves store and writing server data into it. onCreate builds a ListView inside
 * il_listview, registers this activity as the calendar listener and calls todaydatecircle, which
 * selects the calendar's current day and marks every day of its month that has rows. Day taps,
 * month arrows and touches all go through intControl, which stores the selected day in strDate and
 * strDate2 and either fills the list through loadList or empties it. getUserExcerise fetches a
 * day's plans with Volley and inserts them into the same store before selecting the day. The
 * fields footerAdded, onFirsttime, previouslySelectedDate and todatDate carry state between these
 * calls, so each runs its one-time steps only once.
 */
package com.seldabex.go;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.seldabex.go.log.bean.MymovesBean;
import com.seldabex.go.log.bean.UserWorkoutplanBean;
import com.seldabex.go.util.DataBaseHelper_myMoves;
import com.seldabex.go.util.MymovesSync;
import com.seldabex.go.util.ServerUserPlanDateBean;
import com.marcohc.robotocalendar.RobotoCalendarView;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself to setRobotoCalendarListener in onCreate, so the calendar's day,
 * arrow, touch and expand events arrive in the callbacks below.
 */
public class MymovesActivity extends ContainerActivity implements
		RobotoCalendarView.RobotoCalendarListener{

	private Context context;
	Intent intent;
	private ListView list;
	private LinearLayout savecomments, Commentlayout;
	SharedPreferences prefUnit;

	/**
	 * strDate2 holds the month key in "yyyy-MM" form, and mFormatedate holds the display text
	 * passed to AddNewMove and to the list adapter.
	 */
	String parentUniqueId, Userid, DMY, sendAllServerData, strDate2,
			mFormatedate, uniqueId;

	private String selectedDate;
	private String strtoDate;

	EditText edUserComments;
	TextView tvdate;
	ProgressDialog progress;
	public RobotoCalendarView robotoCalendarView;
	SharedPreferences.Editor editor;
	private Calendar dateTime;
	private Calendar currentCalendar = Calendar.getInstance();
	/**
	 * intControl reads both dates to clear old circles before it circles a new day; todatDate
	 * starts as the current day from todaydatecircle.
	 */
	Date previouslySelectedDate, todatDate = null;
	private LinearLayout illayout, il_listview;
	private LinearLayout addnewmoves;
	ViewGroup footer,footer2;
	// 1 once the footer has been added to the list
	int footerAdded = 0;
	/**
	 * 0 means the list area is at its normal height and 1 means onExpandClick doubled it; a
	 * parsable DMY extra starts the screen at 1.
	 */
	int toExpand = 0;
	/**
	 * Static, so it keeps its value across instances in the same process. intControl stores the
	 * plain "yyyy-MM-dd" form here and checkforloaddata stores the same day with "T00:00:00"
	 * appended.
	 */
	public static String strDate;
	List<ServerUserPlanDateBean> ServerUserPlanDateBean;
	MymoveslistAdapt adapter;
	DataBaseHelper_myMoves mydb;
	/**
	 * Set to true just before this screen opens SettingActivity or MailActivity.
	 */
	public static boolean IS_NEW_ACTIVITY = false;
	Display display;
	ScrollView scrollview;
	int robotoCalander_height = 0;
	int il_listview_height = 0;
	SharedPreferences pref, Mypref;
	ImageView imcalanderview, imlistview, imsetting;
	ArrayList<String> listofTemplatename = new ArrayList<String>();
	/**
	 * Filled by showCompletedExcerise with the "yyyy-MM-dd" part of each PlanDate found in the
	 * shown month; each entry becomes a marked day on the calendar.
	 */
	ArrayList<String> dotexclist = new ArrayList<String>();
	ArrayList<String> workoutdaylistlist = new ArrayList<String>();
	ArrayList<String> circlelist = new ArrayList<String>();
	ArrayList<String> listVisble = new ArrayList<String>();
	ArrayList<String> listExerciseName1 = new ArrayList<String>();
	/**
	 * Runs parallel to the adapter rows built in loadList: "0" for a plan with no moves, otherwise
	 * that move's ParentUniqueID.
	 */
	ArrayList<String> listTemplateID = new ArrayList<String>();
	ArrayList<String> listCheckbox	= new ArrayList<String>();
	List<MymovesBean> mymovesbean;

	@Override
	@SuppressLint("ClickableViewAccessibility")
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getLayoutInflater().inflate(R.layout.activity_mymoves, containerLayout);
		imageViewMymoves.setImageResource(R.drawable.tab_my_moves_act);
		context = this;
		// "pref" supplies UserID, which defaults to "0" when absent, and the SendAllServerData
		// flag; "MyPref" is opened only to get an editor.
		pref = getSharedPreferences("pref", 0); // 0 - for private mode
		Mypref = getApplicationContext().getSharedPreferences("MyPref", 0);
		editor = Mypref.edit();
		Userid = pref.getString("UserID", "0");
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mydb = new DataBaseHelper_myMoves(context);
		previouslySelectedDate = null;
		todatDate = null;

		display = getWindowManager().getDefaultDisplay();

		// The shared layout holds the RecyclerView of MymovesActivityy; this screen lists the day's
		// rows in a ListView that takes its place.
		list = new ListView(context);
		LayoutInflater inflaterFooter = getLayoutInflater();
		// Both footers are inflated against the list so they get ListView layout params, but with
		// attachToRoot false; footer is added later through addFooterView.
		footer = (ViewGroup) inflaterFooter
				.inflate(R.layout.mymoves_addnewmove_button, list,false);
		footer2 = (ViewGroup) inflaterFooter
				.inflate(R.layout.layout_mymoves_textview, list,false);
		addnewmoves = (LinearLayout) footer.findViewById(R.id.addnewmoves);
		robotoCalendarView = (RobotoCalendarView) findViewById(R.id.robotoCalendarPicker);

		imcalanderview = (ImageView) findViewById(R.id.imcalanderview);
		imlistview = (ImageView) findViewById(R.id.imlistview);
		imsetting = (ImageView) findViewById(R.id.imsetting);
		robotoCalendarView.setRobotoCalendarListener(MymovesActivity.this);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		illayout = (LinearLayout) findViewById(R.id.illayout);
		il_listview = (LinearLayout) findViewById(R.id.il_listview);
		// Emptying il_listview first leaves the new ListView as its only child.
		il_listview.removeAllViews();
		il_listview.addView(list);
		savecomments = (LinearLayout) footer2.findViewById(R.id.savecomments);
		Commentlayout = (LinearLayout) footer2.findViewById(R.id.Commentlayout);
		progress = new ProgressDialog(this);

		sendAllServerData = pref.getString("SendAllServerData", "0");
		// todaydatecircle dismisses this dialog once the month has been marked.
		progress.show();
		// A missing network only shows a toast; the screen still loads from the local database.
		if (!isNetworkAvailable()) {
			Toast.makeText(context, "NetWork Is Not Available",
					Toast.LENGTH_SHORT).show();
		}
		todaydatecircle();

		// A DMY extra that parses as dd/MM/yyyy hides the calendar and starts in the expanded
		// state; a parse failure leaves the calendar visible and toExpand at 0.
		if (getIntent().getStringExtra("DMY") != null) {
			DMY = getIntent().getStringExtra("DMY");
			try {
				Date date = new SimpleDateFormat("dd/MM/yyyy").parse(DMY);
				robotoCalendarView.Invisblecalander();
				toExpand = 1;
			} catch (ParseException e) {
				e.printStackTrace();

			}
			if (getIntent().getStringExtra("ExpandStatus").equals("Expand")) {

			}

		}

		imcalanderview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		imlistview.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches to the list-style calendar and finishes this screen, so Back does not
				// return here.
				Intent intent = new Intent(context, Mymoves_listCalander.class);
				startActivity(intent);
				finish();
			}
		});

		imsetting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SettingActivity.class);
				// With CLEAR_TOP, an existing SettingActivity in the task is brought forward and
				// the activities above it are closed, instead of a new copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				IS_NEW_ACTIVITY = true;
				finish();
			}
		});

		addnewmoves.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// buttonClick is a field initializer, so it already exists by the time any click
				// can arrive.
				v.startAnimation(buttonClick);
				// strDate is null until intControl or checkforloaddata has run for some day;
				// without a day the add screen is not opened.
				if (strDate != null) {
					Intent intent = new Intent(context, AddNewMove.class);
					intent.putExtra("infoTo", "ADD");
					intent.putExtra("Workdate", strDate);
					intent.putExtra("workoutmonth", strDate2);
					intent.putExtra("FormatedDate", mFormatedate);
					startActivity(intent);
				} else {
					Toast.makeText(context, "Please Select a date",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		savecomments.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MymovesActivity.this, MailActivity.class);
				startActivity(intent);
				// Passing 0 for both animations makes the switch to the mail screen happen without
				// a transition.
				overridePendingTransition(0, 0);
				IS_NEW_ACTIVITY = true;
			}
		});

	}

	/**
	 * When the stored flag is "true", one MymovesSync run starts and the flag is written back as
	 * "false" with a synchronous commit, so later checks do not start another sync.
	 */
	private void initControl() {
		if (sendAllServerData.equals("true") && sendAllServerData != null) {
			new MymovesSync().startSync(MymovesActivity.this);
			pref.edit().putString("SendAllServerData", "false").commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Selects and circles the calendar's current day, loads its list on the first pass, then marks
	 * the month's days that have data.
	 */
	public void todaydatecircle() {
		progress.setMessage("Loading...");
		progress.show();
		try {

			// This takes the calendar's shared static Calendar itself, so the setTime below
			// changes that object too.
			dateTime = RobotoCalendarView.currentCalendar;

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			 // Formatting to "yyyy-MM-dd" and parsing back drops the time of day, so a current
			 // time of 14:35 becomes 00:00 of the same day.
			 strtoDate = df.format(dateTime.getTime());

			Date date = df.parse(strtoDate);
			dateTime.setTime(date);
			todatDate = date;
			robotoCalendarView.markDayAsCircle(date);


			// Rows are keyed by PlanDate with a "T00:00:00" suffix, so the day string needs that
			// suffix to match.
			Cursor cursor = mydb.Search(strtoDate+"T00:00:00");
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						// onFirsttime makes only the first row of the first successful search
						// select the day; later rows and later calls do nothing here.
						if (onFirsttime == 0) {
							Date date1 = dateTime.getTime();
							getFormateddateToViewInTv(date1);
							onFirsttime = 1;
							intControl(date1);
						}
					} while (cursor.moveToNext());
				}

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();

		}
		// Runs outside the try, so the month is still marked if the lookup above throws.
		showCompletedExcerise("1", dateTime.getTime());
		progress.dismiss();
	}

	/**
	 * Rebuilds the month's data lists, then runs one database search per day of the month that
	 * contains the given date and circles every day with at least one row.
	 */
	public void showCompletedExcerise(String StrCmpDate, Date dateTime) {
		dotexclist = new ArrayList<String>();
		workoutdaylistlist = new ArrayList<String>();
		circlelist = new ArrayList<String>();
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateTime);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		// After clear, only year and month are set, so cal points at day 1 at 00:00 and no time of
		// day is carried over from the argument.
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Example: for a 30-day month the loop runs 30 times, with keys from "-01T00:00:00" up to
		// "-30T00:00:00" after the year and month.
		int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int co = 0; co < maxDay; co++) {
			 String incDate = sdf.format(cal.getTime()) + "T00:00:00";
			 System.out.println("incDate="+incDate);
        	 // The key is formatted before this increment, so the first key is day 1 and the last
        	 // is the month's final day.
        	 cal.add(Calendar.DATE, 1);
             Cursor cursor = mydb.Search(incDate);
             if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						String savedate = cursor.getString(cursor
								.getColumnIndex("PlanDate"));
						workoutdaylistlist.add(savedate);
						// Keeps the text before the "T", the plain "yyyy-MM-dd" day used to mark
						// the calendar.
						String[] separated = savedate.split("T");
						dotexclist.add(separated[0]);
					} while (cursor
							.moveToNext());
				}
			}
			cursor.close();

		}

		// remove duplicate dates and sort them
		Set<String> set1 = new HashSet<String>(dotexclist);
		dotexclist.clear();
		dotexclist.addAll(set1);
		Collections.sort(dotexclist);

		// DataOnthisMonth turns true only when at least one day was marked; the month arrow
		// handlers reset it to false before marking again.
		if (dotexclist.size() != 0) {
			DataOnthisMonth = true;
			for (int i = 0; i < dotexclist.size(); i++) {

				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				try {
					Date date = format.parse(dotexclist.get(i));
					System.out.println(date);
					robotoCalendarView.markCircleImage1(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		progress.dismiss();
	}

	Boolean DataOnthisMonth = false;

	/**
	 * The calendar supplies the display text directly, so mFormatedate here does not come from
	 * getFormateddateToViewInTv.
	 */
	@Override
	public void onDayClick(Date date, String formatedate) {
		mFormatedate = formatedate;
		intControl(date);
		// dateTime was given this same Calendar object in todaydatecircle, so as long as the
		// static field still refers to it, the month and year used by getFormateddateToViewInTv
		// follow this date.
		RobotoCalendarView.currentCalendar.setTime(date);
	}

	@Override
	public void onDayLongClick(Date date) {

	}

	/**
	 * Selects the date the calendar passes for the new month, then marks that month's days with
	 * data.
	 */
	@Override
	public void onRightButtonClick(Date date) {
		DataOnthisMonth = false;
		intControl(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		showCompletedExcerise("1", date);
	}

	@Override
	public void onLeftButtonClick(Date date) {
		DataOnthisMonth = false;
		intControl(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		showCompletedExcerise("1", date);
	}

	@Override
	public void setOnTouchListener(Date date) {
		intControl(date);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		showCompletedExcerise("1", date);
		robotoCalendarView.markDayAsCircle(date);
		todatDate = date;
		getFormateddateToViewInTv(date);
	}

	/**
	 * Toggles the list area's height: expanding doubles the measured height and collapsing halves
	 * it, so 400 px becomes 800 px and then 400 px again. The first collapse after opening with a
	 * DMY extra keeps the measured height and clears DMY. Each change slides the list from its
	 * current height offset to 0 over 500 ms, and fillAfter keeps it in its final position.
	 */
	@Override
	public void onExpandClick() {
		if (toExpand == 0) {
			il_listview_height = il_listview.getMeasuredHeight();
			il_listview.getLayoutParams().height = il_listview_height * 2;
			il_listview.requestLayout();
			toExpand = 1;

			TranslateAnimation animate = new TranslateAnimation(0, 0,
					il_listview.getHeight(), 0);
			animate.setDuration(500);
			animate.setFillAfter(true);
			il_listview.startAnimation(animate);

		} else if (toExpand == 1) {

			il_listview_height = il_listview.getMeasuredHeight();
			if (DMY != null) {
				il_listview.getLayoutParams().height = il_listview_height;
				DMY = null;
			} else {
				il_listview.getLayoutParams().height = il_listview_height / 2;
			}
			il_listview.requestLayout();
			toExpand = 0;

			TranslateAnimation animate = new TranslateAnimation(0, 0,
					il_listview.getHeight(), 0);
			animate.setDuration(500);
			animate.setFillAfter(true);
			il_listview.startAnimation(animate);

		}

	}

	/**
	 * Records the selected day in selectedDate, strDate and strDate2, fills or empties the list
	 * for that day, and moves the calendar circle to it.
	 */
	public void intControl(Date date) {

		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		selectedDate = df.format(date);
		strDate = df.format(date);
		strDate2 = new SimpleDateFormat("yyyy-MM").format(date);
		String workoutDate = df.format(date);

		// Only the row count matters here; the cursor is closed before loadList opens its own.
		Cursor cursor = mydb.Search(strDate+"T00:00:00");
		Boolean dayHasRows = false;
		if (cursor.getCount() > 0) {
			dayHasRows = true;
		}
		cursor.close();
		if (dayHasRows) {
			loadList(strDate + "T00:00:00");
		} else {
			list.setAdapter(null);
			Commentlayout.setVisibility(View.INVISIBLE);
			// The footer is added at most once, because footerAdded stays 1 after the first add; adding it
			// again would stack a second copy under the list.
			if (footerAdded == 0) {
				footerAdded = 1;
				list.addFooterView(footer);
			}
		}
		// calendar mark as circle code start
		if (robotoCalendarView != null && todatDate != null) {
			robotoCalendarView.markDayAsTransparent(todatDate);
		}
		if (robotoCalendarView != null && previouslySelectedDate != null
				&& todatDate != null) {
			robotoCalendarView.markDayAsTransparent(previouslySelectedDate);
			robotoCalendarView.markDayAsTransparent(todatDate);

		}

		// Stored before the circle is drawn, so the next call clears this date's circle.
		previouslySelectedDate = date;
		if (robotoCalendarView != null && date != null) {
			robotoCalendarView.markDayAsCircle(date);
		}
		// calendar mark as circle code end

	}

	/**
	 * Checks the month key with mydb.Search: on any hit it loads the day list using the suffixed
	 * strDate; otherwise it asks the server for that day.
	 */
	public void checkforloaddata(Date date) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		strDate = df.format(date) + "T00:00:00";
		String workoutDate = df.format(date);
		SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM");
		strDate2 = ds.format(date);
		Cursor cursor = mydb.Search(strDate2);
		Boolean monthHasRows = false;
		if (cursor.getCount() > 0) {
			monthHasRows = true;
		}
		cursor.close();
		if (monthHasRows) {
			loadList(strDate);
		} else {
			// The request sends the Userid field read from preferences, not this int argument; the
			// response rows are written to mydb under strDate2.
			getUserExcerise(1, workoutDate, strDate2);
		}
	}

	/*
	load list of calendar date
	 */

	public void loadList(String Date) {
		listVisble = new ArrayList<String>();
		listExerciseName1 = new ArrayList<String>();
		listTemplateID = new ArrayList<String>();
		listCheckbox = new ArrayList<String>();
		listofTemplatename = new ArrayList<String>();
		mymovesbean = new ArrayList<MymovesBean>();
		List<ServerUserPlanDateBean> New_ServerUserPlanDateBean = new ArrayList<ServerUserPlanDateBean>();
		ServerUserPlanDateBean = new ArrayList<ServerUserPlanDateBean>();

		// Two passes: first one ServerUserPlanDateBean per plan row for the day, then the moves
		// whose ParentUniqueID matches each plan's UniqueID.
		Cursor res = mydb.Search(Date);
		if (res.getCount() == 0 || res == null) {
			footer2.setVisibility(View.INVISIBLE);
			Commentlayout.setVisibility(View.INVISIBLE);
			list.setAdapter(null);
		} else {
			if (res.moveToFirst()) {
				do {
					String PlanDate = res.getString(res
							.getColumnIndex("PlanDate"));
					// These fields are overwritten on every row, so after the loop they hold the
					// last plan row's values.
					uniqueId = res.getString(res
							.getColumnIndex("UniqueID"));
					parentUniqueId = res.getString(res
							.getColumnIndex("ParentUniqueID"));
					int PlanID = res.getInt(res
							.getColumnIndex("PlanID"));
					int UserPlanDateID = res
							.getInt(res
									.getColumnIndex("UserPlanDateID"));
					ServerUserPlanDateBean.add(new ServerUserPlanDateBean(
							PlanDate, PlanID, UserPlanDateID, uniqueId,
							parentUniqueId));
					Log.e("date - > ", PlanDate);
				} while (res.moveToNext());

			}
			if (ServerUserPlanDateBean.size() >= 1) {
				for (int i = 0; i < ServerUserPlanDateBean.size(); i++) {
					Cursor res1 = mydb
							.SearchUserPlanParentUniqueId((ServerUserPlanDateBean
									.get(i).getUniqueID()));
					// A plan with no moves still gives one adapter row, with move id 0 and
					// template entry "0". Example: plan A with no moves and plan B with two moves
					// give three rows, with template entries "0", then B's two ParentUniqueIDs.
					if (res1.getCount() == 0 || res1 == null) {
						New_ServerUserPlanDateBean
								.add(new ServerUserPlanDateBean(
										ServerUserPlanDateBean.get(i)
												.getPlanDate(),
										ServerUserPlanDateBean.get(i)
												.getPlanID(),
										ServerUserPlanDateBean.get(i)
												.getUserPlanDateID(), 0,
										ServerUserPlanDateBean.get(i)
												.getUniqueID(),
										ServerUserPlanDateBean.get(i)
												.getParentUniqueID()));
						listTemplateID.add("0");

					} else {
						if (res1.moveToFirst()) {
							do {
								int UserPlanMoveID = res1
										.getInt(res1
												.getColumnIndex("UserPlanMoveID"));
								String moveParentUniqueId = res1
										.getString(res1
												.getColumnIndex("ParentUniqueID"));
								New_ServerUserPlanDateBean
										.add(new ServerUserPlanDateBean(
												ServerUserPlanDateBean.get(i)
														.getPlanDate(),
												ServerUserPlanDateBean.get(i)
														.getPlanID(),
												ServerUserPlanDateBean.get(i)
														.getUserPlanDateID(),
												UserPlanMoveID,
												ServerUserPlanDateBean.get(i)
														.getUniqueID(),
												ServerUserPlanDateBean.get(i)
														.getParentUniqueID()));

								listTemplateID.add(moveParentUniqueId);

							} while (res1.moveToNext());
						}
					}
					res1.close();
				}
			}
		}
		res.close();
		// The adapter is built on both branches, so a day with no rows ends with an empty adapter
		// in place of the null set above.
		adapter = new MymoveslistAdapt(this, New_ServerUserPlanDateBean,
				listTemplateID,mFormatedate);
		list.setAdapter(adapter);

		// The footer is added only on the first load, when footerAdded is still 0.
		if (list.getAdapter() == null || footerAdded == 0) {
			footerAdded = 1;
			list.addFooterView(footer);
		}
	}

	/**
	 * Posts UserID and WorkoutDate as a JSON body; Volley sends a request built with a body this
	 * way as POST. Every plan in "UserWorkoutPlan" is stored with insertData, and every nested
	 * "workout" entry is stored with insert_WorkoutData.
	 */
	public void getUserExcerise(int UserId, String date, final String strMonYear) {
		HashMap<String, String> params = new HashMap<>();
		params.put("UserID", Userid);
		params.put("WorkoutDate", date);
		// A new request queue is created on each call.
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		JsonObjectRequest req = new JsonObjectRequest(
				"https://webservice.example/MyMoves/api/List/GetUserWorkoutplanOffline",
				new JSONObject(params),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						try {
							JSONArray plans = response.getJSONArray("UserWorkoutPlan");
							if (plans.length() != 0) {
								for (int i = 0; i < plans.length(); i++) {
									JSONObject jsonObject1 = plans
											.getJSONObject(i);
									// u is filled once per plan and reused for that plan's nested
									// workout entries, which overwrite only the method and value
									// fields.
									UserWorkoutplanBean u = new UserWorkoutplanBean();
									u.setMON_YEAR(strMonYear);
									u.setWorkoutUserDateID(jsonObject1
											.getInt("WorkoutUserDateID"));
									u.setWorkoutDate(jsonObject1
											.getString("WorkoutDate"));
									u.setWorkoutTemplateId(jsonObject1
											.getInt("WorkoutTemplateId"));
									u.setTemplateName(jsonObject1
											.getString("TemplateName"));
									u.setExerciseName(jsonObject1
											.getString("ExerciseName"));
									// The literals "1", "NO" and "NEW" are stored with every row
									// inserted from the server.
									u.setWorkout("1");
									u.setWorkoutMethodID(jsonObject1
											.getInt("WorkoutMethodID"));
									u.setExerciseNotes(jsonObject1
											.getString("ExerciseNotes"));
									u.setVideoURL(jsonObject1
											.getString("VideoURL"));
									u.setUserID(jsonObject1.getInt("UserID"));
									u.setUserName(jsonObject1
											.getString("UserName"));
									u.setCategoryID(jsonObject1
											.getInt("CategoryID"));
									u.setCategoryName(jsonObject1
											.getString("CategoryName"));
									u.setProcessID(jsonObject1
											.getInt("ProcessID"));
									u.setTagsId(jsonObject1.getInt("TagsId"));
									u.setTags(jsonObject1.getString("Tags"));
									u.setWorkoutID(jsonObject1
											.getInt("WorkoutID"));
									u.setSessionNotes(jsonObject1
											.getString("SessionNotes"));
									u.setStatus(jsonObject1
											.getString("WorkingStatus"));
									u.setComments(jsonObject1
											.getString("Comments"));
									u.setWorkoutUserID(jsonObject1
											.getInt("WorkoutUserID"));

									mydb.insertData(u.getMON_YEAR(),
											u.getWorkoutDate(),
											u.getWorkoutUserDateID(),
											u.getTemplateName(),
											u.getExerciseName(),
											u.getWorkout(),
											u.getWorkoutMethodID(),
											u.getExerciseNotes(),
											u.getVideoURL(), u.getUserID(),
											u.getUserName(),
											u.getCategoryID(),
											u.getCategoryName(),
											u.getProcessID(), u.getTagsId(),
											u.getTags(),
											u.getWorkoutID(),
											u.getSessionNotes(),
											u.getStatus(), u.getComments(),
											u.getWorkoutUserID(), "NO",
											u.getWorkoutTemplateId(), "NEW");

									JSONArray jsonArray = jsonObject1
											.getJSONArray("workout");
									for (int j = 0; j < jsonArray.length(); j++) {

										JSONObject jsonObject2 = jsonArray
												.getJSONObject(j);
										u.setWorkoutMethodID1(jsonObject2
												.getInt("WorkoutMethodID"));
										u.setWorkoutMethodValueID(jsonObject2
												.getInt("WorkoutMethodValueID"));
										u.setP1Number(jsonObject2
												.getInt("P1Number"));
										u.setTableP2ID(jsonObject2
												.getInt("TableP2ID"));
										u.setTableP2Name(jsonObject2
												.getString("TableP2Name"));
										u.setP2Value(jsonObject2
												.getInt("P2Value"));
										u.setTableP3ID(jsonObject2
												.getInt("TableP3ID"));
										u.setTableP3Name(jsonObject2
												.getString("TableP3Name"));
										u.setP3Value(jsonObject2
												.getInt("P3Value"));

										// Each nested row is linked to its plan through
										// WorkoutUserDateID.
										mydb.insert_WorkoutData(
												u.getWorkoutUserDateID(),
												u.getWorkoutMethodID1(),
												u.getWorkoutMethodValueID(),
												u.getP1Number(),
												u.getTableP2ID(),
												u.getTableP2Name(),
												u.getP2Value(),
												u.getTableP3ID(),
												u.getTableP3Name(),
												u.getP3Value());

									}
								}
								// When the response has plans and no day was selected yet, the
								// calendar's current day is selected once, so the rows just stored
								// show in the list.
								if (onFirsttime == 0) {
									Date date1 = dateTime.getTime();
									intControl(date1);
									onFirsttime = 1;
									getFormateddateToViewInTv(date1);
								}
							}

							progress.dismiss();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// The error toast shows the VolleyError's text.
						Toast.makeText(context, error + "", Toast.LENGTH_SHORT)
								.show();
					}

				});

			requestQueue.add(req);
	}

	/**
	 * Builds mFormatedate as "Month d<suffix>, yyyy". The day comes from the argument; the month
	 * name and year come from the dateTime field.
	 */
	public void getFormateddateToViewInTv(Date date1) {
		// The "d" pattern has no leading zero, so the string comparisons below see "1", not "01".
		SimpleDateFormat df = new SimpleDateFormat("d");
		String day = df.format(date1);
		DateFormatSymbols dfs = new DateFormatSymbols(Locale.getDefault());

		String[] months = dfs.getMonths();
		String dateText = months[dateTime.get(dateTime.MONTH)];
		// Upper-cases only the first letter of the default locale's month name.
		dateText = dateText.substring(0, 1).toUpperCase()
				+ dateText.subSequence(1, dateText.length());

		// Example: day "22" gives "22nd". Days 11, 12 and 13 fall to the last branch and get "th".
		if (day.equals("1") || day.equals("21") || day.equals("31")) {
			mFormatedate = dateText + " " + day + "st" + ", "
					+ dateTime.get(Calendar.YEAR);
		} else if (day.equals("2") || day.equals("22")) {
			mFormatedate = dateText + " " + day + "nd" + ", "
					+ dateTime.get(Calendar.YEAR);
		} else if (day.equals("3") || day.equals("23")) {
			mFormatedate = dateText + " " + day + "rd" + ", "
					+ dateTime.get(Calendar.YEAR);
		} else {
			mFormatedate = dateText + " " + day + "th" + ", "
					+ dateTime.get(Calendar.YEAR);
		}

	}

	/**
	 * 0 until the first automatic selection of the current day, from either todaydatecircle or the
	 * server response; afterwards it stays 1 and neither repeats that step.
	 */
	int onFirsttime = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 1 with RESULT_OK is handled, and it shows the returned DMY extra in a
		// toast.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("DMY");
				Toast.makeText(context, "hi" + result, Toast.LENGTH_SHORT)
						.show();

			}
		}
	}

	/**
	 * Fades a clicked view from full opacity to 0.8.
	 */
	private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);

}

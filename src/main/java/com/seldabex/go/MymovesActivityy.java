/*
 * Shows a month calendar of workout plans kept in a local database, plus the list of planned moves
 * for the selected day. Each day selection, month change or week touch goes through intControl.
 * intControl records the day as strings, fills the RecyclerView from loadList or with a one-row
 * placeholder, moves the circle marker, and calls showCompletedExcerise to ring the month's days
 * that have rows. After todaydatecircle runs, the dateTime field is the same Calendar object as
 * RobotoCalendarView.currentCalendar, and intControl and getFormateddateToViewInTv need it set
 * first. getUserExcerise fetches a day's plans with Volley, writes them and their workout values
 * to the database, then redraws the first view.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Registers itself with the calendar view in onCreate and receives its day, month-arrow,
 * week-touch and expand callbacks.
 */
public class MymovesActivityy extends ContainerActivity implements
		RobotoCalendarView.RobotoCalendarListener {
	private RecyclerView list;
	private MyRecyclerViewAdapter adapter;
	public RobotoCalendarView robotoCalendarView;
	/**
	 * Local store queried by date text; every Search key in this class is a date with a T00:00:00
	 * suffix, except the month key in checkforloaddata.
	 */
	DataBaseHelper_myMoves mydb;
	ImageView imcalanderview, imlistview, imsetting;
	private String selectedDate;
	Intent intent;
	TextView tvdate;
	Date previouslySelectedDate;
	/**
	 * Selected day as yyyy-MM-dd from intControl, or with a T00:00:00 suffix after
	 * checkforloaddata; it is static, so it outlives this instance and is read by the add buttons.
	 */
	public static String strDate;
	List<MymovesBean> mymovesbean;
	/**
	 * Set to true just before each navigation away from this screen.
	 */
	public static boolean IS_NEW_ACTIVITY = false;
	ViewGroup footer, footer2;
	private Context context;
	private String strtoDate;
	Date todatDate = null;
	String uniqueId, parentUniqueId;
	String strDate2, mFormatedate;
	private LinearLayout il_listview, illayout;
	/**
	 * toExpand is 0 when the list area is at normal height, and 1 when it is doubled or when the
	 * screen was opened on a given day.
	 */
	int toExpand = 0, robotoCalander_height = 0, il_listview_height = 0;
	ScrollView scrollview;
	ArrayList<String> listofTemplatename = new ArrayList<>();
	ArrayList<String> dotexclist = new ArrayList<>();
	ArrayList<String> workoutdaylistlist = new ArrayList<>();

	ArrayList<String> circlelist = new ArrayList<>();
	ArrayList<String> listVisble = new ArrayList<>();
	ArrayList<String> listExerciseName1 = new ArrayList<>();
	ArrayList<String> listTemplateID = new ArrayList<>();
	ArrayList<String> listCheckbox = new ArrayList<>();
	private LinearLayout addnewmoves;
	Display display;
	int listLoaded = 0;
	SharedPreferences.Editor editor;
	SharedPreferences Mypref, prefUnit, pref;
	String sendAllServerData;
	ProgressDialog progress;
	private LinearLayout savecomments;
	private LinearLayout Commentlayout;
	EditText edUserComments;
	/**
	 * Guard that lets the initial load call intControl only once, whether that load comes from
	 * todaydatecircle or from the server response.
	 */
	int onFirsttime = 0;
	private Calendar currentCalendar = Calendar.getInstance();
	Boolean DataOnthisMonth = false;
	private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);
	List<ServerUserPlanDateBean> ServerUserPlanDateBean;
	String Userid, DMY;

	@SuppressLint("ClickableViewAccessibility")
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Inflates the screen into the container layout supplied by ContainerActivity and
		// highlights this tab's icon.
		getLayoutInflater().inflate(R.layout.activity_mymoves, containerLayout);
		imageViewMymoves.setImageResource(R.drawable.tab_my_moves_act);

		context = this;
		pref = getSharedPreferences("pref", 0);
		Mypref = getApplicationContext().getSharedPreferences("MyPref", 0);
		editor = Mypref.edit();
		// User id for server calls; the string "0" when none is stored.
		Userid  = pref.getString("UserID", "0");

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		mydb = new DataBaseHelper_myMoves(context);
		previouslySelectedDate = null;
		todatDate = null;
		display = getWindowManager().getDefaultDisplay();
		LayoutInflater inflaterFooter = getLayoutInflater();
		// list is still unassigned here, so both footers are inflated without a parent and
		// searched only for their buttons.
		footer = (ViewGroup) inflaterFooter.inflate(R.layout.mymoves_addnewmove_button, list, false);
		footer2 = (ViewGroup) inflaterFooter.inflate(R.layout.layout_mymoves_textview, list, false);
		addnewmoves = (LinearLayout) footer.findViewById(R.id.addnewmoves);
		list = (RecyclerView) findViewById(R.id.listviewMymovess);
		robotoCalendarView = (RobotoCalendarView) findViewById(R.id.robotoCalendarPicker);
		imcalanderview = (ImageView) findViewById(R.id.imcalanderview);
		imlistview = (ImageView) findViewById(R.id.imlistview);
		imsetting = (ImageView) findViewById(R.id.imsetting);
		robotoCalendarView.setRobotoCalendarListener(this);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		illayout = (LinearLayout) findViewById(R.id.illayout);
		il_listview = (LinearLayout) findViewById(R.id.il_listview);
		savecomments = (LinearLayout) footer2.findViewById(R.id.savecomments);
		Commentlayout = (LinearLayout) footer2
				.findViewById(R.id.Commentlayout);
		list.setLayoutManager(new LinearLayoutManager(this));
		progress = new ProgressDialog(this);
		// Must be read before initControl, which tests it.
		sendAllServerData = pref.getString("SendAllServerData", "0");
		// The dialog is dismissed by todaydatecircle and showCompletedExcerise.
		progress.show();
		if (!isNetworkAvailable()) {
			Toast.makeText(context, "NetWork Is Not Available",
					Toast.LENGTH_SHORT).show();
		}
		initControl();
		// An optional DMY extra opens the screen on that day and must be dd/MM/yyyy; for example
		// 05/03/2024 gives 5 March 2024. A parse failure is only logged, and the calendar keeps
		// its current day.
		if (getIntent().getStringExtra("DMY") != null) {
			this.DMY = getIntent().getStringExtra("DMY");
			try {
				// A successful parse opens the calendar on that day, collapsed with toExpand set to 1.
				Date date = new SimpleDateFormat("dd/MM/yyyy").parse(DMY);
				// Setting the shared static calendar before todaydatecircle is what makes the
				// first load use this day.
				RobotoCalendarView.currentCalendar.setTime(date);
				robotoCalendarView.Invisblecalander();
				toExpand = 1;
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// When DMY is given, the ExpandStatus extra must be present too, since equals is
			// called on it directly.
			if(getIntent().getStringExtra("ExpandStatus").equals("Expand"))
			{
			}
		}
		todaydatecircle();
		imcalanderview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		imlistview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Each navigation button clears activities above its target and finishes this one.
				Intent intent = new Intent(context, Mymoves_listCalander.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				IS_NEW_ACTIVITY = true;
				finish();
			}
		});
		imsetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, SettingActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				IS_NEW_ACTIVITY = true;
				finish();
			}
		});

		addnewmoves.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonClick);
				// strDate stays null until a day has been selected, in this instance or an earlier
				// one, since it is static.
				if (strDate != null) {
					Intent intent = new Intent(context, AddNewMove.class);
					intent.putExtra("infoTo", "ADD");
					intent.putExtra("Workdate", strDate);
					intent.putExtra("workoutmonth", strDate2);
					intent.putExtra("FormatedDate", mFormatedate);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					IS_NEW_ACTIVITY = true;
					finish();
				} else {
					Toast.makeText(context, "Please Select a date",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		savecomments.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the mail screen without a transition and without finishing this one.
				Intent intent = new Intent(MymovesActivityy.this, MailActivity.class);
				MymovesActivityy.this.startActivity(intent);
				MymovesActivityy.this.overridePendingTransition(0, 0);
				IS_NEW_ACTIVITY = true;
			}
		});
	}

	/**
	 * Same extras as the add button, but keeps this activity and sets no flags.
	 */
	public void onClickCalled() {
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

	private void initControl() {
		// Runs the sync once for each stored "true" flag; writing "false" with commit makes later
		// launches skip it.
		if (sendAllServerData.equals("true") && sendAllServerData != null) {
			MymovesSync sync = new MymovesSync();
			sync.startSync(MymovesActivityy.this);
			pref.edit().putString("SendAllServerData", "false").commit();
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	/**
	 * Loads the day held by the calendar's static Calendar. It normalizes the day to midnight by
	 * formatting and reparsing yyyy-MM-dd, circles it, fills the list and title, then rings the
	 * month's days.
	 */
	public void todaydatecircle() {
		progress.setMessage("Loading...");
		progress.show();
		try {
			// Assignment shares the calendar's Calendar object, so every later setTime on dateTime
			// also moves RobotoCalendarView.currentCalendar.
			dateTime = RobotoCalendarView.currentCalendar;
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			strtoDate = df.format(dateTime.getTime());
			Date date = df.parse(strtoDate);
			dateTime.setTime(date);
			todatDate = date;
			robotoCalendarView.markDayAsCircle(date);
			// The cursor only tells whether the day has rows; both branches make the same two
			// calls once, in a different order.
			Cursor cursor = mydb.Search(strtoDate + "T00:00:00");
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {
					do {
						if (onFirsttime == 0) {
							getFormateddateToViewInTv(dateTime.getTime());
							intControl(dateTime.getTime());
							onFirsttime = 1;
						}
					} while (cursor.moveToNext());
				}
			}
			else
			{
				intControl(dateTime.getTime());
				onFirsttime = 1;

				getFormateddateToViewInTv(dateTime.getTime());
			}
			cursor.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		showCompletedExcerise("1", dateTime.getTime());
		progress.dismiss();
	}
	private Calendar dateTime;
	/**
	 * Rebuilds the per-month lists and rings each day of dateTime's month that has rows. For
	 * February 2024 the loop runs 29 times, with keys 2024-02-01T00:00:00 through
	 * 2024-02-29T00:00:00. StrCmpDate is not read.
	 */
	public void showCompletedExcerise(String StrCmpDate, Date dateTime) {
		dotexclist = new ArrayList<>();
		workoutdaylistlist = new ArrayList<>();
		circlelist = new ArrayList<>();
		Cursor cursor;
		Calendar cal = Calendar.getInstance();

		cal.setTime(dateTime);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);
		// After clear, only year and month are set, so the calendar sits on day 1 at midnight
		// before the loop advances it one day at a time.
		cal.clear();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String incDate = "";
		int maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int co = 0; co < maxDay; co++) {
			incDate = sdf.format(cal.getTime()) + "T00:00:00";
			System.out.println("incDate=" + incDate);
			cal.add(Calendar.DATE, 1);
			cursor = mydb.Search(incDate);
			if (cursor.getCount() > 0)
				if (cursor.moveToFirst()) {
					do {
						String savedate = cursor.getString(cursor
								.getColumnIndex("PlanDate"));
						workoutdaylistlist.add(savedate);
						// The part before T is the yyyy-MM-dd day used for marking.
						String[] separated = savedate.split("T");
						dotexclist.add(separated[0]);
					} while (cursor.moveToNext());
				}
				// Runs for every day of the month, whether or not it had rows.
				cursor.close();
		}

		// A day with several plan rows appears once, and sorting yyyy-MM-dd strings also sorts
		// them by date.
		Set<String> set1 = new HashSet<String>(dotexclist);
		dotexclist.clear();
		dotexclist.addAll(set1);
		Collections.sort(dotexclist);
		if (dotexclist.size() != 0) {
			// DataOnthisMonth becomes true only when some day of this month has rows; the month
			// callbacks reset it to false first.
			DataOnthisMonth = true;
			for (int i = 0; i < dotexclist.size(); i++) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date date;
				try {
					date = format.parse(dotexclist.get(i));
					System.out.println(date);
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(date);
					robotoCalendarView.markDayAsCurrentDayRing(calendar);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		progress.dismiss();
	}

	@Override
	public void onDayClick(Date clickDate, String formatedate) {
		// Stored before intControl so the placeholder adapter built there gets the calendar's own
		// formatted text.
		mFormatedate = formatedate;
		intControl(clickDate);
		// Keeps the shared calendar on the clicked day.
		RobotoCalendarView.currentCalendar.setTime(clickDate);
	}

	@Override
	public void onDayLongClick(Date longClickDate) {
	}

	@Override
	public void onRightButtonClick(Date nextMonth) {
		// The title takes its day from the argument but its month and year from the field
		// dateTime, which intControl on the next line updates.
		getFormateddateToViewInTv(nextMonth);
		DataOnthisMonth = false;
		intControl(nextMonth);
		// This local Calendar shadows the field; the field changes only through intControl.
		Calendar dateTime = Calendar.getInstance();
		dateTime.setTime(nextMonth);
		showCompletedExcerise("1", nextMonth);
		robotoCalendarView.markDayAsCircle(nextMonth);

	}

	@Override
	public void onLeftButtonClick(Date preMonth) {
		getFormateddateToViewInTv(preMonth);
		DataOnthisMonth = false;
		intControl(preMonth);
		Calendar dateTime = Calendar.getInstance();
		dateTime.setTime(preMonth);
		showCompletedExcerise("1", preMonth);
		robotoCalendarView.markDayAsCircle(preMonth);
	}

	@Override
	public void setOnTouchListener(Date curretWeek) {
		getFormateddateToViewInTv(curretWeek);
		intControl(curretWeek);
		Calendar dateTime = Calendar.getInstance();
		dateTime.setTime(curretWeek);
		showCompletedExcerise("1", curretWeek);
		robotoCalendarView.markDayAsCircle(curretWeek);
		todatDate = curretWeek;
	}

	@Override
	public void onExpandClick()
	{
		if (toExpand == 0) {
			il_listview_height = il_listview.getMeasuredHeight();
			il_listview.getLayoutParams().height = il_listview_height * 2;
			il_listview.requestLayout();
			toExpand = 1;
			// Slides the area in from a distance equal to its height over 500 ms and keeps the
			// final position.
			TranslateAnimation animate = new TranslateAnimation(0, 0, il_listview.getHeight(), 0);
			animate.setDuration(500);
			animate.setFillAfter(true);
			il_listview.startAnimation(animate);
		} else if (toExpand == 1) {
			il_listview_height = il_listview.getMeasuredHeight();
			if(DMY != null)
			{
				il_listview.getLayoutParams().height = il_listview_height;
				DMY = null;
			}
			else
			{
				il_listview.getLayoutParams().height = il_listview_height / 2;
			}
			il_listview.requestLayout();
			toExpand = 0;
			TranslateAnimation animate = new TranslateAnimation(0, 0, il_listview.getHeight(), 0);
			animate.setDuration(500);
			animate.setFillAfter(true);
			il_listview.startAnimation(animate);
		}
	}


	/**
	 * Makes minDateObject the selected day. It stores the day as yyyy-MM-dd in selectedDate and
	 * strDate and as yyyy-MM in strDate2, shows the day's rows or a placeholder, and moves the
	 * calendar marks. For 5 March 2024 the lookup key is 2024-03-05T00:00:00 and strDate2 is
	 * 2024-03. dateTime must be non-null, which todaydatecircle ensures.
	 */
	public void intControl(Date minDateObject) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat ds = new SimpleDateFormat("dd");

		selectedDate = df.format(minDateObject);
		strDate = df.format(minDateObject);
		strDate2 = new SimpleDateFormat("yyyy-MM").format(minDateObject);
		String date = ds.format(minDateObject);

		// This cursor only tells whether the day has rows; loadList queries again.
		Cursor cursor = mydb.Search(strDate + "T00:00:00");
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
			// A single row of zeros with parent id s stands for a day without plans; the adapter
			// receives listTemplateID as the last loadList left it.
			List<ServerUserPlanDateBean> placeholderRows = new ArrayList<>();
			placeholderRows.add(0, new ServerUserPlanDateBean("0", 0, 0, "0", "s"));
			adapter = new MyRecyclerViewAdapter(this, placeholderRows, listTemplateID, mFormatedate);
			list.setAdapter(adapter);
			if (listLoaded == 0)
				listLoaded = 0;
		}
		// Clears the circle from todatDate and from the previous selection before circling the new
		// day.
		if (robotoCalendarView != null && todatDate != null) {
			robotoCalendarView.markDayAsTransparent(todatDate);
		}
		if (robotoCalendarView != null && previouslySelectedDate != null && todatDate != null) {
			robotoCalendarView.markDayAsTransparent(previouslySelectedDate);
			robotoCalendarView.markDayAsTransparent(todatDate);
		}

		previouslySelectedDate = minDateObject;
		// Also moves the calendar view's static Calendar, because dateTime is that same object.
		dateTime.setTime(minDateObject);

		// Re-rings the month's days with rows, then circles the new day last.
		showCompletedExcerise("1", dateTime.getTime());
		if (robotoCalendarView != null && minDateObject != null) {
			robotoCalendarView.markDayAsCircle(minDateObject);
		}
	}

	/**
	 * Loads a day from the database when its month has any rows, and otherwise asks the server.
	 * Unlike intControl, it leaves strDate with the T00:00:00 suffix, so the add buttons send that
	 * form afterwards. The month key, for example 2024-03, is passed to Search as it is.
	 */
	public void checkforloaddata(Date minDateObject) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		strDate = df.format(minDateObject) + "T00:00:00";
		String strDate1 = df.format(minDateObject);
		SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM");
		strDate2 = ds.format(minDateObject);
		Cursor cursor = mydb.Search(strDate2);
		Boolean monthHasRows = false;
		if (cursor.getCount() > 0) {
			monthHasRows = true;
		}
		cursor.close();
		if (monthHasRows) {
			loadList(strDate);
		} else {
			getUserExcerise(1, strDate1, strDate2);
		}
	}

	/**
	 * Builds one list row per move of each plan on the given day, matching each date row's
	 * UniqueID against move rows. A plan with moves gives one row per move carrying its
	 * UserPlanMoveID; a plan without moves gives one row with move id 0. listTemplateID stays
	 * index-aligned: two plans, the first with three moves and the second with none, give four
	 * rows and ids p, p, p and 0.
	 */
	public void loadList(String Date) {
		listVisble = new ArrayList<>();
		listExerciseName1 = new ArrayList<>();
		listTemplateID = new ArrayList<>();
		listCheckbox = new ArrayList<>();
		listofTemplatename = new ArrayList<>();
		mymovesbean = new ArrayList<>();
		List<ServerUserPlanDateBean> New_ServerUserPlanDateBean = new ArrayList<>();
		ServerUserPlanDateBean = new ArrayList<>();

		Cursor res = mydb.Search(Date);
		if (res.getCount() != 0 && res != null) {
			if (res.moveToFirst()) {
				do {
					String PlanDate = res.getString(res.getColumnIndex("PlanDate"));
					// uniqueId and parentUniqueId are fields and end up holding the last row's
					// values.
					uniqueId = res.getString(res.getColumnIndex("UniqueID"));
					parentUniqueId = res.getString(res.getColumnIndex("ParentUniqueID"));
					int PlanID = res.getInt(res.getColumnIndex("PlanID"));
					int UserPlanDateID = res.getInt(res.getColumnIndex("UserPlanDateID"));
					ServerUserPlanDateBean.add(new ServerUserPlanDateBean(PlanDate, PlanID, UserPlanDateID, uniqueId, parentUniqueId));
					Log.e("date - > ", PlanDate);
				} while (res.moveToNext());
			}
			if (ServerUserPlanDateBean.size() >= 1) {
				for (int i = 0; i < ServerUserPlanDateBean.size(); i++) {
					Cursor res1 = mydb.SearchUserPlanParentUniqueId(ServerUserPlanDateBean.get(i).getUniqueID());
					if (res1.getCount() != 0 && res1 != null) {
						if (res1.moveToFirst()) {
							do {
								int UserPlanMoveID = res1.getInt(res1.getColumnIndex("UserPlanMoveID"));
								String moveParentUniqueId = res1.getString(res1.getColumnIndex("ParentUniqueID"));
								New_ServerUserPlanDateBean.add(new ServerUserPlanDateBean(ServerUserPlanDateBean.get(i).getPlanDate(), ServerUserPlanDateBean.get(i).getPlanID(),
										ServerUserPlanDateBean.get(i).getUserPlanDateID(), UserPlanMoveID, ServerUserPlanDateBean.get(i).getUniqueID(),
										ServerUserPlanDateBean.get(i).getParentUniqueID()));
								listTemplateID.add(moveParentUniqueId);
							} while (res1.moveToNext());

						}
					} else {
						New_ServerUserPlanDateBean.add(new ServerUserPlanDateBean(ServerUserPlanDateBean.get(i).getPlanDate(), ServerUserPlanDateBean.get(i).getPlanID(),
								ServerUserPlanDateBean.get(i).getUserPlanDateID(), 0, ServerUserPlanDateBean.get(i).getUniqueID(), ServerUserPlanDateBean.get(i).getParentUniqueID()));
						listTemplateID.add("0");
					}
					res1.close();
				}
			}
		} else {
			// No rows: hides the footer and comment area and shows the placeholder row.
			footer2.setVisibility(View.INVISIBLE);
			Commentlayout.setVisibility(View.INVISIBLE);
			list.setAdapter(null);
			List<ServerUserPlanDateBean> placeholderRows = new ArrayList<>();
			placeholderRows.add(0, new ServerUserPlanDateBean("0", 0, 0, "0", "s"));
			adapter = new MyRecyclerViewAdapter(this, placeholderRows, listTemplateID, mFormatedate);
			list.setAdapter(adapter);
		}
		res.close();
		// Runs after either branch, so the adapter built from the collected rows replaces any
		// placeholder set above, and a day without rows ends with an empty list.
		adapter = new MyRecyclerViewAdapter(this, New_ServerUserPlanDateBean, listTemplateID, mFormatedate);
		list.setAdapter(adapter);
		// An adapter was just set, so listLoaded ends as 1.
		if (list.getAdapter() == null) {
			listLoaded = 1;
		} else if (listLoaded == 0) {
			listLoaded = 1;
		}
	}

	/**
	 * Posts the stored user id and the date as JSON to the workout plan service and stores the
	 * reply. The UserId argument is not read; the Userid field is sent. Each plan is inserted with
	 * its month key and the flags NO and NEW, then each entry of its workout array is inserted
	 * under its WorkoutUserDateID. A new request queue is made for each call.
	 */
	public void getUserExcerise(int UserId, final String date, final String strMonYear) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("UserID", Userid);
		params.put("WorkoutDate", date);
		RequestQueue requestQueue = Volley.newRequestQueue(context);
		JsonObjectRequest req = new JsonObjectRequest("https://webservice.fitness-host.example/MyMoves/api/List/GetUserWorkoutplanOffline",
				new JSONObject(params),
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// A missing key anywhere throws JSONException, which stops the loop;
							// plans already inserted stay in the database.
							JSONArray plans = response.getJSONArray("UserWorkoutPlan");
							if (plans.length() != 0)
							{
								for (int i = 0; i < plans.length(); i++) {
									JSONObject jsonObject1 = plans.getJSONObject(i);
									UserWorkoutplanBean u = new UserWorkoutplanBean();
									u.setMON_YEAR(strMonYear);
									u.setWorkoutUserDateID(jsonObject1.getInt("WorkoutUserDateID"));
									u.setWorkoutDate(jsonObject1.getString("WorkoutDate"));
									u.setWorkoutTemplateId(jsonObject1.getInt("WorkoutTemplateId"));
									u.setTemplateName(jsonObject1.getString("TemplateName"));
									u.setExerciseName(jsonObject1.getString("ExerciseName"));
									u.setWorkout("1");
									u.setWorkoutMethodID(jsonObject1.getInt("WorkoutMethodID"));
									u.setExerciseNotes(jsonObject1.getString("ExerciseNotes"));
									u.setVideoURL(jsonObject1.getString("VideoURL"));
									u.setUserID(jsonObject1.getInt("UserID"));
									u.setUserName(jsonObject1.getString("UserName"));
									u.setCategoryID(jsonObject1.getInt("CategoryID"));
									u.setCategoryName(jsonObject1.getString("CategoryName"));
									u.setProcessID(jsonObject1.getInt("ProcessID"));
									u.setTagsId(jsonObject1.getInt("TagsId"));
									u.setTags(jsonObject1.getString("Tags"));
									u.setWorkoutID(jsonObject1.getInt("WorkoutID"));
									u.setSessionNotes(jsonObject1.getString("SessionNotes"));
									u.setStatus(jsonObject1.getString("WorkingStatus"));
									u.setComments(jsonObject1.getString("Comments"));
									u.setWorkoutUserID(jsonObject1.getInt("WorkoutUserID"));

								/*Inserting data in the database*/
									mydb.insertData(
											u.getMON_YEAR(),
											u.getWorkoutDate(),
											u.getWorkoutUserDateID(),
											u.getTemplateName(),
											u.getExerciseName(),
											u.getWorkout(),
											u.getWorkoutMethodID(),
											u.getExerciseNotes(),
											u.getVideoURL(),
											u.getUserID(),
											u.getUserName(), u.getCategoryID(),
											u.getCategoryName(),
											u.getProcessID(), u.getTagsId(),
											u.getTags(), u.getWorkoutID(),
											u.getSessionNotes(),
											u.getStatus(), u.getComments(),
											u.getWorkoutUserID(), "NO", u.getWorkoutTemplateId(), "NEW");
									JSONArray jsonArray = jsonObject1.getJSONArray("workout");
									for (int j = 0; j < jsonArray.length(); j++) {

										JSONObject jsonObject2 = jsonArray.getJSONObject(j);
										// The same bean holds each workout entry in turn,
										// overwriting the previous entry's values.
										u.setWorkoutMethodID1(jsonObject2.getInt("WorkoutMethodID"));
										u.setWorkoutMethodValueID(jsonObject2.getInt("WorkoutMethodValueID"));
										u.setP1Number(jsonObject2.getInt("P1Number"));
										u.setTableP2ID(jsonObject2.getInt("TableP2ID"));
										u.setTableP2Name(jsonObject2.getString("TableP2Name"));
										u.setP2Value(jsonObject2.getInt("P2Value"));
										u.setTableP3ID(jsonObject2.getInt("TableP3ID"));
										u.setTableP3Name(jsonObject2.getString("TableP3Name"));
										u.setP3Value(jsonObject2.getInt("P3Value"));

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
								// Redraws the first view from the new rows only if no initial load
								// has done so yet.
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
				// The error's text is shown as a toast.
				Toast.makeText(context, error + "", Toast.LENGTH_SHORT).show();
			}
		}
		);
		requestQueue.add(req);

	}
	/**
	 * Builds the title into mFormatedate as month, day with suffix, then year. The day comes from
	 * newdate, while the month and year come from the field dateTime, which must be set. With
	 * dateTime in March 2024 and a day of 22, the result is March 22nd, 2024. The month name
	 * follows the default locale, with its first letter upper-cased.
	 */
	public void getFormateddateToViewInTv(Date newdate) {
		SimpleDateFormat df = new SimpleDateFormat("d");
		String DAY_OF_MONTH = df.format(newdate);
		String month_name = new DateFormatSymbols(Locale.getDefault())
				.getMonths()[dateTime.get(Calendar.MONTH)];
		month_name = month_name.substring(0, 1).toUpperCase()
				+ month_name.subSequence(1, month_name.length());
		String dateTitle;
		// Suffixes are chosen by exact day text: 1, 21 and 31 get "st", 2 and 22 get "nd", 3 and 23
		// get "rd", and every other day gets "th".
		if (DAY_OF_MONTH.equals("1") || DAY_OF_MONTH.equals("21")
				|| DAY_OF_MONTH.equals("31"))
			dateTitle = month_name + " " + DAY_OF_MONTH + "st, "
					+ dateTime.get(Calendar.YEAR);
		else if (DAY_OF_MONTH.equals("2") || DAY_OF_MONTH.equals("22"))
			dateTitle = month_name + " " + DAY_OF_MONTH + "nd, "
					+ dateTime.get(Calendar.YEAR);
		else if (DAY_OF_MONTH.equals("3") || DAY_OF_MONTH.equals("23"))
			dateTitle = month_name + " " + DAY_OF_MONTH + "rd, "
					+ dateTime.get(Calendar.YEAR);
		else
			dateTitle = month_name + " " + DAY_OF_MONTH + "th, "
					+ dateTime.get(Calendar.YEAR);
		mFormatedate = dateTitle;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles only request code 1 with RESULT_OK, showing the returned DMY extra in a toast.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				String result = data.getStringExtra("DMY");
				Toast.makeText(context, "hi" + result, Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
}

/*
 * Shows one month of workout plans as an expandable list, with one group per day and that day's
 * plan names as its children, and lets the user step back and forward by month. The shared
 * currentCalendar holds the month on screen. setmonth labels that month and calls loadDatainView,
 * which walks the calendar through each day, reads plan names from the local
 * DataBaseHelper_myMoves database and builds the adapter together with the DayWithTick labels.
 * loadfromonline posts a user ID and date to a web service and stores each returned plan and its
 * workout rows locally. It then runs showCompletedExcerise before loadDatainView, so the labels of
 * days whose entries all have Status "true" are ready when the adapter is built. Tapping a child
 * row saves that day as a day/month/year string and opens MymovesActivityy in place of this
 * screen.
 */
package com.seldabex.go;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.seldabex.go.log.bean.UserWorkoutplanBean;
import com.seldabex.go.util.DataBaseHelper_myMoves;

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

public class Mymoves_listCalander extends ContainerActivity{
    View myLayout;
    TextView TextWarning;
    TextView tvdateview;
    SharedPreferences pref;
    /**
     * Kept as a field so the child-click handler can write "setdate" through it.
     */
    SharedPreferences.Editor editor;
    /**
     * Starts at the current time and is the only record of which month is on screen. The arrows
     * move it by whole months, and loadDatainView moves its day field, leaving it on the month's
     * last day after each load.
     */
    @NonNull
    private Calendar currentCalendar = Calendar.getInstance();

    private TextView monthtext;
    ImageView imcalanderview1;
    ImageView imlistview1,imsetting;
    ExpandableListView expListView;
    ExpandableListAdapter listAdapter;
    String Userid,strYearMonth;
    private ImageView left, right;
    ArrayList<String> listExerciseName1,listTemplateID,listCheckbox,listWorkoutDate,listCategoryName1;
    LayoutInflater inflater;
    /**
     * Distinct yyyy-MM-dd date parts of the month's workout dates, sorted by
     * showCompletedExcerise.
     */
    ArrayList<String> dotExclist = new ArrayList<String>();
    /**
     * Distinct full WorkoutDate strings for the month, each used as the key for a second status
     * query.
     */
    ArrayList<String> workoutDayList = new ArrayList<String>();
    /**
     * Date parts of days on which every matching row has Status "true".
     */
    ArrayList<String> circleList = new ArrayList<String>();
    /**
     * The same days as circleList, formatted "E, MMM d" so they equal the group titles that
     * loadDatainView builds; passed to the adapter.
     */
    ArrayList<String> DayWithTick = new ArrayList<String>();

    HashMap<String, List<String>> listCheckBoxStatus;
    List<String> listDataHeader;
    /**
     * Maps each day's group title to its plan names; a day without plans maps to an empty list.
     */
    HashMap<String, List<String>> listDataChild;
    private DataBaseHelper_myMoves mydb;
    private String mYearMonth;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into containerLayout, which comes from ContainerActivity, and the
        // My Moves tab icon is shown in its active state.
        getLayoutInflater().inflate(R.layout.activity_mymoves_list_calander, containerLayout);
        imageViewMymoves.setImageResource(R.drawable.tab_my_moves_act);

            pref = getApplicationContext().getSharedPreferences("MyPref", 0); // 0 - for private mode
            editor = pref.edit();
            left=(ImageView)findViewById(R.id.leftButton1);
            right=(ImageView)findViewById(R.id.rightButton1);
            monthtext=(TextView)findViewById(R.id.monthText1);
            imcalanderview1=(ImageView)findViewById(R.id.imcalanderview1);
            imlistview1=(ImageView)findViewById(R.id.imlistview1);
            imsetting=(ImageView)findViewById(R.id.imsetting);
            TextWarning=(TextView)findViewById(R.id.TextWarning);
            left.setOnClickListener(lstnr);
            right.setOnClickListener(lstnr);
            imcalanderview1.setOnClickListener(lstnr);
            imlistview1.setOnClickListener(lstnr);
            imsetting.setOnClickListener(lstnr);
            mydb = new DataBaseHelper_myMoves(this);

            listExerciseName1 = new ArrayList<>();
            listCategoryName1=new ArrayList<>();
            listTemplateID = new ArrayList<>();
            listCheckbox= new ArrayList<>();
            listWorkoutDate = new ArrayList<>();
            inflater = getLayoutInflater();
            expListView = (ExpandableListView) findViewById(R.id.lvExp);
            // Falls back to "0" when no user ID is stored; the value stays a string and is sent
            // as-is by loadfromonline.
            Userid= pref.getString("UserID", "0");
            // setmonth both labels the month and loads its list, so the views, mydb and listeners
            // above must be set up before this call.
            setmonth();


            // Listview on group click listener

            expListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                    // Returning false leaves expanding and collapsing to the ExpandableListView
                    // itself.
                    return false;
                }
            });

            // Listview Group expanded listener
            expListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                @Override
                public void onGroupExpand(int groupPosition) {

                }
            });

            // Listview Group collapsed listener
            expListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

                @Override
                public void onGroupCollapse(int groupPosition) {

                }
            });

            // Listview on child click listener
            expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                @Override
                public boolean onChildClick(ExpandableListView parent, View v,
                                            int groupPosition, int childPosition, long id) {

                    Intent intent = new Intent(Mymoves_listCalander.this, MymovesActivityy.class);
                    // Groups are days 1 to maxDay in order, so position + 1 is the day number. For
                    // example, group 4 in March gives "5/03/" followed by the four-digit year; the
                    // day is not zero-padded.
                    String dayPart = groupPosition + 1 + "/";
                    // currentCalendar is still in the month on screen, because loadDatainView
                    // changes only its day field.
                    String monthYear = new SimpleDateFormat("MM/yyyy").format(currentCalendar.getTime());
                    String dayMonthYear = dayPart + monthYear;

                    intent.putExtra("DMY", dayMonthYear);
                    editor.putString("setdate",dayMonthYear);
                    intent.putExtra("ExpandStatus", "Expand");
                    // commit writes synchronously, so "setdate" is stored before the next activity
                    // starts and this one finishes.
                    editor.commit();
                    startActivity(intent);
                    finish();
                    return true;
                }
            });

        }

    public void setmonth()
    {

        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH);

        // Calendar.MONTH is zero-based, matching the array from getMonths, so index 0 gives
        // January's name in the default locale.
        String dateText = new DateFormatSymbols(Locale.getDefault()).getMonths()[month];
        //if word of "dateText" not started in 1st char with capital letter then this replaces the 1st char of string with capital letter.
        // e.g. dateText = "july"  and after convert into "July"
        dateText = dateText.substring(0, 1).toUpperCase() + dateText.subSequence(1, dateText.length());

        // Gives, for example, "March-" followed by the four-digit year.
        monthtext.setText(dateText+"-"+year);
        SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM");
        mYearMonth = ds.format(currentCalendar.getTime());
        loadDatainView(mYearMonth);

    }

    /**
     * One listener serves all the header buttons and picks its branch by comparing the clicked
     * view with each stored reference.
     */
    View.OnClickListener lstnr = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v==left)
            {
                // Because loadDatainView leaves the calendar on the last day of the month, going
                // back from 31 March lands on 28 or 29 February through Calendar's clamping. The
                // next load resets the day to 1 anyway.
                currentCalendar.add(Calendar.MONTH,-1);
                setmonth();

                SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM-dd");
                // Here mYearMonth gets a full yyyy-MM-dd value, while the right arrow stores
                // yyyy-MM; loadDatainView takes its month from currentCalendar in both cases.
                mYearMonth = ds.format(currentCalendar.getTime());
                // setmonth has already loaded the list once. The warning is hidden and the adapter
                // cleared afterwards, so only the final loadDatainView decides whether the warning
                // shows.
                TextWarning.setVisibility(View.GONE);
                expListView.setAdapter((BaseExpandableListAdapter)null);
                loadDatainView(mYearMonth);
            } else if(v==right)
            {
                currentCalendar.add(Calendar.MONTH,1);
                setmonth();
                SimpleDateFormat ds = new SimpleDateFormat("yyyy-MM");
                mYearMonth = ds.format(currentCalendar.getTime());
                TextWarning.setVisibility(View.GONE);
                expListView.setAdapter((BaseExpandableListAdapter)null);
                loadDatainView(mYearMonth);
            } else if(v==imcalanderview1)
            {

                // This screen is not finished here, so going back returns to it.
                Intent intent = new Intent(Mymoves_listCalander.this,MymovesActivityy.class);
                startActivity(intent);

            } else if(v==imsetting)
            {
                Intent intent = new Intent(Mymoves_listCalander.this,SettingActivity.class);
                // With CLEAR_TOP, an existing SettingActivity in the task is brought forward and
                // the activities above it are removed. IS_NEW_ACTIVITY, inherited from
                // ContainerActivity, is set before this screen finishes.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                IS_NEW_ACTIVITY = true;
                finish();
            }
            else if(v==myLayout)
            {
                TextView tv=(TextView) myLayout.findViewById(R.id.tvdateview);
                Toast.makeText(Mymoves_listCalander.this,""+tv.getTag(),Toast.LENGTH_SHORT).show();

            }

        }
    };


    /**
     * Builds everything from currentCalendar's year and month; the YearMonth argument is not read.
     * Must run on the UI thread, because it replaces the adapter and expands the groups.
     */
    public void loadDatainView(String YearMonth)
    {
        // This block of code is set 1-30/31 value in the "listDataHeader" variable
        listDataHeader = new ArrayList<String>();
        // Titles are unique keys because each contains its day number.
        listDataChild = new HashMap<String, List<String>>();
        listCheckBoxStatus= new HashMap<String, List<String>>();
        SimpleDateFormat dp = new SimpleDateFormat("yyyy-MM-dd");
        String currentDate = dp.format(currentCalendar.getTime());
        currentCalendar.set(Calendar.DATE, 1);
        // getActualMaximum gives 28 to 31 for the calendar's month, for example 30 for April.
        int maxDay = currentCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        System.out.print(df.format(currentCalendar.getTime()));
        for (int j = 1; j <= maxDay; j++) {
            currentCalendar.set(Calendar.DATE, j);
            System.out.print(", " + df.format(currentCalendar.getTime()));
            // The pattern gives the short day name, short month name and unpadded day in the
            // default locale, such as "Tue, Mar 5". Index j-1 holds day j.
            String dayDateMonth = new SimpleDateFormat("E, MMM d").format(currentCalendar.getTime());
            listDataHeader.add(dayDateMonth);
        }

        for (int i = 1; i <= maxDay; i++) {        //This for loop send date in the row of Database
            List<String> planNames = new ArrayList<String>();             //if any values is not null then add.
            currentCalendar.set(Calendar.DATE, i);
            System.out.print(", " + df.format(currentCalendar.getTime()));
            SimpleDateFormat dg = new SimpleDateFormat("yyyy-MM-dd");
            String date = dg.format(currentCalendar.getTime());

            // Rows are looked up by the day in yyyy-MM-dd form followed by "T00:00:00".
            Cursor res1 = mydb.Search(date + "T00:00:00");

            // previousParentUID holds the previous row's ParentUniqueID, so consecutive rows with the
            // same ID are looked up only once. An ID that shows up again after a different one is
            // looked up again, and its plan names are added again.
            String previousParentUID = "o";
            if( res1 == null || res1.getCount() == 0) {

                List<String> emptyDay = new ArrayList<String>();
                // An empty list, not a missing key, so the adapter has a child list for every
                // group and the warning check can count this day.
                listDataChild.put(listDataHeader.get(i-1), emptyDay);
            } else {
                Date currentDate1  = currentCalendar.getTime();

                if (res1.moveToFirst()) {                          // this loop send ParentUniqueID
                    do {
                        String sParentUID = res1.getString(res1.getColumnIndex("ParentUniqueID"));
                        if (sParentUID.equals(previousParentUID)) {

                            previousParentUID = sParentUID;
                        } else if (!sParentUID.equals(previousParentUID)) {
                            previousParentUID = sParentUID;
                            // Every row returned for a new ID adds its PlanName, so one ID with
                            // several rows can add the same name more than once.
                            Cursor cur = mydb.SearchParentUniqueId1(sParentUID);
                            if (cur != null && cur.getCount() != 0) {
                                if (cur.moveToFirst()) {  // this loop send Plan name
                                    do {
                                        String planName = cur.getString(cur.getColumnIndex("PlanName"));


                                        planNames.add(planName);

                                    } while (cur.moveToNext());
                                }
                            }
                            cur.close();
                        }
                    } while (res1.moveToNext());
                }

                // The HashSet removes repeated names, but it also drops the database order, so
                // child order within a day is not fixed.
                Set<String> set1 = new HashSet<String>(planNames);
                planNames.clear();
                planNames.addAll(set1);
                // A day whose rows yield no plan names still gets an empty list and counts as
                // empty in the warning check.
                listDataChild.put(listDataHeader.get(i-1), planNames);

            }
            res1.close();

        }

        listAdapter = new ExpandableListAdapter(this, listDataHeader, listDataChild,DayWithTick);
        // frequency compares with equals, and any empty List equals emptyList(), so this counts
        // the days without names. The warning appears only when all days are empty, for example 30
        // of 30 in April.
        if(Collections.frequency(listDataChild.values(), Collections.emptyList()) == maxDay)
        {
            TextWarning.setVisibility(View.VISIBLE);
        }
        // setting list adapter
        expListView.setAdapter(listAdapter);
        // Every day is expanded so all plan names show at once.
        for(int i=0; i < listAdapter.getGroupCount(); i++)
        {
            expListView.expandGroup(i);
        }
    }

    /**
     * The request body takes the user ID from the Userid field read in onCreate and the date from
     * date. strMonYear is stored with each saved plan row.
     */
    public void loadfromonline(int UserId, String date,final String strMonYear)
    {
        HashMap<String, String> params = new HashMap<>();
        params.put("UserID",Userid);
        params.put("WorkoutDate",date);
        // A new queue is created on each call, and both listeners stop it.
        final RequestQueue requestQueue = Volley.newRequestQueue(this);
        JsonObjectRequest req = new JsonObjectRequest("https://webservice.example/MyMoves/api/List/GetUserWorkoutplanOffline", new JSONObject(params),
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Each call makes its own queue, so it is stopped once its one answer is in.
                        requestQueue.stop();
                        try {

                            // getJSONArray throws JSONException when the key is missing, which the
                            // catch below handles.
                            JSONArray plans = response.getJSONArray("UserWorkoutPlan");
                            // An empty array stores nothing and leaves the list as it is.
                            if(plans.length() != 0 ) {
                                for (int i = 0; i < plans.length(); i++) {
                                    JSONObject jsonObject1 = plans.getJSONObject(i);
                                    // One bean per plan. It is reused to carry that plan's nested
                                    // workout rows.
                                    UserWorkoutplanBean u = new UserWorkoutplanBean();
                                    //for insert data in UserWorkoutPlan table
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

                                    // Each plan is stored with Workout "1" and the constant values
                                    // "NO" and "NEW".
                                    mydb.insertData(u.getMON_YEAR(),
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
                                            u.getCategoryName(), u.getProcessID(),
                                            u.getTagsId(), u.getTags(),
                                            u.getWorkoutID(), u.getSessionNotes(),
                                            u.getStatus(), u.getComments(),
                                            u.getWorkoutUserID(),
                                            "NO",
                                            u.getWorkoutTemplateId(), "NEW");

                                    //for insert data in UserWorkout table
                                    JSONArray jsonArray = jsonObject1.getJSONArray("workout");
                                    // Each nested workout row is stored under the parent's
                                    // WorkoutUserDateID, which links the two tables.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject jsonObject2 = jsonArray.getJSONObject(j);

                                        u.setWorkoutMethodID1(jsonObject2.getInt("WorkoutMethodID"));
                                        u.setWorkoutMethodValueID(jsonObject2.getInt("WorkoutMethodValueID"));
                                        u.setP1Number(jsonObject2.getInt("P1Number"));
                                        u.setTableP2ID(jsonObject2.getInt("TableP2ID"));
                                        u.setTableP2Name(jsonObject2.getString("TableP2Name"));
                                        u.setP2Value(jsonObject2.getInt("P2Value"));
                                        u.setTableP3ID(jsonObject2.getInt("TableP3ID"));
                                        u.setTableP3Name(jsonObject2.getString("TableP3Name"));
                                        u.setP3Value(jsonObject2.getInt("P3Value"));

                                        mydb.insert_WorkoutData(u.getWorkoutUserDateID(),
                                                u.getWorkoutMethodID1(),
                                                u.getWorkoutMethodValueID(),
                                                u.getP1Number(),
                                                u.getTableP2ID(), u.getTableP2Name(),
                                                u.getP2Value(), u.getTableP3ID(), u.getTableP3Name(),
                                                u.getP3Value());
                                    }
                                }
                                // The ticks are worked out first, so the list is built with them.
                                SimpleDateFormat ds1 = new SimpleDateFormat("yyyy-MM");
                                // The month comes from currentCalendar, which is the month on
                                // screen, not from strMonYear.
                                strYearMonth = ds1.format(currentCalendar.getTime());
                                showCompletedExcerise(strYearMonth);
                                loadDatainView(strMonYear);
                            }
                        } catch (JSONException e) {
                            // A missing key or a wrong type stops the remaining items. Rows
                            // inserted before the failure are not removed here, and the list is
                            // not reloaded.
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestQueue.stop();
                        // Shows the error's string form.
                        Toast.makeText(Mymoves_listCalander.this,""+error,Toast.LENGTH_SHORT).show();
                    }
                });
        requestQueue.add(req);
    }
    /**
     * Works out which days have all their entries done: it collects the distinct workout dates
     * matching StrCmpDate, requeries each date, and keeps those whose rows all have Status "true"
     * as sorted date strings and as group-title labels.
     */
    public void showCompletedExcerise(String StrCmpDate)
    {
        // New list objects are created rather than clearing the old ones, so anything still
        // holding the previous lists keeps their contents.
        dotExclist = new ArrayList<String>();
        workoutDayList = new ArrayList<String>();
        circleList = new ArrayList<String>();
        DayWithTick = new ArrayList<String>();
        // Called here with the string passed in, such as a yyyy-MM month, and below with full
        // WorkoutDate values.
        Cursor cursor = mydb.Searchworkoutstatus(StrCmpDate);
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do
                {
                    String savedate = cursor.getString(cursor.getColumnIndex("WorkoutDate"));
                    workoutDayList.add(savedate);
                    // Keeps the date part before "T", for example yyyy-MM-dd from
                    // yyyy-MM-ddT00:00:00.
                    String[] separated = savedate.split("T");
                    dotExclist.add(separated[0]);
                    // Both lists are deduplicated on every row, which scrambles their order; the
                    // sort further down restores it.
                    Set<String> set = new HashSet<String>(workoutDayList);
                    workoutDayList.clear();
                    workoutDayList.addAll(set);
                    Set<String> set1 = new HashSet<String>(dotExclist);
                    dotExclist.clear();
                    dotExclist.addAll(set1);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        for(int j=0;j<workoutDayList.size();j++)
        {
            Cursor res = mydb.Searchworkoutstatus(workoutDayList.get(j));
            if (res.getCount() > 0) {
                // count only grows, so it can equal the row count only when every row is "true".
                // For example, with 3 rows reading true, false, true, count stops at 2; with all
                // three true, it reaches 3 on the last row and the date is added.
                int count = 0;
                if (res.moveToFirst()) {
                    do
                    {
                        String status = res.getString(res.getColumnIndex("Status"));
                        String savedate = res.getString(res.getColumnIndex("WorkoutDate"));
                        if (status.equals("true")) {
                            count = count + 1;
                        }
                        // every entry of the day is completed
                        if (count == res.getCount()) {
                            String[] separated = savedate.split("T");
                            circleList.add(separated[0]);
                        }
                        // Deduplicating keeps the date from being stored twice.
                        Set<String> set1 = new HashSet<String>(circleList);
                        circleList.clear();
                        circleList.addAll(set1);
                    } while (res.moveToNext());
                }
            }
            res.close();
        }


        Calendar calendar = Calendar.getInstance();
        // Strings in yyyy-MM-dd form sort in date order, so this puts the days back in calendar
        // order.
        Collections.sort(dotExclist);
        Collections.sort(circleList);
        for(int i=0;i<circleList.size();i++)
        {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = null;
            try {
                date = format.parse(circleList.get(i));
                System.out.println(date);
                calendar.setTime(date);
                // Uses the same pattern and locale as the group titles in loadDatainView, so each
                // tick label equals the title of its day.
                String dayDateMonth = new SimpleDateFormat("E, MMM d").format(calendar.getTime());
                DayWithTick.add(dayDateMonth);

            } catch (ParseException e) {
                // A date that fails to parse is skipped and gets no tick label.
                e.printStackTrace();
            }
        }
    }
}

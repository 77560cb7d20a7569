/*
 * Lets the user pick a move from a locally stored catalogue and either add it to a chosen workout
 * day or exchange it for a move already on that day. If the local body part table is empty,
 * getparts downloads the catalogue with Volley, stores titles, body parts and tags through mydb_I,
 * and refills the body part spinner. The two spinners pick a list loader. Each loader rebuilds
 * myMovesWorkoutBean from the title table, and the search box narrows it into
 * searchedMyMovesWorkoutBean. Tapping a move opens a dialog whose first two buttons write linked
 * plan, plan date, move and set rows through mydb. They then store the day in preferences and open
 * MymovesActivityy or MymovesDetails.
 */
package com.seldabex.go;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.seldabex.go.log.bean.MyMovesWorkoutBean;
import com.seldabex.go.util.DataBaseHelper_myMoves;
import com.seldabex.go.util.Databasehelper;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddNewMove extends ContainerActivity {

    /**
     * Holds the user's plan tables. The click handlers insert plan, plan date, move and set rows
     * through it, delete the move being exchanged, and look up what a day already holds.
     */
    DataBaseHelper_myMoves mydb;
    /**
     * Notes of the move picked in the dialog. They are copied from the clicked entry before the
     * inserts, where they fill both the plan row and the move row.
     */
    String moveNotes;
    String TemplateId;

    /**
     * Both are set only by getparts, which builds a new queue and request on each call.
     */
    private RequestQueue mRequestQueue;
    private StringRequest mStringRequest;
    /**
     * Endpoint for the catalogue download. getparts expects a JSON object with a Status string and
     * the arrays ListOfTitle, ListOfBodyPart and ListOfTags.
     */
    private  String url = "https://api.example/api/List/WorkoutOffline";

    /**
     * spBoadyPart filters the move list by body part and spListOfTags by tag. Position 0 of each
     * holds a placeholder whose id is 0, meaning no filter.
     */
    Spinner spBoadyPart, spListOfTags, spListOfTitle;
    ListView liExcList;
    /**
     * While edsearchBox holds text, the click handlers index searchedMyMovesWorkoutBean instead of
     * myMovesWorkoutBean.
     */
    EditText edsearchBox, edTemplatename;
    /**
     * Link and Notes are written only by the unfiltered branch of loadList; the other loaders use
     * locals of the same names. WorkoutID and TemplateName come from the intent, and TemplateName
     * is copied into ToUseTemplateName in exchange mode.
     */
    String Notes,WorkoutID,TemplateName,ToUseTemplateName,Link;

    /**
     * Names shown in the move list, in the same order as myMovesWorkoutBean, so a list position
     * picks the matching entry.
     */
    ArrayList<String> listCategoryName;
    /**
     * listTags holds the tag spinner labels, and listWorkoutTagsID holds the ids at the same
     * positions, each with the placeholder at index 0.
     */
    ArrayList<String> listTags,listTagsname;
    /**
     * Labels of the body part spinner, in step with listWorkoutCategoryID.
     */
    ArrayList<String> listWorkoutCategoryName;
    /**
     * Ids of the listed moves. The unfiltered loadList skips id 0 here but still lists the name,
     * so this list can be shorter than listCategoryName.
     */
    ArrayList<Integer> listWorkoutID;
    /**
     * Body part ids at the same positions as the spinner labels; index 0 is the placeholder id 0.
     */
    ArrayList<Integer> listWorkoutCategoryID;
    ArrayList<Integer> listCategoryId;
    /**
     * Tag ids at the same positions as listTags, read by the tag spinner listener.
     */
    ArrayList<Integer> listWorkoutTagsID;
    /**
     * Body part names appended by getparts as it reads the download; it is created in onCreate
     * before the download starts.
     */
    ArrayList<String> listbodypartname;

    /**
     * The entries the move list shows when the search box is empty. Every list loader replaces it,
     * and getparts replaces it with the raw downloaded titles.
     */
    private List<MyMovesWorkoutBean> myMovesWorkoutBean;
    /**
     * Body parts read from the download, kept only while getparts stores them.
     */
    private List<MyMovesWorkoutBean> myMovesWorkoutBean_Boby;
    /**
     * Filled only by getparts; both loadTags variants reset it to an empty list.
     */
    private List<MyMovesWorkoutBean> myMovesWorkoutBean_Tags;
    /**
     * The subset of myMovesWorkoutBean whose names contain the search text, in the same order as
     * the shown names.
     */
    private List<MyMovesWorkoutBean> searchedMyMovesWorkoutBean;

    /**
     * Adapter of liExcList, replaced by each list reload and on each accepted keystroke in the
     * search box.
     */
    ArrayAdapter<String> madapter;
    /**
     * Holds the catalogue tables (title, body part and tags) that the spinners and list loaders
     * read.
     */
    Databasehelper mydb_I;

    /**
     * Shared by the list loaders. Each creates, shows and dismisses its own dialog within the same
     * call.
     */
    ProgressDialog progressDialog;
    /**
     * Ids read from the spinners' parallel id lists at the selected position.
     */
    int selectedCategoryId1,selectedTagsID;
    /**
     * bodyPartId is read back from the "save" preferences in the tag listener. ToUseWorkoutId is
     * set from the clicked entry in the dialog handlers.
     */
    int bodyPartId,ToUseWorkoutId;
    /**
     * The "save" preferences keep the last chosen body part id under the key "save"; save is their
     * editor.
     */
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor save ,editor;
    /**
     * MyPref is read for LastSyncDatelong in onCreate and written with setdate by
     * setRobotoCalander.
     */
    SharedPreferences pref;
    int PositionOfBodySp = 0;
    /**
     * Id of the picked move, written into the move row and passed on as sMoveId.
     */
    int moveId;
    /**
     * Function, the two button labels, the message prefix and the title are set from infoTo in
     * onCreate. Exhange_CatId limits the exchange list to one category. previousTemplateId is
     * replaced by a random number in add mode and becomes the TemplateId extra.
     */
    String Function, BobytoView,Titletoview,infoTo,TextforBtn,TextforBtn2,Exhange_CatId,WorkoutUserDateID,previousTemplateId;
    /**
     * strworkoutdate, with "T00:00:00" appended, is the PlanDate key under which the day's rows
     * are looked up and stored. FormatedDate appears in the dialog message and is forwarded to
     * MymovesDetails.
     */
    String strworkoutdate,strmonth,FormatedDate;
    /**
     * date_string is the stamp written into each inserted row. planUniqueId, planDateUniqueId and
     * moveUniqueId are the keys that link the plan, plan date, move and set rows to one another.
     */
    String date_string,workoutDayStamp;String planUniqueId,planDateUniqueId,moveName,moveLink,moveUniqueId,temPar;
    /**
     * Source for randomString. It must be created before the first list click.
     */
    SecureRandom rnd;
    /**
     * The 62 characters randomString draws from: ten digits, then upper case and lower case
     * letters.
     */
    final String KEY_CHARACTERS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    /**
     * parUnqId keeps the day's plan date key across clicks on this screen, and starts empty.
     * sameDate receives the last PlanDate read by Search.
     */
    String parUnqId="";String sameDate = "";


    /**
     * Reads the launch extras, opens the databases and preferences, fills the spinners and
     * attaches the search, spinner and list listeners. infoTo is compared with equals, so the
     * caller must supply it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into containerLayout from ContainerActivity, so the base onCreate has to
        // run first.
        getLayoutInflater().inflate(R.layout.activity_add_new_move, containerLayout);
        imageViewMymoves.setImageResource(R.drawable.tab_my_moves_act);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Any of these may be null if the caller omits them. infoTo is always dereferenced,
        // strworkoutdate is dereferenced by setRobotoCalander, and Exhange_CatId is dereferenced
        // by the exchange list whenever the title table has rows.
        previousTemplateId = getIntent().getStringExtra("PreviousWorkouttemplateid");
        WorkoutUserDateID = getIntent().getStringExtra("WorkoutUserDateID");
        infoTo = getIntent().getStringExtra("infoTo");
        strworkoutdate = getIntent().getStringExtra("Workdate");
        strmonth =  getIntent().getStringExtra("workoutmonth");
        FormatedDate =  getIntent().getStringExtra("FormatedDate");
        Exhange_CatId = getIntent().getStringExtra("catid_exchange");
        WorkoutID = getIntent().getStringExtra("WorkoutID");
        TemplateName = getIntent().getStringExtra("TemplateName");

        spBoadyPart = (Spinner) findViewById(R.id.spBoadyPart);
        spListOfTags = (Spinner) findViewById(R.id.spListOfTags);
        liExcList = (ListView) findViewById(R.id.liExcList);
        edsearchBox = (EditText) findViewById(R.id.edsearchBox);
        edTemplatename = (EditText) findViewById(R.id.edTemplatename);

        // Both helpers must exist before the body part check and the spinner loads below.
        mydb = new DataBaseHelper_myMoves(this);
        mydb_I = new Databasehelper(this);
        // The editor commits synchronously, so the tag listener reads the body part id that was
        // just stored.
        sharedPreferences = getSharedPreferences("save", MODE_PRIVATE);
        save = sharedPreferences.edit();

        pref = getApplicationContext().getSharedPreferences("MyPref", 0); // 0 - for private mode
        editor = pref.edit();


        // Created before getparts, whose callback appends to it.
        listbodypartname = new ArrayList<>();

        // Must be set before randomString runs in the list click handler.
        rnd = new SecureRandom();

        // Download the move catalogue when the local body part table is still empty
        Cursor res = mydb_I.getAllDataBodyPart_Table();
        if (res.getCount() == 0) {
            getparts();
        }
        res.close();
        // Fills the body part spinner from whatever is stored now. On a first run the table is
        // still empty, so the spinner gets its items when getparts calls this again after the
        // download.
        LoadDataInSpinner();
        // Fills the tag spinner with every stored tag, or with only the placeholder when none are
        // stored yet.
        loadTags();

        // Exactly two modes exist. EXCHANGE replaces a move, and any other value of infoTo adds
        // one. The strings set here only label the dialog.
        if(infoTo.equals("EXCHANGE")){
            Function = "EXCHANGE";
            ToUseTemplateName = TemplateName;
            TextforBtn = "Exchange";
            TextforBtn2 = "Exchange & Edit";
            BobytoView = "Exchange Move on ";
            Titletoview = "Exchange";
        }
        else {
            Function = "ADDNEWMOVE";
            ToUseTemplateName = "My Moves";
            TextforBtn = "Add";
            TextforBtn2 = "Add & Edit";
            BobytoView = "New Move will be added to ";
            Titletoview = "Add MyMoves";
        }

        // Both start empty so that a failed parse below leaves empty strings instead of null in
        // the inserted rows.
        date_string = "";
        workoutDayStamp = "";
        try {

            Calendar cal = Calendar.getInstance();
            // When MyPref holds a non-zero LastSyncDatelong, the stamp uses that day; otherwise it
            // uses the current day.
            if (pref.getLong("LastSyncDatelong", 0) != 0)
            {
                cal.setTimeInMillis(pref.getLong("LastSyncDatelong", 0));
            }
            // The pattern writes the date as yyyy-MM-dd followed by the literal text T00:00:00, so
            // the clock time is dropped from the stamp.
            SimpleDateFormat form = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00");
            date_string = form.format(cal.getTime()) ;
            // Any failure here goes to the catch, after date_string has already been set, so
            // date_string can hold a value while workoutDayStamp stays "".
            workoutDayStamp = form.format(new SimpleDateFormat("yyyy-MM-dd").parse(strworkoutdate));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00");
            Log.d("lastSyncDate : ",""+workoutDayStamp);

        }catch (Exception e){
            e.printStackTrace();
        }




        // Only afterTextChanged acts; it rebuilds the filtered list on each edit.
        edsearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Text with a space only flags the field. The list and searchedMyMovesWorkoutBean
                // stay as they were.
                if (edsearchBox.getText().toString().contains(" ")) {

                    edsearchBox.setError("No Spaces Allowed");
                }
                else {
                    // From here on, list positions index searchedMyMovesWorkoutBean. The click
                    // handlers use it whenever the search box holds text; the list loaders set it to
                    // the list they show, so a reload or a rejected query leaves it matching the
                    // list on screen.
                    searchedMyMovesWorkoutBean = new ArrayList<>();

                    // Filters the list the current loader built. An empty query matches every
                    // name, because every string contains "", so clearing the box shows all of
                    // myMovesWorkoutBean again. Null entries are skipped.
                    for (MyMovesWorkoutBean modelClass : myMovesWorkoutBean) {

                        if (modelClass != null) {
                            // Both names are lowercased and matched as a substring.
                            if (modelClass.getWorkoutName().toLowerCase().contains(s.toString().toLowerCase())) {

                                searchedMyMovesWorkoutBean.add(modelClass);


                            }
                        }
                    }

                    // The names are rebuilt in the same order as searchedMyMovesWorkoutBean, so a
                    // position in the new adapter indexes that list.
                    List<String> searchedCategoryName = new ArrayList<>();

                    for (int i = 0; i<searchedMyMovesWorkoutBean.size();i++){
                        searchedCategoryName.add(searchedMyMovesWorkoutBean.get(i).getWorkoutName());
                    }
                    madapter = new ArrayAdapter<>(AddNewMove.this, android.R.layout.simple_list_item_1, searchedCategoryName);
                    liExcList.setAdapter(madapter);
                    madapter.notifyDataSetChanged();


                }
            }


        });


        // Changing the body part rebuilds the tag spinner and reloads the move list for the new
        // filter.
        spBoadyPart.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {

                // The position indexes listWorkoutCategoryID, which runs in step with the spinner
                // labels. For example, ids [0, 3, 7] with position 2 give category 7, and position
                // 0 gives the placeholder id 0.
                selectedCategoryId1 = listWorkoutCategoryID.get(i);

                // The placeholder shows every tag. A real body part shows only the tags stored for
                // that category.
                if (i == 0) {
                    loadTags();
                } else {
                    loadTags(selectedCategoryId1);
                }

                // With both spinners on their placeholders, exchange mode shows the exchange
                // category and add mode shows the full list. A placeholder body part with a chosen
                // tag reloads nothing here.
                if (i == 0 && spListOfTags.getSelectedItemPosition() == 0) {
                    if(infoTo.equals("EXCHANGE")){
                        loadList_ForExchange();
                    }else {
                        loadList(0, 0);
                    }

                }  else if (i != 0)   {
                    // The tag filter is reset, and the chosen id is stored so that the tag
                    // listener can combine it with a tag later.
                    spListOfTags.setSelection(0);
                    save.putInt("save", selectedCategoryId1);
                    save.commit();

                    // The list shows every move in this body part, whatever its tag.
                    loadList_ForBobypartCatid(selectedCategoryId1);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Picks the loader from the pair of spinner positions, using the body part id saved by the
        // other listener.
        spListOfTags.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {

                // The position indexes listWorkoutTagsID, which is in step with the current tag
                // adapter.
                selectedTagsID = listWorkoutTagsID.get(i);

                SharedPreferences prefs = getSharedPreferences("save", MODE_PRIVATE);
                // Read from preferences, not from the spinner, and 0 when nothing has been saved
                // yet.
                bodyPartId = prefs.getInt("save", 0);

                // Tag only: every body part with this tag.
                if (spListOfTags.getSelectedItemPosition() != 0 && spBoadyPart.getSelectedItemPosition() == 0 ) {
                    loadList_ForTagselectedid(selectedTagsID);
                }
                else if (spListOfTags.getSelectedItemPosition() == 0 && spBoadyPart.getSelectedItemPosition() == 0 )    {

                    if(infoTo.equals("EXCHANGE")){
                        loadList_ForExchange();
                    }else {
                        loadList(0, 0);
                    }
                }
                else if (spListOfTags.getSelectedItemPosition() != 0 && spBoadyPart.getSelectedItemPosition() != 0 )  {
                    // Both filters: rows must match the saved body part id and the tag id exactly.
                    loadList(bodyPartId, selectedTagsID);

                }
                else if (spListOfTags.getSelectedItemPosition() == 0 &&  spBoadyPart.getSelectedItemPosition() != 0 )  {
                    // Body part only: every tag within the saved body part.
                    loadList_ForBobypartCatid(bodyPartId);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Each tap builds a new dialog. Only its first two buttons write rows, and both then
        // finish this screen.
        liExcList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long row_id) {


                // Fresh keys are made per click. The move row points to planDateUniqueId, and the plan
                // date row points to planUniqueId.
                planUniqueId = "M-" + randomString(10);
                // temPar follows planDateUniqueId here and is replaced by the day's existing key
                // further down.
                planDateUniqueId = "M-" + randomString(10);
                temPar = planDateUniqueId;
                moveUniqueId = "M-" + randomString(10);

                // The title, message and button labels come from the mode strings set in onCreate.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(AddNewMove.this);
                alertDialog.setTitle(Titletoview);
                // Setting Dialog Message
                alertDialog.setMessage(BobytoView + FormatedDate + " ?");
                // The first button adds or exchanges the move and returns to MymovesActivityy.
                alertDialog.setNegativeButton(TextforBtn, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // An empty search box means the position indexes myMovesWorkoutBean;
                        // otherwise it indexes searchedMyMovesWorkoutBean.
                        if (edsearchBox.getText().toString().equals("")) {

                            moveLink =  myMovesWorkoutBean.get(position).getLink();
                            moveNotes = myMovesWorkoutBean.get(position).getNotes();
                            moveName = myMovesWorkoutBean.get(position).getWorkoutName();
                            moveId = myMovesWorkoutBean.get(position).getWorkoutID();

                            // A number from 0 to 99999. It becomes the move row id, and plus one,
                            // the set row id. In add mode it also becomes WorkoutUserDateID and
                            // previousTemplateId.
                            Random r = new Random();
                            int randomNumber = r.nextInt(100000);

                            if(infoTo.equals("EXCHANGE")){
                                // Exchange removes the old move first (previousTemplateId holds its
                                // unique id), then inserts the replacement on the same day.
                                mydb.deleteMoveName(previousTemplateId);
                                ToUseWorkoutId = myMovesWorkoutBean.get(position).getWorkoutID();
                            }
                            else {

                                // In add mode nothing is deleted. previousTemplateId takes the new
                                // number and is later sent as the TemplateId extra.
                                WorkoutUserDateID = ""+randomNumber;
                                previousTemplateId = ""+randomNumber;
                                ToUseWorkoutId = myMovesWorkoutBean.get(position).getWorkoutID();
                            }

                            String s = myMovesWorkoutBean.get(position).getWorkoutName();
                            String[] SeprateName = s.split(Pattern.quote("("));

                            // Rows already stored for the day. The loop keeps the UniqueID of the
                            // last row. With no rows, parUnqId keeps its value from an earlier
                            // click, or "".
                            Cursor cursor = mydb.checkUniqueIdForDate(strworkoutdate+"T00:00:00");

                            // The null check comes after getCount, so it only matters once
                            // getCount has already succeeded.
                            if (cursor.getCount() > 0) {
                                if (cursor != null) if (cursor.moveToFirst()) {
                                    do {
                                        parUnqId = cursor.getString(cursor.getColumnIndex("UniqueID"));

                                    } while (cursor.moveToNext());
                                }
                            }
                            cursor.close();

                            // If the day already has a plan date key, the new move is attached to
                            // it through planDateUniqueId instead of the freshly made key. Otherwise the new
                            // key is remembered in parUnqId for later clicks on this screen.
                            if (!planDateUniqueId.equals(parUnqId)) {

                                if (!parUnqId.equals("")){
                                    temPar = parUnqId;
                                    planDateUniqueId = parUnqId;
                                }
                                else {
                                    parUnqId = planDateUniqueId;
                                }
                            }

                            // Looks up the day's PlanDate rows; sameDate ends with the last one
                            // read.
                            Cursor curs = mydb.Search(strworkoutdate+"T00:00:00");

                            if (curs.getCount() > 0) {
                                if (curs != null) if (curs.moveToFirst()) {
                                    do {
                                        sameDate = curs.getString(curs.getColumnIndex("PlanDate"));

                                    } while (curs.moveToNext());
                                }
                            }
                            curs.close();


                            // Plan row id from 0 to 99999, drawn separately from the move row id.
                            Random rPlan = new Random();
                            int rPlanID = rPlan.nextInt(100000);

                            // Insert order follows the links. The plan row holds planUniqueId, the
                            // plan date row points to it, the move row points to planDateUniqueId,
                            // and the set row points to moveUniqueId. All rows are marked "New".
                            mydb.insert_ServerUserPlanList(rPlanID, 0, "Custom Plan", moveNotes, date_string, planUniqueId,"New","","");
                            // The plan date row stores strworkoutdate with the midnight suffix,
                            // the same key that checkUniqueIdForDate and Search were queried with.
                            mydb.insert_ServerUserPlanDateList(0, 0, strworkoutdate + "T00:00:00", date_string, planDateUniqueId, "New", "", planUniqueId, "");
                            // Single quotes in the name and notes are doubled, which is how a
                            // quote is written inside an SQL string literal.
                            mydb.insert_ServerUserPlanMoveList(randomNumber, 0, moveId, moveName.replace("'", "''"), moveLink, moveNotes.replace("'", "''"), date_string, moveUniqueId, "New", "", planDateUniqueId, "", "false");
                            // The set row links to the move through moveUniqueId and randomNumber, and
                            // starts with all counts zero.
                            mydb.insert_ServerUserPlanMoveSetList(randomNumber+1,randomNumber,0,0,0,0,0,"","","","","New","",moveUniqueId);

                        }  else {

                            // The same steps as above, with the position indexing the filtered
                            // list the adapter currently shows.
                            moveLink =  searchedMyMovesWorkoutBean.get(position).getLink();
                            moveNotes = searchedMyMovesWorkoutBean.get(position).getNotes();
                            moveName = searchedMyMovesWorkoutBean.get(position).getWorkoutName();
                            moveId = searchedMyMovesWorkoutBean.get(position).getWorkoutID();

                            // A new number per tap, with the same roles as in the unfiltered
                            // branch.
                            Random r = new Random();
                            int randomNumber = r.nextInt(100000);

                            // In exchange mode the old move is deleted before the new rows are
                            // written.
                            if(infoTo.equals("EXCHANGE")){
                                mydb.deleteMoveName(previousTemplateId);
                                ToUseWorkoutId = searchedMyMovesWorkoutBean.get(position).getWorkoutID();
                            }
                            else {
                                WorkoutUserDateID = ""+randomNumber;
                                previousTemplateId = ""+randomNumber;
                                ToUseWorkoutId = searchedMyMovesWorkoutBean.get(position).getWorkoutID();
                            }

                            String s = searchedMyMovesWorkoutBean.get(position).getWorkoutName();
                            String[] SeprateName = s.split(Pattern.quote("("));

                            Cursor cursor = mydb.checkUniqueIdForDate(strworkoutdate+"T00:00:00");

                            if (cursor.getCount() > 0) {
                                if (cursor != null) if (cursor.moveToFirst()) {
                                    do {
                                        parUnqId = cursor.getString(cursor.getColumnIndex("UniqueID"));

                                    } while (cursor.moveToNext());
                                }
                            }
                            cursor.close();

                            if (!planDateUniqueId.equals(parUnqId)) {

                                if (!parUnqId.equals("")){
                                    temPar = parUnqId;
                                    planDateUniqueId = parUnqId;
                                }
                                else {
                                    parUnqId = planDateUniqueId;
                                }
                            }

                            Cursor curs = mydb.Search(strworkoutdate+"T00:00:00");

                            if (curs.getCount() > 0) {
                                if (curs != null) if (curs.moveToFirst()) {
                                    do {
                                        sameDate = curs.getString(curs.getColumnIndex("PlanDate"));

                                    } while (curs.moveToNext());
                                }
                            }
                            curs.close();

                            Random rPlan = new Random();
                            int rPlanID = rPlan.nextInt(100000);

                            // Same four linked inserts as the unfiltered branch, using the day's
                            // existing plan date key when one was found.
                            mydb.insert_ServerUserPlanList(rPlanID, 0, "Custom Plan", moveNotes, date_string, planUniqueId,"New","","");
                            mydb.insert_ServerUserPlanDateList(0, 0, strworkoutdate + "T00:00:00", date_string, planDateUniqueId, "New", "", planUniqueId, "");
                            mydb.insert_ServerUserPlanMoveList(randomNumber, 0, moveId, moveName.replace("'", "''"), moveLink, moveNotes.replace("'", "''"), date_string, moveUniqueId, "New", "", planDateUniqueId, "", "false");
                            mydb.insert_ServerUserPlanMoveSetList(randomNumber+1,randomNumber,0,0,0,0,0,"","","","","New","",moveUniqueId);


                        }



                        // Both modes open MymovesActivityy with the same extras. The TemplateId
                        // extra holds the deleted move's id in exchange mode and the new random
                        // number in add mode.
                        if(infoTo.equals("EXCHANGE")){
                        Intent intent = new Intent(AddNewMove.this, MymovesActivityy.class);
                        intent.putExtra("TemplateId", previousTemplateId);
                        intent.putExtra("back", "BACK");
                        // Stores the day in MyPref before the next screen starts.
                        setRobotoCalander();
                        startActivity(intent);
                        // Closes this screen so it is left off the back stack.
                        finish();
                        }
                        else {
                            Intent intent = new Intent(AddNewMove.this, MymovesActivityy.class);
                            intent.putExtra("TemplateId", previousTemplateId);
                            intent.putExtra("back", "BACK");
                            setRobotoCalander();
                            startActivity(intent);
                            finish();
                        }
                    }
                });
                // The second button writes the same four rows and then opens MymovesDetails for
                // the new move.
                alertDialog.setNeutralButton(TextforBtn2, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // New keys replace the ones made on tap. This handler does not look up the
                        // day's existing plan date key, so the plan date row always gets a fresh
                        // key here.
                        planUniqueId = "M-" + randomString(10);
                        planDateUniqueId = "M-" + randomString(10);
                        moveUniqueId = "M-" + randomString(10);

                        // Declared outside the branches so that the intent below can carry it as
                        // sUserPlanMoveId.
                        int randomNumber;
                        // As in the first button, empty search text means positions index
                        // myMovesWorkoutBean.
                        if (edsearchBox.getText().toString().equals("")) {

                            moveLink =  myMovesWorkoutBean.get(position).getLink();
                            moveNotes = myMovesWorkoutBean.get(position).getNotes();
                            moveName = myMovesWorkoutBean.get(position).getWorkoutName();
                            moveId = myMovesWorkoutBean.get(position).getWorkoutID();

                            Random r = new Random();
                            randomNumber = r.nextInt(100000);

                            if(infoTo.equals("EXCHANGE")){
                                mydb.deleteMoveName(previousTemplateId);
                                ToUseWorkoutId = myMovesWorkoutBean.get(position).getWorkoutID();
                            }
                            else {
                                WorkoutUserDateID = ""+randomNumber;
                                previousTemplateId = ""+randomNumber;
                                ToUseWorkoutId = myMovesWorkoutBean.get(position).getWorkoutID();
                            }

                            String s = myMovesWorkoutBean.get(position).getWorkoutName();
                            String[] SeprateName = s.split(Pattern.quote("("));

                            // The plan row id is 0 here, unlike the random id the first button
                            // uses.
                            mydb.insert_ServerUserPlanList(0, 0, "Custom Plan", moveNotes, date_string, planUniqueId,"New","","");
                            mydb.insert_ServerUserPlanDateList(0, 0, strworkoutdate + "T00:00:00", date_string, planDateUniqueId, "New", "", planUniqueId, "");
                            mydb.insert_ServerUserPlanMoveList(randomNumber, 0, moveId, moveName.replace("'", "''"), moveLink, moveNotes.replace("'", "''"), date_string, moveUniqueId, "New", "", planDateUniqueId, "", "false");
                            mydb.insert_ServerUserPlanMoveSetList(randomNumber+1,randomNumber,0,0,0,0,0,"","","","","New","",moveUniqueId);



                        }  else {

                            // In this branch, ToUseWorkoutId is taken before moveLink, moveNotes, moveName and
                            // moveId are read, but all of them come from the same searched entry.
                            Random r = new Random();
                            // Drawn before the exchange delete, with the same roles as in the
                            // other branch.
                            randomNumber = r.nextInt(100000);

                            if(infoTo.equals("EXCHANGE")){
                                mydb.deleteMoveName(previousTemplateId);
                                ToUseWorkoutId = searchedMyMovesWorkoutBean.get(position).getWorkoutID();
                            }
                            else {
                                WorkoutUserDateID = ""+randomNumber;
                                previousTemplateId = ""+randomNumber;
                                ToUseWorkoutId = searchedMyMovesWorkoutBean.get(position).getWorkoutID();
                            }


                            moveLink =  searchedMyMovesWorkoutBean.get(position).getLink();
                            moveNotes = searchedMyMovesWorkoutBean.get(position).getNotes();
                            moveName = searchedMyMovesWorkoutBean.get(position).getWorkoutName();
                            moveId = searchedMyMovesWorkoutBean.get(position).getWorkoutID();

                            String s = searchedMyMovesWorkoutBean.get(position).getWorkoutName();
                            String[] SeprateName = s.split(Pattern.quote("("));

                            // Same four linked inserts as in the unfiltered branch above.
                            mydb.insert_ServerUserPlanList(0, 0, "Custom Plan", moveNotes, date_string, planUniqueId,"New","","");
                            mydb.insert_ServerUserPlanDateList(0, 0, strworkoutdate + "T00:00:00", date_string, planDateUniqueId, "New", "", planUniqueId, "");
                            mydb.insert_ServerUserPlanMoveList(randomNumber, 0, moveId, moveName.replace("'", "''"), moveLink, moveNotes.replace("'", "''"), date_string, moveUniqueId, "New", "", planDateUniqueId, "", "false");
                            mydb.insert_ServerUserPlanMoveSetList(randomNumber+1,randomNumber,0,0,0,0,0,"","","","","New","",moveUniqueId);

                        }

                        // Both modes pass the move id, the move row id and its unique key, so that
                        // the details screen can find the rows just inserted.
                        if(infoTo.equals("EXCHANGE")){
                        Intent intent = new Intent(AddNewMove.this, MymovesDetails.class);
                        intent.putExtra("TemplateId", previousTemplateId);
                        intent.putExtra("sMoveId",moveId);
                        // The same number was used as the move row id, and plus one as its set row
                        // id.
                        intent.putExtra("sUserPlanMoveId",randomNumber);
                        intent.putExtra("sUserPlanMoveUniId", moveUniqueId);
                        intent.putExtra("FormatedDate", FormatedDate);
                        intent.putExtra("back", "BACK");
                        setRobotoCalander();
                        startActivity(intent);
                        finish();
                        }

                        else {
                            Intent intent = new Intent(AddNewMove.this, MymovesDetails.class);
                            intent.putExtra("TemplateId", previousTemplateId);
                            intent.putExtra("sMoveId",moveId);
                            intent.putExtra("sUserPlanMoveId",randomNumber);
                            intent.putExtra("sUserPlanMoveUniId", moveUniqueId);
                            intent.putExtra("FormatedDate", FormatedDate);
                            intent.putExtra("back", "BACK");
                            setRobotoCalander();
                            startActivity(intent);
                            finish();
                        }

                    }
                });
                // The button labelled Cancel writes nothing and only closes the dialog.
                alertDialog.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // Showing Alert Message
                AlertDialog dialog = alertDialog.create();
                // The keys made at the start of the tap stay in the fields even if the dialog is
                // cancelled.
                dialog.show();


            }
        });


    }

    /**
     * Builds a random identifier of len characters drawn from KEY_CHARACTERS, using
     * the SecureRandom created in onCreate, so rnd must be set before the first call. "M-" plus
     * randomString(10) gives a 12-character key such as "M-" followed by 10 mixed characters.
     */
    public String randomString( int len ){
        // The capacity equals len, because exactly len characters are appended.
        final StringBuilder sb = new StringBuilder( len );
        // Each pass picks one of the 62 characters with equal chance through nextInt(62).
        for( int i = 0; i < len; i++ )
            sb.append( KEY_CHARACTERS.charAt( rnd.nextInt(KEY_CHARACTERS.length()) ) );
        return sb.toString();
    }

    /**
     * Saves the workout day in MyPref under setdate as the text of Date.toString. The commit
     * finishes before startActivity is called.
     */
    public void setRobotoCalander(){
        // Keeps the part before any T. A strworkoutdate without a T is used whole.
        String[] separated = strworkoutdate.split("T");
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        Date ddmmyyyy = null;
        try {
            ddmmyyyy = df.parse(separated[0]);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If the parse failed, ddmmyyyy is still null and String.valueOf stores the text "null".
        String setdate = String.valueOf(ddmmyyyy);
        // Commits synchronously, so the next screen can read the value at once.
        editor.putString("setdate",setdate);
        editor.commit();
    }

    /**
     * Downloads the catalogue once and stores it through mydb_I. It runs from onCreate when the
     * body part table is empty, and the answer arrives asynchronously after onCreate has returned.
     */
    private void getparts() {

        // The download keeps its own dialog: the list loaders replace the progressDialog field
        // before the answer comes.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait For Few Minute...");
        progressDialog.show();

        // A new queue on each call, used for this single request.
        mRequestQueue = Volley.newRequestQueue(this);

        // Volley delivers both callbacks on the main thread, so they can update the spinners and
        // show toasts directly.
        mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    // A missing key or a wrong type at any step throws JSONException. Control then
                    // goes to the catch, and rows already inserted stay in the database.
                    JSONObject jsonObject = new JSONObject(response);
                    // Status must be present, otherwise the catch runs.
                    String Status = jsonObject.getString("Status");
                    JSONArray jsonArray = jsonObject.getJSONArray("ListOfTitle");

                    // The list is replaced with the raw downloaded titles, unlike the grouped
                    // entries the loaders build.
                    myMovesWorkoutBean = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject titleJson = jsonArray.getJSONObject(i);
                        myMovesWorkoutBean.add(new MyMovesWorkoutBean(titleJson.getInt("WorkoutID"),titleJson.getInt("WorkoutCategoryID"),titleJson.getInt("WorkoutTagsID"),titleJson.getString("WorkoutName"),titleJson.getString("Link"),titleJson.getString("Notes")));

                        // Each title is stored as soon as it is read. The entry is read back at
                        // index i, which matches the item just added.
                        mydb_I.insertListOfTitle_Table( myMovesWorkoutBean.get(i).getWorkoutID(),  myMovesWorkoutBean.get(i).getWorkoutCategoryID(), myMovesWorkoutBean.get(i).getWorkoutTagsID(), myMovesWorkoutBean.get(i).getWorkoutName(),myMovesWorkoutBean.get(i).getLink(),myMovesWorkoutBean.get(i).getNotes());
                    }

                    // Body parts are saved in the download's order, which is the order
                    // LoadDataInSpinner later shows.
                    myMovesWorkoutBean_Boby = new ArrayList<>();

                    JSONArray jsonArray_2 = jsonObject.getJSONArray("ListOfBodyPart");

                    for (int i = 0; i < jsonArray_2.length(); i++) {

                        JSONObject bodyPartJson = jsonArray_2.getJSONObject(i);
                        myMovesWorkoutBean_Boby.add(new MyMovesWorkoutBean(bodyPartJson.getInt("WorkoutCategoryID"),bodyPartJson.getString("WorkoutCategoryName")));
                        // Stored with the id first and then the name, the columns
                        // LoadDataInSpinner reads back.
                        mydb_I.insertListOfBodyPart_Table(myMovesWorkoutBean_Boby.get(i).getWorkoutCategoryID_bodypart(),myMovesWorkoutBean_Boby.get(i).getWorkoutCategoryName());
                        String CategoryName = bodyPartJson.getString("WorkoutCategoryName");
                        // Also collected by name in listbodypartname.
                        listbodypartname.add(CategoryName);

                    }

                    myMovesWorkoutBean_Tags = new ArrayList<>();

                    JSONArray jsonArray_3 = jsonObject.getJSONArray("ListOfTags");

                    for (int i = 0; i < jsonArray_3.length(); i++) {

                        JSONObject tagJson = jsonArray_3.getJSONObject(i);
                        // The constructor takes the tag id, then the category id, then the name,
                        // while the insert below takes the category id first.
                        myMovesWorkoutBean_Tags.add(new MyMovesWorkoutBean(tagJson.getInt("WorkoutTagsID"),tagJson.getInt("WorkoutCategoryID"),tagJson.getString("Tags")));

                        // As the moves sync does: a tag it already stored is not added again.
                        Cursor known = mydb_I.SearchselectedCategoryId_TagId(myMovesWorkoutBean_Tags.get(i).getWorkoutCategoryID_tags(), myMovesWorkoutBean_Tags.get(i).getWorkoutTagsID_tags(), myMovesWorkoutBean_Tags.get(i).getTags());
                        // Only a new combination of category, tag id and name is inserted, so a
                        // repeated download adds no duplicate tags.
                        if (known.getCount() == 0) {
                            mydb_I.insertCListOfTags_Table(myMovesWorkoutBean_Tags.get(i).getWorkoutCategoryID_tags(), myMovesWorkoutBean_Tags.get(i).getWorkoutTagsID_tags(), myMovesWorkoutBean_Tags.get(i).getTags());
                        }
                        known.close();
                    }

                    // Dismissed before the spinner refill, which reads the rows just stored.
                    progressDialog.dismiss();

                    // Refreshes only the body part spinner. The tag spinner gets the new tags when
                    // the body part listener next calls loadTags.
                    LoadDataInSpinner();


                } catch (JSONException e) {
                    // Parse failures are logged and shown in a toast; the screen stays open with
                    // whatever was stored.
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(AddNewMove.this, e + "", Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            // Network or server errors dismiss the dialog and show the error text; nothing is
            // stored.
            @Override
            public void onErrorResponse(VolleyError error) {

                // Logged under the tag Error.
                Log.i("Error", "" + error.toString());
                progressDialog.dismiss();
                Toast.makeText(AddNewMove.this, error + "", Toast.LENGTH_SHORT).show();
            }
        });

        // The request starts asynchronously once it is queued.
        mRequestQueue.add(mStringRequest);
    }

    /**
     * Builds the body part spinner from the stored table. With an empty table it sets nothing, and
     * the spinner keeps its previous adapter.
     */
    private void LoadDataInSpinner() {

        Cursor res = mydb_I.getAllDataBodyPart_Table();


        listWorkoutCategoryID = new ArrayList<>();
        listWorkoutCategoryName = new ArrayList<>();


        // Rows are read in the order the helper returns them.
        if (res.getCount() != 0)

        {


            if (res != null)
                if (res.moveToFirst()) {
                    do {


                        int strWorkoutCategoryID = res.getInt(res.getColumnIndex("WorkoutCategoryID"));
                        String strWorkoutCategoryName = res.getString(res.getColumnIndex("WorkoutCategoryName"));


                        listWorkoutCategoryID.add(strWorkoutCategoryID);
                        listWorkoutCategoryName.add(strWorkoutCategoryName);



                    } while (res.moveToNext());
                }

            // The placeholder is inserted at index 0 after the loop, which shifts every real entry
            // up by one. Names [A, B] with ids [3, 7] become [Select Body Part, A, B] and [0, 3,
            // 7], so positions still line up.
            listWorkoutCategoryID.add(0,0);
            listWorkoutCategoryName.add(0, "Select Body Part");


            // A new adapter over listWorkoutCategoryName; the body part listener uses the same
            // positions.
            ArrayAdapter bodyPartAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, listWorkoutCategoryName);
            bodyPartAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            spBoadyPart.setAdapter(bodyPartAdapter);
            bodyPartAdapter.notifyDataSetChanged();


        }
        // Closed on both paths, including when the table is empty.
        res.close();

    }

    /**
     * Fills the tag spinner with every stored tag, with the placeholder at position 0.
     */
    private void loadTags() {

        Cursor cursor;

        cursor = mydb_I.getAllTags_Table();

        listWorkoutTagsID = new ArrayList<>();
        listTags = new ArrayList<>();
        // Reset to empty here; only getparts fills it.
        myMovesWorkoutBean_Tags = new ArrayList<>();

        // The category column is read but not used for filtering in this variant.
        if ((cursor.getCount() > 0) && cursor.moveToFirst()) {

            do {

                int WorkoutTagsID = cursor.getInt(cursor.getColumnIndex("WorkoutTagsID"));
                int WorkoutCategoryID = cursor.getInt(cursor.getColumnIndex("WorkoutCategoryID"));
                String strTags = cursor.getString(cursor.getColumnIndex("Tags"));

                listWorkoutTagsID.add(WorkoutTagsID);
                listTags.add(strTags);

            } while (cursor.moveToNext());


        }

        // With no stored tags, the spinner holds only the placeholder, with id 0.
        listWorkoutTagsID.add(0,0);
        listTags.add(0,"Select Tag");

        final ArrayAdapter<String> tagsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, listTags);
        tagsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spListOfTags.setAdapter(tagsAdapter);
        tagsAdapter.notifyDataSetChanged();

        cursor.close();

    }

    /**
     * Fills the tag spinner with the tags of one category, dropping a row whose name equals the
     * one before it.
     */
    private void loadTags(int selectedCategoryId) {

        Cursor cursor;
         // The starting value means a first tag named exactly "Tags" is dropped as well.
         String preTags = "Tags";

        // Only rows of the given category come back.
        cursor = mydb_I.SearchselectedCategoryId(selectedCategoryId);


        listWorkoutTagsID = new ArrayList<>();
        listTags = new ArrayList<>();
        myMovesWorkoutBean_Tags = new ArrayList<>();

        if ((cursor.getCount() > 0) && cursor.moveToFirst()) {

            do {

                int WorkoutTagsID = cursor.getInt(cursor.getColumnIndex("WorkoutTagsID"));
                int WorkoutCategoryID = cursor.getInt(cursor.getColumnIndex("WorkoutCategoryID"));
                String strTags = cursor.getString(cursor.getColumnIndex("Tags"));

                // Skip consecutive duplicate tag names
                if (!strTags.equals(preTags)) {
                    // The id of the first row in each run of equal names is kept. For example,
                    // Cardio, Cardio, Core, Cardio gives Cardio, Core, Cardio.
                    listWorkoutTagsID.add(WorkoutTagsID);
                    listTags.add(strTags);
                    preTags = strTags;
                }

            } while (cursor.moveToNext());


        }

        // The placeholder goes at index 0 after the loop, keeping labels and ids in step.
        listWorkoutTagsID.add(0,0);
        listTags.add(0,"Select Tag");

        final ArrayAdapter<String> tagsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, listTags);
        tagsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spListOfTags.setAdapter(tagsAdapter);
        tagsAdapter.notifyDataSetChanged();

        cursor.close();

    }

    /**
     * Reloads the move list from the local move table. (0, 0) means no filter. Any other pair
     * keeps only rows whose category and tag both match exactly, so a body part with tag 0 matches
     * nothing here. Every path rebuilds myMovesWorkoutBean, and makes it the searched list too,
     * so that list positions in the ListView index it directly.
     */
    private void loadList(int CatId, int TagId) {

        // preWorkoutname holds the last base name kept and is used to drop repeats that directly
        // follow it.
        Cursor c;
        int WorkoutTagsID;String preWorkoutname;

        // Both ids are 0 only when neither spinner filters.
        if (CatId == 0 && TagId == 0) {


            // Shown and dismissed within this call on the main thread.
            progressDialog = new ProgressDialog(AddNewMove.this);
            progressDialog.show();

            c = mydb_I.getAllListOfTitle_Table();
            listCategoryName = new ArrayList<>();
            listWorkoutID = new ArrayList<>();
            searchedMyMovesWorkoutBean = myMovesWorkoutBean = new ArrayList<>();


            // Starts as "a", so a first move whose base name is exactly "a" is dropped.
            preWorkoutname = "a";

            if (c.getCount() > 0) {

                if (c.moveToFirst()) {

                    do {

                        int WorkoutID = c.getInt(c.getColumnIndex("WorkoutID"));
                        int catID = c.getInt(c.getColumnIndex("WorkoutCategoryID"));
                        WorkoutTagsID = c.getInt(c.getColumnIndex("WorkoutTagsID"));
                        String WorkoutName = c.getString(c.getColumnIndex("WorkoutName"));
                        // In this branch Link and Notes are the fields, so they keep the values of
                        // the last row read.
                        Link = c.getString(c.getColumnIndex("Link"));
                        Notes = c.getString(c.getColumnIndex("Notes"));

                        // Drop the variant suffix in parentheses from the move name
                        String[] Seprated_workoutName = WorkoutName.split(Pattern.quote("("));

                        // Only directly repeated base names are merged, so grouping relies on
                        // variants being stored next to each other. "Squat (Front)" followed by
                        // "Squat (Back)" both give "Squat " with a trailing space, and only the
                        // first row's id, link and notes are kept.
                        if (!Seprated_workoutName[0].equals(preWorkoutname)) {

                            preWorkoutname = Seprated_workoutName[0];
                          // An id of 0 is left out of listWorkoutID, but its name and entry are
                          // still listed below.
                          if( WorkoutID!=0) {
                              listWorkoutID.add(WorkoutID);
                          }
                            // A name that starts with "(" leaves an empty base name, and that row
                            // is not listed.
                            if(!Seprated_workoutName[0].equals("")){
                                listCategoryName.add(Seprated_workoutName[0]);
                                myMovesWorkoutBean.add(new MyMovesWorkoutBean(WorkoutID, catID, WorkoutTagsID, Seprated_workoutName[0],Link,Notes));                   }
                        }

                    } while (c.moveToNext());
                }

                // With an empty table the adapter is left as it was.
                madapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listCategoryName);
                liExcList.setAdapter(madapter);
                madapter.notifyDataSetChanged();
            }

            // Closed before the dialog is dismissed.
            c.close();
            // Dismissed also when the table is empty, so the dialog never stays.
            progressDialog.dismiss();


        }  else {


             // The filtered branch reads every row and keeps only those matching both ids.
             progressDialog = new ProgressDialog(AddNewMove.this);
            progressDialog.show();

            c = mydb_I.getAllListOfTitle_Table();
            listCategoryName = new ArrayList<>();
            listWorkoutID = new ArrayList<>();
            searchedMyMovesWorkoutBean = myMovesWorkoutBean = new ArrayList<>();


            preWorkoutname = "a";
            // Locals that shadow the fields, so this branch leaves the fields Link and Notes
            // unchanged.
            String Link = "", Notes = "";

            if (c.getCount() > 0) {

                if (c.moveToFirst()) {

                    do {

                        int WorkoutID = c.getInt(c.getColumnIndex("WorkoutID"));
                        int catID = c.getInt(c.getColumnIndex("WorkoutCategoryID"));
                        WorkoutTagsID = c.getInt(c.getColumnIndex("WorkoutTagsID"));
                        String WorkoutName = c.getString(c.getColumnIndex("WorkoutName"));
                        Link = c.getString(c.getColumnIndex("Link"));
                        Notes = c.getString(c.getColumnIndex("Notes"));

                        String[] Seprated_workoutName = WorkoutName.split(Pattern.quote("("));

                        // Both ids must be equal. A body part with tag 0 therefore matches only
                        // rows whose tag id is 0.
                        if (CatId == catID && TagId == WorkoutTagsID) {

                            // Repeats are checked only among matching rows, so a non-matching row
                            // between two variants does not split them.
                            if (!preWorkoutname.equals(Seprated_workoutName[0])) {

                                preWorkoutname = Seprated_workoutName[0];

                                listWorkoutID.add(WorkoutID);
                                listCategoryName.add(Seprated_workoutName[0]);
                                myMovesWorkoutBean.add(new MyMovesWorkoutBean(WorkoutID, catID, WorkoutTagsID, Seprated_workoutName[0],Link,Notes));


                            }
                        }
                    } while (c.moveToNext());
                }

                // The names follow the order of myMovesWorkoutBean, which is what the click
                // handlers index.
                madapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listCategoryName);
                liExcList.setAdapter(madapter);
                madapter.notifyDataSetChanged();
            }

            c.close();
            progressDialog.dismiss();

        }

    }

    /**
     * Lists the moves in the category of the move being exchanged. Both spinners are locked first
     * so that no other filter replaces this list.
     */
    private void loadList_ForExchange() {

        // Stay disabled for the rest of this screen, because nothing shown here enables them
        // again.
        spBoadyPart.setEnabled(false);
        spListOfTags.setEnabled(false);

        Cursor c;
        int WorkoutTagsID;
        String preWorkoutname = "a";
        progressDialog = new ProgressDialog(AddNewMove.this);
        progressDialog.show();

        // Reads every title row and filters in the loop below.
        c = mydb_I.getAllListOfTitle_Table();
        listCategoryName = new ArrayList<>();
        listWorkoutID = new ArrayList<>();
        searchedMyMovesWorkoutBean = myMovesWorkoutBean = new ArrayList<>();

        String Link = "", Notes = "";

        if (c.getCount() > 0) {

            if (c.moveToFirst()) {

                do {

                    int WorkoutID = c.getInt(c.getColumnIndex("WorkoutID"));
                    int catID = c.getInt(c.getColumnIndex("WorkoutCategoryID"));
                    WorkoutTagsID = c.getInt(c.getColumnIndex("WorkoutTagsID"));
                    String WorkoutName = c.getString(c.getColumnIndex("WorkoutName"));
                    Link = c.getString(c.getColumnIndex("Link"));
                    Notes = c.getString(c.getColumnIndex("Notes"));

                    String[] Seprated_workoutName = WorkoutName.split(Pattern.quote("("));

                    // The match is done on text, so Exhange_CatId must be the plain decimal id:
                    // "5" matches category 5, but "05" does not.
                    if (Exhange_CatId.equals(String.valueOf(catID))) {

                        // Only directly repeated base names within the category are merged, as in
                        // loadList.
                        if (!preWorkoutname.equals(Seprated_workoutName[0])) {

                            preWorkoutname = Seprated_workoutName[0];

                            listWorkoutID.add(WorkoutID);
                            listCategoryName.add(Seprated_workoutName[0]);
                            myMovesWorkoutBean.add(new MyMovesWorkoutBean(WorkoutID, catID, WorkoutTagsID, Seprated_workoutName[0],Link,Notes));


                        }
                    }
                } while (c.moveToNext());
            }

            madapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listCategoryName);
            liExcList.setAdapter(madapter);
            madapter.notifyDataSetChanged();
        }

        c.close();
        progressDialog.dismiss();


    }

    /**
     * Lists every move of one body part whatever its tag, merging directly repeated base names.
     */
    private void loadList_ForBobypartCatid(int catid) {

        Cursor c;
        int WorkoutTagsID;
        String preWorkoutname = "a";
        progressDialog = new ProgressDialog(AddNewMove.this);
        progressDialog.show();

        c = mydb_I.getAllListOfTitle_Table();
        listCategoryName = new ArrayList<>();
        listWorkoutID = new ArrayList<>();
        searchedMyMovesWorkoutBean = myMovesWorkoutBean = new ArrayList<>();

        String Link = "", Notes = "";

        if (c.getCount() > 0) {

            if (c.moveToFirst()) {

                do {

                    int WorkoutID = c.getInt(c.getColumnIndex("WorkoutID"));
                    int catID = c.getInt(c.getColumnIndex("WorkoutCategoryID"));
                    WorkoutTagsID = c.getInt(c.getColumnIndex("WorkoutTagsID"));
                    String WorkoutName = c.getString(c.getColumnIndex("WorkoutName"));
                    Link = c.getString(c.getColumnIndex("Link"));
                    Notes = c.getString(c.getColumnIndex("Notes"));

                    String[] Seprated_workoutName = WorkoutName.split(Pattern.quote("("));

                    // A catid of 0 would list only rows stored with category 0.
                    if (catid == catID) {

                        if (!preWorkoutname.equals(Seprated_workoutName[0])) {

                            preWorkoutname = Seprated_workoutName[0];

                            listWorkoutID.add(WorkoutID);
                            listCategoryName.add(Seprated_workoutName[0]);
                            myMovesWorkoutBean.add(new MyMovesWorkoutBean(WorkoutID, catID, WorkoutTagsID, Seprated_workoutName[0],Link,Notes));


                        }
                    }
                } while (c.moveToNext());
            }

            madapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listCategoryName);
            liExcList.setAdapter(madapter);
            madapter.notifyDataSetChanged();
        }

        c.close();
        progressDialog.dismiss();


    }

    /**
     * Lists every move with one tag across all body parts, merging directly repeated base names.
     */
    private void loadList_ForTagselectedid(int tagid) {

        Cursor c;
        int WorkoutTagsID;
        String preWorkoutname = "a";
        progressDialog = new ProgressDialog(AddNewMove.this);
        progressDialog.show();

        c = mydb_I.getAllListOfTitle_Table();
        listCategoryName = new ArrayList<>();
        listWorkoutID = new ArrayList<>();
        searchedMyMovesWorkoutBean = myMovesWorkoutBean = new ArrayList<>();

        String Link = "", Notes = "";

        if (c.getCount() > 0) {

            if (c.moveToFirst()) {

                do {

                    int WorkoutID = c.getInt(c.getColumnIndex("WorkoutID"));
                    int catID = c.getInt(c.getColumnIndex("WorkoutCategoryID"));
                    WorkoutTagsID = c.getInt(c.getColumnIndex("WorkoutTagsID"));
                    String WorkoutName = c.getString(c.getColumnIndex("WorkoutName"));
                    Link = c.getString(c.getColumnIndex("Link"));
                    Notes = c.getString(c.getColumnIndex("Notes"));

                    String[] Seprated_workoutName = WorkoutName.split(Pattern.quote("("));

                    // Only the tag id is compared; the row's category is copied into the entry but
                    // not checked.
                    if (WorkoutTagsID == tagid) {

                        if (!preWorkoutname.equals(Seprated_workoutName[0])) {

                            preWorkoutname = Seprated_workoutName[0];

                            listWorkoutID.add(WorkoutID);
                            listCategoryName.add(Seprated_workoutName[0]);
                            myMovesWorkoutBean.add(new MyMovesWorkoutBean(WorkoutID, catID, WorkoutTagsID, Seprated_workoutName[0],Link,Notes));


                        }
                    }
                } while (c.moveToNext());
            }

            madapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listCategoryName);
            liExcList.setAdapter(madapter);
            madapter.notifyDataSetChanged();
        }

        // The cursor is closed and the dialog dismissed whether or not any row matched.
        c.close();
        progressDialog.dismiss();


    }

}

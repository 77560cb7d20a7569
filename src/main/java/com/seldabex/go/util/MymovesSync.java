/*
 * Keeps a local SQLite copy of a user's plans, plan dates, moves and sets in step with a remote
 * sync service, and posts locally flagged workout changes to that same service. startSync must run
 * first: it loads the user id, the credentials and the one-shot full-data flag from shared
 * preferences and opens both database helpers, which every other method uses. It then starts two
 * independent Volley requests: a GET that refreshes the move, tag and title tables, and a POST
 * from Insertdata that asks for the server's lists. Their answers can arrive in either order.
 * Every POST goes through SyncAPI, whose success handler writes the returned server lists into the
 * local tables and refreshes the calling activity. pushToServerAndSync sends rows marked "New",
 * and each workout method fills one of eight named arrays.
 */
package com.seldabex.go.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.marcohc.robotocalendar.RobotoCalendarView;
import com.seldabex.go.MymovesActivityy;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance carries state between calls: the helpers and preferences set by startSync, the
 * progress dialog set by Insertdata and closed by SyncAPI's handlers, and row fields that
 * pushToServerAndSync reuses. Volley delivers responses on the main thread, so the handlers that
 * write to the database run there.
 */
public class MymovesSync {

    /**
     * Every plan, date, move, set and workout query and write in this class goes through this
     * helper. It is created in startSync, so no other method may run before that.
     */
    DataBaseHelper_myMoves mydb;
    /**
     * Insertdata creates and shows it, and both SyncAPI handlers dismiss it, so SyncAPI needs
     * Insertdata to have run on this instance first.
     */
    ProgressDialog progressDialog;
    /**
     * Second helper, used by SyncAPI's custom-move step and by UpdatelocalMovesAPI for the company
     * move list, the tag table and the title table.
     */
    Databasehelper mydb1;

    /**
     * The "pref" preferences opened in startSync. Other methods also read CompanyID from them and
     * write to them to clear the full-data flag.
     */
    SharedPreferences pref;

    /**
     * startSync copies each of these from preferences, with "0" when a key is absent. AuthPass is
     * sent as AuthHash in POST bodies and joined with AuthUser for the GET header, and Userid goes
     * into each workout entry.
     */
    String Userid, AuthUser, AuthPass, sendAllServerData;

    /**
     * The columns of the row that pushToServerAndSync is reading; each row is sent as its own
     * object.
     */
    String planStatus = "", dateStatus = "", moveStatus = "", setStatus = "";
    /**
     * Like the status fields above, pushToServerAndSync overwrites each of these for every cursor
     * row. After it returns they hold the values of the last row read from their table.
     */
    String planSyncResult, dateSyncResult, moveSyncResult, setSyncResult;
    String planId, planUserId, planName, planNotes, planLastUpdated, planUniqueId, planDates;
    String datePlanId, planDate, dateLastUpdated, dateUniqueId, planDateId, dateParentUniqueId, dateMoves;
    String moveId, planMoveName, moveVideoLink, moveNotes, moveLastUpdated, moveUniqueId, moveParentUniqueId, planMoveId, movePlanDateId, moveSets;
    String setId, setNumber, unit1Id, unit1Val, unit2Id, unit2Val, unit1Name, unit2Name, setLastUpdated, setUniqueId, setParentUniqueId, setPlanMoveId;

    /**
     * Nine index-aligned lists with one entry per "New" move row, so entry i of each comes from
     * the same row. pushToServerAndSync creates all nine anew before reading, so each call starts
     * with them empty.
     */
    ArrayList<String> moveIdList;
    ArrayList<String> moveNamesList;
    ArrayList<String> vidLinkList;
    ArrayList<String> notesList;
    ArrayList<String> uniqueIdList;
    ArrayList<String> statusList;
    ArrayList<String> syncRList;
    ArrayList<String> parUniIdList;
    ArrayList<String> userPlMvSetList;

    /**
     * Comments fills these with one entry per stored comment row, index-aligned: WorkoutDate i
     * goes with comment i.
     */
    ArrayList<String> listWorkoutDate;
    ArrayList<String> listComments;
    ArrayList<Integer> listDeleteWorkoutTempId;
    ArrayList<Integer> listDeleteWorkoutUserDateID;

    /**
     * The order of steps matters: preferences and both helpers must be set before
     * UpdatelocalMovesAPI and Insertdata read them. The two requests run on separate queues, so
     * the move refresh and the server-data sync may finish in either order.
     */
    public void startSync(final Context context) {

        // Mode 0 is Context.MODE_PRIVATE.
        pref = context.getSharedPreferences("pref", 0);
        Userid = pref.getString("UserID", "0");
        AuthPass = pref.getString("AuthPass", "0");
        AuthUser = pref.getString("AuthUser", "0");
        // Kept as a string. Only the exact text "true" makes the next POST ask for all server
        // data, and after that the preference is set to "false".
        sendAllServerData = pref.getString("SendAllServerData", "0");


        mydb = new DataBaseHelper_myMoves(context);
        mydb1 = new Databasehelper(context);

        // Method call to update Custom moves List from API to SQLite3
        try {
            // This call only queues the GET. The exception it declares comes from getBytes with
            // "UTF-8", which every Java platform must support, so this catch does not run in
            // practice.
            UpdatelocalMovesAPI(context);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Shows the progress dialog and posts the server-data request. It needs pref and
        // sendAllServerData, which are loaded above.
        Insertdata(context);
    }

    /**
     * Needs startSync to have created mydb first. Which tables are cleared is up to
     * DeleteAllTables.
     */
    public void DeleteTable(){
        mydb.DeleteAllTables();
    }

    /**
     * Posts hashMap as a JSON object. On success it applies the server's five lists to local
     * tables in this order: custom moves, plans, dates, moves, sets. In the last four lists, each
     * entry's Status chooses the action: "Deleted" removes by UniqueID, "Changed" removes and then
     * inserts, and "Normal", "New" or any other text inserts.
     */
    public void SyncAPI(final Context context,final HashMap hashMap) {

        // A new queue is created per call, so every request gets its own worker threads; the
        // queue is stopped once its answer or error arrives.
        final RequestQueue requestQueue = Volley.newRequestQueue(context);
        // The endpoint is fixed, and the map's keys become the top-level keys of the JSON body,
        // for example AuthHash and the four Mobile list arrays built by pushToServerAndSync.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, "https://dmwebpro.com/MobileAPI/SyncUser", new JSONObject(hashMap), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String CheckStatus;
                String CheckUniqueID;
                try {
                    // The dialog is dismissed before any parsing, so it closes even if a list is
                    // missing. progressDialog must not be null when this runs.
                    progressDialog.dismiss();
                    // getJSONArray throws JSONException when a key is absent or not an array. The
                    // catch below then skips that list and every list after it, while the rows
                    // already written stay.
                    JSONArray ServerCustomMoveListArray = response.getJSONArray("ServerCustomMoveList");
                     /*
                         ServerCustomMoveList Api respond from online server and stored into the SQLite3 dB.
                         Insert new and skip existed ones.
                       */
                    if (ServerCustomMoveListArray != null){
                        for (int i=0;i<ServerCustomMoveListArray.length();i++){
                            JSONObject jsonObject1 = ServerCustomMoveListArray.getJSONObject(i);
                            // A move is inserted only when SearchMoveId finds no row for its
                            // MoveID. A move that is already stored is left as it is by this step.
                            Cursor cursor = mydb1.SearchMoveId(jsonObject1.getInt("MoveID"));
                            if (cursor.getCount() != 0 && cursor != null){
                                if (cursor.moveToFirst()) {
                                    while(cursor.moveToNext()) {
                                        // existing moves are left unchanged
                                    }
                                }
                            } else {
                                // The helper binds the texts as parameters, so they are passed as
                                // the server sent them.
                                String notes = nullcheck(jsonObject1.getString("Notes"));
                                mydb1.insertCMove(jsonObject1.getInt("MoveID"), jsonObject1.getInt("CompanyID"), nullcheck(jsonObject1.getString("MoveName")),nullcheck(jsonObject1.getString("VideoLink")), notes);
                           }
                            // Closed on every pass, matched or not, so no cursor stays open across
                            // the loop.
                            cursor.close();
                        }
                    }

                    JSONArray ServerUserPlanListArray = response.getJSONArray("ServerUserPlanList");
                    if (ServerUserPlanListArray != null) {
                        for (int i = 0; i < ServerUserPlanListArray.length(); i++) {
                            JSONObject jsonObject1 = ServerUserPlanListArray.getJSONObject(i);
                            // Status and UniqueID are read once per entry. getString throws for a
                            // missing key, and the outer catch then ends all processing from this
                            // point on.
                            CheckStatus = nullcheck(jsonObject1.getString("Status"));
                            CheckUniqueID = nullcheck(jsonObject1.getString("UniqueID"));
                            // Example: {"Status":"Changed","UniqueID":"p7",...} deletes plan p7
                            // and inserts the server's copy. "Deleted" would only delete it, and
                            // "New" or an unknown text such as "Archived" inserts without deleting
                            // first.
                            if (CheckStatus.equals("Normal") || CheckStatus.equals("New")) {
                                mydb.insert_ServerUserPlanList(jsonObject1.getInt("PlanID"), jsonObject1.getInt("UserID"), nullcheck(jsonObject1.getString("PlanName")), nullcheck(jsonObject1.getString("Notes")), nullcheck(jsonObject1.getString("LastUpdated")), nullcheck(jsonObject1.getString("UniqueID")), nullcheck(jsonObject1.getString("Status")), nullcheck(jsonObject1.getString("SyncResult")), nullcheck(jsonObject1.getString("UserPlanDates")));
                            } else if (CheckStatus.equals("Deleted")) {
                                // delete_Plan and delete_Date_p are both given the plan's
                                // UniqueID, not a date's.
                                mydb.delete_Plan(CheckUniqueID);
                                mydb.delete_Date_p(CheckUniqueID);
                            } else if (CheckStatus.equals("Changed")) {
                                // Removing the stored row first lets the insert below write the
                                // server's copy in its place.
                                mydb.delete_Plan(CheckUniqueID);
                                mydb.insert_ServerUserPlanList(jsonObject1.getInt("PlanID"), jsonObject1.getInt("UserID"), nullcheck(jsonObject1.getString("PlanName")), nullcheck(jsonObject1.getString("Notes")), nullcheck(jsonObject1.getString("LastUpdated")), nullcheck(jsonObject1.getString("UniqueID")), nullcheck(jsonObject1.getString("Status")), nullcheck(jsonObject1.getString("SyncResult")), nullcheck(jsonObject1.getString("UserPlanDates")));
                            } else {
                                // Any status other than the four named ones is stored as sent,
                                // status text included.
                                mydb.insert_ServerUserPlanList(jsonObject1.getInt("PlanID"), jsonObject1.getInt("UserID"), nullcheck(jsonObject1.getString("PlanName")), nullcheck(jsonObject1.getString("Notes")), nullcheck(jsonObject1.getString("LastUpdated")), nullcheck(jsonObject1.getString("UniqueID")), nullcheck(jsonObject1.getString("Status")), nullcheck(jsonObject1.getString("SyncResult")), nullcheck(jsonObject1.getString("UserPlanDates")));
                            }
                        }
                    }

                    // Dates are applied after plans and follow the same status rules. A "Deleted"
                    // date removes only the entry with its own UniqueID.
                    JSONArray ServerUserPlanDateListArray = response.getJSONArray("ServerUserPlanDateList");
                    if (ServerUserPlanDateListArray != null) {
                        for (int i = 0; i < ServerUserPlanDateListArray.length(); i++) {
                            JSONObject jsonObject1 = ServerUserPlanDateListArray.getJSONObject(i);
                            CheckStatus = nullcheck(jsonObject1.getString("Status"));
                            CheckUniqueID = nullcheck(jsonObject1.getString("UniqueID"));
                            if (CheckStatus.equals("Normal") || CheckStatus.equals("New")) {
                                mydb.insert_ServerUserPlanDateList(jsonObject1.getInt("UserPlanDateID"), jsonObject1.getInt("PlanID"), nullcheck(jsonObject1.getString("PlanDate")), nullcheck(jsonObject1.getString("LastUpdated")), nullcheck(jsonObject1.getString("UniqueID")), nullcheck(jsonObject1.getString("Status")), nullcheck(jsonObject1.getString("SyncResult")), nullcheck(jsonObject1.getString("ParentUniqueID")), nullcheck(jsonObject1.getString("UserPlanMoves")));
                            } else if (CheckStatus.equals("Deleted")) {
                                mydb.delete_Date(CheckUniqueID);
                            } else if (CheckStatus.equals("Changed")) {
                                mydb.delete_Date(CheckUniqueID);
                                mydb.insert_ServerUserPlanDateList(jsonObject1.getInt("UserPlanDateID"), jsonObject1.getInt("PlanID"), nullcheck(jsonObject1.getString("PlanDate")), nullcheck(jsonObject1.getString("LastUpdated")), nullcheck(jsonObject1.getString("UniqueID")), nullcheck(jsonObject1.getString("Status")), nullcheck(jsonObject1.getString("SyncResult")), nullcheck(jsonObject1.getString("ParentUniqueID")), nullcheck(jsonObject1.getString("UserPlanMoves")));
                            } else {
                                mydb.insert_ServerUserPlanDateList(jsonObject1.getInt("UserPlanDateID"), jsonObject1.getInt("PlanID"), nullcheck(jsonObject1.getString("PlanDate")), nullcheck(jsonObject1.getString("LastUpdated")), nullcheck(jsonObject1.getString("UniqueID")), nullcheck(jsonObject1.getString("Status")), nullcheck(jsonObject1.getString("SyncResult")), nullcheck(jsonObject1.getString("ParentUniqueID")), nullcheck(jsonObject1.getString("UserPlanMoves")));
                            }
                        }
                    }

                    // Moves follow the same rules. Before MoveName and Notes go to the helper,
                    // each single quote in them is doubled, so "Jack's" is passed as "Jack''s".
                    // VideoLink and the other text fields go unchanged.
                    JSONArray ServerUserPlanMoveListArray = response.getJSONArray("ServerUserPlanMoveList");
                    if (ServerUserPlanMoveListArray != null) {
                        for (int i = 0; i < ServerUserPlanMoveListArray.length(); i++) {
                            JSONObject jsonObject1 = ServerUserPlanMoveListArray.getJSONObject(i);
                            CheckStatus = nullcheck(jsonObject1.getString("Status"));
                            CheckUniqueID = nullcheck(jsonObject1.getString("UniqueID"));
                            if (CheckStatus.equals("Normal") || CheckStatus.equals("New")) {
                                String Movename = jsonObject1.getString("MoveName");
                                String Notes = jsonObject1.getString("Notes");
                                // archive status is always stored as "false"
                                mydb.insert_ServerUserPlanMoveList(jsonObject1.getInt("UserPlanMoveID"),
                                        jsonObject1.getInt("UserPlanDateID"),
                                        jsonObject1.getInt("MoveID"),
                                        nullcheck(Movename.replace("'", "''")),
                                        nullcheck(jsonObject1.getString("VideoLink")),
                                        nullcheck(Notes.replace("'", "''")),
                                        nullcheck(jsonObject1.getString("LastUpdated")),
                                        nullcheck(jsonObject1.getString("UniqueID")),
                                        nullcheck(jsonObject1.getString("Status")),
                                        nullcheck(jsonObject1.getString("SyncResult")),
                                        nullcheck(jsonObject1.getString("ParentUniqueID")),
                                        nullcheck(jsonObject1.getString("UserPlanMoveSets")),
                                        "false");

                            } else if (CheckStatus.equals("Deleted")) {
                                mydb.delete_Move(CheckUniqueID);
                            } else if (CheckStatus.equals("Changed")) {
                                // Delete by UniqueID first, then insert, as in the plan and date
                                // branches.
                                mydb.delete_Move(CheckUniqueID);
                                String Movename = jsonObject1.getString("MoveName");
                                String Notes = jsonObject1.getString("Notes");
                                mydb.insert_ServerUserPlanMoveList(jsonObject1.getInt("UserPlanMoveID"),
                                        jsonObject1.getInt("UserPlanDateID"),
                                        jsonObject1.getInt("MoveID"),
                                        nullcheck(Movename.replace("'", "''")),
                                        nullcheck(jsonObject1.getString("VideoLink")),
                                        nullcheck(Notes.replace("'", "''")),
                                        nullcheck(jsonObject1.getString("LastUpdated")),
                                        nullcheck(jsonObject1.getString("UniqueID")),
                                        nullcheck(jsonObject1.getString("Status")),
                                        nullcheck(jsonObject1.getString("SyncResult")),
                                        nullcheck(jsonObject1.getString("ParentUniqueID")),
                                        nullcheck(jsonObject1.getString("UserPlanMoveSets")),
                                        "false");
                            } else {
                                String Movename = jsonObject1.getString("MoveName");
                                String Notes = jsonObject1.getString("Notes");
                                mydb.insert_ServerUserPlanMoveList(jsonObject1.getInt("UserPlanMoveID"),
                                        jsonObject1.getInt("UserPlanDateID"),
                                        jsonObject1.getInt("MoveID"),
                                        nullcheck(Movename.replace("'", "''")),
                                        nullcheck(jsonObject1.getString("VideoLink")),
                                        nullcheck(Notes.replace("'", "''")),
                                        nullcheck(jsonObject1.getString("LastUpdated")),
                                        nullcheck(jsonObject1.getString("UniqueID")),
                                        nullcheck(jsonObject1.getString("Status")),
                                        nullcheck(jsonObject1.getString("SyncResult")),
                                        nullcheck(jsonObject1.getString("ParentUniqueID")),
                                        nullcheck(jsonObject1.getString("UserPlanMoveSets")),
                                        "false");
                            }
                        }
                    }

                    // Sets come last, after the moves. Each set's IDs and unit values are read
                    // with getInt, so a value that cannot be read as a number throws and ends the
                    // set loop.
                    JSONArray ServerUserPlanMoveSetListArray = response.getJSONArray("ServerUserPlanMoveSetList");
                    if (ServerUserPlanMoveListArray != null){
                        for (int i=0;i<ServerUserPlanMoveSetListArray.length();i++){
                            JSONObject jsonObject1 = ServerUserPlanMoveSetListArray.getJSONObject(i);
                            CheckStatus = nullcheck(jsonObject1.getString("Status"));
                            CheckUniqueID = nullcheck(jsonObject1.getString("UniqueID"));
                            if (CheckStatus.equals("Normal") || CheckStatus.equals("New")){
                                mydb.insert_ServerUserPlanMoveSetList(jsonObject1.getInt("SetID"),
                                        jsonObject1.getInt("UserPlanMoveID"),
                                        jsonObject1.getInt("SetNumber"),
                                        jsonObject1.getInt("Unit1ID"),
                                        jsonObject1.getInt("Unit1Value"),
                                        jsonObject1.getInt("Unit2ID"),
                                        jsonObject1.getInt("Unit2Value"),
                                        nullcheck(jsonObject1.getString("Unit1Name")),
                                        nullcheck(jsonObject1.getString("Unit2Name")),
                                        nullcheck(jsonObject1.getString("LastUpdated")),
                                        nullcheck(jsonObject1.getString("UniqueID")),
                                        nullcheck(jsonObject1.getString("Status")),
                                        nullcheck(jsonObject1.getString("SyncResult")),
                                        nullcheck(jsonObject1.getString("ParentUniqueID")));

                            } else if (CheckStatus.equals("Deleted")){
                                mydb.delete_Set(CheckUniqueID);
                            } else if (CheckStatus.equals("Changed")) {
                                mydb.delete_Set(CheckUniqueID);
                                mydb.insert_ServerUserPlanMoveSetList(jsonObject1.getInt("SetID"),
                                        jsonObject1.getInt("UserPlanMoveID"),
                                        jsonObject1.getInt("SetNumber"),
                                        jsonObject1.getInt("Unit1ID"),
                                        jsonObject1.getInt("Unit1Value"),
                                        jsonObject1.getInt("Unit2ID"),
                                        jsonObject1.getInt("Unit2Value"),
                                        nullcheck(jsonObject1.getString("Unit1Name")),
                                        nullcheck(jsonObject1.getString("Unit2Name")),
                                        nullcheck(jsonObject1.getString("LastUpdated")),
                                        nullcheck(jsonObject1.getString("UniqueID")),
                                        nullcheck(jsonObject1.getString("Status")),
                                        nullcheck(jsonObject1.getString("SyncResult")),
                                        nullcheck(jsonObject1.getString("ParentUniqueID")));
                            } else {
                                mydb.insert_ServerUserPlanMoveSetList(jsonObject1.getInt("SetID"),
                                        jsonObject1.getInt("UserPlanMoveID"),
                                        jsonObject1.getInt("SetNumber"),
                                        jsonObject1.getInt("Unit1ID"),
                                        jsonObject1.getInt("Unit1Value"),
                                        jsonObject1.getInt("Unit2ID"),
                                        jsonObject1.getInt("Unit2Value"),
                                        nullcheck(jsonObject1.getString("Unit1Name")),
                                        nullcheck(jsonObject1.getString("Unit2Name")),
                                        nullcheck(jsonObject1.getString("LastUpdated")),
                                        nullcheck(jsonObject1.getString("UniqueID")),
                                        nullcheck(jsonObject1.getString("Status")),
                                        nullcheck(jsonObject1.getString("SyncResult")),
                                        nullcheck(jsonObject1.getString("ParentUniqueID")));
                            }
                        }
                    }

                } catch (JSONException e) {
                    // The error is only logged: there is no toast and no retry, and the refresh
                    // below still runs with whatever was stored before the error.
                    e.printStackTrace();
                }
                // The day view shows what was stored: the chosen day's list and the month's rings, as a day tap does.
                if (context instanceof MymovesActivityy) {
                    ((MymovesActivityy) context).intControl(RobotoCalendarView.currentCalendar.getTime());
                }
                // Stopping this per-call queue ends its dispatcher threads once its single request
                // has been answered.
                requestQueue.stop();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Dismisses the same dialog as the success path and shows the VolleyError's
                // toString as a short toast. Nothing is written locally on this path.
                progressDialog.dismiss();
                Toast.makeText(context, error + "", Toast.LENGTH_SHORT).show();
                requestQueue.stop();
            }
        });
        // The request starts once it is queued. SyncAPI returns at once, and the handlers run
        // later.
        requestQueue.add(req);
    }

    /**
     * Fetches the company's move list with a GET. For each move it updates the stored move, then
     * makes sure the move's first category and first tag have a tag row and a title row. It reads
     * pref, AuthUser and AuthPass, so startSync must have set them. Its answer is handled on its
     * own queue, independent of SyncAPI.
     */
    public void UpdatelocalMovesAPI(final Context context) throws UnsupportedEncodingException {

        // Joined as user:pass. With no stored values both default to "0", which gives "0:0".
        String credentials = AuthUser + ":" + AuthPass;

        String CompanyId = pref.getString("CompanyID","0");

        // The credentials are turned into UTF-8 bytes before Base64 encoding; for example "a:b"
        // encodes to "YTpi".
        byte[] data = credentials.getBytes("UTF-8");
        // NO_WRAP: a header value must not end in a newline.
        final String base64= Base64.encodeToString(data, Base64.NO_WRAP);

        //RequestQueue initialized
        RequestQueue queue = Volley.newRequestQueue(context);

        // CompanyID from preferences, "0" if absent, goes into the path, and the last path segment
        // is the fixed text "true".
        String url = "https://apitest.dmwebpro.com/MyMoves/GetMoves/"+CompanyId+"/true";

        StringRequest getRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // Logs the raw body. The code below expects the whole body to be a JSON
                        // array of move objects.
                        Log.d("Response==", response);
                        try {
                            // A body that is not a JSON array throws here, and then no move is
                            // updated.
                            JSONArray jsonArray = new JSONArray(response);


                            Log.d("Response==+", String.valueOf(jsonArray.length()));
                            // Each move is handled in turn, but a JSONException in any of them
                            // leaves the loop. Later moves are skipped, while earlier ones stay
                            // updated.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject move = jsonArray.getJSONObject(i);
                                // notes and moveName are kept as received here. Each use below
                                // decides whether their single quotes are doubled.
                                String notes = nullcheck(move.getString("notes"));
                                String moveName = nullcheck(move.getString("moveName"));
                                Log.d("Response_Insert==", "" + move.getInt("moveID"));

                                // Update the move in the SQLite3 dB
                                mydb1.UpdateCMove(move.getInt("moveID"), move.getInt("companyID"),
                                        nullcheck(moveName.replace("'", "''")), nullcheck(move.getString("videoLink")),
                                        nullcheck(notes.replace("'", "''")));
                                // Both arrays must be present, because getJSONArray throws for a
                                // missing key and that ends the whole loop.
                                JSONArray moveCategories = move.getJSONArray("moveCategories");
                                JSONArray moveTags = move.getJSONArray("moveTags");
                                // The move is skipped unless it has at least one category and at
                                // least one tag. Either way, the UpdateCMove call above has
                                // already run for it.
                                if (moveCategories.length() == 0 || moveTags.length() == 0) {
                                    continue;
                                }

                                // Only the first category and the first tag of each move are used.
                                // A move with none has no tag or title row.
                                final Integer categoryID = moveCategories.getJSONObject(0).getInt("categoryID");
                                // The title row is keyed by the moveID taken from the first tag
                                // object, not from the move object itself.
                                final Integer tagID = moveTags.getJSONObject(0).getInt("tagID");
                                final Integer moveID = moveTags.getJSONObject(0).getInt("moveID");
                                final String tag = moveTags.getJSONObject(0).getString("tag");
                                // A tag row is inserted only when the search for this category ID,
                                // tag ID and tag text returns no row, so a second sync does not
                                // add the same tag again.
                                Cursor c = mydb1.SearchselectedCategoryId_TagId(categoryID, tagID, tag);
                                if (c.getCount() == 0) {
                                    mydb1.insertCListOfTags_Table(categoryID, tagID, tag);
                                }
                                c.close();
                                // A matching title row is updated with the escaped name and notes.
                                // Without one, a new row is inserted with moveName and notes as
                                // received, their quotes not doubled.
                                Cursor cursor = mydb1.SearchListOfTitle_Table(moveID, categoryID, tagID);
                                if (cursor.getCount() != 0 && cursor != null) {
                                    if (cursor.moveToFirst()) {
                                        // The update is called once for every row the cursor
                                        // returns, each time with the same values.
                                        do {
                                            mydb1.UpdateListOfTitle_Table(nullcheck(moveName.replace("'", "''")), nullcheck(move.getString("videoLink")), nullcheck(notes.replace("'", "''")), moveID, categoryID, tagID);
                                        } while (cursor.moveToNext());
                                    }
                                } else {
                                    mydb1.insertListOfTitle_Table(moveID, categoryID, tagID, moveName, nullcheck(move.getString("videoLink")), notes);
                                }
                                cursor.close();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("ERROR","error => "+error.toString());
                    }
                }
        ) {
            // Built each time Volley asks for headers. Authorization is the Base64 text computed
            // above, as it is, and DMSource is always "mobile".
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String>  params = new HashMap<String, String>();
                // Authorization header carries the encoded credentials
                params.put("Authorization",base64);
                params.put("DMSource","mobile");
                return params;
            }
        };
        queue.add(getRequest);
    }

    /**
     * Returns the empty string for null and any other string unchanged, so callers always get a
     * non-null value.
     */
    public String nullcheck(String string) {
        return (string != null) ? string : "";
    }

    /**
     * Collects the rows that searchNewFromUserPlanList and its three sibling searches return for
     * "New". It sends them as four arrays and hands the body to SyncAPI, whose answer then updates
     * the local tables. It reads mydb, pref, AuthPass and sendAllServerData, so startSync must
     * have run. SyncAPI's handlers dismiss progressDialog, which Insertdata creates.
     */
    public void pushToServerAndSync(final Context context) {

        // Each row read below becomes one object of its list's array, so every "New" plan, date
        // and set is sent.
        JSONArray MobUserPlanListArray = new JSONArray();
        JSONArray MobUserPlanDateListArray = new JSONArray();
        JSONArray MobUserPlanMoveSetListArray = new JSONArray();
        // Each plan object carries only PlanName, Status, Notes and UniqueID. The ID, user,
        // date-list and sync columns are read into fields but left out of the body.
        Cursor res = mydb.searchNewFromUserPlanList("New");
        // With no rows the array stays empty and is still sent.
        if (res.getCount() > 0) {
            if (res.moveToFirst()) {
                do {
                    planId = res.getString(res.getColumnIndex("PlanID"));
                    planUserId = res.getString(res.getColumnIndex("UserID"));
                    planName = res.getString(res.getColumnIndex("PlanName"));
                    planNotes = res.getString(res.getColumnIndex("Notes"));
                    planLastUpdated = res.getString(res.getColumnIndex("LastUpdated"));
                    planUniqueId = res.getString(res.getColumnIndex("UniqueID"));
                    planStatus = res.getString(res.getColumnIndex("Status"));
                    planSyncResult = res.getString(res.getColumnIndex("SyncResult"));
                    planDates = res.getString(res.getColumnIndex("UserPlanDates"));
                    try {
                        JSONObject MobUserPlanListObj = new JSONObject();
                        // Android's JSONObject.put removes the key when the value is null, so a
                        // plan with a null Notes column is sent with no Notes key at all.
                        MobUserPlanListObj.put("PlanName", planName);
                        MobUserPlanListObj.put("Status", planStatus);
                        MobUserPlanListObj.put("Notes", planNotes);
                        MobUserPlanListObj.put("UniqueID", planUniqueId);
                        MobUserPlanListArray.put(MobUserPlanListObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } while (res.moveToNext());
            }
        }
        res.close();

        // Same pattern as above for plan dates.
        Cursor res1 = mydb.searchNewFromUserPlanDateList("New");

        if (res1.getCount() > 0) {
            if (res1.moveToFirst()) {
                do {
                    // Date objects carry PlanDate, UniqueID, Status, SyncResult and
                    // ParentUniqueID. UserPlanDateID, PlanID, LastUpdated and UserPlanMoves are
                    // read but not sent.
                    planDateId = res1.getString(res1.getColumnIndex("UserPlanDateID"));
                    datePlanId = res1.getString(res1.getColumnIndex("PlanID"));
                    planDate = res1.getString(res1.getColumnIndex("PlanDate"));
                    dateLastUpdated = res1.getString(res1.getColumnIndex("LastUpdated"));
                    dateUniqueId = res1.getString(res1.getColumnIndex("UniqueID"));
                    dateStatus = res1.getString(res1.getColumnIndex("Status"));
                    dateSyncResult = res1.getString(res1.getColumnIndex("SyncResult"));
                    dateParentUniqueId = res1.getString(res1.getColumnIndex("ParentUniqueID"));
                    dateMoves = res1.getString(res1.getColumnIndex("UserPlanMoves"));
                    try {
                        JSONObject MobUserPlanDateListObj = new JSONObject();
                        MobUserPlanDateListObj.put("PlanDate", planDate);
                        MobUserPlanDateListObj.put("UniqueID", dateUniqueId);
                        MobUserPlanDateListObj.put("Status", dateStatus);
                        MobUserPlanDateListObj.put("SyncResult", dateSyncResult);
                        // The date row's own stored parent: the plan it was added under.
                        MobUserPlanDateListObj.put("ParentUniqueID", dateParentUniqueId);
                        MobUserPlanDateListArray.put(MobUserPlanDateListObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } while (res1.moveToNext());
            }
        }
        res1.close();

        // Moves are buffered in the nine lists instead of being turned into JSON in this loop.
        // Their objects are built after the set pass, from entry i of each list.
        Cursor res2 = mydb.searchNewFromUserPlanMoveList("New");
        moveIdList = new ArrayList<>();
        moveNamesList = new ArrayList<>();
        vidLinkList = new ArrayList<>();
        notesList = new ArrayList<>();
        uniqueIdList = new ArrayList<>();
        statusList = new ArrayList<>();
        syncRList = new ArrayList<>();
        parUniIdList = new ArrayList<>();
        userPlMvSetList = new ArrayList<>();

        if (res2.getCount() > 0) {
            if (res2.moveToFirst()) {
                do {
                    // UserPlanMoveID, UserPlanDateID and LastUpdated go into fields but not into
                    // any list, so they never reach the body.
                    planMoveId = res2.getString(res2.getColumnIndex("UserPlanMoveID"));
                    movePlanDateId = res2.getString(res2.getColumnIndex("UserPlanDateID"));
                    moveId = res2.getString(res2.getColumnIndex("MoveID"));
                    moveIdList.add(moveId);
                    planMoveName = res2.getString(res2.getColumnIndex("MoveName"));
                    moveNamesList.add(planMoveName);
                    moveVideoLink = res2.getString(res2.getColumnIndex("VideoLink"));
                    vidLinkList.add(moveVideoLink);
                    moveNotes = res2.getString(res2.getColumnIndex("Notes"));
                    notesList.add(moveNotes);
                    moveLastUpdated = res2.getString(res2.getColumnIndex("LastUpdated"));
                    moveUniqueId = res2.getString(res2.getColumnIndex("UniqueID"));
                    uniqueIdList.add(moveUniqueId);
                    moveStatus = res2.getString(res2.getColumnIndex("Status"));
                    statusList.add(moveStatus);
                    moveSyncResult = res2.getString(res2.getColumnIndex("SyncResult"));
                    syncRList.add(moveSyncResult);
                    moveParentUniqueId = res2.getString(res2.getColumnIndex("ParentUniqueID"));
                    parUniIdList.add(moveParentUniqueId);
                    moveSets = res2.getString(res2.getColumnIndex("UserPlanMoveSets"));
                    userPlMvSetList.add(moveSets);
                } while (res2.moveToNext());

            }
        }

        res2.close();

        // Same as plans and dates.
        Cursor res3 = mydb.searchNewFromUserPlanMoveSetList("New");

        // Set objects carry SetNumber, both unit IDs and values, Status, SyncResult and
        // ParentUniqueID. The other columns read here stay in fields only.
        if (res3.getCount() > 0) {
            if (res3.moveToFirst()) {
                do {
                    setId = res3.getString(res3.getColumnIndex("SetID"));
                    setPlanMoveId = res3.getString(res3.getColumnIndex("UserPlanMoveID"));
                    setNumber = res3.getString(res3.getColumnIndex("SetNumber"));
                    unit1Id = res3.getString(res3.getColumnIndex("Unit1ID"));
                    unit1Val = res3.getString(res3.getColumnIndex("Unit1Value"));
                    unit2Id = res3.getString(res3.getColumnIndex("Unit2ID"));
                    unit2Val = res3.getString(res3.getColumnIndex("Unit2Value"));
                    unit1Name = res3.getString(res3.getColumnIndex("Unit1Name"));
                    unit2Name = res3.getString(res3.getColumnIndex("Unit2Name"));
                    setLastUpdated = res3.getString(res3.getColumnIndex("LastUpdated"));
                    setUniqueId = res3.getString(res3.getColumnIndex("UniqueID"));
                    setStatus = res3.getString(res3.getColumnIndex("Status"));
                    setSyncResult = res3.getString(res3.getColumnIndex("SyncResult"));
                    setParentUniqueId = res3.getString(res3.getColumnIndex("ParentUniqueID"));
                    try {
                        JSONObject MobUserPlanMoveSetListObj = new JSONObject();
                        // Values are the cursor's strings, so a set number of 3 goes out as the
                        // JSON string "3", not the number 3.
                        MobUserPlanMoveSetListObj.put("SetNumber", setNumber);
                        MobUserPlanMoveSetListObj.put("Unit1ID", unit1Id);
                        MobUserPlanMoveSetListObj.put("Unit1Value", unit1Val);
                        MobUserPlanMoveSetListObj.put("Unit2ID", unit2Id);
                        MobUserPlanMoveSetListObj.put("Unit2Value", unit2Val);
                        MobUserPlanMoveSetListObj.put("Status", setStatus);
                        MobUserPlanMoveSetListObj.put("SyncResult", setSyncResult);
                        // With several sets sent, each names its move.
                        MobUserPlanMoveSetListObj.put("ParentUniqueID", setParentUniqueId);
                        MobUserPlanMoveSetListArray.put(MobUserPlanMoveSetListObj);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } while (res3.moveToNext());
            }
        }
        res3.close();

        // Each list is sent as an array with one object per "New" row, empty when there is none.
        JSONArray MobUserPlanMoveListArray = new JSONArray();
        JSONObject MobUserPlanMoveListObj;
        HashMap<String, Object> hashMap = new HashMap<>();
        try {
            // Entry i of each list comes from the same row, so there is one object per move row;
            // three "New" moves give an array of three objects.
            for (int i = 0; i < moveIdList.size(); i++) {
                MobUserPlanMoveListObj = new JSONObject();

                MobUserPlanMoveListObj.put("MoveID", moveIdList.get(i));
                MobUserPlanMoveListObj.put("MoveName", moveNamesList.get(i));
                MobUserPlanMoveListObj.put("VideoLink", vidLinkList.get(i));
                MobUserPlanMoveListObj.put("Notes", notesList.get(i));
                MobUserPlanMoveListObj.put("Status", statusList.get(i));
                MobUserPlanMoveListObj.put("UniqueID", uniqueIdList.get(i));
                MobUserPlanMoveListObj.put("SyncResult", syncRList.get(i));
                MobUserPlanMoveListObj.put("ParentUniqueID", parUniIdList.get(i));
                MobUserPlanMoveListObj.put("UserPlanMoveSets", userPlMvSetList.get(i));
                MobUserPlanMoveListArray.put(MobUserPlanMoveListObj);
            }

            // AuthHash carries the AuthPass preference value as startSync read it.
            hashMap.put("AuthHash", AuthPass);
            // The full-data flag works once. When the field reads "true", the body says true and
            // "false" is written back with a synchronous commit, so the next startSync reads
            // "false".
            if (sendAllServerData.equals("true") && sendAllServerData != null) {
                hashMap.put("SendAllServerData", true);
                pref.edit().putString("SendAllServerData", "false").commit();
            }else{
                hashMap.put("SendAllServerData", false);
            }
            hashMap.put("MobileUserPlanList", MobUserPlanListArray);
            hashMap.put("MobileUserPlanDateList", MobUserPlanDateListArray);
            hashMap.put("MobileUserPlanMoveList", MobUserPlanMoveListArray);
            hashMap.put("MobileUserPlanMoveSetList", MobUserPlanMoveSetListArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted even when all four arrays are empty, so the response handler still runs and
        // stores what the server returns.
        SyncAPI(context, hashMap);
    }

    /**
     * Posts a placeholder body whose four lists each hold one blank entry, so no local rows are
     * read. The lists in the reply are what SyncAPI then stores. Needs pref, AuthPass and
     * sendAllServerData from startSync.
     */
    public void Insertdata(final Context context) {
        // A ProgressDialog needs a context that can host a window, such as an activity, so the
        // context passed in must be one.
        progressDialog = new ProgressDialog(context);
        // The dialog is closed by SyncAPI's success or error handler.
        progressDialog.show();

        JSONArray MobileUserPlanListArray = new JSONArray();
        JSONArray MobileUserPlanDateListArray = new JSONArray();
        JSONArray UserPlanMoveListArray = new JSONArray();
        JSONArray UserPlanMoveSetListArray = new JSONArray();
        HashMap<String, Object> hashMap = new HashMap<>();

        try {
            JSONObject jsonObject = new JSONObject();
            // The plan entry has seven keys, all set to empty strings. Each of the other three
            // lists gets one object with no keys.
            jsonObject.put("PlanID", "");
            jsonObject.put("UserId", "");
            jsonObject.put("PlanName", "");
            jsonObject.put("Notes", "");
            jsonObject.put("LastUpdated", "");
            jsonObject.put("Status", "");
            jsonObject.put("UserPlanDates", "");
            MobileUserPlanListArray.put(jsonObject);

            MobileUserPlanDateListArray.put(new JSONObject());

            UserPlanMoveListArray.put(new JSONObject());

            UserPlanMoveSetListArray.put(new JSONObject());


            // Same one-shot handling of the full-data flag as in pushToServerAndSync.
            hashMap.put("AuthHash", AuthPass);
               if (sendAllServerData.equals("true") && sendAllServerData != null) {
                hashMap.put("SendAllServerData", true);
                pref.edit().putString("SendAllServerData", "false").commit();
            }else{
                hashMap.put("SendAllServerData", false);
            }
            // Of the bodies built in this class, only this one has a top-level SyncResult key, and
            // it is the empty string.
            hashMap.put("SyncResult", "");
            hashMap.put("MobileUserPlanList", MobileUserPlanListArray);
            hashMap.put("MobileUserPlanDateList", MobileUserPlanDateListArray);
            hashMap.put("MobileUserPlanMoveList", UserPlanMoveListArray);
            hashMap.put("MobileUserPlanMoveSetList", UserPlanMoveSetListArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // startSync returns before this reply arrives, and the dialog stays up until SyncAPI's
        // handler closes it.
        SyncAPI(context,hashMap);

    }

    /**
     * Sends every stored comment row as an UpdateComments entry holding the user ID, workout date
     * and comment text. The other seven arrays go out empty.
     */
    public void Comments(final Context context) {

        listWorkoutDate = new ArrayList<>();
        listComments = new ArrayList<>();

        // UpdateComments - workout date and comment for each stored comment

        Cursor res = mydb.getCommentsTable();
        // The row order of getCommentsTable decides the order in which entries are sent.
        if (res.getCount() != 0 && res != null) {
            if (res.moveToFirst()) {
                do {

                    String WorkoutDate = res.getString(res.getColumnIndex("WorkoutDate"));
                    String Comments = res.getString(res.getColumnIndex("Comments"));

                    listWorkoutDate.add(WorkoutDate);
                    listComments.add(Comments);

                } while (res.moveToNext());
            }
        }
        res.close();

        JSONArray DeleteWorkoutTemplateArray = new JSONArray();
        JSONArray AddWorkoutTemplateArray = new JSONArray();
        JSONArray UpdateWorkoutTimeArray = new JSONArray();
        JSONArray UpdateCommentsArray = new JSONArray();
        JSONArray WorkoutsetsDeleteArray = new JSONArray();
        JSONArray WorkoutsetsUpdateArray = new JSONArray();
        JSONArray WorkoutsetsAddArray = new JSONArray();
        JSONArray WorkoutMethodUpdate = new JSONArray();
        HashMap<String, JSONArray> hashMap = new HashMap<>();


        // The map is filled inside the loop, so with no comment rows it stays empty and SyncAPI
        // posts {}. With rows, the same eight puts repeat on each pass and leave the same arrays
        // in place.
        for (int i = 0; i < listWorkoutDate.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                // UserId is the string read from preferences, or "0" when none was stored.
                jsonObject.put("UserId", Userid);
                jsonObject.put("WorkoutDate", listWorkoutDate.get(i));
                jsonObject.put("Comments", listComments.get(i));

                UpdateCommentsArray.put(jsonObject);

                hashMap.put("AddWorkoutTemplate", AddWorkoutTemplateArray);
                hashMap.put("DeleteWorkoutTemplate", DeleteWorkoutTemplateArray);
                hashMap.put("UpdateWorkoutTime", UpdateWorkoutTimeArray);
                hashMap.put("UpdateComments", UpdateCommentsArray);
                hashMap.put("WorkoutsetsDelete", WorkoutsetsDeleteArray);
                hashMap.put("WorkoutsetsUpdate", WorkoutsetsUpdateArray);
                hashMap.put("WorkoutsetsAdd", WorkoutsetsAddArray);
                hashMap.put("WorkoutMethodUpdate", WorkoutMethodUpdate);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // SyncAPI dismisses progressDialog, so Insertdata must already have run on this instance.
        // The reply goes through the same server-list handling as a plan sync.
        SyncAPI(context, hashMap);
    }

    /**
     * Sends the rows that Searchisedited returns for "ISEDITED" as UpdateWorkoutTime entries, one
     * per row. The other seven arrays go out empty.
     */
    public void checkboxstatus(final Context context) {

        ArrayList<String> listWorkoutUserID = new ArrayList<>();
        ArrayList<String> listWorkoutProcessID = new ArrayList<>();
        ArrayList<String> listWorkoutUserDateID = new ArrayList<>();
        ArrayList<String> liststatus = new ArrayList<>();

        // UpdateWorkoutTime - working status of each edited workout

        Cursor res = mydb.Searchisedited("ISEDITED");
        if (res.getCount() != 0 && res != null) {
            if (res.moveToFirst()) {
                do {
                    // The four lists are index-aligned. The WorkoutTemplateId column is what goes
                    // out under the WorkoutUserDateID key.
                    String WorkoutUserID = res.getString(res.getColumnIndex("WorkoutUserID"));
                    String WorkoutProcessID = res.getString(res.getColumnIndex("ProcessID"));
                    String strStatus = res.getString(res.getColumnIndex("Status"));
                    String WorkoutUserDateID = res.getString(res.getColumnIndex("WorkoutTemplateId"));

                    listWorkoutUserID.add(WorkoutUserID);
                    listWorkoutProcessID.add(WorkoutProcessID);
                    listWorkoutUserDateID.add(WorkoutUserDateID);

                    // A null Status becomes "false", so every entry has a WorkingStatus. Any
                    // stored text, such as "true", is sent unchanged.
                    if (strStatus == null) {
                        strStatus = "false";
                        liststatus.add(strStatus);
                    } else {
                        liststatus.add(strStatus);
                    }

                } while (res.moveToNext());
            }
        }
        res.close();


        JSONArray DeleteWorkoutTemplateArray = new JSONArray();
        JSONArray AddWorkoutTemplateArray = new JSONArray();
        JSONArray UpdateWorkoutTimeArray = new JSONArray();
        JSONArray UpdateCommentsArray = new JSONArray();
        JSONArray WorkoutsetsDeleteArray = new JSONArray();
        JSONArray WorkoutsetsUpdateArray = new JSONArray();
        JSONArray WorkoutsetsAddArray = new JSONArray();
        JSONArray WorkoutMethodUpdate = new JSONArray();
        HashMap<String, JSONArray> hashMap = new HashMap<>();

        // As in Comments, the map is filled only when there is at least one row; otherwise the
        // body is an empty object.
        for (int i = 0; i < listWorkoutUserID.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UserId", Userid);
                jsonObject.put("WorkoutUserID", listWorkoutUserID.get(i));
                jsonObject.put("WorkoutProcessID", listWorkoutProcessID.get(i));
                // CurrentDuration "1" and Stop "true" are fixed and the same in every entry.
                jsonObject.put("CurrentDuration", "1");
                jsonObject.put("Stop", "true");
                jsonObject.put("WorkingStatus", liststatus.get(i));
                jsonObject.put("WorkoutUserDateID", listWorkoutUserDateID.get(i));


                UpdateWorkoutTimeArray.put(jsonObject);

                hashMap.put("AddWorkoutTemplate", AddWorkoutTemplateArray);
                hashMap.put("DeleteWorkoutTemplate", DeleteWorkoutTemplateArray);
                hashMap.put("UpdateWorkoutTime", UpdateWorkoutTimeArray);
                hashMap.put("UpdateComments", UpdateCommentsArray);
                hashMap.put("WorkoutsetsDelete", WorkoutsetsDeleteArray);
                hashMap.put("WorkoutsetsUpdate", WorkoutsetsUpdateArray);
                hashMap.put("WorkoutsetsAdd", WorkoutsetsAddArray);
                hashMap.put("WorkoutMethodUpdate", WorkoutMethodUpdate);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        SyncAPI(context, hashMap);

    }

    /**
     * Sends each template row that SearchEdited returns for "YES" as an AddWorkoutTemplate entry,
     * with that template's workout sets nested under WorkoutSets. The other seven arrays go out
     * empty.
     */
    public void Addnew(final Context context) {

        // AddWorkoutTemplate - locally edited workout templates together with their workout sets

        ArrayList<Integer> iWorkoutTemplateId_list = new ArrayList<>();
        ArrayList<Integer> iCategoryID_list = new ArrayList<>();
        ArrayList<Integer> iWorkoutID_list = new ArrayList<>();
        ArrayList<Integer> iTagsID_list = new ArrayList<>();
        ArrayList<Integer> iWorkoutMethodID_list = new ArrayList<>();
        ArrayList<String> sSessionNotes_list = new ArrayList<>();
        ArrayList<String> sExerciseNotes_list = new ArrayList<>();
        ArrayList<String> sWorkoutDate_list = new ArrayList<>();
        ArrayList<String> sVideoURL_list = new ArrayList<>();
        ArrayList<String> sTemplateName = new ArrayList<>();
        ArrayList<String> sWorkoutUserDateID = new ArrayList<>();
        ArrayList<String> sFunction = new ArrayList<>();

        ArrayList<Integer> iWorkoutMethodValueID_list = new ArrayList<>();
        ArrayList<Integer> iiWorkoutMethodID_list = new ArrayList<>();
        ArrayList<Integer> iP1Number_list = new ArrayList<>();
        ArrayList<Integer> iP2Value_list = new ArrayList<>();
        ArrayList<Integer> iP3Value_list = new ArrayList<>();
        int TableP2ID = 0;
        int TableP3ID = 0;


        // Twelve values are read from each row into index-aligned lists, so entry i of every list
        // belongs to template row i.
        Cursor cursor = mydb.SearchEdited("YES");
        if (cursor.getCount() > 0) {
            if (cursor.moveToFirst()) {
                do {
                    int iWorkoutTemplateId = cursor.getInt(cursor.getColumnIndex("WorkoutTemplateId"));
                    int iCategoryID = cursor.getInt(cursor.getColumnIndex("CategoryID"));
                    int iWorkoutID = cursor.getInt(cursor.getColumnIndex("WorkoutID"));
                    int iTagsID = cursor.getInt(cursor.getColumnIndex("TagsId"));
                    int iWorkoutMethodID = cursor.getInt(cursor.getColumnIndex("WorkoutID"));
                    String sSessionNotes = cursor.getString(cursor.getColumnIndex("SessionNotes"));
                    String sExerciseNotes = cursor.getString(cursor.getColumnIndex("ExerciseNotes"));
                    String sWorkoutDate = cursor.getString(cursor.getColumnIndex("WorkoutDate"));
                    String sVideoURL = cursor.getString(cursor.getColumnIndex("VideoURL"));
                    String strTemplateName = cursor.getString(cursor.getColumnIndex("TemplateName"));
                    String WorkoutUserDateID = cursor.getString(cursor.getColumnIndex("WorkoutUserDateID"));
                    String Function = cursor.getString(cursor.getColumnIndex("Function"));


                    // Integer.parseInt throws NumberFormatException for a null or non-numeric
                    // WorkoutUserDateID. Nothing here catches it, so the method fails before any
                    // request is sent.
                    iWorkoutTemplateId_list.add(Integer.parseInt(WorkoutUserDateID));
                    iCategoryID_list.add(iCategoryID);
                    iWorkoutID_list.add(iWorkoutID);
                    iTagsID_list.add(iTagsID);
                    iWorkoutMethodID_list.add(iWorkoutMethodID);
                    sSessionNotes_list.add(sSessionNotes);
                    sExerciseNotes_list.add(sExerciseNotes);
                    sWorkoutDate_list.add(sWorkoutDate);
                    sVideoURL_list.add(sVideoURL);
                    sTemplateName.add(strTemplateName);
                    sWorkoutUserDateID.add(String.valueOf(iWorkoutTemplateId));
                    sFunction.add(Function);


                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        JSONArray DeleteWorkoutTemplateArray = new JSONArray();
        JSONArray AddWorkoutTemplateArray = new JSONArray();
        JSONArray UpdateWorkoutTimeArray = new JSONArray();
        JSONArray UpdateCommentsArray = new JSONArray();
        JSONArray WorkoutsetsDeleteArray = new JSONArray();
        JSONArray WorkoutsetsUpdateArray = new JSONArray();
        JSONArray WorkoutsetsAddArray = new JSONArray();
        JSONArray WorkoutMethodUpdate = new JSONArray();
        HashMap<String, JSONArray> hashMap = new HashMap<>();

        for (int i = 0; i < iWorkoutTemplateId_list.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Function chooses the IDs sent. "EXCHANGE" sends template 0 and the row's
                // sWorkoutUserDateID entry, "ADDNEWMOVE" sends 0 for both, and any other value
                // sends neither key.
                if (sFunction.get(i).equals("EXCHANGE")) {
                    jsonObject.put("WorkoutTemplateId", 0);
                    jsonObject.put("WorkoutUserDateID", sWorkoutUserDateID.get(i));
                } else if (sFunction.get(i).equals("ADDNEWMOVE")) {
                    jsonObject.put("WorkoutTemplateId", 0);
                    jsonObject.put("WorkoutUserDateID", 0);
                }

                // Company, template name, method ID, weight and the creator and editor IDs are
                // fixed values. The created and edited dates both repeat the row's WorkoutDate.
                jsonObject.put("UserId", Userid);
                jsonObject.put("CompanyID", 0);
                jsonObject.put("TemplateName", "My Moves");
                jsonObject.put("CategoryID", iCategoryID_list.get(i));
                jsonObject.put("WorkoutID", iWorkoutID_list.get(i));
                jsonObject.put("TagsID", iTagsID_list.get(i));
                jsonObject.put("WorkoutMethodID", 1);
                jsonObject.put("SessionNotes", sSessionNotes_list.get(i));
                jsonObject.put("ExerciseNotes", sExerciseNotes_list.get(i));
                jsonObject.put("Weight_lbs", 10);
                jsonObject.put("WorkoutDate", sWorkoutDate_list.get(i));
                jsonObject.put("VideoURL", sVideoURL_list.get(i));
                jsonObject.put("IsActive", "true");
                jsonObject.put("CreatedBy", 1);
                jsonObject.put("CreatedDate", sWorkoutDate_list.get(i));
                jsonObject.put("EditedBy", 1);
                jsonObject.put("EditedDate", sWorkoutDate_list.get(i));


                // The five set lists are declared once for the whole method, so they are cleared
                // below for each template to keep one template's sets out of the next.
                JSONArray WoroutsetArray = new JSONArray();

                // sets are collected per template
                iWorkoutMethodValueID_list.clear();
                iiWorkoutMethodID_list.clear();
                iP1Number_list.clear();
                iP2Value_list.clear();
                iP3Value_list.clear();

                // Sets are looked up by this template's sWorkoutUserDateID entry. String.valueOf
                // returns that string as it is.
                Cursor res = mydb.SearchTemplateIdInWorkoutTable(String.valueOf(sWorkoutUserDateID.get(i)));
                if (res.getCount() > 0) {
                    if (res.moveToFirst()) {
                        do {

                            int iWorkoutMethodValueID = res.getInt(res.getColumnIndex("WorkoutMethodValueID"));
                            int iWorkoutMethodID = res.getInt(res.getColumnIndex("WorkoutMethodID"));
                            int iP1Number = res.getInt(res.getColumnIndex("P1Number"));
                            int iP2Value = res.getInt(res.getColumnIndex("P2Value"));
                            int iP3Value = res.getInt(res.getColumnIndex("P3Value"));
                            // These two are overwritten for every set row, so after the loop they
                            // hold the last row's values.
                            TableP2ID = res.getInt(res.getColumnIndex("TableP2ID"));
                            TableP3ID = res.getInt(res.getColumnIndex("TableP3ID"));

                            iWorkoutMethodValueID_list.add(iWorkoutMethodValueID);
                            iiWorkoutMethodID_list.add(iWorkoutMethodID);
                            iP1Number_list.add(iP1Number);
                            iP2Value_list.add(iP2Value);
                            iP3Value_list.add(iP3Value);

                        } while (res.moveToNext());
                    }
                }
                res.close();

                jsonObject.put("P1ID", TableP2ID);
                jsonObject.put("P2ID", TableP3ID);

                // One set object per row found, in cursor order. A template with no set rows sends
                // an empty WorkoutSets array.
                for (int j = 0; j < iWorkoutMethodValueID_list.size(); j++) {
                    JSONObject WoroutsetObject = new JSONObject();
                    WoroutsetObject.put("WorkoutMethodValueID", iWorkoutMethodValueID_list.get(j));
                    WoroutsetObject.put("WorkoutMethodID", iiWorkoutMethodID_list.get(j));
                    WoroutsetObject.put("P1Number", iP1Number_list.get(j));
                    WoroutsetObject.put("P2Value", iP2Value_list.get(j));
                    WoroutsetObject.put("P3Value", iP3Value_list.get(j));

                    WoroutsetArray.put(WoroutsetObject);
                }

                jsonObject.put("WorkoutSets", WoroutsetArray);
                AddWorkoutTemplateArray.put(jsonObject);


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Unlike Comments and checkboxstatus, the eight keys are put after the loop, so the body
        // always has all eight arrays, even when no row was edited.
        hashMap.put("AddWorkoutTemplate", AddWorkoutTemplateArray);
        hashMap.put("DeleteWorkoutTemplate", DeleteWorkoutTemplateArray);
        hashMap.put("UpdateWorkoutTime", UpdateWorkoutTimeArray);
        hashMap.put("UpdateComments", UpdateCommentsArray);
        hashMap.put("WorkoutsetsDelete", WorkoutsetsDeleteArray);
        hashMap.put("WorkoutsetsUpdate", WorkoutsetsUpdateArray);
        hashMap.put("WorkoutsetsAdd", WorkoutsetsAddArray);
        hashMap.put("WorkoutMethodUpdate", WorkoutMethodUpdate);

        SyncAPI(context, hashMap);

    }

    /**
     * Sends one WorkoutMethodUpdate entry per run of adjacent rows that share a WorkoutMethodID.
     * Each entry carries the method ID and the first row's TableP2ID and TableP3ID as Methodp2 and
     * Methodp3. The other arrays go out empty.
     */
    public void WorkoutMethodUpdate(final Context context) {

        // WorkoutMethodUpdate - workout methods changed locally, one entry per method

        ArrayList<Integer> WorkoutMethodID_list = new ArrayList<>();
        ArrayList<Integer> TableP2ID_list = new ArrayList<>();
        ArrayList<Integer> TableP3ID_list = new ArrayList<>();
        // Starts at 0 and holds the last ID added; only adjacent rows are compared.
        int previous_WorkoutMethodID = 0;

        Cursor res = mydb.Searchmethod("MethodUpdate");
        if (res.getCount() != 0 && res != null) {
            if (res.moveToFirst()) {
                do {

                    res.getInt(res.getColumnIndex("WorkoutMethodValueID"));
                    int TableP2ID = res.getInt(res.getColumnIndex("TableP2ID"));
                    int TableP3ID = res.getInt(res.getColumnIndex("TableP3ID"));
                    int WorkoutMethodID = res.getInt(res.getColumnIndex("WorkoutMethodID"));

                    // Example: method IDs 5, 5, 7, 5 in cursor order give entries for 5, 7 and 5,
                    // because only a change from the previous row adds one. A first row whose ID
                    // is 0 equals the start value and adds nothing.
                    if (previous_WorkoutMethodID != WorkoutMethodID) {
                        WorkoutMethodID_list.add(WorkoutMethodID);
                        TableP2ID_list.add(TableP2ID);
                        TableP3ID_list.add(TableP3ID);
                        previous_WorkoutMethodID = WorkoutMethodID;
                    }

                } while (res.moveToNext());
            }
        }
        res.close();

        JSONArray DeleteWorkoutTemplateArray = new JSONArray();
        JSONArray AddWorkoutTemplateArray = new JSONArray();
        JSONArray UpdateWorkoutTimeArray = new JSONArray();
        JSONArray UpdateCommentsArray = new JSONArray();
        JSONArray WorkoutsetsDeleteArray = new JSONArray();
        JSONArray WorkoutsetsUpdateArray = new JSONArray();
        JSONArray WorkoutsetsAddArray = new JSONArray();
        JSONArray WorkoutMethodUpdate = new JSONArray();
        HashMap<String, JSONArray> hashMap = new HashMap<>();

        for (int i = 0; i < WorkoutMethodID_list.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                // Only the method ID and the two table IDs carry data. The value ID, P1Number,
                // P2Value, P3Value and Methodp1 are sent as empty strings.
                jsonObject.put("WorkoutMethodValueID", "");
                jsonObject.put("WorkoutMethodID", WorkoutMethodID_list.get(i));
                jsonObject.put("P1Number", "");
                jsonObject.put("P2Value", "");
                jsonObject.put("P3Value", "");
                jsonObject.put("Methodp1", "");
                jsonObject.put("Methodp2", TableP2ID_list.get(i));
                jsonObject.put("Methodp3", TableP3ID_list.get(i));

                WorkoutMethodUpdate.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Put after the loop, so all eight keys are sent even when no method changed.
        hashMap.put("AddWorkoutTemplate", AddWorkoutTemplateArray);
        hashMap.put("DeleteWorkoutTemplate", DeleteWorkoutTemplateArray);
        hashMap.put("UpdateWorkoutTime", UpdateWorkoutTimeArray);
        hashMap.put("UpdateComments", UpdateCommentsArray);
        hashMap.put("WorkoutsetsDelete", WorkoutsetsDeleteArray);
        hashMap.put("WorkoutsetsUpdate", WorkoutsetsUpdateArray);
        hashMap.put("WorkoutsetsAdd", WorkoutsetsAddArray);
        hashMap.put("WorkoutMethodUpdate", WorkoutMethodUpdate);

        SyncAPI(context, hashMap);
    }

    /**
     * Sends each set row that SearchEdited_Status_workoutsetsEdit returns for "YES" as a
     * WorkoutsetsUpdate entry, keyed by WorkoutMethodValueID and holding its three values.
     */
    public void Setsupdate(final Context context) {

        // WorkoutsetsUpdate - edited workout set values

        ArrayList<Integer> WorkoutMethodValueID_list = new ArrayList<>();
        ArrayList<Integer> P1Number_list = new ArrayList<>();
        ArrayList<Integer> P2Value_list = new ArrayList<>();
        ArrayList<Integer> P3Value_list = new ArrayList<>();

        Cursor res = mydb.SearchEdited_Status_workoutsetsEdit("YES");
        if (res.getCount() != 0 && res != null) {
            if (res.moveToFirst()) {
                do {
                    // Four index-aligned lists; entry i of each comes from set row i.
                    int WorkoutMethodValueID = res.getInt(res.getColumnIndex("WorkoutMethodValueID"));
                    int P1Number = res.getInt(res.getColumnIndex("P1Number"));
                    int P2Value = res.getInt(res.getColumnIndex("P2Value"));
                    int P3Value = res.getInt(res.getColumnIndex("P3Value"));

                    WorkoutMethodValueID_list.add(WorkoutMethodValueID);
                    P1Number_list.add(P1Number);
                    P2Value_list.add(P2Value);
                    P3Value_list.add(P3Value);

                } while (res.moveToNext());
            }
        }
        res.close();

        JSONArray DeleteWorkoutTemplateArray = new JSONArray();
        JSONArray AddWorkoutTemplateArray = new JSONArray();
        JSONArray UpdateWorkoutTimeArray = new JSONArray();
        JSONArray UpdateCommentsArray = new JSONArray();
        JSONArray WorkoutsetsDeleteArray = new JSONArray();
        JSONArray WorkoutsetsUpdateArray = new JSONArray();
        JSONArray WorkoutsetsAddArray = new JSONArray();
        JSONArray WorkoutMethodUpdate = new JSONArray();
        HashMap<String, JSONArray> hashMap = new HashMap<>();

        for (int i = 0; i < WorkoutMethodValueID_list.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                // The values come from getInt, so they go out as JSON numbers, unlike the string
                // values sent by pushToServerAndSync.
                jsonObject.put("WorkoutMethodValueID", WorkoutMethodValueID_list.get(i));
                jsonObject.put("P1Number", P1Number_list.get(i));
                jsonObject.put("P2Value", P2Value_list.get(i));
                jsonObject.put("P3Value", P3Value_list.get(i));

                WorkoutsetsUpdateArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // All eight keys are put after the loop, so an empty WorkoutsetsUpdate array is still sent
        // when nothing was edited.
        hashMap.put("AddWorkoutTemplate", AddWorkoutTemplateArray);
        hashMap.put("DeleteWorkoutTemplate", DeleteWorkoutTemplateArray);
        hashMap.put("UpdateWorkoutTime", UpdateWorkoutTimeArray);
        hashMap.put("UpdateComments", UpdateCommentsArray);
        hashMap.put("WorkoutsetsDelete", WorkoutsetsDeleteArray);
        hashMap.put("WorkoutsetsUpdate", WorkoutsetsUpdateArray);
        hashMap.put("WorkoutsetsAdd", WorkoutsetsAddArray);
        hashMap.put("WorkoutMethodUpdate", WorkoutMethodUpdate);

        SyncAPI(context, hashMap);

    }

    /**
     * Sends each row that SearchEdited_Status_workoutsetsAdd returns for "ADD" as a WorkoutsetsAdd
     * entry. Each entry holds WorkoutMethodID and the three values, and no WorkoutMethodValueID.
     */
    public void WorkoutsetsAdd(final Context context) {

        // WorkoutsetsAdd - workout sets added locally

        ArrayList<Integer> WorkoutMethodID_list = new ArrayList<>();
        ArrayList<Integer> P1Number_list = new ArrayList<>();
        ArrayList<Integer> P2Value_list = new ArrayList<>();
        ArrayList<Integer> P3Value_list = new ArrayList<>();

        Cursor res = mydb.SearchEdited_Status_workoutsetsAdd("ADD");
        if (res.getCount() != 0 && res != null) {
            if (res.moveToFirst()) {
                do {

                    // Entry i of the four lists comes from row i, and the values go out as JSON
                    // numbers.
                    int WorkoutMethodID = res.getInt(res.getColumnIndex("WorkoutMethodID"));
                    int P1Number = res.getInt(res.getColumnIndex("P1Number"));
                    int P2Value = res.getInt(res.getColumnIndex("P2Value"));
                    int P3Value = res.getInt(res.getColumnIndex("P3Value"));

                    WorkoutMethodID_list.add(WorkoutMethodID);
                    P1Number_list.add(P1Number);
                    P2Value_list.add(P2Value);
                    P3Value_list.add(P3Value);

                } while (res.moveToNext());
            }
        }
        res.close();

        JSONArray DeleteWorkoutTemplateArray = new JSONArray();
        JSONArray AddWorkoutTemplateArray = new JSONArray();
        JSONArray UpdateWorkoutTimeArray = new JSONArray();
        JSONArray UpdateCommentsArray = new JSONArray();
        JSONArray WorkoutsetsDeleteArray = new JSONArray();
        JSONArray WorkoutsetsUpdateArray = new JSONArray();
        JSONArray WorkoutsetsAddArray = new JSONArray();
        JSONArray WorkoutMethodUpdate = new JSONArray();
        HashMap<String, JSONArray> hashMap = new HashMap<>();

        for (int i = 0; i < WorkoutMethodID_list.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("WorkoutMethodID", WorkoutMethodID_list.get(i));
                jsonObject.put("P1Number", P1Number_list.get(i));
                jsonObject.put("P2Value", P2Value_list.get(i));
                jsonObject.put("P3Value", P3Value_list.get(i));


                WorkoutsetsAddArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The eight keys are put after the loop, as in Setsupdate.
        hashMap.put("AddWorkoutTemplate", AddWorkoutTemplateArray);
        hashMap.put("DeleteWorkoutTemplate", DeleteWorkoutTemplateArray);
        hashMap.put("UpdateWorkoutTime", UpdateWorkoutTimeArray);
        hashMap.put("UpdateComments", UpdateCommentsArray);
        hashMap.put("WorkoutsetsDelete", WorkoutsetsDeleteArray);
        hashMap.put("WorkoutsetsUpdate", WorkoutsetsUpdateArray);
        hashMap.put("WorkoutsetsAdd", WorkoutsetsAddArray);
        hashMap.put("WorkoutMethodUpdate", WorkoutMethodUpdate);

        SyncAPI(context, hashMap);

    }

    /**
     * Sends each WorkoutMethodValueID from getDeletesetTable as a WorkoutsetsDelete entry holding
     * only that ID. This method removes no local row itself, and the reply goes through SyncAPI's
     * server-list handling.
     */
    public void WorkoutsetsDelete(final Context context) {

        // WorkoutsetsDelete - workout sets to be deleted from the server

        ArrayList<Integer> WorkoutMethodValueID_list = new ArrayList<>();

        Cursor res = mydb.getDeletesetTable();
        if (res.getCount() != 0 && res != null) {
            if (res.moveToFirst()) {
                do {

                    // Only the ID column is read. A duplicate ID in the table produces a duplicate
                    // entry, since nothing filters them out.
                    int WorkoutMethodValueID = res.getInt(res.getColumnIndex("WorkoutMethodValueID"));
                    WorkoutMethodValueID_list.add(WorkoutMethodValueID);

                } while (res.moveToNext());
            }
        }
        res.close();

        JSONArray DeleteWorkoutTemplateArray = new JSONArray();
        JSONArray AddWorkoutTemplateArray = new JSONArray();
        JSONArray UpdateWorkoutTimeArray = new JSONArray();
        JSONArray UpdateCommentsArray = new JSONArray();
        JSONArray WorkoutsetsDeleteArray = new JSONArray();
        JSONArray WorkoutsetsUpdateArray = new JSONArray();
        JSONArray WorkoutsetsAddArray = new JSONArray();
        JSONArray WorkoutMethodUpdate = new JSONArray();
        HashMap<String, JSONArray> hashMap = new HashMap<>();

        for (int i = 0; i < WorkoutMethodValueID_list.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("WorkoutMethodValueID", WorkoutMethodValueID_list.get(i));

                WorkoutsetsDeleteArray.put(jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        hashMap.put("AddWorkoutTemplate", AddWorkoutTemplateArray);
        hashMap.put("DeleteWorkoutTemplate", DeleteWorkoutTemplateArray);
        hashMap.put("UpdateWorkoutTime", UpdateWorkoutTimeArray);
        hashMap.put("UpdateComments", UpdateCommentsArray);
        hashMap.put("WorkoutsetsDelete", WorkoutsetsDeleteArray);
        hashMap.put("WorkoutsetsUpdate", WorkoutsetsUpdateArray);
        hashMap.put("WorkoutsetsAdd", WorkoutsetsAddArray);
        hashMap.put("WorkoutMethodUpdate", WorkoutMethodUpdate);

        // With no rows, all eight arrays are empty but still sent.
        SyncAPI(context, hashMap);

    }

}

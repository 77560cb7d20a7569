/*
 * Shows one saved move from the user's plan. Name, notes and video link come from one database by
 * the move id in the intent, and the sets and their two unit choices come from the other by the
 * plan-move id. The sets are listed under a header with two unit spinners, with footers for adding
 * a set and for the video thumbnail. Spinner changes are written back at once, and a move with no
 * stored sets gets two zero sets inserted. Buttons delete the move, hand it to AddNewMove for
 * exchange, open a timer or play the video, while thumbnails are built from a YouTube link or
 * fetched through Vimeo's metadata API and downloaded off the UI thread. deleteAndSync assembles a
 * payload from rows marked Deleted, and SyncAPI posts a map to a sync URL.
 */
package com.seldabex.go;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.seldabex.go.util.DataBaseHelper_myMoves;
import com.seldabex.go.util.Databasehelper;
import com.seldabex.go.util.ServerUserPlanDateBean;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most fields are set once in onCreate from intent extras and database cursors, then read by the
 * click handlers, spinner listeners and thumbnail code.
 */
public class MymovesDetails extends ContainerActivity {
    String dateofexc;
    int sMoveId;
    String mFormatedate;
    String CatID,WorkoutID,TemplateName;
    String monthofexc;
    private String TemplateId;
    /**
     * repsList, weightList and setIdList are parallel: index i of each describes the same set, in
     * cursor order. They are the lists handed to the adapter.
     */
    ArrayList<String> repsList;
    ArrayList<String> weightList;
    ArrayList<String> setIdList;
    ArrayList<String> listUnqId;
    private String WorkoutUserDateID;
    private ListView list;
    ArrayList<Integer> plants;
    int sUserPlanMoveId;
    String sUserPlanMoveUniId;
    DataBaseHelper_myMoves mydb;
    Databasehelper mydb1;
    private TextView tvExcName,tvExcNotes;
    private ImageView imDelete,imTimer,imExchange;

    private String strtvExcName;
    private String strtvExcNotes,strliVideolink;
    int sParUniqueId;
    private String Back;
    /**
     * TableP2ID and TableP3ID hold the unit ids of the last stored set and are also used as the
     * selected positions of the reps and weight spinners; the listeners update them after each
     * write.
     */
    int TableP2ID,UserPlanMoveID_s;
    int TableP3ID;
    int toWorkoutMethodID = 0;
    String firstSpnrColVal = "", secondSpnrColVal = "";
    /**
     * Holds each stored row's SetID as an int, parallel to setIdList for stored rows; the two
     * seeded sets are not added to it.
     */
    ArrayList<Integer> WorkoutMethodValueIDlist;
    private LinearLayout  liVideolink;
    ImageView imgHid ,imageview_youtube;
    private TextView txt_noVid;
    ViewGroup footer2;
    ProgressDialog progressDialog;
    List<ServerUserPlanDateBean> MoveDetailsBean;
    /**
     * Filled by deleteAndSync from the last row with status Deleted; they keep their earlier
     * values, null at first, when no such row exists.
     */
    String deleted, sUId, sParUId, sUnqId;

    private String strreps;
    private String strweight;
    private String strSetId;
    private String strUniId;
    int  FTableP2ID, FTableP3ID ;
    @Override
    public void onBackPressed() {
        if (Back != null) {
            Intent intent = new Intent(this, MymovesActivityy.class);
            startActivity(intent);
        }
        else
            super.onBackPressed();
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_my_moves_details, containerLayout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // StrictMode is relaxed for this thread; the thumbnail downloads of LoadImage and
            // the Vimeo response handler run on threads of their own.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        imageViewMymoves.setImageResource(R.drawable.tab_my_moves_act);
        mydb = new DataBaseHelper_myMoves(this);
        mydb1 = new Databasehelper(this);
        // Int extras default to 0 when absent, so a missing sMoveId makes the move lookup below
        // search for id 0.
        mFormatedate = getIntent().getStringExtra("FormatedDate");
        sUserPlanMoveUniId = getIntent().getStringExtra("sUserPlanMoveUniId");
        sMoveId = getIntent().getIntExtra("sMoveId", 0);
        sUserPlanMoveId = getIntent().getIntExtra("sUserPlanMoveId", 0);
        sParUniqueId = getIntent().getIntExtra("parUniqueId", 0);
        Back = getIntent().getStringExtra("back");
        tvExcName = (TextView) findViewById(R.id.tvExcName);
        tvExcNotes = (TextView) findViewById(R.id.tvExcNotes);
        imDelete = (ImageView) findViewById(R.id.imDelete);
        list = (ListView) findViewById(R.id.listviewSetsView);

        imTimer = (ImageView) findViewById(R.id.imTimer);
        imExchange = (ImageView) findViewById(R.id.imExchange);

        repsList = new ArrayList<String>();
        weightList = new ArrayList<String>();
        setIdList = new ArrayList<String>();
        WorkoutMethodValueIDlist = new ArrayList<Integer>();
        listUnqId=new ArrayList<>();
        LayoutInflater inflaterFooter = getLayoutInflater();
        // Inflated with the list only for its layout params, since attachToRoot is false. Its
        // views are looked up now so the click listener, the no-video text and LoadImage can use
        // them before it is added as the last footer at the end of onCreate.
        footer2 = (ViewGroup) inflaterFooter.inflate(R.layout.mymoves_youtubeimage_layout, list, false);
        imageview_youtube = (ImageView) footer2.findViewById(R.id.imageview_youtube);
        txt_noVid = (TextView) footer2.findViewById(R.id.txt_noVid);
        imgHid = (ImageView) footer2.findViewById(R.id.imgHid);
        liVideolink = (LinearLayout) footer2.findViewById(R.id.liVideolink);
        tvExcNotes.setMovementMethod(new ScrollingMovementMethod());
        progressDialog =new ProgressDialog(MymovesDetails.this);

        // Yes deletes the rows for sUserPlanMoveUniId and reopens the moves list; finish() removes
        // this screen from the back stack so it cannot be returned to.
        imDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    AlertDialog.Builder alertDialog=new AlertDialog.Builder(MymovesDetails.this);
                     alertDialog.setTitle("Delete From MyMoves");
                     alertDialog.setMessage("Are Sure Want To Delete?");
                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mydb.deleteMoveName(sUserPlanMoveUniId);
                            Intent intent = new Intent(MymovesDetails.this, MymovesActivityy.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                alertDialog.show();
            }
        });

        imExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog=new AlertDialog.Builder(MymovesDetails.this);
                alertDialog.setTitle("Exchange MyMoves");
                alertDialog.setMessage("Are you sure you want to exchange?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Exchange passes the move's day, its category and its unique id, so
                        // AddNewMove puts the new move in its place.
                        dateofexc = MymovesActivityy.strDate;
                        CatID = "0";
                        // CatID stays "0" unless a title row's WorkoutID equals sMoveId, in which
                        // case it takes that row's WorkoutCategoryID, the last such row if several
                        // match.
                        Cursor titles = mydb1.getAllListOfTitle_Table();
                        for (boolean more = titles.getCount() > 0; more; more = titles.moveToNext()) {
                            if (titles.getInt(titles.getColumnIndex("WorkoutID")) == sMoveId) {
                                CatID = titles.getString(titles.getColumnIndex("WorkoutCategoryID"));
                            }
                        }
                        titles.close();
                        Intent intent = new Intent(MymovesDetails.this, AddNewMove.class);
                        intent.putExtra("PreviousWorkouttemplateid", sUserPlanMoveUniId);
                        intent.putExtra("WorkoutUserDateID", WorkoutUserDateID);
                        intent.putExtra("infoTo", "EXCHANGE");
                        intent.putExtra("Workdate", dateofexc);
                        intent.putExtra("workoutmonth", monthofexc);
                        intent.putExtra("catid_exchange", CatID);
                        intent.putExtra("WorkoutID", WorkoutID);
                        intent.putExtra("TemplateName", TemplateName);
                        intent.putExtra("FormatedDate", mFormatedate);
                        startActivity(intent);
                        finish();
                    }
                });
                alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
                alertDialog.show();



            }
        });
        liVideolink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null link or one under 7 characters counts as no video; any other link is
                // handed to VideoViewScreen as the intent's data URI.
                if (strliVideolink == null || strliVideolink.length() < 7) {
                    Toast.makeText(MymovesDetails.this, "No Video found for this Excercise", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(MymovesDetails.this, VideoViewScreen.class);
                    intent.setData(Uri.parse(strliVideolink));
                    startActivity(intent);}

            }
        });
        imTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(MymovesDetails.this, Mymoves_Timer.class);
                startActivity(intent);}
        });

        // When no row matches, all three strings get a message naming the id, e.g. sMoveId 12
        // gives "MoveID12is not found in Database", which the name and notes views then show.
        Cursor cursor = mydb1.SearchMoveId(sMoveId);
        if(cursor.getCount() == 0 || cursor == null )
        {
            strtvExcName  = "MoveID" + sMoveId + "is not found in Database";
            strtvExcNotes = "MoveID" + sMoveId + "is not found in Database";
            strliVideolink = "MoveID" + sMoveId + "is not found in Database";

        } else

        if (cursor.moveToFirst()) {
            // If several rows match, the values of the last row are kept.
            do {
                strtvExcName =  cursor.getString(cursor.getColumnIndex("MoveName"));
                strtvExcNotes = cursor.getString(cursor.getColumnIndex("Notes"));
                strliVideolink = cursor.getString(cursor.getColumnIndex("VideoLink"));

            } while (cursor.moveToNext());
        }
        cursor.close();

        tvExcName.setText(strtvExcName);
        tvExcNotes.setText(strtvExcNotes);
        // Shows the no-video text and hides imgHid; the footer stays clickable and its handler
        // shows a toast instead of playing.
        if(strliVideolink == null || strliVideolink.length() < 7) {
            txt_noVid.setVisibility(View.VISIBLE);

            imgHid.setVisibility(View.INVISIBLE);


        }




        try {
            // LoadImage only starts a download thread or a network request and returns. Its
            // declared IOException comes from building a URL, is only printed here, and leaves the
            // footer without a thumbnail.
            LoadImage();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Each stored set for this plan move appends one entry to each parallel list.
        // UserPlanMoveID_s, sUnqId and the two unit ids are overwritten per row, so they end with
        // the last row's values.
        Cursor res = mydb.SearchServerUserPlanMoveSetList_Table(sUserPlanMoveId);
        if (res.getCount() > 0)
        {
            if (res.moveToFirst()) {
                do {
                    int WorkoutMethodValueID = res.getInt(res.getColumnIndex("SetID"));

                    UserPlanMoveID_s = res.getInt(res.getColumnIndex("UserPlanMoveID"));
                    strreps = res.getString(res.getColumnIndex("Unit1Value"));
                    strweight = res.getString(res.getColumnIndex("Unit2Value"));
                    strSetId = res.getString(res.getColumnIndex("SetID"));
                    sUnqId = res.getString(res.getColumnIndex("UniqueID"));
                    repsList.add(strreps);
                    weightList.add(strweight);
                    setIdList.add(strSetId);
                    WorkoutMethodValueIDlist.add(WorkoutMethodValueID);
                    // The last row's unit ids win and become the spinner positions set below.
                    TableP2ID = res.getInt(res.getColumnIndex("Unit1ID"));

                    TableP3ID = res.getInt(res.getColumnIndex("Unit2ID"));

                } while (res.moveToNext());
            }

        }

        res.close();

        LayoutInflater inflaterFooter1 = getLayoutInflater();
        // The footer holds the Add Set button and the header the two unit spinners; both are given
        // to the adapter along with the lists.
        ViewGroup footer = (ViewGroup) inflaterFooter1.inflate(R.layout.mymoves_setlayout_button, list, false);
        LinearLayout btnAddSet = (LinearLayout) footer.findViewById(R.id.btnAddSet);

        LayoutInflater inflaterHeader = getLayoutInflater();
        ViewGroup header = (ViewGroup) inflaterHeader.inflate(R.layout.mymoves_setlayout, list, false);
        Spinner sprep = (Spinner) header.findViewById(R.id.sprep);
        Spinner spWeight = (Spinner) header.findViewById(R.id.spWeight);


        final MymovesDetails_adapter mymovesDetails_adapter = new MymovesDetails_adapter(this, repsList, weightList, TemplateId, list, toWorkoutMethodID, WorkoutMethodValueIDlist, sUserPlanMoveId, setIdList, sprep, spWeight, btnAddSet);
        list.addHeaderView(header);
        list.addFooterView(footer);
        list.setAdapter(mymovesDetails_adapter);

        // Unit ids are used directly as spinner positions, so id 0 selects the first entry.
        sprep.setSelection(TableP2ID);
        spWeight.setSelection(TableP3ID);
        sprep.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Setting the selection above fires this listener once with the stored position;
                // comparing against TableP2ID keeps that initial call from writing to the
                // database. TableP2ID then follows each unit written, so going back is written too.
                if(TableP2ID != position) {
                    // Stores the new reps-unit position for this plan move with the marker
                    // "Updated".
                    mydb.updatemethods1(sUserPlanMoveId,  position, "Updated");
                    TableP2ID = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            // With nothing selected, the spinner goes back to the last written position.
            sprep.setSelection(TableP2ID);
            }
        });
        spWeight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Same scheme as the reps spinner, using TableP3ID and updatemethods2 for the
                // weight unit.
                if(TableP3ID != position) {
                    mydb.updatemethods2(sUserPlanMoveId, position, "Updated");
                    TableP3ID = position;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                spWeight.setSelection(TableP3ID);
            }
        });

        // No stored sets for this move: seed two empty sets
        if (repsList.size() == 0) {
            // Each seeded set gets "0" reps and weight and a random id from 0 to 199999. It is
            // stored under that id with the current unit positions, status "New" and setId + 1 as
            // the last argument, so id 1234 is saved with "1234" and "1235".
            for (int i = 0; i < 2; i++) {
                repsList.add("0");
                weightList.add("0");
                Random random=new Random();
                int setId=random.nextInt(200000);
                setIdList.add(String.valueOf(setId));

                mydb.insert_ServerUserPlanMoveSetList(setId ,sUserPlanMoveId,0,TableP2ID,0,TableP3ID,0,"s","s","l",String.valueOf(setId),"New","",String.valueOf(setId+1));
            }
            // The lists grew after setAdapter, so the adapter is told to refresh and show the
            // seeded rows.
            mymovesDetails_adapter.notifyDataSetChanged();
        }

        // Added last, so the video thumbnail sits below the Add Set footer.
        list.addFooterView(footer2);
    }
    public void deleteAndSync()
    {
       // Reads every row with status "Deleted". Because the loop overwrites the fields, they hold
       // only the last row's values.
       Cursor deletedRows = mydb.searchByDeleted("Deleted");
        if(deletedRows.getCount() > 0) {
            if (deletedRows.moveToFirst()) {
                do {
                    deleted = deletedRows.getString(deletedRows.getColumnIndex("Status"));
                    sUId = deletedRows.getString(deletedRows.getColumnIndex("UniqueID"));
                    sParUId = deletedRows.getString(deletedRows.getColumnIndex("ParentUniqueID"));

                } while (deletedRows.moveToNext());
            }
        }
        deletedRows.close();
        // Builds one move object from the fields filled in onCreate and the Deleted row, wrapped
        // in a one-element array under "MobileUserPlanMoveList", with "SendAllServerData" set to
        // false. Android's org.json drops a key when put is given null, so "Status", "UniqueID"
        // and "ParentUniqueID" are left out while those fields are still null.
        JSONArray MobUserPlanMoveListArray = new JSONArray();
        JSONObject MobUserPlanMoveListObj = new JSONObject();
        HashMap<String,Object> hashMap = new HashMap<String, Object>();
        try
        {

            MobUserPlanMoveListObj.put("MoveID", sMoveId);
            MobUserPlanMoveListObj.put("MoveName", strtvExcName);
            MobUserPlanMoveListObj.put("VideoLink", strliVideolink);
            MobUserPlanMoveListObj.put("Notes", strtvExcNotes);
        MobUserPlanMoveListObj.put("Status", deleted);
        MobUserPlanMoveListObj.put("UniqueID", sUId);
        MobUserPlanMoveListObj.put("SyncResult", "");
        MobUserPlanMoveListObj.put("ParentUniqueID", sParUId);
        MobUserPlanMoveListObj.put("UserPlanMoveSets", "");

            MobUserPlanMoveListArray.put(MobUserPlanMoveListObj);
            hashMap.put("AuthHash", "YOUR_AUTH_HASH");
            hashMap.put("SendAllServerData", false);
            hashMap.put("MobileUserPlanMoveList", MobUserPlanMoveListArray);

    } catch (JSONException e)
    {
        e.printStackTrace();
    }

}

    /**
     * Posts the map as JSON to the sync endpoint. The non-cancelable dialog is dismissed on
     * success, JSON failure or a network error, which is also shown.
     */
    public void SyncAPI(Context context,HashMap hashMap)
    {
        // Each call creates its own dialog and RequestQueue; this dialog is a local, separate from
        // the field that getVimeoURL uses.
        final ProgressDialog progressDialog=new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(context);
        // The map becomes the JSON request body; the move array inside it is sent as a nested
        // array.
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, "https://sync.example/MobileAPI/SyncUser", new JSONObject(hashMap), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    progressDialog.dismiss();
                    // getJSONArray throws when the reply has no "MobileUserPlanMoveList" array, so
                    // the success toast appears only for replies that carry it.
                    response.getJSONArray("MobileUserPlanMoveList");
                    Toast.makeText(MymovesDetails.this,"Deleted Successfully", Toast.LENGTH_SHORT).show();
                }  catch (JSONException e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                }
            }


        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(MymovesDetails.this, error + "", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(req);
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)						// Loads the video thumbnail into the footer image
    public void LoadImage() throws IOException {

        // Only links longer than 7 characters are handled. A link containing "you" takes the
        // YouTube path even if it also contains "vimeo", and a link containing neither gets no
        // thumbnail.
        if (strliVideolink != null && strliVideolink.length() > 7) {
            try {
                if(strliVideolink.contains("you"))
                {
                    // The extracted id fills the path segment before /0.jpg of YouTube's image
                    // host.
                    String VideoId =extractYTId(strliVideolink);
                    String finalVideoImageUrl = "https://img.youtube.com/vi/" + VideoId + "/0.jpg";
                    showThumbnail(new URL(finalVideoImageUrl));
                    Log.e("youid",""+strliVideolink);
                }
                else if (strliVideolink.contains("vimeo"))
                {
                    // The id is the text after the first ".com/" match, so a link whose path after
                    // .com/ is 12345 yields "12345". A link with no match leaves a one-element
                    // array, and reading index 1 throws the exception caught below.
                    String[] linkParts = strliVideolink.split(".com/");
                    linkParts[1]=linkParts[1].trim();
                    getVimeoURL(linkParts[1]);
                }
            } catch (ArrayIndexOutOfBoundsException e) {

                // Reached when a vimeo link has no ".com/" part to split on.
                Toast.makeText(MymovesDetails.this,"Video Not Responding",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Downloads the thumbnail on its own thread, so onCreate does not wait for it, closes its
     * stream after the read and puts it in the footer on the UI thread.
     */
    private void showThumbnail(final URL url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A failed connection or read is only printed, leaving the footer image unchanged.
                try (InputStream in = url.openConnection().getInputStream()) {
                    final Bitmap bmp = BitmapFactory.decodeStream(in);
                    // Views may only be changed on the UI thread, so the decoded bitmap is applied
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageview_youtube.setBackground(ConvertBitmapToDrawable(bmp));
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    public String extractYTId(String ytUrl)   // For Youtube Video Extraction
    {

        String vId = null;
        // Group 1 captures the id that follows youtu.be/, watch?v= (optionally after
        // feature=youtu.be&), v/, embed/ or a user/ path, and stops at &, #, ? or a newline. For
        // example, a watch link with v=abc123&t=5 yields "abc123". find lets the URL sit anywhere
        // in the text, and no match returns null.
        Pattern pattern = Pattern.compile(
                "http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)",Pattern.CASE_INSENSITIVE);

        Matcher matcher = pattern.matcher(ytUrl);
        if (matcher.find()) {
            vId = matcher.group(1);
        }
        return vId;
    }
    /**
     * Requests the Vimeo video metadata and uses the first element's "thumbnail_large" as the
     * footer image. The shared progress dialog is dismissed when the request succeeds or fails.
     */
    public void getVimeoURL(final  String videoId) {
        // Uses the dialog field created at the start of onCreate, before LoadImage can reach this
        // method.
        progressDialog.show();
        RequestQueue requestQueue = Volley.newRequestQueue(MymovesDetails.this);
        // Volley sends this as a GET because no method is given; the reply is a JSON array of
        // video objects for the id.
        JsonArrayRequest jsonArrayReq = new JsonArrayRequest("http://vimeo.com/api/v2/video/" + videoId + ".json",
                new Response.Listener<JSONArray>() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onResponse(JSONArray response) {
                         progressDialog.dismiss();
                        try {
                           // An empty array makes getJSONObject(0) throw. Like a missing
                           // "thumbnail_large", that is only printed, and no thumbnail is shown.
                           JSONObject firstVideo = response.getJSONObject(0);
                            String thumb=firstVideo.getString("thumbnail_large");
                            Log.e("thumb",""+thumb);
                            try {
                                showThumbnail(new URL(thumb));


                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                Toast.makeText(MymovesDetails.this, error + "", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(jsonArrayReq);
    }
    public Drawable ConvertBitmapToDrawable(Bitmap bitmap)				// Wraps a bitmap in a drawable
    {
        // Passing the resources sets the drawable's density from the display, so the bitmap is
        // scaled for it.
        return new BitmapDrawable(getResources(), bitmap);
    }
}

/*
 * Binds the sets of one move to a list of rows, each showing a set number and two editable values,
 * and keeps the caller's lists and the database in step with what the user does in a row. getView
 * builds each row and wires its listeners. The edit icons unlock a field, and text changes write
 * the new value into the list and, through mydb, to the set whose id sits at the same index in
 * strSetId. The delete icon removes a set after a confirm dialog, and the shared add button
 * appends a set. The lists are the caller's own objects, so every add, remove or set made here is
 * visible to the caller, and each change to the row count calls notifyDataSetChanged so rows are
 * rebuilt with fresh positions.
 */
package com.seldabex.go;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.seldabex.go.util.DataBaseHelper_myMoves;

import java.util.ArrayList;
import java.util.Random;

/**
 * List adapter for the sets of one move: each row shows the two values from repsList and weightList
 * at the same index, and strSetId holds the matching database set id. The three lists must stay
 * the same length and in the same order.
 */
public class MymovesDetails_adapter extends BaseAdapter {

    private final Context context;
    /**
     * Held by reference, not copied: the adapter adds, removes and replaces entries in these same
     * lists, and getCount reads the row count from repsList alone.
     */
    private ArrayList<String> repsList, weightList;
    LayoutInflater inflter;
    DataBaseHelper_myMoves mydb;
    ListView list;
    int enableposition;
    String TemplateId, fColSets, sColSets;
    int toWorkoutMethodID;
    private final ArrayList<Integer> WorkoutMethodValueIDlist;
    int sUserPlanMoveId;
    /**
     * Database set ids, one per row at the same index; a text edit only reaches the database when
     * its row's position is below this list's size.
     */
    private ArrayList<String> strSetId;
    private ArrayList<Integer> setNumList;
    private ArrayList<String> firstSetList;
    private ArrayList<String> secondSetList;
    int setMvId, setNum;
    Spinner firstSpinner, secondSpinner;
    LinearLayout addSetButton;

    /**
     * Only stores references and reads no list, so the lists can still be filled after
     * construction as long as notifyDataSetChanged follows.
     */
    public MymovesDetails_adapter(Context context, ArrayList<String> repsList, ArrayList<String> weightList,
                                  String TemplateId, ListView list, int toWorkoutMethodID
            , ArrayList<Integer> WorkoutMethodValueIDlist, int sUserPlanMoveId, ArrayList<String> strSetId, Spinner firstSpinner, Spinner secondSpinner, LinearLayout addSetButton) {
        this.context = context;
        this.repsList = repsList;
        this.weightList = weightList;
        this.TemplateId = TemplateId;
        this.list = list;
        this.toWorkoutMethodID = toWorkoutMethodID;
        this.WorkoutMethodValueIDlist = WorkoutMethodValueIDlist;
        this.sUserPlanMoveId = sUserPlanMoveId;
        this.strSetId = strSetId;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.addSetButton = addSetButton;

        setNumList = new ArrayList<>();
        firstSetList = new ArrayList<>();
        secondSetList = new ArrayList<>();
        inflter = (LayoutInflater.from(context));
    }

    @Override
    public int getCount() {
        return repsList.size();
    }

    /**
     * Returns the position itself rather than a list entry, so callers get the index back, as they
     * do from getItemId.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Each call inflates a new row and creates a new database helper in mydb, which the
        // listeners wired below then use for their writes.
        View rowView = inflter.inflate(R.layout.mymoves_setlayout_base, null, true);
        mydb = new DataBaseHelper_myMoves(context);
        TextView edSet = (TextView) rowView.findViewById(R.id.edSet);
        final EditText edset1 = (EditText) rowView.findViewById(R.id.edset1);
        final EditText edset2 = (EditText) rowView.findViewById(R.id.edset2);

        final ImageView imedset1 = (ImageView) rowView.findViewById(R.id.imedset1);
        final ImageView imedset2 = (ImageView) rowView.findViewById(R.id.imedset2);

        final ImageView imdelete = (ImageView) rowView.findViewById(R.id.imdelete);
        // Set numbers are 1-based, so position 0 shows "1".
        edSet.setText((position + 1) + "");
        // The fields are filled before their text watchers are attached below, so loading a row
        // writes nothing back to the lists or the database.
        edset1.setText(repsList.get(position));
        edset2.setText(weightList.get(position));

        // Both fields stay locked until the icon beside each one is tapped.
        edset1.setEnabled(false);
        edset2.setEnabled(false);

        imedset1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enabling alone does not open the keyboard: focus, a cursor at the end of the
                // text and an explicit showSoftInput call are all needed so typing appends to the
                // current value.
                edset1.setEnabled(true);
                edset1.setFocusable(true);
                edset1.requestFocus();
                edset1.setSelection(edset1.getText().length());
                InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(edset1, 0);
                list.smoothScrollBy(0, 0);
                enableposition = position;
            }
        });
        imedset2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edset2.setEnabled(true);
                edset2.setFocusable(true);
                edset2.requestFocus();
                edset2.setSelection(edset2.getText().length());

                InputMethodManager keyboard = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                keyboard.showSoftInput(edset2, 0);
                list.smoothScrollBy(0, 0);
                enableposition = position;
            }
        });


        imdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                alertDialog.setTitle("Delete Set");
                alertDialog.setMessage("Are you sure,You want to delete? ");

                alertDialog.setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
                                // All three lists must lose the same index. The set id is read for
                                // the database delete before strSetId.remove runs, and the row
                                // count used by notifyDataSetChanged comes from repsList, which is
                                // already shorter. Example: deleting position 1 of three sets
                                // removes the middle entries, and the redraw renumbers the last
                                // set from 3 to 2.
                                repsList.remove(position);
                                weightList.remove(position);
                                mydb.delSet(strSetId.get(position));
                                notifyDataSetChanged();
                                strSetId.remove(position);
                            }
                        });
                alertDialog.setNegativeButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.show();

            }
        });
        edset1.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The list entry and the database row both come from this row's position, so a
                // row left enabled after another row's edit icon was tapped still writes to itself.
                repsList.set(position, edset1.getText().toString());
                // Guards the database write for a row with no id at this index; the list entry is
                // updated either way.
                if (position < strSetId.size()) {
                    mydb.editServerUserPlanMoveSetList(edset1.getText().toString(), strSetId.get(position));
                }

            }
        });
        edset2.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works like the reps watcher, but for the second column and through a different
                // database method.
                weightList.set(position, edset2.getText().toString());
                if (position < strSetId.size()) {
                    mydb.edServerUserPlanMoveSetList(edset2.getText().toString(), strSetId.get(position));
                }
            }
        });
        // addSetButton is a single shared view, so each getView call replaces its listener. Only the
        // listener from the last row bound stays active.
        addSetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new set starts with "0" in both columns, which keeps repsList, weightList and
                // strSetId the same length.
                repsList.add("0");
                weightList.add("0");
                // The new set id is a random int from 0 to 199999. It is kept as a string in
                // strSetId and passed to the insert both as a number and as text, with the next
                // integer after it as the last argument. Both spinners supply their currently
                // selected positions.
                Random random = new Random();
                int setId = random.nextInt(200000);
                strSetId.add(String.valueOf(setId));
                mydb.insert_ServerUserPlanMoveSetList(setId, sUserPlanMoveId, 0, firstSpinner.getSelectedItemPosition(), 0, secondSpinner.getSelectedItemPosition(), 0, "s", "s", "l", String.valueOf(setId),
                        "New", "", String.valueOf(setId + 1));
                // Redraws with the count one higher, so the new set appears at the end showing 0
                // and 0.
                notifyDataSetChanged();
            }
        });

        return rowView;
    }

}

/*
 * Adapter for a `RecyclerView` that shows one row per `ServerUserPlanDateBean` and adds one footer
 * row at the end. Binding a data row looks up the plan name with `DataBaseHelper_myMoves` and the
 * move name with `Databasehelper`. It also records that row's move ID, unique ID, checkbox status
 * and user-plan-move ID in parallel lists indexed by position. Tapping a row with a recorded move
 * opens `MymovesDetails` with those values; tapping the footer calls `onClickCalled` on the
 * hosting `MymovesActivityy`. Toggling a checkbox writes the new status through `updateCheckbox`
 * and into the status list, so a later bind restores it.
 */
package com.seldabex.go;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldabex.go.util.DataBaseHelper_myMoves;
import com.seldabex.go.util.Databasehelper;
import com.seldabex.go.util.ServerUserPlanDateBean;

import java.util.ArrayList;
import java.util.List;

public class MyRecyclerViewAdapter extends RecyclerView.Adapter<MyRecyclerViewAdapter.ViewHolder> {
    private Activity context;
    /**
     * Positions 0 to size()-1 show these beans, and position size() is the footer.
     */
    public List<ServerUserPlanDateBean> ServerUserPlanDateBean;
    private static final int TYPE_FOOTER = 1;

    /**
     * Each bind of a row whose move is not found appends a (MoveID, UserPlanMoveID) bean here, so
     * rebinding the same row adds another entry.
     */
    public List<ServerUserPlanDateBean> MoveDetailsBean = new ArrayList<ServerUserPlanDateBean>();
    public List<ServerUserPlanDateBean> tempMoveDetailsBean = new ArrayList<ServerUserPlanDateBean>();
    DataBaseHelper_myMoves mydb;
    Databasehelper mydb1;
    ArrayList<String> listTemplateID;
    String Temp_Templatename;
    /**
     * Holds the plan ID of the row before the one being bound, so the plan name header shows only
     * where the plan changes, in whatever order rows bind.
     */
    int splanId = 0;
    /**
     * These four lists run in parallel, one entry per data row: a bind stores its row's entry at
     * its adapter position (rows without a known move keep the placeholders), and click and
     * checkbox handlers read them by adapter position.
     */
    ArrayList<Integer> moveIds = new ArrayList<>();
    ArrayList<Integer> userPlanMoveIds = new ArrayList<>();
    ArrayList<String> listUnqId = new ArrayList<>();
    ArrayList<String> CheckboxStatus_l = new ArrayList<>();
    private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);

    String mFormatedate;

    public MyRecyclerViewAdapter(Activity context, List<ServerUserPlanDateBean> serverUserPlanDateBean, ArrayList<String> listTemplateID, String mFormatedate) {
        this.context = context;
        this.ServerUserPlanDateBean = serverUserPlanDateBean;
        this.listTemplateID = listTemplateID;
        this.mFormatedate = mFormatedate;
        // The parallel lists get one placeholder per bean here and are never resized, so they line
        // up with the data only while the bean list keeps this length.
        for (int i = 0; i < serverUserPlanDateBean.size(); i++) {
            moveIds.add(0);
            listUnqId.add("0");
            CheckboxStatus_l.add("false");
            userPlanMoveIds.add(0);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // For example, with 3 beans, positions 0 to 2 get the default type and position 3 gets
        // `TYPE_FOOTER`.
        return (position == ServerUserPlanDateBean.size()) ? TYPE_FOOTER : super.getItemViewType(position);

    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTemplatename, MoveName;
        LinearLayout liShowExcDetails, L_Movename;
        CheckBox checkbox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            MoveName = itemView.findViewById(R.id.title);
            liShowExcDetails = itemView.findViewById(R.id.liShowExcDetails);
            checkbox = itemView.findViewById(R.id.checkbox);
            tvTemplatename = itemView.findViewById(R.id.tvTemplatename);
            L_Movename = itemView.findViewById(R.id.L_Movename);

        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every new holder replaces both helpers with new instances, and binds and checkbox
        // handlers use whichever were created last.
        mydb = new DataBaseHelper_myMoves(context);
        mydb1 = new Databasehelper(context);
        View rowView;
        ViewHolder holder;
        // The footer inflates `mymoves_addnewmove_button`, but the same `ViewHolder` looks up the
        // row view IDs in it.
        if (viewType == TYPE_FOOTER) {
            LayoutInflater layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = layoutInflator.inflate(R.layout.mymoves_addnewmove_button, viewGroup, false);
            holder = new MyRecyclerViewAdapter.ViewHolder(rowView);
        } else {
            LayoutInflater layoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = layoutInflator.inflate(R.layout.mymoveslist, viewGroup, false);
            holder = new ViewHolder(rowView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // A recycled holder still has the listener and state of the row it showed before.
        holder.checkbox.setOnCheckedChangeListener(null);
        // Clearing the state while no listener is attached avoids a database write; the saved
        // state is restored later from `CheckboxStatus_l`.
        holder.checkbox.setChecked(false);

        // The footer position skips all lookups but still gets the click and checkbox listeners
        // below.
        if (position < ServerUserPlanDateBean.size()) {
            holder.tvTemplatename.setVisibility(View.VISIBLE);
            holder.L_Movename.setVisibility(View.VISIBLE);

            // A parent unique ID of "s" hides both the plan header and the move name, and no
            // lookup is done.
            if (ServerUserPlanDateBean.get(position).getParentUniqueID().equals("s")) {

                holder.tvTemplatename.setVisibility(View.GONE);
                holder.L_Movename.setVisibility(View.GONE);


            } else {


                Cursor res = mydb.SearchParentUniqueId(ServerUserPlanDateBean.get(position).getParentUniqueID());
                if (res.getCount() != 0 && res != null && res.moveToFirst()) {
                    if (position > 0) {
                        // The previous bean's plan ID is read directly, so the result does not
                        // depend on bind order; with plan IDs [5, 5, 7], row 0 shows its name, row
                        // 1 hides it and row 2 shows it.
                        splanId = ServerUserPlanDateBean.get(position - 1).getPlanID();
                    }
                    // Each matching plan row repeats the same header decision, and the last row's
                    // PlanName is the text that stays.
                    do {
                        String PlanNsme = res.getString(res.getColumnIndex("PlanName"));
                        if (position == 0) {
                            holder.tvTemplatename.setText(PlanNsme);
                            splanId = ServerUserPlanDateBean.get(position).getPlanID();
                        } else if (ServerUserPlanDateBean.get(position).getPlanID() != splanId) {
                            holder.tvTemplatename.setText(PlanNsme);
                            splanId = ServerUserPlanDateBean.get(position).getPlanID();
                        } else if (ServerUserPlanDateBean.get(position).getPlanID() == splanId) {
                            holder.tvTemplatename.setVisibility(View.GONE);
                            splanId = ServerUserPlanDateBean.get(position).getPlanID();
                        }
                    } while (res.moveToNext());

                }

                res.close();

                Cursor res1 = mydb.SearchUserplanMoveId(ServerUserPlanDateBean.get(position).getUserPlanMoveID());
                // A user-plan-move ID of 0, or no matching row, goes to the branch that hides the
                // move name.
                if (res1.getCount() != 0 && res1 != null && ServerUserPlanDateBean.get(position).getUserPlanMoveID() != 0) {

                    if (res1.moveToFirst()) {
                        do {
                            int sMoveId = res1.getInt(res1.getColumnIndex("MoveID"));
                            String moveUniqueId = res1.getString(res1.getColumnIndex("UniqueID"));
                            String CheckboxStatus = res1.getString(res1.getColumnIndex("Checkbox"));

                            // A MoveID of 0 shows "ss" and keeps the placeholders in the parallel
                            // lists.
                            if (sMoveId == 0) {
                                holder.MoveName.setText("ss");

                            } else {
                                Cursor cursor = mydb1.SearchMoveId(sMoveId);
                                if (cursor.getCount() != 0 && cursor != null) {
                                    // Only a move found in `Databasehelper` stores real values at
                                    // this position; these values enable the click-through to
                                    // details.
                                    moveIds.set(position, sMoveId);
                                    listUnqId.set(position, moveUniqueId);
                                    CheckboxStatus_l.set(position, CheckboxStatus);
                                    userPlanMoveIds.set(position, ServerUserPlanDateBean.get(position).getUserPlanMoveID());

                                    if (cursor.moveToFirst()) {
                                        do {

                                            String sMoveName = cursor.getString(cursor.getColumnIndex("MoveName"));
                                            holder.MoveName.setText(sMoveName);

                                            // CheckboxStatus_l is indexed by position and holds
                                            // this row's saved status.
                                            if (position < CheckboxStatus_l.size()) {
                                                if (CheckboxStatus_l.get(position).equals("true")) {
                                                    holder.checkbox.setChecked(true);

                                                }
                                            }

                                        } while (cursor.moveToNext());
                                    }

                                } else {

                                    holder.MoveName.setText("MoveId : " + sMoveId + " is not found");
                                    // An unknown move is recorded in MoveDetailsBean and keeps the
                                    // placeholders in the parallel lists.
                                    MoveDetailsBean.add(new ServerUserPlanDateBean(sMoveId, ServerUserPlanDateBean.get(position).getUserPlanMoveID()));
                                }
                                cursor.close();


                                Cursor res2 = mydb.SrchUserPlanMoveListUniqueId();
                                if (res2.getCount() != 0 && res2 != null)

                                    if (res2.moveToFirst()) {
                                        do {

                                            String UniqueID = res2.getString(res2.getColumnIndex("UniqueID"));


                                        } while (res2.moveToNext());
                                    }
                                res2.close();
                            }

                        } while (res1.moveToNext());

                    }

                } else {

                    holder.L_Movename.setVisibility(View.GONE);

                    // Placeholders stand at this position in the parallel lists, as the row has no
                    // move.
                    moveIds.set(position, 0);
                    listUnqId.set(position, "0");
                    CheckboxStatus_l.set(position, "false");
                    userPlanMoveIds.set(position, ServerUserPlanDateBean.get(position).getUserPlanMoveID());
                }
                res1.close();

            }
        }

        // A new listener is set on every bind, so it always uses the position this holder
        // currently shows.
        holder.liShowExcDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(buttonClick);

                // The last position is the footer, which hands control to the activity.
                if (position == getItemCount() - 1) {
                    ((MymovesActivityy) context).onClickCalled();

                }
                // Opens details only for data rows that recorded a move.
                if (position < moveIds.size())
                    if (moveIds.get(position) != 0) {
                        // All four values come from the parallel lists that this row's bind
                        // filled.
                        int sMoveId = moveIds.get(position);
                        String uid = listUnqId.get(position);
                        int sUserPlanMoveId = userPlanMoveIds.get(position);
                        Intent intent = new Intent(context, MymovesDetails.class);
                        intent.putExtra("FormatedDate", mFormatedate);
                        intent.putExtra("sMoveId", sMoveId);
                        intent.putExtra("sUserPlanMoveId", sUserPlanMoveId);
                        intent.putExtra("sUserPlanMoveUniId", uid);
                        context.startActivity(intent);
                    }

            }
        });

        // The listener is attached after the saved state is restored, so restoring it does not
        // write back to the database.
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Setting the state the box already has does not fire this listener again.
                    holder.checkbox.setChecked(true);
                    // Saves the status under the unique ID recorded for this position, and mirrors
                    // it in `CheckboxStatus_l` so a rebind shows the same state.
                    mydb.updateCheckbox(listUnqId.get(position), "true");


                    CheckboxStatus_l.set(position, "true");

                }
                if (!isChecked) {
                    holder.checkbox.setChecked(false);
                    mydb.updateCheckbox(listUnqId.get(position), "false");


                    CheckboxStatus_l.set(position, "false");

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the footer row.
        return ServerUserPlanDateBean.size() + 1;
    }
}

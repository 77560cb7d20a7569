/*
 * Binds one list row per plan-move bean. Each row shows a plan-name header only where the plan
 * differs from the row before, a move name found through two database helpers, and a checkbox
 * whose state is written back to the database. getView fills four parallel per-position lists
 * (move ID, unique ID, checkbox status, user-plan move ID), which the constructor sizes with
 * placeholders. The row click and checkbox listeners read those lists by position, so clicking a
 * row opens the details screen with the values stored when that row was last bound. The bean list
 * must not grow after construction, because the parallel lists are sized once and are only ever
 * set, never added to.
 */
package com.seldabex.go;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.seldabex.go.util.DataBaseHelper_myMoves;
import com.seldabex.go.util.Databasehelper;
import com.seldabex.go.util.ServerUserPlanDateBean;
import com.seldabex.go.util.UniqueIdBean;

import java.util.ArrayList;
import java.util.List;

public class MymoveslistAdapt extends BaseAdapter{
	private Activity context;
	/**
	 * Gets one bean each time a row is bound whose move ID has no match in the move table, so
	 * binding the same row again adds another entry; nothing in this class reads it.
	 */
	public List<ServerUserPlanDateBean> MoveDetailsBean=new ArrayList<ServerUserPlanDateBean>();
	public List<ServerUserPlanDateBean> tempMoveDetailsBean=new ArrayList<ServerUserPlanDateBean>();
	/**
	 * Rows come from this list: getCount is its size, and every lookup in getView indexes it by
	 * position.
	 */
	public List<ServerUserPlanDateBean> ServerUserPlanDateBean;
	ArrayList<String> listTemplateID;
	DataBaseHelper_myMoves mydb;
	UniqueIdBean uniqueIdBean;
	Databasehelper mydb1;
	String mFormatedate;
	/**
	 * Plan ID of the row before the one being bound; it is shared across getView calls and
	 * overwritten on each of them.
	 */
	int splanId=0;
	String Temp_Templatename;
	 /**
	  * These four lists run in parallel, one entry per row: building a row stores its move at the
	  * row position (rows without a known move keep the placeholders), and the click and checkbox
	  * listeners read them back by the row position.
	  */
	 ArrayList<Integer> moveIds=new ArrayList<Integer>();
	 ArrayList<Integer> userPlanMoveIds=new ArrayList<Integer>();
	ArrayList<String> listUnqId=new ArrayList<String>();
	ArrayList<String> CheckboxStatus_l=new ArrayList<String>();

	/*
	 * Animation of Button Click
	 */
	private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);

	/**
	 * Seeds each of the four parallel lists with one placeholder per bean (move 0, unique ID "0",
	 * status "false", user-plan move 0), so getView and the listeners can set or get any position
	 * without growing them; for example, three beans give three entries in each list.
	 */
	public MymoveslistAdapt(Activity context,List<ServerUserPlanDateBean> ServerUserPlanDateBean,ArrayList<String> listTemplateID,String mFormatedate ){
		this.context = context;
		this.ServerUserPlanDateBean=ServerUserPlanDateBean;
		this.listTemplateID=listTemplateID;
		this.mFormatedate=mFormatedate;
		for (int i = 0; i < ServerUserPlanDateBean.size(); i++) {
			moveIds.add(0);
			listUnqId.add("0");
			CheckboxStatus_l.add("false");
			userPlanMoveIds.add(0);
		}
	}
	

	@Override
	public int getCount() {
		return ServerUserPlanDateBean.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	 public int getViewTypeCount() {
	        return 1;
	    }

	    /**
	     * Every row has the one view type that getViewTypeCount declares.
	     */
	    public int getItemViewType(int position) {
	        return 0;
	    }

	/**
	 * Views are inflated only when convertView is null; a recycled view keeps its holder, and every
	 * row is bound again for its own position.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		 // Both helpers are created again on every bind; the checkbox listener uses the mydb
		 // field, which holds the helper from the most recent bind.
		 mydb = new DataBaseHelper_myMoves(context);
		mydb1=new  Databasehelper (context);
		
		final ViewHolder holder1;
		if (convertView == null) {
			holder1 = new ViewHolder();
			LayoutInflater inflator = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = (View) inflator.inflate(R.layout.mymoveslist, parent,
					false);
			holder1.MoveName =(TextView) convertView
					.findViewById(R.id.title);
			
		holder1.liShowExcDetails = (LinearLayout) convertView
				.findViewById(R.id.liShowExcDetails);
		
		holder1.checkbox =(CheckBox) convertView
				.findViewById(R.id.checkbox);
		holder1.tvTemplatename=(TextView)convertView.findViewById(R.id.tvTemplatename);
		holder1.L_Movename=(LinearLayout)convertView.findViewById(R.id.L_Movename);
		convertView.setTag(holder1);	
		} else {
			holder1 = (ViewHolder) convertView.getTag();
		}
		// A recycled view still has the listener, checkmark and hidden views of its last row.
		holder1.checkbox.setOnCheckedChangeListener(null);
		holder1.checkbox.setChecked(false);
		holder1.tvTemplatename.setVisibility(View.VISIBLE);
		holder1.L_Movename.setVisibility(View.VISIBLE);
				// The plan name header compares with splanId, the plan ID of the row before this
				// position, so it groups correctly in whatever order rows are built.
				Cursor res=mydb.SearchParentUniqueId(ServerUserPlanDateBean.get(position).getParentUniqueID());
				
				// Example: plan IDs 5, 5, 7 give a header on row 0, none on row 1 (the previous
				// plan 5 equals 5), and one on row 2 (5 differs from 7). If the cursor returns a
				// second row at a position past 0, the first pass has already set splanId to this
				// row's plan, so the later pass takes the equal branch and hides the header.
				if (res.getCount() != 0 && res!=null) { 
		            if(res.moveToFirst()) {
		                if (position > 0) {
		                	splanId=ServerUserPlanDateBean.get(position - 1).getPlanID();
		                }
		                do {
		                    String PlanNsme = res.getString(res.getColumnIndex("PlanName"));
		                    
		                    if(position==0){
		                    	holder1.tvTemplatename.setText(PlanNsme);
		                    	splanId=ServerUserPlanDateBean.get(position).getPlanID();
		                    }
		                    else if(ServerUserPlanDateBean.get(position).getPlanID()!=splanId){
		                    	
		                    	holder1.tvTemplatename.setText(PlanNsme);
		                    	splanId=ServerUserPlanDateBean.get(position).getPlanID();
		                    }
		                    else if(ServerUserPlanDateBean.get(position).getPlanID()==splanId){
		                   holder1.tvTemplatename.setVisibility(View.GONE);
		                    splanId=ServerUserPlanDateBean.get(position).getPlanID();
		                    }
		                    
		                } while (res.moveToNext());
		            }
				}
				res.close();
				
				Cursor res1 = mydb.SearchUserplanMoveId(ServerUserPlanDateBean.get(position).getUserPlanMoveID());

		        // A user-plan move ID of 0 goes to the placeholder branch even when the lookup
		        // returns rows, which hides the move name line.
		        if (res1.getCount() != 0 && res1!=null && ServerUserPlanDateBean.get(position).getUserPlanMoveID()!=0) { 
		            if(res1.moveToFirst()) {
		                do {
		                    int sMoveId = res1.getInt(res1.getColumnIndex("MoveID"));
		                    String moveUniqueId = res1.getString(res1.getColumnIndex("UniqueID"));
		                    
		                    String CheckboxStatus = res1.getString(res1.getColumnIndex("Checkbox"));
		                   
		                   
		                    // A stored move ID of 0 shows a fixed text and leaves the parallel
		                    // lists as they were, so clicking such a row normally shows the toast.
		                    if (sMoveId==0){
		                    	holder1.MoveName.setText("ss");
		                    	
		                    }
		                    else{
		                   // The display name comes from the second helper's move table; the
		                   // parallel lists are updated only when that lookup finds the move.
		                   Cursor cursor = mydb1.SearchMoveId(sMoveId);
		                  if (cursor.getCount() != 0 && cursor!=null) { 
		          
		                    // The move is stored at this row's position in all four parallel lists.
		                    moveIds.set(position, sMoveId);
		                    listUnqId.set(position, moveUniqueId);
		                    CheckboxStatus_l.set(position, CheckboxStatus);
		                    userPlanMoveIds.set(position, ServerUserPlanDateBean.get(position).getUserPlanMoveID());
		                    if (cursor.moveToFirst()) { 
		                    	 do {
					                    String sMoveName = cursor.getString(cursor.getColumnIndex("MoveName"));
		                        holder1.MoveName.setText(sMoveName);
		                        // The checkbox state is read by row position, where this row's
		                        // saved status was just stored.
		                        if (position < CheckboxStatus_l.size()){
		                        	// The box was reset to unchecked above, so only a saved "true"
		                        	// checks it; any other stored text leaves it unchecked.
		                        	if(CheckboxStatus_l.get(position).equals("true"))
                        	holder1.checkbox.setChecked(true);
		                        	
		                        	
		                        }
		                    	 } while (cursor.moveToNext());
					            }
		                  }else{
		                	  // The missing ID is shown in the row text, and this position keeps
		                	  // whatever the parallel lists held before: placeholders or values
		                	  // from an earlier bind.
		                	  holder1.MoveName.setText("MoveId : "+sMoveId+" is not found");
		                		  MoveDetailsBean.add(new ServerUserPlanDateBean(sMoveId,ServerUserPlanDateBean.get(position).getUserPlanMoveID()));
		                	  	  
		                  }
		                  cursor.close();
		                  
		                  
		                 
		    				
	                    Cursor res2 = mydb.SrchUserPlanMoveListUniqueId();
	                    
	                    if (res2.getCount() != 0 && res2!=null) { 
	    		            if(res2.moveToFirst()) {
	    		                do {
	    		                    String SearchUniqueId = res2.getString(res2.getColumnIndex("UniqueID"));
	    		                  
	    		                    
	    		                } while (res2.moveToNext());
	    		            }
	    				}
	    				res2.close();
                        }
		                } while (res1.moveToNext());
		            }
		        }
		        else {
		        	// A row with no move keeps placeholders at its position in the parallel lists.
		        	holder1.L_Movename.setVisibility(View.GONE);
		        	moveIds.set(position, 0);
                    listUnqId.set(position, "0");
                    CheckboxStatus_l.set(position, "false");
                    userPlanMoveIds.set(position, ServerUserPlanDateBean.get(position).getUserPlanMoveID());
		            
		        }
		        res1.close();
		       
			
			
			
		
		// The listener captures this bind's position, so a recycled view gets a new listener that
		// reads the parallel lists at its new position.
		holder1.liShowExcDetails
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						v.startAnimation(buttonClick);
						// A row without a known move shows a toast; a position past the end of
						// the lists does nothing.
						if(moveIds.get(position)==0){
							Toast.makeText(context,
									"No move name found in list",
									Toast.LENGTH_SHORT).show();
						}else{
						
						// MymovesDetails receives the date given to the constructor, plus this
						// row's move ID, user-plan move ID and move unique ID, under the four keys
						// below.
						Intent intent = new Intent(context,
								MymovesDetails.class);
						if (position < moveIds.size()) {
						int sMoveId=moveIds.get(position);
	
						String uid=listUnqId.get(position);
						int sUserPlanMoveId=userPlanMoveIds.get(position);
						
						intent.putExtra("FormatedDate", mFormatedate);
						intent.putExtra("sMoveId", sMoveId);
						intent.putExtra("sUserPlanMoveId", sUserPlanMoveId);
						intent.putExtra("sUserPlanMoveUniId", uid);

						context.startActivity(intent);
					}
						}

				}
				});
		
		 // The listener is attached only after binding, so the setChecked calls above change the
		 // box without writing to the database. From here on, each toggle writes the new state
		 // through updateCheckbox for this row's unique ID and mirrors it into CheckboxStatus_l.
		 holder1.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		        
		        @Override
		        public void onCheckedChanged(CompoundButton buttonView,
		                boolean isChecked) {
		            if(isChecked){
		            	// Setting the state the box already has does not fire this listener again.
		            	holder1.checkbox.setChecked(true);
		    	// listUnqId holds an entry for every row, "0" for a row without a known move.
		    	mydb.updateCheckbox(listUnqId.get(position), "true");
		            CheckboxStatus_l.set(position, "true");
		            
		            }
		            if(!isChecked){
		            	holder1.checkbox.setChecked(false);
		            	mydb.updateCheckbox(listUnqId.get(position), "false");
		            	CheckboxStatus_l.set(position, "false");
			            
		            }
		        }
		    });
		 

		return convertView;

	}
	/**
	 * Keeps the row's views in the view tag, so a recycled row skips the findViewById lookups.
	 */
	private class ViewHolder{
		TextView MoveName;
		LinearLayout liShowExcDetails;
		CheckBox checkbox;
		TextView tvTemplatename;
		LinearLayout L_Movename;
		
	}
			
				
	
		}

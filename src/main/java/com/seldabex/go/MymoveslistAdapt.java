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

/**
 * Adapter for one row per ServerUserPlanDateBean entry; each row shows the move name, a checkbox
 * backed by the Checkbox column, and the plan name above the first row of each run of rows with
 * the same plan ID.
 */
public class MymoveslistAdapt extends BaseAdapter{
	private Activity context;
	public List<ServerUserPlanDateBean> MoveDetailsBean=new ArrayList<ServerUserPlanDateBean>();
	public List<ServerUserPlanDateBean> tempMoveDetailsBean=new ArrayList<ServerUserPlanDateBean>();
	public List<ServerUserPlanDateBean> ServerUserPlanDateBean;
	ArrayList<String> listTemplateID;
	DataBaseHelper_myMoves mydb;
	UniqueIdBean uniqueIdBean;
	Databasehelper mydb1;
	String mFormatedate;
	int splanId=0;
	String Temp_Templatename;
	 /**
	  * These four lists are filled in parallel, one entry per move found while building rows, and
	  * are read back by the row position in the click and checkbox listeners.
	  */
	 ArrayList<Integer> strMoveId=new ArrayList<Integer>();
	 ArrayList<Integer> strUserPlanMoveiD=new ArrayList<Integer>();
	ArrayList<String> listUnqId=new ArrayList<String>();
	ArrayList<String> CheckboxStatus_l=new ArrayList<String>();

	/*
	 * Animation of Button Click
	 */
	private AlphaAnimation buttonClick = new AlphaAnimation(1F, 0.8F);

	public MymoveslistAdapt(Activity context,List<ServerUserPlanDateBean> ServerUserPlanDateBean,ArrayList<String> listTemplateID,String mFormatedate ){
		this.context = context;
		this.ServerUserPlanDateBean=ServerUserPlanDateBean;
		this.listTemplateID=listTemplateID;
		this.mFormatedate=mFormatedate;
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
	     * Every position reports its own view type while getViewTypeCount says 1, so the two
	     * disagree for any position above zero.
	     */
	    public int getItemViewType(int position) {
	        return position;
	    }

	/**
	 * Rows are built only when convertView is null; a recycled view is returned as is, so its
	 * holder keeps the listeners and texts from the position it was first built for.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		 mydb = new DataBaseHelper_myMoves(context);
		mydb1=new  Databasehelper (context);
		
		if (convertView == null) {
			final ViewHolder holder1 = new ViewHolder();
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
			
			
				// The plan name header relies on splanId carrying the plan ID of the previously
				// built row, so it only groups correctly when rows are built in ascending order
				// from position 0.
				Cursor res=mydb.SearchParentUniqueId(ServerUserPlanDateBean.get(position).getParentUniqueID());
				
				// res is dereferenced by getCount before the null test, so the null test never
				// guards anything.
				if (res.getCount() != 0 && res!=null) { 
		            if(res.moveToFirst()) {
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
				
				// A row with UserPlanMoveID 0 takes the else branch below, hiding the move name
				// and adding placeholder entries ("0", "false").
				Cursor res1 = mydb.SearchUserplanMoveId(ServerUserPlanDateBean.get(position).getUserPlanMoveID());

		        if (res1.getCount() != 0 && res1!=null && ServerUserPlanDateBean.get(position).getUserPlanMoveID()!=0) { 
		            if(res1.moveToFirst()) {
		                do {
		                    int sMoveId = res1.getInt(res1.getColumnIndex("MoveID"));
		                    String suId = res1.getString(res1.getColumnIndex("UniqueID"));
		                    
		                    String CheckboxStatus = res1.getString(res1.getColumnIndex("Checkbox"));
		                   
		                   
		                    if (sMoveId==0){
		                    	holder1.MoveName.setText("ss");
		                    	
		                    }
		                    else{
		                   Cursor cursor = mydb1.SearchMoveId(sMoveId);
		                  if (cursor.getCount() != 0 && cursor!=null) { 
		          
		                    // Each matching move appends one entry to all four parallel lists, so
		                    // a UserPlanMoveID with several cursor rows adds several entries and
		                    // later positions no longer line up with their lists index.
		                    strMoveId.add(sMoveId);
		                    listUnqId.add(suId);
		                    CheckboxStatus_l.add(CheckboxStatus);
		                    strUserPlanMoveiD.add(ServerUserPlanDateBean.get(position).getUserPlanMoveID());
		                    if (cursor.moveToFirst()) { 
		                    	 do {
					                    String sMoveName = cursor.getString(cursor.getColumnIndex("MoveName"));
		                        holder1.MoveName.setText(sMoveName);
		                        // The checkbox state is read by row position from a list that
		                        // grows per move found, so it is only restored when that list is
		                        // already longer than the position.
		                        if (position < CheckboxStatus_l.size()){
		                        	if(CheckboxStatus_l.get(position).equals("true"))
                        	holder1.checkbox.setChecked(true);
		                        	
		                        	
		                        }
		                    	 } while (cursor.moveToNext());
					            }
		                  }else{
		                	  holder1.MoveName.setText("MoveId : "+sMoveId+" is not found");
		                		  // A MoveID with no record in the second database is kept in
		                		  // MoveDetailsBean together with its UserPlanMoveID.
		                		  MoveDetailsBean.add(new ServerUserPlanDateBean(sMoveId,ServerUserPlanDateBean.get(position).getUserPlanMoveID()));
		                	  	  
		                  }
		                  cursor.close();
		                  
		                  
		                 
		    				
	                    // Every UniqueID row is read but the value is not used.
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
		        	// This keeps the parallel lists one entry longer so that positions after a row
		        	// with no move still find their own entry.
		        	holder1.L_Movename.setVisibility(View.GONE);
		        	strMoveId.add(0);
                    listUnqId.add("0");
                    CheckboxStatus_l.add("false");
                    strUserPlanMoveiD.add(ServerUserPlanDateBean.get(position).getUserPlanMoveID());
		            
		        }
		        res1.close();
		       
			
			
			
		
		holder1.liShowExcDetails
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						v.startAnimation(buttonClick);
						// With an empty list a toast is shown; a position past the end of the
						// lists does nothing.
						if(strMoveId.size()==0){
							Toast.makeText(context,
									"No move name found in list",
									Toast.LENGTH_SHORT).show();
						}else{
						
						Intent i = new Intent(context,
								MymovesDetails.class);
						if (position < strMoveId.size()) {
						int sMoveId=strMoveId.get(position);
	
						String uid=listUnqId.get(position);
						int sUserPlanMoveId=strUserPlanMoveiD.get(position);
						
						i.putExtra("FormatedDate", mFormatedate);
						i.putExtra("sMoveId", sMoveId);
						i.putExtra("sUserPlanMoveId", sUserPlanMoveId);
						i.putExtra("sUserPlanMoveUniId", uid);

						context.startActivity(i);
					}
						}

				}
				});
		
		 holder1.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		        
		        @Override
		        public void onCheckedChanged(CompoundButton buttonView,
		                boolean isChecked) {
		            if(isChecked){
		            	// Calling setChecked with the state just reported re-enters nothing, since
		            	// the state is unchanged; the database and the cached status for this
		            	// position are then updated together.
		            	holder1.checkbox.setChecked(true);
		    	// listUnqId.get(position) throws if fewer entries than rows were added, as the
		    	// lists only grow per move found.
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
		 
	}

		return convertView;

	}
	private class ViewHolder{
		TextView MoveName;
		LinearLayout liShowExcDetails;
		CheckBox checkbox;
		TextView tvTemplatename;
		LinearLayout L_Movename;
		
	}
			
				
	
		}

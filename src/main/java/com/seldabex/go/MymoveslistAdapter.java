/*
 * Builds rows for a list whose count and items come from listTemplateID, while each row's content
 * is read from the bean at the same position, so the bean list must be at least as long as
 * listTemplateID. Every getView call inflates a new row and looks up the plan name by plan ID,
 * showing it as a header where the plan differs from the row before. The row title is the move's
 * unique ID from the user-plan move lookup. Clicking the row does nothing, and the checkbox keeps
 * only its own state without saving it.
 */
package com.seldabex.go;

import android.app.Activity;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seldabex.go.util.DataBaseHelper_myMoves;
import com.seldabex.go.util.ServerUserPlanDateBean;

import java.util.ArrayList;
import java.util.List;

class MymoveslistAdapter extends ArrayAdapter<String> {
	private final Activity context;
	List<ServerUserPlanDateBean> ServerUserPlanDateBean;
	ArrayList<String> listTemplateID;
	DataBaseHelper_myMoves mydb;
	String mFormatedate;
	/**
	 * Plan ID of the previous row; each getView call sets it before choosing whether to show the
	 * header.
	 */
	int splanId=0;
	String Temp_Templatename;

	public MymoveslistAdapter(Activity context,ArrayList<String> listTemplateID,List<ServerUserPlanDateBean> ServerUserPlanDateBean,String mFormatedate ) {
		super(context, R.layout.mymoveslist, listTemplateID);
		this.context = context;
		this.ServerUserPlanDateBean=ServerUserPlanDateBean;
		this.listTemplateID=listTemplateID;
		this.mFormatedate=mFormatedate;
		
	}


	@Override
	public int getCount() {

		return listTemplateID.size();
 }

	@Override
	public String getItem(int position) {
		return listTemplateID.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same ID, 0.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		LayoutInflater inflater = context.getLayoutInflater();
		View rowView = null;
		// rowView is always null here, so the view passed in is never reused, and each call
		// inflates the row and queries the database again.
		if (rowView == null) {
			
			
			// With a null parent, the inflater returns the inflated root itself and applies no
			// parent layout parameters to it.
			rowView = inflater.inflate(R.layout.mymoveslist, null, true);
			
			// Data base initilize 
			mydb = new DataBaseHelper_myMoves(context);
			
			// look up the row's views
			final TextView MoveName =(TextView) rowView
					.findViewById(R.id.title);
			
		final LinearLayout liShowExcDetails = (LinearLayout) rowView
				.findViewById(R.id.liShowExcDetails);
		
		final CheckBox checkbox =(CheckBox) rowView
				.findViewById(R.id.checkbox);
		final TextView tvTemplatename=(TextView)rowView.findViewById(R.id.tvTemplatename);
		
				Cursor res=mydb.SearchplanId(ServerUserPlanDateBean.get(position).getPlanID());
				
				if (res.getCount() != 0 && res!=null) { 
		            if(res.moveToFirst()) {
		                // The header compares with the plan of the row before this position.
		                if (position > 0) {
		                	splanId=ServerUserPlanDateBean.get(position - 1).getPlanID();
		                }
		                do {
		                    String PlanNsme = res.getString(res.getColumnIndex("PlanName"));
		                    
		                    if(position==0){
		                    	tvTemplatename.setText(PlanNsme);
		                    	splanId=ServerUserPlanDateBean.get(position).getPlanID();
		                    }
		                    else if(ServerUserPlanDateBean.get(position).getPlanID()!=splanId){
		                    	
		                    		tvTemplatename.setText(PlanNsme);
		                    	splanId=ServerUserPlanDateBean.get(position).getPlanID();
		                    }
		                    else if(ServerUserPlanDateBean.get(position).getPlanID()==splanId || listTemplateID.get(position).matches("true")){
		                    	tvTemplatename.setVisibility(View.GONE);
		                    	splanId=ServerUserPlanDateBean.get(position).getPlanID();
		                    }
		                } while (res.moveToNext());
		            }
				}
				res.close();
				Cursor res1 = mydb.SearchUserplanMoveId(ServerUserPlanDateBean.get(position).getUserPlanMoveID());

		        if (res1.getCount() != 0 && res1!=null) { 
		            if(res1.moveToFirst()) {
		                do {
		                    String sMoveName = res1.getString(res1.getColumnIndex("UniqueID"));
		                    // The title shows the UniqueID column, or the fixed text when that
		                    // column is null; an empty lookup shows the message below instead.
		                    if(sMoveName == null)
		                    	MoveName.setText("ss");
		                    else
		                    MoveName.setText(sMoveName);
		                } while (res1.moveToNext());
		            }
		        }
		        else{
		        	MoveName.setText("No Move found in ServerUserPlanMoveList ");
		        }
		        res1.close();
			       
		
		liShowExcDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		
			
			});
		 // Setting the same state again does not fire the listener again; nothing is written to
		 // the database, so every newly built row starts from the layout's default checkbox state.
		 checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		        
		        @Override
		        public void onCheckedChanged(CompoundButton buttonView,
		                boolean isChecked) {
		            if(isChecked){
		            	checkbox.setChecked(true);
		    
		            }
		            if(!isChecked){
		            	checkbox.setChecked(false);
		            
		            }
		        }
		    });
		

			}
		
		
		return rowView;
			
				
	}
		}

package com.seldabex.go;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// SKELETON: filled by the My Moves issue.
public class ExpandableListAdapter extends BaseExpandableListAdapter {
	public ExpandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listDataChild, ArrayList<String> dayWithTick) {
	}

	public int getGroupCount() { return 0; }
	public int getChildrenCount(int groupPosition) { return 0; }
	public Object getGroup(int groupPosition) { return null; }
	public Object getChild(int groupPosition, int childPosition) { return null; }
	public long getGroupId(int groupPosition) { return groupPosition; }
	public long getChildId(int groupPosition, int childPosition) { return childPosition; }
	public boolean hasStableIds() { return false; }
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) { return null; }
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) { return null; }
	public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }
}

/*
 * Adapter over three collections the caller owns and this class holds by reference: the day
 * headers, a map from day to plan names, and the days to tick. The group count and order come from
 * the headers. Each child lookup goes through the map by header string, so every header needs an
 * entry there. Row views are recycled through convertView.
 */
package com.seldabex.go;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The month list: each day a group, the names of its plans its children; a tick on a day in dayWithTick. */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private final Context context;
	private final List<String> listDataHeader;
	private final HashMap<String, List<String>> listDataChild;
	private final ArrayList<String> dayWithTick;

	public ExpandableListAdapter(Context context, List<String> listDataHeader,
			HashMap<String, List<String>> listDataChild, ArrayList<String> dayWithTick) {
		this.context = context;
		this.listDataHeader = listDataHeader;
		this.listDataChild = listDataChild;
		this.dayWithTick = dayWithTick;
	}

	public int getGroupCount() { return listDataHeader.size(); }
	/**
	 * A header missing from the map makes get return null and this call throw, so every header
	 * must be a key.
	 */
	public int getChildrenCount(int groupPosition) { return listDataChild.get(listDataHeader.get(groupPosition)).size(); }
	public Object getGroup(int groupPosition) { return listDataHeader.get(groupPosition); }
	public Object getChild(int groupPosition, int childPosition) { return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition); }
	/**
	 * Ids are plain positions, and hasStableIds below returns false because they shift when the
	 * lists change.
	 */
	public long getGroupId(int groupPosition) { return groupPosition; }
	public long getChildId(int groupPosition, int childPosition) { return childPosition; }
	public boolean hasStableIds() { return false; }
	public boolean isChildSelectable(int groupPosition, int childPosition) { return true; }

	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A view is inflated only when there is no recycled one.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mymoves_list_group, parent, false);
		}
		String day = (String) getGroup(groupPosition);
		TextView tvdateview = convertView.findViewById(R.id.tvdateview);
		tvdateview.setText(day);
		// The day string is kept as the tag so code handling the view can read the day back from
		// it.
		tvdateview.setTag(day);
		// Visibility is set on every bind, so a recycled row does not keep the tick of the day it
		// showed before.
		convertView.findViewById(R.id.imageViewTick).setVisibility(dayWithTick.contains(day) ? View.VISIBLE : View.GONE);
		return convertView;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mymoves_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tvPlanName)).setText((String) getChild(groupPosition, childPosition));
		return convertView;
	}
}

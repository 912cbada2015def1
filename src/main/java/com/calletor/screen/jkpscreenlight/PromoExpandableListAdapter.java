/*
 * Feeds a two-level list. Group titles come from groups, and each group's rows are a list of
 * PromoItem looked up in children with the group object as key. Group views show the title in bold
 * and child views show the item's icon and title. A recycled view is reused instead of being
 * inflated again.
 */
package com.calletor.screen.jkpscreenlight;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class PromoExpandableListAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List groups;
	/**
	 * Each group must have a list under its key here; a missing entry makes the child count and
	 * child lookups fail on null.
	 */
	private HashMap children;

	public PromoExpandableListAdapter(Context context, List groups,HashMap children) {
		this.context = context;
		this.groups = groups;
		this.children = children;
	}

	public Object getChild(int groupPosition, int childPosition) {
		return ((List) children.get(groups.get(groupPosition)))
				.get(childPosition);
	}

	/**
	 * Ids are only positions, which is why hasStableIds returns false.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
		PromoItem child = (PromoItem) getChild(groupPosition, childPosition);
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent drops the root's layout parameters, and this happens
			// only when there is no view to reuse.
			view = inflater.inflate(R.layout.explv_promote_list_item, null);
		}
		ImageView iv = view.findViewById(R.id.iv_list_item);
		TextView tv = view.findViewById(R.id.tv_list_item);
		iv.setImageDrawable(context.getResources().getDrawable(child.getIconRes()));
		tv.setText(child.getTitle());
		return view;
	}

	public int getChildrenCount(int groupPosition) {
		return ((List) children.get(groups.get(groupPosition))).size();
	}

	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	public int getGroupCount() {
		return groups.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
		// groups must hold Strings, because this cast fails on any other type.
		String group = (String) getGroup(groupPosition);
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.explv_promote_list_group, null);
		}
		TextView tv = view.findViewById(R.id.tv_list_group);
		tv.setTypeface(null, Typeface.BOLD);
		tv.setText(group);
		return view;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}

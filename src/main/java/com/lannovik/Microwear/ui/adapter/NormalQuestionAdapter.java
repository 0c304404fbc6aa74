/*
 * Backs an expandable FAQ list from two parallel lists held by reference. The list view asks for
 * counts, then calls getGroupView for each question row and getChildView for each answer row of an
 * opened question. A row view is inflated once and then refilled whenever the list hands it back
 * for reuse.
 */
package com.lannovik.Microwear.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lannovik.Microwear.R;

import java.util.List;

/**
 * FAQ list: each question (group) opens to its answers (children); children.get(i) belongs to
 * groups.get(i).
 */
public class NormalQuestionAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groups;
    private List<List<String>> children;

    /**
     * The lists are kept, not copied, so children needs one entry per group. A question with no
     * answers needs an empty list, not a missing entry.
     */
    public NormalQuestionAdapter(Context context, List<String> groups, List<List<String>> children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws IndexOutOfBoundsException when children is shorter than groups.
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A null convertView means there is no row to reuse. A reused row keeps its old text until
        // setText below overwrites it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_normal_question_group, parent, false);
        }
        TextView tvGroup = convertView.findViewById(R.id.tv_group);
        tvGroup.setText(groups.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_normal_question_child, parent, false);
        }
        TextView tvChild = convertView.findViewById(R.id.tv_child);
        tvChild.setText(children.get(groupPosition).get(childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answers are display only, so tapping one does nothing.
        return false;
    }
}

/*
 * Serves SubjectList entries to an auto-complete text field and shows each entry's subject name in
 * a row_contry row. The Filter searches tempItems, a copy of the list made at construction,
 * because the displayed list is the same list that clear() and add() change. When the filter finds
 * matches, publishResults replaces the displayed entries with them.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.model.contentlibrary.SubjectList;

import java.util.ArrayList;
import java.util.List;

/**
 * Custom {@link ArrayAdapter} to supports AutoComplete TextView
 */
public class AutoCompleteRegionAdapter extends ArrayAdapter<SubjectList> {

    Context context;
    int resource, textViewResourceId;
    List<SubjectList> items, tempItems, suggestions;

    public AutoCompleteRegionAdapter(Context context, int resource, int textViewResourceId, List<SubjectList> items) {
        super(context, resource, textViewResourceId, items);
        this.context = context;
        this.resource = resource;
        this.textViewResourceId = textViewResourceId;
        this.items = items;
        // A snapshot of the starting entries. Once publishResults clears the adapter's list, this
        // copy is the only full set left to search.
        tempItems = new ArrayList<SubjectList>(items);
        suggestions = new ArrayList<SubjectList>();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.row_contry, parent, false);
        }
        // Reads from the list the adapter displays, which publishResults has replaced with the
        // latest matches.
        SubjectList regionObj = items.get(position);
        if (regionObj != null) {
            TextView lblName = (TextView) view.findViewById(R.id.lbl_name);

            if (lblName != null) {
                lblName.setText(regionObj.getSubjectName());
            }
        }
        return view;
    }

    @Override
    public Filter getFilter() {
        return nameFilter;
    }

    /**
     * Custom Filter implementation for custom suggestions we provide.
     */
    Filter nameFilter = new Filter() {
        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // Sets the text put into the field when a suggestion is picked: the subject name, not
            // the object's toString().
            String str = ((SubjectList) resultValue).getSubjectName();
            return str;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // A null constraint returns empty results with count 0, and publishResults then leaves
            // the shown entries unchanged.
            if (constraint != null) {

                // Each pass builds its own suggestions list, and that instance is handed
                // out as results.values.
                List<SubjectList> suggestions = new ArrayList<SubjectList>();
                for (SubjectList people : tempItems) {
                    // Case-insensitive substring match, so typing "mat" matches "Mathematics" and
                    // "Applied Maths". This runs off the UI thread and only reads tempItems, which
                    // nothing else changes.
                    if (people.getSubjectName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        suggestions.add(people);
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = suggestions;
                filterResults.count = suggestions.size();
                return filterResults;
            } else {
                return new FilterResults();
            }
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<SubjectList> filterList = (ArrayList<SubjectList>) results.values;
            // With no matches the list keeps the previous suggestions, because clear() only runs
            // when count is above 0.
            if (results != null && results.count > 0) {
                clear();
                for (SubjectList people : filterList) {
                    add(people);
                    // Called after each add, so the list is told it changed once per match.
                    notifyDataSetChanged();
                }
            }
        }
    };
}

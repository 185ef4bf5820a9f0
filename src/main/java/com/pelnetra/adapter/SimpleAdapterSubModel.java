/*
 * Spinner adapter that displays each SubjectList by its subject name in the groupid layout, and
 * renders the drop-down rows the same way.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.model.contentlibrary.SubjectList;

import java.util.List;

public class SimpleAdapterSubModel extends ArrayAdapter<SubjectList> {
    int groupid;

    Activity context;

    List<SubjectList> list;

    LayoutInflater inflater;

    /**
     * getView inflates the groupid layout; the id argument is used only by the superclass.
     */
    public SimpleAdapterSubModel(Activity context, int groupid, int id,
                                 List<SubjectList> list) {
        super(context, id, list);

        this.list = list;

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.groupid = groupid;

    }

    /**
     * Builds a fresh row from groupid each time without reusing convertView, and expects a
     * TextView with id text1 in it.
     */
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = inflater.inflate(groupid, parent, false);

        TextView textView = (TextView) itemView.findViewById(R.id.text1);

        // The leading "" turns a null subject name into the text "null".
        textView.setText("" + list.get(position).getSubjectName());

        return itemView;
    }

    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {

        return getView(position, convertView, parent);
    }


}

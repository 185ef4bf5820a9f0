/*
 * Shows each selected staff member as an inflated chip bearing their name. It also converts the
 * selected tokens to a Serializable form and back, so the selection survives state saving. Tokens
 * that are not Serializable are stored by staff id and later looked up again through DataStorage.
 */
package com.pelnetra.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.model.virtualContactList.StaffListData;
import com.tokenautocomplete.TokenCompleteTextView;

import java.io.Serializable;
import java.util.ArrayList;

public class StaffListTokenTextView extends TokenCompleteTextView<StaffListData> {

    public StaffListTokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected View getViewForObject(StaffListData stafflist) {
        LayoutInflater l = LayoutInflater.from(getContext());
        // Inflates a fresh view for every token, with no parent, so each chip is independent.
        View view = l.inflate(R.layout.stafflist_token, null);
        ((TextView) view.findViewById(R.id.staff_token_name_TextView)).setText(stafflist.getStaff_name());
        return view;
    }

    @Override
    protected StaffListData defaultObject(String completionText) {
        // Returning null means typed text that matches no staff entry is not turned into a
        // StaffListData.
        return null;
    }

    @Override
    protected ArrayList<Serializable> getSerializableObjects() {
        ArrayList<Serializable> serialObjs = new ArrayList<>();
        for(Object o : getObjects()) {
            if(o instanceof Serializable) {
                serialObjs.add((Serializable) o);
            } else {
                // Only the id string is kept here, which is why the reverse conversion treats
                // every String as an id.
                serialObjs.add(((StaffListData) o).getStaff_id());
            }
        }
        return serialObjs;
    }

    @Override
    protected ArrayList<StaffListData> convertSerializableArrayToObjectArray(ArrayList<Serializable> arr) {
        ArrayList<StaffListData> stafflistData = new ArrayList<>();
        for(Serializable i : arr) {
            if (i instanceof String) {
                // The lookup result is added as is, even if the id is no longer found in
                // DataStorage.
                stafflistData.add(DataStorage.getInstance().getStaffListFromId((String) i));
            }
            else {
                stafflistData.add((StaffListData) i);
            }
        }
        return stafflistData;
    }

    @Override
    public void setTokenClickStyle(TokenClickStyle tokenClickStyle) {
        super.setTokenClickStyle(tokenClickStyle);
    }
}

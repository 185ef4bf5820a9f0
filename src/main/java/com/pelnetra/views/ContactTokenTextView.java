package com.pelnetra.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnetra.R;
import com.pelnetra.model.compose.ContactData;
import com.tokenautocomplete.TokenCompleteTextView;

/** The recipients field of the compose screens: one token per picked class, group or person (ContactData). */
public class ContactTokenTextView extends TokenCompleteTextView<ContactData> {

    public ContactTokenTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View getViewForObject(ContactData contact) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.stafflist_token, null);
        ((TextView) view.findViewById(R.id.staff_token_name_TextView)).setText(contact.getCname());
        return view;
    }

    @Override
    protected ContactData defaultObject(String completionText) {
        return null;
    }
}

/*
 * RecyclerView adapter listing contacts with an avatar, a name, a subtitle and a checkbox, where
 * toggling a row adds it to or removes it from the app-wide selection held in DataStorage's
 * contact collection. Every check, add or remove first converts the SpecificContactData to a new
 * ContactData, so a row's checkbox reflects whether a matching ContactData is in that collection,
 * and the selection survives scrolling and filtering. The filter matches name, id or subtitle
 * against the constructor's list and replaces the displayed list. When DataStorage's Gar_Video
 * value is "1" and its G_S value is "G", a tap shows a toast and leaves the selection unchanged.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.helpers.CircleTransform;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.mcontact.SpecificContactData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SpecificContactAdapter extends RecyclerView.Adapter<SpecificContactAdapter.ViewHolder> implements Filterable {

    private Context mContext;
    /**
     * mContactArrayList is what positions index and getItemCount counts;
     * mOriginalContactsArrayList stays the constructor's list and is the source for every filter
     * run. Both start as the same object.
     */
    private ArrayList<SpecificContactData> mContactArrayList, mOriginalContactsArrayList;

    public SpecificContactAdapter(Context context, ArrayList<SpecificContactData> specificContactDataArrayList) {
        mContext = context;
        mContactArrayList = specificContactDataArrayList;
        mOriginalContactsArrayList = specificContactDataArrayList;
        intiSharedPreferences();
    }

    private void intiSharedPreferences() {

        mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new Filter.FilterResults();
                ArrayList<SpecificContactData> filteredArrayNames = new ArrayList<SpecificContactData>();

                // A null or empty constraint restores the original list object itself rather than
                // a copy.
                if (constraint != null && constraint.length() != 0) {
                    for (SpecificContactData data : mOriginalContactsArrayList) {
                        // Case-insensitive substring match on name, id or subtitle; all three are
                        // dereferenced, so none may be null for any contact. For example, the
                        // constraint "7" matches a contact whose id is "17" even if neither its
                        // name nor its subtitle contains a 7.
                        if (data.getCname().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                data.getConId().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                data.getSubtitle().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            filteredArrayNames.add(data);
                        }

                    }
                    // set the Filtered result to return
                    results.count = filteredArrayNames.size();
                    results.values = filteredArrayNames;
                } else {
                    results.values = mOriginalContactsArrayList;
                    results.count = mOriginalContactsArrayList.size();

                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // This cast holds because both branches above store an ArrayList in
                // results.values.
                mContactArrayList = (ArrayList<SpecificContactData>) results.values; // has the filtered values
                notifyDataSetChanged();  // notifies the data with new filtered values
            }
        };
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.contact_list, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // For a null entry, binding is skipped and the holder keeps whatever it showed before.
        final SpecificContactData data = mContactArrayList.get(position);
        if (data != null) {
            Picasso.with(mContext).load(data.getUsrImg())
                    .placeholder(R.mipmap.ic_simpleplaceholder)
                    .transform(new CircleTransform())
                    .into(holder.iconImageView);
            holder.contactNameTextView.setText(data.getCname());
            holder.groupNameTextView.setText(data.getSubtitle());
            setOnClickListeners(holder, position);
            // The checked state is read from the shared collection rather than from the row; the
            // check also sets contant to "S" when the contact is found.
            if (getContactCheckBoxStatus(data)) {
                holder.selectedStatusCheckBox.setChecked(true);
            } else {
                holder.selectedStatusCheckBox.setChecked(false);
            }
        }
    }

    private void setOnClickListeners(final ViewHolder holder, final int position) {
        // With Gar_Video "1", each click first checks G_S. The value "G" forces the box unchecked
        // and shows a toast instead of changing the selection; other values behave like the else
        // branch.
        if (DataStorage.getInstance().getGar_Video().equals("1")) {
            holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ( DataStorage.getInstance().getG_S().equals("G")){
                        holder.selectedStatusCheckBox.setChecked(false);
                        Toast.makeText( mContext, "Please uncheck group contact", Toast.LENGTH_SHORT ).show();
                    }else {
                        // A click on the CheckBox has already toggled it, so only the shared
                        // collection needs updating here.
                        keepContactCheckBoxStatus(mContactArrayList.get(position));
                    }

                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if ( DataStorage.getInstance().getG_S().equals("G")){
                        holder.selectedStatusCheckBox.setChecked(false);
                        Toast.makeText( mContext, "Please uncheck group contact", Toast.LENGTH_SHORT ).show();
                    }else {
                        // A click on the row itself does not touch the box, so the collection is
                        // updated and the box is flipped by hand to match.
                        keepContactCheckBoxStatus(mContactArrayList.get(position));
                        if (holder.selectedStatusCheckBox.isChecked()) {
                            holder.selectedStatusCheckBox.setChecked(false);
                        } else {
                            holder.selectedStatusCheckBox.setChecked(true);
                        }
                    }

                }
            });
        } else {
            holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    keepContactCheckBoxStatus(mContactArrayList.get(position));

                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    keepContactCheckBoxStatus(mContactArrayList.get(position));
                    if (holder.selectedStatusCheckBox.isChecked()) {
                        holder.selectedStatusCheckBox.setChecked(false);
                    } else {
                        holder.selectedStatusCheckBox.setChecked(true);
                    }

                }
            });
        }
    }

    /**
     * Toggles selection: sets contant to "S", then removes the contact if a matching ContactData
     * is already in the collection and adds it otherwise. The first tap adds the contact and a
     * second tap removes it.
     */
    private void keepContactCheckBoxStatus(SpecificContactData data) {
        DataStorage.getInstance().setcontant("S");
        ContactData conData = convertSpecificContactToContact(data);

        if (DataStorage.getInstance().getmContactCollection().contains(conData)) {
            removeFromSelectedContactsList(data);
        } else {

            addToSelectedContactsList(data);

        }
    }

    private void removeFromSelectedContactsList(SpecificContactData data) {
        ContactData conData = convertSpecificContactToContact(data);
        DataStorage.getInstance().getmContactCollection().remove(conData);
        // Once the last selected contact is removed, contant goes back to "0"; the test size <= 0
        // covers the empty collection.
        if (DataStorage.getInstance().getmContactCollection().size()<=0){
            DataStorage.getInstance().setcontant("0");
        }
    }

    private void addToSelectedContactsList(SpecificContactData data) {
        ContactData conData = convertSpecificContactToContact(data);
        DataStorage.getInstance().getmContactCollection().add(conData);
    }

    @Override
    public int getItemCount() {
        return mContactArrayList.size();
    }

    /**
     * Besides returning whether the contact is selected, this sets contant to "S" when it is, so
     * binding a selected row also updates that shared value.
     */
    public boolean getContactCheckBoxStatus(SpecificContactData data) {

        boolean returnStatus = false;
        ContactData conData = convertSpecificContactToContact(data);
        if (DataStorage.getInstance().getmContactCollection().contains(conData)) {
            returnStatus = true;
            DataStorage.getInstance().setcontant("S");
        }
        return returnStatus;
    }

    /**
     * Builds a new ContactData from the name, id and subtitle, always marked non-group with check
     * "N". Since a new object is built on every call, matches in the collection depend on how the
     * collection compares these copies, not on identity.
     */
    public ContactData convertSpecificContactToContact(SpecificContactData data) {
        ContactData contactData = new ContactData();
        contactData.setCname(data.getCname());
        contactData.setConId(data.getConId());
        contactData.setSubtitle(data.getSubtitle());
        contactData.setIsGroup(false);
        contactData.setCheck("N");
        return contactData;
    }

    /**
     * Finds the row's views once, when the holder is created for a newly inflated row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImageView;
        TextView contactNameTextView;
        CheckBox selectedStatusCheckBox;
        TextView groupNameTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconImageView = (ImageView) itemView.findViewById(R.id.contact_list_Icon_ImageView);
            contactNameTextView = (TextView) itemView.findViewById(R.id.contact_list_ContactName_TextView);
            selectedStatusCheckBox = (CheckBox) itemView.findViewById(R.id.contact_list_SelectedStatus_CheckBox);
            groupNameTextView = (TextView) itemView.findViewById(R.id.contact_list_groupName_TextView);
        }
    }

    boolean checkcontent = false;

}

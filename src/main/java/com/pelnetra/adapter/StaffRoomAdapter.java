/*
 * Binds contact rows for StaffrooomActivity: name, department, profile image and a background that
 * alternates white and gray. Tapping the image hands its URL to the activity's
 * requestImageActivity, and tapping the call control hands the mobile number to callFunction. The
 * filter keeps rows whose name or department contains the query, searching a snapshot taken on the
 * first filter pass. Construction also appends id-and-name copies of the DataStorage contact
 * collection to its temp contact collection.
 */
package com.pelnetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.StaffrooomActivity;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.contactlist.ContactListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.ContactStaffListRawHolder;

import java.util.ArrayList;
import java.util.List;

public class StaffRoomAdapter extends RecyclerView.Adapter<ContactStaffListRawHolder> implements Filterable {

    private StaffrooomActivity activity;
    /**
     * Rows now shown. Each filter result replaces this list.
     */
    private List<ContactListData> contactListData;
    /**
     * Null until the first performFiltering, which copies the shown list at that moment. Changes
     * made later to the list passed in are not seen by the filter.
     */
    private List<ContactListData> mOriginalValues; // Original Values

    public StaffRoomAdapter(StaffrooomActivity messageListActivity, ArrayList<ContactListData> contactListData) {
        this.contactListData = contactListData;
        this.activity = messageListActivity;
        // Runs on each construction and appends to the temp collection without clearing it first,
        // so entries already there stay.
        addContactToTempList();
    }

    @Override
    public ContactStaffListRawHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());

        View messageRow = mInflater.inflate(R.layout.adapter_staf_contact_list, null);
        ContactStaffListRawHolder contactListRawHolder = new ContactStaffListRawHolder(messageRow);

        return contactListRawHolder;
    }

    @Override
    public void onBindViewHolder(ContactStaffListRawHolder contactListRawHolder, int i) {
        // i indexes the shown list, which may be a filtered subset.
        final ContactListData contactDetails = contactListData.get(i);

       int rowModulo = i%5;

        contactListRawHolder.contactNameTV.setText(contactDetails.getCon_Name());
        contactListRawHolder.contactDetailsTV.setText(contactDetails.getDept_name());
        contactListRawHolder.contactIcon.setImageUrl(contactDetails.getProf_img(),true);
        contactListRawHolder.contactIcon.setScaleType(ImageView.ScaleType.FIT_XY);

        // Listeners are set on every bind, so a recycled row acts on its current contact.
        rawimageClickListener(contactListRawHolder, contactDetails);

        // Even positions get white and odd ones gray, so position 3 is gray. Both branches run so
        // a reused row never keeps the other color. Positions count within the shown list, so
        // filtering can change a row's color.
        if(i%2==0){
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL,activity.getResources().getDrawable(R.color.white));
        }else {
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL,activity.getResources().getDrawable(R.color.bg_list_gray));
        }

        rawClickListener(contactListRawHolder, contactDetails);


    }
    /**
     * Makes the image visible on each bind and again on tap.
     */
    private void rawimageClickListener(final ContactStaffListRawHolder contactListRawHolder, final ContactListData contactDetails) {

        contactListRawHolder.contactIcon.setVisibility(View.VISIBLE);
        contactListRawHolder.contactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contactListRawHolder.contactIcon.setVisibility(View.VISIBLE);
                // The activity receives only the image URL.
                activity.requestImageActivity(contactDetails.getProf_img());
            }
        });
    }


    @Override
    public int getItemCount() {
        return (contactListData != null) ? contactListData.size() : 0;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
                // Both branches of performFiltering store a List in values, so the cast holds.
                contactListData = (List<ContactListData>) results.values; // has
                // the
                // filtered
                // values
                notifyDataSetChanged(); // notifies the data with new filtered
                // values
            }

            @Override
            protected Filter.FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();        // Holds the results of a filtering operation in values
                List<ContactListData> FilteredArrList = new ArrayList<ContactListData>();

                // Only the first pass copies, and later passes reuse the same snapshot.
                if (mOriginalValues == null) {
                    mOriginalValues = new ArrayList<ContactListData>(contactListData); // saves the original data in mOriginalValues
                }

            /********
             *
             *  If constraint(CharSequence that is received) is null returns the
             *  mOriginalValues(Original) values
             *  else does the Filtering and returns FilteredArrList(Filtered)
             *
             ********/
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    // The snapshot itself is returned, so after an empty query the shown list and
                    // the snapshot are one object.
                    results.values = mOriginalValues;
                } else {
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        ContactListData data = mOriginalValues.get(i);
                        // Matches anywhere in the name or the department, ignoring case: the query
                        // "sci" keeps a row whose department is "Science" even if the name does
                        // not match. Both fields must be non-null.
                        if (data.getCon_Name().toLowerCase().contains(constraint.toString().toLowerCase()) || data.getDept_name().toLowerCase().contains(constraint.toString().toLowerCase())) {
                            FilteredArrList.add(data);
                        }
                    }
                    // set the Filtered result to return
                    results.count = FilteredArrList.size();
                    results.values = FilteredArrList;
                }
                return results;
            }
        };
    }


    private void rawClickListener(final ContactStaffListRawHolder contactListRawHolder, final ContactListData contactDetails) {
        contactListRawHolder.calMob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the mobile number is passed, and the activity decides what the call does.
                activity.callFunction(contactDetails.getMob_no());
            }
        });
    }


    /**
     * Builds fresh ContactDataStorage objects and sets only id and name on each copy.
     */
    private void addContactToTempList() {
        for (ContactDataStorage contactDataStorage : DataStorage.getInstance().getContactCollection()) {
            ContactDataStorage data = new ContactDataStorage();
            data.setId(contactDataStorage.getId());
            data.setName(contactDataStorage.getName());
            DataStorage.getInstance().getTempContactCollection().add(data);
        }
    }
}

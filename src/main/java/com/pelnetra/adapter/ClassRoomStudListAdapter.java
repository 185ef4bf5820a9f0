/*
 * Lists contacts in a RecyclerView with name, description and profile image on alternating white
 * and gray rows, and filters them by text found in the name or description. Row and image taps are
 * handed back to the owning ClassRoomStudListActivity with the contact id or the image value. The
 * filter takes a snapshot of the full list into mOriginalValues on its first run and always
 * searches that snapshot. publishResults then replaces contactListData, the list that the bind and
 * count methods read. Constructing the adapter also copies the id and name of each entry in the
 * shared contact collection into the shared temp collection.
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
import com.pelnetra.activities.ClassRoomStudListActivity;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.model.ContactDataStorage;
import com.pelnetra.model.contactlist.ContactListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.ContactListRawHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassRoomStudListAdapter extends RecyclerView.Adapter<ContactListRawHolder> implements Filterable {


    private ClassRoomStudListActivity activity;
    private List<ContactListData> contactListData;
    /**
     * Full list as seen by the first filter run; it stays null until performFiltering is first
     * called.
     */
    private List<ContactListData> mOriginalValues;


    public ClassRoomStudListAdapter(ClassRoomStudListActivity activity, ArrayList<ContactListData> contactData) {
        // The caller's list itself is kept, not a copy, until a filter result replaces it.
        contactListData = contactData;
        this.activity = activity;
        // addContactToTempList appends without clearing, so every adapter created adds one more
        // copy of each stored contact to the temp collection.
        addContactToTempList();
    }

    @Override
    public ContactListRawHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        LayoutInflater mInflater = LayoutInflater.from(viewGroup.getContext());
        // No parent is passed, so layout parameters set on the item's root in XML are not applied
        // when the row is inflated.
        View v = mInflater.inflate(R.layout.adapter_stu_contact_list_item, null);
        ContactListRawHolder mRH = new ContactListRawHolder(v);
        return mRH;

    }

    @Override
    public void onBindViewHolder(final ContactListRawHolder contactListRawHolder, int position) {
        final ContactListData contactDetails = contactListData.get(position);
        int colorPos = position % 5;
        contactListRawHolder.contactNameTV.setText(contactDetails.getCon_Name());
        contactListRawHolder.contactDetailsTV.setText(contactDetails.getCon_desc());
        contactListRawHolder.contactIcon.setVisibility(View.VISIBLE);
        contactListRawHolder.contactIcon.setImageUrl(contactDetails.getProf_img(), true);
        contactListRawHolder.contactIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        rawimageClickListener(contactListRawHolder, contactDetails);
        // Even positions get white and odd ones gray, so position 3 is gray; the background is set
        // on every bind because rows are reused.
        if(position %2 == 0){
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL,
                    activity.getResources().getDrawable(R.color.white));
        }else{
            Utils.setBackgroundImage(contactListRawHolder.contactRawRL,
                    activity.getResources().getDrawable(R.color.bg_list_gray));
        }

        rawClickListener(contactListRawHolder, contactDetails);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows rather than failing.
        return contactListData != null ? contactListData.size() : 0;
    }


    @Override
    public Filter getFilter() {
        return new Filter() {

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // Swaps in the filtered list, which is the snapshot itself when the query is
                // empty.
                contactListData = (List<ContactListData>) results.values;
                notifyDataSetChanged();
            }


            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                List<ContactListData> filterList = new ArrayList<>();

                // The snapshot is taken once, so contacts added to contactListData after the first
                // search are never seen by later searches.
                if (mOriginalValues == null)
                    mOriginalValues = new ArrayList<>(contactListData);

                // A null or empty query restores every contact from the snapshot.
                if (constraint == null || constraint.length() == 0) {
                    filterResults.count = mOriginalValues.size();
                    filterResults.values = mOriginalValues;
                } else {

                    for (int k = 0; k < mOriginalValues.size(); k++) {
                        ContactListData data = mOriginalValues.get(k);

                        // Case-insensitive substring match on name or description: the query "AN"
                        // matches the name "Joanna" because both sides are lower-cased.
                        if (data.getCon_Name().toLowerCase().contains(constraint.toString().toLowerCase()) ||
                                (data.getCon_desc().toLowerCase().contains(constraint.toString().toLowerCase()))) {
                            filterList.add(data);
                        }
                    }

                    filterResults.count = filterList.size();
                    filterResults.values = filterList;

                }

                return filterResults;
            }
        };

    }

    private void rawClickListener(ContactListRawHolder contactListRawHolder, final ContactListData contactDetails) {

        contactListRawHolder.contactRawRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.requestClassRoomActivity(contactDetails.getCon_id());
            }
        });
    }

    private void addContactToTempList () {
        for(ContactDataStorage contactDataStorage :
                DataStorage.getInstance().getContactCollection()){
            ContactDataStorage data=new ContactDataStorage();
            data.setId(contactDataStorage.getId());
            data.setName(contactDataStorage.getName());
            DataStorage.getInstance().getTempContactCollection().add(data);
        }

    }
    private void rawimageClickListener(final ContactListRawHolder contactListRawHolder, final ContactListData contactDetails) {
        // The icon is made visible both at bind time and on tap, and tapping it opens the image
        // screen with the contact's profile image value.
        contactListRawHolder.contactIcon.setVisibility(View.VISIBLE);
        contactListRawHolder.contactIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactListRawHolder.contactIcon.setVisibility(View.VISIBLE);
                activity.requestImageActivity(contactDetails.getProf_img());
            }
        });

    }
}

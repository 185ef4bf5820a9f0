/*
 * Shows staff rows in a RecyclerView, each with a round image, name, role and checkbox, and lets
 * the user tick staff for one of three lists in the DataStorage singleton, chosen by the flag:
 * "A1", "A2", or any other value for the watcher lists. Construction copies the
 * getmApproverCollection, getmApprover2Collection and getmWatcherCollection lists into their
 * BeforeDone working lists. Ticks add to or remove from the flag's working list, and each bind
 * reads that list back to set the checkbox. A row whose staff id already sits in another flag's
 * main lists has its checkbox hidden, and the filter narrows the rows by name.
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

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.helpers.CircleTransform;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.model.virtualContactList.StaffListData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class SpecificStaffListAdapter extends RecyclerView.Adapter<SpecificStaffListAdapter.ViewHolder> implements Filterable {

    private Context mContext;

    /**
     * Rows now shown. publishResults swaps in each filter result, so positions in onBindViewHolder
     * index this list.
     */
    private ArrayList<StaffListData> mStaffArrayList;
    /**
     * List given to the constructor. Every filter pass searches this one, so clearing the query
     * brings all rows back.
     */
    private ArrayList<StaffListData> mOriginalStaffArrayList;
    /**
     * Chooses the working list that every toggle and check uses. equals is called on it, so it
     * must not be null.
     */
    private String mFlag;

    public SpecificStaffListAdapter(Context context, ArrayList<StaffListData> staffArrayList,String flag) {
        mContext = context;
        mStaffArrayList = staffArrayList;
        mOriginalStaffArrayList = staffArrayList;

        // Runs before mFlag is set, which works because the reset touches all three working lists
        // and never reads the flag. Each new adapter throws away ticks left in the working lists
        // and starts again from the main collections.
        intiSharedPreferences();
        mFlag = flag;

    }

    private void intiSharedPreferences() {
        mContext.getSharedPreferences("management_app",mContext.MODE_PRIVATE);

        // Clearing first keeps the copy exact: without it, a second adapter would append the main
        // entries again and leave duplicates plus any old ticks.
        DataStorage.getInstance().getApproverCollectionListBeforeDone().clear();
        DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().clear();
        DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().clear();

        DataStorage.getInstance().getApproverCollectionListBeforeDone().addAll(DataStorage.getInstance().getmApproverCollection());
        DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().addAll(DataStorage.getInstance().getmApprover2Collection());
        DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().addAll(DataStorage.getInstance().getmWatcherCollection());
    }


    @Override
    public Filter getFilter() {
        // A new Filter on each call. As the Filter class does, performFiltering runs on a worker
        // thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults=new FilterResults();
                ArrayList<StaffListData> newStaffAL=new ArrayList<>();
                // A null or empty query returns the original list itself. Otherwise the match is
                // case-insensitive and may fall anywhere in the name, so the query "AN" keeps a
                // name containing "an", "An" or "AN". Every staff name must be non-null here.
                if (charSequence!=null && charSequence.length()!=0){
                    for (StaffListData staffListData:mOriginalStaffArrayList) {
                        if (staffListData.getStaff_name().toLowerCase().contains(charSequence.toString().toLowerCase())){
                            newStaffAL.add(staffListData);
                        }
                    }
                    filterResults.count=newStaffAL.size();
                    filterResults.values=newStaffAL;
                }else {
                    filterResults.values=mOriginalStaffArrayList;
                    filterResults.count=mOriginalStaffArrayList.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Only the shown list is replaced, and the original stays as given. After an empty
                // query both fields point at the same list again.
                mStaffArrayList = (ArrayList<StaffListData>) filterResults.values;

                notifyDataSetChanged();

            }
        };
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the row's layout parameters come from
        // the RecyclerView.
        View v = LayoutInflater.from(mContext).inflate(R.layout.staff_contact_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // position indexes the shown list, which may be a filtered subset of the original.
        final StaffListData staffListData = mStaffArrayList.get(position);
        if (staffListData != null) {
            Picasso.with(mContext)
                    .load(staffListData.getStaff_img())
                    .placeholder(R.mipmap.ic_simpleplaceholder).transform(new CircleTransform())
                    .into(holder.iconImageView);
            holder.contactNameTextView.setText(staffListData.getStaff_name());
            holder.groupNameTextView.setText(staffListData.getStaff_role());

            // Staff already picked for another role cannot be selected here
            Boolean staffStatus = staffIdStatus(staffListData.getStaff_id());
            // INVISIBLE rather than GONE keeps the checkbox's space, so hidden and shown rows line
            // up. Both branches set it because holders are reused between staff.
            if (staffStatus){
                holder.selectedStatusCheckBox.setVisibility(View.INVISIBLE);
            }else {
                holder.selectedStatusCheckBox.setVisibility(View.VISIBLE);
            }


            // Set on every bind, replacing the listener a recycled holder carried for its previous
            // staff.
            setOnClickListeners(holder, position);

            // The tick is derived from the working list each time, so a reused row never keeps the
            // previous staff's state.
            if (getContactCheckBoxStatus(mStaffArrayList.get(position))) {
                holder.selectedStatusCheckBox.setChecked(true);
            } else {
                holder.selectedStatusCheckBox.setChecked(false);
            }


        }
    }


    private void setOnClickListeners(final  ViewHolder holder, final int position) {

        holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips membership in the flag's working list, using the position captured at bind
                // time.
                keepContactCheckBoxStatus(mStaffArrayList.get(position));
                if (holder.selectedStatusCheckBox.isChecked()) {
                    holder.selectedStatusCheckBox.setChecked(true);
                } else {
                    holder.selectedStatusCheckBox.setChecked(false);
                }
            }
        });


    }


    /**
     * Picks the working list by flag, then removes the staff if present or adds it if absent, so
     * two clicks leave the list as it was. For example, with flag "A2" and the staff absent, the
     * first click adds it to the approver-2 working list and the second removes it. Presence uses
     * the list's contains, so it rests on how StaffListData compares.
     */
    private void keepContactCheckBoxStatus(StaffListData staffListData) {

        if (mFlag.equals("A1")) {
            if (DataStorage.getInstance().getApproverCollectionListBeforeDone().contains(staffListData)) {
                removeFromSelectedContactsList(staffListData);
            } else {
                addToSelectedContactsList(staffListData);
            }
        }else if (mFlag.equals("A2")) {
            if (DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().contains(staffListData)) {
                removeFromSelectedContactsList(staffListData);
            } else {
                addToSelectedContactsList(staffListData);
            }
        }else {

            if (DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().contains(staffListData)) {
                removeFromSelectedContactsList(staffListData);
            } else {
                addToSelectedContactsList(staffListData);
            }
        }
    }

    /**
     * Same flag mapping as keepContactCheckBoxStatus. List.remove takes out the first equal entry
     * only.
     */
    private void removeFromSelectedContactsList(StaffListData staffListData) {
        if (mFlag.equals("A1")) {
            DataStorage.getInstance().getApproverCollectionListBeforeDone().remove(staffListData);
        }else if (mFlag.equals("A2")) {

            DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().remove(staffListData);
        }else {
            DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().remove(staffListData);
        }

    }

    /**
     * Same flag mapping. add appends without checking, so keepContactCheckBoxStatus checks
     * presence before calling here.
     */
    private void addToSelectedContactsList(StaffListData staffListData) {

        if (mFlag.equals("A1")) {
            DataStorage.getInstance().getApproverCollectionListBeforeDone().add(staffListData);
        }else  if (mFlag.equals("A2")) {
            DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().add(staffListData);
        }else {
            DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().add(staffListData);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (mStaffArrayList == null) ? 0 : mStaffArrayList.size();
    }


    /**
     * Public, so callers can read the same working-list membership that drives the checkbox for
     * this adapter's flag.
     */
    public boolean getContactCheckBoxStatus(StaffListData staffListData) {

        if (mFlag.equals("A1")) {
           return DataStorage.getInstance().getApproverCollectionListBeforeDone().contains(staffListData);
        }else  if (mFlag.equals("A2")) {
            return  DataStorage.getInstance().getGetmApprover2CollectionBeforeDone().contains(staffListData);
        }else {
            return  DataStorage.getInstance().getGetmWatcherCollectionBeforeDone().contains(staffListData);
        }

    }

    /**
     * Looks up the row views once so later binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageView;
        TextView contactNameTextView, groupNameTextView;
        CheckBox selectedStatusCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            iconImageView = (ImageView) itemView.findViewById(R.id.contact_list_Icon_ImageView);
            contactNameTextView = (TextView) itemView.findViewById(R.id.contact_list_ContactName_TextView);
            selectedStatusCheckBox = (CheckBox) itemView.findViewById(R.id.contact_list_SelectedStatus_CheckBox);
            if (selectedStatusCheckBox.isChecked()) {

            } else {
            }

            groupNameTextView = (TextView) itemView.findViewById(R.id.contact_list_groupName_TextView);
        }
    }

    /**
     * Returns true when staff_id equals the id of any entry in the main lists of the other two
     * flags: for "A1" the approver-2 and watcher lists, for "A2" the approver and watcher lists,
     * otherwise the two approver lists. Ids are compared, not objects, and the working lists are
     * not consulted, so ticks made in this adapter hide nothing. With flag "A1" and id "7" in the
     * watcher list, the result is true and the checkbox is hidden. staff_id must be non-null.
     */
    private boolean staffIdStatus(String staff_id) {

        boolean status = false;
        ArrayList<StaffListData> approverCollection = new ArrayList<StaffListData>();
        if(mFlag.equals("A1")){
            approverCollection.clear();
            approverCollection.addAll(DataStorage.getInstance().getmApprover2Collection());
            approverCollection.addAll(DataStorage.getInstance().getmWatcherCollection());
            for(StaffListData approverData:approverCollection){
                if (staff_id.equals(approverData.getStaff_id())){
                   status = true;
                }
            }
        }
        else if(mFlag.equals("A2")){
            approverCollection.clear();
            approverCollection.addAll(DataStorage.getInstance().getmApproverCollection());
            approverCollection.addAll(DataStorage.getInstance().getmWatcherCollection());
            for(StaffListData approverData:approverCollection){
                if (staff_id.equals(approverData.getStaff_id())){
                    status = true;
                }
            }
        }
        else{
            approverCollection.clear();
            approverCollection.addAll(DataStorage.getInstance().getmApproverCollection());
            approverCollection.addAll(DataStorage.getInstance().getmApprover2Collection());
            for(StaffListData approverData:approverCollection){
                if (staff_id.equals(approverData.getStaff_id())){
                    status = true;
                }
            }
        }
        return status;
    }
}

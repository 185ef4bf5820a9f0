/*
 * RecyclerView adapter that lists document statuses with checkboxes for choosing a filter. The
 * selection is stored in each StatusListData's stat_status as "Y" or "N", written straight into
 * the caller's list objects, and the checkbox is redrawn from that field on every bind. Codes in
 * mList_name are marked "Y" the first time their status is bound, with an identity set remembering
 * which objects were already preselected. Tapping the checkbox or the row flips the stored status
 * through keepContactCheckBoxStatus. getContactCheckBoxStatus checks a copy of a status against
 * the shared DataStorage filter collection.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.DocumentFilter;
import com.pelnetra.model.documentList.DocumentDetails;
import com.pelnetra.model.documentList.StatusListData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class DocumentFilterAdapter extends RecyclerView.Adapter<DocumentFilterAdapter.ViewHolder> {


    private Context mContext;

    private String stat_status;
    private int x = 0;
    private ArrayList<StatusListData> mfilterResponseDatas;
    private ArrayList<DocumentDetails> mDocumentDetails;
    private String[] mList_name = {};
    private DocumentFilter mfilter;
    /**
     * Identity-based set, so membership depends on the object itself and not on
     * StatusListData.equals. It lasts as long as the adapter, so each object is preselected at
     * most once.
     */
    private final Set<StatusListData> mPreselectedItems = Collections.newSetFromMap(new IdentityHashMap<StatusListData, Boolean>());

    /**
     * Keeps references rather than copies, so the status changes made by this adapter are visible
     * to whoever owns filterResponseDatas.
     */
    public DocumentFilterAdapter(Context context, ArrayList<StatusListData> filterResponseDatas, ArrayList<DocumentDetails> mDocumentDetails, String[] mList_name, DocumentFilter mfilter) {

        mContext = context;
        mfilterResponseDatas = filterResponseDatas;
        this.mDocumentDetails = mDocumentDetails;
        this.mfilter = mfilter;
        this.mList_name = mList_name;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View LayoutView = LayoutInflater.from(mContext).inflate(R.layout.document_filter_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(LayoutView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final StatusListData responseDataObject = mfilterResponseDatas.get(position);

        if (null != responseDataObject) {
            holder.contactNameTextView.setText(responseDataObject.getStat_name());

            // Select the status once when its code is among the preselected ones
            if (mList_name.length != 0) {
                // A preselected code is set to "Y" only on its first bind, so a later clear by the
                // user is kept. The checkbox always follows the stored status.
                for (x = 0; x < mList_name.length; x++) {
                    // add returns false once the object is already in the set, so the
                    // short-circuit skips later binds. If mList_name lists the same code twice,
                    // only the first match sets "Y".
                    if (responseDataObject.getStat_code().equals(mList_name[x]) && mPreselectedItems.add(responseDataObject)) {
                        changeCheckboxStatus(responseDataObject, "Y");
                    }
                }
            }
            // Setting the checkbox from the stored status on every bind keeps recycled holders
            // from showing another row's state.
            holder.selectedStatusCheckBox.setChecked("Y".equals(responseDataObject.getStat_status()));
            // Listeners are rebound on each bind so they refer to this holder's current position.
            setOnClickListeners(holder, position);
        }
    }


    private void setOnClickListeners(final ViewHolder holder, final int position) {

        // A CheckBox toggles itself before onClick runs, so these branches re-apply the state the
        // click already produced while the stored status is flipped.
        holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keepContactCheckBoxStatus(mfilterResponseDatas.get(position));
                if(holder.selectedStatusCheckBox.isChecked()){
                    holder.selectedStatusCheckBox.setChecked(true);
                } else {
                    holder.selectedStatusCheckBox.setChecked(false);
                }
            }
        });

        // A tap on the row does not toggle the checkbox, so the code inverts it by hand to match
        // the stored status that was just flipped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                keepContactCheckBoxStatus(mfilterResponseDatas.get(position));
                if(holder.selectedStatusCheckBox.isChecked()){
                    holder.selectedStatusCheckBox.setChecked(false);
                } else {
                    holder.selectedStatusCheckBox.setChecked(true);
                }
            }
        });
    }

    /**
     * "N" becomes "Y", and every other value, including "Y", becomes "N".
     */
    private void keepContactCheckBoxStatus(final StatusListData mfilterResponseData1) {
        if (mfilterResponseData1.getStat_status().equals("N")) {
            changeCheckboxStatus(mfilterResponseData1, "Y");
        } else {
            changeCheckboxStatus(mfilterResponseData1, "N");
        }
    }

    /**
     * Writes into the shared StatusListData object in place, which is how selections reach the
     * list passed to the constructor.
     */
    private void changeCheckboxStatus(StatusListData stICA, String Y) {
        stICA.setStat_status(Y);
    }

    /**
     * Membership is checked against DataStorage's status filter collection using a fresh copy from
     * convertSpecificStatus, not the bound object itself.
     */
    public boolean getContactCheckBoxStatus(StatusListData stICA) {
        StatusListData responseDataObject1 = convertSpecificStatus(stICA);
        return DataStorage.getInstance().getStatusFilterCollection().contains(responseDataObject1);
    }

    /**
     * Copies the four fields one by one into a new object, so later changes to the copy's fields
     * do not touch the original.
     */
    public StatusListData convertSpecificStatus(StatusListData srMapping) {
        StatusListData specificStatus = new StatusListData();
        specificStatus.setStat_status(srMapping.getStat_status());
        specificStatus.setStat_code(srMapping.getStat_code());
        specificStatus.setStat_name(srMapping.getStat_name());
        specificStatus.setStat_color(srMapping.getStat_color());
        return specificStatus;
    }

    @Override
    public int getItemCount() {
        // One row per status in the list passed to the constructor.
        return mfilterResponseDatas.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView contactNameTextView, groupCountTextView;
        CheckBox selectedStatusCheckBox;
        RelativeLayout relativeLayoutclick;


        public ViewHolder(View itemView) {
            super(itemView);
            contactNameTextView = itemView.findViewById(R.id.group_contact_list_ContactName_TextView);
            groupCountTextView = itemView.findViewById(R.id.group_contact_list_GroupCount_TextView);
            selectedStatusCheckBox = itemView.findViewById(R.id.group_contact_list_SelectedStatus_CheckBox);
            relativeLayoutclick = itemView.findViewById(R.id.relativelayout_click_doc_filter);
        }
    }
}

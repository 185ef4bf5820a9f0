/*
 * Lists feedback filter options as rows, each showing a name and a checkbox. The checked state
 * lives in each AllFeedbackFilters object, not in the views. A tap on the row or on the checkbox
 * flips that flag and rebinds the row, and binding copies the flag back into the checkbox.
 * getSelectedFilters returns the live list, so the caller reads every option's flag after the user
 * finishes. Separate helpers work on FilterResponseData objects: one toggles a status code between
 * "E" and "D", another copies an entry and checks whether DataStorage's filter collection contains
 * it.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.FeedbackFilter;
import com.pelnetra.model.filter.AllFeedbackFilters;
import com.pelnetra.model.filter.FilterResponseData;

import java.util.ArrayList;

public class FeedbackFilterAdapter extends RecyclerView.Adapter<FeedbackFilterAdapter.ViewHolder> {

    /**
     * This list is the selection model. Its checked flags change in place, and getSelectedFilters
     * returns the same object.
     */
    private ArrayList<AllFeedbackFilters> mfilterResponseDatas = null;
    private FeedbackFilter mfilter = null;
    private Context mContext = null;
    public FeedbackFilterAdapter(Context context, ArrayList<AllFeedbackFilters> filterResponseData, FeedbackFilter filter) {
        this.mContext = context;
        this.mfilterResponseDatas=filterResponseData;
        this.mfilter = filter;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.filter_list, parent, false);
        return new FeedbackFilterAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        AllFeedbackFilters mfilterRespData = mfilterResponseDatas.get(position);

        if (mfilterRespData != null) {

            holder.contactNameTextView.setText(mfilterRespData.getName());

            setOnClickListeners(holder, position);

            // Both states are set explicitly because rows are recycled. A holder reused from a
            // checked item would otherwise keep its old tick.
            if(mfilterRespData.isChecked()==true){
                holder.selectedStatusCheckBox.setChecked(true);
            }
            else{
                holder.selectedStatusCheckBox.setChecked(false);
            }
        }


    }

    private void setOnClickListeners(final ViewHolder holder, final int position) {
        // The checkbox toggles itself visually on click. That visual state is then replaced from
        // the model when notifyItemChanged rebinds the row, so the model decides what is shown.
        holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean status=mfilterResponseDatas.get(position).isChecked();
                mfilterResponseDatas.get(position).setChecked(!status);
                notifyItemChanged(position);
            }
        });
        // A tap anywhere on the row does the same thing as tapping the checkbox, flipping the flag
        // once per tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boolean status=mfilterResponseDatas.get(position).isChecked();

                mfilterResponseDatas.get(position).setChecked(!status);


                notifyItemChanged(position);
            }
        });
    }

    /**
     * "E" becomes "D", and any other value, including "D", becomes "E". A null status code throws
     * on equals.
     */
    private void keepContactCheckBoxStatus(FilterResponseData mfilterRespData) {
        if (mfilterRespData.getM_st().equals("E")) {
            changeCheckboxStatus(mfilterRespData, "D");
        } else {
            changeCheckboxStatus(mfilterRespData, "E");
        }
    }

    private void changeCheckboxStatus(FilterResponseData filterResponseData, String s) {
        filterResponseData.setM_st(s);
    }

    /**
     * The membership test uses FilterResponseData.equals on a fresh copy. It can therefore match
     * only if equals compares these fields rather than identity.
     */
    public boolean getContactCheckBoxStatus(FilterResponseData contact) {
        FilterResponseData tempContact = convertSpecificContactToContact(contact);
        return DataStorage.getInstance().getFilterCollection().contains(tempContact);
    }

    /**
     * Copies only code, status, name and image into a new object. Any other fields keep their
     * defaults.
     */
    public FilterResponseData convertSpecificContactToContact(FilterResponseData filterresponseData) {
        FilterResponseData newfilterData = new FilterResponseData();
        newfilterData.setM_cd(filterresponseData.getM_cd());
        newfilterData.setM_st(filterresponseData.getM_st());
        newfilterData.setM_nm(filterresponseData.getM_nm());
        newfilterData.setM_img(filterresponseData.getM_img());
        return newfilterData;
    }

    @Override
    public int getItemCount() {

        return mfilterResponseDatas.size();
    }

    /**
     * Returns every option, checked or not. Callers must filter by isChecked themselves.
     */
    public ArrayList<AllFeedbackFilters> getSelectedFilters() {
        return mfilterResponseDatas;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconImageView;
        TextView groupCountTextView;
        TextView contactNameTextView;
        CheckBox selectedStatusCheckBox;

        public ViewHolder(View itemView) {
            super(itemView);
            iconImageView = (ImageView) itemView.findViewById(R.id.group_contact_list_Icon_ImageView1);
            contactNameTextView = itemView.findViewById(R.id.group_contact_list_ContactName_TextView);
            groupCountTextView = itemView.findViewById(R.id.group_contact_list_GroupCount_TextView);
            selectedStatusCheckBox = itemView.findViewById(R.id.group_contact_list_SelectedStatus_CheckBox);

        }
    }

}

/*
 * Shows a list of filter options as rows, each with a round icon, a name and a checkbox. Each
 * option's on/off state lives in its own status flag, "E" when checked and any other value when
 * not. Binding reads the flag to set the checkbox. Clicks flip the flag on the item object itself,
 * so the list given to the constructor carries the new state back to its owner. The row and the
 * checkbox both go through the same toggle, and a row click also flips the box by hand.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.helpers.CircleTransform;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.helpers.Filter;
import com.pelnetra.model.filter.FilterResponseData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {
    /**
     * The same list object the caller passed in; its items are edited in place.
     */
    private ArrayList<FilterResponseData> mfilterResponseDatas;
    private Context mContext;
    private Filter mfilter;

    public FilterAdapter(Context mContext, ArrayList<FilterResponseData> list, Filter filter) {
        this.mContext = mContext;
        mfilterResponseDatas = list;
        mfilter = filter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.filter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FilterResponseData data = mfilterResponseDatas.get(position);
        if (data != null) {
            // The icon is loaded only for a non-blank URL. Otherwise the placeholder is shown.
            if (data.getM_img() != null && !data.getM_img().trim().isEmpty()) {
                Picasso.with(mContext).load(data.getM_img()).placeholder(R.mipmap.ic_simpleplaceholder).transform(new CircleTransform()).into(holder.iconImageView);
            } else {
                // Cancels any load still pending for this recycled view, so an older image cannot
                // land on top of the placeholder.
                Picasso.with(mContext).cancelRequest(holder.iconImageView);
                holder.iconImageView.setImageResource(R.mipmap.ic_simpleplaceholder);
            }
            holder.contactNameTextView.setText(data.getM_nm());
            // Listeners capture the bound position and are replaced on every bind, so each row
            // acts on the item it currently shows.
            setOnClickListeners(holder, position);
            // The status must be non-null here; any value other than "E", such as "D", shows as
            // unchecked.
            if (data.getM_st().equals("E")) {
                holder.selectedStatusCheckBox.setChecked(true);
            } else {
                holder.selectedStatusCheckBox.setChecked(false);
            }
        }
    }

    private void setOnClickListeners(@NonNull ViewHolder holder, final int position) {
        holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the box already flips the widget itself, so only the data flag needs
                // flipping here.
                keepContactCheckBoxStatus(mfilterResponseDatas.get(position));
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A row click does not toggle the box on its own, so the flag and the checked
                // state are flipped together to stay matched.
                keepContactCheckBoxStatus(mfilterResponseDatas.get(position));
                if (holder.selectedStatusCheckBox.isChecked()) {
                    holder.selectedStatusCheckBox.setChecked(false);
                } else {
                    holder.selectedStatusCheckBox.setChecked(true);
                }
            }
        });
    }

    // Toggles the status flag between "E" and "D"
    private void keepContactCheckBoxStatus(FilterResponseData data) {
        if (data.getM_st().equals("E")) {
            changeCheckboxStatus(data, "D");
        } else {
            changeCheckboxStatus(data, "E");
        }
    }

    private void changeCheckboxStatus(FilterResponseData data, String mrs) {
        data.setM_st(mrs);
    }

    /**
     * Builds a detached copy and tests it against the shared filter collection, so the answer
     * depends on how that collection compares entries, not on object identity.
     */
    public boolean getContactCheckBoxStatus(FilterResponseData data) {
        FilterResponseData contactData = convertSpecificContactToContact(data);
        return DataStorage.getInstance().getFilterCollection().contains(contactData);
    }

    /**
     * Copies code, status, name and image into a new object and leaves the original unchanged.
     */
    public FilterResponseData convertSpecificContactToContact(FilterResponseData data) {
        FilterResponseData contactData = new FilterResponseData();
        contactData.setM_cd(data.getM_cd());
        contactData.setM_st(data.getM_st());
        contactData.setM_nm(data.getM_nm());
        contactData.setM_img(data.getM_img());
        return contactData;
    }

    @Override
    public int getItemCount() {
        return mfilterResponseDatas.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImageView;
        TextView contactNameTextView;
        TextView groupCountTextView;
        CheckBox selectedStatusCheckBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.group_contact_list_Icon_ImageView1);
            contactNameTextView = itemView.findViewById(R.id.group_contact_list_ContactName_TextView);
            groupCountTextView = itemView.findViewById(R.id.group_contact_list_GroupCount_TextView);
            selectedStatusCheckBox = itemView.findViewById(R.id.group_contact_list_SelectedStatus_CheckBox);
        }
    }
}

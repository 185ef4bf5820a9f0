/*
 * Shows contact groups in a searchable list, where each checked row puts a group entry into the
 * shared selection held by DataStorage. Selection is not stored on the rows. Each bind and click
 * builds a fresh ContactData copy of the group and asks the shared collection whether it is
 * present, so matching depends on how ContactData compares equal. A text filter narrows the
 * displayed list but keeps the full list for later queries, and positions index the list currently
 * displayed. When getGar_Video() is "1" and getG_S() is "S", clicks are refused with a toast.
 */
package com.pelnetra.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.fragments.ContactGroupFragment;
import com.pelnetra.helpers.CircleTransform;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.model.compose.ContactData;
import com.pelnetra.model.mcontact.GroupContactData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GroupContactAdapter extends RecyclerView.Adapter<GroupContactAdapter.ViewHolder> implements Filterable {

    private Context mContext;
    /**
     * The rows currently shown. This starts as the same list object as the full list and is
     * swapped for the filter results.
     */
    private ArrayList<GroupContactData> mContactArrayList;
    /**
     * The full list the filter always searches, so narrowing twice in a row never loses rows.
     */
    private ArrayList<GroupContactData> mOriginalContactsArrayList;
    private ContactGroupFragment ontactGroupFragment;
    boolean checkcontent = false;

    public GroupContactAdapter(Context context, ArrayList<GroupContactData> arrayList, ContactGroupFragment ontactGroupFragment) {
        this.mContext = context;
        this.mContactArrayList = arrayList;
        this.mOriginalContactsArrayList = arrayList;
        this.ontactGroupFragment = ontactGroupFragment;
        intiSharedPreferences();
        notifyDataSetChanged();
    }

    private void intiSharedPreferences() {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences("management_app", Context.MODE_PRIVATE);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected Filter.FilterResults performFiltering(CharSequence cs) {
                FilterResults results = new FilterResults();
                final ArrayList<GroupContactData> contactDataArrayList = new ArrayList<>();

                // A null or empty query restores the full list rather than an empty one.
                if (cs == null || cs.length() == 0) {
                    results.values = mOriginalContactsArrayList;
                    results.count = mOriginalContactsArrayList.size();
                } else {
                    for (GroupContactData item :
                            mOriginalContactsArrayList) {
                        // Case-insensitive substring match on name, id or subtitle; for example,
                        // the query "lab" matches a name "Physics Lab". All three fields must be
                        // non-null.
                        if (item.getCname().toLowerCase().contains(cs.toString().toLowerCase()) ||
                                item.getConId().toLowerCase().contains(cs.toString().toLowerCase()) ||
                                item.getSubtitle().toLowerCase().contains(cs.toString().toLowerCase())) {
                            contactDataArrayList.add(item);
                        }
                    }
                    results.count = contactDataArrayList.size();
                    results.values = contactDataArrayList;
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                // Replaces the displayed list. After this, positions and click handlers refer to
                // the filtered rows, not the full list.
                mContactArrayList = (ArrayList<GroupContactData>)  filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.group_contact_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GroupContactData data = mContactArrayList.get(position);
        if (data != null) {
            if (data.getGrpIcon() != null && !data.getGrpIcon().trim().isEmpty()) {
                Picasso.with(mContext).load(data.getGrpIcon()).placeholder(R.mipmap.ic_simpleplaceholder).transform(new CircleTransform()).into(holder.iconImageView);
            } else {
                // Cancels any pending load into this recycled view, so an older icon cannot
                // replace the placeholder.
                Picasso.with(mContext).cancelRequest(holder.iconImageView);
                holder.iconImageView.setImageResource(R.mipmap.ic_simpleplaceholder);
            }
            holder.contactNameTextView.setText(data.getCname());
            // Wraps the count in brackets, so 12 shows as "(12)".
            holder.groupCountTextView.setText(String.format("(%s)", data.getGrpCnt()));
            setOnClickListeners(holder, position);
            // The checked state is recomputed from the shared selection on each bind instead of
            // being kept on the recycled view.
            if (getContactCheckBoxStatus(mContactArrayList.get(position))) {
                holder.selectedStatusCheckBox.setChecked(true);
            } else {
                holder.selectedStatusCheckBox.setChecked(false);
            }
        }
    }

    private void setOnClickListeners(@NonNull ViewHolder holder, final int position) {

        // In this mode, getG_S() returning "S" blocks group changes: the click is undone and a
        // toast asks the user to clear that selection first.
        if (DataStorage.getInstance().getGar_Video().equals("1")) {

            holder.selectedStatusCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DataStorage.getInstance().getG_S().equals("S")) {
                        // The widget has already flipped itself on this tap, so setting false
                        // turns it back off; the shared selection is untouched.
                        holder.selectedStatusCheckBox.setChecked(false);
                        Toast.makeText(mContext, "Please uncheck student specific contact", Toast.LENGTH_SHORT).show();
                    } else {
                        keepContactCheckBoxStatus(mContactArrayList.get(position));

                    }
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DataStorage.getInstance().getG_S().equals("S")) {
                        holder.selectedStatusCheckBox.setChecked(false);
                        Toast.makeText(mContext, "Please uncheck student specific contact", Toast.LENGTH_SHORT).show();
                    } else {
                        // A row click changes the selection and then flips the box by hand to
                        // match, because only a direct tap toggles the widget itself.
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
                public void onClick(View view) {
                    // On a direct tap the widget toggles itself, so only the shared selection
                    // needs updating.
                    keepContactCheckBoxStatus(mContactArrayList.get(position));
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Toggles membership: a group already present is removed, otherwise it is added.
     */
    private void keepContactCheckBoxStatus(GroupContactData data) {

        // Marks the selection as group-based before any change; a removal may reset this to "0"
        // straight after.
        DataStorage.getInstance().setcontant("G");

        ContactData contactData = convertGroupContactToContact(data);

        if (DataStorage.getInstance().getmContactCollection().contains(contactData)) {
            removeFromSelectedContactsList(data);
        } else {
            addToSelectedContactsList(data);
        }
    }

    private void removeFromSelectedContactsList(GroupContactData data) {
        ContactData contactData = convertGroupContactToContact(data);
        DataStorage.getInstance().getmContactCollection().remove(contactData);
        // Once the last entry is removed, the mark is reset to "0", so it no longer reads "G" when
        // nothing is selected.
        if (DataStorage.getInstance().getmContactCollection().size() <= 0) {
            DataStorage.getInstance().setcontant("0");
        }
    }

    private void addToSelectedContactsList(GroupContactData data) {
        ContactData contactData = convertGroupContactToContact(data);
        // There is no duplicate check here; keepContactCheckBoxStatus only calls this after
        // contains returned false.
        DataStorage.getInstance().getmContactCollection().add(contactData);
    }

    @Override
    public int getItemCount() {
        return mContactArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImageView;
        TextView contactNameTextView;
        TextView groupCountTextView;
        CheckBox selectedStatusCheckBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImageView = itemView.findViewById(R.id.group_contact_list_Icon_ImageView);
            contactNameTextView = itemView.findViewById(R.id.group_contact_list_ContactName_TextView);
            groupCountTextView = itemView.findViewById(R.id.group_contact_list_GroupCount_TextView);
            selectedStatusCheckBox = itemView.findViewById(R.id.group_contact_list_SelectedStatus_CheckBox);
        }
    }

    private boolean getContactCheckBoxStatus(GroupContactData data) {
        boolean contactCheckBoxStatus = false;

        ContactData contactData = convertGroupContactToContact(data);
        if (DataStorage.getInstance().getmContactCollection().contains(contactData)) {
            contactCheckBoxStatus = true;

            // Binding a selected row also sets the "G" mark as a side effect, so showing a
            // selected group restores the mark.
            DataStorage.getInstance().setcontant("G");
        }

        return contactCheckBoxStatus;
    }

    /**
     * Builds the value used for all selection lookups. It copies name, id and subtitle, sets
     * isGroup to true and check to "Y", and does not carry over the icon or the count.
     */
    private ContactData convertGroupContactToContact(GroupContactData data) {
        ContactData contactData = new ContactData();
        contactData.setCname(data.getCname());
        contactData.setConId(data.getConId());
        contactData.setSubtitle(data.getSubtitle());
        contactData.setIsGroup(true);
        contactData.setCheck("Y");
        return contactData;
    }
}

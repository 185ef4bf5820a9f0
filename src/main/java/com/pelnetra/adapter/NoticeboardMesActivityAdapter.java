/*
 * Binds a filterable RecyclerView list of users, each row showing a name plus either a loaded
 * image or a coloured circle with an initial. Rows come from contactListData. getFilter replaces
 * that list with the filtered result and refreshes, after copying the full list into
 * mOriginalValues on its first run. Row backgrounds alternate by position, and the circle colours
 * cycle through the circle_color array.
 */
package com.pelnetra.adapter;

import android.Manifest;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.NoticeboardMesActivity;
import com.pelnetra.model.msgdeliveryusr.UserListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.ContactMsgListRawHolder;

import java.util.ArrayList;
import java.util.List;

public class NoticeboardMesActivityAdapter
        extends RecyclerView.Adapter<ContactMsgListRawHolder>
        implements Filterable {
    /**
     * The rows on screen; each filter result replaces it, so it can differ from the list passed
     * in.
     */
    private List<UserListData> contactListData;
    private NoticeboardMesActivity activity;
    /**
     * Colour strings for Color.parseColor; drawCircle reads indexes 0 to 8, so the array needs at
     * least nine entries.
     */
    private String circleColor[];
    /**
     * Full unfiltered list, copied on the first filter run and used as the source for every later
     * filter.
     */
    private List<UserListData> mOriginalValues;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public NoticeboardMesActivityAdapter(NoticeboardMesActivity activity, ArrayList<UserListData> contactListData) {
        this.contactListData = contactListData;
        this.activity = activity;
        circleColor = activity.getResources().getStringArray(R.array.circle_color);
    }

    @Override
    public ContactMsgListRawHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_noticeboard_meslist, parent, false);
        return new ContactMsgListRawHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactMsgListRawHolder holder, int position) {

        UserListData da = contactListData.get(position);
        holder.contactNameTV.setText(da.getStd_name());

        // Only the exact value "Y" shows the image view; any other value shows the initial. The
        // flag must not be null.
        if (da.getImg_flag().equals("Y")) {
            holder.contactimageIcon.setImageUrl(da.getImg(), true);
            holder.contactimageIcon.setScaleType(ImageView.ScaleType.FIT_XY);

            holder.contactimageIcon.setVisibility(View.VISIBLE);
            holder.contactIcon.setVisibility(View.INVISIBLE);
        } else {
            // Both views get their visibility set on every bind, because holders are recycled
            // between image rows and initial rows.
            drawCircle(holder.contactIcon, position);
            holder.contactIcon.setText(da.getFirst_char());
            holder.contactimageIcon.setVisibility(View.INVISIBLE);
            holder.contactIcon.setVisibility(View.VISIBLE);
        }

        // Even positions are white and odd ones gray, so position 3 is gray.
        if (position % 2 == 0) {
            Utils.setBackgroundImage(holder.contactRawRR, activity.getResources().getDrawable(R.color.white));
        } else {
            Utils.setBackgroundImage(holder.contactRawRR, activity.getResources().getDrawable(R.color.bg_list_gray));
        }
    }

    private void drawCircle(TextView contactIcon, int position) {
        // Position 10 uses circleColor[1], so the colours repeat every nine rows.
        position = position % 9;

        int h = contactIcon.getHeight();

        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        // The start and end colours match, so the fill is solid whatever the height, even 0 before
        // layout.
        Shader shader = new LinearGradient(0.0F, 0.0F, 0.0F, h, Color.parseColor(circleColor[position]),
                Color.parseColor(circleColor[position]), Shader.TileMode.REPEAT);
        circle.getPaint().setShader(shader);
        // setBackground exists only from API 16, so older versions use the deprecated call.
        if (Build.VERSION.SDK_INT < 16)
            contactIcon.setBackgroundDrawable(circle);
        else
            contactIcon.setBackground(circle);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return contactListData != null ? contactListData.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {

                // Swaps in the filtered list, or the original one for an empty query, and redraws
                // every row.
                contactListData = (List<UserListData>) results.values;
                notifyDataSetChanged();
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                ArrayList<UserListData> FilteredArrList = new ArrayList<>();

                if (mOriginalValues == null) {
                    // The copy is made on the first filter run, while contactListData still holds
                    // the unfiltered list.
                    mOriginalValues = new ArrayList<UserListData>(contactListData); // saves the original data in mOriginalValues
                }

                // an empty constraint returns the original values, otherwise the names are filtered
                if (constraint == null || constraint.length() == 0) {

                    // set the Original result to return
                    results.count = mOriginalValues.size();
                    results.values = mOriginalValues;
                } else {
                    // Lowercasing both sides makes this a case-insensitive substring match, so
                    // "RA" matches any name containing "ra" in any case.
                    constraint = constraint.toString().toLowerCase();
                    for (int i = 0; i < mOriginalValues.size(); i++) {
                        UserListData data = mOriginalValues.get(i);
                        // Each user's name must be non-null here.
                        if (data.getStd_name().toLowerCase().contains(constraint.toString())) {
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
}

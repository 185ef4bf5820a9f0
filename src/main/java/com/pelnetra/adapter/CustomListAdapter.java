/*
 * Lists unpaid label and amount pairs in a RecyclerView and opens FeeSecoundActivity for the same
 * academic year from any row. The year label, year value and school id are fixed at construction,
 * shared by every row, and used only to build the click intent.
 */
package com.pelnetra.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.FeeActivity;
import com.pelnetra.activities.FeeSecoundActivity;
import com.pelnetra.model.fee.UnpaidList;

import java.util.List;

/**
 * The unpaid entries of an academic-year card beyond the three shown inline, one label and
 * amount per row. A row opens the year's class-wise screen, as the card itself does.
 */
public class CustomListAdapter extends RecyclerView.Adapter<CustomListAdapter.ViewHolder> {

    private final List<UnpaidList> dataList;
    private final FeeActivity mContext;
    /**
     * These three values are read only when a row is tapped, to fill the intent extras.
     */
    private final String accYrLbl;
    private final String accYrVal;
    private final String schoolId;

    public CustomListAdapter(List<UnpaidList> dataList, FeeActivity mContext, String accYrLbl, String accYrVal, String schoolId) {
        this.dataList = dataList;
        this.mContext = mContext;
        this.accYrLbl = accYrLbl;
        this.accYrVal = accYrVal;
        this.schoolId = schoolId;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fee_unpaid_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UnpaidList item = dataList.get(position);
        holder.label.setText(item.getLbl());
        holder.value.setText("\u20B9 " + item.getVal());
        // A new listener is set on every bind, so a recycled holder never keeps a listener from
        // its earlier position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same extras as the card's own click in Feeactvity_Adapter.
                Intent intent = new Intent(mContext, FeeSecoundActivity.class);
                // FeeSecoundActivity reads the extras by these exact keys, so renaming one here
                // breaks the screen it opens.
                intent.putExtra("getAccYrLbl", accYrLbl);
                intent.putExtra("acc_yr_val", accYrVal);
                intent.putExtra("school_id", schoolId);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView label, value;

        public ViewHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.text1);
            value = itemView.findViewById(R.id.text2);
        }
    }
}

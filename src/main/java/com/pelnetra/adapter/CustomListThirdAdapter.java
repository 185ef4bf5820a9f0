/*
 * Displays unpaid label and amount pairs for FeeThirdActivity in a RecyclerView. Its rows have no
 * click handling, so they are display-only.
 */
package com.pelnetra.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.FeeThirdActivity;
import com.pelnetra.model.FeeThirdActivity.UnpaidList;

import java.util.List;

/**
 * A student's unpaid entries beyond the three shown inline, one label and amount per row.
 */
public class CustomListThirdAdapter extends RecyclerView.Adapter<CustomListThirdAdapter.ViewHolder> {

    private final List<UnpaidList> dataList;
    private final FeeThirdActivity mContext;

    public CustomListThirdAdapter(List<UnpaidList> dataList, FeeThirdActivity mContext) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.fee_unpaid_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The list is read by position on each bind, so the caller owns it, and a change needs a
        // notify call from outside.
        UnpaidList item = dataList.get(position);
        holder.label.setText(item.getLbl());
        holder.value.setText("\u20B9 " + item.getVal());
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

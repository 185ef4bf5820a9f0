package com.pelnetra.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.FeeSecoundActivity;
import com.pelnetra.activities.FeeThirdActivity;
import com.pelnetra.model.FeeSecoundActivity.Secoundresponse;

import java.util.List;

/**
 * One row per class section of an academic year: its label in the block colour and its unpaid
 * total. A row opens that section's student screen (FeeThirdActivity).
 */
public class Feeactvity_SecoundAdapter extends RecyclerView.Adapter<Feeactvity_SecoundAdapter.ViewHolder> {

    private final FeeSecoundActivity mContext;
    private final String schoolId;
    private List<Secoundresponse> dataList;
    private final String accYrLbl;
    private final String accYrVal;

    public Feeactvity_SecoundAdapter(FeeSecoundActivity mContext, String schoolId, List<Secoundresponse> dataList,
                                     String accYrLbl, String accYrVal) {
        this.mContext = mContext;
        this.schoolId = schoolId;
        this.dataList = dataList;
        this.accYrLbl = accYrLbl;
        this.accYrVal = accYrVal;
    }

    public void setListData(List<Secoundresponse> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_feesecound_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Secoundresponse item = dataList.get(position);
        holder.name.setText(item.getTarLbl());
        // getBlockClr must be a colour string Color.parseColor accepts, such as "#RRGGBB".
        holder.name.setTextColor(Color.parseColor(item.getBlockClr()));
        holder.total.setText("\u20B9 " + item.getUnpaidVal());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keys are the ones FeeThirdActivity.getIntentValues reads.
                Intent intent = new Intent(mContext, FeeThirdActivity.class);
                intent.putExtra("school_id", schoolId);
                intent.putExtra("getAccYrLbl", accYrLbl);
                intent.putExtra("acc_yr_val", accYrVal);
                intent.putExtra("get_tar_lbl", item.getTarLbl());
                intent.putExtra("getClassId", item.getClassId());
                intent.putExtra("getSecId", item.getSecId());
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Called with the visible range after every scroll. These rows have no expanded part to
     * collapse when they leave the screen, so nothing changes.
     */
    public void setFirstAndLastVisibleIndex(int firstIndex, int lastIndex) {
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name, total;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            total = itemView.findViewById(R.id.Total);
        }
    }
}

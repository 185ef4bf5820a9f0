/*
 * Lists the items behind a pie-chart screen. Each row shows the item name, its amount as en-IN
 * currency, the amount in words, a percentage label and a coloured progress bar. The bar and the
 * label come from separate fields: the bar scales the 0 to 1 fraction, while the label prints the
 * item's own percent text with "%" appended. Each bind resets the bar drawable, because row views
 * are recycled.
 */
package com.pelnetra.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.PieChartActivity;
import com.pelnetra.model.financial.ItemList;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class FinancialPieChartListAdapter extends RecyclerView.Adapter<FinancialPieChartListAdapter.ViewHolder> {
    private PieChartActivity mContext;
    private ArrayList<ItemList> mItems;
    private String mBaseUrl;

    public FinancialPieChartListAdapter(PieChartActivity mContext, ArrayList<ItemList> mItems) {
        this.mContext = mContext;
        this.mItems = mItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.financial_piechart_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ItemList item = mItems.get(position);
        holder.nameTextView.setText(item.getItem_name());
        holder.amountTextView.setText(getFormatedAmount(item.getItem_amount()));

        // Reset before the 100% check, so a recycled row does not keep the full drawable left by
        // an earlier item.
        holder.progressBar4.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.rounded_corners_progress_bar));

        // The cast truncates, so 0.999 scales to 99.9, becomes 99 and stays on the normal
        // drawable. Only values that truncate to exactly 100, such as 1.0, switch to the full
        // drawable.
        if ((int) (item.getPerc() * 100) == 100) {
            holder.progressBar4.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.rounded_corners_progress_bar_full));
        }

        holder.progressBar4.setProgress((int) (item.getPerc() * 100));
        holder.word_TextView1.setText(item.getItem_amount_words());
        // The label uses the item's text as it is, so "42.5" shows as "42.5%", independent of the
        // bar's truncated value.
        holder.perc_TextView1.setText(item.getPerc_txt() + "%");
        // Both colour strings must be valid for Color.parseColor, or binding throws
        // IllegalArgumentException.
        holder.progressBar4.setProgressTintList(ColorStateList.valueOf(Color.parseColor(item.getBar_fill_color())));
        holder.progressBar4.setProgressBackgroundTintList(ColorStateList.valueOf(Color.parseColor(item.getBar_empty_color())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean b = mContext instanceof PieChartActivity;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Formats the same way as the category list. The text must parse as a double, and a value such
     * as 1500 prints with the en-IN currency pattern as 1,500.00 after the symbol.
     */
    private String getFormatedAmount(String incomingAmount) {
        NumberFormat format = NumberFormat.getCurrencyInstance(new Locale("en", "IN"));
        String format1 = format.format(Double.parseDouble(incomingAmount));
        return format1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout notification_content_item;
        private TextView perc_TextView1;
        private TextView nameTextView;
        private TextView word_TextView1;
        private TextView amountTextView;
        private ProgressBar progressBar4;

        public ViewHolder(View view) {
            super(view);
            initViews(view);
        }

        /**
         * Looks up every child view once when the holder is created, so binding only sets values.
         */
        private void initViews(View view) {
            notification_content_item = view.findViewById(R.id.notification_content_item);
            nameTextView = view.findViewById(R.id.name_TextView1);
            word_TextView1 = view.findViewById(R.id.word_TextView1);
            amountTextView = view.findViewById(R.id.amount_TextView1);
            progressBar4 = view.findViewById(R.id.progressBar4);
            perc_TextView1 = view.findViewById(R.id.perc_TextView1);
        }
    }
}

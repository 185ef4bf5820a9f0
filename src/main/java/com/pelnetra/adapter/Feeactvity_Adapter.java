/*
 * Binds one card per ResDatum, showing its year label, unpaid percentage and unpaid value. A
 * circular progress ring and the card background are tinted with the datum's block colour. Up to
 * three unpaid entries appear inline. Entries from the fourth onward are copied into a nested
 * RecyclerView run by CustomListAdapter when the down arrow is tapped, and the second arrow hides
 * them again. One expanded card is tracked in currentVh and currentVideoIndex: expanding another
 * card collapses the tracked one first, and setFirstAndLastVisibleIndex collapses it once its
 * position leaves the given visible range. Tapping a card's secound area opens FeeSecoundActivity
 * for that year.
 */
package com.pelnetra.adapter;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.FeeActivity;
import com.pelnetra.activities.FeeSecoundActivity;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.Assign.ScrollListener;
import com.pelnetra.model.fee.ResDatum;
import com.pelnetra.model.fee.UnpaidList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Feeactvity_Adapter extends RecyclerView.Adapter<Feeactvity_Adapter.ViewHolder> {

    private CustomListAdapter adapter;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Unpaid entries of the card most recently bound or expanded; both onBindViewHolder and the
     * expand click overwrite it.
     */
    List<UnpaidList> dataModels;
    /**
     * Copies of the entries past the third, built fresh on each expand and handed to the nested
     * list.
     */
    List<UnpaidList> dataMod;
    long refid;
    boolean isExpanded = false;
    private FeeActivity mContext;
    private String school_ids;
    private List<ResDatum> dataList;
    private Map<String, Integer> greyImgMap = new HashMap<String, Integer>();
    /**
     * Position of the card expanded last; it starts at 0 while currentVh is still null, so an
     * early visibility check does nothing.
     */
    private int currentVideoIndex;
    private ViewHolder currentVh;
    private FeeActivity mOnItemClickedListener;
    private ReloadNoticeboardListener mReloadNoticeBoardListener;
    private Uri Download_Uri;
    private ScrollListener mNbScrollListener;
    private DownloadManager downloadManager;

    /**
     * dataList is held by reference and indexed by adapter position; school_ids is forwarded to
     * the nested adapter and to FeeSecoundActivity.
     */
    public Feeactvity_Adapter(FeeActivity mContext, String school_ids, List<ResDatum> dataList) {
        this.mContext = mContext;
        this.school_ids = school_ids;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_fee_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ResDatum datamod = dataList.get(position);
        // getUnpaidList must not return null, because its size is read below.
        dataModels = dataList.get(position).getUnpaidList();

        holder.name.setText(datamod.getAccYrLbl());
        holder.tv.setText(datamod.getUnpaidPer()+"%");
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException otherwise. The same colour also tints the ring and the card
        // background.
        holder.tv.setTextColor(Color.parseColor(datamod.getBlockClr()));
        holder.Total.setText("\u20B9 " + datamod.getUnpaidVal());

        // The percentage must be an integer string: "45" fills the ring to 45, while "45.5" makes
        // parseInt throw NumberFormatException.
        holder.circularProgressbar.setProgress(Integer.parseInt(datamod.getUnpaidPer()));
        // SRC_IN tints both the indeterminate and progress drawables, so the ring matches the
        // percentage text colour.
        holder.circularProgressbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(datamod.getBlockClr()), PorterDuff.Mode.SRC_IN);
        holder.circularProgressbar.getProgressDrawable().setColorFilter(Color.parseColor(datamod.getBlockClr()), PorterDuff.Mode.SRC_IN);

        // The first entry fills text1 and text2. The second and third pairs show only when that
        // entry exists and has a non-null label; otherwise the pair is hidden.
        if (dataModels.size() > 0) {
            String val = String.valueOf(dataModels.get(0).getVal());
            holder.text1.setText(dataModels.get(0).getLbl());
            holder.text2.setText("\u20B9 " + val);
            if(dataModels.size()>1 && dataModels.get(1).getLbl()!=null) {
                String val2 = String.valueOf(dataModels.get(1).getVal());
                holder.text3.setText(dataModels.get(1).getLbl());
                holder.text4.setText("\u20B9 " + val2);
            }
            else {
                holder.text3.setVisibility(View.GONE);
                holder.text4.setVisibility(View.GONE);
            }
            if (dataModels.size()>2 && dataModels.get(2).getLbl()!=null) {
                String val3 = String.valueOf(dataModels.get(2).getVal());
                holder.text5.setText(dataModels.get(2).getLbl());
                holder.text6.setText("\u20B9 " + val3);
            } else {
                holder.text5.setVisibility(View.GONE);
                holder.text6.setVisibility(View.GONE);

            }


            // Only entries beyond the third need the expand arrow; with 4 entries, exactly one row
            // goes into the nested list.
            if(dataModels.size()>3){
                holder.down_arrow.setVisibility(View.VISIBLE);
                holder.down_arrow2.setVisibility(View.GONE);
                holder.down_arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Collapses whichever card was expanded before, then records this one so a
                        // later expand or scroll check can collapse it.
                        setcurrentview();
                        currentVh = holder;
                        currentVideoIndex = position;
                        // Re-read from dataList because the shared field may by now hold another
                        // card's entries from a later bind.
                        dataModels = dataList.get(position).getUnpaidList();
                        dataMod = new ArrayList<>();
                        holder.down_arrow.setVisibility(View.GONE);
                        holder.progress.setVisibility(View.VISIBLE);
                            // With 5 entries, indexes 3 and 4 are copied into new UnpaidList
                            // objects, giving the nested list two rows.
                            for (int i = 3; i < dataModels.size(); i++) { // use i = 3 to remove first three entries
                                UnpaidList list = new UnpaidList();
                                list.setLbl(dataModels.get(i).getLbl());
                                list.setVal(dataModels.get(i).getVal());
                                dataMod.add(list);
                            }
                            holder.down_arrow2.setVisibility(View.VISIBLE);

                            // The nested adapter also gets this year's label, year value and
                            // school id. A new layout manager and adapter are set on every expand.
                            adapter = new CustomListAdapter(dataMod, mContext, dataList.get(position).getAccYrLbl(), dataList.get(position).getAccYrVal(), school_ids);
                            holder.listView.setLayoutManager(new LinearLayoutManager(mContext));
                            holder.listView.setAdapter(adapter);
                            holder.listView.setVisibility(View.VISIBLE);
                            holder.progress.setVisibility(View.GONE);


                    }
                });
            }else {
                holder.down_arrow.setVisibility(View.GONE);
            }


        }else {
            // With no unpaid entries, all six text views and the expand arrow are hidden.
            holder.text1.setVisibility(View.GONE);
            holder.text2.setVisibility(View.GONE);
            holder.text3.setVisibility(View.GONE);
            holder.text4.setVisibility(View.GONE);
            holder.text5.setVisibility(View.GONE);
            holder.text6.setVisibility(View.GONE);

            holder.down_arrow.setVisibility(View.GONE);


        }

        // mutate() gives this view its own drawable state, so setting the colour does not recolour
        // other cards that use the same corners drawable.
        holder.lay.setBackgroundResource(R.drawable.corners);
        GradientDrawable drawable = (GradientDrawable) holder.lay.getBackground().mutate();
        drawable.setColor(Color.parseColor(datamod.getBlockClr()));

        // Collapsing hides the nested list and brings back the expand arrow. currentVh is left as
        // is, so a later setcurrentview call repeats the same hiding.
        holder.down_arrow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.down_arrow2.setVisibility(View.GONE);
                holder.listView.setVisibility(View.GONE);
                holder.down_arrow.setVisibility(View.VISIBLE);
            }
        });

        // The position captured at bind time picks the datum, so the launched screen gets this
        // card's year label, year value and the school id.
        holder.secound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent much2 = new Intent(mContext,FeeSecoundActivity.class);
                much2.putExtra("getAccYrLbl",dataList.get(position).getAccYrLbl());
                much2.putExtra("acc_yr_val",dataList.get(position).getAccYrVal());
                much2.putExtra("school_id",school_ids);
                mContext.startActivity(much2);
            }
        });


    }

    /**
     * Hides the tracked card's nested list and restores its expand arrow; nothing happens before
     * the first expand.
     */
    private void setcurrentview() {
        if(currentVh!=null){
            currentVh.down_arrow2.setVisibility(View.GONE);
            currentVh.listView.setVisibility(View.GONE);
            currentVh.down_arrow.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Bounds are inclusive. If the card at index 5 was expanded and positions 0 to 3 are visible,
     * then 5 > 3 and it collapses.
     */
    public void setFirstAndLastVisibleIndex(int firstIndex, int lastIndex){
        if(currentVideoIndex < firstIndex || currentVideoIndex > lastIndex){
            setcurrentview();
        }
    }


    public void setOnItemClickedListener(FeeActivity onItemClickedListener) {
        this.mOnItemClickedListener = onItemClickedListener;
    }

    public void setNbScrollListener(ScrollListener scrollListener){
        mNbScrollListener = scrollListener;

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for that same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds every view of a card, looked up once in initViews when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView down_arrow, down_arrow2;
        public RecyclerView listView;
        TextView text1, text2, text3, text4, text5, text6,total_unpaid,name,Total,tv;
        ProgressBar progress,circularProgressbar;
        LinearLayout lay,secound;
        RelativeLayout rel;

        public ViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);

        }

        private void initViews(View view) {
            down_arrow = view.findViewById(R.id.down_arrow);
            down_arrow2 = view.findViewById(R.id.down_arrow2);
            listView = view.findViewById(R.id.announcement);
            text1 = view.findViewById(R.id.text1);
            text2 = view.findViewById(R.id.text2);
            text3 = view.findViewById(R.id.text3);
            text4 = view.findViewById(R.id.text4);
            text5 = view.findViewById(R.id.text5);
            text6 = view.findViewById(R.id.text6);
            progress = view.findViewById(R.id.progress);
            circularProgressbar = view.findViewById(R.id.circularProgressbar);
            total_unpaid = view.findViewById(R.id.total_unpaid);
            lay = view.findViewById(R.id.lay);
            secound = view.findViewById(R.id.secound);
            name = view.findViewById(R.id.name);
            tv = view.findViewById(R.id.tv);
            Total = view.findViewById(R.id.Total);
        }}
}

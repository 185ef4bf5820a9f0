/*
 * Shows one row per student with unpaid fees: the name, a photo or a placeholder icon, a detail
 * line with one part coloured, the unpaid total, and up to three unpaid entries inline, with any
 * further entries in a nested list that the row's arrows open and close. The adapter remembers the
 * one expanded row in currentVh and currentVideoIndex. setcurrentview closes that row before
 * another row opens, and setFirstAndLastVisibleIndex closes it once its position scrolls off
 * screen. Binding the last row of the original list calls the scroll listener's onScrollEnd.
 */
package com.pelnetra.adapter;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.FeeThirdActivity;
import com.pelnetra.activities.FullScreenImageActivity;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.Assign.ScrollListener;
import com.pelnetra.model.FeeThirdActivity.Thirdresponse;
import com.pelnetra.model.FeeThirdActivity.UnpaidList;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Feeactvity_ThirdAdapter extends RecyclerView.Adapter<Feeactvity_ThirdAdapter.ViewHolder> {

    private FeeThirdActivity mContext;
    private String school_ids;
    private List<Thirdresponse> responses;

    private ScrollListener mNbScrollListener;
    private ReloadNoticeboardListener mReloadNoticeBoardListener;
    private FeeThirdActivity mOnItemClickedListener;
    private ViewHolder currentVh;
    private int currentVideoIndex;
    /**
     * Reassigned on every bind, so between binds it holds whichever row was bound last, not any
     * particular row.
     */
    List<UnpaidList> dataModels;
    List<UnpaidList> dataMod;
    long refid;

    private DownloadManager downloadManager;
    boolean enabled = false;
    ArrayList<Long> list = new ArrayList<>();
    private Uri Download_Uri;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private Map<String, Integer> greyImgMap = new HashMap<>();

    private CustomListThirdAdapter adapter;


    private List<Thirdresponse> mOriginalMessages;

    /**
     * responses and mOriginalMessages start as the same list reference; the identity check in
     * onBindViewHolder relies on this.
     */
    public Feeactvity_ThirdAdapter(FeeThirdActivity context, String school_id, List<Thirdresponse> responses) {
        this.mContext = context;
        this.school_ids = school_id;
        this.responses = responses;
        this.mOriginalMessages = responses;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_feesthird_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each student's colour string from getBlockClr goes through Color.parseColor, which
        // throws IllegalArgumentException if the string is not a valid colour.
        final Thirdresponse item = responses.get(position);
        dataModels = item.getUnpaidList();
        holder.name.setText(item.getStuName());


        holder.rel.setVisibility(View.GONE);
        // A non-empty image URL shows the loaded photo in the clickable frame; an empty one hides
        // the frame and shows the profile_icon placeholder in stu instead.
        if (item.getStuImg().length() > 0) {
            holder.rel.setVisibility(View.VISIBLE);
            holder.stu_cir_profile_img.setImageUrl(item.getStuImg(), true);

            holder.stu_cir_profile_img.setPropertyBorder(12, 1);
            holder.stu_cir_profile_img.setVisibility(View.VISIBLE);

            holder.stu.setVisibility(View.GONE);

            holder.stu_cir_profile_img.setBackgroundResource(R.drawable.roundview);
            // mutate gives this view its own copy of the drawable, so setting its colour does not
            // change other views that use roundview.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.stu_cir_profile_img.getBackground().mutate();
            gradientDrawable.setColor(Color.parseColor("#c3c5c6"));

            holder.rel.setOnClickListener(new View.OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  requestImageActivity(item.getStuImg());
                                              }
                                          }
            );

        } else {
            holder.rel.setVisibility(View.GONE);
            holder.stu_cir_profile_img.setVisibility(View.GONE);

            try {
                holder.stu.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Picasso.with(mContext).load(R.drawable.profile_icon).tag(holder).into(holder.stu);
            holder.stu.getBackground();
            holder.stu.setBackgroundResource(R.drawable.roundview);
            GradientDrawable gradientDrawable = (GradientDrawable) holder.stu.getBackground().mutate();
            gradientDrawable.setColor(Color.parseColor(item.getBlockClr()));
        }
        holder.name.setTextColor(Color.parseColor(item.getBlockClr()));
        holder.stu_det.setText(item.getStuDet());
        // Finds the coloured part of the detail text: the text after the first ':' and before the
        // next '|'. For "Class: 5A | Roll 12" the span covers " 5A ". The text must contain a ':',
        // or s_clr[1] throws ArrayIndexOutOfBoundsException.
        String[] s_clr = item.getStuDet().split(":");
        String[] s_clr1 = s_clr[1].split("\\|");

        SpannableStringBuilder sb = new SpannableStringBuilder(item.getStuDet());//spanable text builder
        //Span to set text color
        ForegroundColorSpan fgc = new ForegroundColorSpan(Color.parseColor(item.getBlockClr()));
        // indexOf returns the first match, so if the same substring appears earlier in the text,
        // the colour lands on that earlier copy.
        sb.setSpan(fgc, item.getStuDet().indexOf(s_clr1[0]), item.getStuDet().indexOf(s_clr1[0]) + String.valueOf(s_clr1[0]).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.stu_det.setText(sb);

        holder.Total.setText("₹ " + item.getUnpaidVal());
        // Entries 0 to 2 fill the label and amount pairs text1/text2, text3/text4 and text5/text6.
        // A missing entry at index 1 or 2, or one with a null label, hides its pair.
        if (dataModels.size() > 0) {
            String val = dataModels.get(0).getVal();
            holder.text1.setText(dataModels.get(0).getLbl());
            holder.text2.setText("₹ " + val);
            if (dataModels.size() > 1 && dataModels.get(1).getLbl() != null) {

                String val1 = dataModels.get(1).getVal();
                holder.text3.setText(dataModels.get(1).getLbl());
                holder.text4.setText("₹ " + val1);

            } else {
                holder.text3.setVisibility(View.GONE);
                holder.text4.setVisibility(View.GONE);
            }

            if (dataModels.size() > 2 && dataModels.get(2).getLbl() != null) {
                String val1 = dataModels.get(2).getVal();
                holder.text5.setText(dataModels.get(2).getLbl());
                holder.text6.setText("₹ " + val1);
            } else {
                holder.text5.setVisibility(View.GONE);
                holder.text6.setVisibility(View.GONE);
            }

            // With more than three entries the down arrow is shown. For example, five entries show
            // three inline, and expanding lists the other two.
            if (dataModels.size() > 3) {
                holder.down_arrow.setVisibility(View.VISIBLE);
                holder.down_arrow2.setVisibility(View.GONE);
                holder.down_arrow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes any other expanded row first, so only one row is open at a time.
                        setcurrentview();
                        currentVh = holder;
                        // The position is stored so setFirstAndLastVisibleIndex can tell when this
                        // expanded row leaves the screen.
                        currentVideoIndex = position;
                        // The list is read again from this row's item, because the shared
                        // dataModels field may hold another row's list by the time the arrow is
                        // tapped.
                        dataModels = item.getUnpaidList();
                        dataMod = new ArrayList<>();
                        holder.down_arrow.setVisibility(View.GONE);
                        // entries beyond the first three go into the expandable list
                        for (int i = 3; i < dataModels.size(); i++) {
                            UnpaidList mod = new UnpaidList();

                            mod.setLbl(dataModels.get(i).getLbl());
                            mod.setVal(dataModels.get(i).getVal());
                            dataMod.add(mod);
                        }

                        holder.down_arrow2.setVisibility(View.VISIBLE);
                        // adapter always holds the nested adapter of the most recently expanded
                        // row of this instance.
                        adapter = new CustomListThirdAdapter(dataMod, mContext);
                        holder.listView.setLayoutManager(new LinearLayoutManager(mContext));
                        holder.listView.setAdapter(adapter);
                        holder.listView.setVisibility(View.VISIBLE);

                    }
                });

            } else {
                holder.down_arrow.setVisibility(View.GONE);
            }
        } else {
            holder.text1.setVisibility(View.GONE);
            holder.text2.setVisibility(View.GONE);
            holder.text3.setVisibility(View.GONE);
            holder.text4.setVisibility(View.GONE);
            holder.text5.setVisibility(View.GONE);
            holder.text6.setVisibility(View.GONE);
            holder.down_arrow.setVisibility(View.GONE);
        }

        // Collapsing only hides the nested list and swaps the arrows; the nested adapter stays
        // attached until the next expand replaces it.
        holder.down_arrow2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.down_arrow2.setVisibility(View.GONE);
                holder.listView.setVisibility(View.GONE);
                holder.down_arrow.setVisibility(View.VISIBLE);
            }
        });

        // Fires only while binding the last position, and only when responses is still the
        // original list reference, so onScrollEnd can load more. setNbScrollListener must have
        // been called before this row is bound.
        if (responses.size() >= responses.size() && position == (responses.size() - 1)) {
            if (responses == mOriginalMessages) {
                mNbScrollListener.onScrollEnd();
            }
        }


    }

    /**
     * The chosen image URL goes to FullScreenImageActivity as the "image" extra.
     */
    private void requestImageActivity(String imgUrl) {
        Intent imgIntent = new Intent(mContext, FullScreenImageActivity.class);
        imgIntent.putExtra("image", imgUrl);
        mContext.startActivity(imgIntent);
    }


    /**
     * currentVh is not cleared afterwards, so a repeat call just hides the same views again.
     * Before any row is expanded currentVh is null and nothing happens.
     */
    private void setcurrentview() {
        if (currentVh != null) {
            currentVh.down_arrow2.setVisibility(View.GONE);
            currentVh.listView.setVisibility(View.GONE);
            currentVh.down_arrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects the positions from the layout manager's first and last visible items. Before any
     * expansion currentVh is null, so the collapse call does nothing.
     */
    public void setFirstAndLastVisibleIndex(int firstVisibleItemPosition, int lastVisibleItemPosition) {
        if (currentVideoIndex < firstVisibleItemPosition || currentVideoIndex > lastVisibleItemPosition) { // expanded item is off screen
            setcurrentview(); // collapse it
        }
    }

    public void setOnNBReloadListener(ReloadNoticeboardListener nbReloadListener){
        mReloadNoticeBoardListener = nbReloadListener;
    }

    public void setOnItemClickedListener(FeeThirdActivity onItemClickListener){
        mOnItemClickedListener = onItemClickListener;
    }

    /**
     * The listener given here receives the end-of-list callback from onBindViewHolder.
     */
    public void setNbScrollListener(ScrollListener scrollListener){
        mNbScrollListener = scrollListener;
    }

    @Override
    public int getItemCount() {
        return responses.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds the row's views, looked up once when the holder is created. listView is the nested
     * list for the entries after the third.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView text1, text2, text3, text4, text5, stu_det, text6, name, Total;
        private ImageView down_arrow2, stu, down_arrow;
        public RecyclerView listView;
        LinearLayout lay, secound;
        RelativeLayout rel;
        ProgressBar progress, circularProgressbar;
        private MenorImageView stu_cir_profile_img;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View itemView) {

            down_arrow = itemView.findViewById(R.id.down_arrow);
            stu_cir_profile_img = itemView.findViewById(R.id.stu_cir_profile_img);
            down_arrow2 = itemView.findViewById(R.id.down_arrow2);
            listView = itemView.findViewById(R.id.announcement);
            text1 = itemView.findViewById(R.id.text1);
            text2 = itemView.findViewById(R.id.text2);
            text3 = itemView.findViewById(R.id.text3);
            text4 = itemView.findViewById(R.id.text4);
            text5 = itemView.findViewById(R.id.text5);
            rel = itemView.findViewById(R.id.lay_click);
            text6 = itemView.findViewById(R.id.text6);
            stu = itemView.findViewById(R.id.stu);
            circularProgressbar = itemView.findViewById(R.id.circularProgressbar);
            stu_det = itemView.findViewById(R.id.stu_det);
            lay = itemView.findViewById(R.id.lay);
            secound = itemView.findViewById(R.id.secound);
            name = itemView.findViewById(R.id.name);
            Total = itemView.findViewById(R.id.Total);

        }

    }
}

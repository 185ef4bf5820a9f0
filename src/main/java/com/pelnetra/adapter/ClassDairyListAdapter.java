/*
 * Shows class diary entries (classwork and homework) as RecyclerView rows, one per AssignmentList
 * item. onBindViewHolder fills each row from the item's fields. It collapses a long description to
 * two lines with a clickable "More"/"Less" toggle through makeTextViewResizable, and it calls the
 * scroll listener's onScrollEnd when the last row is bound. The modify icon opens a
 * ModifyDialogDiary placed by showModifyPopUpWindow, but only after setOnItemClickedListener has
 * supplied a listener. setNbScrollListener has to be called before the last row is bound, because
 * onScrollEnd is called on that listener without a null check.
 */
package com.pelnetra.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.ClassDairyListViewActivity;
import com.pelnetra.activities.ContentImageActivity;
import com.pelnetra.dialogs.ModifyDialogDiary;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.Assign.NEW.AssignmentList;
import com.pelnetra.model.Assign.ScrollListener;
import com.pelnetra.utils.MySpannable;
import com.pelnetra.utils.Utils;

import java.util.HashSet;
import java.util.List;

public class ClassDairyListAdapter extends RecyclerView.Adapter<ClassDairyListAdapter.ViewHolder> {
    private final String school_ids;
    private boolean expandable;
    /**
     * The list is held as passed, not copied, so changes the caller makes to it appear on the next
     * bind or notify.
     */
    private final List<AssignmentList> announcement;
    /**
     * Always the same list object as announcement, because the constructor assigns the one
     * argument to both fields.
     */
    private final List<AssignmentList> announcementBean;
    private final HashSet<Integer> expandedPositionSet;
    private ScrollListener mNbScrollListener;
    private ReloadNoticeboardListener mReloadNoticeBoardListener;
    private final ClassDairyListViewActivity mContext;
    private ClassDairyListViewActivity mOnItemClickedListener;


    public ClassDairyListAdapter(ClassDairyListViewActivity mContext, List<AssignmentList> announcement, String school_ids) {
        this.mContext = mContext;
        this.announcement = announcement;
        this.school_ids = school_ids;
        this.announcementBean = announcement;
        expandedPositionSet = new HashSet<>();
    }

    /**
     * Cuts the text to maxLine lines and appends expandText as a link, or with maxLine -1 shows
     * the whole text followed by the link. The work runs in a one-shot layout listener because
     * line ends are known only after the TextView has been laid out. maxLine 0 keeps only the
     * first line, and a positive maxLine trims only when the text has at least that many lines;
     * otherwise the text is left as it is.
     */
    public static void makeTextViewResizable(final TextView tv,
                                             final int maxLine, final String expandText,
                                             final boolean viewMore) {

        // The first call keeps the full, untrimmed text in the tag, and the click handlers restore
        // from it. A caller that puts new text in the view must clear the tag first, as
        // onBindViewHolder does.
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {


                ViewTreeObserver obs = tv.getViewTreeObserver();
                // The listener removes itself before changing the text, so its own setText calls
                // cannot trigger it a second time.
                obs.removeGlobalOnLayoutListener(this);
                if (maxLine == 0) {
                    int lineEndIndex = tv.getLayout().getLineEnd(0);
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine > 0 && tv.getLineCount() >= maxLine) {
                    int lineEndIndex = tv.getLayout().getLineEnd(maxLine - 1);
                    // Room is made for the suffix by cutting expandText.length() - 1 characters
                    // from the end of the last kept line. Example: a line end of 80 with "More"
                    // keeps characters 0 to 76 and adds " More".
                    String text = tv.getText().subSequence(0, lineEndIndex - expandText.length() + 1) + " " + expandText;
                    tv.setText(text);
                    tv.setMovementMethod(LinkMovementMethod.getInstance());
                    tv.setText(
                            addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, maxLine, expandText,
                                    viewMore), TextView.BufferType.SPANNABLE);
                } else if (maxLine == -1) {
                    if (tv.getLayout() != null) {
                        // The expanded case keeps every laid-out line and appends " Less" with no
                        // trimming. It runs only when a layout already exists.
                        int lineEndIndex = tv.getLayout().getLineEnd(tv.getLayout().getLineCount() - 1);
                        String text = tv.getText().subSequence(0, lineEndIndex) + " " + expandText;
                        tv.setText(text);
                        tv.setMovementMethod(LinkMovementMethod.getInstance());
                        tv.setText(
                                addClickablePartTextViewResizable(Html.fromHtml(tv.getText().toString()), tv, lineEndIndex,
                                        expandText, viewMore), TextView.BufferType.SPANNABLE);
                    }
                }
            }
        });

    }

    /**
     * Makes the last occurrence of spanableText clickable. A click restores the full text from
     * the tag, then either expands it with "Less" (viewMore true) or collapses it back to 2 lines
     * with "More". If the text does not contain spanableText, it is returned without a span. An
     * earlier occurrence of the same word in the body is left as plain text.
     */
    private static SpannableStringBuilder addClickablePartTextViewResizable(final Spanned strSpanned, final TextView tv,
                                                                            final int maxLine, final String spanableText, final boolean viewMore) {
        String str = strSpanned.toString();
        SpannableStringBuilder ssb = new SpannableStringBuilder(strSpanned);

        if (str.contains(spanableText)) {

            ssb.setSpan(new MySpannable(false) {
                @Override
                public void onClick(View widget) {
                    if (viewMore) {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, -1, "Less", false);
                    } else {
                        tv.setLayoutParams(tv.getLayoutParams());
                        tv.setText(tv.getTag().toString(), TextView.BufferType.SPANNABLE);
                        tv.invalidate();
                        makeTextViewResizable(tv, 2, "More", true);
                    }

                }
            }, str.lastIndexOf(spanableText), str.lastIndexOf(spanableText) + spanableText.length(), 0);

        }
        return ssb;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_class_diary_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final AssignmentList item = announcement.get(position);
        // Prints every bound item to standard output.
        System.out.println(item);
        if (announcement.size() >= announcement.size()) {
            // Fires onScrollEnd each time the final position is bound, including when that row is
            // bound again after scrolling back.
            if (position == (announcement.size() - 1) && announcement == announcementBean) {
                mNbScrollListener.onScrollEnd();
            }
        }
        // Title, subject and date are set only when non-empty. With an empty value the view keeps
        // the text and visibility it already had.
        if (item.getTitle() != null && !item.getTitle().equals("")) {
            holder.subject_Txt.setText(item.getTitle());
            holder.subject_Txt.setVisibility(View.VISIBLE);

        }
        if (item.getDescription() != null && !item.getDescription().equals("")) {
            // Clearing the tag makes makeTextViewResizable store this item's full description,
            // instead of text kept in the tag from an earlier bind of this holder.
            holder.description.setTag(null);
            holder.description.setText(item.getDescription());
            holder.description.setVisibility(View.VISIBLE);
            makeTextViewResizable(holder.description, 2, "More", true);

        } else {
            holder.description.setVisibility(View.GONE);
        }
        if (item.getSubject() != null && !item.getSubject().equals("")) {
            holder.topic_Txt.setText(item.getSubject());
            holder.topic_Txt.setVisibility(View.VISIBLE);

        }
        if (item.getAssignmentDate() != null && !item.getAssignmentDate().equals("")) {
            holder.date_work_Txt.setText(item.getAssignmentDate());
            holder.date_work_Txt.setVisibility(View.VISIBLE);
        }

        if (item.getAsgTyp() != null && !item.getAsgTyp().equals("")) {
            // "C" gives the classwork label and icon and "H" the homework ones. With any other
            // value the label and icon are left unchanged.
            if (item.getAsgTyp().equals("C")) {
                holder.date_work_Lbl.setText("Classwork Date : ");
                holder.viewImage.setImageResource(R.mipmap.cw);
            } else if (item.getAsgTyp().equals("H")) {
                holder.date_work_Lbl.setText("Homework Date : ");
                holder.viewImage.setImageResource(R.mipmap.hw);
            }
        }
        if (item.getCode() != null && item.getCode().length() > 0) {
            holder.lay.setText(item.getCode());
            // The circle colour string goes through Color.parseColor, which throws
            // IllegalArgumentException for a string it cannot parse. The same colour is used for
            // the code text and for a 5 px oval ring set as the background of rel.
            holder.lay.setTextColor(Color.parseColor(item.getCircleClr()));
            int color = Color.parseColor(item.getCircleClr());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setStroke(5, color);

            holder.rel.setBackground(shape);
        }

        // The download area is shown when the item has a URL and a non-empty code, and is hidden
        // again if that URL is empty. A click opens the URL with ACTION_VIEW in both branches of
        // the extension check.
        if (item.getUrl() != null && item.getCode() != null && item.getCode().length() > 0) {
            holder.Download.setVisibility(View.VISIBLE);
            if (item.getUrl() != null && !item.getUrl().isEmpty()) {
                holder.Download.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (item.getExtension().equalsIgnoreCase("pdf")) {
                                    Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                                    mContext.startActivity(intentUrl);
                                } else {
                                    Intent intentUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
                                    mContext.startActivity(intentUrl);
                                }
                            }
                        });
            } else {
                holder.Download.setVisibility(View.GONE);
            }
        }


        // Missing flags default to "Y", so the modify icon and the two-option popup are shown
        // unless the item's flags deny them.
        if (item.getShowDelete() == null) {
            item.setShowDelete("Y");
        }
        if (item.getShowEdit() == null) {
            item.setShowEdit("Y");
        }

        // The icon is hidden only when both flags are exactly "N". Any other value, including
        // lowercase, leaves it visible.
        if (item.getShowEdit().equals("N") && item.getShowDelete().equals("N")) {
            holder.modifyImageView.setVisibility(View.GONE);
        } else {
            holder.modifyImageView.setVisibility(View.VISIBLE);
        }
        holder.modifyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, and the popup is opened only once
                // setOnItemClickedListener has set a non-null listener.
                if (mOnItemClickedListener != null) {
                    showModifyPopUpWindow(holder, position);
                }
            }
        });


    }

    /**
     * Opens the edit/delete popup at the modify icon of the given row, sized by how many options
     * the item allows. It is placed below the icon, or above it with the inverted background when
     * there is too little room underneath. The item at position supplies the data and both flags,
     * so the flags must already have been defaulted by onBindViewHolder.
     */
    public void showModifyPopUpWindow(ViewHolder holder, int position) {
        final int[] anchorLocation = new int[2];
        // Holds the icon's top-left corner in screen pixels: x at index 0 and y at index 1.
        holder.modifyImageView.getLocationOnScreen(anchorLocation);
        final ModifyDialogDiary modify = new ModifyDialogDiary(mContext,
                announcement.get(position), mReloadNoticeBoardListener,
                announcement.get(position).getShowEdit(), announcement.get(position).getShowDelete(), school_ids
        );
        modify.setTouchable(true);
        modify.setFocusable(true);
        modify.setOutsideTouchable(true);

        // The y coordinate of the icon's bottom edge, where a popup shown below the icon starts.
        int anchorY = anchorLocation[1] + holder.modifyImageView.getHeight();
        AssignmentList nb_as = announcement.get(position);
        // Both options use a 130x110 dp box, and a single option uses 130x60 dp. The flags are
        // compared ignoring case here, unlike the exact "N" test that hides the icon.
        if (nb_as.getShowDelete().equalsIgnoreCase("y") &&
                nb_as.getShowEdit().equalsIgnoreCase("y")) {
            modify.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            modify.setHeight(Utils.dpToPixels(110, mContext.getResources()));
            // The popup goes below only if 120 dp past the icon bottom stays above a 60 dp margin
            // at the bottom of the root view. Example at 3 px per dp: icon bottom 1600, root
            // bottom 2200 gives 1600 + 360 = 1960 against 2200 - 180 = 2020, so it opens below.
            if (anchorY + Utils.dpToPixels(120, mContext.getResources()) >
                    holder.itemView.getRootView().getBottom() -
                            Utils.dpToPixels(60, mContext.getResources())) {
                // From Lollipop on, the theme-aware getDrawable overload is used, and older
                // releases use the one without a theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    modify.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    modify.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.mipmap.bg_modifyinverted));
                }
                // The popup's right edge lines up with the icon's right edge, and its bottom sits
                // at the icon's top (110 dp above it).
                modify.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY,
                        anchorLocation[0] + holder.modifyImageView.getWidth() -
                                Utils.dpToPixels(130, mContext.getResources()),
                        anchorLocation[1] -
                                Utils.dpToPixels(110, mContext.getResources()));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    modify.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    modify.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.mipmap.bg_modifynormal));
                }
                modify.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY,
                        anchorLocation[0] + holder.modifyImageView.getWidth() -
                                Utils.dpToPixels(130, mContext.getResources()),
                        anchorY);
            }
            // Applies the 130x110 dp size again after showAtLocation has placed the window.
            modify.update(Utils.dpToPixels(130, mContext.getResources()),
                    Utils.dpToPixels(110, mContext.getResources()));
        } else {
            // Single-option case. The same layout rules apply with a 60 dp high box and a 60 dp
            // room check below the icon.
            modify.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            modify.setHeight(Utils.dpToPixels(60, mContext.getResources()));
            if (anchorY + Utils.dpToPixels(60, mContext.getResources()) >
                    holder.itemView.getRootView().getBottom() -
                            Utils.dpToPixels(60, mContext.getResources())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    modify.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    modify.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.mipmap.bg_modifyinverted));
                }
                modify.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY,
                        anchorLocation[0] + holder.modifyImageView.getWidth() -
                                Utils.dpToPixels(130, mContext.getResources()),
                        anchorLocation[1] -
                                Utils.dpToPixels(60, mContext.getResources()));
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    modify.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    modify.setBackgroundDrawable(mContext.getResources()
                            .getDrawable(R.mipmap.bg_modifynormal));
                }
                modify.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY,
                        anchorLocation[0] + holder.modifyImageView.getWidth() -
                                Utils.dpToPixels(130, mContext.getResources()),
                        anchorY);
            }
            modify.update(Utils.dpToPixels(130, mContext.getResources()),
                    Utils.dpToPixels(60, mContext.getResources()));
        }
    }


    /**
     * The listener is handed to each ModifyDialogDiary created after this call. It is null until
     * the call is made.
     */
    public void setOnNBReloadListener(ReloadNoticeboardListener mReloadNoticeBoardListener) {
        this.mReloadNoticeBoardListener = mReloadNoticeBoardListener;
    }

    /**
     * Opens ContentImageActivity with the image URL and position as extras. headerPos is not put
     * in the intent.
     */
    private void onClickImage(String notice_image, int position, int headerPos) {
        Intent intent = new Intent(mContext, ContentImageActivity.class);
        intent.putExtra("image_url", notice_image);
        intent.putExtra("image_position", position);
        mContext.startActivity(intent);
    }


    /**
     * Any non-null value enables the modify popup in onBindViewHolder. The value itself is not
     * called.
     */
    public void setOnItemClickedListener(ClassDairyListViewActivity classDairyActivity) {
        mOnItemClickedListener = classDairyActivity;
    }

    public void setNbScrollListener(ScrollListener nbScrollListener) {
        mNbScrollListener = nbScrollListener;
    }

    @Override
    public int getItemCount() {
        return announcement.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    /**
     * Caches the row's views once per inflated item so that binding does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView subject_Txt, topic_Txt, class_section_Txt, date_work_Txt, description, date_work_Lbl, lay;
        RelativeLayout title_RL, class_section_Txt_RL, description_RL, date_work_RL, topic_Rl, rel;
        LinearLayout Download;
        ImageView viewImage;

        private ImageView modifyImageView;

        public ViewHolder(final View itemView) {
            super(itemView);


            initViews(itemView);
        }

        private void initViews(View itemView) {
            subject_Txt = itemView.findViewById(R.id.subject_Txt);
            topic_Txt = itemView.findViewById(R.id.topic_Txt);
            class_section_Txt = itemView.findViewById(R.id.class_section_Txt);
            date_work_Txt = itemView.findViewById(R.id.date_work_Txt);
            date_work_Lbl = itemView.findViewById(R.id.date_work_Lbl);
            description = itemView.findViewById(R.id.description);
            rel = itemView.findViewById(R.id.rel);
            lay = itemView.findViewById(R.id.lay);
            Download = itemView.findViewById(R.id.Download);
            viewImage = itemView.findViewById(R.id.viewImage);

            // The modify icon that anchors the popup and is hidden when both edit and delete are
            // denied.
            modifyImageView = itemView.findViewById(R.id.noticeboard_item_Modify_ImageView);

        }


    }

}

/*
 * RecyclerView adapter that turns a list of DocumentDetails into document cards and routes taps on
 * them. onCreateViewHolder picks one of three layouts by screen density, and onBindViewHolder
 * fills each card: author and text, dates, comment count, bookmark and edit icons, a colored
 * status chip looked up in the status list, and up to six attachment thumbnails. Taps on a card go
 * to the hosting DocumentListSuperActivity (details, edit) or to the DocumentListFragment
 * (bookmark). Thumbnail taps download the attachment through DownloadPdfTask after network and
 * storage-permission checks. Binding the last row of a list of nine or more items calls the
 * listener set through setNbScrollListener, which must therefore be set first.
 */
package com.pelnetra.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.DocumentListSuperActivity;
import com.pelnetra.constants.ViewConstants;
import com.pelnetra.fragments.DocumentListFragment;
import com.pelnetra.helpers.CircleTransform;
import com.pelnetra.imagecaching.MenorImageView;
import com.pelnetra.interfaces.DocumentScrollListener;
import com.pelnetra.interfaces.NoticeboardScrollListener;
import com.pelnetra.model.documentList.DocumentAttributes;
import com.pelnetra.model.documentList.DocumentDetails;
import com.pelnetra.model.documentList.StatusListData;
import com.pelnetra.utils.DownloadPdfTask;
import com.pelnetra.utils.Utils;
import com.pelnetra.views.TextViewWithFont;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.ViewHolder>{

    private Context mContext;
    private ArrayList<DocumentDetails> mMessages;
    /**
     * Starts as the same list object as mMessages; onBindViewHolder compares the two with ==, so
     * the scroll-end callback fires only while mMessages is still that object.
     */
    private ArrayList<DocumentDetails> mOriginalMessages;
    private NoticeboardScrollListener mNbScrollListener;
    private NoticeboardScrollListener mScrollListener;
    private LayoutInflater mInflater;
    private DocumentScrollListener ScrollListener;
    private DocumentListSuperActivity listSuperActivity;
    private String mschoolId;
    /**
     * Status catalogue searched by getItemColorCode and getItemStatus to map a document's cur_stat
     * code to its chip color and label.
     */
    private ArrayList<StatusListData> mStausListData;
    private Activity activity;
    private DocumentListFragment documentListFragment;

    /**
     * The activity argument must be a DocumentListSuperActivity, because it is cast to one here
     * and a ClassCastException is thrown otherwise.
     */
    public DocumentAdapter(Context context, ArrayList<DocumentDetails> notices, String schoolId, Activity a, ArrayList<StatusListData> stausStatusListData, DocumentListFragment documentListFragment) {

        mContext = context;
        mMessages = notices;
        mschoolId = schoolId;
        activity = a;
        mStausListData= stausStatusListData;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listSuperActivity = (DocumentListSuperActivity) activity;
        this.documentListFragment = documentListFragment;
        // Aliases the list passed in rather than copying it, which is what makes the identity
        // check in onBindViewHolder true at first.
        mOriginalMessages = mMessages;
    }

    @NonNull
    @Override
    public DocumentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        float screenDensity = Utils.getScreenDensity(activity);

        View view;

        if (screenDensity >= ViewConstants.X_HIGH_LEVEL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_document_adapter_above, parent, false);
            return new ViewHolder(view);

        } else if (screenDensity > ViewConstants.HIGH_LEVEL && screenDensity < ViewConstants.X_HIGH_LEVEL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_document_adapter_medium, parent, false);
            return new ViewHolder(view);

        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.activity_document_adapter, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull DocumentAdapter.ViewHolder holder, final int position) {

        final DocumentDetails message = mMessages.get(position);
        final ArrayList<DocumentAttributes> mDocAttributes = mMessages.get(position).getDoc_att();

        Picasso.with(mContext).load(message.getUsr_img()).transform(new CircleTransform()).placeholder(R.mipmap.ic_simpleplaceholder).
                into(holder.iconImageView);

        if(message.getDoc_tit() != null){
            holder.msgnameTextView.setText(message.getDoc_tit());
            // The span covers the whole author name, from 0 to its length, so the entire name is
            // shown in italics.
            SpannableString contentNameSpan = new SpannableString(message.getUsr_nm());
            contentNameSpan.setSpan(new StyleSpan(Typeface.ITALIC), 0, contentNameSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.msgdescTextView.setText(contentNameSpan);
            holder.msgfullDescTextView.setText(message.getDoc_des());
            holder.documentTimeDetails.setText(message.getCrd_dat());
            // Builds the label from the count, so a count of 3 shows "3 Comments".
            holder.mCommentsCountTv.setText(message.getCmt_cnt()+" "+"Comments");
            holder.mdue_date.setText(message.getDue_date());

            // Only the exact value "Y" shows the filled bookmark icon; any other value shows the
            // unchecked one.
            if(message.getBk_stat().equals("Y")) {
                holder.mBookmark_flag.setImageResource(R.mipmap.bookmark60);
            }else{
                holder.mBookmark_flag.setImageResource(R.mipmap.bookmarkuncheck60);
            }
            if(message.getEdit_alo().equals("Y")){
                holder.edit_flag_ImageView.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift between editable and non-editable documents.
                holder.edit_flag_ImageView.setVisibility(View.INVISIBLE);
            }
            // Both null and empty due dates hide the due-date row, while INVISIBLE keeps its
            // space.
            if(message.getDue_date() == null || message.getDue_date().equals("") ){
                holder.due_date_LinearLayout.setVisibility(View.INVISIBLE);
            }else{
                holder.due_date_LinearLayout.setVisibility(View.VISIBLE);
            }

            // Role "W" puts the eye icon in the right-hand drawable slot of the status chip; every
            // other role gets the user icon.
            if(message.getUser_roll().equals("W")){
                holder.mFilterstatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye_icon_25, 0);
            }else{
                holder.mFilterstatusTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.user20, 0);
            }

            // bg color
            String code = getItemColorCode(message.getCur_stat());

            // bg text
            String sta_text = getItemStatus(message.getCur_stat());

            // The status must be in mStausListData with a parseable color, since an unmatched code
            // yields "" and Color.parseColor throws IllegalArgumentException on it.
            holder.mDividerOrange.setBackgroundColor(Color.parseColor(code));

            holder.mFilterstatusTv.setText(sta_text);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            // Eight values are four x/y radius pairs, so all four corners get a 15px radius. The
            // 3px stroke uses the fill color, so the border blends into it.
            gradientDrawable.setCornerRadii(new float[]{15, 15, 15, 15, 15, 15, 15, 15});
            gradientDrawable.setColor(Color.parseColor(code));
            gradientDrawable.setStroke(3, Color.parseColor(code)); //strok color
            holder.mFilterstatusTv.setBackground(gradientDrawable);

            // Paging trigger: with 20 items, binding position 19 calls onScrollEnd, while a list
            // of 8 or fewer items never triggers it.
            if (mMessages.size() >= 9 && (position) == mMessages.size() - 1){
                if((mMessages == mOriginalMessages))
                    mNbScrollListener.onScrollEnd();
            }

            holder.mRealativelayoutclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listSuperActivity.ListViewDataActiviity(message.getDoc_id());
                }
            });
            holder.mLinearlayoutclick_details.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listSuperActivity.ListViewDataActiviity(message.getDoc_id());

                }
            });
            holder.mFilterstatusTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listSuperActivity.ListViewDataActiviity(message.getDoc_id());
                }
            });

            holder.mBookmark_flag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the id up in mMessages at click time using the bound position, whereas
                    // the detail listeners above use the message captured at bind time.
                    documentListFragment.bookmarkRequest(mMessages.get(position).getDoc_id());
                }
            });

            holder.edit_flag_ImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listSuperActivity.EditDocumetActiviity(mMessages.get(position).getDoc_id());
                }
            });

           // At most six attachment thumbnails are shown. Attributes past index 5 are ignored, and
           // slots beyond the attribute count are hidden.
           resetChildDocs(holder, mDocAttributes.size());
           // Each slot index is passed to startSuitableActivity, so tapping the third thumbnail
           // downloads mDocAttributes.get(2).
           for(int i = 0; i < mDocAttributes.size(); i++){
               if(i==0){
                   holder.mChildDoc1.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                   holder.mChildDoc1.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           startSuitableActivity(message, mDocAttributes, 0);
                       }
                   });
               }else if(i==1){
                   holder.mChildDoc2.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                   holder.mChildDoc2.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           startSuitableActivity(message, mDocAttributes, 1);
                       }
                   });
               }else if(i==2){
                   holder.mChildDoc3.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                   holder.mChildDoc3.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           startSuitableActivity(message, mDocAttributes, 2);
                       }
                   });
               }else if(i==3){
                   holder.mChildDoc4.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                   holder.mChildDoc4.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           startSuitableActivity(message, mDocAttributes, 3);
                       }
                   });
               }else if(i==4){
                   holder.mChildDoc5.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                   holder.mChildDoc5.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           startSuitableActivity(message, mDocAttributes, 4);
                       }
                   });
               }else if(i==5){
                   holder.mChildDoc6.setImageUrl(mDocAttributes.get(i).getD_img(), false);
                   holder.mChildDoc6.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View view) {
                           startSuitableActivity(message, mDocAttributes, 5);
                       }
                   });
               }
           }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the current mMessages list, which is the same list that binding and paging read.
        return mMessages.size();
    }

    /**
     * Caches the card's child views once per holder so that each bind does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout documentRelativeLayout,documentLinearLayout,mRealativelayoutclick;
        private LinearLayout mLinearlayoutclick_details,due_date_LinearLayout,mHorizantalScrolViewLL;
        private TextViewWithFont msgnameTextView, msgdescTextView,msgfullDescTextView,mdue_date,mFilterstatusTv,mCommentsCountTv,documentDate,documentTime,documentTimeDetails,documentDateDetails;
        private ImageView edit_flag_ImageView,iconImageView,mBookmark_flag;
        private View mDividerOrange;
        private HorizontalScrollView mHorizantalScrolView;
        private MenorImageView mChildDoc1,mChildDoc2,mChildDoc3,mChildDoc4,mChildDoc5,mChildDoc6,mChildDoc7,meye_Image_TV;

        public ViewHolder(View itemView) {
            super(itemView);


            initViews(itemView);
        }

        /**
         * Every ID looked up here must exist in all three density layouts, because the same holder
         * code is used for each.
         */
        private void initViews(View itemView) {
            iconImageView = itemView.findViewById(R.id.msgIcon_ImageView);
            msgnameTextView = itemView.findViewById(R.id.msgName_TextView);
            msgdescTextView = itemView.findViewById(R.id.msgName_Desc_Text);
            msgfullDescTextView = itemView.findViewById(R.id.msgName_Desc);


            documentLinearLayout = itemView.findViewById(R.id.document_bookmark_RelativeLayout);
            documentRelativeLayout = itemView.findViewById(R.id.document_Relativelayout);

            documentTimeDetails = itemView.findViewById(R.id.timeDetailsTV);

            due_date_LinearLayout = itemView.findViewById(R.id.due_date_linear_layout);
            mdue_date = itemView.findViewById(R.id.Due_date_Text);

            mBookmark_flag =  itemView.findViewById(R.id.bookMark_flag);
            edit_flag_ImageView = itemView.findViewById(R.id.edit_flag);

            mDividerOrange = itemView.findViewById(R.id.divider_Orange);
            mCommentsCountTv = itemView.findViewById(R.id.commentsCountTV);
            mFilterstatusTv = itemView.findViewById(R.id.status_filter_TextView);
            mHorizantalScrolViewLL = itemView.findViewById(R.id.hozonatal_ScrollViewLL);

            mRealativelayoutclick = itemView.findViewById(R.id.relativelayout_click);
            mLinearlayoutclick_details = itemView.findViewById(R.id.button_click_details);
            mChildDoc1 = itemView.findViewById(R.id.child_doc_1);
            mChildDoc2 = itemView.findViewById(R.id.child_doc_2);
            mChildDoc3 = itemView.findViewById(R.id.child_doc_3);
            mChildDoc4 = itemView.findViewById(R.id.child_doc_4);
            mChildDoc5 = itemView.findViewById(R.id.child_doc_5);
            mChildDoc6 = itemView.findViewById(R.id.child_doc_6);
        }
    }

    /**
     * Shows the first count slots and hides the rest. With count 2, slots 1–2 stay visible and
     * slots 3–6 become INVISIBLE with their listeners cleared. Clearing them stops a recycled
     * holder from opening a previous document's attachment, and a count of 6 or more leaves all
     * six slots visible.
     */
    private void resetChildDocs(ViewHolder holder, int count) {
        MenorImageView[] slots = {holder.mChildDoc1, holder.mChildDoc2, holder.mChildDoc3,
                holder.mChildDoc4, holder.mChildDoc5, holder.mChildDoc6};
        for (int i = 0; i < slots.length; i++) {
            slots[i].setVisibility(i < count ? View.VISIBLE : View.INVISIBLE);
            if (i >= count) {
                slots[i].setOnClickListener(null);
            }
        }
    }

    /**
     * Must be called before the last row of a list of nine or more items is bound, because that
     * bind calls onScrollEnd on this listener.
     */
    public void setNbScrollListener(NoticeboardScrollListener nbScrollListener) {
        this.mNbScrollListener = nbScrollListener;
    }

    /**
     * With no network, nothing happens. A null or empty attachment URL shows a toast. If write
     * permission is missing, read and write storage access is requested and the download does not
     * start in this call. Otherwise DownloadPdfTask runs with the URL, a 15-character local
     * timestamp from the yyyyMMdd-HHmmss pattern, and an empty string.
     */
    private void startSuitableActivity(DocumentDetails msgAdapter, ArrayList<DocumentAttributes> mChild, int position){
        if (Utils.isNetworkAvailable(activity)) {
            if(mChild.get(position).getD_url() != null && !mChild.get(position).getD_url().equalsIgnoreCase("")){

                int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

                if (permission != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
                } else {

                    String timeStamp = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
                    DownloadPdfTask newTask = new DownloadPdfTask(activity);
                    newTask.execute(mChild.get(position).getD_url(),timeStamp,"");
                }
            }else{
                Toast.makeText(activity,"Content url missing",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Request code handed to requestPermissions, which identifies this request when the activity
     * receives the permission result.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    // get the bg color status
    private String getItemColorCode(String code) {
        String get_code = "";
        for (StatusListData model : mStausListData) {
            if (model.getStat_code().equals(code)) {
                get_code = model.getStat_color().toString();
                break;
            }
        }
        return get_code;
    }

    // get the textStatus
    private String getItemStatus(String text) {
        String get_text = "";
        for (StatusListData model : mStausListData) {
            if (model.getStat_code().equals(text)) {
                get_text = model.getStat_name().toString();
                break;
            }
        }
        return get_text;
    }
}

/*
 * Binds content-library entries to cards in a RecyclerView list: each card shows a title, short
 * description, subject, date, target names, read and sent counts, and its media list, with the
 * first media entry as a large thumbnail and later entries as small icons in seven slots. Taps on
 * those views start other screens, open links in a system viewer, or download files through
 * DownloadPdfTask after a storage permission check, all through the ContentLibraryActivity passed
 * to the constructor. Binding the last row calls the scroll listener's onScrollEnd, so
 * setNbScrollListener must be called before that row is shown. The edit and delete flags written
 * during binding decide which size of menu showModifyPopUpWindow opens.
 */
package com.pelnetra.adapter;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.activities.AudioPlay;
import com.pelnetra.activities.ClibVimeoActivity;
import com.pelnetra.activities.ContentImageActivity;
import com.pelnetra.activities.ContentLibraryActivity;
import com.pelnetra.activities.ReadUnreadCount;
import com.pelnetra.activities.RecycleActivity;
import com.pelnetra.dialogs.ModifyDialogcontent;
import com.pelnetra.helpers.DataStorage;
import com.pelnetra.interfaces.ReloadNoticeboardListener;
import com.pelnetra.model.contentlibrary.ContentScrollListener;
import com.pelnetra.model.contentlibrary.LibraryList;
import com.pelnetra.model.contentlibrary.Medium;
import com.pelnetra.utils.DownloadPdfTask;
import com.pelnetra.utils.Utils;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One activity serves as the inflater context, the starter of every screen, the permission host
 * and the menu gate.
 */
public class Contentlibrary_Adapter extends RecyclerView.Adapter<Contentlibrary_Adapter.ViewHolder> {

    private ContentLibraryActivity mContext; //context for occupy view and other helper
    /**
     * Only checked for null: the modify menu opens only after setOnItemClickedListener has stored
     * a non-null activity here.
     */
    private ContentLibraryActivity mOnItemClickedListener; // to handle click event
    private List<LibraryList> announcement; //list that contain loaded data
    /**
     * Gets the same list reference as announcement in the constructor, so the identity check in
     * onBindViewHolder compares a list with itself.
     */
    private List<LibraryList> A_nnouncementBean;
    /**
     * Must be set before the last row is bound, because onBindViewHolder calls onScrollEnd on it
     * without a null check.
     */
    private ContentScrollListener mNbScrollListener;
    /**
     * Passed unchanged to the read/unread screen and to the modify dialog.
     */
    private String school_ids;

    /**
     * Request code handed to ActivityCompat.requestPermissions; the result is delivered to the
     * activity's permission callback, not to this adapter.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Both storage permissions are requested together, although only the write permission is
     * checked before a download starts.
     */
    private static String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private DownloadManager downloadManager; // content download manager
    private Uri Download_Uri;
    /**
     * Compared with the id carried by each completion broadcast to decide whether the "Download
     * Completed" toast appears.
     */
    long refid;
    boolean expanded = false;
    /**
     * Ids are removed as their completion broadcasts arrive; once the list is empty the summary
     * notification is posted.
     */
    ArrayList<Long> list = new ArrayList<>(); // maintain list of download_id
    /**
     * Handed to every ModifyDialogcontent so the dialog can report edits or deletions; it stays
     * null until setOnNBReloadListener is called.
     */
    private ReloadNoticeboardListener mReloadNoticeBoardListener; // delete / Modify notice board interface


    /**
     * Keeps the caller's list itself rather than a copy, so later changes to it show after a
     * notify call, and fills the grey-icon map for five media types; audio and video have no
     * disabled icon.
     */
    public Contentlibrary_Adapter(ContentLibraryActivity context, List<LibraryList> announcement, String school_ids) {
        this.mContext = context;
        this.announcement = announcement;
        this.school_ids = school_ids;
        this.A_nnouncementBean = announcement;

        // greyImgMap is initialised at its declaration further down, and Java runs field
        // initialisers before the constructor body, so these puts find a live map.
        greyImgMap.put("Y", R.mipmap.youtube_disable);
        greyImgMap.put("I", R.mipmap.image_disable);
        greyImgMap.put("W", R.mipmap.word_disable);
        greyImgMap.put("P", R.mipmap.pdf_disable);
        greyImgMap.put("L", R.mipmap.link_disable);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the list itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_contentlibrary_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Holds the views of one card; all lookups happen once in initViews so binding only sets
     * values and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout Assigned2, eallay;
        TextView View_More, View_Less, Assignedto, Assigned, Description, name, Chapter, due_date, Date1, Date_date;
        LinearLayout ontent_item;

        ImageView lay, nb_videoPlay_ImageView;

        private ImageView modifyImageView;

        // initialize recycler view item views
        public ViewHolder(View itemView) {
            super(itemView);

            initViews(itemView);
        }

        private View textMessageDivider;

        LinearLayout msgReadLayout, msgSendLayout;
        TextView msgSendCount_TextView, msgReadCount_TextView;


        /**
         * Icon slots for media entries from index 1 on: img1 to img6 take indices 1 to 6, and img7
         * takes index 7 and every later index, each later entry overwriting the one before.
         */
        ImageView img1, img2, img3, img4, img5, img6, img7;

        /**
         * Every id looked up here must exist in adapter_contentlibrary_item; a missing id leaves
         * its field null and the first bind that touches it throws.
         */
        private void initViews(View itemView) {


            img1 = itemView.findViewById(R.id.img1);
            img2 = itemView.findViewById(R.id.img2);
            img3 = itemView.findViewById(R.id.img3);
            img4 = itemView.findViewById(R.id.img4);
            img5 = itemView.findViewById(R.id.img5);
            img6 = itemView.findViewById(R.id.img6);
            img7 = itemView.findViewById(R.id.img7);


            msgSendCount_TextView = itemView.findViewById(R.id.msgSendCount_TextView);
            msgReadCount_TextView = itemView.findViewById(R.id.msgReadCount_TextView);


            eallay = itemView.findViewById(R.id.eallay);
            name = (TextView) itemView.findViewById(R.id.name);
            Description = (TextView) itemView.findViewById(R.id.description);
            Chapter = (TextView) itemView.findViewById(R.id.Chapter);
            due_date = (TextView) itemView.findViewById(R.id.due_date);
            View_More = (TextView) itemView.findViewById(R.id.View_More);
            View_Less = (TextView) itemView.findViewById(R.id.View_Less);
            lay = (ImageView) itemView.findViewById(R.id.lay);
            Assigned = (TextView) itemView.findViewById(R.id.Assigned);
            Assignedto = (TextView) itemView.findViewById(R.id.Assignedto);
            Assigned2 = itemView.findViewById(R.id.Assigned2);
            nb_videoPlay_ImageView = (ImageView) itemView.findViewById(R.id.nb_videoPlay_ImageView);
            ontent_item = itemView.findViewById(R.id.ontent_item);
            // The modify icon opens the edit/delete popup, which measures this view's screen
            // position to place itself.
            modifyImageView = (ImageView) itemView.findViewById(R.id.noticeboard_item_Modify_ImageView);
            Date_date = (TextView) itemView.findViewById(R.id.Date_date);

            // Divider above the read and sent counts; onBindViewHolder shows it when either count
            // is present.
            textMessageDivider = itemView.findViewById(R.id.nb_text_bottom_border);
            msgReadLayout = itemView.findViewById(R.id.msgReadLayout);
            msgSendLayout = itemView.findViewById(R.id.msgSendLayout);


        }
    }

    /**
     * Binds one card in a fixed order: hide the optional views, show those whose text is present,
     * wire the count and menu taps, then reset the seven icon slots and refill them and the main
     * thumbnail from the media list. A media list of size zero skips all media binding, so the
     * slots stay hidden.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        final LibraryList item = announcement.get(position);

        ArrayList<String> existsMedia = new ArrayList<>();

        System.out.println(item);

        // Everything optional starts hidden so a rebound holder never shows text from an earlier
        // bind when the field is now empty.
        holder.name.setVisibility(View.GONE);
        holder.Assignedto.setVisibility(View.GONE);
        holder.due_date.setVisibility(View.GONE);
        holder.Date_date.setVisibility(View.GONE);
        holder.Description.setVisibility(View.GONE);
        holder.View_More.setVisibility(View.GONE);
        holder.View_Less.setVisibility(View.GONE);

        // The play badge is switched back on only when the first media entry is a video.
        holder.nb_videoPlay_ImageView.setVisibility(View.GONE);
        /** ------ BIND Name/subject ------ */
        if (item.getConTit() != null && item.getConTit().length() > 0) {

            holder.name.setText(item.getConTit());

            holder.name.setVisibility(View.VISIBLE);
        }

        /** ------ BIND Description ------ */
        if (item.getConDesc() != null && item.getConDesc().length() > 0) {

            holder.Description.setText(item.getConDesc());

            holder.Description.setVisibility(View.VISIBLE);
        }


        if (item.getSubject_date() != null && item.getSubject_date().length() > 0) {

            holder.due_date.setText(item.getSubject_date());
            holder.due_date.setVisibility(View.VISIBLE);
        }

        // View More appears only when there is a longer text to expand into.
        if (item.getFullDesc() != null && item.getFullDesc().length() > 0) {
            holder.View_More.setVisibility(View.VISIBLE);

        } else {
            holder.View_More.setVisibility(View.GONE);
        }
        // Counts are strings; for example a read count of "3" and a null total shows the divider
        // and the read layout and hides the sent layout.
        if ((item.getRead_count() != null && item.getRead_count().length() > 0) || (item.getTotal_count() != null && item.getTotal_count().length() > 0)) {
            holder.textMessageDivider.setVisibility(View.VISIBLE);
        } else {
            holder.textMessageDivider.setVisibility(View.GONE);
        }
        if (item.getRead_count() != null && item.getRead_count().length() > 0) {
            holder.msgReadLayout.setVisibility(View.VISIBLE);
            holder.msgReadCount_TextView.setText(item.getRead_count());
        } else {
            holder.msgReadLayout.setVisibility(View.GONE);
        }

        if (item.getTotal_count() != null && item.getTotal_count().length() > 0) {
            holder.msgSendLayout.setVisibility(View.VISIBLE);
            holder.msgSendCount_TextView.setText(item.getTotal_count());
        } else {
            holder.msgSendLayout.setVisibility(View.GONE);
        }

        // Both count areas open the same ReadUnreadCount screen with identical extras; the "Class"
        // extra is always "C" from this adapter.
        holder.msgSendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent m = new Intent(mContext, ReadUnreadCount.class);
                m.putExtra("Sch_id", school_ids);
                m.putExtra("cont_id", item.getRefid());
                m.putExtra("getConTit", item.getConTit());
                m.putExtra("Class", "C");
                mContext.startActivity(m);


            }
        });

        holder.msgReadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent m = new Intent(mContext, ReadUnreadCount.class);
                m.putExtra("Sch_id", school_ids);
                m.putExtra("cont_id", item.getRefid());
                m.putExtra("getConTit", item.getConTit());
                m.putExtra("Class", "C");
                mContext.startActivity(m);

            }
        });

        /** ------ BIND Assigned details ------ */
        if (item.getTarName() != null && item.getTarName().length() > 0) {

            holder.Assignedto.setText(item.getTarName());
            holder.Assignedto.setVisibility(View.VISIBLE);
        }


        // Fires onScrollEnd when the last position is bound, for example position 19 of a 20-item
        // list; binding that row again fires it again, so the listener has to cope with repeated
        // calls.
        if (!(announcement.size() < announcement.size()) && position == announcement.size() - 1) {

            if (announcement == A_nnouncementBean) {

                mNbScrollListener.onScrollEnd();
            }
        }
        // Missing edit and delete flags default to "Y", so showModifyPopUpWindow follows the
        // item's own flags for them. Forward is forced to "Y" on every bind.
        if (item.getDelet() == null) {
            item.setDelet("Y");
        }
        if (item.getEdit() == null) {
            item.setEdit("Y");
        }
        item.setForward("Y");
        // for modify
        holder.modifyImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a stored activity the tap on the modify icon does nothing.
                if (mOnItemClickedListener != null)
                    showModifyPopUpWindow(holder, position);

            }
        });

        // Replaces the short text with the full one plus a trailing " Less" marker; View More and
        // View Less both end up hidden, so collapsing is done by tapping the description.
        holder.View_More.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = true;
                holder.Description.setText(item.getFullDesc());
                holder.Description.setVisibility(View.VISIBLE);
                holder.View_More.setVisibility(View.GONE);
                holder.View_Less.setVisibility(View.GONE);
                // lastIndexOf finds the appended marker even when the full text already contains
                // "Less": "See Less notes" becomes "See Less notes Less", and only indices 15 to
                // 19 are styled.
                String text = item.getFullDesc() + " Less";

                SpannableStringBuilder spannable = new SpannableStringBuilder(text);

                RelativeSizeSpan px = new RelativeSizeSpan(1.0f);
                UnderlineSpan pl = new UnderlineSpan();
                spannable.setSpan(px, (text.lastIndexOf("Less")), (text.lastIndexOf("Less") + "Less".length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only the marker gets the pink colour; the rest of the text keeps the view's own
                // colour.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#e3447c")), (text.lastIndexOf("Less")), (text.lastIndexOf("Less") + "Less".length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.Description.setText(spannable);
            }
        });
        expanded = true;
        // Tapping the description restores the short text and shows View More again when the
        // item has a full description.
        holder.Description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.Description.setText(item.getConDesc());
                holder.View_More.setVisibility(item.getFullDesc() != null && item.getFullDesc().length() > 0 ? View.VISIBLE : View.GONE);
                holder.View_Less.setVisibility(View.GONE);
                expanded = false;


            }
        });
        holder.View_Less.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.Description.setText(item.getConDesc());
                holder.View_More.setVisibility(View.VISIBLE);
                holder.View_Less.setVisibility(View.GONE);


            }
        });

        // Set without the presence check used for the other text fields, so a null subject leaves
        // the chapter view visible but empty.
        holder.Chapter.setText(item.getSubjectName());


        // All seven slots are hidden and made unclickable before refilling, so a slot that neither
        // loop reaches stays off.
        holder.img1.setVisibility(View.GONE);
        holder.img1.setClickable(false);

        holder.img2.setVisibility(View.GONE);
        holder.img2.setClickable(false);

        holder.img3.setVisibility(View.GONE);
        holder.img3.setClickable(false);

        holder.img4.setVisibility(View.GONE);
        holder.img4.setClickable(false);

        holder.img5.setVisibility(View.GONE);
        holder.img5.setClickable(false);

        holder.img6.setVisibility(View.GONE);
        holder.img6.setClickable(false);

        holder.img7.setVisibility(View.GONE);
        holder.img7.setClickable(false);


        // The entry at index 0 drives the large thumbnail further down; entries from index 1 on
        // fill the small slots.
        if (item.getMedia().size() > 0) {

            existsMedia.add(item.getMedia().get(0).getMediaType());
            for (int i = 1; i < item.getMedia().size(); i++) {

                // The types of the extra items are collected after the type at index 0, so the
                // grey placeholders leave out every attached type.
                existsMedia.add(item.getMedia().get(i).getMediaType());

                // Example: media types [V, P, I] put a PDF icon in img1 for index 1 and an image
                // icon in img2 for index 2; the video at index 0 goes to the main image.
                ImageView imgVw = holder.img7;
                if (i == 1) {
                    imgVw = holder.img1;
                } else if (i == 2) {
                    imgVw = holder.img2;
                } else if (i == 3) {
                    imgVw = holder.img3;
                } else if (i == 4) {
                    imgVw = holder.img4;
                } else if (i == 5) {
                    imgVw = holder.img5;
                } else if (i == 6) {
                    imgVw = holder.img6;
                } else if (i == 7) {
                    imgVw = holder.img7;
                }


                // A type code that matches no branch leaves its slot hidden and unclickable after
                // the reset above.
                if (item.getMedia().get(i).getMediaType().equals("P")) {
                    imgVw.setImageResource(R.mipmap.pdf);
                    imgVw.setClickable(true);
                    imgVw.setVisibility(View.VISIBLE);
                    // Copied into an effectively final local so the anonymous listener can capture
                    // the index of this pass.
                    int finalI1 = i;
                    imgVw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With no network the tap does nothing; with a URL but no write
                            // permission it only asks for permission, so the user has to tap again
                            // after granting it.
                            if (Utils.isNetworkAvailable(mContext)) {
                                if (item.getMedia().get(finalI1).getMediaUrl() != null && !item.getMedia().get(finalI1).getMediaUrl().equalsIgnoreCase("")) {
                                    if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(
                                                mContext,
                                                PERMISSIONS_STORAGE,
                                                REQUEST_EXTERNAL_STORAGE
                                        );
                                    } else {
                                        // The second argument is the tap time as eight date
                                        // digits, a hyphen and six time digits, so two taps within
                                        // the same second pass equal strings.
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
                                        String currentDateandTime = dateFormat.format(new Date());
                                        new DownloadPdfTask(mContext).execute(item.getMedia().get(finalI1).getMediaUrl(), currentDateandTime, "");
                                    }
                                } else {
                                    Toast.makeText(mContext, "Content url missing", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });
                } else if (item.getMedia().get(i).getMediaType().equals("L")) {
                    imgVw.setImageResource(R.mipmap.link);
                    imgVw.setClickable(true);
                    imgVw.setVisibility(View.VISIBLE);
                    int finalI3 = i;
                    imgVw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            // Hands the URL to whichever installed app handles ACTION_VIEW for its
                            // scheme.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getMedia().get(finalI3).getMediaUrl()));
                            mContext.startActivity(intent);
                        }
                    });
                } else if (item.getMedia().get(i).getMediaType().equals("Y")) {
                    imgVw.setImageResource(R.mipmap.youtube);

                    imgVw.setClickable(true);
                    imgVw.setVisibility(View.VISIBLE);
                    int finalI4 = i;
                    imgVw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {


                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getMedia().get(finalI4).getMediaUrl()));
                            mContext.startActivity(intent);


                        }
                    });
                } else if (item.getMedia().get(i).getMediaType().equals("I")) {
                    imgVw.setImageResource(R.mipmap.img);

                    imgVw.setClickable(true);
                    imgVw.setVisibility(View.VISIBLE);
                    int finalI5 = i;
                    imgVw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The slot's index in the media list is sent as the image position, so
                            // an image shown in img2 reaches the viewer with position 2.
                            onClickImage(item.getMedia().get(finalI5).getMediaUrl(), finalI5, 0);

                        }
                    });
                } else if (item.getMedia().get(i).getMediaType().equals("A")) {
                    imgVw.setImageResource(R.mipmap.audio);
                    imgVw.setClickable(true);
                    imgVw.setVisibility(View.VISIBLE);
                    int finalI2 = i;
                    imgVw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent m = new Intent(mContext, AudioPlay.class);
                            m.putExtra("URL", item.getMedia().get(finalI2).getMediaUrl());
                            mContext.startActivity(m);
                        }
                    });

                } else if (item.getMedia().get(i).getMediaType().equals("V")) {

                    imgVw.setImageResource(R.mipmap.video);
                    imgVw.setClickable(true);
                    imgVw.setVisibility(View.VISIBLE);

                    int finalI4 = i;
                    imgVw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            // Slot videos open RecycleActivity with the entry's identity and
                            // thumbnail, after the shared last-position value in DataStorage is
                            // set to 0.
                            Intent m = new Intent(mContext.getApplicationContext(), RecycleActivity.class);
                            m.putExtra("Video_url", item.getMedia().get(finalI4).getIdentity());
                            m.putExtra("Video_image", item.getMedia().get(finalI4).getThumpUrl());
                            DataStorage.getInstance().setClibVidLastPos(0);
                            mContext.startActivity(m);

                        }
                    });
                } else if (item.getMedia().get(i).getMediaType().equals("W")) {
                    // Word files go through the same network, URL and permission checks as PDFs
                    // and use the same download task.
                    imgVw.setImageResource(R.mipmap.word);
                    imgVw.setClickable(true);
                    imgVw.setVisibility(View.VISIBLE);
                    int finalI6 = i;
                    imgVw.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (Utils.isNetworkAvailable(mContext)) {
                                if (item.getMedia().get(finalI6).getMediaUrl() != null && !item.getMedia().get(finalI6).getMediaUrl().equalsIgnoreCase("")) {
                                    if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(
                                                mContext,
                                                PERMISSIONS_STORAGE,
                                                REQUEST_EXTERNAL_STORAGE
                                        );
                                    } else {
                                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
                                        String currentDateandTime = dateFormat.format(new Date());
                                        new DownloadPdfTask(mContext).execute(item.getMedia().get(finalI6).getMediaUrl(), currentDateandTime, "");
                                    }
                                } else {
                                    Toast.makeText(mContext, "Content url missing", Toast.LENGTH_SHORT).show();
                                }
                            }

                        }
                    });
                }
            }

            // fill the remaining slots with disabled icons of media types not attached
            List<String> addedList = new ArrayList<>();
            // Runs only when fewer than five entries are attached: one entry fills img1 to img4,
            // four entries fill only img4. The index starts at the media count, which is at least
            // 1 here, so the img7 default is never used in this loop.
            for (int i = item.getMedia().size(); i < 5; i++) {
                ImageView imgVw = holder.img7;
                if (i == 1) {
                    imgVw = holder.img1;
                } else if (i == 2) {
                    imgVw = holder.img2;

                } else if (i == 3) {
                    imgVw = holder.img3;

                } else if (i == 4) {
                    imgVw = holder.img4;

                } else if (i == 5) {
                    imgVw = holder.img5;

                } else if (i == 6) {
                    imgVw = holder.img6;

                } else if (i == 7) {
                    imgVw = holder.img7;

                }

                // HashMap iteration order is unspecified, so which unused type lands in which slot
                // is not fixed; addedList keeps a grey type from appearing twice. Example: media
                // [P, I] fills img2 to img4 with the greys for Y, W and L in map order. There are
                // always enough unused types for the free slots, and grey icons stay unclickable.
                for (Map.Entry<String, Integer> entry : greyImgMap.entrySet()) {

                    if (!existsMedia.contains(entry.getKey()) && !addedList.contains(entry.getKey())) {

                        imgVw.setImageResource(entry.getValue());
                        imgVw.setVisibility(View.VISIBLE);

                        addedList.add(entry.getKey());
                        break;
                    }
                }

            }


            /*** ------ Bind Files ------ **/
            if (item.getMedia().get(0).getThumpUrl() != null && item.getMedia().get(0).getThumpUrl().length() > 0) {
                // Any first entry with a thumbnail URL has it loaded into the main image; the
                // request is tagged with the holder so Picasso can group it with this card.
                Picasso.with(mContext).load(item.getMedia().get(0).getThumpUrl()).tag(holder).into(holder.lay);
                holder.lay.getBackground();
            }


            // The first entry's type picks the tap action on the main image; a type with no branch
            // here sets no new listener.
            if (item.getMedia().get(0).getMediaType().equals("P")) {

                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utils.isNetworkAvailable(mContext)) {
                            if (item.getMedia().get(0).getMediaUrl() != null && !item.getMedia().get(0).getMediaUrl().equalsIgnoreCase("")) {
                                if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(
                                            mContext,
                                            PERMISSIONS_STORAGE,
                                            REQUEST_EXTERNAL_STORAGE
                                    );
                                } else {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
                                    String currentDateandTime = dateFormat.format(new Date());
                                    new DownloadPdfTask(mContext).execute(item.getMedia().get(0).getMediaUrl(), currentDateandTime, "");
                                }
                            } else {
                                Toast.makeText(mContext, "Content url missing", Toast.LENGTH_SHORT).show();
                            }
                        }


                    }
                });
            } else if (item.getMedia().get(0).getMediaType().equals("A")) {

                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent m = new Intent(mContext, AudioPlay.class);
                        m.putExtra("URL", item.getMedia().get(0).getMediaUrl());
                        mContext.startActivity(m);
                    }
                });
            } else if (item.getMedia().get(0).getMediaType().equals("L")) {


                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getMedia().get(0).getMediaUrl()));
                        mContext.startActivity(intent);


                    }
                });
            } else if (item.getMedia().get(0).getMediaType().equals("Y")) {
                // YouTube thumbnails are loaded again, resized to the attachment thumbnail
                // dimensions, replacing the unsized load above.
                Picasso.with(mContext).load(item.getMedia().get(0).getThumpUrl()).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).tag(holder).into(holder.lay);
                holder.lay.getBackground();
                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getMedia().get(0).getMediaUrl()));
                        mContext.startActivity(intent);


                    }
                });
            } else if (item.getMedia().get(0).getMediaType().equals("I")) {

                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickImage(item.getMedia().get(0).getMediaUrl(), 0, 0);

                    }
                });
            } else if (item.getMedia().get(0).getMediaType().equals("V")) {


                if (item.getMedia().get(0).getThumpUrl() != null && item.getMedia().get(0).getThumpUrl().length() > 0) {
                    Picasso.with(mContext).load(item.getMedia().get(0).getThumpUrl()).resizeDimen(R.dimen.attachment_thumbnail_width, R.dimen.attachment_thumbnail_height).tag(holder).into(holder.lay);
                    holder.lay.getBackground();
                }
                // Shown only here, so every other first-entry type keeps the badge hidden from the
                // start of the bind.
                holder.nb_videoPlay_ImageView.setVisibility(View.VISIBLE);
                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The main-image video path opens ClibVimeoActivity and passes more than
                        // the slot path does: the media URL, the video thumb and the item's title,
                        // description and subject.
                        Intent m = new Intent(mContext.getApplicationContext(), ClibVimeoActivity.class);
                        m.putExtra("Video_url", item.getMedia().get(0).getIdentity());
                        m.putExtra("Video_url1", item.getMedia().get(0).getMediaUrl());
                        m.putExtra("Video_image", item.getMedia().get(0).getVthumpUrl());
                        m.putExtra("Video_Title", item.getConTit());
                        m.putExtra("Video_Dis", item.getConDesc());
                        m.putExtra("Video_Sub", item.getSubjectName());
                        mContext.startActivity(m);

                    }
                });
            } else if (item.getMedia().get(0).getMediaType().equals("W")) {

                holder.lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Utils.isNetworkAvailable(mContext)) {
                            if (item.getMedia().get(0).getMediaUrl() != null && !item.getMedia().get(0).getMediaUrl().equalsIgnoreCase("")) {
                                if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(
                                            mContext,
                                            PERMISSIONS_STORAGE,
                                            REQUEST_EXTERNAL_STORAGE
                                    );
                                } else {
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
                                    String currentDateandTime = dateFormat.format(new Date());
                                    new DownloadPdfTask(mContext).execute(item.getMedia().get(0).getMediaUrl(), currentDateandTime, "");
                                }
                            } else {
                                Toast.makeText(mContext, "Content url missing", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                });

            }
        }
    }

    /**
     * The listener is stored as given and passed to every dialog opened after this call; dialogs
     * opened before it get null.
     */
    public void setOnNBReloadListener(ReloadNoticeboardListener listener) {
        this.mReloadNoticeBoardListener = listener;
    }

    /**
     * Maps a type code to its disabled icon; filled in the constructor and read only by the
     * placeholder loop in onBindViewHolder.
     */
    private Map<String, Integer> greyImgMap = new HashMap<>();

    /**
     * Builds the edit/delete popup for the item at position and anchors it to the card's modify
     * icon, below the icon when there is room and above it otherwise. It reads the edit and delete
     * flags that onBindViewHolder fills in, so it relies on the item having been bound, which the
     * click path ensures.
     */
    public void showModifyPopUpWindow(final ViewHolder holder, final int position) {

        final View button = holder.modifyImageView;
        final int[] location = new int[2];
        button.getLocationOnScreen(location);


        // The item's edit, delete and forward flags go to the dialog as they stand; forward is
        // always "Y" by this point.
        ModifyDialogcontent popup = new ModifyDialogcontent(mContext, announcement.get(position), mReloadNoticeBoardListener, announcement.get(position).getEdit(), announcement.get(position).getDelet(), announcement.get(position).getForward(), school_ids);

        popup.setTouchable(true);
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
        // Screen y of the icon's bottom edge, where a popup that opens downward starts.
        int otherViewYPos = location[1] + button.getHeight();
        final LibraryList holder_other_item_NB_24Model = announcement.get(position);


        // Both flags equal to "y" in any case give the taller 110dp menu; any other mix gives the
        // 60dp one.
        if (holder_other_item_NB_24Model.getDelet().equalsIgnoreCase("y") && holder_other_item_NB_24Model.getEdit().equalsIgnoreCase("y")) {

            popup.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            popup.setHeight(Utils.dpToPixels(110, mContext.getResources()));

            // Opens above when the icon's bottom plus 120dp passes the root bottom less 60dp, i.e.
            // when fewer than 180dp remain below the icon; the 120dp allowance is slightly larger
            // than the 110dp height.
            int dyY2 = otherViewYPos + Utils.dpToPixels(120, mContext.getResources());
            int dyR2 = holder.itemView.getRootView().getBottom() - (Utils.dpToPixels(60, mContext.getResources()));

            // show above the button when there is not enough room below it
            if (dyY2 > dyR2) {

                // API 21 added the getDrawable overload that takes a theme; older releases use the
                // one-argument form.
                if (Build.VERSION.SDK_INT >= 21) {


                    popup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    popup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                }
                // x aligns the popup's right edge with the icon's right edge; y puts the popup's
                // bottom on the icon's top.
                popup.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), location[1] - (Utils.dpToPixels(110, mContext.getResources())));
            } else {
                if (Build.VERSION.SDK_INT >= 21) {

                    popup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    popup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                }
                popup.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), otherViewYPos);
            }
            // Applies the same width and height again once the popup is showing.
            popup.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(110, mContext.getResources()));

        } else {
            popup.setWidth(Utils.dpToPixels(130, mContext.getResources()));
            popup.setHeight(Utils.dpToPixels(60, mContext.getResources()));

            // The same test for the short menu: it opens above when fewer than 120dp remain below
            // the icon.
            int dyY2 = otherViewYPos + Utils.dpToPixels(60, mContext.getResources());
            int dyR2 = holder.itemView.getRootView().getBottom() - (Utils.dpToPixels(60, mContext.getResources()));

            if (dyY2 > dyR2) {
                if (Build.VERSION.SDK_INT >= 21) {


                    popup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted, mContext.getTheme()));
                } else {
                    popup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifyinverted));
                }
                popup.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), location[1] - (Utils.dpToPixels(60, mContext.getResources())));
            } else {
                if (Build.VERSION.SDK_INT >= 21) {

                    popup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal, mContext.getTheme()));
                } else {
                    popup.setBackgroundDrawable(mContext.getResources().getDrawable(R.mipmap.bg_modifynormal));
                }
                popup.showAtLocation(holder.modifyImageView, Gravity.NO_GRAVITY, location[0] + holder.modifyImageView.getWidth() - Utils.dpToPixels(130, mContext.getResources()), otherViewYPos);
            }
            popup.update(Utils.dpToPixels(130, mContext.getResources()), Utils.dpToPixels(60, mContext.getResources()));

        }
    }


    /**
     * Opens the full-screen image screen with the URL and the entry's index in the item's media
     * list.
     */
    private void onClickImage(String url, int position, int url1) {

        Intent i = new Intent(mContext, ContentImageActivity.class);
        i.putExtra("image_url", url);
        i.putExtra("image_position", position);
        mContext.startActivity(i);
    }

    /**
     * Stores the activity that enables the modify menu; passing null turns the menu off again.
     */
    public void setOnItemClickedListener(ContentLibraryActivity mContext) {
        this.mOnItemClickedListener = mContext;
    }

    public void setNbScrollListener(ContentScrollListener listener) {
        mNbScrollListener = listener;
    }

    /**
     * Reads the shared list on every call, so additions or removals show once the adapter is
     * notified.
     */
    @Override
    public int getItemCount() {
        return this.announcement.size();
    }

    /**
     * Every position reports its own view type, and RecyclerView reuses holders only within a view
     * type, so a holder is only ever rebound to the same position number.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    /**
     * On each download-complete broadcast it shows a toast when the id equals refid, drops the id
     * from list, and posts notification 455 once the list is empty; posting again with the same id
     * replaces the earlier notification. An intent without the id extra gives -1.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //Fetching the download id received with the broadcast
            long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (refid == downloadID) {

                Toast.makeText(mContext, "Download Completed", Toast.LENGTH_SHORT).show();

            }
            // Removing an id that is not in the list leaves the list unchanged, so while the list
            // is empty every broadcast posts the notification again.
            list.remove(Long.valueOf(downloadID));
            if (list.isEmpty()) {
                Log.e("INSIDE", "" + downloadID);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setContentTitle("GadgetSaint")
                        .setContentText("All Download completed");
                NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.notify(455, mBuilder.build());


            }
        }
    };

}

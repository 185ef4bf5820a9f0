/*
 * Binds recent messages to RecyclerView rows and plays voice messages. onBindViewHolder fills the
 * shared text, time, date and category icon through setCommonDetails. Then setAudioMessage
 * switches the row between the text layout and the voice layout based on the message type. Voice
 * rows treat the message content as an audio URI and hand it to an external player through an
 * ACTION_VIEW intent. The static populateViewFromMessageType maps a message category to an icon
 * through the code table in Utils, and other classes can call it without an adapter.
 */
package com.pelnetra.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetra.R;
import com.pelnetra.model.recent.RecentMessageListData;
import com.pelnetra.utils.Utils;
import com.pelnetra.viewholder.MessageListRowHolder;

import java.util.List;

/**
 * RecentMessageAdapter is responsible for the actions in Recent Message list.
 */
public class RecentMessageAdapter extends RecyclerView.Adapter<MessageListRowHolder> {

    private List<RecentMessageListData> messageListData;
    private Activity activity;
    private String schoolId;

    public RecentMessageAdapter(Activity activity, String schoolId, List<RecentMessageListData> messageListData) {
        this.messageListData = messageListData;
        this.activity = activity;
        this.schoolId = schoolId;
    }

    @Override
    public MessageListRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView;
        itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_list_item, null);
        return new MessageListRowHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(MessageListRowHolder holder, int position) {
        // Common details are set before the audio handling because setAudioMessage then hides or
        // shows messageContentTV, which setCommonDetails has just filled.
        RecentMessageListData messageDetails = messageListData.get(position);
        setCommonDetails(messageDetails, holder);
        setAudioMessage(messageDetails, holder);

    }

    @Override
    public int getItemCount() {
        return (null != messageListData ? messageListData.size() : 0);
    }

    /**
     * This method will set the details in the messages list.
     *
     * @param messageDetails
     * @param holder
     */
    private void setCommonDetails(RecentMessageListData messageDetails, MessageListRowHolder holder) {
        holder.messageContentTV.setText(messageDetails.getMsg_cont());
        holder.messageCountStatusTV.setText(messageDetails.getMsg_sta());
        // Time and date are cut from the same timestamp string at fixed character positions; the
        // date part then passes through two Utils conversions before display.
        holder.timeTV.setText(getTimeStringFromTimestamp(messageDetails.getMsg_tsmp()));
        holder.dateTV.setText(Utils.formatDateString(getDateStringFromTimestamp(messageDetails.getMsg_tsmp())));
        holder.messageCategoryTV.setText(messageDetails.getMsg_tar_head());
        populateViewFromMessageType(activity, messageDetails.getMsg_catg(), holder.messageCategoryIcon);
    }

    /**
     * This method is responsible for setting the data in Audio Messages.
     *
     * @param messageDetails
     * @param holder
     */
    private void setAudioMessage(RecentMessageListData messageDetails, MessageListRowHolder holder) {

        // A type of "V", in any letter case, marks a voice message; a null or any other type is
        // shown as text. Both branches set all three views because holders are recycled and may
        // still carry the other layout's visibility.
        if (messageDetails.getMsg_type() != null && messageDetails.getMsg_type().equalsIgnoreCase("V")) {
            holder.playButton.setVisibility(View.VISIBLE);
            holder.soundIV.setVisibility(View.VISIBLE);
            holder.messageContentTV.setVisibility(View.GONE);
            holder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For voice messages the content holds the audio location; a null or empty
                    // value shows a no-URL toast instead of starting playback.
                    if (messageDetails.getMsg_cont() != null && !messageDetails.getMsg_cont().equalsIgnoreCase("")) {
                        startMediaPlayer(messageDetails.getMsg_cont());
                    } else {
                        Toast.makeText(activity, activity.getResources().getString(R.string.no_url), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            holder.playButton.setVisibility(View.GONE);
            holder.soundIV.setVisibility(View.GONE);
            holder.messageContentTV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Method is responsible for starting media (Audio ) player.
     *
     * @param contentUrl
     */
    private void startMediaPlayer(String contentUrl) {
        Intent newIntent = new Intent(Intent.ACTION_VIEW);
        newIntent.setDataAndType(Uri.parse(contentUrl), "audio/*");

        PackageManager packageManager = activity.getPackageManager();
        // Checking for a matching activity first avoids the ActivityNotFoundException that
        // startActivity throws when no app can handle the intent; in that case a toast is shown
        // instead.
        List<ResolveInfo> list = packageManager.queryIntentActivities(newIntent, 0);
        boolean isIntentAvailable = list.size() > 0;

        if (isIntentAvailable) {
            activity.startActivity(newIntent);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_activity_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Method will return only the time part from the time stamp string.
     *
     * @param timestamp
     * @return
     */
    private String getTimeStringFromTimestamp(String timestamp) {
        // For a timestamp laid out as yyyy-MM-dd HH:mm:ss, characters 11 to 15 are HH:mm. Math.min
        // caps the end, so a 14-character string yields characters 11 to 13. The string must still
        // have at least 11 characters, or substring throws.
        final int beginIndex = 11;
        final int endIndex = 16;
        String str = timestamp.substring(beginIndex, Math.min(timestamp.length(), endIndex));
        return str;
    }

    /**
     * Method will return the date String from timestamp String.
     *
     * @param timestamp
     * @return
     */
    private String getDateStringFromTimestamp(String timestamp) {
        // Takes the first ten characters, which is the yyyy-MM-dd part in that layout; a shorter
        // string is used whole.
        final int beginIndex = 0;
        final int endIndex = 10;
        String str = timestamp.substring(beginIndex, Math.min(timestamp.length(), endIndex));
        String dateInLongFormat = Utils.getDateStringFromLongDateInFormat(str);
        return dateInLongFormat;
    }

    /**
     * This will populate category of the message received.
     *
     * @param activity
     * @param messageType
     * @param iconIV
     */
    public static void populateViewFromMessageType(Activity activity, String messageType, ImageView iconIV) {
        // A type that has no code in the map, including null, falls back to the others icon. The
        // null check is also required because the switch unboxes the Integer code.
        if (Utils.getMessageTypeToCodeMap().get(messageType) != null) {
            // Codes 1 to 14 each pick their own icon, and code 15 shares the others icon with
            // unknown types. A code outside 1 to 15 leaves the icon view's current background as
            // it was.
            switch (Utils.getMessageTypeToCodeMap().get(messageType)) {
                case 1: //Absent Notification
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_absent_messages));
                    break;
                case 2: //Late Notification
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_late_messages));
                    break;
                case 3: //Birthday Wish
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_birthday_wishes));
                    break;
                case 4: //All school
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_all_school));
                    break;
                case 5: //All student
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_all_student));
                    break;
                case 6: //All staff
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_all_staff));
                    break;
                case 7: //Specific class
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_specific_class_section));
                    break;
                case 8: //Specific student
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_specific_student));
                    break;
                case 9: //Specific staff
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_specific_staff));
                    break;
                case 10: //Specific group
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_specific_group));
                    break;
                case 11: //Transport notification
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_transport_messages));
                    break;
                case 12: //Homework
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_home_work));
                    break;
                case 13: //Exam Results
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_exam_messages));
                    break;
                case 14: //Fee transactions
                    Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.icon_fee_messages));
                    break;
                case 15: //Others
                    Utils.setBackgroundImage(iconIV,activity.getResources().getDrawable(R.mipmap.others));
                    break;
                default:
                    break;
            }
        } else {
            Utils.setBackgroundImage(iconIV, activity.getResources().getDrawable(R.mipmap.others));
        }

    }

}

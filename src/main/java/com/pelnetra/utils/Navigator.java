/*
 * Holds one static launcher per app screen, and most of them open their screen straight away. Each
 * launcher builds a new explicit Intent for one activity class, attaches the school id and,
 * depending on the screen, the name, start month, flag, socket address, url or UID as string
 * extras, and starts it from the given Context. Nothing is returned and no result is awaited. The
 * one exception is startFeeActivity, which reads a stored fee flag into the shared feestatusFlag
 * field and uses it to choose between the two PIN screens before the fee module opens.
 */
package com.pelnetra.utils;

import android.content.Context;
import android.content.Intent;

import com.pelnetra.activities.AdmissionActivity;
import com.pelnetra.activities.AssignmentActivity;
import com.pelnetra.activities.AttendanceActivity;
import com.pelnetra.activities.CalendarActivity;
import com.pelnetra.activities.ClassDairyListViewActivity;
import com.pelnetra.activities.ClassRoomStudListActivity;
import com.pelnetra.activities.ContactDirectoryActivity;
import com.pelnetra.activities.ContentLibraryActivity;
import com.pelnetra.activities.DocumentListSuperActivity;
import com.pelnetra.activities.EvaluationClass;
import com.pelnetra.activities.FeeActivity;
import com.pelnetra.activities.FeeDashBoardActivity;
import com.pelnetra.activities.FeedBackListActivity;
import com.pelnetra.activities.FinancialActivity;
import com.pelnetra.activities.LiveClass;
import com.pelnetra.activities.NewLoungeActivity;
import com.pelnetra.activities.NoticeboardActivity;
import com.pelnetra.activities.NotificationActivity;
import com.pelnetra.activities.PassCodeActivity;
import com.pelnetra.activities.ResetPassCodeActivity;
import com.pelnetra.activities.SchoolStrengthActivity;
import com.pelnetra.activities.SpecificNoticeBoardActivity;
import com.pelnetra.activities.StaffrooomActivity;
import com.pelnetra.activities.TimetableActivity;
import com.pelnetra.activities.TimetableAssignDayActivity;
import com.pelnetra.activities.TransportLiveViewActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;

public class Navigator {
    /**
     * Both markers are matched case-insensitively against the stored fee flag, so "r" behaves like
     * "R" and "f" like "F".
     */
    private static final String FIRST_TIME = "F";
    private static final String RESET = "R";

    /**
     * Public and static, so it is shared by every caller. It stays null until startFeeActivity
     * runs and is overwritten on every call, so it only ever holds the most recently read flag.
     */
    public static String feestatusFlag;

    /**
     * No launcher adds FLAG_ACTIVITY_NEW_TASK, so callers need an Activity context. Android
     * refuses to start an activity from a plain application context without that flag.
     */
    public static void startDailyNoticesActivity(Context context, String schoolid, String schoolname) {
        Intent intent = new Intent(context, NoticeboardActivity.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("school_name", schoolname);

        context.startActivity(intent);
    }


    public static void startAttendanceActivity(Context context, String schoolid) {
        Intent intent = new Intent(context, AttendanceActivity.class);
        intent.putExtra("school_id", schoolid);
        context.startActivity(intent);
    }

    /**
     * This opens the classroom student list, not a notices screen. It carries the start month
     * alongside the id and name.
     */
    public static void startClassRoomNoticesActivity(Context context, String schoolid, String schoolname, String startmonth) {
        Intent intent = new Intent(context, ClassRoomStudListActivity.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("school_name", schoolname);
        intent.putExtra("start_month", startmonth);
        context.startActivity(intent);
    }

    /**
     * The caller's flag travels under "schlist_flag". Extras arrive only under the exact key
     * given, so any rename has to be made on both sides.
     */
    public static void startTimetableActivity(Context context, String schoolid, String schoolname, String flag) {
        Intent intent = new Intent(context, TimetableActivity.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("school_name", schoolname);
        intent.putExtra("schlist_flag", flag);
        context.startActivity(intent);
    }

    public static void startCalendarActivity(Context context, String schoolid, String schoolname) {
        Intent intent = new Intent(context, CalendarActivity.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("school_name", schoolname);
        context.startActivity(intent);
    }

    public static void startContactDirectoryActivity(Context context, String schoolid, String schoolname) {
        Intent intent = new Intent(context, ContactDirectoryActivity.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("school_name", schoolname);
        context.startActivity(intent);
    }

    public static void startLoungeActivity(Context context, String schoolid, String schoolname) {
        Intent intent = new Intent(context, NewLoungeActivity.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("school_name", schoolname);

        context.startActivity(intent);
    }

    /**
     * Unlike the other launchers, this one also passes the socket address the live transport view
     * is given to connect with.
     */
    public static void startTransportActivity(Context context, String schooId, String schoolname, String socketurl) {
       Intent intent = new Intent(context, TransportLiveViewActivity.class);
           intent.putExtra("school_id", schooId);
           intent.putExtra("school_name", schoolname);
           intent.putExtra("socket_url", socketurl);

        context.startActivity(intent);
    }

    public static void startAdmissionActivity(Context context, String schoolid) {
           Intent intent = new Intent(context, AdmissionActivity.class);
           intent.putExtra("school_id", schoolid);
        context.startActivity(intent);
    }

    public static void startSchoolStrengthActivity(Context context, String schoolid) {
        Intent intent = new Intent(context, SchoolStrengthActivity.class);
        intent.putExtra("school_id", schoolid);
        context.startActivity(intent);
    }

    /**
     * Worked cases: a flag of "r" opens ResetPassCodeActivity with status false; "F" opens
     * PassCodeActivity with status true; a null or any other flag opens PassCodeActivity with
     * status false, because equalsIgnoreCase(null) returns false.
     */
    public static void startFeeActivity(Context context, String schoolid, String schoolname, String url) {
        // As HomeActivity.startFeeActivity: the fee module opens through the PIN screens.
        feestatusFlag = NeverSkipSchoolPreferences.getFeeFlagStatus();
        // The check is made on RESET first, so a reset flag always wins the choice of screen.
        // Every other value falls through to the normal PIN screen.
        Intent intent = new Intent(context, RESET.equalsIgnoreCase(feestatusFlag) ? ResetPassCodeActivity.class : PassCodeActivity.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("school_name", schoolname);
        // Stored as a boolean extra rather than a string, so the receiver has to read it with
        // getBooleanExtra.
        intent.putExtra("status", FIRST_TIME.equalsIgnoreCase(feestatusFlag));
        context.startActivity(intent);
    }

    public static void loadAssignTimetable(Context context, String schoolid) {
        Intent intent = new Intent(context, TimetableAssignDayActivity.class);
        intent.putExtra("school_id", schoolid);
        context.startActivity(intent);
    }

    public static void startNotificationActivity(Context context, String schoolid) {
        Intent intent = new Intent(context, NotificationActivity.class);
        intent.putExtra("school_id", schoolid);
        context.startActivity(intent);
    }

    public static void startDocumentActivity(Context context, String schoolid) {
        Intent intent = new Intent(context, DocumentListSuperActivity.class);
        intent.putExtra("school_id", schoolid);
        context.startActivity(intent);
    }
    /**
     * The name lacks the "start" prefix the other launchers use, but the behaviour is the same. It
     * passes only the school id.
     */
    public static void SpecificNoticeboardActivity(Context context, String schoolid) {
        Intent intent = new Intent(context, SpecificNoticeBoardActivity.class);
        intent.putExtra("school_id", schoolid);
        context.startActivity(intent);
    }
    public static void startFeedbackActivity(Context context, String schoolid) {
        Intent intent = new Intent(context, FeedBackListActivity.class);
        intent.putExtra("school_id", schoolid);
        context.startActivity(intent);
    }

    /**
     * Carries the same three extras as the classroom launcher, under the same keys.
     */
    public static void startStaffroomActivity(Context context, String schoolid, String schoolname, String startmonth) {
        Intent intent = new Intent(context, StaffrooomActivity.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("school_name", schoolname);
        intent.putExtra("start_month", startmonth);
        context.startActivity(intent);
    }

    /**
     * The live class address goes under "url" and the user id under the upper-case key "UID". That
     * key differs in style from the snake-case keys used elsewhere.
     */
    public static void startLiveclassActivity(Context context, String schoolid, String schoolname, String startmonth,String getliveclass,String getuid) {
        Intent intent = new Intent(context, LiveClass.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("school_name", schoolname);
        intent.putExtra("start_month", startmonth);
        intent.putExtra("url", getliveclass);
        intent.putExtra("UID", getuid);
        context.startActivity(intent);
    }

    public static void startFinancialActivity(Context mContext, String schoolid) {
        Intent intent = new Intent(mContext, FinancialActivity.class);
        intent.putExtra("school_id", schoolid);
        mContext.startActivity(intent);
    }

    /**
     * The startAgg_ launchers share one shape: the school id plus a url, each sent to a different
     * screen.
     */
    public static void startAgg_ContentLibrary(Context context, String schoolid, String url) {
        Intent intent = new Intent(context, ContentLibraryActivity.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Opens FeeActivity directly with a url. Unlike startFeeActivity, it does not go through the
     * PIN screens or read the fee flag.
     */
    public static void startAgg_fee(Context context, String schoolid, String url) {
        Intent intent = new Intent(context, FeeActivity.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void startAgg_EvaluationClass(Context context, String schoolid, String url) {
        Intent intent = new Intent(context, EvaluationClass.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    public static void startAgg_AssignClass(Context context, String schoolid, String url) {
        Intent intent = new Intent(context, AssignmentActivity.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    public static void startAgg_DairyClass(Context context, String schoolid, String url) {
        Intent intent = new Intent(context, ClassDairyListViewActivity.class);
        intent.putExtra("school_id", schoolid);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}

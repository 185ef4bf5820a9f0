/*
 * Gathers shared values in static fields of one class with no methods: parameter keys, one- and
 * two-letter status and module codes, timeouts, layout fractions, colour strings and String.format
 * patterns. Each final field set from a constant expression is a compile-time constant, so the
 * compiler copies its value into every class that reads it, and a change here takes effect in
 * those classes only after they are recompiled too. Four fields, defaultSecCode, HIGH_LEVEL,
 * X_HIGH_LEVEL and X_MID_LEVEL, are not final, so any code may reassign them and every later
 * reader in the process sees the new value. SYNC_TIME_LIMIT is computed in int arithmetic as 20 *
 * 60 * 1000 = 1,200,000, well inside int range, and only then widened to long.
 */
package com.pelnetra.constants;

/**
 * The class declares only static members, so an instance would carry no state; several constants
 * share one literal, so a value on its own cannot show which constant produced it.
 */
public class ViewConstants {

    public static final String GET_SUBJECT_LIST_API = "getContentLibSubjects";


    /**
     * The string ends at an open url= query parameter, so the document address is appended right
     * after it; reserved characters such as & or ? in that address need percent-encoding,
     * otherwise they would start new parameters of the outer query.
     */
    public static final String GOOGLE_DOCS_URL = "https://docs.google.com/gview?embedded=true&url=";


    // default section code for web service
    public static String defaultSecCode = "0";


    /**
     * Shares the literal "N" with NONE, RESPONSE_SUCESS_WITH_NO_DATA, NEW_COUNT and MSG_LIKE_NO,
     * so an equality test against any of them matches the same input.
     */
    public static final String BOOK_MARK_RESPONSE_SUCCESS ="N";
    // Timeout
    public static final int CONNECTION_TIME_OUT = 60 * 1000;
    /**
     * Both timeouts evaluate to 60000; the product is a constant expression, so no multiplication
     * happens at run time.
     */
    public static final int TIME_OUT = 60*1000;
    public static final int ASYNC_REQUEST_POOL_SIZE = 4;

    /**
     * Declared float although both values are whole numbers, so dividing by them is
     * floating-point: 1000 / 3000 with these gives about 0.333, where int division would give 0.
     */
    public static final float IMAGE_MAX_WIDTH=1000;
    public static final float IMAGE_MAX_HEIGHT=1000;


    // Permission keys
    public static final String CAMERA_PERMISSION = "cameraPermission";
    public static final String MICRO_PHONE_PERMISSION= "microPhonePermission";


    public static final String STORAGE_PERMISSION= "storagePermission";

    public static final String SCHOOLSTRENGTH_CODE="SS";

    public static final String FEE_ACTIVITY="FA";

    public static final String IS_FROM_SERVER = "server";
    public static final String IS_FROM_DB = "db";

    public static final String HOMEWORK="H";
    public static final String Assignment="AS";

    public static final String FEE="FEE";

    public static final String FINANCIAL="TI";

    public static final String IS_FROM_LOUNGE="lounge";
    public static final String IS_FROM_CLASSROOM="class_room";
    public static final String LiveClass="LC";
    public static final String Class_Diary="cd";
    public static final String Contentlibrary="LB";
    public static final String Evaluation="EV";



    public static final String IS_FROM_SCHOOL_WEBSITE="school_website";

    // Success and error code for Response of web service call
    public static final String SUCCESS = "S";
    /**
     * ERROR and RESPONSE_ERROR hold the same "E", and SUCCESS and RESPONSE_SUCCESS the same "S",
     * so either name matches the same status value; SOON_COUNT is also "S".
     */
    public static final String ERROR = "E";
    public static final String NETWORK_ERROR = "Please check your network connectivity and try again.";
    public static final String ERR_NO_RESPONSE = "No response data";
    public static final String RESPONSE_ERROR = "E";
    public static final String RESPONSE_SUCCESS = "S";
    public static final String RESPONSE_SUCESS_WITH_NO_DATA = "N";
    /**
     * "A" and "R" differ from the "S", "E" and "N" status letters above, so these action codes
     * cannot be mistaken for a status in this group.
     */
    public static final String ERR_ACTION_ALERT = "A";
    public static final String ERR_ACTION_RELOAD = "R";

    // Token
    public static final String ACC_TOKEN = "accessToken";

    public static final String MARKENTRY_CODE="ME";
    public static final String FEEDBACK="FB";

    public static final String NONE = "N";

    public static final String YES = "Y";
    // Application validation codes
    public static final String APP_KEY = "AAA001";

    public static final String USER_PROFILE_BASE_URL = "user_profile_base_url";

    // Common constants for menu items
    public static final String DAILY_NOTICE_CODE = "DN";

    public static final String CLASSROOM_CODE = "CR";

    public static final String CALENDAR_CODE = "CL";

    public static final String LOUNGE_CODE = "LN";

    public static final String TRANSPORT_CODE = "TP";

    public static final String CONTACT_DIRECTORY_CODE = "CD";

    public static final String RESOURCES_CODE = "RS";

    public static final String SCHOOL_WEBSITE_CODE = "WS";

    public static final String ADMISSION_CODE = "AD";

    public static final String ATTENDANCE_CODE = "AT";

    public static final String SCHOOL_LIST = "SL";

    public static final String MEDIA = "M";

    public static final String DOC = "D";

    public static final String RES_COUNT = "R";

    /**
     * From here the ARG_ constants are short key strings whose values differ from their Java
     * names, for example ARG_SCHOOL_ID is "sch_id"; code that matches keys by string sees only the
     * value.
     */
    public static final String ARG_APP_KEY = "app_key";
    public static final String ARG_API_NAME = "api_name";
    public static final String ARG_STAFF = "staff";
    public static final String ARG_USERTYPE = "usr_typ";
    public static final String ARG_USERID = "user_id";
    public static final String ARG_MSG = "msg";
    public static final String ARG_STATUS = "status";

    // Activity
    public static final String ARG_SCHOOL_ID = "sch_id";
    public static final String ARG_ACTIVITY_CODE = "act_code";

    // Activity param
    public static final String ARG_STUD_ID = "stu_id";
    public static final String ARG_LOUNGE_ID = "loung_id";

    // Login
    public static final String ARG_MASTER_ID = "master_id";
    public static final String ARG_DEVICE_REF = "dev_ref";
    public static final String ARG_MOBILE_NO = "rmn_no";
    public static final String ARG_DEVICE_MODEL_REF = "mob_model";
    public static final String ARG_VERSION_ID = "version_id";

    // Contacts
    public static final String ARG_SUBS_ID = "sub_id";

    // Dashboard
    public static final String ARG_PERIOD_ARR = "per_arr";
    public static final String ARG_TEC_ARR = "tec_arr";
    public static final String ARG_PERIOD_ID = "per_id";
    public static final String ARG_SEQ_CODE = "seq_code";
    public static final String ARG_DAY_ID = "day_id";
    public static final String ARG_DAY_TYPE = "day_type";

    // Daily notice
    public static final String ARG_SELDATE = "sel_dat";
    public static final String ARG_DEAFULT_EMAIL = "demail";
    public static final String ARG_ADD_EMAIL = "aemail";
    public static final String ARG_CONTACT_QUERY = "cont_qry";
    public static final String ARG_FEED_CAT = "fed_cat";
    public static final String ARG_FEED_TITLE="fed_til";
    public static final String ARG_FEED_MSG = "com_mag";
    public static final String ARG_POSTSRC="post_src";
    public static final String ARG_APPFLAG = "app_flag";

    // Leave
    public static final String ARG_LEAVE_TYPE = "lev_typ";
    public static final String ARG_OFF_TYPE = "off_type";
    public static final String ARG_SUBDATE = "sub_dat";

    // Teacher Replacement
    public static final String ARG_PERIODIC_CODE = "periodic_code";

    // Substitution
    public static final String ARG_SUBJ = "subject";

    // Staffroom
    public static final String ARG_DT_FILTER = "dt_filter";
    public static final String ARG_SEARCH_STRING = "ser_str";
    public static final String ARG_SER_KEY = "ser_key";

    // Route
    public static final String ARG_ROUTE_ID = "rout_id";
    public static final String ARG_ROUTE_MAP_ID = "route_map_id";
    public static final String ARG_CLASSID = "class_id";
    public static final String ARG_NOTES = "notes";
    /**
     * The name ARG_TYPE gives no hint of its value "ass_key", so look up the value rather than
     * infer it from the name.
     */
    public static final String ARG_TYPE = "ass_key";
    public static final String ARG_REP_ID = "rep_id";

    // Message
    public static final String ARG_MESSAGE_ID = "msg_id";
    public static final String ARG_MSG_TYPE = "msg_type";

    //Device
    public static final String ARG_DEVICE_ID = "dev_id";
    public static final String ARG_TEACHER_ID="teacher_id";

    // Attendance
    public static final String ARG_DATEF="date";
    public static final String ARG_DATE = "dat";

    // Alerts
    public static final String ARG_ALERT_TIME = "alert_time";
    public static final String ARG_ALERT_ID = "alert_id";
    public static final String ARG_ALERT_STAT = "alert_stat";
    public static final String ARG_ALERT_TYPE = "alert_type";
    /**
     * ARG_USER_TYPE is "user_typ" while ARG_USERTYPE above is "usr_typ"; the two keys are not
     * interchangeable.
     */
    public static final String ARG_USER_TYPE = "user_typ";

    // Pays
    public static final String ARG_PAY_TYPE = "pay_type";
    public static final String ARG_PAY_DATE = "pay_dat";
    public static final String ARG_PAY_AMOUNT = "pay_amt";

    // Fee due date format
    public static final String FEE_DUE_DATE_FORMAT = "(%s)";

    // Fee last payment format
    public static final String FEE_LAST_PAYMENT_FORMAT = "(On %s)";

    // Amount format
    public static final String AMOUNT_FORMAT = "Rs %s/-";


    // homework key
    public static final String ADMIN_HOMEWORK = "Home Work";


    //admin staff count
    public static final String STAFFROOM="SR";
    public static final String NOTIFICATION="NT";


    public static final String FY = "FY";

    /**
     * Takes two arguments in order: String.format(FY_FORMAT, "start", "end") gives "( start - end
     * )" with the spaces inside the parentheses kept, and passing only one argument throws
     * MissingFormatArgumentException.
     */
    public static final String FY_FORMAT = "( %s - %s )";


    /**
     * The count codes from NEW_COUNT to DOC_COUNT are single letters; MEDIA_COUNT and DOC_COUNT
     * repeat MEDIA ("M") and DOC ("D"), and NEW_COUNT repeats NONE ("N").
     */
    public static final String NEW_COUNT = "N";

    public static final String TODAY_COUNT = "T";

    public static final String SOON_COUNT = "S";

    public static final String URGENT_COUNT = "U";

    public static final String CLASSROOM_COUNT = "C";

    public static final String MEDIA_COUNT = "M";

    public static final String DOC_COUNT = "D";

    public static final String ARG_ABS_TYPE = "abs_typ";
    public static final String ARG_ABS_DATE = "abs_dat";
    public static final String ARG_STU_ABS_CLSID = "class_sec_id";

    /**
     * Not final, so unlike the constants around it this value is read at run time, and any
     * assignment elsewhere changes it for every later reader.
     */
    public static float HIGH_LEVEL = 1.5f;

    public static float X_HIGH_LEVEL = 3.0f;

    public static float X_MID_LEVEL = 2.0f;

    /**
     * Fractions between 0 and 1 despite the PERCENTAGE prefix: 0.58 times 1000 gives 580, not
     * 58000. Three of these five values are 0.45, so those three cases give the same result.
     */
    public static final double PERCENTAGE_SPACE_FOR_FOUR_INCH_DENSITY_DEVICE = 0.58;

    public static final double PERCENTAGE_SPACE_FOR_THREE_INCH_DENSITY_DEVICE = 0.45;

    public static final double PERCENTAGE_SPACE_FOR_TWO_INCH_DENSITY_DEVICE = 0.45;

    public static final double PERCENTAGE_SPACE_FOR_ONE_AND_HALF_INCH_DENSITY_DEVICE = 0.47;

    public static final double PERCENTAGE_SPACE_FOR_ONE_INCH_DENSITY_DEVICE = 0.45;


    public static final String CURRENT_MONTH_ABSENT_LATE_DATA = "current_month";
    public static final String OTHER_ABSENT_LATE_DATA = "other_data";
    public static final String PREVIOUS_THREE_ABSENT_LATE_DATA = "previous_three";

    public static final String ABSENT_LATE = "ABSENT";

    public static final String JAN = "Jan";
    public static final String FEB = "Feb";

    public static final String MAR = "Mar";

    public static final String APR = "Apr";

    public static final String MAY = "May";

    public static final String JUN = "Jun";

    public static final String JUL = "Jul";

    public static final String AUG = "Aug";

    public static final String SEP = "Sep";

    public static final String OCT = "Oct";
    public static final String NOV = "Nov";

    public static final String DEC = "Dec";
    public static final String EXAM="EXAM";

    public static final String TIMETABLE="TT";


    // Splash timeout
    public static final int SPLASH_TIMEOUT = 500;

    public static final int IMAGE_SLIDE_UP_TIME = 600;

    // content type
    public static final String CONTENT_TYPE = "content_type";

    /**
     * Consecutive indexes 0 to 6, one per module, so a list kept in the same order can be indexed
     * by them directly.
     */
    public static final int DAILY_NOTICE = 0;
    public static final int CLASSROOM = 1;
    public static final int CALENDAR = 2;
    public static final int LOUNGE = 3;
    public static final int RESOURCES = 4;
    public static final int CONTACT_DIRECTORY = 5;
    public static final int SCHOOL_WEBSITE = 6;

    public static final String NEW="NEW";

    /**
     * These reuse 4 and 5, the same numbers as RESOURCES and CONTACT_DIRECTORY above, so the two
     * sets stay distinct only if they are never compared with each other.
     */
    public static final int ADMIN_CONTACT_DIRECTORY = 4;
    public static final int ADMIN_SCHOOL = 5;


    public static final String URGENT="URGENT";

    public static final String ARG_CATID = "cat_id";
    public static final String RMN_NO="rmn_no";
    public static final String ARG_CTAB_ID="ctab_id";

    /**
     * Colour strings in the # plus six hex digit RGB form, with no alpha component.
     */
    public static final String BG_LIST_GREY="#f8f8f8";
    public static final String BG_LIST_BLUE="#e6f7ff";

    /**
     * The Java literal is \|\| , a regular expression matching the two characters ||; it suits
     * regex methods such as String.split, where "a||b".split(SEPERATOR) gives ["a", "b"], while a
     * plain-text method like String.contains would search for the backslashes.
     */
    public static final String SEPERATOR = "\\|\\|";

    public static final String ARG_VECHICLE_ID = "vehicle_id";

    public static final String ARG_MAPPED_ROUTE="mapped_route";

    public static final String PIN_VALUE="pin_val";

    public static final String SEC_ANSWER = "sec_ans";
    public static final String SEC_QUES = "sec_ques";

    /**
     * Same "ctab_id" value as ARG_CTAB_ID, so either name gives the same key.
     */
    public static final String ARG_CLEVERTAP_ID = "ctab_id";


    public static final String ARG_INTERNAL_CMNT = "internal_cmnt";

    public static final String MESSAGE_TYPE="messagetype";

    /**
     * MSG_TYPE_AUDIOs is "A" and MSG_TYPE_VIDEOs is "V", while MSG_TYPE_AUDIO and MSG_TYPE_VIDEO
     * further down are "V" and "M"; "V" means video in this set and audio in the later one, so
     * choose the set that matches where the value comes from.
     */
    public static final String MSG_TYPE_TEXT="T";
    public static final String MSG_TYPE_AUDIOs="A";
    public static final String MSG_TYPE_VIDEOs="V";
    public static final String MSG_TYPE_IMAGE="I";
    public static final String MSG_TYPE_LINK="L";
    public static final String MSG_TYPE_DOCUMENT="P";
    public static final String MSG_TYPE_Youtube="Y";
    /**
     * "W" differs from every other letter in this group of eight, so each message-type code here
     * maps to one constant.
     */
    public static final String MSG_TYPE_="W";

    public static final String DATA = "data";

    //Admin Flow key
    public static final String ARG_CTAB_NOTIFY_REF="ctab_notify_ref";


    // Class Diary
    public static final String CLASSDAIRY="CY";

    // Video Type
    public static final String VIDEO_TYPE="V";

    // Image Type
    public static final String IMAGE_TYPE="I";

    public static final String IMAGE_URL="image_url";

    public static final String VIDEO_URL="video_url";

    public static final String VIDEO="video";

    public static final String IMAGE="image";

    // Audio
    public static final String AUDIO_TYPE="A";

    public static final String AUDIO="audio";

    public static final String AUDIO_URL="audio_url";

    // Like Dislike flag codes
    public static final String MSG_LIKE_YES="Y";
    /**
     * The like flags reuse the letters of YES ("Y") and NONE ("N").
     */
    public static final String MSG_LIKE_NO="N";


    public static final String DOCUMENTS="DR";

    public static final String RESOURCE_ID="resource_id";

    public static final String DOCUMENT_ID="document_id";

    public static final String PAGE_SPECIFIC = "specific";

    public static final String GET_ASSIGNMENTS="getAssignments";
    public static final String INTENT_LOGOUT_ACTION="logout_action";

    // Sent message type
    public static final String MESSAGE_TEXT = "T";

    /**
     * MESSAGE_AUDIO uses "V", the same letter as MSG_TYPE_AUDIO; MESSAGE_FORWARD_AUDIO is the only
     * two-letter code in this group.
     */
    public static final String MESSAGE_TEXT_REGIONAL = "R";
    public static final String MESSAGE_AUDIO = "V";
    public static final String MESSAGE_FORWARD_AUDIO = "FV";

    // Push notification data constants
    public static final String IS_FROM_ACTIVITY = "activity";

    /**
     * MESSAGE and MESSAGE_CLASSROOM differ only by the trailing S, and String.equals matches exact
     * length and case, so "MESSAGE" never equals MESSAGE.
     */
    public static final String MESSAGE = "MESSAGES";
    public static final String MESSAGE_CLASSROOM = "MESSAGE";

    // Sync contacts constants
    public static final long SYNC_TIME_LIMIT = 20 * 60 * 1000;


    /**
     * Floating Image ViewPager Dimensions
     */
    public static final double PERCENTAGE_SPACE_FOR_FOUR_INCH_DENSITY_DEVICE_FOR_SYNC = 0.70;

    /**
     * Same fraction scheme as the earlier set but with larger values, from 0.55 to 0.70; the
     * fields are not in size order, with TWO before ONE_AND_HALF and THREE, so go by each name and
     * not by its position.
     */
    public static final double PERCENTAGE_SPACE_FOR_TWO_INCH_DENSITY_DEVICE_FOR_SYNC = 0.60;

    public static final double PERCENTAGE_SPACE_FOR_ONE_AND_HALF_INCH_DENSITY_DEVICE_FOR_SYNC = 0.55;

    public static final double PERCENTAGE_SPACE_FOR_THREE_INCH_DENSITY_DEVICE_FOR_SYNC = 0.65;

    public static final double PERCENTAGE_SPACE_FOR_ONE_INCH_DENSITY_DEVICE_FOR_SYNC = 0.55;

    public static final String MSG_TYPE_AUDIO = "V";
    public static final String MSG_TYPE_VIDEO = "M";

    public static final String IS_FROM_DAILY_NOTICES_ACTIVITY = "is_from_daily_notices";

    /**
     * HTTP method names are case-sensitive, so the upper-case "POST" is the form to send.
     */
    public static final String METHOD_POST = "POST";

    // For the purpose of the user first time open the app
    public static final String IS_ACTIVATION = "is_activation";

    public static final String SET_AS_READ="set_as_read";

    public static final String ARG_INSTALLATION_KEY = "inst_key";

    /**
     * ARG_TEACH_ID is "tech_id" and ARG_STEACH_ID is "teach_id", so the names and values cross
     * over; ARG_TEACHER_ID ("teacher_id") is a third, separate key.
     */
    public static final String ARG_TEACH_ID = "tech_id";
    public static final String ARG_STEACH_ID = "teach_id";

    public static final String SELECTED_CONTACTS = "selected_contacts";

    /**
     * Lower-case names that match their own values exactly, unlike the upper-case ARG_ constants.
     */
    public static final String show_all = "show_all";
    public static final String tar_users = "tar_users";
}

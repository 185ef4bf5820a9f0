/*
 * Collects the text values the app needs for server access in one place: two complete web
 * addresses, an app name, and a long run of short tokens. Several tokens carry a version suffix
 * such as _v1, _v2, _v3, _v4 or _v10. Every field is a public static final String set to a
 * literal, so other classes read each value by name without creating an instance. The class has no
 * methods and no state that changes; it only fixes each spelling once so that callers share one
 * copy.
 */
package com.pelnetra.constants;

/**
 * Work : Api Constance class.
 */
public class ApiConstants {
    /**
     * This value and BASE_URL2 are full addresses on different hosts and paths, while nearly every
     * other value is a bare token; nothing in this class ties a given token to either address.
     */
    public static final String BASE_URL = "https://schoolapp.example/api/mapp5.php";
    public static final String BASE_URL2 ="https://api2.example/managementapp/updatedevice";
    /**
     * Each literal here is a compile-time constant, so Java copies the text into every class that
     * reads it; after changing a value, recompile those classes too, or they keep the old text.
     */
    public static final String APP_NAME = "management_app";
    /**
     * Despite its name, this field holds a plain token, not an address.
     */
    public static final String LIKED_USR_BASE_URL="likeduserbaseurl";

    public static final String TEMP_GALLERY = "management_app_temp";
    public static final String REGISTRATION_API = "appRegistration";
    public static final String ACTIVATION_API = "appActivation";
    public static final String RESENT_ACTIVATION_API = "resendActivation";
    public static final String CREATE_PIN = "createPinLogin";
    public static final String CHECK_PIN = "checkPinLogin";
    public static final String GET_FEE_DATA = "getFeeData";
    public static final String GET_FEE_ACTIVITY_API = "getFeeActivity";
    public static final String SAVE_DEVICE = "save_device";
    public static final String GET_HOME_STATUS = "getHomeStatus";
    /**
     * The _v10 token is a separate string from GET_HOME_STATUS, so moving a caller from one
     * constant to the other changes the exact value it reads.
     */
    public static final String GET_HOME_STATUS_v10 = "getHomeStatus_v10";
    public static final String GET_MESSAGE_LIST_API = "getDailyNotice";
    public static final String GET_FEEDBACK_API = "getFeedBack";
    public static final String GET_MESSAGE_DELIVERY_API = "getReciverList";
    public static final String GET_CONTACT_DIRECTORY_API = "getContactData";
    public static final String GET_CONTACTLIST = "getContactList";
    public static final String GET_TRANS_TRIP_DATA = "getTripData";
    public static final String GET_TRANS_TRIP_DATA_V1 = "getTripData_v1";
    public static final String GET_TRANS_LIVE_API = "getLiveData";
    public static final String GET_LIVE_VEHICALE_LIST = "getLiveVehicleList";
    public static final String GET_SCHOOl_LIST_API = "getSchoolList";
    public static final String SAVE_ALERT_TYPE = "saveAlertType";
    public static final String GET_STUD_LIST_API = "getStudentList";
    /**
     * The name has no version mark but the value ends in _v1; GET_DOC_VAULT_STAFF_LIST further
     * down holds the unsuffixed getStaffList, so the two staff-list constants are not
     * interchangeable.
     */
    public static final String GET_STAF_LIST_API = "getStaffList_v1";
    public static final String GET_STUDENT_PROFILE_API = "getStudentProfile";
    public static final String GET_ALERT_DATA = "getAlertData";
    public static final String GET_ALERT_DATA_V1 = "getAlertData_v1";
    public static final String GET_ABSENT_LATE_API = "getAttendanceData";

    public static final String GET_LIVE_CAMERA_API = "getLiveViewList";
    public static final String GET_REPORT_DOWN_API = "getReportDownload";
    public static final String GET_APPLICATION_DATA = "getApplicationDetails";
    public static final String GET_CALENDAR_LIST_API = "getCalendarData";
    public static final String GET_MESSAGE_DELIVERY = "getMessageDelivery";
    /**
     * These two hold the one-letter strings N and Y rather than booleans, so a match needs equals
     * on the exact upper-case letter; a lower-case y would not equal MSG_LIKE_YES.
     */
    public static final String MSG_LIKE_NO = "N";
    public static final String MSG_LIKE_YES = "Y";

    public static final String GET_FEE_DASHBOARD = "getFeeHomeMenu";

    public static final String GET_LOUNGE_LIST_API = "getLoungeData";

    public static final String GET_LOUNGE_DETAIL_API = "getLoungeDataById";

    /**
     * GET_LOUNGE_LIST_API, GET_LOUNGE_DETAIL_API and this _v3 form are three distinct strings, so
     * choosing among them picks a specific value rather than an alias.
     */
    public static final String GET_LOUNGE_V3 = "getLoungeData_v3";
    public static final String GET_SPECIFIC_LOUNGE = "getSpecificLounge";

    public static final String GET_FBLISTAPI_V1 = "getFBListApi_v1";

    public static final String GET_NB_LIKE = "loadNblikeList";
    public static final String POST_NB_LIKE = "postNblike";

    public static final String POST_LOAD_COMMENT = "postNbComments";

    public static final String LOAD_COMMENT = "loadNbComments";

    public static final String POST_DOCUMENT_COMMENT = "postDocComments";

    public static final String POST_NOTICEBOARD = "postNoticeBoard";

    public static final String MODIFY_NOTICEBOARD="modifyNoticeBoard";

    public static final String GET_NOTICEBOARD = "getNoticeBoard";
    /**
     * GET_NOTICEBOARD above stays unsuffixed, so each constant names a different action.
     */
    public static final String GET_NOTICEBOARD_V4 = "getNoticeBoard_v4";

    public static final String GET_SPECIFICMSG_API = "getRecentMessages";
    public static final String LOAD_TEACHERATT_LIST ="loadTeachAttList";
    public static final String SAVE_TEACHER_ATTENDANCE ="saveTeacherAttendance";
    public static final String CANCEL_TEACHER_LEAVE = "cancelTeachLeave";

    public static final String LOAD_SUBMAIL = "loadSubEmail";
    public static final String LOAD_SUBSITITION_TEACHER = "loadSubTeacher";
    public static final String SAVE_SUBSITITION_DATA = "saveSubstitution";
    public static final String SEND_SUB_EMAIL = "sendSubEmail";
    public static final String SAVE_UNMAP_DATA = "saveUnmapData";

    public static final String ADD_NEWPOSTAPI_V1 ="addNewPostApi_v1";
    public static final String GET_REPLYPOSTAPI_V1 ="replyPostApi_v1";
    public static final String GET_VIEWPOSTLISTAPI_V1="viewPostListApi_v1";

    /**
     * From here on, some names keep mixed case or repeat the token itself, and they must be
     * written exactly as spelled, since Java names are case-sensitive.
     */
    public static final String GET_getFeeStudentList="getFeeStudentList";
    public static final String GET_getFeeContactList="getFeeContactList";
    /**
     * As with GET_STAF_LIST_API, the name carries no version but the value ends in _v2, so reading
     * the name alone does not show which variant a caller gets.
     */
    public static final String  Get_FeeAllUnpaid="getFeeAllUnpaid_v2";
    public static final String  GetgetFeeUnpaidByClass="getFeeUnpaidByClass";
    public static final String  GetgetFeeUnpaidByAccYr="getFeeUnpaidByAccYr_v2";
    /**
     * Get_StudentLib holds getContentLib_v2, so the name and the value describe different words;
     * search by value, not by name, when tracing where this token appears.
     */
    public static final String  Get_StudentLib="getContentLib_v2";
    public static final String Get_getAssignments="getAssignments";

    public static final String GET_SETTING_VEHICALE_ROUT_LIST = "getSettingVehicleRouteList";
    public static final String GET_VEHICLE_ROUTE_LIST = "getVehicleRouteList";
    public static final String SAVE_SETTING_ALERT_DATA_LIST = "updateSettingAlertDataList";

    public static final String GET_CONTENTCONTACTLIST = "getContentLibContactList";
    public static final String GET_POSTCONTACTLIST = "getPostContactList";
    public static final String GET_TIMETABLE_CLASS_MASTER = "getTClassMaster";
    public static final String GET_TIMETABLE_CLASS_SPECIFIC_DATA = "getTClassData";
    public static final String GET_TIMETABLE_DAYMASTER = "getTTDayaMaster";
    public static final String GET_TIMETABLE_SUB_DATA = "getTTSubData";
    public static final String GET_TIMETABLE_TEACHER_SPECIFIC_DATA = "getTTeacherData";
    public static final String GET_TIMETABLE_TEACHER_MASTER = "getTTeacherMaster";
    public static final String GET_TIMETABLE_SUB_MASTER = "getTTSubMaster";
    public static final String SAVE_TIMETABLE_HOLIDAY = "saveTTHoliday";
    public static final String GET_TIMETABLE_HOLIDAYLIST = "getTTHolidayList";

    public static final String GET_FEE_TRANSACTION_API = "getFeeTransaction";
    public static final String GET_FEE_UNPAID = "getFeeUnpaid";

    public static final String GET_FEE_DAILY_COLLECTION = "getDailyCollection";
    public static final String GET_FEE_FORCAST = "getFeeForecast";
    public static final String GET_ATTENDANCE_DETAILS = "getAttendanceDetails";
    public static final String GET_ATTENDANCE_PRESENT_ABSENT_DETAILS ="getAttPresentAbsDetails";

    public static final String GET_SPECIFIC_NOTICEBOARD = "getSpecificNB";
    public static final String MANAGE_MARK = "manageBkMark";
    public static final String GET_FBFILTER = "getFilterdata";
    public static final String LOAD_NB_FILTER = "loadNbFilter";
    public static final String SAVE_NB_FILTER = "saveNbFilter";

    public static final String GET_DOCUMENT_VIEW="getDocView";
    public static final String DOCUMENT_lIST="getDocList";
    public static final String SAVE_DOCUMENT_STATUS="saveDocStatus";

    public static final String FINANCIAL_LIST="getTallyData";

    /**
     * Here the field name and its value are the same text; renaming the field leaves the value
     * unchanged unless the literal is edited as well.
     */
    public static final String checkSlotExists="checkSlotExists";

    public static final String NOTIFICATION_LIST = "notificationList";
    public static final String REMOVE_NOTICEBOARD_POST ="removeNoticeBoard";

    public static final String RESET_PIN = "resetPinRequest";

    public static final String SET_PIN = "setPinValue";

    public static final String REMOVE_HOLIDAY = "removeHoliday";
    public static final String GET_EXAM_DATA_API = "getMarkReportData";

    public static final String GET_SCHOOL_STRENGTH = "getSchoolStrength";

    /**
     * This value is the unsuffixed getStaffList, distinct from the getStaffList_v1 held by
     * GET_STAF_LIST_API.
     */
    public static final String GET_DOC_VAULT_STAFF_LIST = "getStaffList";
    public static final String GET_DOC_VAULT_BY_ID = "getDocVaultbyId";
    public static final String SAVEDOCVAULT = "saveDocVault";
    public static final String ATT_STU_ABS_API = "getAttAbsStudentData";
    /**
     * These two values are tokens like the rest and are compared as plain strings, with no link to
     * any platform permission type inside this class.
     */
    public static final String STORAGE_PERMISSION="storagePermission";
    public static final String MICRO_PHONE_PERMISSION = "microPhonePermission";

    public static final String getComReadRecp="getComReadRecp";
    public static final String getContentLibReadRecp ="getContentLibReadRecp";

    public static final String getAssignmentStats="getAssignmentStats";
    public static final String getAssignmentStudentList="getAssignmentStudentList";
    public static final String uploadAssignment="uploadAssignment";
    /**
     * The field is named postAssignments but holds postAssignments_v2, so changing the version
     * means editing only the literal, while callers keep using the same name.
     */
    public static final String postAssignments="postAssignments_v2";
    public static final String removeAssignment="removeAssignment";
    public static final String updateAssignmentFeedback="updateAssignmentFeedback";

    /**
     * The name preAuthInstKey differs from its value preAuth; code that matches on the text must
     * use preAuth.
     */
    public static final String preAuthInstKey="preAuth";
    public static final String postContentLib="postContentLib";
    public static final String uploadContentLib="uploadContentLib";
    public static final String removeContentLib="removeContentLib";

    public static final String getLiveClassStats="getLiveClassStats";
    public static final String getLiveClassStudentList="getLiveClassStudentList";
    public static final String postLiveClass="postLiveClass";
    public static final String removeLiveClass="removeLiveClass";
    public static final String getLiveClass="getLiveClass";
    public static final String updateManualLiveClassAtt="updateManualLiveClassAtt";
    public static final String joinZoomLiveClass="joinZoomLiveClass";
    public static final String joinNeverskipLiveClass="joinNeverskipLiveClass";
    /**
     * The live-class group ends here; any new token belongs in a public static final String field
     * like these so it stays a shared compile-time constant.
     */
    public static final String uploadLCSessionVideo="uploadLCSessionVideo";
}

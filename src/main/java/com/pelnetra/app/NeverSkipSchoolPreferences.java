/*
 * Keeps app flags and cached text as named entries in the app's default SharedPreferences, through
 * static setter and getter pairs that share one static preferences handle. setUpDefaults must run
 * first, and NeverSkipAppController.onCreate calls it before starting CleverTap. Until then every
 * setter silently does nothing, most string getters return null, the boolean getters return false
 * and getRegistrationVersion returns 0. After setup, each setter writes one key and commits, and
 * each getter reads that key with a fixed default.
 */
package com.pelnetra.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NeverSkipSchoolPreferences {

    /**
     * Public keys, unlike the private ones, can be used by other classes to read these entries
     * directly from the same default preferences.
     */
    public static final String INSTALLATION_KEY = "inst_key";
    public static final String MOBILE_NO = "mobile_no";
    private static final String ACTIVATION_STATUS = "activation_status";
    private static final String SCHOOLLIST = "schoollist";
    private static final String ABSENTLATE = "absentlate";
    private static final String EXAMRESULT = "examresult";
    private static final String SPECIMSG = "specificmsg";
    private static final String FEESTATUS = "feestatus";
    private static final String REGISTRATION_ID = "reg_id";
    private static final String REGISTRATION_VERSION = "reg_version";
    private static final String FEESFLAG = "feesflag";
    private static final String TTFLAG = "ttreloadflag";
    private static final String HOMEMENU = "homemenu";
    public static final String TRACK_REF = "track_ref";
    public static final String CT_ACTIVATION_STATUS = "ct_activation_status";
    private static final String PUSHNOTIFYDATA = "notifydata";
    public static final String CLEVERTAPID = "CleverTapId";
    /**
     * Shared by all methods; it is null until setUpDefaults runs, and that is what every null
     * check below guards against.
     */
    private static SharedPreferences sharedPreferences;


    public static void setUpDefaults(Context context) {
        // The caller passes the application context; calling this again points the handle at the
        // same default preferences file.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void setInstallationKey(String instKey) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(INSTALLATION_KEY, instKey);
            // commit writes before returning, so the next getter call sees the new value; its
            // boolean result is not checked.
            editor.commit();
        }

    }

    public static String getInstallationKey() {
        if (sharedPreferences != null) {
            // Returns "" when the key was never stored but null when setUpDefaults has not run, so
            // callers must treat both as no value.
            return sharedPreferences.getString(INSTALLATION_KEY, "");
        }
        return null;
    }

    public static void setMobileNo(String mobileno) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(MOBILE_NO, mobileno);
            editor.commit();
        }

    }

    public static String getMobileNo() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(MOBILE_NO, "");
        }
        return null;
    }

    public static void setActivationStatus(boolean flag) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(ACTIVATION_STATUS, flag);
            editor.commit();
        }

    }

    public static boolean isAppActivated() {
        // False covers both cases, preferences not set up and flag never stored, so the two cannot
        // be told apart here.
        return sharedPreferences != null ? sharedPreferences.getBoolean(ACTIVATION_STATUS, false) : false;
    }


    /**
     * Each setter replaces the whole stored string; nothing is appended or merged, so callers must
     * pass the complete value every time.
     */
    public static void setSchoolList(String schoollist) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SCHOOLLIST, schoollist);
            editor.commit();
        }

    }

    public static String getSchoolList() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(SCHOOLLIST, "");
        }
        return null;
    }


    public static void setAbsentlate(String absentlate) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(ABSENTLATE, absentlate);
            editor.commit();
        }

    }

    public static String getAbsentlate() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(ABSENTLATE, "");
        }
        return null;
    }

    public static void setExamresult(String examresult) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(EXAMRESULT, examresult);
            editor.commit();
        }

    }

    public static String getExamresult() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(EXAMRESULT, "");
        }
        return null;
    }

    public static void setSpecimsg(String specimsg) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SPECIMSG, specimsg);
            editor.commit();
        }

    }

    public static String getSpecimsg() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(SPECIMSG, "");
        }
        return null;
    }

    public static void setFeestatus(String feestatus) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(FEESTATUS, feestatus);
            editor.commit();
        }

    }

    public static String getFeestatus() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(FEESTATUS, "");
        }
        return null;
    }

    public static void setRegistrationId(String regid) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(REGISTRATION_ID, regid);
            editor.commit();
        }

    }

    /**
     * Returns "" until a registration id has been stored, and null before setup.
     */
    public static String getRegistrationId() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(REGISTRATION_ID, "");
        }
        return null;
    }

    public static void setRegistrationVersion(int version) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Stored as an int; reading this key with getString would throw ClassCastException, so
            // each key keeps one type.
            editor.putInt(REGISTRATION_VERSION, version);
            editor.commit();
        }

    }

    public static int getRegistrationVersion() {
        // Returns 0 both before setup and when no version was ever stored.
        return sharedPreferences != null ? sharedPreferences.getInt(REGISTRATION_VERSION, 0) : 0;
    }

    public static void setFeeFlagStatus(String status) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(FEESFLAG, status);
            editor.commit();
        }

    }

    public static String getFeeFlagStatus() {
        // Unlike most string getters, this never returns null. Before setUpDefaults it returns "",
        // and after setup with nothing stored it returns "0".
        return sharedPreferences != null ? sharedPreferences.getString(FEESFLAG, "0") : "";
    }

    public static void setTTReloadFlag(String status) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(TTFLAG, status);
            editor.commit();
        }

    }

    public static String getTTReloadFlag() {
        // Same defaults as getFeeFlagStatus: "0" when the key is unset and "" before setup.
        return sharedPreferences != null ? sharedPreferences.getString(TTFLAG, "0") : "";
    }


    public static void setHomeMenu(String homemenu) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(HOMEMENU, homemenu);
            editor.commit();
        }

    }

    public static String getHomeMenu() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(HOMEMENU, "");
        }
        return null;
    }

    /**
     * Because TRACK_REF is public, other classes may read or write this entry directly, not only
     * through this pair.
     */
    public static void setTrackRef(String ref) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(TRACK_REF, ref);
            editor.commit();
        }

    }

    public static String getTrackRef() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(TRACK_REF, "");
        }
        return null;
    }

    /**
     * Kept under CT_ACTIVATION_STATUS, apart from ACTIVATION_STATUS, so changing it leaves
     * isAppActivated untouched.
     */
    public static void setCleverTapUserStatus(boolean flag) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(CT_ACTIVATION_STATUS, flag);
            editor.commit();
        }

    }

    public static boolean isCleverTapUserActivated() {
        // Returns false until setCleverTapUserStatus(true) has been committed, and always false
        // before setup.
        return sharedPreferences != null ? sharedPreferences.getBoolean(CT_ACTIVATION_STATUS, false) : false;
    }

    public static void setPushNotifyData(String data) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The string is stored as given; a null argument removes the entry, so the getter then
            // falls back to "".
            editor.putString(PUSHNOTIFYDATA, data);
            editor.commit();
        }

    }

    public static String getPushNotifyData() {
        if (sharedPreferences != null) {
            return sharedPreferences.getString(PUSHNOTIFYDATA, "");
        }
        return null;
    }

    /**
     * Called from the CleverTap ID callback in NeverSkipAppController.initCleverTap. onCreate sets
     * up preferences before starting CleverTap, so this null check passes for that call.
     */
    public static void setCleverTapId(String id) {
        if (sharedPreferences != null) {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(CLEVERTAPID, id);
            editor.commit();
        }

    }

    public static String getCleverTapId() {
        if (sharedPreferences != null) {
            // Returns "" until the CleverTap ID callback has stored an ID.
            return sharedPreferences.getString(CLEVERTAPID, "");
        }
        return null;
    }
}

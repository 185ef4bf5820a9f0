/*
 * Mirrors each log call to logcat and appends it to a text file at the root of external storage.
 * Every line is stamped with the time to the millisecond. When the class loads, the static block
 * resets the file and writes the device details, so each process starts a fresh log. A class-level
 * lock around file writes keeps lines from different threads from interleaving.
 */
package com.pelnetra.utils;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NeverSkipLog {

    private static final String NEW_LINE = System.getProperty("line.separator");

    static final File mLogFile = new File(Environment.getExternalStorageDirectory(), "neverskip.txt");

    /**
     * Public and mutable. Setting it to false stops logcat output, but file logging continues.
     */
    public static boolean mLogcatAppender = true;

    static{
        // If the file is missing it is created; if it exists it is deleted. Either way, the
        // appends that follow recreate it through FileWriter in append mode, so the log begins
        // with the device information.
        if (!mLogFile.exists()) {
            try {
                mLogFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        else
        {
            try {
                mLogFile.delete();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        logDeviceInfo();
    }



    public static void i(String tag, String msg) {
        appendLog(tag + " : " + msg);
        if(mLogcatAppender)
            Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        appendLog(tag + " : " + msg);
        if(mLogcatAppender)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        appendLog(tag + " : " + msg);
        if(mLogcatAppender)
            Log.e(tag, msg);
    }

    public static void v(String tag, String msg) {
        appendLog(tag + " : " + msg);
        if(mLogcatAppender)
            Log.v(tag, msg);
    }

    public static void w(String tag, String msg) {
        appendLog(tag + " : " + msg);
        if(mLogcatAppender)
            Log.w(tag, msg);
    }

    /**
     * Each call opens the file, writes one line and closes it, with nothing held open between
     * calls. For example, i("Net", "ok") appends "2024-01-05 10:00:00.123 : Net : ok" followed by
     * the line separator.
     */
    private static void appendLog(String text)
    {
        synchronized (NeverSkipLog.class) {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            BufferedWriter bw = null;
            try {
                FileWriter fw = new FileWriter(mLogFile,true);
                bw = new BufferedWriter(fw);
                String logstring = sd.format(new Date())+" : " +text;
                bw.append(logstring);
                bw.append(NEW_LINE);
            } catch (IOException e) {
                // A failed write is only printed, so logging never throws to its caller.
                e.printStackTrace();
            } finally {
                if (bw != null) {
                    try {
                        bw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private static void logDeviceInfo()
    {
        appendLog("Model : "+Build.MODEL);
        appendLog("Brand : "+Build.BRAND);
        appendLog("Product : "+Build.PRODUCT);
        appendLog("Device : "+Build.DEVICE);
        appendLog("Codename : "+Build.VERSION.CODENAME);
        appendLog("Release : "+Build.VERSION.RELEASE);
    }

    /**
     * Removes the file. The next log call recreates it through appendLog.
     */
    public static void deletelog()
    {
        if(mLogFile.exists())
            mLogFile.delete();
    }
}

// Stand-in for ExoPlayer 2.9's Util: only getUserAgent, as called.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public final class Util {
    private Util() {
    }

    /** "applicationName/versionName (Linux;Android release) ExoPlayerLib/2.9". */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            versionName = "?";
        }
        // The library version here is fixed text; the real method appends the library's version
        // constant.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE
                + ") ExoPlayerLib/2.9";
    }
}

// Helper of the ExoPlayer 2.9 UI stand-ins: finds the app's resources by name. The real views
// inflate layouts (exo_player_view, exo_player_control_view, older names exo_simple_player_view,
// exo_playback_control_view) that an app overrides with its own; these stand-ins inflate the
// app's layout of that name when it has one.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

final class StandinLayouts {
    private StandinLayouts() {
    }

    /** Inflates the first of the named layouts the app has into parent; false when it has none. */
    static boolean inflateFirst(Context context, ViewGroup parent, String... names) {
        for (String name : names) {
            int id = identifier(context, name, "layout");
            if (id != 0) {
                LayoutInflater.from(context).inflate(id, parent, true);
                return true;
            }
        }
        return false;
    }

    /** The app's resource id of that name and type, or 0. */
    static int identifier(Context context, String name, String type) {
        try {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}

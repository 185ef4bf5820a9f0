// Stand-in for androidx.renderscript's RenderScript context (that library ships with the Android build
// tools, not from a registry): holds the Context; no native runtime.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private final Context context;

    private RenderScript(Context context) {
        this.context = context;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(context);
    }

    /** Nothing native to release here. */
    public void destroy() {
    }
}

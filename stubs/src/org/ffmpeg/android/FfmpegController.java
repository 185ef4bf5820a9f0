// Stand-in for org.ffmpeg.android's FfmpegController: there is no ffmpeg binary and no
// transcoding. installBinaries reports progress 0..100 and then installFinished, each on the main
// thread (the caller's callbacks touch its dialog and start activities). processVideo copies the
// input file to the output path, on the calling thread, reporting through the ShellCallback
// before it returns: one line of output, then exit value 0 (1 with an error line when the input
// can't be read or the output can't be written).
package org.ffmpeg.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FfmpegController {
    private final Context context;
    private final File fileDir;
    private final FfmpegInstallCallBack installCallBack;

    public interface FfmpegInstallCallBack {
        void installFinished();

        void onProgressUpdate(int percentageDone);
    }

    public FfmpegController(Context context, File fileDir) {
        this(context, fileDir, null);
    }

    public FfmpegController(Context context, File fileDir, FfmpegInstallCallBack installCallBack) {
        this.context = context;
        this.fileDir = fileDir;
        this.installCallBack = installCallBack;
    }

    /** Nothing to install; reports progress and completion on the main thread. */
    public void installBinaries(boolean forceInstall) {
        if (installCallBack == null) {
            return;
        }
        Handler main = new Handler(context != null ? context.getMainLooper() : Looper.getMainLooper());
        for (final int p : new int[] {0, 50, 100}) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    installCallBack.onProgressUpdate(p);
                }
            });
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                installCallBack.installFinished();
            }
        });
    }

    /** Copies in.path to out.path (no re-encoding); callbacks run before this returns. */
    public void processVideo(Clip in, Clip out, boolean enableExperimental, ShellUtils.ShellCallback callback)
            throws IOException, InterruptedException {
        int exit;
        try {
            copy(new File(in.path), new File(out.path));
            if (callback != null) {
                callback.shellOut("copied " + in.path + " -> " + out.path + " (no transcoding)");
            }
            exit = 0;
        } catch (IOException e) {
            if (callback != null) {
                callback.shellOut(String.valueOf(e.getMessage()));
            }
            exit = 1;
        }
        if (callback != null) {
            callback.processComplete(exit);
        }
    }

    private static void copy(File from, File to) throws IOException {
        if (from.getCanonicalPath().equals(to.getCanonicalPath())) {
            return;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        try (InputStream is = new FileInputStream(from); OutputStream os = new FileOutputStream(to)) {
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = is.read(buf)) != -1) {
                os.write(buf, 0, n);
            }
        }
    }
}

// Stand-in for org.ffmpeg.android's ShellUtils: only the ShellCallback the callers implement.
package org.ffmpeg.android;

public class ShellUtils {
    private ShellUtils() {
    }

    public interface ShellCallback {
        void shellOut(String shellLine);

        void processComplete(int exitValue);
    }
}

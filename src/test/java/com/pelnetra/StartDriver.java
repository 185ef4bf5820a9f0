/*
 * Runs the app as an interactive session. main runs the single JUnit test below under Robolectric
 * so that Android classes work, and exits 0 only if it passed. The test starts the app through
 * AppDriver and prints its screen. It then reads standard input one line at a time and maps the
 * first word of each line to one AppDriver call. After each call it lets the app run with frame()
 * and prints the screen again. A command that throws prints its message after "!" and the loop
 * goes on, so one bad line does not end the session.
 */
package com.pelnetra;

import android.view.inputmethod.EditorInfo;

import com.pelnetra.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;

/**
 * The start command: starts the stand-in backend, launches the app at SplashActivity, prints each
 * screen and takes one line of input at a time (the README lists the commands), on a common phone screen.
 */
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner.class)
public class StartDriver {

    /**
     * Printed for any first word the switch does not know; square brackets mark optional words and
     * a bare "|" separates commands.
     */
    private static final String COMMANDS = "commands: type <id> <text> | tap <id> [n] | tap-text <text> | tap-row <list id> <n>"
            + " | long-press <id> [n] | key <id> [search|done] | scroll <list id> [text] | choose <spinner id> <text>"
            + " | date <yyyy-mm-dd|+days|-days> | time <HH:MM> | page <pager id> <n> | gallery [video] | file | camera | allow | refresh <id> | wait <seconds>"
            + " | restart | back | quit";

    public static void main(String[] args) {
        // runClasses honours the @RunWith runner, so the Android environment is set up even when
        // started from a plain main.
        Result result = JUnitCore.runClasses(StartDriver.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit code 0 on success and 1 on any failure, so a calling script can tell the two apart.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver.phoneParts();
        AppDriver app = AppDriver.start();
        // Reads UTF-8 whatever the platform default, so typed text outside ASCII reaches type()
        // and tap-text unchanged.
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.print(app.screen());
        String line;
        // The loop ends at end of input, where readLine returns null, or at a line that is exactly
        // quit after trimming; the first screen is printed once before any read.
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            // The limit of 3 keeps everything after the second space together, so "type note hello
            // there" gives the text "hello there". A line of spaces trims to "", which splits into
            // one empty word and falls to the default case. A missing word throws
            // ArrayIndexOutOfBoundsException, which the catch below reports.
            String[] words = line.trim().split(" ", 3);
            System.out.println("> " + line.trim());
            try {
                switch (words[0]) {
                    case "type":
                        app.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "tap":
                        // The second argument defaults to 1; a word that is not a number throws
                        // NumberFormatException, reported by the catch.
                        app.tap(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
                        break;
                    case "tap-row":
                        app.tapRow(words[1], Integer.parseInt(words[2]));
                        break;
                    case "long-press":
                        app.longPress(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1);
                        break;
                    case "key":
                        // No third word passes null, "done" picks IME_ACTION_DONE and any other
                        // third word picks IME_ACTION_SEARCH.
                        app.key(words[1], words.length < 3 ? null
                                : words[2].equals("done") ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_SEARCH);
                        break;
                    case "scroll":
                        // With a third word scrollTo gets the list id and that text; otherwise
                        // scrollToEnd gets the list id alone.
                        if (words.length > 2) {
                            app.scrollTo(words[1], words[2]);
                        } else {
                            app.scrollToEnd(words[1]);
                        }
                        break;
                    case "choose":
                        app.choose(words[1], words[2]);
                        break;
                    case "date":
                        // A signed offset counts days from today, so "-1" gives yesterday and "+3"
                        // three days ahead (parseInt accepts the plus sign); anything else must be
                        // ISO yyyy-mm-dd or parse throws.
                        app.date(words[1].matches("[+-]\\d+") ? LocalDate.now().plusDays(Integer.parseInt(words[1]))
                                : LocalDate.parse(words[1]));
                        break;
                    case "time": {
                        // LocalTime.parse needs a two-digit hour: "07:05" gives hour 7 and minute
                        // 5, while "7:05" throws.
                        LocalTime at = LocalTime.parse(words[1]);
                        app.time(at.getHour(), at.getMinute());
                        break;
                    }
                    case "page":
                        app.page(words[1], Integer.parseInt(words[2]));
                        break;
                    case "gallery":
                        // Only the exact word video passes true.
                        app.gallery(words.length > 1 && words[1].equals("video"));
                        break;
                    case "file":
                        app.file();
                        break;
                    case "camera":
                        app.camera();
                        break;
                    case "allow":
                        app.allow();
                        break;
                    case "refresh":
                        app.refresh(words[1]);
                        break;
                    case "wait":
                        app.pass(Integer.parseInt(words[1]));
                        break;
                    case "restart":
                        app.launch(SplashActivity.class, null);
                        break;
                    case "tap-text":
                        // Takes the whole trimmed line after the command word, so a text with
                        // spaces reaches tapText whole.
                        app.tapText(line.trim().substring("tap-text ".length()));
                        break;
                    case "back":
                        app.back();
                        break;
                    default:
                        System.out.println(COMMANDS);
                        // continue skips frame() and the screen print, so an unknown command
                        // prints only the command list.
                        continue;
                }
                // Reached only when the command returned normally; if frame() itself throws, the
                // same catch reports it.
                app.frame();
            } catch (Exception | AssertionError e) {
                // AssertionError is caught alongside exceptions, so a failed check inside a
                // command also just prints its message; a null message prints as "! null".
                System.out.println("! " + e.getMessage());
            }
            // The screen is printed after every known command, whether it failed or not.
            System.out.print(app.screen());
        }
    }
}

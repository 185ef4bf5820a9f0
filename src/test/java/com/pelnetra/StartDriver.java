package com.pelnetra;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start command: starts the stand-in backend, launches the app at SplashActivity, prints each
 * screen and takes one line of input at a time: `type <id> <text>`, `tap <id>`, `tap-text <text>`,
 * `back`, `quit`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartDriver {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartDriver.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver app = AppDriver.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        System.out.print(app.screen());
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split(" ", 3);
            System.out.println("> " + line.trim());
            try {
                switch (words[0]) {
                    case "type":
                        app.type(words[1], words.length > 2 ? words[2] : "");
                        break;
                    case "tap":
                        app.tap(words[1]);
                        break;
                    case "tap-text":
                        app.tapText(line.trim().substring("tap-text ".length()));
                        break;
                    case "back":
                        app.back();
                        break;
                    default:
                        System.out.println("commands: type <id> <text> | tap <id> | tap-text <text> | back | quit");
                        continue;
                }
            } catch (RuntimeException | AssertionError e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.print(app.screen());
        }
    }
}

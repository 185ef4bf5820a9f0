/*
 * Drives a first start through the welcome screen with AppDriver and checks what each outcome
 * leaves behind: the installation key, the activated flag in NeverSkipSchoolPreferences, and the
 * activity that ends up current. activate() is the shared path that TimetableTest and
 * TransportTest also start from. It types the number, submits, types the code
 * StandInServer.activationCodeFor gives for that number, and submits again. What follows
 * activation depends on the number: with 9876543210 the school list opens, while with 9123456780
 * the notice board of SCH001 opens directly.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnetra.activities.NoticeboardActivity;
import com.pelnetra.activities.SchoolListActivity;
import com.pelnetra.activities.SplashActivity;
import com.pelnetra.activities.WelcomeActivity;
import com.pelnetra.app.NeverSkipSchoolPreferences;
import com.pelnetra.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Registration, activation and the school list, from SplashActivity against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Registers and activates the number through WelcomeActivity, as a new install does. */
    static AppDriver activate(String mobile) {
        AppDriver app = AppDriver.start();
        // The same field, enterDataET, takes the phone number first and, after the first submit,
        // the activation code.
        app.type("enterDataET", mobile);
        app.tap("submitButton");
        // The code is asked of the server for this number, so the test holds no code of its own.
        app.type("enterDataET", StandInServer.activationCodeFor(mobile));
        app.tap("submitButton");
        return app;
    }

    @Test
    public void anEmptyNumberIsRefused() {
        AppDriver app = AppDriver.start();
        // Before any activation the app ends on WelcomeActivity, which the empty-submit check
        // relies on.
        assertEquals(WelcomeActivity.class, app.current().getClass());
        app.tap("submitButton");
        assertTrue(app.shows("Please enter your phone number"));
    }

    @Test
    public void registeringAndActivatingStoresTheKeyAndOpensTheSchoolList() {
        AppDriver app = activate("9876543210");
        // Only the key's presence is checked, since its content comes from the server.
        assertFalse(NeverSkipSchoolPreferences.getInstallationKey().isEmpty());
        assertTrue(NeverSkipSchoolPreferences.isAppActivated());
        assertEquals(SchoolListActivity.class, app.current().getClass());
        // Both schools of this number appear once activation finishes.
        assertTrue(app.shows("Greenfield Public School"));
        assertTrue(app.shows("Hillview Senior Secondary School"));
    }

    @Test
    public void aWrongCodeShowsTheServersMessageAndResendWorks() {
        AppDriver app = AppDriver.start();
        app.type("enterDataET", "9876543210");
        app.tap("submitButton");
        // A code the server refuses: its message is shown, and the progress dialog must be gone so
        // the failed reply does not leave the screen blocked.
        app.type("enterDataET", "0000");
        app.tap("submitButton");
        assertTrue(app.shows("The activation code is not valid"));
        assertFalse(Utils.isProgressDialogShowing());
        // No key is stored until a code is accepted.
        assertTrue(NeverSkipSchoolPreferences.getInstallationKey().isEmpty());

        // The code typed after the resend is again read from activationCodeFor, and it still
        // activates.
        app.tap("resentSmsTV");
        assertTrue(app.shows("The code was sent again"));
        app.type("enterDataET", StandInServer.activationCodeFor("9876543210"));
        app.tap("submitButton");
        assertEquals(SchoolListActivity.class, app.current().getClass());
    }

    @Test
    public void anActivatedInstallWithSeveralSchoolsOpensTheList() {
        AppDriver app = activate("9876543210");
        // A relaunch after activation skips WelcomeActivity and, with several schools, lands on
        // the list.
        app.launch(SplashActivity.class, null);
        assertEquals(SchoolListActivity.class, app.current().getClass());
    }

    @Test
    public void anActivatedInstallWithOneSchoolOpensIt() {
        AppDriver app = activate("9123456780");
        // With one school the list is skipped both right after activation and on a relaunch, and
        // the school id arrives as the school_id extra.
        assertEquals(NoticeboardActivity.class, app.current().getClass());
        app.launch(SplashActivity.class, null);
        assertEquals(NoticeboardActivity.class, app.current().getClass());
        assertEquals("SCH001", app.current().getIntent().getStringExtra("school_id"));
    }

    @Test
    public void theSchoolListSearchesByNameAndLocationAndOpensTheSchool() {
        AppDriver app = activate("9876543210");
        // The search matches location text, so Thrissur leaves only Hillview; lower-case
        // "greenfield" still finds the Greenfield row.
        app.type("schoolSearchET", "Thrissur");
        assertTrue(app.shows("Hillview Senior Secondary School"));
        assertFalse(app.shows("Greenfield Public School"));
        app.type("schoolSearchET", "greenfield");
        assertFalse(app.shows("Hillview Senior Secondary School"));
        // The tapped row passes both school_id and school_name to NoticeboardActivity.
        app.tapText("Greenfield Public School");
        assertEquals(NoticeboardActivity.class, app.current().getClass());
        assertEquals("SCH001", app.current().getIntent().getStringExtra("school_id"));
        assertEquals("Greenfield Public School", app.current().getIntent().getStringExtra("school_name"));
    }
}

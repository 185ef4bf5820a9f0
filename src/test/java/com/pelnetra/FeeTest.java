/*
 * Robolectric tests of the fee and finance screens, run against StandInServer data that is reset
 * before every test, so PIN changes and other writes do not carry over. feeDashboard() logs in as
 * Greenfield and passes the PIN gate. unpaidByYear() opens Fee Collection with a date range fixed
 * relative to TODAY. yearLabel() builds the academic-year text the screens print. share() taps the
 * share icon and polls the main looper until a chooser intent is started. pin() reads the stored
 * PIN and amount() turns a displayed sum into a number. The tests check the PIN flows, dashboard
 * totals and chart, the unpaid and forecast screens, the PDF exports and the financial statement.
 */
package com.pelnetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.pelnetra.activities.FeeDashBoardActivity;
import com.pelnetra.activities.FeeThirdActivity;
import com.pelnetra.activities.PassCodeActivity;
import com.pelnetra.activities.PieChartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import com.google.gson.JsonObject;

import standin.StandInServer;

/** Fees and finance: the PIN gate, the fee dashboard and its screens, unpaid by year/class/student, the financial statement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FeeTest {

    /**
     * Fixed once when the class loads, so every date computed in a run shares one base day.
     */
    private static final LocalDate TODAY = LocalDate.now();

    @Before
    public void freshData() {
        StandInServer.resetData();
    }

    /** Greenfield (SCH001, PIN 1234): the drawer's Fee Management, through the PIN screen. */
    static AppDriver feeDashboard() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Fee Management");
        // 1234 is Greenfield's stored PIN; the forgotten-PIN test checks that value before
        // changing it.
        app.type("passCodeET", "1234");
        app.tap("passCodeGoButton");
        assertEquals(FeeDashBoardActivity.class, app.current().getClass());
        return app;
    }

    /** Fee Collection (FY) with dues from 85 to 75 days ago, one batch of dues, unpaid as of 75 days ago. */
    static AppDriver unpaidByYear() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Fee Collection");
        // The range runs from 85 to 75 days ago. The to-date picked last is the day the unpaid
        // amounts are taken at.
        AssignmentTest.pickDate(app, "frm_dt", TODAY.minusDays(85));
        AssignmentTest.pickDate(app, "datess", TODAY.minusDays(75));
        return app;
    }

    /** The academic year (from June at Greenfield) that holds the day, as the cards label it. */
    static String yearLabel(LocalDate day) {
        // June and later belong to the year that starts in that calendar year; January to May
        // belong to the one before. For example 10 March 2025 gives 2024.
        int year = day.getMonthValue() >= 6 ? day.getYear() : day.getYear() - 1;
        // The end year is reduced to two digits, so 2024 gives "2024-25" and 2099 gives "2099-00".
        return year + "-" + String.format("%02d", (year + 1) % 100);
    }

    /** Taps the share icon and waits for the app to offer the downloaded PDF. */
    static Intent share(AppDriver app) throws Exception {
        AppDriver.phoneParts();
        // Clicks the view directly instead of through AppDriver.tap; the loop below then does the
        // waiting.
        app.find("fragNb_addPost_ImageView").performClick();
        // Waits up to 500 rounds of 20 ms, about ten seconds, and stops as soon as an activity
        // start is recorded. Each round idles the main looper so work posted back to it can run.
        for (int i = 0; i < 500 && shadowOf(app.current()).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // getNextStartedActivity removes the start it returns. If the wait timed out it returns
        // null and getAction fails with a NullPointerException.
        Intent chooser = shadowOf(app.current()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Returns the intent wrapped inside the chooser, which carries the share's MIME type.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Returns null when the school has no fee_pins record yet, as before its first PIN is created;
     * otherwise it returns the stored pin_val text.
     */
    static String pin(String schId) {
        synchronized (StandInServer.data()) {
            JsonObject record = StandInServer.data().find("fee_pins", "sch_id", schId);
            return record == null ? null : record.get("pin_val").getAsString();
        }
    }

    @Test
    public void theFirstEntryCreatesAPinAndLaterEntriesAskForIt() {
        // This number reaches more than one school, so Hillview is picked from the list; it has no
        // PIN yet, so the screen asks to create one.
        AppDriver app = StartTest.activate("9876543210");
        app.tapText("Hillview Senior Secondary School");
        app.drawer("Fee Management");
        assertTrue(app.shows("Create a 4-digit fee PIN"));
        app.type("passCodeET", "2468");
        app.tap("passCodeGoButton");
        // A confirmation that differs from the first entry, 2469 against 2468, is refused with a
        // mismatch alert.
        app.type("passCodeET", "2469");
        app.tap("passCodeGoButton");
        assertTrue(app.shows("The PINs do not match"));
        app.tapText("OK");
        // After the alert is dismissed, 2468 is entered again and the flow moves on to the
        // security question.
        app.type("passCodeET", "2468");
        app.tap("passCodeGoButton");
        app.type("enterQuestion", "First pet?");
        app.type("enterAnswer", "Tom");
        // "tom" against "Tom" is refused, so the answer check tells case apart.
        app.type("reEnterAnswer", "tom");
        app.tap("goButton");
        assertTrue(app.shows("The answers do not match"));
        app.type("reEnterAnswer", "Tom");
        app.tap("goButton");
        assertEquals(FeeDashBoardActivity.class, app.current().getClass());
        // The new PIN is stored under Hillview's school id SCH002.
        assertEquals("2468", pin("SCH002"));
        // Nothing was collected today at Hillview: no amount, a dash.
        assertEquals("\u2014", ((TextView) app.find("dailyCollectionAmountTV")).getText().toString());

        // A second entry finds the PIN stored and asks for it instead of creating one.
        app.drawer("Fee Management");
        assertTrue(app.shows("Enter your fee PIN"));
        app.type("passCodeET", "2468");
        app.tap("passCodeGoButton");
        assertEquals(FeeDashBoardActivity.class, app.current().getClass());
    }

    @Test
    public void aWrongOrShortPinIsRefused() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Fee Management");
        // Two digits fail the length check with its own message, before any comparison with the
        // stored PIN is made.
        app.type("passCodeET", "12");
        app.tap("passCodeGoButton");
        assertTrue(app.shows("The passcode must have 4 digits"));
        app.type("passCodeET", "1111");
        app.tap("passCodeGoButton");
        // A four-digit PIN that does not match keeps the user on PassCodeActivity.
        assertTrue(app.shows("You have entered a wrong pin"));
        assertEquals(PassCodeActivity.class, app.current().getClass());
    }

    @Test
    public void aForgottenPinIsResetWithTheSecurityAnswer() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Fee Management");
        app.tap("forgotPinTV");
        assertTrue(app.shows("What is the name of the school's first principal?"));
        app.type("enterCode", "4321");
        app.type("answer", "Someone Else");
        app.tapText("Go");
        // A wrong security answer is refused and the stored PIN stays 1234.
        assertTrue(app.shows("You have entered a wrong pin"));
        assertEquals("1234", pin("SCH001"));
        app.tapText("OK");

        // The right answer sets the new code 4321 and goes straight to the dashboard without
        // asking for the PIN again.
        app.type("answer", "mary jacob");
        app.tapText("Go");
        assertEquals(FeeDashBoardActivity.class, app.current().getClass());
        assertEquals("4321", pin("SCH001"));
    }

    @Test
    public void theDashboardShowsTodaysCollectionTheUnpaidAndTheDailyChart() {
        AppDriver app = feeDashboard();
        assertEquals("Rs. 12,500/-", ((TextView) app.find("dailyCollectionAmountTV")).getText().toString());
        assertEquals("Rs. 51,875/-", ((TextView) app.find("unPaidAmountTV")).getText().toString());
        // The forecast amount is only checked for the "Rs. n/-" form, not for its value.
        assertTrue(((TextView) app.find("feeForCastingAmountTV")).getText().toString().matches("Rs\\. [0-9,]+/-"));
        BarChart chart = (BarChart) app.find("chart");
        // The daily chart has seven x labels; today's column is found by its dd-MMM label in
        // English, for example "05-Mar".
        assertEquals(7, chart.getData().getXValCount());
        // If today's label were missing, indexOf would give -1 and the lookup below would throw
        // instead of failing the assertion.
        int today = chart.getData().getXVals().indexOf(TODAY.format(DateTimeFormatter.ofPattern("dd-MMM", Locale.ENGLISH)));
        assertEquals(12500f, chart.getData().getDataSets().get(0).getEntries().get(today).getVal(), 0);
    }

    @Test
    public void dailyCollectionByCategoryClassAndMode() {
        AppDriver app = feeDashboard();
        app.tap("dailyCollectionRL");
        String today = TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertTrue(app.shows(today));
        assertTrue(app.shows("Tuition Fee"));
        assertTrue(app.shows("Rs. 12,500/-"));
        app.tap("classTab");
        assertTrue(app.shows("Class 2 - A"));
        app.tap("modeTab");
        assertTrue(app.shows("Cash"));
        // By mode, Cash Rs. 6,000 and Online Rs. 6,500 add up to the day's total of Rs. 12,500.
        assertTrue(app.shows("Rs. 6,000/-"));
        assertTrue(app.shows("Online"));
        assertTrue(app.shows("Rs. 6,500/-"));
    }

    @Test
    public void unpaidFeesForAChosenDateByCategoryAndClass() {
        AppDriver app = feeDashboard();
        app.tap("unPaidRL");
        assertTrue(app.shows(TODAY.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))));
        assertTrue(app.shows("Rs. 51,875/-"));
        assertTrue(app.shows("Rs. 48,875/-"));
        // Moving the date 60 days back raises the unpaid total from Rs. 51,875 to Rs. 100,375 and
        // brings Transport Fee into the list.
        AssignmentTest.pickDate(app, "date", TODAY.minusDays(60));
        assertTrue(app.shows(TODAY.minusDays(60).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))));
        assertTrue(app.shows("Rs. 100,375/-"));
        assertTrue(app.shows("Transport Fee"));
        app.tap("classTab");
        assertTrue(app.shows("Class 1 - B"));
        assertTrue(app.shows("Rs. 18,000/-"));
        ListView list = (ListView) app.find("pinnedListView");
        // Selecting the last row brings the "Above 90 Days" section into layout so shows() can
        // find it.
        list.setSelection(list.getCount() - 1);
        app.settle();
        assertTrue(app.shows("Above 90 Days"));
    }

    @Test
    public void theForecastSplitsTheYearsFees() {
        AppDriver app = feeDashboard();
        String total = ((TextView) app.find("feeForCastingAmountTV")).getText().toString();
        app.tap("feeForcastingRL");
        // The forecast screen's total must equal the figure shown on the dashboard.
        assertEquals(total, ((TextView) app.find("totalTV")).getText().toString());
        // The forecast amounts must agree: receivable equals paid plus unpaid, and total equals
        // receivable plus concession.
        assertEquals(amount(app, "arTV"), amount(app, "paidTV") + amount(app, "unpaidTV"));
        assertEquals(amount(app, "totalTV"), amount(app, "arTV") + amount(app, "concessionTV"));
    }

    static long amount(AppDriver app, String id) {
        // Keeps only the digits, so "Rs. 12,500/-" gives 12500. A text with paise, such as
        // "386,000.00", would give 38600000, so it suits only whole-rupee texts.
        return Long.parseLong(((TextView) app.find(id)).getText().toString().replaceAll("[^0-9]", ""));
    }

    @Test
    public void unpaidFeesPerAcademicYearBetweenTwoDates() {
        AppDriver app = unpaidByYear();
        // Dues from 85 to 75 days ago all fall in the academic year of the day 80 days ago.
        assertTrue(app.shows(yearLabel(TODAY.minusDays(80))));
        assertTrue(app.shows("83%"));
        assertTrue(app.shows("\u20B9 111375"));
        assertTrue(app.shows("Tuition Fee"));
        assertTrue(app.shows("\u20B9 103875"));

        // Moving the from-date to 70 days ago puts it after the to-date, 75 days ago; the app
        // refuses the range and leaves the progress indicator hidden.
        AssignmentTest.pickDate(app, "frm_dt", TODAY.minusDays(70));
        assertTrue(app.shows("The from date is after the to date"));
        assertEquals(View.GONE, app.find("progress").getVisibility());
    }

    @Test
    public void oneYearsUnpaidByClassWithTheClassFilterAndItsPdfShared() throws Exception {
        AppDriver app = unpaidByYear();
        app.tap("secound");
        // The share button stays hidden until a PDF has been made.
        assertFalse(app.find("btn_share_pdf").isShown()); // no PDF made yet
        assertTrue(app.shows(yearLabel(TODAY.minusDays(80))));
        assertTrue(app.shows("Class 1 - A"));
        assertTrue(app.shows("\u20B9 22500"));
        Spinner classes = (Spinner) app.find("Contact");
        // Spinner position 2 limits the list to Class 2 - A, with its unpaid total of 21000.
        classes.setSelection(2);
        app.settle();
        assertFalse(app.shows("Class 1 - A"));
        assertTrue(app.shows("Class 2 - A"));
        assertTrue(app.shows("\u20B9 21000"));

        Intent send = share(app);
        assertEquals("application/pdf", send.getType());
        // The exported PDF is saved in the public Downloads folder, named after the academic-year
        // label.
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                yearLabel(TODAY.minusDays(80)) + ".pdf");
        assertTrue(pdf.exists());
    }

    @Test
    public void oneClassesUnpaidStudentsComeAPageAtATime() throws Exception {
        AppDriver app = unpaidByYear();
        app.tap("secound");
        app.tapText("Class 1 - A");
        assertEquals(FeeThirdActivity.class, app.current().getClass());
        RecyclerView list = (RecyclerView) app.find("announcement");
        // The first page holds three students; scrolling to Diya Thomas, the last on the second
        // page, loads one more, for four.
        assertEquals(3, list.getAdapter().getItemCount());
        app.scrollTo("announcement", "Diya Thomas"); // on the second page, the last
        assertEquals(4, list.getAdapter().getItemCount());

        Intent send = share(app);
        assertEquals("application/pdf", send.getType());
        File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Class 1 - A.pdf");
        // The bytes are read as ISO-8859-1, which maps each byte to one character, so the %PDF
        // header check holds whatever binary data follows.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }

    @Test
    public void theFinancialStatementAndAnItemsBreakdown() {
        AppDriver app = StartTest.activate("9123456780");
        app.drawer("Financials");
        assertTrue(app.shows("Income"));
        assertTrue(app.shows("Expenditure"));
        // The Cash/Bank tab lists accounts with their closing balance, and tapping an account
        // opens its breakdown in PieChartActivity.
        app.tap("cashBankTab");
        assertTrue(app.shows("Closing Balance"));
        app.tapText("SBI Current A/C");
        assertEquals(PieChartActivity.class, app.current().getClass());
        assertTrue(app.shows("Opening Balance"));
        assertTrue(app.shows("\u20B9386,000.00"));
        PieChart chart = (PieChart) app.find("chart1");
        // The account's pie has four slices, the first labelled Opening Balance.
        assertEquals(4, chart.getData().getDataSet().getEntryCount());
        assertEquals("Opening Balance", chart.getData().getDataSet().getEntryForIndex(0).getLabel());
    }
}

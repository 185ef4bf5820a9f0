package com.pelnetra;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import com.loopj.android.http.AsyncHttpClient;
import com.pelnetra.activities.SplashActivity;
import com.pelnetra.model.homestatus.HomeStatusListData;
import com.pelnetra.webservices.AbstractWebServiceClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

import javax.imageio.ImageIO;

import me.crosswall.photo.pick.model.Photo;
import standin.StandInServer;

/**
 * Runs the app from SplashActivity as a user would: follows the activities it starts, types,
 * taps and reads what the screen shows. Used by the tests and by the start driver.
 */
public class AppDriver {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Toast shownToast;
    /** The request code of each screen started for a result, handed back when it finishes. */
    private final Map<Activity, Integer> requestCodes = new IdentityHashMap<>();
    /** The last intent started for another app (a browser, a viewer), which the driver doesn't follow. */
    public Intent outside;
    /** The intents handed to other apps since the screen was last printed. */
    private final StringBuilder handed = new StringBuilder();

    public static AppDriver start() {
        StandInServer.start();
        AppDriver driver = new AppDriver();
        driver.launch(SplashActivity.class, null);
        return driver;
    }

    /**
     * Sets up the phone's parts as on a device: the media player knows any data source it is given,
     * Downloads lies under the external storage root (FileProvider looks its roots up again), and a
     * browser and a PDF viewer are installed.
     */
    public static void phoneParts() throws ReflectiveOperationException, IntentFilter.MalformedMimeTypeException {
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("http");
        web.addDataScheme("https");
        IntentFilter pdf = new IntentFilter(Intent.ACTION_VIEW, "application/pdf");
        for (String scheme : new String[] {"http", "https", "content", "file"}) {
            pdf.addDataScheme(scheme);
        }
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName browser = new ComponentName("phone.browser", "Main");
        ComponentName viewer = new ComponentName("phone.pdfviewer", "Main");
        apps.addActivityIfNotPresent(browser);
        apps.addIntentFilterForActivity(browser, web);
        apps.addActivityIfNotPresent(viewer);
        apps.addIntentFilterForActivity(viewer, pdf);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        if (!stack.isEmpty() && !current().isFinishing() && current() instanceof LifecycleOwner
                && ((LifecycleOwner) current()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            stack.peek().pause().stop(); // covered by the new screen, as on a phone
        }
        // As on a phone, the new screen's first frame (and what its layout posts, such as a spinner's
        // first selection) comes before the replies to the requests it sent.
        StandInServer.hold();
        ActivityController<T> controller;
        try {
            controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        } finally {
            StandInServer.release();
        }
        stack.push(controller);
        settle();
        return controller.get();
    }

    public Activity current() {
        return stack.peek().get();
    }

    /** Lets the main looper and the stand-in server finish their work, then follows new screens. */
    public void settle() {
        long quietSince = System.currentTimeMillis();
        long deadline = quietSince + 20000;
        while (System.currentTimeMillis() < deadline) {
            if (!shadowOf(Looper.getMainLooper()).isIdle() || StandInServer.busy() || requestsRunning()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 600) {
                break;
            }
            sleep(15);
        }
        follow();
    }

    /** True while the app's HTTP client or an AsyncTask (RestHelper, downloads) is at work. */
    private static boolean requestsRunning() {
        try {
            Field client = AbstractWebServiceClient.class.getDeclaredField("client");
            client.setAccessible(true);
            ExecutorService pool = ((AsyncHttpClient) client.get(null)).getThreadPool();
            return ((ThreadPoolExecutor) pool).getActiveCount() > 0
                    || ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private void follow() {
        while (!stack.isEmpty()) {
            ShadowActivity.IntentForResult forResult = shadowOf(current()).peekNextStartedActivityForResult();
            Intent next = shadowOf(current()).getNextStartedActivity();
            if (next != null && next.getComponent() == null) {
                outside = next;
                handed.append(PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()) ? "-- permission asked: "
                        + Arrays.toString(next.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES))
                        : "-- to another app: " + described(next)).append('\n');
            }
            if (next != null && next.getComponent() != null) {
                if (forResult != null && forResult.intent == next) {
                    shadowOf(current()).getNextStartedActivityForResult();
                } else {
                    forResult = null;
                }
                boolean finishing = current().isFinishing();
                if (finishing) {
                    pop();
                }
                try {
                    Activity child = launch((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next);
                    if (forResult != null && !finishing) {
                        requestCodes.put(child, forResult.requestCode);
                    }
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
            if (!current().isFinishing() || stack.size() == 1) {
                return;
            }
            pop();
            // The screen below comes back as on a phone: restarted if it was stopped, then resumed.
            if (current() instanceof LifecycleOwner && !((LifecycleOwner) current()).getLifecycle()
                    .getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                stack.peek().restart();
            } else {
                stack.peek().pause();
            }
            stack.peek().resume();
            settle();
            return;
        }
    }

    /** Closes the finished screen and hands its result to the screen that started it for a result. */
    private void pop() {
        Activity done = stack.pop().pause().stop().destroy().get();
        Integer requestCode = requestCodes.remove(done);
        if (requestCode != null && !stack.isEmpty()) {
            shadowOf(current()).callOnActivityResult(requestCode, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        }
    }

    /** The view with this id name: the first shown one (top-most window first), else any. */
    public View find(String idName) {
        List<View> found = shown(idName);
        int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
        for (View window : windows()) {
            found.add(window.findViewById(id));
        }
        found.removeIf(view -> view == null);
        if (found.isEmpty()) {
            throw new AssertionError("no view " + idName + " on " + current().getClass().getSimpleName());
        }
        return found.get(0);
    }

    /** The n-th (from 1) shown view with this id name, the top-most window's (popup, dialog) first. */
    public View find(String idName, int n) {
        List<View> found = shown(idName);
        if (found.size() < n) {
            throw new AssertionError("no view " + idName + " #" + n + " on " + current().getClass().getSimpleName());
        }
        return found.get(n - 1);
    }

    /** The shown views with this id name, the top-most window's (popup, dialog) first. */
    private List<View> shown(String idName) {
        int id = current().getResources().getIdentifier(idName, "id", current().getPackageName());
        List<View> found = new ArrayList<>();
        for (View window : windows()) {
            collect(window, id, found);
        }
        return found;
    }

    /** The screen's shown popups and dialogs (its own and the application's), top-most first, then the screen itself. */
    private List<View> windows() {
        List<View> windows = new ArrayList<>();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            Context owner = window.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
            if ((owner == current() || !(owner instanceof Activity)) // an application-context dialog too
                    && type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION && window.isShown()) {
                windows.add(0, window);
            }
        }
        windows.add(rootView());
        return windows;
    }

    /**
     * The view, if a touch can reach it: none does while a modal window (a dialog, a popup menu) lies over its
     * window, as on a phone, unless that window lets touches pass (FLAG_NOT_TOUCH_MODAL, or NOT_FOCUSABLE, which sets it).
     */
    private View reach(View view) {
        for (View window : windows()) {
            if (window == view.getRootView() || window == rootView()) {
                return view;
            }
            int flags = ((WindowManager.LayoutParams) window.getLayoutParams()).flags;
            if ((flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                throw new AssertionError("a dialog is showing: close it first");
            }
        }
        return view;
    }

    /** True for a view that doesn't show: not visible, or laid out beside the screen (a pager's other pages). */
    private static boolean hidden(View view) {
        return view.getVisibility() != View.VISIBLE || beside(view);
    }

    /** True for a view laid out beside the screen, out of sight (a pager's other pages). */
    private static boolean beside(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return at[0] >= view.getResources().getDisplayMetrics().widthPixels || (view.getWidth() > 0 && at[0] + view.getWidth() <= 0);
    }

    private static void collect(View view, int id, List<View> found) {
        if (hidden(view)) {
            return;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    public void type(String idName, String text) {
        ((EditText) reach(find(idName))).setText(text);
        settle();
    }

    public void tap(String idName) {
        reach(find(idName)).performClick();
        settle();
    }

    /** Taps the n-th (from 1) shown view with this id (a grid cell, a thumbnail, a row's button). */
    public void tap(String idName, int n) {
        reach(find(idName, n)).performClick();
        settle();
    }

    public void longPress(String idName, int n) {
        reach(find(idName, n)).performLongClick();
        settle();
    }

    /** Taps the list's n-th (from 1) row. */
    public void tapRow(String listId, int n) {
        View list = reach(find(listId));
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(n - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            ((RecyclerView) list).findViewHolderForAdapterPosition(n - 1).itemView.performClick();
        } else {
            AbsListView rows = (AbsListView) list;
            rows.setSelection(n - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rows.performItemClick(rows.getChildAt(n - 1 - rows.getFirstVisiblePosition()), n - 1, rows.getItemIdAtPosition(n - 1));
        }
        settle();
    }

    /** Presses the keyboard's action key on the field: the given one, else the field's own, else search. */
    public void key(String idName, Integer action) {
        EditText field = (EditText) reach(find(idName));
        int own = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        field.onEditorAction(action != null ? action : own != EditorInfo.IME_ACTION_UNSPECIFIED ? own : EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    /** Chooses the spinner's item that shows the text. */
    public void choose(String spinnerId, String text) {
        Spinner spinner = (Spinner) reach(find(spinnerId, 1));
        for (int i = 0; i < spinner.getCount(); i++) {
            if (text.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i, false); // lays out the picked view before the listener hears of it, as a user's pick does
                settle();
                return;
            }
        }
        throw new AssertionError("no " + text + " in " + spinnerId);
    }

    /** Sets the open date picker to the day and confirms it. */
    public void date(LocalDate day) {
        DatePickerDialog picker = picker(DatePickerDialog.class, "date");
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Sets the open time picker to the hour and minute and confirms it. */
    public void time(int hour, int minute) {
        TimePickerDialog picker = picker(TimePickerDialog.class, "time");
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The open picker of that type (the latest dialog, showing); else says that no such picker is showing. */
    private static <T extends Dialog> T picker(Class<T> type, String what) {
        Dialog shown = ShadowDialog.getLatestDialog();
        if (!type.isInstance(shown) || !shown.isShowing()) {
            throw new AssertionError("no " + what + " picker is showing");
        }
        return type.cast(shown);
    }

    /** Swipes the pager a page at a time, as a user does, to its n-th (from 1) page. */
    public void page(String idName, int n) {
        ViewPager pager = (ViewPager) reach(find(idName));
        if (n < 1 || n > pager.getAdapter().getCount()) {
            throw new AssertionError(idName + " has no page " + n);
        }
        while (pager.getCurrentItem() != n - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + Integer.signum(n - 1 - pager.getCurrentItem()));
            settle();
        }
    }

    /** What a user's pull does once the spinner shows: the list's refresh listener runs. */
    public void refresh(String layoutId) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(reach(find(layoutId)))).onRefresh();
        settle();
    }

    /** Answers the pending photo picker with a new image or video: the Photo list the picker library returns. */
    public void gallery(boolean video) throws IOException {
        gallery(video ? "mp4" : "png");
    }

    /** As gallery(boolean), with a video ("mp4") or a photo in the given image format ("png", "gif"). */
    public void gallery(String format) throws IOException {
        boolean video = format.equals("mp4");
        File file = File.createTempFile("picked", "." + format);
        Files.write(file.toPath(), video ? Arrays.copyOf(new byte[] {0, 0, 0, 0x18, 'f', 't', 'y', 'p'}, 16384) : photo(format));
        ArrayList<Photo> picked = new ArrayList<>();
        picked.add(new Photo(file.getAbsolutePath(), video));
        answer(pending(), new Intent().putParcelableArrayListExtra("extra_parcelable_array_list", picked));
    }

    /** Answers the pending file chooser with a new PDF in Downloads, by a content Uri with read access, as a phone's chooser does. */
    public void file() throws IOException {
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        downloads.mkdirs();
        File file = File.createTempFile("chosen", ".pdf", downloads);
        Files.write(file.toPath(), ("%PDF-1.4 chosen" + " ".repeat(2000)).getBytes());
        answer(pending(), new Intent().setData(FileProvider.getUriForFile(current(), "com.pelnetra.provider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** A small real photo: a PNG (or GIF) of 40 x 30 coloured dots, above the 1000 bytes the app's upload asks of an image. */
    private static byte[] photo(String format) throws IOException {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        Random dots = new Random(1);
        for (int i = 0; i < 40 * 30; i++) {
            image.setRGB(i % 40, i / 40, dots.nextInt());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, format, bytes);
        return bytes.toByteArray();
    }

    /** Answers the pending camera: the photo is written where the app asked. */
    public void camera() throws IOException {
        ShadowActivity.IntentForResult request = pending();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = current().getContentResolver().openOutputStream(output)) {
                out.write(photo("png"));
            }
        }
        answer(request, null);
    }

    /** Answers the pending permission dialog: Allow. */
    public void allow() {
        ShadowActivity.PermissionsRequest request = shadowOf(current()).getLastRequestedPermission();
        if (request == null) {
            throw new AssertionError("no permission request on " + current().getClass().getSimpleName());
        }
        shadowOf(current().getApplication()).grantPermissions(request.requestedPermissions);
        if (Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            shadowOf(current().getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE); // a phone grants storage as one group
        }
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        settle();
    }

    /** The screen's pending request to another app (a permission dialog isn't one). */
    private ShadowActivity.IntentForResult pending() {
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(current()).getNextStartedActivityForResult();
        } while (request != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(request.intent.getAction()));
        if (request == null) {
            throw new AssertionError("no request to another app on " + current().getClass().getSimpleName());
        }
        return request;
    }

    private void answer(ShadowActivity.IntentForResult request, Intent data) {
        shadowOf(current()).callOnActivityResult(request.requestCode, Activity.RESULT_OK, data);
        settle();
    }

    /** Lets the seconds pass, on the clock and for the stand-in (live bus positions). */
    public void pass(int seconds) {
        for (int i = 0; i < seconds; i++) {
            sleep(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        settle();
    }

    /** Taps the row, entry or view that shows the text, in the top-most window (popup, dialog, screen) that shows it. */
    public void tapText(String text) {
        View view = null;
        for (View window : windows()) {
            view = view != null ? view : findText(window, text, true);
        }
        if (view == null) {
            throw new AssertionError("nothing shows \"" + text + "\" on " + current().getClass().getSimpleName());
        }
        View row = reach(view);
        while (row.getParent() instanceof View && !(row.getParent() instanceof AbsListView)
                && !(row.getParent() instanceof RecyclerView) && !row.isClickable()) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AbsListView && !row.hasOnClickListeners()) {
            AbsListView list = (AbsListView) row.getParent();
            int position = list.getPositionForView(row);
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
        settle();
    }

    /** Opens the screen's drawer and taps its entry, given by its menu name or code. */
    public void drawer(String entry) {
        ((DrawerLayout) reach(find("dashboard_DrawerLayout"))).openDrawer(Gravity.START, false);
        ListView list = (ListView) find("act_dashboard_DrawerItemList_ListView");
        for (int i = 0; i < list.getCount(); i++) {
            HomeStatusListData row = (HomeStatusListData) list.getItemAtPosition(i);
            if (entry.equals(row.getMen_name()) || entry.equals(row.getMen_code())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + entry);
    }

    /** Scrolls the list to its last row (lists ask for their next page when it shows). */
    public void scrollToEnd(String idName) {
        View list = reach(find(idName));
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(((RecyclerView) list).getAdapter().getItemCount() - 1);
        } else {
            ((AbsListView) list).setSelection(((AbsListView) list).getCount() - 1);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
    }

    /** Scrolls the list (of the shown ones with this id, the one that holds the row) down to the row that shows the text. */
    public void scrollTo(String idName, String text) {
        for (View list : shown(idName)) {
            reach(list);
            for (int i = 0; i < rows(list) && findText(list, text, false) == null; i++) {
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).scrollToPosition(i);
                } else {
                    ((AbsListView) list).setSelection(i);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                if (i == rows(list) - 1) {
                    settle(); // the last row asks for the next page: wait for it
                }
            }
            if (findText(list, text, false) != null) {
                settle();
                return;
            }
        }
        throw new AssertionError("no row shows \"" + text + "\" in " + idName);
    }

    private static int rows(View list) {
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((AbsListView) list).getCount();
    }

    /** Moves the clock on and draws a frame, so animations that run while drawing (a drawer opening) end. */
    public void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = rootView();
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        settle();
    }

    /** Back: the top-most shown popup or dialog that takes keys hears it (as on a phone), else the screen. */
    public void back() {
        View top = windows().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) top.getLayoutParams();
        if (top != rootView() && (params.flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) == 0) {
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        } else {
            current().onBackPressed();
        }
        settle();
    }

    /** The texts the screen shows, with the id names of what can be typed into or tapped. */
    public String screen() {
        StringBuilder out = new StringBuilder("== " + current().getClass().getSimpleName() + "\n");
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i) != rootView()) {
                out.append(((WindowManager.LayoutParams) windows.get(i).getLayoutParams()).type
                        >= WindowManager.LayoutParams.FIRST_SUB_WINDOW ? "-- popup\n" : "-- dialog\n");
            }
            describe(windows.get(i), out);
        }
        if (current() instanceof FragmentActivity) {
            maps(((FragmentActivity) current()).getSupportFragmentManager(), out);
        }
        out.append(handed);
        handed.setLength(0);
        if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != shownToast) {
            shownToast = ShadowToast.getLatestToast();
            out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return out.toString();
    }

    /** The shown stand-in maps' camera targets and markers (title, position). */
    private static void maps(FragmentManager fragments, StringBuilder out) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof SupportMapFragment && fragment.isVisible()) {
                try {
                    Field field = SupportMapFragment.class.getDeclaredField("map");
                    field.setAccessible(true);
                    GoogleMap map = (GoogleMap) field.get(fragment);
                    CameraUpdate camera = map.getLastCameraUpdate();
                    out.append("-- map, camera at ").append(camera == null ? "none" : camera.getTarget()).append('\n');
                    for (Marker marker : map.getMarkers()) {
                        out.append("  marker ").append(marker.getTitle()).append(" at ").append(marker.getPosition()).append('\n');
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (fragment.isAdded()) {
                maps(fragment.getChildFragmentManager(), out);
            }
        }
    }

    /** An intent's action, data, type and extras (a chooser's intent within it). */
    private static String described(Intent intent) {
        StringBuilder out = new StringBuilder(String.valueOf(intent.getAction()).replace("android.intent.action.", ""));
        if (intent.getData() != null) {
            out.append(' ').append(intent.getData());
        }
        if (intent.getType() != null) {
            out.append(" type ").append(intent.getType());
        }
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? new TreeSet<String>() : new TreeSet<>(extras.keySet())) {
            Object value = extras.get(key);
            out.append(", ").append(key.replace("android.intent.extra.", "")).append(": ").append(value instanceof Intent
                    ? "(" + described((Intent) value) + ")" : value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
        }
        return out.toString();
    }

    public boolean shows(String text) {
        return windows().stream().anyMatch(window -> findText(window, text, false) != null)
                || text.equals(ShadowToast.getTextOfLatestToast());
    }

    private View rootView() {
        return current().getWindow().getDecorView();
    }

    /** The view under this one that shows the text: a visible one, and only one on the screen (as tap takes) if onScreen. */
    private static View findText(View view, String text, boolean onScreen) {
        if (onScreen ? hidden(view) : view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text, onScreen);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void describe(View view, StringBuilder out) {
        if (hidden(view)) {
            return;
        }
        String id = view.getId() != View.NO_ID && view.getId() > 0x7f000000
                ? view.getResources().getResourceEntryName(view.getId()) : null;
        if (view instanceof WebView) {
            out.append("[web page] ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        } else if (view instanceof EditText) {
            EditText edit = (EditText) view;
            out.append("[type ").append(id).append("] ").append(edit.getText())
                    .append(edit.getText().length() == 0 && edit.getHint() != null ? "(" + edit.getHint() + ")" : "")
                    .append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.isClickable() && id != null ? "[tap " + id + "] " : "  ")
                    .append(((TextView) view).getText()).append('\n');
        } else if (view.isClickable() && id != null && !(view instanceof ViewGroup)) {
            out.append("[tap ").append(id).append("]\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}

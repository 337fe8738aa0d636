/*
 * Base class for the tracker's Robolectric screen tests. It keeps one StubServer per test JVM in a
 * static field, builds activities through their whole lifecycle, and wraps taps, dialog clicks,
 * typing and reads of views. Every step that can post work (start, click, clickInDialog) idles the
 * main looper right after, so a test sees the screen after its handlers have run. Replies of the
 * server arrive later and are awaited with waitFor. Taps go through Finger, so a hidden or unsized
 * view fails the test instead of being clicked.
 */
package com.dalvario.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.dalvario.dgq.Finger;
import com.dalvario.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Shared by the tracker's screen tests: one server stand-in for the test JVM, starting a screen
 * and waiting for its replies.
 */
public abstract class TrackerTestSupport {

    /**
     * Static, so every subclass running in this JVM shares one server. It is replaced only when it
     * is absent or no longer running, and nothing here stops it.
     */
    protected static StubServer server;

    /** Started before the class's first app, so the app reads its hosts (dgq.host) from the stand-in. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        if (server == null || !server.isRunning()) {
            server = new StubServer().start();
        }
    }

    /** A picture file in the app's files, as an album or camera would hand it over. */
    protected static File picture(String name, int width, int height, int color) throws Exception {
        // Written to the app's files dir so the app can read it back through a file Uri. An
        // existing file of the same name is truncated and overwritten.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 is ignored and the file holds exactly width by
            // height pixels of the one color.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the views are laid out.
        // Idling then drains what those callbacks posted to the main looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Runs the main looper until done (replies of the stand-in arrive on it), at most about 5 s. */
    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // idleUntil returns false when done never became true within its limit, and the test then
        // fails with a plain timeout.
        if (!StubServer.idleUntil(done)) {
            throw new AssertionError("timed out");
        }
    }

    /**
     * Finger checks that the view can be tapped. The looper is idled afterwards so the click's
     * posted work has run before the test's next step.
     */
    protected static void click(Activity activity, int id) {
        Finger.tap(activity.findViewById(id));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the button of the latest dialog that shows this text. */
    protected static void clickInDialog(String label) {
        // getTouchables returns only the visible views that take touches, so a label shown in a
        // plain non-clickable TextView is not matched. The first matching label wins.
        for (View button : ShadowDialog.getLatestDialog().getWindow().getDecorView().getTouchables()) {
            if (button instanceof TextView && label.equals(((TextView) button).getText().toString())) {
                Finger.tap(button);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * setText skips the keyboard, so no key events are sent, but the field's TextWatchers still
     * fire.
     */
    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static boolean visible(Activity activity, int id) {
        // Checks only the view's own flag, not its parents' flags, so a view inside a hidden
        // layout still counts as visible here.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}

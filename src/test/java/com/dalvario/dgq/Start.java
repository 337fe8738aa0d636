/*
 * Launches the whole app for a look rather than to assert anything. It starts a StubServer for the
 * class and builds the launcher activity, or the class named by -Dstart.activity, on a 360x640 dp
 * xhdpi screen with native graphics. It then advances the main looper one simulated second at a
 * time and follows each activity the current one starts, so a splash that opens the next screen is
 * followed. At the end it prints the view tree and draws the decor view into a PNG. After the
 * class it prints the actions the server answered and stops it.
 */
package com.dalvario.dgq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.dalvario.stubserver.StubServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app the way a user would (launcher activity from the manifest), keeps it
 * running for -Dstart.seconds of simulated time, follows activities it starts, prints
 * the screen and saves screenshots/start.png in the build folder (target/, or -Dbuild.dir).
 * The app talks to the server stand-in (stubs/server, StubServer) started on 127.0.0.1 before
 * the launch and stopped after it.
 *
 *   mvn -q test -Dtest=Start [-Dstart.seconds=5]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = com.dalvario.dgq.base.BaseApp.class)
public class Start {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
        System.out.println("server stand-in on " + server.host());
    }

    @AfterClass
    public static void stopServer() {
        StringBuilder sb = new StringBuilder("server stand-in answered:");
        // Lists every request the server saw during the run, by action only, in the order
        // requests() returns them.
        for (StubServer.Request r : server.requests()) {
            sb.append(' ').append(r.action);
        }
        System.out.println(sb);
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // -Dstart.activity names an activity class to start instead of the launcher. ComponentName
        // pairs that class name with the app's package.
        if (System.getProperty("start.activity") != null) {
            launch = new Intent().setComponent(new ComponentName(app, System.getProperty("start.activity")));
        }
        System.out.println("Launcher intent: " + launch);
        Activity activity = launch(launch);

        // Integer.getInteger reads a system property and defaults to 3. A value of 0 or less skips
        // the loop and dumps the first screen at once.
        int seconds = Integer.getInteger("start.seconds", 3);
        for (int s = 1; s <= seconds; s++) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); // advance the clock, run due handlers
            // getNextStartedActivity removes one intent from the queue per call, so only one
            // started activity is followed per second. A second one started in the same second
            // waits for the next pass.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("t=" + s + "s: activity started " + next);
                // The previous activity is not finished or destroyed. It is just no longer
                // followed.
                activity = launch(next);
            }
        }
        System.out.println("--- screen of " + activity.getClass().getName() + " after " + seconds + "s ---");
        View root = activity.getWindow().getDecorView();
        dump(root, 0);

        // The bitmap takes the decor view's laid-out size. createBitmap throws when the width or
        // height is 0, so this needs a window that was laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // default: screenshots/start.png in the build folder (target/, or -Dbuild.dir)
        File out = new File(System.getProperty("start.png", System.getProperty("build.dir", "target") + "/screenshots/start.png"));
        // The result of mkdirs is ignored, because a folder that already exists is fine.
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot " + bitmap.getWidth() + "x" + bitmap.getHeight() + " -> " + out.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        // The intent must name its component explicitly. The class is loaded by that name and
        // built with the same intent, so the activity still receives the intent's extras.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Prints one line per view, indented two spaces per depth. Each line gives the class, the id
     * name, GONE or INVISIBLE when not visible, left,top, width x height, and a TextView's text.
     * The children are visited depth first, in order.
     */
    private static void dump(View v, int depth) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // Ids that are not resources, such as ones made at runtime, throw on lookup, and the
            // name is then left out.
            try { sb.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (Exception e) { }
        }
        if (v.getVisibility() != View.VISIBLE) sb.append(v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE");
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}

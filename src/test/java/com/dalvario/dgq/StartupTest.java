/*
 * Checks the app's start from the launcher intent against a StubServer of its own. On the first
 * start it shows login and register and opens nothing by itself. A later start hides both buttons
 * and after one simulated second opens MainFragmentActivity, whose tab bar switches the single
 * fragment shown. The class clears dgq.host before starting its server and restores the old value
 * afterwards. Stored preferences survive between tests in this JVM, which is why the first test
 * removes its flags and the second makes its own first start.
 */
package com.dalvario.dgq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import com.dalvario.dgq.util.SharePreferenceUtil;
import com.dalvario.stubserver.StubServer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start through the launcher (FrontCoverActivity) against the server stand-in: the first
 * start shows the login and register buttons; a later start goes on to the main screen, whose
 * four tabs each open their own fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    private static StubServer server;

    /**
     * The dgq.host value from before this class ran, or null when there was none. It is put back
     * after the class.
     */
    private static String oldHost;

    @BeforeClass
    public static void startServer() throws Exception {
        // a stand-in of its own at a free port (another test class may keep its own running)
        oldHost = System.getProperty("dgq.host");
        System.clearProperty("dgq.host");
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() {
        if (server != null) {
            server.stop();
        }
        // When there was no earlier value, nothing is restored.
        if (oldHost != null) {
            System.setProperty("dgq.host", oldHost);
        }
    }

    @Test
    public void firstStartShowsLoginAndRegister() throws Exception {
        // a fresh install: nothing stored yet (the app's store outlives one test in this JVM)
        SharePreferenceUtil sp = SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        // Both keys are removed so that the launcher behaves as on a first start whatever order
        // the tests run in.
        sp.remove("isFirstIn");
        sp.remove("isActive");
        Activity cover = launch(launcherIntent());
        assertEquals("com.dalvario.dgq.FrontCoverActivity", cover.getClass().getName());
        assertEquals(View.VISIBLE, cover.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.VISIBLE, cover.findViewById(R.id.tv_reg).getVisibility());
        // the device is registered with the server (10000) on the first start
        assertTrue(StubServer.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return server.last("10000") != null;
            }
        }));
        // Two simulated seconds are longer than the one second a later start waits before opening
        // the main screen. No intent here therefore means the first start really waits.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // the first start waits for the user: nothing is opened by itself
        assertEquals(null, shadowOf(cover).getNextStartedActivity());
    }

    @Test
    public void laterStartGoesToMainScreenWithFourTabs() throws Exception {
        // The first launch stores what makes the next launch a later start. Finishing it leaves
        // that stored state in place for the second launch.
        launch(launcherIntent()).finish(); // first start
        Activity cover = launch(launcherIntent());
        assertEquals(View.GONE, cover.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, cover.findViewById(R.id.tv_reg).getVisibility());

        // One simulated second, the splash delay that the assertion below expects.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(cover).getNextStartedActivity();
        assertNotNull("the splash opens the main screen after 1 s", next);
        assertEquals("com.dalvario.dgq.main.MainFragmentActivity", next.getComponent().getClassName());
        assertTrue(cover.isFinishing());

        FragmentActivity main = (FragmentActivity) launch(next);
        // Before any tap, the main screen opens on TopicFragment.
        assertEquals("com.dalvario.dgq.main.fragment.TopicFragment", visibleFragment(main));
        // The tabs are tapped in this order and compared with the fragment name at the same index.
        // Topic comes last, so switching back to the first fragment is checked too.
        int[] tabs = {R.id.rl_dgq_main_found, R.id.rl_dgq_main_message, R.id.rl_dgq_main_mine, R.id.rl_dgq_main_topic};
        String[] fragments = {"FoundFragment", "MessageFragment", "MineFragment", "TopicFragment"};
        for (int i = 0; i < tabs.length; i++) {
            Finger.tap(main.findViewById(tabs[i]));
            ShadowLooper.idleMainLooper();
            assertEquals("com.dalvario.dgq.main.fragment." + fragments[i], visibleFragment(main));
        }
    }

    private static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Collects the fragments that are added and not hidden, skipping null entries of getFragments.
     * Exactly one must be shown, and otherwise the failure lists their names.
     */
    private static String visibleFragment(FragmentActivity activity) {
        List<String> shown = new ArrayList<String>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                shown.add(f.getClass().getName());
            }
        }
        assertEquals("one fragment shown: " + shown, 1, shown.size());
        return shown.get(0);
    }
}

/*
 * Gives subclasses a site process that is reused across test classes, a paused AsyncTask executor
 * installed before each test, and page, which rebuilds MainActivity and returns a loaded pager
 * page. Background work waits in the executor until runTasks is called.
 */
package dans.develop.sindservsbc;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.net.Socket;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Starts the site stand-in once and runs the app's AsyncTasks when a test says so. */
@RunWith(RobolectricTestRunner.class)
public abstract class SiteTest {
    final PausedExecutorService executor = new PausedExecutorService();
    MainActivity main;

    @BeforeClass
    public static void startSite() throws Exception {
        // If something already answers on the port, from an earlier test class or a manual start,
        // no second server is launched.
        if (siteUp()) return;
        // Runs stubs/Site.java with the current JDK's single-file source launcher; a shutdown hook
        // kills that process when the test JVM exits.
        Process site = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Site.java").start();
        Runtime.getRuntime().addShutdownHook(new Thread(site::destroy));
        while (!siteUp()) Thread.sleep(200);
    }

    static boolean siteUp() {
        try (Socket s = new Socket("127.0.0.1", 8765)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static String read(String url) throws Exception {
        return new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    @Before
    public void pauseTasks() {
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    void runTasks() {
        // Alternates draining the main looper and running the queued tasks until a pass runs none,
        // because onPostExecute and the UI work it posts can queue more tasks.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (executor.runAll() > 0);
    }

    /** Starts the app, turns to a page, loads it and returns its fragment. */
    Fragment page(int position) {
        main = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(position);
        runTasks();
        // The tag that FragmentPagerAdapter gives the fragment at this position.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }
}

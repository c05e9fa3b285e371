package com.valvavio.FeelMyLoveMarathi;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;
import com.valvavio.FeelMyLoveMarathi.Fragments.ImagesGridFragment;
import com.valvavio.FeelMyLoveMarathi.Model.DatabaseAccess;
import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;
import com.valvavio.tichyagoshti.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.List;
import java.util.concurrent.Callable;

import feedserver.FeedServer;

/** Starts the feed server stand-in on a copy of its data and launches the app as its launcher does, on a phone's screen. */
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public abstract class AppTestBase {
    protected Path feed;
    protected HttpServer server;

    @Before
    public void startFeedServer() throws Exception {
        // The app keeps its database in a static singleton: each test starts on its own new database.
        Field instance = DatabaseAccess.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Tests append rows to the feed, so each test works on a temporary copy and the stubs file
        // stays unchanged.
        feed = Files.createTempFile("messages", ".tsv");
        Files.copy(Paths.get("stubs/feed-server/messages.tsv"), feed, StandardCopyOption.REPLACE_EXISTING);
        // The token is read from the app's strings.xml so that the server accepts the app's
        // requests. A test can override feedToken or restart the server with another token.
        server = FeedServer.start(FeedServer.DEFAULT_PORT, feed, feedToken());
    }

    @After
    public void stopFeedServer() throws Exception {
        // stop(0) waits no time, so the fixed port is free again for the next test.
        server.stop(0);
        Files.delete(feed);
    }

    protected String feedToken() throws Exception {
        return FeedServer.appToken(Paths.get("src/main/res/values/strings.xml"));
    }

    protected void addToFeed(String table, int id, String name, String status) throws Exception {
        // A row is tab-separated: table, id, time stamp in ms, name, status.
        String row = table + "\t" + id + "\t" + System.currentTimeMillis() + "\t" + name + "\t" + status + "\n";
        Files.write(feed, row.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
    }

    /**
     * Uses the launch intent the package manager gives, as a tap on the app's icon would.
     */
    protected static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valvavio.tichyagoshti");
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /** Launches the app and waits for the first run's six downloads. */
    protected static MainActivity launchAndDownload() {
        final MainActivity activity = launch();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The app sets yesdone to 999 in checkLatestOnly once the first run's downloads
                // are done.
                return activity.getSharedPreferences("checkLatestOnly", 0).getInt("yesdone", -1) == 999;
            }
        });
        return activity;
    }

    protected static void waitFor(Callable<Boolean> condition) {
        try {
            // Polls every 20 ms for up to 20 000 ms, about 1000 rounds. Each round idles the main
            // looper so that replies posted to it are handled.
            for (long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(20)) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // A last idle lets work posted with the final reply finish before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void drawer(MainActivity activity, int itemId) {
        // As over a real network, the replies come after the chosen screen is shown.
        RequestQueue queue = ApplicationContext.getInstance().getRequestQueue();
        // Stopping the queue holds the replies back until start, after the screen is shown.
        queue.stop();
        NavigationView navigationView = (NavigationView) activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(Looper.getMainLooper()).idle();
        queue.start();
    }

    protected static ImagesGridFragment shownList(MainActivity activity) {
        return (ImagesGridFragment) activity.getSupportFragmentManager().findFragmentByTag(ImagesGridFragment.TAG);
    }

    /** The view of a list's item, with the list laid out tall enough to hold every item. */
    protected static View itemView(RecyclerView list, int position) {
        // 1080 px is 360 dp at xxhdpi (3x), the configured width. The 40000 px height lays out
        // every item, so that findViewHolderForAdapterPosition is not null even for a far
        // position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view is laid out, above 0 px tall, and at least partly on the screen (an empty view has no visible rect). */
    protected static void assertOnScreen(View view) {
        assertTrue("not on screen", view.getGlobalVisibleRect(new Rect()));
    }

    protected static RecyclerView shownRecyclerView(MainActivity activity) {
        return (RecyclerView) shownList(activity).getView().findViewById(R.id.recycler_view);
    }

    protected static List<RaviMessages> shownCards(MainActivity activity) {
        return shownList(activity).cardAdapter.getItems();
    }
}

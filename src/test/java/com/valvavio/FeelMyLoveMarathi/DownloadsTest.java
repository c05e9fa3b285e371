/*
 * Robolectric tests of how the app fills its local database from the feed server and lists what it
 * stored: the first run's six categories, later runs fetching newer rows, offline starts,
 * per-category downloads from the drawer, pull-to-refresh, and a server refusing the app's token.
 * Rows are appended to the feed file with addToFeed between launches. Each test waits with waitFor
 * for the app's asynchronous work, then reads the result through dbHelper, the shown cards or
 * shared preferences.
 */
package com.valvavio.FeelMyLoveMarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;
import com.valvavio.tichyagoshti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import feedserver.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest extends AppTestBase {

    /**
     * Card ids in list order, so tests can compare them or search them.
     */
    private static List<Integer> ids(List<RaviMessages> messages) {
        List<Integer> ids = new ArrayList<>();
        for (RaviMessages message : messages) {
            ids.add(message.getId());
        }
        return ids;
    }

    /**
     * Condition for waitFor that re-reads the shown cards on each poll and turns true once one has
     * this id.
     */
    private static Callable<Boolean> shows(final MainActivity activity, final int id) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return ids(shownCards(activity)).contains(id);
            }
        };
    }

    @Test
    public void firstStartStoresTheSixCategoriesEncryptedAndListsThemNewestFirst() {
        MainActivity activity = launchAndDownload();
        List<RaviMessages> cards = shownCards(activity);
        // The first start shows 60 cards, each with a timestamp that compares strictly greater, as
        // a string, than the next card's.
        assertEquals(60, cards.size());
        for (int i = 1; i < cards.size(); i++) {
            assertTrue(cards.get(i - 1).getTimeStamp().compareTo(cards.get(i).getTimeStamp()) > 0);
        }
        assertEquals("महाराजांची सवंगड्यांशी मैत्री हीच स्वराज्याची ताकद होती.", cards.get(0).getStatus());
        // The status table holds 10 rows, and reading message 515 of shivaji through dbHelper
        // gives back the text shown first.
        assertEquals(10, activity.dbHelper.readArticles("status").size());
        assertEquals(cards.get(0).getStatus(), activity.dbHelper.getIndexedRaviMessage("515", "shivaji").getStatus());

        // Read straight from the database file, the stored status differs from the shown text, so
        // the row does not hold the plain text.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                activity.getDatabasePath("ArticleReader.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = db.rawQuery("select status from shivaji where id = 515", null);
        assertTrue(cursor.moveToFirst());
        assertNotEquals(cards.get(0).getStatus(), cursor.getString(0));
        cursor.close();
        db.close();
    }

    @Test
    public void laterStartFetchesWhatIsNewerThanTheStoredMessages() throws Exception {
        launchAndDownload();
        // A row with a higher id is added before the second launch, which must store it as
        // bagale's top id 23 with its text.
        addToFeed("bagale", 23, "नवा संदेश", "नव्या सकाळचा नवा संदेश");
        final MainActivity activity = launch();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.dbHelper.getTopDatabaseId("bagale") == 23;
            }
        });
        assertEquals("नव्या सकाळचा नवा संदेश", activity.dbHelper.getIndexedRaviMessage("23", "bagale").getStatus());
    }

    @Test
    public void offlineStartShowsTheNoInternetDialogThenWhatIsStored() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online network info is kept so it can be restored after the offline launch.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline with nothing stored, the list is empty and the no-internet dialog appears; after
        // a download, an offline launch still lists the 60 stored cards.
        assertTrue(shownCards(launch()).isEmpty());
        assertEquals("NO Internet", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

        shadowOf(cm).setActiveNetworkInfo(online);
        launchAndDownload();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(60, shownCards(launch()).size());
    }

    @Test
    public void drawerCategoryDownloadsItsMissingChunkMarksItDoneAndListsTheTable() {
        final MainActivity activity = launchAndDownload();
        // Before the drawer entry, shivaji holds the first download's 10 rows; afterwards 15 cards
        // are listed, starting at id 515, and shivaji1 in bagaleDone reads 61.
        assertEquals(10, activity.dbHelper.readArticles("shivaji").size());
        drawer(activity, R.id.shivaji);
        assertEquals("शिवाजीराजे", activity.getSupportActionBar().getTitle());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shownCards(activity).size() == 15;
            }
        });
        assertEquals(61, activity.getSharedPreferences("bagaleDone", 0).getInt("shivaji1", -1));
        assertEquals(515, shownCards(activity).get(0).getId());
    }

    @Test
    public void pullToRefreshBringsTheShownCategorysNewMessages() throws Exception {
        MainActivity activity = launchAndDownload();
        drawer(activity, R.id.jokes);
        addToFeed("jokes", 22, "नवा विनोद", "गण्या: आज सुट्टी आहे का?");
        // onRefresh is called directly in place of a swipe; the list then holds 11 cards, among
        // them the new id 22.
        shownList(activity).onRefresh();
        waitFor(shows(activity, 22));
        assertEquals(11, shownCards(activity).size());
    }

    @Test
    public void pullToRefreshOnLatestMessagesListsTheNewMessagesOfAllSixCategoriesAtOnce() throws Exception {
        // The first start finds no स्टेटस message, so the refresh downloads that table from its start.
        byte[] all = Files.readAllBytes(feed);
        // Every line that starts with status and a tab is removed, so the first download stores no
        // status row; the full file is written back afterwards.
        Files.write(feed, new String(all, StandardCharsets.UTF_8).replaceAll("(?m)^status\t.*\n", "")
                .getBytes(StandardCharsets.UTF_8));
        MainActivity activity = launchAndDownload();
        // For the empty status table the top id reads 0.
        assertEquals(0, activity.dbHelper.getTopDatabaseId("status"));
        Files.write(feed, all);
        addToFeed("wish", 22, "नवी शुभेच्छा", "शुभ सकाळ, नवा दिवस!");
        addToFeed("shivaji", 516, "नवी गोष्ट", "शिवनेरीवर शिवरायांचा जन्म झाला.");
        shownList(activity).onRefresh();
        waitFor(shows(activity, 516));
        assertTrue(ids(shownCards(activity)).contains(22));
        // The refreshed list holds 64 cards, among them the new wish 22 and shivaji 516.
        assertEquals(64, shownCards(activity).size());
    }

    @Test
    public void lifeCategoryDownloadsItsChunksAfterTheSearchScreensFirstDownload() throws Exception {
        final MainActivity activity = launchAndDownload();
        // The search screen's first download leaves 12 rows in jiwan; the jiwan drawer entry must
        // then fetch the row added afterwards.
        drawer(activity, R.id.shodha);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.dbHelper.readArticles("jiwan").size() == 12;
            }
        });
        addToFeed("jiwan", 2001, "नवा विचार", "आज जे पेराल तेच उद्या उगवेल.");
        drawer(activity, R.id.jiwan);
        waitFor(shows(activity, 2001));
    }

    @Test
    public void refusedTokenLeavesTheListAsItWas() throws Exception {
        // The server is restarted with a token other than the app's.
        server.stop(0);
        server = FeedServer.start(FeedServer.DEFAULT_PORT, feed, "another-token");
        MainActivity activity = launch();
        // The progress dialog closing marks the end of the refused requests; one more idle lets
        // queued UI work finish.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !ShadowDialog.getLatestDialog().isShowing();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is listed, yesdone is not 999, and no bagale row is stored.
        assertTrue(shownCards(activity).isEmpty());
        assertFalse(activity.getSharedPreferences("checkLatestOnly", 0).getInt("yesdone", -1) == 999);
        assertEquals(0, activity.dbHelper.getTopDatabaseId("bagale"));
    }
}

/*
 * Robolectric tests of the app's ways to find messages: drawer keywords searched across the six
 * tables, the search screen's category and word lists, the index by number in ranges of fifty, and
 * the index by title opening the detail pager. Each test downloads first and opens a drawer entry.
 * It then waits for the shown cards or a bagaleDone preference to reach an expected value, and
 * reads labels and taps items through laid-out item views.
 */
package com.valvavio.FeelMyLoveMarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.valvavio.FeelMyLoveMarathi.Activities.Main2Activity;
import com.valvavio.FeelMyLoveMarathi.Fragments.HomeFragment;
import com.valvavio.FeelMyLoveMarathi.Fragments.IndexFragment;
import com.valvavio.FeelMyLoveMarathi.Fragments.TitleFragment;
import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;
import com.valvavio.tichyagoshti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /**
     * Condition for waitFor that turns true when exactly count cards are shown.
     */
    private static Callable<Boolean> showsCards(final MainActivity activity, final int count) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shownCards(activity).size() == count;
            }
        };
    }

    /**
     * Condition for waitFor on an int in the bagaleDone preferences; an absent key reads as -1 and
     * never matches.
     */
    private static Callable<Boolean> prefIs(final MainActivity activity, final String key, final int value) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.getSharedPreferences("bagaleDone", 0).getInt(key, -1) == value;
            }
        };
    }

    /**
     * Text of the item's content view, read after itemView has laid the list out.
     */
    private static String label(RecyclerView list, int position) {
        return ((TextView) itemView(list, position).findViewById(R.id.content)).getText().toString();
    }

    /**
     * The fragment's root view is itself the RecyclerView.
     */
    private static RecyclerView fragmentList(Fragment fragment) {
        return (RecyclerView) fragment.getView();
    }

    @Test
    public void drawerKeywordListsTheMatchesOfAllSixTablesWithTheWordHighlighted() {
        MainActivity activity = launchAndDownload();
        drawer(activity, R.id.maitri);
        waitFor(showsCards(activity, 5));
        assertEquals("मैत्री", activity.getSupportActionBar().getTitle());
        List<RaviMessages> cards = shownCards(activity);
        // Five matches in this exact order, each status containing the keyword.
        int[] ids = {18, 17, 18, 17, 515};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], cards.get(i).getId());
            assertTrue(cards.get(i).getStatus().contains("मैत्री"));
        }
        // The fifth card's text carries a blue ForegroundColorSpan whose range covers exactly the
        // keyword.
        TextView text = (TextView) itemView(shownRecyclerView(activity), 4).findViewById(R.id.icon);
        Spanned shown = (Spanned) text.getText();
        ForegroundColorSpan highlight = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals(Color.BLUE, highlight.getForegroundColor());
        assertEquals("मैत्री", shown.subSequence(shown.getSpanStart(highlight), shown.getSpanEnd(highlight)).toString());

        // For this word the first result list holds two matches, starting at id 22, and the second
        // starts at id 17.
        List<ArrayList<RaviMessages>> found = activity.dbHelper.searchAllArticles("कधीच");
        assertEquals(2, found.get(0).size());
        assertEquals(22, found.get(0).get(0).getId());
        assertEquals(17, found.get(1).get(0).getId());
    }

    @Test
    public void searchScreenListsACategoryOrTheResultsOfAKeyword() {
        MainActivity activity = launchAndDownload();
        drawer(activity, R.id.shodha);
        // The search screen is ready once bagale1 in bagaleDone reads 11.
        waitFor(prefIs(activity, "bagale1", 11));
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag(HomeFragment.TAG);
        RecyclerView categories = fragmentList(home.getChildFragmentManager().findFragmentById(R.id.category_container));
        // Six category entries, the first labelled प्रेम; tapping it lists 13 cards under that
        // title.
        assertEquals(6, categories.getAdapter().getItemCount());
        assertEquals("प्रेम", label(categories, 0));
        itemView(categories, 0).performClick();
        waitFor(showsCards(activity, 13));
        assertEquals("प्रेम", activity.getSupportActionBar().getTitle());

        // Back returns to the search screen, whose word list is read from the same HomeFragment's
        // child manager.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView words = fragmentList(home.getChildFragmentManager().findFragmentById(R.id.srchString_container));
        assertEquals("झिंगाट", label(words, 6));
        // Word 6 finds no cards, yet the title still changes to that word.
        itemView(words, 6).performClick();
        waitFor(showsCards(activity, 0));
        assertEquals("झिंगाट", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void indexByNumberListsRangesOfFiftyAndARangeListsThoseMessages() {
        MainActivity activity = launchAndDownload();
        drawer(activity, R.id.lovesbyNumber);
        // The index is read only after shivaji1 reads 61.
        waitFor(prefIs(activity, "shivaji1", 61));
        RecyclerView ranges = fragmentList(activity.getSupportFragmentManager().findFragmentByTag(IndexFragment.TAG));
        // Eleven ranges of fifty, the last cut short at 515; tapping it lists the 15 cards from id
        // 501 to 515.
        assertEquals(11, ranges.getAdapter().getItemCount());
        assertEquals("1 - 50", label(ranges, 0));
        assertEquals("501 - 515", label(ranges, 10));
        itemView(ranges, 10).performClick();
        waitFor(showsCards(activity, 15));
        assertEquals(501, shownCards(activity).get(0).getId());
        assertEquals(515, shownCards(activity).get(14).getId());
    }

    @Test
    public void indexByTitleOpensTheDetailPagerOnTheChosenMessage() {
        MainActivity activity = launchAndDownload();
        drawer(activity, R.id.shayariTitle);
        RecyclerView titles = fragmentList(activity.getSupportFragmentManager().findFragmentByTag(TitleFragment.TAG));
        // Ten titles; tapping title 2 starts Main2Activity, whose page 2 must show that message's
        // text.
        assertEquals(10, titles.getAdapter().getItemCount());
        assertEquals("चंद्र", label(titles, 2));
        itemView(titles, 2).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), started.getComponent().getClassName());
        Main2Activity detail = Robolectric.buildActivity(Main2Activity.class, started).setup().get();
        // The page fragment is found by the android:switcher:<container id>:<position> tag.
        Fragment page = detail.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":2");
        assertEquals("रात्री चंद्राकडे पाहिले की तुझा चेहरा दिसतो.",
                ((TextView) page.getView().findViewById(R.id.icon)).getText().toString());
    }
}

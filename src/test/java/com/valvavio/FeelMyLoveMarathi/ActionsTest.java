/*
 * Robolectric tests that drive the app's visible actions and check what they start: copying and
 * sending a message from a card or a detail page, opening the detail pager, deep links into the
 * indexing screen, the drawer's store and invitation entries, the author buttons, and the rating
 * dialog shown on back at the root. Each test starts from the base class's launch or
 * launchAndDownload and reads the started activities through Robolectric's shadow, one
 * getNextStartedActivity call per expected start. The order of clicks must therefore match the
 * order of reads.
 */
package com.valvavio.FeelMyLoveMarathi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.valvavio.FeelMyLoveMarathi.Activities.Main2Activity;
import com.valvavio.FeelMyLoveMarathi.Fragments.AppIndexingFragment;
import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;
import com.valvavio.tichyagoshti.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

@RunWith(RobolectricTestRunner.class)
public class ActionsTest extends AppTestBase {
    /**
     * Store web page that both the about-us drawer entry and the rate dialog's positive button are
     * expected to open.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.valvavio.tichyagoshti";

    /**
     * Clicks the button, then checks that the next started activity is an ACTION_SEND aimed at the
     * given package and carrying the text; it consumes that started intent, so calls must follow
     * the click order.
     */
    private static void assertSent(Activity activity, View button, String app, String text) {
        button.performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(app, sent.getPackage());
        assertEquals(text, sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Copy, the four apps and the share chooser, on one card of a list or of the pager. */
    private static void assertCardActions(Activity activity, View card, String message) {
        // The copied text must be the first item of the clipboard's primary clip and be announced
        // by a toast.
        card.findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(message, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Text copied", ShadowToast.getTextOfLatestToast());
        // Three buttons each send the message to a different package; the comment button is only
        // checked for its target package, and share wraps the send intent in a chooser whose
        // EXTRA_INTENT holds the text.
        assertSent(activity, card.findViewById(R.id.like), "com.whatsapp", message);
        assertSent(activity, card.findViewById(R.id.mail), "com.bsb.hike", message);
        assertSent(activity, card.findViewById(R.id.tel), "com.facebook.orca", message);
        card.findViewById(R.id.comment).performClick();
        assertEquals("com.facebook.katana", shadowOf(activity).getNextStartedActivity().getPackage());
        card.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(message, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Data URI of the next started activity, which this call consumes from the shadow's queue.
     */
    private static String viewed(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void cardActionsCopySendShareAndOpenTheDetailPager() {
        MainActivity activity = launchAndDownload();
        // Card 1 of the shown view and item 1 of the adapter's data must be the same message, so
        // the list shows the data in its own order.
        RaviMessages message = shownCards(activity).get(1);
        View card = itemView(shownRecyclerView(activity), 1);
        assertCardActions(activity, card, message.getStatus());

        // Tapping the title opens Main2Activity and stores the tapped position, 1, in the static
        // ApplicationContext.selectedMessageIndex.
        card.findViewById(R.id.titleText).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1, ApplicationContext.selectedMessageIndex);
    }

    @Test
    public void detailPagerReachesTheLastMessageAndOffersTheSameActions() {
        MainActivity activity = launchAndDownload();
        // Position 59 is the last of the 60 cards the first download lists, so the pager must open
        // at its end.
        RaviMessages last = shownCards(activity).get(59);
        // Tapping the card's text view also opens the detail screen; that started intent is fed to
        // a new Main2Activity that Robolectric builds and sets up.
        itemView(shownRecyclerView(activity), 59).findViewById(R.id.icon).performClick();
        Main2Activity detail = Robolectric.buildActivity(Main2Activity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewPager pager = (ViewPager) detail.findViewById(R.id.container);
        assertEquals(60, pager.getAdapter().getCount());
        assertEquals(59, pager.getCurrentItem());
        // The tag has the android:switcher:<container id>:<position> form that the support
        // FragmentPagerAdapter gives its pages, so page 59 is found without going through the
        // adapter.
        View page = detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":59").getView();
        assertOnScreen(page.findViewById(R.id.icon));
        assertEquals(last.getStatus(), ((TextView) page.findViewById(R.id.icon)).getText().toString());
        assertCardActions(detail, page, last.getStatus());

        // Idling the main looper runs the pending page change, so the fragment for position 57
        // exists when it is looked up.
        pager.setCurrentItem(57);
        shadowOf(Looper.getMainLooper()).idle();
        View swiped = detail.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.container + ":57").getView();
        assertEquals(shownCards(activity).get(57).getName(), ((TextView) swiped.findViewById(R.id.titleText)).getText());

        // The home menu item must finish the detail screen.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(detail.isFinishing());
    }

    /**
     * The list inside the fragment tagged AppIndexingFragment.TAG, where a deep link's message is
     * shown.
     */
    private static RecyclerView deepLinkList(MainActivity activity) {
        return (RecyclerView) activity.getSupportFragmentManager()
                .findFragmentByTag(AppIndexingFragment.TAG).getView().findViewById(R.id.recycler_view);
    }

    @Test
    public void deepLinkShowsThatMessageAfterANativeAdAndOtherLinksTheNewestPremMessage() {
        launchAndDownload();
        // Opening this link must yield a two-item list: a native ad at position 0, then the linked
        // message.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("android-app://com.valvavio.tichyagoshti/jokes 15"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, link).setup();
        RecyclerView list = deepLinkList(controller.get());
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(((ViewGroup) itemView(list, 0)).getChildAt(0) instanceof NativeExpressAdView);
        assertEquals("शाळा", ((TextView) itemView(list, 1).findViewById(R.id.titleText)).getText());
        // Another holder bound to the ad's place takes the ad from the holder that shows it.
        RecyclerView.ViewHolder other = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(other, 0);
        assertTrue(((ViewGroup) other.itemView).getChildAt(0) instanceof NativeExpressAdView);

        // After the process was gone, the system recreates the screen from its saved state, without newInstance.
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        // Nulling the static article leaves the saved Bundle as the only place the restored
        // fragment can get the message from.
        AppIndexingFragment.article = null;
        MainActivity restored = Robolectric.buildActivity(MainActivity.class, link).setup(saved).get();
        assertEquals("शाळा", ((TextView) itemView(deepLinkList(restored), 1).findViewById(R.id.titleText)).getText());

        // Any other link must load message 22 into the static AppIndexingFragment.article.
        link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/tichyagoshti"));
        Robolectric.buildActivity(MainActivity.class, link).setup();
        assertEquals(22, AppIndexingFragment.article.getId());
        assertEquals("वचन", AppIndexingFragment.article.getName());
    }

    @Test
    public void moreAppsRateUsAndTheAuthorButtonsOpenTheirPages() {
        // The about-us entry opens the store's web page.
        MainActivity activity = launch();
        drawer(activity, R.id.abtus);
        assertEquals(STORE_PAGE, viewed(activity));

        // Registering a store activity for the market: URI lets it resolve; the rate entry's
        // intent must then carry that URI and name the store's package in its component.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        store.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.valvavio.tichyagoshti")), store);
        drawer(activity, R.id.rateus);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.valvavio.tichyagoshti", rate.getDataString());
        assertEquals("com.android.vending", rate.getComponent().getPackageName());

        // Each author button starts a view of a web profile address.
        activity.findViewById(R.id.twitterImage).performClick();
        assertEquals("https://twitter.com/sample_author", viewed(activity));
        activity.findViewById(R.id.fbimage).performClick();
        assertEquals("https://www.facebook.com/sample.author", viewed(activity));
    }

    @Test
    public void inviteFriendsStartsTheInvitationAndAFailureShowsTheSnackbar() {
        MainActivity activity = launch();
        drawer(activity, R.id.initeFriend);
        // The invitation is started for a result; returning RESULT_CANCELED with no data must show
        // the send-failed snackbar once the main looper is idled.
        Intent invitation = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(activity.getString(R.string.invitation_title), invitation.getStringExtra(Intent.EXTRA_TITLE));
        shadowOf(activity).receiveResult(invitation, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        TextView snackbar = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertEquals(activity.getString(R.string.send_failed), snackbar.getText().toString());
    }

    @Test
    public void backAtTheRootAsksForARatingAndYesOpensTheStorePage() {
        MainActivity activity = launch();
        // Back at the root is sent as a raw key-down event, which must raise the rating dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please,Rate Us", shadowOf(dialog).getMessage());
        // The positive button must store 13486 under yesclicked in the your_prefs preferences and
        // open the store page; idling first runs any work posted by the click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(13486, activity.getSharedPreferences("your_prefs", 0).getInt("yesclicked", -1));
        assertEquals(STORE_PAGE, viewed(activity));
    }

    @Test
    public void backAtTheRootAndNoClosesTheApp() {
        MainActivity activity = launch();
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The exit happens only when the main looper runs, so the security manager is installed
        // between the click and the idle.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        SecurityManager before = System.getSecurityManager();
        // checkExit turns System.exit into a SecurityException carrying the status, so the test
        // JVM keeps running; checkPermission is emptied so every other check passes.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            shadowOf(Looper.getMainLooper()).idle();
            fail("the app did not exit");
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            // The previous manager is put back even when an assertion fails, so later tests run
            // without this one.
            System.setSecurityManager(before);
        }
        assertTrue(activity.isFinishing());
    }
}

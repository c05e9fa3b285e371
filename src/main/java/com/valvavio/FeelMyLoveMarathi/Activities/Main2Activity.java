/*
 * Shows a swipeable pager of messages held in a static list, one page per message, with buttons to
 * copy or send the current message's text and an event logged for each button. onCreate builds the
 * adapter, jumps the pager to ApplicationContext.selectedMessageIndex and raises
 * ApplicationContext.justFromActivity. That flag makes the first page view built afterwards show
 * the selected message. Each page reads its message again at click time by its section number,
 * which is position plus one, minus one. An interstitial ad is shown from getItem on every fourth
 * page created, counted in ApplicationContext.count.
 */
package com.valvavio.FeelMyLoveMarathi.Activities;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.ClipboardManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valvavio.FeelMyLoveMarathi.ApplicationContext;
import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;
import com.valvavio.tichyagoshti.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the pager, toolbar, native ad and interstitial ad. The message list must be set through
 * setSecondActivityArrayList before the activity opens, since the page count comes from it.
 */
public class Main2Activity extends AppCompatActivity {

    /**
     * Native ad banner found in onCreate and sent one request there.
     */
    private NativeExpressAdView mAdView;
    Toolbar toolbar;
    /**
     * Static and shared by the activity and every page. Pages index into it by their section
     * number, so it must not shrink while the pager is showing.
     */
    public static List<RaviMessages> secondActivityArrayList = new ArrayList<>();
    /**
     * Created in onCreate but not loaded there; its first load request comes from showInterstitial
     * when no ad is ready.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the sections. We use a
     * {@link FragmentPagerAdapter} derivative, which will keep every
     * loaded fragment in memory. If this becomes too memory intensive, it
     * may be best to switch to a
     * {@link android.support.v4.app.FragmentStatePagerAdapter}.
     */
    private SectionsPagerAdapter mSectionsPagerAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    private ViewPager mViewPager;

    /**
     * The order matters: justFromActivity must be true before the pager creates its first page,
     * and the adapter must be set before setCurrentItem can move to the selected index.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));

        Log.e("in 2nd activity","onCreate");
        // After an interstitial is closed it cannot be shown again, so a fresh request starts
        // unless one is already loading or loaded.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                if (mInterstitialAd.isLoading() || mInterstitialAd.isLoaded()) {
                } else {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        });
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The resulting home button is handled in onOptionsItemSelected as a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Create the adapter that will return a fragment for each message.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Read and then cleared by the first page whose view is built, so that page shows the
        // selected message rather than its own.
        ApplicationContext.justFromActivity = true;
        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        // For example, selectedMessageIndex 5 opens on position 5, which is section number 6.
        mViewPager.setCurrentItem(ApplicationContext.selectedMessageIndex);

        mAdView = (NativeExpressAdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Returns true without inflating anything, so the toolbar gets an empty menu and only the up
     * button acts.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * Replaces the reference outright; the old list is not copied or cleared.
     */
    public static void setSecondActivityArrayList(List<RaviMessages> secondActivityArray) {
        secondActivityArrayList = secondActivityArray;
    }

    @Override
    public void onBackPressed() {
        Log.e("in 2nd activity","onBackPressed");
        super.onBackPressed();

        finish();
    }

    /**
     * Consumes the back key by sending it through onBackPressed, so all back paths share one
     * route.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.e("in 2nd activity","onKeyDown");
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only the toolbar's home item is handled here; any other item goes to the superclass and its
     * result is returned.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean return_var = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                return_var = super.onOptionsItemSelected(item);
        }

        return return_var;
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Runs only when the pager has no fragment for this position yet, so the ad counter grows
         * once per page created, not once per swipe. The counter lives in ApplicationContext and
         * is never reset here, so it carries over between visits: calls 1 to 3 do nothing, and
         * call 4 tries the ad.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            ApplicationContext.count++;

            // Every fourth created page tries to show an interstitial ad.
            if (ApplicationContext.count%4 == 0){
                showInterstitial();
            }
            // Section numbers start at 1, so position 0 becomes section 1 and message index 0
            // again in the page.
            return PlaceholderFragment.newInstance(position + 1);
        }

        /**
         * Shows a loaded ad, or else starts a load so a later fourth page can show it.
         */
        private void showInterstitial() {
            // Show the ad if it's ready. Otherwise reload the ad.
            if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {

                if (mInterstitialAd.isLoading() || mInterstitialAd.isLoaded()) {
                } else {
                    AdRequest adRequest = new AdRequest.Builder()
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                }
            }
        }

        /**
         * With an empty list the pager has no pages.
         */
        @Override
        public int getCount() {
            return secondActivityArrayList.size();
        }

        /**
         * Positions 0 to 2 get fixed section titles and every other position gets one shared
         * title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "SECTION 1";
                case 1:
                    return "SECTION 2";
                case 2:
                    return "SECTION 3";

            }
            return "Ravi";
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Set in onCreateView and used by setAnalyticsEventTrack, so events can only be sent after
         * the view is built.
         */
        private Tracker mTracker;

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);

            return fragment;
        }

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            // The cast needs the app's Application class to be ApplicationContext.
            ApplicationContext application = (ApplicationContext) getActivity().getApplication();
            // Fetch the default Tracker
            mTracker = application.getDefaultTracker();
            View rootView = inflater.inflate(R.layout.fragment_main2, container, false);
            View cardView = rootView.findViewById(R.id.card_view);
            final TextView textView = (TextView) cardView.findViewById(R.id.icon);
            final TextView date_textView = (TextView) cardView.findViewById(R.id.textdate);
            final TextView titleTextView = (TextView) cardView.findViewById(R.id.titleText);

            ImageView copyButton = (ImageView) cardView.findViewById(R.id.copy);
            ImageView messengerButton = (ImageView) cardView.findViewById(R.id.tel);
            ImageView hikeButton = (ImageView) cardView.findViewById(R.id.mail);
            // Every click handler looks up its message from the section argument when clicked, not
            // when the view is built. This way a page always acts on its own message even if it
            // first showed the selected one.
            hikeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final RaviMessages message = secondActivityArrayList.get(
                            getArguments().getInt(ARG_SECTION_NUMBER) - 1);

                    Intent hikeIntent = new Intent(Intent.ACTION_SEND);
                    hikeIntent.setType("text/plain");
                    // Each send button limits the intent to one app package. If that app is
                    // missing, ActivityNotFoundException is caught and ignored, so the click does
                    // nothing visible.
                    hikeIntent.setPackage("com.bsb.hike");
                    hikeIntent.putExtra(Intent.EXTRA_TEXT, message.getStatus());
                    try {
                        startActivity(hikeIntent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                    setAnalyticsEventTrack("hike",message.getName());
                }
            });

            // Unlike the buttons that log first, this handler and the one above log the event
            // after the start attempt, so they log even when no app was found.
            messengerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final RaviMessages message = secondActivityArrayList.get(
                            getArguments().getInt(ARG_SECTION_NUMBER) - 1);

                    Intent messengerIntent = new Intent(Intent.ACTION_SEND);
                    messengerIntent.setType("text/plain");
                    messengerIntent.setPackage("com.facebook.orca");
                    messengerIntent.putExtra(Intent.EXTRA_TEXT, message.getStatus());
                    try {
                        startActivity(messengerIntent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                    setAnalyticsEventTrack("fbm",message.getName());

                }
            });


            // The toast and the event are reached only if the clipboard write succeeds; any
            // exception is printed and nothing is logged.
            copyButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    final RaviMessages message = secondActivityArrayList.get(
                            getArguments().getInt(ARG_SECTION_NUMBER) - 1);

                    try {
                        // Below API 11 only the text-based clipboard exists; from API 11 on, the
                        // text goes in as a plain-text ClipData with a label.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setText(message.getStatus());
                        } else {

                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            android.content.ClipData clip = android.content.ClipData.newPlainText("label", message.getStatus());
                            clipboard.setPrimaryClip(clip);

                        }
                        Toast.makeText(getActivity(), "Text copied", Toast.LENGTH_SHORT).show();
                        setAnalyticsEventTrack("copy",message.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            ImageView wp = (ImageView) cardView.findViewById(R.id.like);
            wp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                    whatsappIntent.setType("text/plain");
                    whatsappIntent.setPackage("com.whatsapp");


                    // The event is logged before startActivity, so it is sent even when the target
                    // app is not installed.
                    final RaviMessages message = secondActivityArrayList.get(
                            getArguments().getInt(ARG_SECTION_NUMBER) - 1);


                    whatsappIntent.putExtra(Intent.EXTRA_TEXT, message.getStatus());

                    setAnalyticsEventTrack("whatsapp",message.getName());

                    try {
                        getActivity().startActivity(whatsappIntent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
            });

            ImageView comment = (ImageView) cardView.findViewById(R.id.comment);
            ImageView share = (ImageView) cardView.findViewById(R.id.share);
            comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                    facebookIntent.setType("text/plain");
                    facebookIntent.setPackage("com.facebook.katana");
                    // This button sends a fixed store link and not the message text, though the
                    // event still carries the message's name.
                    facebookIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.valvavio.tichyagoshti");
                    final RaviMessages message = secondActivityArrayList.get(
                            getArguments().getInt(ARG_SECTION_NUMBER) - 1);

                    setAnalyticsEventTrack("facebook",message.getName());

                    try {
                        getActivity().startActivity(facebookIntent);
                    } catch (android.content.ActivityNotFoundException ex) {

                    }
                }
            });
            // Opens the system chooser so the user picks any app that takes plain text.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    try {

                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        // NEW_DOCUMENT, added in API 21, shares its value with
                        // CLEAR_WHEN_TASK_RESET, so both branches set the same bit under the name
                        // for that level.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        } else {
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        }

                        shareIntent.setType("text/plain");
                        final RaviMessages message = secondActivityArrayList.get(
                                getArguments().getInt(ARG_SECTION_NUMBER) - 1);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, message.getStatus());

                        // The event follows the chooser start, so it is skipped if building or
                        // starting the intent throws.
                        getActivity().startActivity(Intent.createChooser(shareIntent, "प्रेम पहिलं वहील"));
                        setAnalyticsEventTrack("sharebutton",message.getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            RaviMessages messages;
            // Only the first page built after onCreate sees the flag; every later page, including
            // neighbours the pager builds off screen, uses its own section number.
            if (ApplicationContext.justFromActivity) {
                messages = secondActivityArrayList.get(
                        ApplicationContext.selectedMessageIndex);
            } else {
                messages = secondActivityArrayList.get(
                        getArguments().getInt(ARG_SECTION_NUMBER) - 1);
            }

            // Shared text gets the current link; the displayed text shows no link.
            String withLink = messages.getStatus().replace("http://bit.ly/1oNNHrH", "http://bit.ly/2nZp4re");

            // Both links are stripped for display, whatever form the stored text had.
            String withoutLink = messages.getStatus().replace("http://bit.ly/2nZp4re", "");
            withoutLink = withoutLink.replace("http://bit.ly/1oNNHrH", "");
            // Writes the swapped text back into the shared list item, so later copy and send
            // clicks on this message use the replaced link.
            messages.setStatus(withLink);
            // The timestamp must be a decimal string of epoch milliseconds, or parseLong throws.
            // For example, a value two hours before now gives text like "2 hours ago", rounded to
            // whole seconds at the least.
            CharSequence timeAgo =
                    DateUtils.getRelativeTimeSpanString(Long.parseLong(messages.getTimeStamp()),
                            System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS);
            textView.setText(withoutLink);

            titleTextView.setText(messages.getName());

            // Cleared so the next page built uses its own section number rather than the selected
            // index.
            ApplicationContext.justFromActivity = false;
            date_textView.setText(timeAgo);

            return rootView;
        }

        /**
         * Sends the button name as the event category and the message name as the action; mTracker
         * must already be set by onCreateView.
         */
        public void setAnalyticsEventTrack(String buttonName,String message) {

            // Build and send an Event.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(buttonName)
                    .setAction(message)
                    .build());
        }

    }

}

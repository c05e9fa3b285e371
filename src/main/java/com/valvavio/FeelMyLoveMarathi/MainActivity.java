/*
 * Drives the app's main screen. A navigation drawer chooses among six local message tables, and
 * their rows are shown in list, index, title, home or deep-link fragments that replace each other
 * inside one container. Rows come from a JSON feed fetched with Volley. Each response is parsed,
 * stored through dbHelper and registered with Firebase App Indexing, then handed to the visible
 * list when the static notifier is set. Integer markers in SharedPreferences record which
 * downloads and one-time jobs are done: the first launch runs a chained six-table download, and
 * later launches fetch only newer rows. Analytics hits, a native ad, a timed interstitial and app
 * invites hang off the same activity lifecycle.
 */
package com.valvavio.FeelMyLoveMarathi;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseAppIndexingInvalidArgumentException;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.valvavio.FeelMyLoveMarathi.Activities.Main2Activity;
import com.valvavio.FeelMyLoveMarathi.Fragments.AppIndexingFragment;
import com.valvavio.FeelMyLoveMarathi.Fragments.CategoryFragment;
import com.valvavio.FeelMyLoveMarathi.Fragments.HomeFragment;
import com.valvavio.FeelMyLoveMarathi.Fragments.ImagesGridFragment;
import com.valvavio.FeelMyLoveMarathi.Fragments.IndexFragment;
import com.valvavio.FeelMyLoveMarathi.Fragments.TitleFragment;
import com.valvavio.FeelMyLoveMarathi.Fragments.dummy.IndexElements;
import com.valvavio.FeelMyLoveMarathi.Fragments.srchStringFragment;
import com.valvavio.FeelMyLoveMarathi.Model.DatabaseAccess;
import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;
import com.valvavio.FeelMyLoveMarathi.Util.PermissionUtil;
import com.valvavio.tichyagoshti.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        IndexFragment.OnListFragmentInteractionListener,
        srchStringFragment.OnListFragmentInteractionListener,
        TitleFragment.OnListFragmentInteractionListener,
        CategoryFragment.OnListFragmentInteractionListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Static listener that download callbacks hand fresh row lists to. It is assigned outside this
     * class, and every use here checks for null, so rows are still stored when no list is
     * listening.
     */
    public static INotifyDataChange notifier;
    private static final int REQUEST_CODE_CONTACTS = 1;
    private static final int REQUEST_CODE_STORAGE = 2;
    private static final int REQUEST_CODE_BOTH = 3;
    private static final String TAG = "MainActivity";
    private static final String LOVEURL = "id";
    /**
     * Keys read from each object of a response's feed array when it is turned into a RaviMessages
     * row.
     */
    private final static String TAG_ID = "id";
    private final static String TAG_NAME = "name";
    private final static String TAG_STATUS = "status";
    private final static String TAG_TIMESTAMP = "timeStamp";
    private static final String TAG_URL = "url";
    private static final String TAG_IMAGE = "image";
    /**
     * Shared list behind the Latest Messages screen. onCreate creates it once, the first-run chain
     * appends to it, and setArrayListFor24hrs refills it in place. Any holder of this reference
     * therefore sees new contents without being handed a new list.
     */
    public static ArrayList<RaviMessages> ArrayListfor24hrs;
    static Menu menu;
    ActionBarDrawerToggle toggle;
    Toolbar toolbar;
    public DatabaseAccess dbHelper;
    /**
     * Table name parsed from an incoming deep link in onNewIntent; it keeps this default until a
     * link names another table.
     */
    String tablename = "bagale";
    /**
     * Scratch fields reused by many methods to read SharedPreferences markers. Each method
     * reassigns them before reading, so their values mean nothing between calls.
     */
    int myIntValue;
    SharedPreferences sp;
    private ProgressDialog mDialog;
    private GoogleApiClient client;
    /**
     * Set when a deep link names a specific table and message id rather than falling back to the
     * top bagale row.
     */
    private boolean appIndexed = false;
    private InterstitialAd mInterstitialAd;
    private PermissionUtil.PermissionRequestObject mContactsPermissionRequest;
    private PermissionUtil.PermissionRequestObject mStoragePermissionRequest;
    private PermissionUtil.PermissionRequestObject mBothPermissionRequest;
    private Timer timer;
    private TimerTask hourlyTask;
    /**
     * Incremented once per onCreate. A new activity starts it at zero, so the check in onCreate
     * sees 1 and writes the indexing marker on every creation.
     */
    private int IndexingCount = 0;
    /**
     * True while the first-run download chain is in flight. onResume reads it so that resuming
     * during the chain does not start a second chain. The chain clears it after its sixth table or
     * on any request error.
     */
    private boolean lock=false;
    private Tracker mTracker;
    private GoogleApiClient client1;
    NativeExpressAdView mAdView;
    /**
     * Kept so onResume can tell whether a no-internet dialog is still on screen and avoid stacking
     * a second one.
     */
    private AlertDialog noInternetDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ApplicationContext application = (ApplicationContext) getApplication();
        mTracker = application.getDefaultTracker();
        // Static flags shared with other screens are reset on each creation, so a fresh activity
        // starts outside index navigation and outside search.
        ApplicationContext.isCameFromWithinIndexFragment = false;
        ApplicationContext.isSearchStarted=false;
        // The helper must be opened before any read below, including the deep-link handling and
        // the indexing pass later in this method.
        dbHelper = DatabaseAccess.getInstance(this, getResources().getString(R.string.shamukey));
        dbHelper.open();
        // Created empty and handed to the first grid straight away; the download paths fill it
        // later without replacing the object.
        ArrayListfor24hrs = new ArrayList<>();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Latest Messages");
        // The title is mirrored into a static field after every title change so other code can
        // read the current menu title.
        ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // Swaps the toolbar's navigation button whenever the back stack changes. With entries it
        // shows an up arrow that runs onBackPressed. At an empty stack it restores the Latest
        // Messages title and makes the button open the drawer again.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                } else {
                    getSupportActionBar().setTitle("Latest Messages");
                    ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    toggle.syncState();
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            drawer.openDrawer(GravityCompat.START);
                        }
                    });
                }
            }
        });
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // The header is inflated into the navigation view so its two social buttons can be found
        // and wired below.
        View v = LayoutInflater.from(this).inflate(R.layout.nav_header_main, navigationView);
        ImageView twittButton = (ImageView) v.findViewById(R.id.twitterImage);
        twittButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                try {
                    // getPackageInfo throws when the Twitter app is not installed. The catch then
                    // routes the click to the web profile instead of the app URI.
                    getApplicationContext().getPackageManager().getPackageInfo("com.twitter.android", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?user_id=100000001"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/sample_author"));
                }
                startActivity(intent);
                // Each social button click also sends an analytics event named after the button.
                setAnalyticsRaviButton("twitter");
            }
        });
        ImageView fbButton = (ImageView) v.findViewById(R.id.fbimage);
        fbButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent facebookIntent = MainActivity.getOpenFacebookIntent(getApplicationContext());
                startActivity(facebookIntent);
                setAnalyticsRaviButton("facebook");
            }
        });
        // Marks the first drawer item as current, matching the Latest Messages grid pushed next
        // without a back-stack entry.
        navigationView.getMenu().getItem(0).setChecked(true);
        pushImagesGridFragmentWithoutBack(ArrayListfor24hrs);
        // Any value other than the one the chain stores after its sixth table means the first-run
        // chain has not finished. Online, the chain starts at category 1. Offline, Latest Messages
        // is built from whatever rows are stored and a dialog is shown.
        sp = getSharedPreferences("checkLatestOnly", MODE_PRIVATE);
        myIntValue = sp.getInt("yesdone", -1);
        if (myIntValue != 999) {
            if (isOnline()) {
                getStartingLatestUpdatesFromServer("bagaleSecure", "bagale", "1");
            } else {
                getLatestUpdatesFromServerForLast24hours(true);
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("NO Internet")
                        .setMessage("Please check your Internet Connection?\n Pull down for REFRESH")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });

                noInternetDialog = builder.create();
                noInternetDialog.show();

            }
        } else {
            // Once the first-run chain has finished, only the incremental refresh of all six
            // tables runs here.
            getLatestUpdatesFromServerForLast24hours(true);
        }

        // The native ad view is loaded once here. onPause pauses it, onResume resumes it and
        // onDestroy destroys it.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        mAdView = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mAdView.loadAd(adRequest);

        // The launching intent goes through the same deep-link handling as intents that arrive
        // later.
        onNewIntent(getIntent());
        // client serves the App Indexing start call in onStart. client1 is auto-managed by this
        // activity, with this class as its connection-failure listener.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        client1 = new GoogleApiClient.Builder(this).enableAutoManage(this, this).addApi(AppInvite.API).build();
        boolean autoLaunchDeepLink = true;
        // With autoLaunchDeepLink set, a pending invitation's deep link is launched. On success,
        // the deep link is also sent here as an analytics event.
        AppInvite.AppInviteApi.getInvitation(client1, this, autoLaunchDeepLink)
                .setResultCallback(
                        new ResultCallback<AppInviteInvitationResult>() {
                            @Override
                            public void onResult(@NonNull AppInviteInvitationResult result) {
                                if (result.getStatus().isSuccess()) {
                                    // Extract information from the intent
                                    Intent intent = result.getInvitationIntent();
                                    String deepLink = AppInviteReferral.getDeepLink(intent);
                                    setAnalyticeFromDeepLink(deepLink);
                                }
                            }
                        });
        // Unless the index marker holds its fixed done value, every stored row of all six tables
        // is sent to Firebase App Indexing. Each table has its own try block, so an invalid
        // argument stops only that table's loop and the remaining tables are still indexed.
        SharedPreferences index_pref = getSharedPreferences("index_pre", MODE_PRIVATE);
        int myIntValue = index_pref.getInt("indexed", -1);
        if (myIntValue != 283662) {
            try {
                ArrayList<RaviMessages> indexableMessagesArrayList = dbHelper.readArticles("bagale");
                for (RaviMessages message : indexableMessagesArrayList) {
                    indexMessage(message, "bagale");
                }
            } catch (FirebaseAppIndexingInvalidArgumentException e) {
                e.printStackTrace();
            }
            try {
                ArrayList<RaviMessages> indexableMessagesArrayList = dbHelper.readArticles("jiwan");
                for (RaviMessages message : indexableMessagesArrayList) {
                    indexMessage(message, "jiwan");
                }
            } catch (FirebaseAppIndexingInvalidArgumentException e) {
                e.printStackTrace();
            }
            try {
                ArrayList<RaviMessages> indexableMessagesArrayList = dbHelper.readArticles("shivaji");
                for (RaviMessages message : indexableMessagesArrayList) {
                    indexMessage(message, "shivaji");
                }
            } catch (FirebaseAppIndexingInvalidArgumentException e) {
                e.printStackTrace();
            }
            try {
                ArrayList<RaviMessages> indexableMessagesArrayList = dbHelper.readArticles("status");
                for (RaviMessages message : indexableMessagesArrayList) {
                    indexMessage(message, "status");
                }
            } catch (FirebaseAppIndexingInvalidArgumentException e) {
                e.printStackTrace();
            }
            try {
                ArrayList<RaviMessages> indexableMessagesArrayList = dbHelper.readArticles("jokes");
                for (RaviMessages message : indexableMessagesArrayList) {
                    indexMessage(message, "jokes");
                }
            } catch (FirebaseAppIndexingInvalidArgumentException e) {
                e.printStackTrace();
            }
            try {
                ArrayList<RaviMessages> indexableMessagesArrayList = dbHelper.readArticles("wish");
                for (RaviMessages message : indexableMessagesArrayList) {
                    indexMessage(message, "wish");
                }
            } catch (FirebaseAppIndexingInvalidArgumentException e) {
                e.printStackTrace();
            }
        }
        // IndexingCount is 1 here for a new activity, so the marker is written on each creation.
        // The asynchronous index updates need not have succeeded when it is written.
        IndexingCount++;
        if (IndexingCount == 1) {
            SharedPreferences.Editor editor = index_pref.edit();
            editor.putInt("indexed", 283662);
            editor.commit();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String action = intent.getAction();
        String data = intent.getDataString();
        // Only VIEW intents that carry data are handled; any other intent leaves the current
        // screen as it is.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            // A link ending in note is cut at its last slash, so the table-and-id segment before
            // it is the one parsed.
            if (data.endsWith("note")) {
                data = data.substring(0, data.lastIndexOf("/"));
            }
            RaviMessages article;
            Log.d(TAG, " Indexing data " + data);
            if (data.startsWith("android-app")) {
                Log.d(TAG, " Indexing data StartsWith android " + data);
                String parts = data.substring(data.lastIndexOf("/"));
                String[] splited = parts.split("\\s+");
                tablename = splited[0];
                Log.d(TAG, " Indexing tablename " + tablename);
                // An invitation link carries no table or id, so the row whose id getTopDatabaseId
                // reports for bagale is shown. Any link not starting with android-app gets the
                // same treatment in the else branch below.
                if (tablename.startsWith("/?invitation_id")) {
                    int messageId = dbHelper.getTopDatabaseId("bagale");
                    String Rid = String.valueOf(messageId);
                    article = dbHelper.getIndexedRaviMessage(Rid, "bagale");
                    pushAppIndexingFragmentWithoutBack(article);
                } else {
                    tablename = tablename.substring(1);
                    String messageId = splited[1];
                    Log.d(TAG, " Indexing messageId " + splited[1]);
                    article = dbHelper.getIndexedRaviMessage(messageId, tablename);
                    // Records that the screen came from a link naming a specific row.
                    appIndexed = true;
                    pushAppIndexingFragmentWithoutBack(article);
                }
            } else {
                int messageId = dbHelper.getTopDatabaseId("bagale");
                String Rid = String.valueOf(messageId);
                article = dbHelper.getIndexedRaviMessage(Rid, "bagale");
                pushAppIndexingFragmentWithoutBack(article);
            }
        }
    }

    /**
     * Sends the row's name as an analytics event, then replaces the container with that row's
     * fragment. The transaction is added to the back stack, so back returns to the screen
     * underneath.
     */
    private void pushAppIndexingFragmentWithoutBack(RaviMessages indexedArticle) {
        setAnalyticsAppIndexing(indexedArticle.getName());
        String fragmentTag = AppIndexingFragment.TAG;
        AppIndexingFragment appIndexingFragment = AppIndexingFragment.newInstance(indexedArticle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);
        transaction.replace(R.id.view_container, appIndexingFragment, fragmentTag);
        transaction.addToBackStack(fragmentTag);
        transaction.commit();
    }

    public void setAnalyticsAppIndexing(String searchQuery) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("FromGoogleMiTu")
                .setAction(searchQuery)
                .build());
    }

    /**
     * Registers one row with Firebase App Indexing. The status text becomes the name and the row's
     * name becomes the description. The URL joins table and id with a space, in the form
     * onNewIntent splits. The update runs asynchronously and its outcome only reaches the log; the
     * declared checked exception is passed to the caller, and every caller catches it per row or
     * per table.
     */
    private void indexMessage(final RaviMessages message, String tableName) throws FirebaseAppIndexingInvalidArgumentException {

            Indexable messageToIndex = new Indexable.Builder()
                    .setName(message.getStatus())
                    .setUrl("android-app://com.valvavio.tichyagoshti/" + tableName + " " + message.getId())
                    .setDescription(message.getName())
                    .build();

            Task<Void> task = FirebaseAppIndex.getInstance().update(messageToIndex);

            task.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    Log.d(TAG, "App Indexing API: Successfully added " + message.getName() + " to index");
                }
            });

            task.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception exception) {
                }
            });


    }

    /**
     * Builds a view Action from a row's name and status text.
     */
    private Action getMessageViewAction(RaviMessages message) throws FirebaseAppIndexingInvalidArgumentException {
        return Actions.newView(message.getName(), message.getStatus());
    }

    /**
     * Requests the first bagale chunk and one jiwan chunk from offset 0 unless their markers are
     * stored. callLatestApi builds each marker from its last two arguments: key "bagale1" with 11,
     * and key "jiwan5" with 25.
     */
    private void CheckBasicMessagesDownload() {
        sp = getSharedPreferences("bagaleDone", MODE_PRIVATE);
        myIntValue = sp.getInt("bagale1", -1);
        if (myIntValue != 11) {
            callLatestApi("bagaleLimited", "bagale", 0, "1", "1");
        }
        myIntValue = sp.getInt("jiwan5", -1);
        if (myIntValue != 25) {
            callLatestApi("friendshipLimited", "jiwan", 0, "2", "5");
        }

    }

    /**
     * Pushes the home fragment with a back-stack entry, so back returns to the previous screen.
     */
    private void pushHomeFragment() {
        String fragmentTag = HomeFragment.TAG;
        Fragment fragment = new HomeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);
        transaction.replace(R.id.view_container, fragment, fragmentTag);
        transaction.addToBackStack(fragmentTag);
        transaction.commit();
    }

    /**
     * Re-reads the whole table and hands it to the listening list; without a notifier nothing
     * happens.
     */
    private void LoadUpdatedWorkingArrayList(String tablename) {
        if (notifier != null) {
            notifier.notifyDataChanged(dbHelper.readArticles(tablename));
        }
    }

    /**
     * Pushes a grid over a snapshot of the table as stored at this moment. Rows from downloads
     * still in flight reach the screen only through notifier.
     */
    private void LoadWorkingArrayList(String tablename) {
        pushImagesGridFragment(dbHelper.readArticles(tablename));
    }


    /**
     * Replaces the container without a back-stack entry. The grid becomes the base screen and the
     * back-stack listener keeps the drawer toggle.
     */
    private void pushImagesGridFragmentWithoutBack(ArrayList<RaviMessages> changedArrayList) {
        String fragmentTag = ImagesGridFragment.TAG;
        ImagesGridFragment imagesGridFragment = new ImagesGridFragment();
        imagesGridFragment.setArrayList(changedArrayList);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);
        transaction.replace(R.id.view_container, imagesGridFragment, fragmentTag);
        transaction.commit();
    }

    /**
     * Same as the method above but adds a back-stack entry, so back returns to the previous
     * screen.
     */
    private void pushImagesGridFragment(ArrayList<RaviMessages> changedArrayList) {
        String fragmentTag = ImagesGridFragment.TAG;
        ImagesGridFragment imagesGridFragment = new ImagesGridFragment();
        imagesGridFragment.setArrayList(changedArrayList);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);
        transaction.replace(R.id.view_container, imagesGridFragment, fragmentTag);
        transaction.addToBackStack(fragmentTag);
        transaction.commit();
    }

    /**
     * Fetches one chunk of a server table from the given id offset, stores and indexes the parsed
     * rows, and records a completion marker. A progress dialog shows until the answer or error
     * arrives. The marker key is localTableName + times, and its value is the int formed by the
     * digits of categorynumber + times. For ("jokes", "3", "4"), key "jokes4" gets 34, which
     * checkJokesDownloaded then reads to skip that chunk.
     */
    private void callLatestApi(String Servertablename, final String localTableName, int id, final String categorynumber, final String times) {
        // The server table name becomes the .php path segment; the query carries the token
        // resource and the offset id.
        String URL_FEED = getResources().getString(R.string.feed_url) + Servertablename + ".php?htoken=" + getResources().getString(R.string.rajkey) + "&id=" + id;
        String tag_json_obj = "json_obj_req";

        final ProgressDialog pDialog = new ProgressDialog(MainActivity.this);
        pDialog.setMessage("Loading ...");
        pDialog.show();
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URL_FEED, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.toString() != null) {
                            ArrayList<RaviMessages> LatestMessagesArrayList = new ArrayList<RaviMessages>();
                            try {
                                // A missing feed array or key raises JSONException, which ends
                                // parsing; rows parsed before it are still inserted below.
                                JSONArray messageJsonArray = response.getJSONArray("feed");
                                for (int i = 0; i < messageJsonArray.length(); i++) {
                                    JSONObject c = messageJsonArray.getJSONObject(i);
                                    RaviMessages message = new RaviMessages();
                                    message.setId(Integer.valueOf(c.getString(TAG_ID)));
                                    message.setName(c.getString(TAG_NAME));
                                    message.setStatus(c.getString(TAG_STATUS));
                                    message.setImageUrl(c.getString(TAG_IMAGE));
                                    message.setProfilePic("");
                                    message.setTimeStamp(c.getString(TAG_TIMESTAMP));
                                    message.setUrl("");
                                    LatestMessagesArrayList.add(message);
                                    // Each row is indexed as soon as it is parsed; an invalid
                                    // argument skips indexing for that row only.
                                    try {
                                        indexMessage(message, localTableName);
                                    } catch (FirebaseAppIndexingInvalidArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                                sp = getSharedPreferences("bagaleDone", MODE_PRIVATE);
                                int totalRecordId = LatestMessagesArrayList.size();
                                String s = categorynumber + times;
                                Log.e("s=", s);
                                String tblename = localTableName + times;
                                Log.e("tblename=", tblename);
                                // A chunk of 10 rows or fewer leaves its marker unset, so the
                                // chunk is requested again the next time its check runs.
                                if (totalRecordId > 10) {
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt(tblename, Integer.valueOf(s));
                                    editor.commit();
                                }
                            } catch (final JSONException e) {
                                e.printStackTrace();
                            }
                            // After inserting, the whole table is re-read for the listener rather
                            // than sending only the new rows.
                            dbHelper.insertArticles(LatestMessagesArrayList, localTableName);
                            if (notifier != null) {
                                notifier.notifyDataChanged(dbHelper.readArticles(localTableName));
                            }
                        }
                        // The dialog is dismissed on the success path here and on the error path
                        // below, so it does not outlive the request.
                        pDialog.dismiss();
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("response", "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });
        // Queued on the application-wide Volley queue. getLatestUpdatesFromServerForLast24hours
        // watches that same queue for finished requests.
        ApplicationContext.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }


    /**
     * Fetches rows after the given id with no dialog, marker or notifier; the rows are only stored
     * and indexed. The six-table refresh uses it and reads the tables afterwards in its
     * onPostExecute.
     */
    private void callFreshtApi(String Servertablename, final String localTableName, int id) {
        String URL_FEED = getResources().getString(R.string.feed_url) + Servertablename + ".php?htoken=" + getResources().getString(R.string.rajkey) + "&id=" + id;
        String tag_json_obj = "json_obj_req";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URL_FEED, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("response", response.toString());
                        if (response.toString() != null) {
                            ArrayList<RaviMessages> LatestMessagesArrayList = new ArrayList<RaviMessages>();
                            try {
                                JSONArray messageJsonArray = response.getJSONArray("feed");
                                for (int i = 0; i < messageJsonArray.length(); i++) {
                                    JSONObject c = messageJsonArray.getJSONObject(i);
                                    RaviMessages message = new RaviMessages();
                                    message.setId(Integer.valueOf(c.getString(TAG_ID)));
                                    message.setName(c.getString(TAG_NAME));
                                    message.setStatus(c.getString(TAG_STATUS));
                                    message.setImageUrl(c.getString(TAG_IMAGE));
                                    message.setProfilePic("");
                                    message.setTimeStamp(c.getString(TAG_TIMESTAMP));
                                    message.setUrl("");
                                    LatestMessagesArrayList.add(message);
                                    try {
                                        indexMessage(message, localTableName);
                                    } catch (FirebaseAppIndexingInvalidArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (final JSONException e) {
                                e.printStackTrace();
                            }
                            dbHelper.insertArticles(LatestMessagesArrayList, localTableName);
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("response", "Error: " + error.getMessage());
            }
        });
        ApplicationContext.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }


    /**
     * Same fetch as callFreshtApi, but the re-read table is also pushed to notifier. This suits
     * refreshing one category while its list is visible.
     */
    public void callIndividualFreshtApi(String Servertablename, final String localTableName, int id) {
        String URL_FEED = getResources().getString(R.string.feed_url) + Servertablename + ".php?htoken=" + getResources().getString(R.string.rajkey) + "&id=" + id;
        String tag_json_obj = "json_obj_req";
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                URL_FEED, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        if (response.toString() != null) {
                            ArrayList<RaviMessages> LatestMessagesArrayList = new ArrayList<RaviMessages>();
                            try {
                                JSONArray messageJsonArray = response.getJSONArray("feed");
                                for (int i = 0; i < messageJsonArray.length(); i++) {
                                    JSONObject c = messageJsonArray.getJSONObject(i);
                                    RaviMessages message = new RaviMessages();
                                    message.setId(Integer.valueOf(c.getString(TAG_ID)));
                                    message.setName(c.getString(TAG_NAME));
                                    message.setStatus(c.getString(TAG_STATUS));
                                    message.setImageUrl(c.getString(TAG_IMAGE));
                                    message.setProfilePic("");
                                    message.setTimeStamp(c.getString(TAG_TIMESTAMP));
                                    message.setUrl("");
                                    LatestMessagesArrayList.add(message);
                                    try {
                                        indexMessage(message, localTableName);
                                    } catch (FirebaseAppIndexingInvalidArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (final JSONException e) {
                                e.printStackTrace();
                            }
                            dbHelper.insertArticles(LatestMessagesArrayList, localTableName);
                            if (notifier != null) {
                                notifier.notifyDataChanged(dbHelper.readArticles(localTableName));
                            }
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d("response", "Error: " + error.getMessage());
            }
        });
        ApplicationContext.getInstance().addToRequestQueue(jsonObjReq,
                tag_json_obj);
    }


    /**
     * Opens the Facebook app profile when that package is installed. getPackageInfo throws
     * otherwise, and the web page URL is used instead.
     */
    public static Intent getOpenFacebookIntent(Context context) {
        Intent intent;

        try {
            context.getPackageManager().getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/100000000000001"));
        } catch (Exception e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/sample.author")); //catches and opens a url to the desired page
        }

        return intent;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Once the rate marker is stored, keys get default handling. Until then, back with an
        // empty back stack opens the rate dialog, and back with entries pops one entry. Both
        // branches return true and so consume the key.
        SharedPreferences sp = getSharedPreferences("your_prefs", MODE_PRIVATE);
        if (sp.getInt("yesclicked", -1) == 13486) {
            return super.onKeyDown(keyCode, event);

        } else {

            int frags = getSupportFragmentManager().getBackStackEntryCount();
            Log.e("Frag", "Number : " + frags);
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (frags == 0) {
                    new AlertDialog.Builder(MainActivity.this)
                            .setIcon(R.drawable.ic_share_grey)
                            .setTitle(R.string.app_name)
                            .setMessage("Please,Rate Us")
                            .setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            Log.e("Yes", "Yes Clicked..");
                                            SharedPreferences sp = getSharedPreferences("your_prefs",
                                                    MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sp.edit();
                                            // Storing the marker stops this dialog from appearing
                                            // on later back presses; the store page then opens.
                                            editor.putInt("yesclicked", 13486);
                                            editor.commit();
                                            dialog.dismiss();
                                            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                                    Uri.parse("https://play.google.com/store/apps/details?id=com.valvavio.tichyagoshti"));
                                            startActivity(browserIntent);
                                        }
                                    })
                            .setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface arg0,
                                                            int arg1) {
                                            Log.e("No", "No Clicked..");
                                            // Declining ends the activity and then the whole
                                            // process.
                                            MainActivity.this.finish();
                                            System.exit(0);
                                        }
                                    }).show();

                } else {

                    // Pops a single entry; the back-stack listener then updates the toolbar
                    // button.
                    getSupportFragmentManager().popBackStack();
                }
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onBackPressed() {
        // The title is reset before the checks below, so it reads Latest Messages even when only
        // the drawer closes.
        getSupportActionBar().setTitle("Latest Messages");
        ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // The search flag is cleared only when back actually leaves a screen, not when it just
            // closes the drawer.
            ApplicationContext.isSearchStarted=false;
            super.onBackPressed();
        }
    }


    // Index Fragment
    private void pushIndexFragment(String tablename) {
        // Builds index groups from the table's top id and pushes them along with the table name
        // used later for the range lookup. A top id of 120 yields three groups, the last holding
        // 20.
        Log.e("in", "pushIndexFragment");
        int count = dbHelper.getTopDatabaseId(tablename);
        Log.e("count=", String.valueOf(count));
        ArrayList<IndexElements> tempIndexList = getIndexArrayList(count);
        String fragmentTag = IndexFragment.TAG;
        IndexFragment indexFragment = new IndexFragment();
        indexFragment.setIndexElementsArrayList(tempIndexList, tablename);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);
        transaction.replace(R.id.view_container, indexFragment, fragmentTag);
        transaction.addToBackStack(fragmentTag);
        transaction.commit();
    }

    //To get Title fragment
    void pushTitleFragment(ArrayList<RaviMessages> tempTitleArrayList) {
        // Pushes the given rows as a title list with a back-stack entry.
        String fragmentTag = TitleFragment.TAG;
        TitleFragment titleFragment = new TitleFragment();
        titleFragment.setTitleArrayList(tempTitleArrayList);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);
        transaction.replace(R.id.view_container, titleFragment, fragmentTag);
        transaction.addToBackStack(fragmentTag);
        transaction.commit();
    }


    /**
     * Splits cnt into groups of 50 for the index screen. Full groups use the one-argument
     * IndexElements constructor, and the last group uses the two-argument one with the remainder.
     * cnt 120 gives groups 1, 2 and (3, 20). At an exact multiple such as 100, the last group is
     * (2, 0). cnt 0 yields an empty list.
     */
    public ArrayList<IndexElements> getIndexArrayList(int cnt) {
        int limitNumber = 50;
        ArrayList<IndexElements> indexArrray = new ArrayList<IndexElements>();
        int lastRowCounts = 0;
        int count = cnt;
        int numberOfRows = count / limitNumber;
        if (count % limitNumber != 0) {
            numberOfRows = numberOfRows + 1;
            lastRowCounts = count % limitNumber;
        }
        for (int i = 1; i <= numberOfRows; i++) {
            IndexElements indexElements;
            if (i != numberOfRows) {
                indexElements = new IndexElements(i);
                indexArrray.add(indexElements);
            } else {
                indexElements = new IndexElements(i, lastRowCounts);
                indexArrray.add(indexElements);
            }
        }
        return indexArrray;
    }


    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }


    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Search state and title are cleared first. Each branch that shows a screen sets the title
        // again. Items without such a branch leave it empty for the screen hit sent at the end.
        ApplicationContext.isSearchStarted=false;
        ApplicationContext.selectedMenuTitle="";
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        if (id == R.id.latest) {
            // Latest starts a refresh, pops the whole back stack and shows the grid over the
            // shared list. The refresh refills that list in place when it ends.
            getLatestUpdatesFromServerForLast24hours(true);
            getSupportActionBar().setTitle("Latest Messages");
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            pushImagesGridFragmentWithoutBack(ArrayListfor24hrs);
        } else if (id == R.id.prem) {
            // Category items first queue any chunk whose marker is missing, then show the rows
            // stored so far; later rows reach the list through notifier.
            checkPremDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            LoadWorkingArrayList("bagale");
        } else if (id == R.id.jiwan) {
            checkJiwanDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            LoadWorkingArrayList("jiwan");
        } else if (id == R.id.jokes) {
            checkJokesDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            LoadWorkingArrayList("jokes");
        } else if (id == R.id.wish) {
            checkWishesDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            LoadWorkingArrayList("wish");
        } else if (id == R.id.status) {
            checkStatusDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            LoadWorkingArrayList("status");
        } else if (id == R.id.shivaji) {
            checkShivajiDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            LoadWorkingArrayList("shivaji");
        } else if (id == R.id.shodha) {
            // This item queues the first-chunk requests and opens the home screen.
            CheckBasicMessagesDownload();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushHomeFragment();
        } else if (id == R.id.maitri) {
            // This item and the four after it search all six tables for the item's own title text.
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            handleSearch(ApplicationContext.selectedMenuTitle);
        } else if (id == R.id.sakal) {
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            handleSearch(ApplicationContext.selectedMenuTitle);
        } else if (id == R.id.ratri) {
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            handleSearch(ApplicationContext.selectedMenuTitle);
        } else if (id == R.id.aathavani) {
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            handleSearch(ApplicationContext.selectedMenuTitle);
        } else if (id == R.id.paus) {
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            handleSearch(ApplicationContext.selectedMenuTitle);
        } else if (id == R.id.shayariIndex) {
            // Index items show 50-row groups of one table; the matching title items list the whole
            // table by title.
            checkPremDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushIndexFragment("bagale");
        } else if (id == R.id.shayariTitle) {
            checkPremDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushTitleFragment(dbHelper.readArticles("bagale"));
        } else if (id == R.id.jiwanbyNumber) {
            checkJiwanDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushIndexFragment("jiwan");
        } else if (id == R.id.jiwanbyTitle) {
            checkJiwanDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushTitleFragment(dbHelper.readArticles("jiwan"));
        } else if (id == R.id.jokesbyNumber) {
            checkJokesDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushIndexFragment("jokes");
        } else if (id == R.id.jokesbyTitle) {
            checkJokesDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushTitleFragment(dbHelper.readArticles("jokes"));
        } else if (id == R.id.wishIndex) {
            checkWishesDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushIndexFragment("wish");
        } else if (id == R.id.wishTitle) {
            checkWishesDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushTitleFragment(dbHelper.readArticles("wish"));
        } else if (id == R.id.statusbyNumber) {
            checkStatusDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushIndexFragment("status");
        } else if (id == R.id.statusbyTitle) {
            checkStatusDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushTitleFragment(dbHelper.readArticles("status"));
        } else if (id == R.id.lovesbyNumber) {
            checkShivajiDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushIndexFragment("shivaji");
        } else if (id == R.id.lovebyTitle) {
            checkShivajiDownloaded();
            getSupportActionBar().setTitle(item.getTitle());
            ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
            pushTitleFragment(dbHelper.readArticles("shivaji"));
        } else if (id == R.id.abtus) {

            // Publisher search in the Play Store app. Installed activities that can open the
            // market URI are scanned, and the one from the com.android.vending package is targeted
            // explicitly. If none is found, the web details page for this package opens instead.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:ExamplePublisher"));
            boolean marketFound = false;

            final List<ResolveInfo> otherApps = getPackageManager().queryIntentActivities(rateIntent, 0);
            for (ResolveInfo otherApp : otherApps) {
                if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {

                    ActivityInfo otherAppActivity = otherApp.activityInfo;
                    ComponentName componentName = new ComponentName(
                            otherAppActivity.applicationInfo.packageName,
                            otherAppActivity.name
                    );
                    // The flags launch the store as a new task rather than inside this activity's
                    // task.
                    rateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    rateIntent.setComponent(componentName);
                    startActivity(rateIntent);
                    marketFound = true;
                    break;

                }
            }

            if (!marketFound) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(webIntent);
            }
        } else if (id == R.id.rateus) {
            // Same lookup as the branch above, with the details URI for this package, for rating.
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
            boolean marketFound = false;

            final List<ResolveInfo> otherApps = getPackageManager().queryIntentActivities(rateIntent, 0);
            for (ResolveInfo otherApp : otherApps) {
                if (otherApp.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {

                    ActivityInfo otherAppActivity = otherApp.activityInfo;
                    ComponentName componentName = new ComponentName(
                            otherAppActivity.applicationInfo.packageName,
                            otherAppActivity.name
                    );
                    rateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    rateIntent.setComponent(componentName);
                    startActivity(rateIntent);
                    marketFound = true;
                    break;

                }
            }

            if (!marketFound) {
                Intent webIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(webIntent);
            }
        }
        // A separate if, outside the chain above, so it is tested whichever branch ran. The
        // invitation result comes back to onActivityResult under request code 0.
        if (id == R.id.initeFriend) {
            Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                    .setMessage(getString(R.string.invitation_message))
                    .setDeepLink(Uri.parse(getString(R.string.invitation_deep_link)))
                    .setCustomImage(Uri.parse(getString(R.string.invitation_custom_image)))
                    .setCallToActionText(getString(R.string.invitation_cta))
                    .build();
            startActivityForResult(intent, 0);
        }
        // The drawer closes for every item, and a screen hit goes out with whatever title the
        // branch left.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        setAnalyticsScreenName(ApplicationContext.selectedMenuTitle);
        return true;
    }

    /**
     * Refreshes all six tables and then rebuilds the Latest Messages list from them; offline it
     * rebuilds from stored rows alone. The rebuilt list goes to notifier only when isFromRefresh
     * is set.
     */
    public void getLatestUpdatesFromServerForLast24hours(final boolean isFromRefresh) {
        if (isOnline()) {
            Log.e("in", "getLatestUpdatesFromServerForLast24hours");

            new AsyncTask<Void, Void, Void>() {
                // The six requests are answered on the main thread: onPostExecute reads the tables once they all are.
                final CountDownLatch answered = new CountDownLatch(6);
                // Counts down for each request the shared queue finishes, success or error. It is
                // added in doInBackground before the requests are posted to the main thread, so
                // none can finish uncounted. It is removed again in onPostExecute.
                final RequestQueue.RequestFinishedListener<Object> onAnswer = new RequestQueue.RequestFinishedListener<Object>() {
                    @Override
                    public void onRequestFinished(Request<Object> request) {
                        answered.countDown();
                    }
                };

                @Override
                protected Void doInBackground(Void... params) {
                    Log.e("in", "doInBackground");
                    ApplicationContext.getInstance().getRequestQueue().addRequestFinishedListener(onAnswer);
                    // Each of the six calls queues one request: callFreshtApi when the table's top
                    // id exceeds 9, otherwise callLatestApi from offset 0.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getLatestUpdatesFromServer("bagalefresh", "bagale", true);
                            getLatestUpdatesFromServer("wishfresh", "wish", true);
                            getLatestUpdatesFromServer("jiwanfresh", "jiwan", true);
                            getLatestUpdatesFromServer("jokesfresh", "jokes", true);
                            getLatestUpdatesFromServer("statusfresh", "status", true);
                            getLatestUpdatesFromServer("shivajifresh", "shivaji", true);
                        }
                    });
                    try {
                        // Blocks only this worker thread until six finishes are counted. An
                        // interrupt ends the wait early, and the tables are then read as they
                        // stand.
                        answered.await();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Log.e("after 3", "getLatestUpdatesFromServer");
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    ApplicationContext.getInstance().getRequestQueue().removeRequestFinishedListener(onAnswer);
                    Log.e("in", "onPostExecute");
                    // Reads the tables with limits of 200, 100, 75, 100, 75 and 15, then orders
                    // all rows by timestamp string, descending: "1500000200" sorts before
                    // "1500000100". The comparison is on strings, so it follows time only while
                    // timestamps share one fixed-width format.
                    ArrayList<RaviMessages> tempArrayList = dbHelper.readLimitedArticles( "bagale","200");
                    tempArrayList.addAll(dbHelper.readLimitedArticles( "jokes","100"));
                    tempArrayList.addAll(dbHelper.readLimitedArticles( "wish","75"));
                    tempArrayList.addAll(dbHelper.readLimitedArticles( "jiwan","100"));
                    tempArrayList.addAll(dbHelper.readLimitedArticles( "status","75"));
                    tempArrayList.addAll(dbHelper.readLimitedArticles( "shivaji","15"));

                    Collections.sort(tempArrayList, new Comparator<RaviMessages>() {
                        @Override
                        public int compare(RaviMessages v1, RaviMessages v2) {
                            return v2.getTimeStamp().compareTo(v1.getTimeStamp());
                        }
                    });
                    // The shared list is refilled before the listener hears of it, so both hold
                    // the same rows.
                    setArrayListFor24hrs(tempArrayList);
                    if (isFromRefresh && notifier != null) {notifier.notifyDataChanged(tempArrayList); }
                }
            }.execute();
        } else {
            Log.e("in", "getLatestUpdatesFromServerForLast24hours no internet");
            // Offline path: the same merge and sort run synchronously on the calling thread, with
            // no network step.
            ArrayList<RaviMessages> tempArrayList = dbHelper.readLimitedArticles( "bagale","200");
            tempArrayList.addAll(dbHelper.readLimitedArticles( "jokes","100"));
            tempArrayList.addAll(dbHelper.readLimitedArticles( "wish","75"));
            tempArrayList.addAll(dbHelper.readLimitedArticles( "jiwan","100"));
            tempArrayList.addAll(dbHelper.readLimitedArticles( "status","75"));
            tempArrayList.addAll(dbHelper.readLimitedArticles( "shivaji","15"));

            Collections.sort(tempArrayList, new Comparator<RaviMessages>() {
                @Override
                public int compare(RaviMessages v1, RaviMessages v2) {
                    return v2.getTimeStamp().compareTo(v1.getTimeStamp());
                }
            });
            setArrayListFor24hrs(tempArrayList);
            if (isFromRefresh && notifier != null) { notifier.notifyDataChanged(tempArrayList); }
        }
    }

    /**
     * Clearing and then adding keeps the same list object, so any holder of the ArrayListfor24hrs
     * reference sees the new rows.
     */
    private void setArrayListFor24hrs(ArrayList<RaviMessages> tempArrayList) {
        ArrayListfor24hrs.clear();
        ArrayListfor24hrs.addAll(tempArrayList);
    }

    // Each chunk is requested until its completion marker is stored in the preferences.
    private void checkPremDownloaded() {
        // Four bagale chunks at offsets 2000, 1500, 1000 and 500. Each is marked by key "bagale" +
        // n with value 10 + n, for n from 3 to 6, so a chunk that once brought more than 10 rows
        // is not requested again. All missing chunks are queued at once, each with its own
        // progress dialog.
        sp = getSharedPreferences("bagaleDone", MODE_PRIVATE);
        myIntValue = sp.getInt("bagale3", -1);
        if (myIntValue != 13) {
            callLatestApi("bagaleLimited", "bagale", 2000, "1", "3");
        }
        myIntValue = sp.getInt("bagale4", -1);
        if (myIntValue != 14) {
            callLatestApi("bagaleLimited", "bagale", 1500, "1", "4");
        }
        myIntValue = sp.getInt("bagale5", -1);
        if (myIntValue != 15) {
            callLatestApi("bagaleLimited", "bagale", 1000, "1", "5");
        }
        myIntValue = sp.getInt("bagale6", -1);
        if (myIntValue != 16) {
            callLatestApi("bagaleLimited", "bagale", 500, "1", "6");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Forwards each permission result to the storage and contacts request objects when they
        // exist.
        if (mStoragePermissionRequest != null) {
            mStoragePermissionRequest.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
        if (mContactsPermissionRequest != null) {
            mContactsPermissionRequest.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }


    @Override
    public void onListFragmentInteraction(IndexElements item, String tablename) {
        Log.e("in", "onListFragmentInteraction");
        // The picked group's start and end indexes become the row range read from its table.
        String from = String.valueOf(item.getStartIndex());
        Log.e("from=", from);
        String to = String.valueOf(item.getEndIndex());
        Log.e("to=", to);

        ArrayList<RaviMessages> tempArrayList = dbHelper.readArticlesFromTO(tablename, from, to);
        Log.e("tempArrayList=", String.valueOf(tempArrayList.size()));

        // Marks that the grid below was reached from the index screen.
        ApplicationContext.isCameFromWithinIndexFragment = true;
        String fragmentTag = ImagesGridFragment.TAG;
        ImagesGridFragment imagesGridFragment = new ImagesGridFragment();
        //for sending second activity list
        setSecondActivityList(tempArrayList);
        imagesGridFragment.setArrayList(tempArrayList);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);
        transaction.replace(R.id.view_container, imagesGridFragment, fragmentTag);
        transaction.addToBackStack(fragmentTag);
        transaction.commit();
    }

    private void setSecondActivityList(ArrayList<RaviMessages> tempArrayList) {
        Main2Activity.setSecondActivityArrayList(tempArrayList);
    }

    @Override
    public void onListFragmentInteraction(String item) {
        // Search strings picked from the search list run the all-table search and become the
        // title.
        handleSearch(item);
        Log.e("in main handleSearch ", "onListFragmentInteraction");
        getSupportActionBar().setTitle(item);
        ApplicationContext.selectedMenuTitle = (String) getSupportActionBar().getTitle();
    }

    private void handleSearch(final String searchQuery) {
        // Shows a blocking progress dialog, then on a new thread collects every row of the six
        // tables whose status text contains the query. The match is case-sensitive and results
        // keep table order. An empty query matches every row, because contains("") is true.
        mDialog = ProgressDialog.show(MainActivity.this, "Searching", "Please Wait", true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Search flag and text are stored in shared static fields before the scan starts.
                ApplicationContext.isSearchStarted=true;
                ApplicationContext.searchingText=searchQuery;
                ArrayList<RaviMessages> tempSearchableArrayList = new ArrayList<RaviMessages>();
                ArrayList<RaviMessages> searchableArrayList = dbHelper.readArticles("bagale");
                for (RaviMessages r : searchableArrayList) {
                    if (r.getStatus().contains(searchQuery)) {
                        tempSearchableArrayList.add(r);
                    }
                }
                searchableArrayList = dbHelper.readArticles("wish");
                for (RaviMessages r : searchableArrayList) {
                    if (r.getStatus().contains(searchQuery)) {
                        tempSearchableArrayList.add(r);
                    }
                }
                searchableArrayList = dbHelper.readArticles("jiwan");
                for (RaviMessages r : searchableArrayList) {
                    if (r.getStatus().contains(searchQuery)) {
                        tempSearchableArrayList.add(r);
                    }
                }
                searchableArrayList = dbHelper.readArticles("jokes");
                for (RaviMessages r : searchableArrayList) {
                    if (r.getStatus().contains(searchQuery)) {
                        tempSearchableArrayList.add(r);
                    }
                }
                searchableArrayList = dbHelper.readArticles("status");
                for (RaviMessages r : searchableArrayList) {
                    if (r.getStatus().contains(searchQuery)) {
                        tempSearchableArrayList.add(r);
                    }
                }
                searchableArrayList = dbHelper.readArticles("shivaji");
                for (RaviMessages r : searchableArrayList) {
                    if (r.getStatus().contains(searchQuery)) {
                        tempSearchableArrayList.add(r);
                    }
                }
                // The results are pushed as a grid with a back-stack entry; only the dialog
                // dismissal is posted to the main thread.
                String fragmentTag = ImagesGridFragment.TAG;
                ImagesGridFragment imagesGridFragment = new ImagesGridFragment();
                imagesGridFragment.setArrayList(tempSearchableArrayList);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.fadein, R.anim.fadeout, R.anim.fadein, R.anim.fadeout);
                transaction.replace(R.id.view_container, imagesGridFragment, fragmentTag);
                transaction.addToBackStack(fragmentTag);
                transaction.commit();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                });
            }
        }).

                start();
        // The screen hit is sent at once, before the search thread finishes, with the query after
        // a fixed prefix.
        setAnalyticsScreenName("2.0.3" + searchQuery);
    }

    @Override
    public void onListFragmentInteraction(RaviMessages item, ArrayList<RaviMessages> titleArrayList) {
        // The whole title list is handed over through Main2Activity's static setter before the
        // activity starts; the picked item itself is not put in the intent.
        Intent intent = new Intent(this, Main2Activity.class);
        Main2Activity.setSecondActivityArrayList(titleArrayList);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the native ad while the activity is not in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats onCreate's first-run check on every resume. Online, it starts the chain unless
        // lock shows one already running, including the one onCreate just started. Offline, it
        // shows the dialog only when none is already showing.
        sp = getSharedPreferences("checkLatestOnly", MODE_PRIVATE);
        myIntValue = sp.getInt("yesdone", -1);
        if (myIntValue != 999) {
            if (isOnline()) {
                if(!lock) {
                    getStartingLatestUpdatesFromServer("bagaleSecure", "bagale", "1");
                }
            } else if (noInternetDialog == null || !noInternetDialog.isShowing()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                builder.setTitle("NO Internet")
                        .setMessage("Please check your Internet Connection?")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User clicked OK button
                            }
                        });
                noInternetDialog = builder.create();
                noInternetDialog.show();
            }
        }
        // Resumes the native ad paused in onPause.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Sets the tracker's screen name with the prefix screen and sends a screen-view hit; the name
     * stays on the tracker for later hits.
     */
    public void setAnalyticsScreenName(String title) {
        mTracker.setScreenName("screen" + title);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends an event in the author category with the button name as its action.
     */
    public void setAnalyticsRaviButton(String buttonName) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("author")
                .setAction(buttonName)
                .build());
    }

    /**
     * Same hit as setAnalyticsScreenName, taking a menu name.
     */
    public void setAnalyticsMenu(String menuName) {
        mTracker.setScreenName("screen" + menuName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onListFragmentInteraction(String item, boolean isCategory) {
        // Category labels from the category list map to the six tables; each one queues missing
        // chunks and shows the stored rows. An unmatched label only sends the screen hit and
        // updates the title.
        ApplicationContext.isSearchStarted=false;

        if (item.equals("प्रेम")) {
            //download,load
            checkPremDownloaded();
            LoadWorkingArrayList("bagale");
        } else if (item.equals("जीवन")) {
            //download,load
            checkJiwanDownloaded();
            LoadWorkingArrayList("jiwan");
        } else if (item.equals("विनोद")) {
            //download,load
            checkJokesDownloaded();
            LoadWorkingArrayList("jokes");
        } else if (item.equals("शुभेच्छा")) {
            //download,load
            checkWishesDownloaded();
            LoadWorkingArrayList("wish");
        } else if (item.equals("स्टेटस")) {
            //download,load
            checkStatusDownloaded();
            LoadWorkingArrayList("status");
        } else if (item.equals("शिवाजीराजे")) {
            //download,load
            checkShivajiDownloaded();
            LoadWorkingArrayList("shivaji");
        }
        setAnalyticsScreenName(item);
        getSupportActionBar().setTitle(item);
        ApplicationContext.selectedMenuTitle = (String) getSupportActionBar().getTitle();
    }


    public void getLatestUpdatesFromServer(String servertablename, final String localtablename, boolean isfromMainAcivity) {
        // Picks an incremental or a full fetch from the table's top id. Above 9, say 42, rows
        // after id 42 are requested. At 9 or below, the table is fetched from offset 0 through
        // callLatestApi with category "1" and chunk "1". That stores key localtablename + "1" with
        // 11 when more than 10 rows arrive.
        int topDatabaseId = dbHelper.getTopDatabaseId(localtablename);
        Log.e("topDatabaseId", "" + topDatabaseId);
        if (topDatabaseId > 9) {
            callFreshtApi(servertablename, localtablename, topDatabaseId);
        } else {
            callLatestApi(servertablename, localtablename, 0, "1", "1");
        }
        // Outside the main activity's refresh, the stored table also goes to notifier at once,
        // before the request answers.
        if (!isfromMainAcivity) {
            LoadUpdatedWorkingArrayList(localtablename);
        }

    }


    public void getLatestIndividualUpdatesFromServer(String servertablename, final String localtablename) {
        // Same choice as getLatestUpdatesFromServer, but the incremental path pushes the re-read
        // table to notifier after the answer arrives.
        int topDatabaseId = dbHelper.getTopDatabaseId(localtablename);
        Log.e("topDatabaseId=", String.valueOf(topDatabaseId));
        if (topDatabaseId > 9) {
            callIndividualFreshtApi(servertablename, localtablename, topDatabaseId);
        } else {
            callLatestApi(servertablename, localtablename, 0, "1", "1");
        }
    }

    /**
     * One step of the first-run chain. It requests a table's full feed with direction and id both
     * -1, stores and indexes the rows, appends them to ArrayListfor24hrs, and starts the next
     * step. The steps are 1 bagale, 2 jiwan, 3 jokes, 4 wish, 5 status, 6 shivaji. Only step 6's
     * answer stores the done marker, sorts the shared list newest timestamp first, notifies and
     * clears lock. An error at any step clears lock and ends the chain, so the next online
     * onResume restarts it from step 1.
     */
    public void getStartingLatestUpdatesFromServer(String Servertablename, final String localtablename, final String categorynumber) {
        // Set before the request is queued, so an onResume arriving meanwhile sees a chain in
        // progress.
        lock=true;
        Log.e("in", "getStartingLatestUpdatesFromServer");
        String URL_FEED = getResources().getString(R.string.feed_url) + Servertablename + ".php?htoken=" + getResources().getString(R.string.rajkey) + "&direction=-1&id=-1";
        String tag_json_obj = "json_obj_req";
        try {
            final ProgressDialog pDialog = new ProgressDialog(MainActivity.this);
            pDialog.setMessage("Loading ...");
            pDialog.show();
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    URL_FEED, null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            if (response.toString() != null) {
                                ArrayList<RaviMessages> LatestMessagesArrayList = new ArrayList<RaviMessages>();
                                try {
                                    JSONArray messageJsonArray = response.getJSONArray("feed");
                                    for (int i = 0; i < messageJsonArray.length(); i++) {
                                        JSONObject c = messageJsonArray.getJSONObject(i);
                                        RaviMessages message = new RaviMessages();
                                        message.setId(Integer.valueOf(c.getString(TAG_ID)));
                                        message.setName(c.getString(TAG_NAME));
                                        message.setStatus(c.getString(TAG_STATUS));
                                        message.setImageUrl(c.getString(TAG_IMAGE));
                                        message.setProfilePic("");
                                        message.setTimeStamp(c.getString(TAG_TIMESTAMP));
                                        message.setUrl("");
                                        LatestMessagesArrayList.add(message);
                                        try {
                                            indexMessage(message, localtablename);
                                        } catch (FirebaseAppIndexingInvalidArgumentException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Appended only after the whole feed has parsed. A
                                    // JSONException skips this, but the rows parsed so far are
                                    // still inserted below.
                                    ArrayListfor24hrs.addAll(LatestMessagesArrayList);
                                    Log.e("array count=", String.valueOf(ArrayListfor24hrs.size()));
                                } catch (final JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    dbHelper.insertArticles(LatestMessagesArrayList, localtablename);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Each step starts the next from inside its own response, so the
                                // six tables are fetched one after another, never in parallel.
                                if (categorynumber.equals("1")) {
                                    getStartingLatestUpdatesFromServer("friendshipSecure", "jiwan", "2");
                                }
                                if (categorynumber.equals("2")) {
                                    getStartingLatestUpdatesFromServer("jokesSecure", "jokes", "3");
                                }
                                if (categorynumber.equals("3")) {
                                    getStartingLatestUpdatesFromServer("wishSecure", "wish", "4");
                                }
                                if (categorynumber.equals("4")) {
                                    getStartingLatestUpdatesFromServer("otherSecure", "status", "5");
                                }
                                if (categorynumber.equals("5")) {
                                    getStartingLatestUpdatesFromServer("shivajiSecure", "shivaji", "6");

                                }
                                if (categorynumber.equals("6")) {
                                    sp = getSharedPreferences("checkLatestOnly", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = sp.edit();
                                    editor.putInt("yesdone", 999);
                                    editor.commit();
                                    // Same descending timestamp-string order as the refresh path,
                                    // applied to the list the chain built.
                                    Collections.sort(ArrayListfor24hrs, new Comparator<RaviMessages>() {
                                        @Override
                                        public int compare(RaviMessages v1, RaviMessages v2) {
                                            return v2.getTimeStamp().compareTo(v1.getTimeStamp());
                                        }
                                    });
                                    if (notifier != null) {
                                        notifier.notifyDataChanged(ArrayListfor24hrs);
                                    }
                                    lock=false;
                                }

                            }
                            // The next step's dialog has already been shown at this point, so a
                            // dialog stays up across the whole chain.
                            pDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d("response", "Error: " + error.getMessage());
                    pDialog.dismiss();
                    // Clearing lock here lets a later onResume start the chain again.
                    lock=false;
                }
            });
            ApplicationContext.getInstance().addToRequestQueue(jsonObjReq,
                    tag_json_obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Four jiwan chunks at offsets 2000 down to 500 in steps of 500, with keys "jiwan1" to
     * "jiwan4" and values 21 to 24. A fifth chunk from offset 0, "jiwan5", is queued by
     * CheckBasicMessagesDownload.
     */
    private void checkJiwanDownloaded() {
        sp = getSharedPreferences("bagaleDone", MODE_PRIVATE);
        myIntValue = sp.getInt("jiwan1", -1);
        if (myIntValue != 21) {
            callLatestApi("friendshipLimited", "jiwan", 2000, "2", "1");
        }
        myIntValue = sp.getInt("jiwan2", -1);
        if (myIntValue != 22) {
            callLatestApi("friendshipLimited", "jiwan", 1500, "2", "2");
        }
        myIntValue = sp.getInt("jiwan3", -1);
        if (myIntValue != 23) {
            callLatestApi("friendshipLimited", "jiwan", 1000, "2", "3");
        }
        myIntValue = sp.getInt("jiwan4", -1);
        if (myIntValue != 24) {
            callLatestApi("friendshipLimited", "jiwan", 500, "2", "4");
        }
    }

    /**
     * Jokes chunks start at offset 2500, and there is no chunk 2. The keys are "jokes1", "jokes3",
     * "jokes4" and "jokes5", with values 31, 33, 34 and 35.
     */
    private void checkJokesDownloaded() {
        sp = getSharedPreferences("bagaleDone", MODE_PRIVATE);
        myIntValue = sp.getInt("jokes1", -1);
        if (myIntValue != 31) {
            callLatestApi("jokesLimited", "jokes", 2500, "3", "1");
        }
        myIntValue = sp.getInt("jokes3", -1);
        if (myIntValue != 33) {
            callLatestApi("jokesLimited", "jokes", 1500, "3", "3");
        }
        myIntValue = sp.getInt("jokes4", -1);
        if (myIntValue != 34) {
            callLatestApi("jokesLimited", "jokes", 1000, "3", "4");
        }
        myIntValue = sp.getInt("jokes5", -1);
        if (myIntValue != 35) {
            callLatestApi("jokesLimited", "jokes", 500, "3", "5");
        }
    }

    /**
     * Wish chunks at offsets 2000 down to 500, with keys "wish1" to "wish4" and values 41 to 44.
     */
    private void checkWishesDownloaded() {
        sp = getSharedPreferences("bagaleDone", MODE_PRIVATE);
        myIntValue = sp.getInt("wish1", -1);
        if (myIntValue != 41) {
            callLatestApi("wishLimited", "wish", 2000, "4", "1");
        }
        myIntValue = sp.getInt("wish2", -1);
        if (myIntValue != 42) {
            callLatestApi("wishLimited", "wish", 1500, "4", "2");
        }
        myIntValue = sp.getInt("wish3", -1);
        if (myIntValue != 43) {
            callLatestApi("wishLimited", "wish", 1000, "4", "3");
        }
        myIntValue = sp.getInt("wish4", -1);
        if (myIntValue != 44) {
            callLatestApi("wishLimited", "wish", 500, "4", "4");
        }
    }

    /**
     * Status chunks use the otherLimited server table at offsets 2000 down to 500, with keys
     * "status1" to "status4" and values 51 to 54.
     */
    private void checkStatusDownloaded() {
        sp = getSharedPreferences("bagaleDone", MODE_PRIVATE);
        myIntValue = sp.getInt("status1", -1);
        if (myIntValue != 51) {
            callLatestApi("otherLimited", "status", 2000, "5", "1");
        }
        myIntValue = sp.getInt("status2", -1);
        if (myIntValue != 52) {
            callLatestApi("otherLimited", "status", 1500, "5", "2");
        }
        myIntValue = sp.getInt("status3", -1);
        if (myIntValue != 53) {
            callLatestApi("otherLimited", "status", 1000, "5", "3");
        }
        myIntValue = sp.getInt("status4", -1);
        if (myIntValue != 54) {
            callLatestApi("otherLimited", "status", 500, "5", "4");
        }
    }

    /**
     * Shivaji has a single chunk from offset 500, marked by key "shivaji1" with 61.
     */
    private void checkShivajiDownloaded() {
        sp = getSharedPreferences("bagaleDone", MODE_PRIVATE);
        myIntValue = sp.getInt("shivaji1", -1);
        if (myIntValue != 61) {
            callLatestApi("shivajiLimited", "shivaji", 500, "6", "1");
        }

    }

    /**
     * Builds a new interstitial with the ad unit resource. Its close callback runs goToNextLevel,
     * so each closed ad is followed by a fresh one.
     */
    private InterstitialAd newInterstitialAd() {
        Log.e("newInterstitialAd", "first initialization");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
                Log.e("onAdClosed", "closed by user");

                goToNextLevel();
            }
        });
        return mInterstitialAd;
    }

    /**
     * The timer calls this on the main thread. A loaded ad is shown. Otherwise, including the
     * first tick when no ad exists yet, goToNextLevel runs, so an ad still loading at a tick is
     * replaced by a new request.
     */
    private void showInterstitial() {
        Log.e("showInterstitial", "entered");
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            Log.e("showInterstitial", "show called");
            mInterstitialAd.show();
        } else {
            Log.e("showInterstitial", "no ad so initialization");
            goToNextLevel();
        }
    }

    private void goToNextLevel() {
        // Recreate and reload the interstitial for the next show.
        Log.e("goToNextLevel", "call intr");
        // newInterstitialAd must run before loadInterstitial, because loading goes through
        // mInterstitialAd.
        mInterstitialAd = newInterstitialAd();
        loadInterstitial();
    }

    private void loadInterstitial() {
        Log.e("loadInterstitial", "loading intr");
        AdRequest adRequest = new AdRequest.Builder().setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }


    @Override
    protected void onDestroy() {
        // Destroys the ad view and stops the timer. onStart sets timer and hourlyTask together, so
        // a non-null task implies a timer to cancel.
        Log.e("onDestroy", "killed timer n adview");
        if (mAdView != null) {
            mAdView.destroy();
        }
        if (hourlyTask != null) {
            timer.cancel();
            timer.purge();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.e("onStop", "killed timer");
        // Stops the interstitial timer while the activity is not visible. A cancelled Timer cannot
        // schedule again, so onStart builds a new one.
        super.onStop();
        if (hourlyTask != null) {
            timer.cancel();
            timer.purge();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.e("onStart", "in");
        // A new Timer on each start, because onStop cancels the previous one.
        timer = new Timer();
        // The task runs on the timer's own thread, so it posts showInterstitial to the main
        // thread. It is kept in hourlyTask so onStop and onDestroy know a timer exists.
        hourlyTask = new TimerTask() {
            @Override
            public void run() {

                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        showInterstitial();
                    }
                });
            }
        };
        // run the task now and then every 2 mins
        timer.schedule(hourlyTask, 0, 20000 * 6);
        // Reports the main view action to App Indexing through client. A launching intent that
        // carries an invitation referral is then passed to processReferralIntent.
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
        Intent intent = getIntent();
        if (AppInviteReferral.hasReferral(intent)) {
            processReferralIntent(intent);
        }
    }

    public void setActionBarTitle(String title) {
        // Public helper for other screens; it keeps the static title in step with the toolbar.
        getSupportActionBar().setTitle(title);
        ApplicationContext.selectedMenuTitle=(String)getSupportActionBar().getTitle();
    }

    private void processReferralIntent(Intent intent) {
        String invitationId = AppInviteReferral.getInvitationId(intent);
        String deepLink = AppInviteReferral.getDeepLink(intent);
    }

    /**
     * Describes a completed view of the app's main page as a Thing with a fixed name and URL;
     * onStart uses it in the App Indexing start call.
     */
    public com.google.android.gms.appindexing.Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("प्रेम पहिलं वहील")
                .setUrl(Uri.parse("http://author-site.example/main"))
                .build();
        return new com.google.android.gms.appindexing.Action.Builder(com.google.android.gms.appindexing.Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(com.google.android.gms.appindexing.Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the invitation screen started from the drawer. On success, each sent
        // invitation id becomes an analytics event; any other result shows the send-failed
        // message.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                for (String id : ids) {
                    setAnalyticsInvites(id);
                }
            } else {
                showMessage(getString(R.string.send_failed));
            }
        }
    }

    private void showMessage(String msg) {
        // The snackbar is attached to the snackbar_layout container.
        ViewGroup container = (ViewGroup) findViewById(R.id.snackbar_layout);
        Snackbar.make(container, msg, Snackbar.LENGTH_SHORT).show();
    }

    public void setAnalyticsInvites(String searchQuery) {
        // Sends one event per sent invitation, with the invitation id as its action.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("InviteSentMitu")
                .setAction(searchQuery)
                .build());
    }

    public void setAnalyticeFromDeepLink(String searchQuery) {
        // Sends the deep link of a received invitation as an event action.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("fromDeeplinkMitu")
                .setAction(searchQuery)
                .build());
    }
}

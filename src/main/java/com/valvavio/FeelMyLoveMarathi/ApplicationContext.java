/*
 * Application subclass that holds the app-wide state. Screens hand selections to each other
 * through its static fields. onCreate stores the instance so that code without a Context can reach
 * it through getInstance. A Google Analytics tracker and a Volley request queue are each created
 * on first request and then shared by the callers that use them.
 */
package com.valvavio.FeelMyLoveMarathi;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class ApplicationContext extends Application {
    public static boolean justFromActivity;
    /**
     * TitleFragment sets this to the tapped row's position, and justFromActivity to true, just
     * before it reports the tap.
     */
    public static int selectedMessageIndex;
    public static int count;
    public static boolean isSearchStarted;
    public static String searchingText;
    public static String selectedMenuTitle;
    public static boolean isCameFromWithinIndexFragment;
    private static ApplicationContext mInstance;
    private RequestQueue mRequestQueue;
    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static synchronized ApplicationContext getInstance() {
        return mInstance;
    }

    /**
     * Synchronized, so two threads that call this at the same moment cannot each create a tracker.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0");
        }
        return mTracker;
    }

    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            // Built on the application context, so the queue, which lives as long as the app, does
            // not hold on to an activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // Requests sharing a tag can later be cancelled together with Volley's cancelAll(tag).
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}

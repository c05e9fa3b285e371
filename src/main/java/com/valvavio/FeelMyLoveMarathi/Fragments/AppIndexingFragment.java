package com.valvavio.FeelMyLoveMarathi.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndexingInvalidArgumentException;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.valvavio.FeelMyLoveMarathi.Adapters.AppIndexCardAdapter;
import com.valvavio.FeelMyLoveMarathi.ApplicationContext;
import com.valvavio.FeelMyLoveMarathi.INotifyDataChange;
import com.valvavio.FeelMyLoveMarathi.Model.DatabaseAccess;
import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;
import com.valvavio.FeelMyLoveMarathi.Util.Utils;
import com.valvavio.tichyagoshti.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one indexed article in a grid with Native Express ads placed among the items, and reports
 * a Firebase view action for that article from onCreate until onDetach.
 */
public class AppIndexingFragment extends BaseFragment {

    public final static String TAG = AppIndexingFragment.class.getSimpleName();
    // The unit ID for the Native Express ad.
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    /**
     * Static and shared by every instance: newInstance sets it, and onCreate sets it again from
     * the arguments, so the last fragment created wins.
     */
    public static RaviMessages article;
    // The Native Express ad height.
    private static final int NATIVE_EXPRESS_AD_HEIGHT = 250;
    private static String TableName = "";
    private static String From, To;
    public static INotifyDataChange notifier;
    // The number of items between each ad.
    public static final int ITEMS_PER_AD = 10;
    public static int mRecyclerViewWidth;
    DatabaseAccess databaseAccess;
    boolean inRecyclerPost = true;
    private AppIndexCardAdapter cardAdapter;
    private RecyclerView mRecyclerView;
    // The list of Native Express ads and MenuItems.
    private List<Object> mRecyclerViewItems;
    private Tracker mTracker;
    int count = 1;
    View view;

    /**
     * This is the only shown way to fill the "article" argument that onCreate reads, so create the
     * fragment through it.
     */
    public static AppIndexingFragment newInstance(RaviMessages IndexedArticle) {
        AppIndexingFragment mInstanceFragment = new AppIndexingFragment();
        article = IndexedArticle;
        // Kept in the arguments too: the system recreates the fragment from them without calling newInstance.
        Bundle args = new Bundle();
        args.putSerializable("article", IndexedArticle);
        mInstanceFragment.setArguments(args);
        return mInstanceFragment;
    }


    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the "article" argument, getArguments() returns null and this line throws.
        article = (RaviMessages) getArguments().getSerializable("article");
        try {
            // Paired with end() in onDetach. Both build the action from the same article fields,
            // so the article must not change in between.
            FirebaseUserActions.getInstance().start(getMessageViewAction());
        } catch (FirebaseAppIndexingInvalidArgumentException e) {
            e.printStackTrace();
        }
        databaseAccess = DatabaseAccess.getInstance(getContext(), getResources().getString(R.string.shamukey));
        databaseAccess.open();
        // Replaced in onCreateView by the inflated RecyclerView, which is the one the ads are
        // sized against.
        mRecyclerView = (RecyclerView) getActivity().findViewById(R.id.recycler_view);
        mRecyclerViewItems = new ArrayList<>();
        // The article goes in before the ads, so the ad insertion in the next call shifts it to
        // index 1.
        mRecyclerViewItems.add(article);
        addNativeExpressAds(mRecyclerViewItems);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setHasOptionsMenu(true);
        ApplicationContext application = (ApplicationContext) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // The view is inflated once and reused when the fragment's view is created again.
        // onDestroyView detaches it so it can be added back here.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_recycler_card_fragment, container, false);
            if (view != null) {
                mRecyclerView = (RecyclerView) view;
                // Use this setting to improve performance if you know that changes
                // in content do not change the layout size of the RecyclerView
                mRecyclerView.setHasFixedSize(true);
                // Has to run after mRecyclerView points at the inflated view, because the Runnable
                // is posted to that view.
                setUpAndLoadNativeExpressAds();
                inRecyclerPost = false;
                cardAdapter = new AppIndexCardAdapter(getContext(), mRecyclerViewItems);
                cardAdapter.notifyDataSetChanged();
                GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Utils.getMaxColumnsForScreen(getContext(), 300));
                mRecyclerView.setLayoutManager(layoutManager);
                // specify an adapter
                mRecyclerView.setAdapter(cardAdapter);
                getSwipeRefreshLayout().addView(mRecyclerView);
            }
            return getSwipeRefreshLayout();
        } else {
            getSwipeRefreshLayout().addView(view);
            return getSwipeRefreshLayout();
        }
    }

    @Override
    public int getTitleResId() {
        return R.string.app_name;
    }

    @Override
    public boolean isNavigationFragment() {
        return true;
    }

    /**
     * Adds Native Express ads to the items list.
     */
    private void addNativeExpressAds(List<Object> mRecyclerViewItems) {

        // Loop through the items array and place a new Native Express ad in every ith position in
        // the items List.
        for (int i = 0; i <= mRecyclerViewItems.size(); i += ITEMS_PER_AD) {
            // Inserting shifts later items, and the bound is re-read on each pass, so every ad
            // sits at a multiple of ITEMS_PER_AD. The setup and load loops rely on that. Example:
            // [article] has size 1, so an ad goes in at 0 giving [ad, article]; the next i is 10,
            // which is past size 2, so the loop ends.
            final NativeExpressAdView adView = new NativeExpressAdView(getContext());
            mRecyclerViewItems.add(i, adView);
        }
    }

    private void setUpAndLoadNativeExpressAds() {
        // Use a Runnable to ensure that the RecyclerView has been laid out before setting the
        // ad size for the Native Express ad. This allows us to set the Native Express ad's
        // width to match the full width of the RecyclerView.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {

                mRecyclerViewWidth = mRecyclerView.getWidth();
                final float scale = getActivity().getResources().getDisplayMetrics().density;
                // Set the ad size and ad unit ID for each Native Express ad in the items list.
                for (int i = 0; i <= mRecyclerViewItems.size(); i += ITEMS_PER_AD) {
                    // The cast holds only because addNativeExpressAds put an ad at every multiple
                    // of ITEMS_PER_AD.
                    final NativeExpressAdView adView = (NativeExpressAdView) mRecyclerViewItems.get(i);
                    // AdSize takes dp, so the pixel width is divided by density. Example: 1080 px
                    // at density 3.0 gives a 360 x 250 dp ad.
                    final AdSize adSize = new AdSize((int) (mRecyclerView.getWidth() / scale), NATIVE_EXPRESS_AD_HEIGHT);
                    adView.setAdSize(adSize);
                    adView.setAdUnitId(AD_UNIT_ID);
                }

                // Load the first Native Express ad in the items list.
                loadNativeExpressAd(0);
            }
        });
    }

    /**
     * Loads the Native Express ads in the list.
     */
    private void loadNativeExpressAd(final int index) {

        // Ends the chain once the next index is past the end of the list.
        if (index >= mRecyclerViewItems.size()) {
            return;
        }

        Object item = mRecyclerViewItems.get(index);
        if (!(item instanceof NativeExpressAdView)) {
            // Every index reached here is a multiple of ITEMS_PER_AD, where only ads should be.
            throw new ClassCastException("Expected item at index " + index + " to be a Native"
                    + " Express ad.");
        }

        final NativeExpressAdView adView = (NativeExpressAdView) item;

        // Set an AdListener on the NativeExpressAdView to wait for the previous Native Express ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The previous Native Express ad loaded successfully, call this method again to
                // load the next ad in the items list.
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The previous Native Express ad failed to load. Call this method again to load
                // the next ad in the items list.
                Log.e("MainActivity", "The previous Native Express ad failed to load. Attempting to"
                        + " load the next Native Express ad in the items list.");
                // A failed load still moves to the next ad, so one failure does not stop the ads
                // after it.
                loadNativeExpressAd(index + ITEMS_PER_AD);
            }
        });

        // Load the Native Express ad.
        adView.loadAd(new AdRequest.Builder().build());
    }


    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    public void setArrayList(ArrayList<RaviMessages> changedArrayList) {

    }

    /**
     * A View can have only one parent. Removing the kept view here lets onCreateView add it to the
     * swipe layout again without an exception.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (view != null) {
            ViewGroup parentViewGroup = (ViewGroup) view.getParent();
            if (parentViewGroup != null) {
                parentViewGroup.removeView(view);
            }
        }
    }


    /**
     * Built from the static article, so start and end describe the same action only while that
     * field is unchanged.
     */
    private Action getMessageViewAction() throws FirebaseAppIndexingInvalidArgumentException {
        return Actions.newView(article.getName(), article.getStatus());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Ends the action started in onCreate.
            FirebaseUserActions.getInstance().end(getMessageViewAction());
        } catch (FirebaseAppIndexingInvalidArgumentException e) {
            e.printStackTrace();
        }
    }
}

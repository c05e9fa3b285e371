/*
 * Shows RaviMessages as a grid of cards inside BaseFragment's swipe-refresh layout and receives
 * data changes through INotifyDataChange. onCreateView registers this instance in both
 * MainActivity.notifier and its own static notifier, and onDestroy clears each only if it still
 * points here. Data reaches the grid either through setArrayList before the adapter is built, or
 * through notifyDataChanged, which swaps the adapter's items. A pull to refresh asks MainActivity
 * to fetch updates chosen by the menu title held in ApplicationContext, then logs an analytics
 * event.
 */
package com.valvavio.FeelMyLoveMarathi.Fragments;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.valvavio.FeelMyLoveMarathi.Adapters.CardAdapter;
import com.valvavio.FeelMyLoveMarathi.ApplicationContext;
import com.valvavio.FeelMyLoveMarathi.INotifyDataChange;
import com.valvavio.FeelMyLoveMarathi.MainActivity;
import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;
import com.valvavio.FeelMyLoveMarathi.Util.Utils;
import com.valvavio.FeelMyLoveMarathi.widgets.RecyclerItemDecoration;
import com.valvavio.tichyagoshti.R;

import java.util.ArrayList;
import java.util.List;

public class ImagesGridFragment extends BaseFragment implements INotifyDataChange {
    public CardAdapter cardAdapter;
    public final static String TAG = ImagesGridFragment.class.getSimpleName();
    public static INotifyDataChange notifier;
    private RecyclerView recyclerView;
    private Tracker mTracker;
    private InterstitialAd mInterstitialAd;
    /**
     * setArrayList only reassigns this field; the adapter receives whatever list the field holds
     * when onCreateView first builds it, and later data goes through notifyDataChanged.
     */
    private List<RaviMessages> imagesGridFragmentArraylist = new ArrayList<>();

    public ImagesGridFragment() {
        // Required empty public constructor
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Both static hooks point at this instance, so data callbacks reach the most recently
        // created grid.
        MainActivity.notifier = this;
        notifier = this;
        ApplicationContext application = (ApplicationContext) getActivity().getApplication();
        mTracker = application.getDefaultTracker();
        // recyclerView is kept while the fragment instance lives, so when the view is re-created
        // the same recycler, adapter and decoration are reused, and no second item decoration is
        // stacked on it.
        if (recyclerView == null) {
            recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_recycler_card_fragment, container, false);
            cardAdapter = new CardAdapter(getContext(), imagesGridFragmentArraylist);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), Utils.getMaxColumnsForScreen(getContext(), 300));
            recyclerView.setLayoutManager(layoutManager);
            // Spacing in pixels from the content_margin dimension is the decoration's first
            // argument, with 0 as the second.
            int spacingHorizontal = this.getActivity().getResources().getDimensionPixelSize(R.dimen.content_margin);
            recyclerView.addItemDecoration(new RecyclerItemDecoration(spacingHorizontal, 0));
            // specify an adapter
            recyclerView.setAdapter(cardAdapter);
            getSwipeRefreshLayout().addView(recyclerView);
        }
        setHasOptionsMenu(true);
        return getSwipeRefreshLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nothing keeps a destroyed list, nor sends it the data changes.
        if (MainActivity.notifier == this) {
            MainActivity.notifier = null;
        }
        if (notifier == this) {
            notifier = null;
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
     * mTracker is assigned in onCreateView, so this must not be called before the view has been
     * created.
     */
    public void setAnalyticsEventTrack(String category, String action) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .build());
    }

    public void notifyDataChanged(ArrayList<RaviMessages> changedMessageArrayList) {
        Log.e("in", "notifyDataChanged fragment");
        // cardAdapter is created in onCreateView, so a notification must not arrive before the
        // view exists.
        cardAdapter.swapItems(changedMessageArrayList);
    }

    public void setArrayList(ArrayList<RaviMessages> changedArrayList) {
        imagesGridFragmentArraylist = changedArrayList;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Each known menu title maps to a pair of keys for getLatestIndividualUpdatesFromServer:
        // for example "जीवन" sends ("jiwanfresh", "jiwan"). Any other title falls back to the
        // last-24-hours fetch with true. selectedMenuTitle must not be null, since equals is
        // called on it.
        if (ApplicationContext.selectedMenuTitle.equals("प्रेम")) {
            ((MainActivity) getActivity()).getLatestIndividualUpdatesFromServer("bagalefresh", "bagale");
        } else if (ApplicationContext.selectedMenuTitle.equals("जीवन")) {
            ((MainActivity) getActivity()).getLatestIndividualUpdatesFromServer("jiwanfresh", "jiwan");
        } else if (ApplicationContext.selectedMenuTitle.equals("विनोद")) {
            Log.e("in refresh swipe", "विनोद");
            ((MainActivity) getActivity()).getLatestIndividualUpdatesFromServer("jokesfresh", "jokes");
        } else if (ApplicationContext.selectedMenuTitle.equals("शुभेच्छा")) {
            ((MainActivity) getActivity()).getLatestIndividualUpdatesFromServer("wishfresh", "wish");
        } else if (ApplicationContext.selectedMenuTitle.equals("स्टेटस")) {
            ((MainActivity) getActivity()).getLatestIndividualUpdatesFromServer("statusfresh", "status");
        } else if (ApplicationContext.selectedMenuTitle.equals("शिवाजीराजे")) {
            ((MainActivity) getActivity()).getLatestIndividualUpdatesFromServer("shivajifresh", "shivaji");
        } else {
            ((MainActivity) getActivity()).getLatestUpdatesFromServerForLast24hours(true);
        }
        // Sent on every refresh whichever branch ran, with category "pulltoRefresh" and the
        // selected title as the action.
        setAnalyticsEventTrack("pulltoRefresh", ApplicationContext.selectedMenuTitle);
    }
}

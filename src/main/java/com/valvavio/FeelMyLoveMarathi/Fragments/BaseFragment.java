/*
 * Abstract fragment whose view is a SwipeRefreshLayout it creates itself. Subclasses add their
 * list to that layout through getSwipeRefreshLayout and override onRefresh to reload. They must
 * also give a title resource and say whether they are a navigation screen.
 */
package com.valvavio.FeelMyLoveMarathi.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A list screen that pulls to refresh: subclasses add their list to {@link #getSwipeRefreshLayout()}.
 */
public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout and its listener are made only once, so later onCreateView calls return the
        // same instance.
        if (swipeRefreshLayout == null) {
            swipeRefreshLayout = new SwipeRefreshLayout(getContext());
            swipeRefreshLayout.setOnRefreshListener(this);
        }
        return swipeRefreshLayout;
    }

    public SwipeRefreshLayout getSwipeRefreshLayout() {
        return swipeRefreshLayout;
    }

    @Override
    public void onRefresh() {
        // With no override, a pull only stops the spinner at once and nothing reloads.
        swipeRefreshLayout.setRefreshing(false);
    }

    public abstract int getTitleResId();

    public abstract boolean isNavigationFragment();
}

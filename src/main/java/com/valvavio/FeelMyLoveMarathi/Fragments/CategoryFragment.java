/*
 * Shows the fixed message categories as a three-column grid, using an anonymous
 * TextListRecyclerViewAdapter. A tap hands the category's text to the hosting activity. The
 * activity is cast to the listener when the view is built, so a host that does not implement it
 * fails with ClassCastException there.
 */
package com.valvavio.FeelMyLoveMarathi.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Arrays;

/**
 * The six message categories; the activity MUST implement {@link OnListFragmentInteractionListener}.
 */
public class CategoryFragment extends Fragment {

    /**
     * Array order is the grid order: with three columns, the six entries fill two rows of three.
     */
    private static final String[] CATEGORIES = {"प्रेम", "जीवन", "विनोद", "शुभेच्छा", "स्टेटस", "शिवाजीराजे"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final OnListFragmentInteractionListener listener = (OnListFragmentInteractionListener) getActivity();
        return new TextListRecyclerViewAdapter<String>(Arrays.asList(CATEGORIES)) {
            @Override
            protected CharSequence getLabel(String item) {
                return item;
            }

            @Override
            protected void onItemClick(String item, int position) {
                // The flag is always true from this screen.
                listener.onListFragmentInteraction(item, true);
            }
        }.inflateList(inflater, container, new GridLayoutManager(getContext(), 3));
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(String item, boolean isCategory);
    }
}

package com.valvavio.FeelMyLoveMarathi.Fragments;

import com.valvavio.FeelMyLoveMarathi.Fragments.srchStringFragment.OnListFragmentInteractionListener;

import java.util.ArrayList;

/**
 * Lists the search words and makes a call to the specified
 * {@link OnListFragmentInteractionListener} when one is tapped.
 */
public class MysrchStringRecyclerViewAdapter extends TextListRecyclerViewAdapter<String> {

    private final OnListFragmentInteractionListener mListener;

    public MysrchStringRecyclerViewAdapter(ArrayList<String> items, OnListFragmentInteractionListener listener) {
        super(items);
        mListener = listener;
    }

    @Override
    protected CharSequence getLabel(String item) {
        return item;
    }

    @Override
    protected void onItemClick(String item, int position) {
        if (null != mListener) {
            mListener.onListFragmentInteraction(item);
        }
    }
}

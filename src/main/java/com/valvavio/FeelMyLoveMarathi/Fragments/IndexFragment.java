/*
 * Shows the number ranges of one table as a vertical list, one "start - end" row per
 * IndexElements. The activity calls setIndexElementsArrayList with the ranges and the table name
 * before the view is built. A tap returns the range together with that table name to the activity,
 * which must implement the listener.
 */
package com.valvavio.FeelMyLoveMarathi.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavio.FeelMyLoveMarathi.Fragments.dummy.IndexElements;
import java.util.ArrayList;

/**
 * The ranges of message numbers of one table; the activity MUST implement
 * {@link OnListFragmentInteractionListener}.
 */
public class IndexFragment extends Fragment {

    public final static String TAG = IndexFragment.class.getSimpleName();
    /**
     * Starts empty, so a view built before the setter runs shows no rows instead of failing on
     * null.
     */
    private ArrayList<IndexElements> mIndexElementsArrayList = new ArrayList<>();
    private String mTableName;

    /**
     * Keeps the caller's list itself, not a copy. Passing null would make getItemCount throw once
     * the list is shown.
     */
    public void setIndexElementsArrayList(ArrayList<IndexElements> indexElementsArrayList, String tableName) {
        mIndexElementsArrayList = indexElementsArrayList;
        mTableName = tableName;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final OnListFragmentInteractionListener listener = (OnListFragmentInteractionListener) getActivity();
        return new TextListRecyclerViewAdapter<IndexElements>(mIndexElementsArrayList) {
            @Override
            protected CharSequence getLabel(IndexElements item) {
                // A range from 1 to 50 reads "1 - 50".
                return item.getStartIndex() + " - " + item.getEndIndex();
            }

            @Override
            protected void onItemClick(IndexElements item, int position) {
                // The table name is null if the setter was never called.
                listener.onListFragmentInteraction(item, mTableName);
            }
        }.inflateList(inflater, container, new LinearLayoutManager(getContext()));
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(IndexElements item, String tablename);
    }
}

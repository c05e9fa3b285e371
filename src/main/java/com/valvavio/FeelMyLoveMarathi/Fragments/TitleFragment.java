/*
 * Lists the titles of one table's messages, which the activity supplies through setTitleArrayList
 * before the view is built. A tap records the chosen position and a flag in ApplicationContext's
 * static fields. It then hands the message and the whole list to the activity, which must
 * implement the listener.
 */
package com.valvavio.FeelMyLoveMarathi.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavio.FeelMyLoveMarathi.ApplicationContext;
import com.valvavio.FeelMyLoveMarathi.Model.RaviMessages;
import java.util.ArrayList;

/**
 * The titles of one table's messages; the activity MUST implement
 * {@link OnListFragmentInteractionListener}.
 */
public class TitleFragment extends Fragment {

    public final static String TAG = TitleFragment.class.getSimpleName();
    /**
     * Starts empty, so a view built before the setter runs shows an empty list.
     */
    private ArrayList<RaviMessages> mTitleArrayList = new ArrayList<>();

    /**
     * Keeps the caller's list itself, so the positions reported on a tap index into this same
     * list.
     */
    public void setTitleArrayList(ArrayList<RaviMessages> titleArrayList) {
        mTitleArrayList = titleArrayList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final OnListFragmentInteractionListener listener = (OnListFragmentInteractionListener) getActivity();
        return new TextListRecyclerViewAdapter<RaviMessages>(mTitleArrayList) {
            @Override
            protected CharSequence getLabel(RaviMessages item) {
                return item.getName();
            }

            @Override
            protected void onItemClick(RaviMessages item, int position) {
                // The detail pager opens at the chosen message, as from a card.
                ApplicationContext.selectedMessageIndex = position;
                ApplicationContext.justFromActivity = true;
                // The static fields are set before this call so that the screen opened by the
                // activity already sees them. Passing the whole list lets that screen page through
                // every title, starting at selectedMessageIndex.
                listener.onListFragmentInteraction(item, mTitleArrayList);
            }
        }.inflateList(inflater, container, new LinearLayoutManager(getContext()));
    }

    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(RaviMessages item, ArrayList<RaviMessages> titleArrayList);
    }
}

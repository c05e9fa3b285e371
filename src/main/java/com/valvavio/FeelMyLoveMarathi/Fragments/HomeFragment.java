/*
 * Builds the home screen by inflating a layout with two containers and filling one with a
 * CategoryFragment and the other with a srchStringFragment through the child fragment manager.
 * Each child is added only when the manager holds none in that container yet. On resume it sets
 * the host's action bar title, so it must be hosted by MainActivity.
 */
package com.valvavio.FeelMyLoveMarathi.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavio.FeelMyLoveMarathi.MainActivity;
import com.valvavio.tichyagoshti.R;

public class HomeFragment extends Fragment {

    public final static String TAG = HomeFragment.class.getSimpleName();

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Children restored by the child fragment manager after a configuration change are found
        // here by container id; without the null checks below, a second copy would be added to
        // each container.
        CategoryFragment categoryFragment = (CategoryFragment) getChildFragmentManager().findFragmentById(R.id.category_container);
        srchStringFragment searchStringFragment = (srchStringFragment) getChildFragmentManager().findFragmentById(R.id.srchString_container);
        // Check if fragment exists in layout or not
        if (categoryFragment == null) {
            // Instantiate a new fragment.
            categoryFragment = new CategoryFragment();
            // Add the fragment to the layout by using FragmentManager transaction.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // Each add runs in its own transaction and is recorded on the child back stack;
            // commit() is asynchronous, so the child is not yet attached when onCreateView
            // returns.
            transaction.add(R.id.category_container, categoryFragment).addToBackStack(null).commit();
        }
        if (searchStringFragment == null) {
            // Instantiate a new fragment.
            searchStringFragment = new srchStringFragment();
            // Add the fragment to the layout by using FragmentManager transaction.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.srchString_container, searchStringFragment).addToBackStack(null).commit();
        }

        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() is cast to MainActivity on the next line, so hosting this fragment in any
        // other activity throws ClassCastException.
        Log.e("onResume", "HomeFragment");
        ((MainActivity) getActivity()).setActionBarTitle("\u092e\u0930\u093e\u0920\u0940 \u0938\u093e\u0939\u093f\u0924\u094d\u092f - \u0917\u0942\u0917\u0932");
    }
}

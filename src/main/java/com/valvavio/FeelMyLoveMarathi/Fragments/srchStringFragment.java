/*
 * Shows a fixed list of Marathi search words in a RecyclerView, as a single-column list or as a
 * grid. The column count comes from the arguments Bundle that newInstance builds and onCreate
 * reads back. The hosting activity must implement OnListFragmentInteractionListener: onAttach
 * stores it, onCreateView hands it to the adapter together with the word list, and onDetach clears
 * it.
 */
package com.valvavio.FeelMyLoveMarathi.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvavio.tichyagoshti.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the {@link OnListFragmentInteractionListener}
 * interface.
 */
public class srchStringFragment extends Fragment {

    public final static String TAG = srchStringFragment.class.getSimpleName();
    /**
     * Bundle key under which newInstance stores the column count and onCreate reads it back.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * The default of 3 stays in force only when the fragment has no arguments, as with the empty
     * constructor.
     */
    private int mColumnCount = 3;
    /**
     * Set in onAttach and cleared in onDetach; passed to the adapter when the view is built.
     */
    private OnListFragmentInteractionListener mListener;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public srchStringFragment() {
    }

    @SuppressWarnings("unused")
    public static srchStringFragment newInstance(int columnCount) {
        srchStringFragment fragment = new srchStringFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getInt returns 0 when the key is absent, which onCreateView treats as a
            // single-column list.
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_srchstring_list, container, false);
        ArrayList<String> searchStringArrayList = loadSearchStrings();
        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            // Any count of 1 or less, including 0 or a negative value, gives a vertical list; for
            // example, 3 gives a three-column grid.
            if (mColumnCount <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, mColumnCount));
            }
            recyclerView.setAdapter(new MysrchStringRecyclerViewAdapter(searchStringArrayList, mListener));
        }
        return view;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here stops a host that cannot receive item interactions at attach time, before
        // any view is built.
        if (context instanceof OnListFragmentInteractionListener) {
            mListener = (OnListFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnListFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference keeps the fragment from holding on to an activity it is no longer
        // attached to.
        mListener = null;
    }

    private ArrayList<String> loadSearchStrings() {
        // The order of this array is the order in which the words are listed.
        String[] searchString = {"मन", "हृदय", "पावसा", "वेड", "जीवन", "सैराट", "झिंगाट", "परश्या", "आरची", "आर्चि", "साथ", "डोळे", "शाळा", "बंड्या", "गण्या", "प्रेयसी", "प्रियकर", "मुलगी", "मुलगा", "हस", "ओढ", "भेट", "आयुष्य", "मला", "माझ्या", "जाणीव", "स्वप्न", "होकार", "रात्र", "आज", "काल", "धुंद", "पुन्हा", "आठव", "तुला", "वाट", "प्रभात", "वाढदिवस", "छत्रपती", "तिला", "विसर", "श्वास", "रोज", "वेळ", "नसत", "खुश", "सोबत", "जग", "मर", "कस", "सांग", "दूर", "दुःख", "gf", "आई", "प्रेम", "दुरावा", "शुभ संध्या", "आनंद", "पुणे", "मुंबई", "माणूस", "माणसा", "मास्तर", "गुरुजी", "बाई", "कॉलेज", "नवरा", "बायको", "संकष्ट", "चतुर्थी", "शुभेच्या", "पाणी", "उग", "हात", "बस", "गोष्टी", "ठेव", "छोट्या", "प्रयत्न", "बघ", "दिस", "नजर", "इच्छा", "शप्पथ", "झोप", "शब्द", "गरज", "स्पर्श", "भिड", "कर", "नात", "जेव्हा", "कळल", "किती", "नाव", "शिव", "सोलापूर", "मराठी", "महाराष्ट्र", "बाबा", "ओठ", "जवळ", "यशस्वी", "खर", "क्षण", "अपेक्षा", "देव", "❤", "राग", "खुप", "जमत", "किस", "त्रास", "खोट", "फुल", "आवड", "ह्रदय", "बावरे", "अजून", "सजव", "मजा", "एकट", "कधी", "मुली", "सुंदर", "नको", "तु", "चंद्र", "भावना", "सखे", "आवाज", "माफ", "रुस", "येण", "अश्रु", "मिठी", "फक्त"};
        // The copy gives a resizable ArrayList, unlike the fixed-size list that Arrays.asList
        // returns.
        ArrayList<String> stringList = new ArrayList<>(Arrays.asList(searchString));
        return stringList;
    }

    /**
     * Contract for the hosting activity; onAttach throws for any context that does not implement
     * it.
     */
    public interface OnListFragmentInteractionListener {
        void onListFragmentInteraction(String item);
    }
}

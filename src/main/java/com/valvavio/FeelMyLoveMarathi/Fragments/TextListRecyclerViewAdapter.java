/*
 * Base adapter for the app's one-line text lists. Subclasses give the label for an item and handle
 * its tap. inflateList inflates the list layout, sets the given layout manager and attaches the
 * adapter, so a fragment can return the result straight from onCreateView. Each row's TextView
 * shows getLabel for its item, and a tap is passed to onItemClick with the item and its current
 * position.
 */
package com.valvavio.FeelMyLoveMarathi.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavio.tichyagoshti.R;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that shows one line of text per item and reports the tapped item.
 */
public abstract class TextListRecyclerViewAdapter<T> extends RecyclerView.Adapter<TextListRecyclerViewAdapter.ViewHolder> {

    /**
     * The caller's list, kept by reference; changes to it appear only after the adapter is
     * notified.
     */
    protected final List<T> mValues;

    public TextListRecyclerViewAdapter(List<T> items) {
        mValues = items;
    }

    protected abstract CharSequence getLabel(T item);

    protected abstract void onItemClick(T item, int position);

    /** A new list that shows these items, laid out by the given manager. */
    public RecyclerView inflateList(LayoutInflater inflater, ViewGroup container, RecyclerView.LayoutManager layoutManager) {
        // Not attached here (false), since the fragment returns the view and the system adds it to
        // the container.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_srchstring_list, container, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(this);
        return recyclerView;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_srchstring, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.mContentView.setText(getLabel(mValues.get(position)));
        // Set on every bind, so a recycled row drops the listener of the item it showed before.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when the row is clicked, because the position given at bind
                // time can be out of date after items move.
                int position = holder.getAdapterPosition();
                onItemClick(mValues.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final TextView mContentView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // The row layout must hold a TextView with id content, or setText in onBindViewHolder
            // fails on null.
            mContentView = (TextView) view.findViewById(R.id.content);
        }
    }
}

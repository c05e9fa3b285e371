/*
 * Item decoration that puts the same fixed space on each side of every item in a RecyclerView.
 */
package com.valvavio.FeelMyLoveMarathi.widgets;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing around each card of a grid.
 */
public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Pixels, as item offsets are.
     */
    private final int horizontal;
    private final int vertical;

    public RecyclerItemDecoration(int horizontal, int vertical) {
        this.horizontal = horizontal;
        this.vertical = vertical;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each item gets the margin on both sides, so two neighbours sit twice as far apart: a
        // horizontal of 8 gives 16 between cards.
        outRect.set(horizontal, vertical, horizontal, vertical);
    }
}

/*
 * Reserves a gap below each row of a RecyclerView in getItemOffsets, then paints the divider into
 * that gap in onDrawOver. The painted area runs from the list's left padding to its right padding.
 * Both methods decide with the same rule, based on the row's adapter position and the two flags,
 * so the painted bars line up with the reserved gaps. A null drawable makes both methods do
 * nothing.
 */
package com.zaldalor.custom;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable between the rows of a vertical list, and optionally above the first
 * row and below the last one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private boolean showFirstDivider;
    private boolean showLastDivider;

    public DividerItemDecoration(Drawable divider, boolean showFirstDivider, boolean showLastDivider) {
        this.divider = divider;
        this.showFirstDivider = showFirstDivider;
        this.showLastDivider = showLastDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        // A row being removed has no adapter position and gets no offsets.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (position == 0 && showFirstDivider) {
            outRect.top = divider.getIntrinsicHeight();
        }
        // Every row but the last gets a bottom gap; the last row (position itemCount - 1) gets one
        // only with showLastDivider. With 5 items, rows 0 to 3 always get one and row 4 follows
        // the flag.
        if (position < state.getItemCount() - 1 || showLastDivider) {
            outRect.bottom = divider.getIntrinsicHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Painted at least 1 px tall even when the drawable reports no intrinsic height; the
        // offsets above use the raw intrinsic height.
        int height = Math.max(divider.getIntrinsicHeight(), 1);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && showFirstDivider) {
                // The top divider fills the gap reserved above row 0, ending at that row's top
                // edge.
                divider.setBounds(left, child.getTop() - height, right, child.getTop());
                divider.draw(canvas);
            }
            if (position < state.getItemCount() - 1 || showLastDivider) {
                divider.setBounds(left, child.getBottom(), right, child.getBottom() + height);
                divider.draw(canvas);
            }
        }
    }
}

/*
 * Grid layout manager whose column count follows the available space. It stores a column width,
 * and at the next layout pass it divides the usable width (or height, for horizontal grids) by it
 * to set the span count. The count is recomputed only after setColumnWidth changes the width.
 */
package com.belravan.helper;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoFitGridLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean columnWidthChanged = true;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        /* Initially set spanCount to 1, will be changed automatically later. */
        super(context, 1);
        setColumnWidth(columnWidth);
    }

    public void setColumnWidth(int newColumnWidth) {
        // Zero, negative or unchanged widths are ignored and leave the flag as it was; since
        // columnWidth starts at 0, the constructor's positive value is always taken.
        if (newColumnWidth > 0 && newColumnWidth != columnWidth) {
            columnWidth = newColumnWidth;
            columnWidthChanged = true;
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (columnWidthChanged && columnWidth > 0) {
            int totalSpace;
            if (getOrientation() == RecyclerView.VERTICAL) {
                totalSpace = getWidth() - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = getHeight() - getPaddingTop() - getPaddingBottom();
            }
            // Integer division rounds down: 1080 / 500 gives 2 spans, while a 300-pixel space
            // gives 0, which is raised to 1.
            int spanCount = Math.max(1, totalSpace / columnWidth);
            setSpanCount(spanCount);
            // Cleared so later layout passes keep this count until setColumnWidth sets a new
            // width.
            columnWidthChanged = false;
        }
        super.onLayoutChildren(recycler, state);
    }
}

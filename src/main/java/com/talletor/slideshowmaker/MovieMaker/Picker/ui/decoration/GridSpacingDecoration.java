/*
 * Splits the spacing between each cell's left and right insets by column, so every column loses
 * the same width, and adds top space on the first row and bottom space on every row.
 */
package com.talletor.slideshowmaker.MovieMaker.Picker.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same space between the items of a grid; with includeEdge 1 the grid's outer edges get
 * it too.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final int includeEdge;

    public GridSpacingDecoration(int spacing, int includeEdge) {
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = position % spanCount;
        // With any other includeEdge value no inset is set here.
        if (includeEdge == 1) {
            // Example with spacing 12 and 3 columns: column 0 gets left 12 and right 4, column 1
            // gets 8 and 8, column 2 gets 4 and 12. Each inner gap sums to 12, and each cell loses
            // 16.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            // Only the first row gets top space; later rows are separated by the bottom space of
            // the row above.
            outRect.top = position < spanCount ? spacing : 0;
            outRect.bottom = spacing;
        }
    }
}

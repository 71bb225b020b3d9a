/*
 * Gives each grid item left and right offsets that add up to exactly horizontalSpace between
 * neighbouring columns, with none at the outer edges, and a top offset for every row after the
 * first; a layout manager other than a grid counts as one span.
 */
package com.garvinex.zuilive.common.views.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps in a grid: the horizontal space between columns, shared so that every column keeps
 * the same width, and the vertical space between rows.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpace;

    private final int verticalSpace;

    public SpaceDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        int spans = manager instanceof GridLayoutManager ? ((GridLayoutManager) manager).getSpanCount() : 1;
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Each item counts as one span. Example with 3 spans and space 30: the columns get
        // left/right 0/20, 10/10 and 20/0, so each gap between neighbours is 20 + 10 = 30.
        int column = position % spans;
        outRect.left = column * horizontalSpace / spans;
        outRect.right = horizontalSpace - (column + 1) * horizontalSpace / spans;
        outRect.top = position >= spans ? verticalSpace : 0;
    }
}

/*
 * getItemOffsets adds a bottom gap of the mark's height plus two paddings under the adapter's last
 * item, and onDraw paints the mark inside that gap, but only when the last child on screen is that
 * item.
 */
package com.garvinex.zuilive.common.views.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvinex.zuilive.R;

/**
 * A mark after a list's last item, centred, with a padding above and below it; the list makes
 * room for it.
 */
public class EndMarkDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mark;

    private final int padding;

    public EndMarkDecoration(Drawable mark, Context context) {
        this.mark = mark;
        this.padding = context.getResources().getDimensionPixelSize(R.dimen.end_mark_padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            // Example: a mark 24 px high with padding 8 gives a 40 px gap; an intrinsic height of
            // -1 counts as 0.
            outRect.bottom = Math.max(0, mark.getIntrinsicHeight()) + 2 * padding;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View last = parent.getChildAt(parent.getChildCount() - 1);
        if (last == null || parent.getChildAdapterPosition(last) != state.getItemCount() - 1) {
            return;
        }
        int width = Math.max(0, mark.getIntrinsicWidth());
        int height = Math.max(0, mark.getIntrinsicHeight());
        // Centred across the full parent width, without subtracting the parent's padding.
        int left = (parent.getWidth() - width) / 2;
        // The decorated bottom includes the gap, so stepping back by padding plus height leaves
        // one padding below the mark and one above it.
        int top = parent.getLayoutManager().getDecoratedBottom(last) - padding - height;
        mark.setBounds(left, top, left + width, top + height);
        mark.draw(c);
    }
}

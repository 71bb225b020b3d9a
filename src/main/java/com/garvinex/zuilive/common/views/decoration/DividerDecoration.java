/*
 * Reserves a gap of height pixels next to items in getItemOffsets and paints the drawable into
 * exactly that gap in onDraw, so both methods apply the same rule: position 0 gets a leading gap
 * only with drawFirst, and every item except the adapter's last gets a trailing gap, the last one
 * too with drawLast. Offsets are reserved even when the drawable is null; only the drawing is
 * skipped then.
 */
package com.garvinex.zuilive.common.views.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Dividers of a list: the drawable fills a gap of the divider height after each item, before the
 * first and after the last only when asked. The margin insets it at the start (left, or top for a
 * horizontal list). Until setDrawable, the theme's list divider is used.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final boolean vertical;

    private Drawable drawable;

    private int height;

    private int margin;

    private boolean drawFirst;

    private boolean drawLast;

    public DividerDecoration(Context context, int orientation) {
        // Any orientation other than LinearLayoutManager.VERTICAL is treated as horizontal, so the
        // dividers then stand upright between columns.
        vertical = orientation == LinearLayoutManager.VERTICAL;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        drawable = a.getDrawable(0);
        a.recycle();
        if (drawable != null) {
            // A drawable without a natural size reports -1, which is clamped to 0; height keeps
            // this theme value until setDividerHeight, even after setDrawable.
            height = Math.max(0, vertical ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth());
        }
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setDividerHeight(int height) {
        this.height = height;
    }

    public void setMargin(int margin) {
        this.margin = margin;
    }

    public void setDrawFirst(boolean drawFirst) {
        this.drawFirst = drawFirst;
    }

    public void setDrawLast(boolean drawLast) {
        this.drawLast = drawLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int before = position == 0 && drawFirst ? height : 0;
        // Example with 5 items and drawLast false: positions 0 to 3 get height after them and
        // position 4 gets 0. A view without an adapter position (-1) counts as a middle item.
        int after = position < state.getItemCount() - 1 || drawLast ? height : 0;
        if (vertical) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (drawable == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Views being removed or animated out can lack an adapter position, and they get no
            // divider.
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                // margin shortens only the start side; the far end is always the parent's inner
                // edge.
                int left = parent.getPaddingLeft() + margin;
                int right = parent.getWidth() - parent.getPaddingRight();
                if (position == 0 && drawFirst) {
                    // The leading divider ends at the child's top edge minus its top margin,
                    // inside the gap that getItemOffsets reserved above it.
                    draw(c, left, child.getTop() - lp.topMargin - height, right, child.getTop() - lp.topMargin);
                }
                if (position < state.getItemCount() - 1 || drawLast) {
                    draw(c, left, child.getBottom() + lp.bottomMargin, right, child.getBottom() + lp.bottomMargin + height);
                }
            } else {
                int top = parent.getPaddingTop() + margin;
                int bottom = parent.getHeight() - parent.getPaddingBottom();
                if (position == 0 && drawFirst) {
                    draw(c, child.getLeft() - lp.leftMargin - height, top, child.getLeft() - lp.leftMargin, bottom);
                }
                if (position < state.getItemCount() - 1 || drawLast) {
                    draw(c, child.getRight() + lp.rightMargin, top, child.getRight() + lp.rightMargin + height, bottom);
                }
            }
        }
    }

    private void draw(Canvas c, int left, int top, int right, int bottom) {
        drawable.setBounds(left, top, right, bottom);
        drawable.draw(c);
    }
}

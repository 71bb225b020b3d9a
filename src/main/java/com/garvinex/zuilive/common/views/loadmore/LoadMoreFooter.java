/*
 * Draws an inflated layout as an item decoration, without ever attaching it to the RecyclerView.
 * While setShown(true) is in force, getItemOffsets adds the layout's measured height below the
 * adapter's last item, and onDraw paints the view into that gap. measure sizes and lays out the
 * view on every call, so both methods use the same height for the current parent width.
 */
package com.garvinex.zuilive.common.views.loadmore;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.garvinex.zuilive.R;

/**
 * The "loading" row of a paged list, drawn under its last item while LoadMoreHelper loads the
 * next page.
 */
public class LoadMoreFooter extends RecyclerView.ItemDecoration {

    private final View view;

    private boolean shown;

    public LoadMoreFooter(Context context) {
        // Inflated without a parent, so the layout root's own layout params are dropped and its
        // size comes only from measure.
        view = LayoutInflater.from(context).inflate(R.layout.load_more_footer, null);
    }

    void setShown(boolean shown, RecyclerView parent) {
        if (this.shown != shown) {
            this.shown = shown;
            // Offsets may not change during a scroll or layout, so after it.
            parent.post(parent::invalidateItemDecorations);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View child, RecyclerView parent, RecyclerView.State state) {
        if (shown && parent.getChildAdapterPosition(child) == state.getItemCount() - 1) {
            outRect.bottom = measure(parent);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        View last = parent.getChildAt(parent.getChildCount() - 1);
        if (!shown || last == null || parent.getChildAdapterPosition(last) != state.getItemCount() - 1) {
            return;
        }
        int height = measure(parent);
        c.save();
        // Moves the canvas so the view's top sits at the bottom of the reserved gap minus the
        // view's height, at the parent's left padding.
        c.translate(parent.getPaddingLeft(), parent.getLayoutManager().getDecoratedBottom(last) - height);
        view.draw(c);
        c.restore();
    }

    private int measure(RecyclerView parent) {
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, width, view.getMeasuredHeight());
        return view.getMeasuredHeight();
    }
}

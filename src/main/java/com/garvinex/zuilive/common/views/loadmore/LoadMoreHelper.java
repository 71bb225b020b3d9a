/*
 * Ties a RecyclerView to a LoadMoreListener. build() hooks up a scroll listener, the optional
 * footer decoration and an adapter observer, and both scrolling and data changes run check().
 * check asks for a page only when loading is enabled, noMoreData is false, the listener is neither
 * loading nor on its last page, and the last laid-out child is near the end. It then shows the
 * footer exactly while the listener reports loading. The listener owns the loading and last-page
 * state; this class only reads it.
 */
package com.garvinex.zuilive.common.views.loadmore;

import android.support.v7.widget.RecyclerView;

/**
 * Pages a RecyclerView: when the list scrolls to within the threshold of its last item, the
 * listener is asked for the next page, unless it is still loading or has loaded everything. The
 * footer shows under the last item while a page loads. The adapter must be set before build().
 */
public class LoadMoreHelper extends RecyclerView.OnScrollListener {

    private final RecyclerView recyclerView;

    private final LoadMoreListener listener;

    private final int threshold;

    private final LoadMoreFooter footer;

    /**
     * Fixed at build time; when false, check never asks for a page and the footer stays hidden.
     */
    private final boolean enabled;

    private boolean noMoreData;

    private LoadMoreHelper(Builder builder) {
        recyclerView = builder.recyclerView;
        listener = builder.listener;
        threshold = builder.threshold;
        footer = builder.footer;
        enabled = builder.enabled;
        recyclerView.addOnScrollListener(this);
        if (footer != null) {
            recyclerView.addItemDecoration(footer);
        }
        // A page that arrived may be the last one, or too short to scroll: look again once the
        // presenter has finished handling it.
        recyclerView.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only changed, inserted and removed notifications reach this; item-range changes
                // and moves leave noMoreData as it is.
                recyclerView.post(() -> setNoMoreData(listener.isLastPage()));
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        });
    }

    public static Builder with(RecyclerView recyclerView, LoadMoreListener listener) {
        return new Builder(recyclerView, listener);
    }

    /**
     * True asks for no page and hides the footer until the adapter's data next changes; from then
     * on the listener's isLastPage decides.
     */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        check();
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        check();
    }

    private void check() {
        if (enabled && !noMoreData && !listener.isLoading() && !listener.isLastPage() && nearEnd()) {
            // The footer line below reads isLoading after onLoadMore, so a listener that marks
            // itself loading inside onLoadMore shows the footer at once.
            listener.onLoadMore();
        }
        if (footer != null) {
            footer.setShown(enabled && !noMoreData && listener.isLoading(), recyclerView);
        }
    }

    private boolean nearEnd() {
        int childCount = recyclerView.getChildCount();
        // A layout with no children never counts as near the end, so nothing is requested for it.
        if (childCount == 0) {
            return false;
        }
        int last = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(childCount - 1));
        // Example with 20 items and threshold 2: a page is asked for once the last laid-out child
        // is at position 17 or later; with the default threshold 0, only once item 19 is laid out.
        return last >= recyclerView.getAdapter().getItemCount() - 1 - threshold;
    }

    public static class Builder {

        private final RecyclerView recyclerView;

        private final LoadMoreListener listener;

        /**
         * Defaults: threshold 0, no footer, loading enabled.
         */
        private int threshold;

        private LoadMoreFooter footer;

        private boolean enabled = true;

        private Builder(RecyclerView recyclerView, LoadMoreListener listener) {
            this.recyclerView = recyclerView;
            this.listener = listener;
        }

        /**
         * How many items before the last one the next page is asked for.
         */
        public Builder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        public Builder setFooter(LoadMoreFooter footer) {
            this.footer = footer;
            return this;
        }

        public Builder setLoadMoreEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public LoadMoreHelper build() {
            return new LoadMoreHelper(this);
        }
    }

    public interface LoadMoreListener {
        /**
         * Loads the next page.
         */
        void onLoadMore();

        boolean isLoading();

        /**
         * True once every page has been loaded.
         */
        boolean isLastPage();
    }
}

/*
 * View contract for adapter-backed lists: the presenter reports a change kind with a start
 * position and count, and toggles refreshing and load-more.
 */
package com.garvinex.zuilive.base.mvp;

public interface AdapterDataView extends MvpView {
    enum DataChangeType {
        ItemChanged, ItemInsert, ItemRemoved, ItemMoved, ItemRangeChanged, ItemRangeInsert, ItemRangeRemoved, DataSetChanged
    }

    void notifyDataChanged(AdapterDataView.DataChangeType type, int positionStart, int itemCount);

    void setRefreshing(boolean refreshing);

    void setLoadMoreEnabled(boolean enable);


}

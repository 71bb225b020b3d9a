/*
 * Callbacks a rank list presenter uses to report load success or failure.
 */
package com.garvinex.zuilive.module.sign.presenter;

import com.garvinex.zuilive.base.mvp.AdapterDataView;

public interface RankListView extends AdapterDataView {

	void onDataLoaded();

	void onLoadFailed();
}

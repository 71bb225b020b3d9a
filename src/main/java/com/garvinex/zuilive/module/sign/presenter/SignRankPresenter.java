/*
 * Loads sign-in rankings for a target id and parameter page by page, 20 per request, and keeps the
 * merged list for a RankListView adapter. requestPage runs the API call on the io scheduler. On
 * the main thread, ParseHasNextAction updates hasNext, then HandleResponseAction parses the JSON
 * into applyResult, while HandleErrorAction reports failure. The presenter registers on the event
 * bus in onCreate and unregisters in onDestroy. It refreshes when a TextEvent matches its
 * parameter and posts a SignInEvent after each successful page.
 */
package com.garvinex.zuilive.module.sign.presenter;

import android.content.Context;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.SignInEvent;
import com.garvinex.zuilive.common.bus.event.TextEvent;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.sign.model.SignInfo;
import com.garvinex.zuilive.module.sign.model.SignRank;
import com.garvinex.zuilive.network.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignRankPresenter extends BasePresenter<RankListView> {
	private String parameter;
	private int targetId;
	/**
	 * Guards requestPage against overlapping requests; set before subscribing and cleared by
	 * applyResult, handleError or resetLoading.
	 */
	private boolean loading = false;
	private boolean hasNext, autoRefresh = true;
	private int page;
	private Group group;
	private ArticleActivity groupActivity;
	private SignInfo userRank;

	private List<SignRank> ranks = new ArrayList<>();

	public SignRankPresenter(Context context) {
		super(context);
	}

	private void requestPage(int page) {
		// A request is already running, so this one is dropped; for a page-1 refresh the spinner
		// the view may have started is turned off.
		if (loading) {
			if (page == 1 && isViewAttached()) {
				getView().setRefreshing(false);
			}
			return;
		}

		loading = true;

		// Only an automatic refresh shows the spinner; refreshData clears autoRefresh first, so
		// bus-driven refreshes skip it.
		if (page == 1 && isAutoRefresh() && isViewAttached()) {
			getView().setRefreshing(true);
			autoRefresh = true;
		}

		addSubscription(ApiClient.getInstance().getSignRanks(targetId, parameter, page, 20)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doOnNext(ParseHasNextAction.create(this))
				.subscribe(HandleResponseAction.create(this, page),
						HandleErrorAction.create(this),
						ResetLoadingAction.create(this)));
	}

	private void applyResult(int page, List<SignRank> ranks, Group group, ArticleActivity groupActivity, SignInfo userRank) {
		loading = false;

		// page advances only on success, so after a failed loadMore the next loadMore asks for the
		// same page again.
		this.page = page;

		// Parts missing from this response keep earlier values, so the SignInEvent below can carry
		// a userRank from a previous page.
		if (group != null) {
			this.group = group;
		}

		if (groupActivity != null) {
			this.groupActivity = groupActivity;
		}

		if (userRank != null) {
			this.userRank = userRank;
		}

		if (isViewAttached()) {
			getView().onDataLoaded();
		}

		BusProvider.getBus().post(new SignInEvent(this.userRank, parameter));

		// Page 1 replaces the list and redraws every row; later pages append and notify only the
		// new range. For example, 20 existing rows plus 20 new ones notify an insert at 20 with
		// count 20.
		if (page == 1) {
			this.ranks.clear();
			this.ranks.addAll(ranks);

			if (isViewAttached()) {
				getView().notifyDataChanged(AdapterDataView.DataChangeType.DataSetChanged, 0, 0);
				getView().setLoadMoreEnabled(this.ranks.size() == 0);
			}
		} else {
			int start = this.ranks.size();
			this.ranks.addAll(ranks);

			if (isViewAttached()) {
				getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemRangeInsert, start, ranks.size());
				getView().setLoadMoreEnabled(this.ranks.size() == 0);
			}
		}
	}

	/**
	 * Optional group, group_activity and user_rank objects become null when their key is absent,
	 * which applyResult treats as keep the old value.
	 */
	void handleResponse(int page, JSONObject json) {
		applyResult(page, SignRank.fromJsonArray(json.optJSONArray("ranks")),
				json.has("group") ? Group.fromJson(json.optJSONObject("group")) : null,
				json.has("group_activity") ? ArticleActivity.fromJson(json.optJSONObject("group_activity")) : null,
				json.has("user_rank") ? SignInfo.fromJson(json.optJSONObject("user_rank")) : null);
	}

	void handleError(Throwable throwable) {
		loading = false;
		if (isViewAttached()) {
			getView().onLoadFailed();
		}
		throwable.printStackTrace();
	}

	void updateHasNext(JSONObject resp) {
		// has_next is read as an int; any non-zero value means more pages, and an absent key reads
		// as 0.
		hasNext = resp.optInt("has_next") != 0;
	}

	final void resetLoading() {
		this.loading = false;
	}


	@Override
	public void onCreate(Bundle savedInstanceState, Bundle persistentState) {
		BusProvider.register(this);
		if (savedInstanceState != null && savedInstanceState.containsKey("extra_id")) {
			this.targetId = savedInstanceState.getInt("extra_id");
		}

		if (savedInstanceState != null && savedInstanceState.containsKey("extra_parameter")) {
			this.parameter = savedInstanceState.getString("extra_parameter");
		}
	}

	public void setAutoRefresh(boolean autoRefresh) {
		this.autoRefresh = autoRefresh;
	}

	@Override
	public void onDestroy() {
		BusProvider.unregister(this);
		super.onDestroy();
	}

	public void refresh() {
		// Resets page to 1 so applyResult replaces the list instead of appending to it.
		page = 1;
		requestPage(page);
	}

	public boolean hasMore() {
		return hasNext;
	}

	public void loadMore() {
		requestPage(page + 1);
	}

	public boolean isLoading() {
		return loading;
	}

	public List<SignRank> getRanks() {
		return ranks;
	}

	public String getParameter() {
		return parameter;
	}

	public boolean isAutoRefresh() {
		return autoRefresh;
	}

	@Subscribe
	public void refreshData(TextEvent event) {
		autoRefresh = false;
		if (parameter.equals(event.getText())) {
			refresh();
		}
	}
}

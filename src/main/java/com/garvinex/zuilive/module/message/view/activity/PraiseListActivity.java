/*
 * Shows a paged list of users in a RecyclerView and leaves the paging itself to
 * PraiseListPresenter. The activity builds the presenter, starts the first load and from then on
 * only reacts. The presenter reports list changes through notifyDataChanged, failures through
 * showError and an empty result through setLoadMoreEnabled(true). LoadMoreHelper asks the activity
 * through onLoadMore, isLoading and isLastPage when to fetch the next page. The adapter and the
 * presenter read one and the same user list, so rows are never copied here, and an empty view is
 * inflated from a stub only when first needed.
 */
package com.garvinex.zuilive.module.message.view.activity;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreFooter;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreHelper;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.module.message.list.PraiseListPresenter;
import com.garvinex.zuilive.module.message.list.PraiseView;
import com.garvinex.zuilive.module.message.view.adapter.PraiseListAdapter;
import com.garvinex.zuilive.module.user.model.User;

import java.util.List;

/**
 * The users who praised one article (extra_model), page by page, with pull to refresh. Users
 * passed in extra_models show until the first page arrives.
 */
public class PraiseListActivity extends MvpActivity implements LoadMoreHelper.LoadMoreListener, PraiseView {

    @BindView(R.id.praise_back_iv)
    ImageView mPraiseBackIv;
    @BindView(R.id.praise_title_tv)
    ZUIBoldTextView mPraiseTitleTv;
    @BindView(R.id.messsage_center_title_rl)
    RelativeLayout mMesssageCenterTitleRl;
    @BindView(R.id.praise_list_rv)
    RecyclerView mPraiseListRv;
    @BindView(R.id.praise_list_refresh_pfl)
    PTRefreshLayout mPraiseListRefreshPfl;
    @BindView(R.id.empty_view_stub)
    ViewStubCompat mEmptyViewStub;

    /**
     * Null until showEmptyView first runs; notifyDataChanged checks for null so it can hide the
     * view without inflating it.
     */
    View emptyView;
    private TextView emptyTitleTv;
    private TextView emptySubtitleTv;
    private ImageView emptyReloadIv;
    private PraiseListAdapter adapter;

    /**
     * Inflates the empty view once and shows it with the given texts; the reload icon only with
     * an error.
     */
    private void showEmptyView(int title, int subtitle, boolean reload) {
        // A ViewStub can be inflated only once, so the inflated view and its three children are
        // kept in fields and reused on every later call.
        if (emptyView == null) {
            emptyView = mEmptyViewStub.inflate();
            emptyTitleTv = (TextView) emptyView.findViewById(R.id.empty_content_title_tv);
            emptySubtitleTv = (TextView) emptyView.findViewById(R.id.empty_content_subtitle_tv);
            emptyReloadIv = (ImageView) emptyView.findViewById(R.id.empty_content_reload_iv);
            // The reload icon starts page one again; when data comes back, notifyDataChanged hides
            // this view.
            emptyReloadIv.setOnClickListener(v -> getPraisePresenter().refresh());
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyTitleTv.setText(title);
        emptySubtitleTv.setText(subtitle);
        // Only showError passes true here, so the empty-result path never shows the icon.
        emptyReloadIv.setVisibility(reload ? View.VISIBLE : View.GONE);
    }

    private PraiseListPresenter getPraisePresenter() {
        // The cast always holds because createPresenter returns a PraiseListPresenter.
        return (PraiseListPresenter) getPresenter();
    }

    @Override
    protected Presenter createPresenter(Context context) {
        return new PraiseListPresenter(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.praise_list_activity;
    }

    @Override
    protected void initViews() {
        getPraisePresenter().refresh();
    }

    @Override
    protected void initListeners() {
        // The adapter shares the presenter's list; changes show through notifyDataChanged.
        adapter = new PraiseListAdapter(getPraisePresenter().getUsers(), getContext());
        mPraiseListRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mPraiseListRv.setAdapter(adapter);
        // This activity is passed in as the listener, so the helper drives paging through
        // onLoadMore, isLoading and isLastPage below.
        LoadMoreHelper.with(mPraiseListRv, this)
                .setThreshold(2)
                .setFooter(new LoadMoreFooter(getContext()))
                .setLoadMoreEnabled(true)
                .build()
                .setNoMoreData(false);
    }

    @Override
    protected void initData() {
        mPraiseListRefreshPfl.setOnRefreshListener(() -> getPraisePresenter().refresh());
        mPraiseBackIv.setOnClickListener(v -> finish());
    }

    @Override
    public void notifyDataChanged(AdapterDataView.DataChangeType type, int start, int count) {
        // Any change of the list means there is something to show, so the empty view goes away
        // before the adapter is told.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // A ranged insert keeps the rows already on screen and their scroll position; for example,
        // a second page of 20 after 20 rows arrives as start 20, count 20.
        if (type == AdapterDataView.DataChangeType.ItemRangeInsert) {
            adapter.notifyItemRangeInserted(start, count);
        } else {
            // Any other change type redraws all rows and also ends the pull-to-refresh spinner.
            adapter.notifyDataSetChanged();
            mPraiseListRefreshPfl.setRefreshing(false);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mPraiseListRefreshPfl.setRefreshing(refreshing);
    }

    /**
     * True (no users at all) shows the empty view.
     */
    @Override
    public void setLoadMoreEnabled(boolean empty) {
        // False does nothing here: an empty view already shown stays until the next
        // notifyDataChanged hides it.
        if (empty) {
            showEmptyView(R.string.empty_praise_title, R.string.empty_praise_subtitle, false);
        }
    }

    /**
     * Left empty: the adapter already reads the presenter's list, and new rows appear through
     * notifyDataChanged.
     */
    @Override
    public void setUsers(List<User> users) {
    }

    @Override
    public void showError() {
        // The toast shows on every failure, but the error empty view shows only when no user is on
        // screen, so a failed later page keeps the rows already shown.
        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));
        mPraiseListRefreshPfl.setRefreshing(false);
        if (getPraisePresenter().getUsers().isEmpty()) {
            showEmptyView(R.string.net_error_title, R.string.net_error_subtitle, true);
        }
    }

    @Override
    public void onLoadMore() {
        // Called by LoadMoreHelper; the presenter picks the page number.
        getPraisePresenter().loadNextPage();
    }

    @Override
    public boolean isLoading() {
        // Both this answer and isLastPage come straight from the presenter's paging state.
        return getPraisePresenter().isLoading();
    }

    @Override
    public boolean isLastPage() {
        return getPraisePresenter().isLastPage();
    }
}

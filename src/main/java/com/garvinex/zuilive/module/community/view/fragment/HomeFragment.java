/*
 * Shows a community list built from two group lists, with pull-to-refresh and with loading and
 * error placeholders inflated from view stubs. initListeners asks the GroupListPresenter to load
 * groups and shows the loading view. The presenter then calls showGroupLists or showListLoadError.
 * A successful load refills the two lists that initData handed to the adapter, then scrolls to the
 * top, redraws and stops the refresh spinner. A failed load shows a toast and a network-error
 * placeholder whose click starts the same reload.
 */
package com.garvinex.zuilive.module.community.view.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.fragment.MvpFragment;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.views.decoration.DividerDecoration;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreHelper;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.community.presenter.GroupListPresenter;
import com.garvinex.zuilive.module.community.presenter.GroupListView;
import com.garvinex.zuilive.module.community.view.adapter.MajorCommunityAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the community home list of boutique groups and the user's own groups, with
 * pull-to-refresh and loading/empty placeholders inflated from view stubs on demand.
 */
public class HomeFragment extends MvpFragment implements LoadMoreHelper.LoadMoreListener, GroupListView {


    /**
     * Pulling down on this layout calls loadGroups; notifyDataChanged turns the spinner off after
     * a successful load.
     */
    @BindView(R.id.home_refresh_pfl)
    PTRefreshLayout mHomeRefreshPfl;
    @BindView(R.id.community_rv)
    RecyclerView mCommunityRv;

    /**
     * A ViewStub can be inflated only once, because inflating removes the stub from its parent, so
     * showListLoadError inflates it just the first time and keeps the result in emptyView.
     */
    @BindView(R.id.empty_view_stub)
    ViewStubCompat mEmptyViewStub;
    @BindView(R.id.loading_view_stub)
    ViewStubCompat mLoadingViewStub;

    private MajorCommunityAdapter adapter;

    /**
     * showGroupLists refills this list and mineItems in place with clear and addAll, and these
     * same objects are passed to the adapter in initData.
     */
    private List<Group> boutiqueItems;
    private List<Group> mineItems;


    /*------for empty view & loading view-----*/
    View emptyView;
    /**
     * These three are set only by bindEmptyViews, so they stay null until the empty stub has been
     * inflated.
     */
    private TextView emptyTitleTv;
    private TextView emptySubtitleTv;
    private ImageView emptyReloadIv;

    /**
     * Stays null until initListeners inflates the loading stub, so each method that hides it
     * checks for null first.
     */
    View loadingView;
    /*------for empty view & loading view-----*/

    public HomeFragment() {

    }

    public static Fragment newInstance() {
        return new HomeFragment();
    }

    @Override protected int getLayoutId() {
        return R.layout.major_commounity_fragment;
    }

    /**
     * newPresenter is protected and can be overridden, but every getPresenter cast in this class
     * expects a GroupListPresenter.
     */
    @Override protected Presenter createPresenter(Context context) {
        return newPresenter(context);
    }


    @Override protected void initViews(View view) {
        mHomeRefreshPfl.setOnRefreshListener(new PTRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                ((GroupListPresenter) getPresenter()).loadGroups();

            }
        });
    }


    /**
     * Looks up the views inside the inflated empty layout; it must run once after inflation and
     * before showListLoadError sets their text.
     */
    private void bindEmptyViews(View parent) {
        emptyTitleTv = (TextView) parent.findViewById(R.id.empty_content_title_tv);
        emptySubtitleTv = (TextView) parent.findViewById(R.id.empty_content_subtitle_tv);
        emptyReloadIv = (ImageView) parent.findViewById(R.id.empty_content_reload_iv);
    }

    /**
     * Click handler for the error placeholder; it starts the same reload as pull-to-refresh.
     */
    final void onRetry(View v) {
        ((GroupListPresenter) getPresenter()).loadGroups();
    }

    /**
     * Creates both lists before the adapter that receives them, then adds white dividers of the
     * item-interval height: none above the first row and one after the last row.
     */
    @Override protected void initData(View view, Bundle savedInstanceState) {
        boutiqueItems = new ArrayList<>();
        mineItems = new ArrayList<>();
        DividerDecoration dividerDecoration = new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerDecoration.setDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        dividerDecoration.setDrawFirst(false);
        dividerDecoration.setDrawLast(true);
        dividerDecoration.setDividerHeight(getResources().getDimensionPixelOffset(
                R.dimen.community_detail_item_interval));
        mCommunityRv.addItemDecoration(dividerDecoration);
        adapter = new MajorCommunityAdapter(boutiqueItems, mineItems, getContext());

        mCommunityRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommunityRv.setAdapter(adapter);
        // setNoMoreData(true) marks the list as having no further pages from the start.
        LoadMoreHelper.with(mCommunityRv, this).setThreshold(2).build().setNoMoreData(true);

    }

    /**
     * Only DataSetChanged is handled, and any other type does nothing.
     */
    @Override public void notifyDataChanged(AdapterDataView.DataChangeType type, int startPosition,
            int itemCount) {
        switch (type) {
            case DataSetChanged:
                // Scrolls to the top first, so a refresh always shows the list from its first row,
                // then redraws the rows and stops the refresh spinner.
                mCommunityRv.smoothScrollToPosition(0);
                adapter.notifyDataSetChanged();
                adapter.notifyItemMoved(0, 0);
                mHomeRefreshPfl.setRefreshing(false);
                break;
        }
    }

    @Override public void onLoadMore() {

    }





    /**
     * Hides both placeholders and replaces the contents of both lists. For example, 3 groups and 1
     * user group leave the lists at sizes 3 and 1. Passing a null list makes addAll throw a
     * NullPointerException.
     */
    @Override public void showGroupLists(List<Group> groups, List<Group> userGroups) {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        boutiqueItems.clear();
        boutiqueItems.addAll(groups);
        mineItems.clear();
        mineItems.addAll(userGroups);
        notifyDataChanged(AdapterDataView.DataChangeType.DataSetChanged, 0, 0);
        setLoadMoreEnabled(boutiqueItems.size() == 0);
    }

    /**
     * Lets the presenter turn the pull-to-refresh spinner on or off.
     */
    @Override public void setRefreshing(boolean refreshing) {
        mHomeRefreshPfl.setRefreshing(refreshing);
    }

    @Override public void setLoadMoreEnabled(boolean enabled) {

    }

    /**
     * Starts the first load. The null check keeps the loading stub from being inflated a second
     * time, which would fail.
     */
    @Override protected void initListeners() {
        GroupListPresenter presenter = (GroupListPresenter) getPresenter();
        presenter.loadGroups();
        if (loadingView == null) {
            loadingView = mLoadingViewStub.inflate();
            loadingView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Answers from the presenter's own loading state.
     */
    @Override public boolean isLoading() {
        return ((GroupListPresenter) getPresenter()).isLoading();
    }

    /**
     * Always reports that more pages exist.
     */
    @Override public boolean isLastPage() {
        return false;
    }

    /**
     * Hides the loading view, shows a request-failed toast, and then shows the network-error
     * title, subtitle and reload icon in the empty view.
     */
    @Override public void showListLoadError() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));

        // The first error inflates the stub and binds its child views. Later errors reuse that
        // view and only make it visible again.
        if (emptyView == null) {
            emptyView = mEmptyViewStub.inflate();
            bindEmptyViews(emptyView);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        emptyTitleTv.setText(getResources().getString(R.string.net_error_title));
        emptySubtitleTv.setText(getResources().getString(R.string.net_error_subtitle));
        emptyReloadIv.setVisibility(View.VISIBLE);

        // The listener is set again on every error, and each call replaces the one set before.
        emptyView.setOnClickListener(this::onRetry);

    }

    @Override public void onDestroyView() {

        super.onDestroyView();
    }

    protected GroupListPresenter newPresenter(Context context) {
        return new GroupListPresenter(context);
    }


}

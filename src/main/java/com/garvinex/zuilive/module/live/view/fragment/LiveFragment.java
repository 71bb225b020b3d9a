/*
 * Shows a paged, pull-to-refresh list of live courses and lazily inflates an error view when
 * loading fails. initData builds the adapter over the presenter's own course and group objects,
 * and initListeners starts the first refresh. The presenter reports back through the
 * CommunityListView callbacks notifyDataChanged, showPage, setRefreshing and showLoadError.
 * Scrolling near the end calls onLoadMore, which calls loadMore. A pull gesture (via
 * RefreshListener), the reload icon and the two bus events all call the presenter's refresh.
 */
package com.garvinex.zuilive.module.live.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.fragment.MvpFragment;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.common.bus.event.LivingFinishEvent;
import com.garvinex.zuilive.common.views.dialog.NotificationOpenDialog;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreFooter;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreHelper;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.module.community.model.GroupCourses;
import com.garvinex.zuilive.module.community.view.adapter.LiveListAdapter;
import com.garvinex.zuilive.module.live.content.CommunityListPresenter;
import com.garvinex.zuilive.module.live.content.CommunityListView;

/**
 * Shows the live course list from a CommunityListPresenter. It registers on the event bus in
 * initListeners and unregisters in onDestroyView.
 */
public class LiveFragment extends MvpFragment implements View.OnClickListener,
        LoadMoreHelper.LoadMoreListener, CommunityListView {

    /**
     * The bound fields are package-visible so that LiveFragment_ViewBinding can assign them
     * directly and set them back to null on unbind.
     */
    @BindView(R.id.community_detail_rv)
    RecyclerView mCommunityDetailRv;

    @BindView(R.id.refresh_community_detail_layout)
    PTRefreshLayout mRefreshCommunityDetailPl;

    @BindView(R.id.empty_view_stub)
    ViewStubCompat mEmptyViewStub;

    /**
     * Stays null until the first showLoadError inflates the stub. After that it is reused and only
     * toggled between VISIBLE and GONE.
     */
    View emptyView;
    private LiveListAdapter adapter;
    /**
     * These three are set only by initEmptyView, so they are null until the empty view has been
     * inflated.
     */
    private TextView emptyTitleTv;
    private TextView emptySubtitleTv;
    private ImageView emptyReloadIv;

    @Override
    protected int getLayoutId() {
        return R.layout.live_fragment;
    }

    @Override
    protected Presenter createPresenter(Context context) {
        // The presenter comes from createLivePresenter, which is protected, so a subclass can
        // return a different CommunityListPresenter. Every later cast to CommunityListPresenter
        // relies on that return type.
        return createLivePresenter(context);
    }

    @Override
    protected void initViews(View layout) {
        // The pull callback goes through RefreshListener to refreshData, which calls the
        // presenter's refresh.
        mRefreshCommunityDetailPl.setOnRefreshListener(RefreshListener.create(this));
    }

    @Override
    protected void initData(View layout, Bundle bundle) {
        // The refresh layout is turned off before the list is wired up. setRefreshing can still
        // drive its indicator from code.
        mRefreshCommunityDetailPl.setEnabled(false);
        // The adapter is built from the presenter's courses and group. notifyDataChanged only signals
        // changes, so the adapter must see what the presenter updates.
        adapter = new LiveListAdapter(getContext(), ((CommunityListPresenter) getPresenter()).getCourses(),
                ((CommunityListPresenter) getPresenter()).getGroup());
        mCommunityDetailRv.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        mCommunityDetailRv.setAdapter(adapter);
        // Paging is on, and no-more-data starts false so that scrolling near the end can reach
        // onLoadMore.
        LoadMoreHelper.with(mCommunityDetailRv, this)
                .setThreshold(2)
                .setFooter(new LoadMoreFooter(getContext()))
                .setLoadMoreEnabled(true)
                .build()
                .setNoMoreData(false);
    }

    /**
     * Any data change hides the empty view if it has been inflated. positionStart is used by
     * ItemRangeInsert and ItemChanged, and itemCount by ItemRangeInsert. DataSetChanged ignores
     * both.
     */
    @Override
    public void notifyDataChanged(AdapterDataView.DataChangeType type, int positionStart, int itemCount) {
        // A null emptyView means no error has been shown yet, so there is nothing to hide.
        if ( emptyView != null ) {
            emptyView.setVisibility(View.GONE);
        }
        switch (type) {

            // Only a full data-set change clears the refresh indicator. Inserts from paging leave
            // it as it is.
            case DataSetChanged:
                adapter.notifyDataSetChanged();
                adapter.notifyItemMoved(0, 0);
                mRefreshCommunityDetailPl.setRefreshing(false);
                break;
            // The arguments must describe items already appended to the presenter's list. For
            // example, 10 courses added after 20 existing ones arrive as (20, 10).
            case ItemRangeInsert:
                adapter.notifyItemRangeInserted(positionStart, itemCount);
                break;
            case ItemChanged:
                adapter.notifyItemChanged(positionStart);
                break;
            // Any other change type only hides the empty view.
            default:
                break;
        }

        if (((CommunityListPresenter) getPresenter()).isLastPage()) {
        }
    }

    @Override
    public void showPage(GroupCourses page) {
        // Only the page's group is passed on here. The courses reach the adapter through the list
        // it shares with the presenter.
        adapter.setCommunityDetail(page.getGroup());
    }

    @Override
    public void setRefreshing(boolean refresh) {
        mRefreshCommunityDetailPl.setRefreshing(refresh);
    }

    protected CommunityListPresenter createLivePresenter(Context context) {
        return new CommunityListPresenter(context);
    }

    @Override
    protected void initListeners() {
        // Registering before the first refresh keeps the bus subscription active for the
        // view's whole life until onDestroyView.
        BusProvider.register(this);
        ((CommunityListPresenter) getPresenter()).refresh();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        //do-nothing
    }

    /**
     * LoadMoreHelper calls this when the list scrolls close to its last item.
     */
    @Override
    public void onLoadMore() {
        ((CommunityListPresenter) getPresenter()).loadMore();
    }

    @Override
    public boolean isLoading() {
        // Always reports not loading, whatever the presenter is currently doing.
        return false;
    }

    @Override
    public boolean isLastPage() {
        // Paging stops or continues according to the presenter's last-page state.
        return ((CommunityListPresenter) getPresenter()).isLastPage();
    }

    /**
     * After a join event the list is reloaded. createIfDue may return null, and in that case no
     * dialog is shown.
     */
    @Subscribe
    public void joinCommunitySucc(JoinCommunityEvent event) {
        ((CommunityListPresenter) getPresenter()).refresh();
        NotificationOpenDialog dialog = (NotificationOpenDialog) NotificationOpenDialog.createIfDue(getContext(), 5);
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void showLoadError() {
        // A stub can be inflated only once, so the first error inflates it and sets the
        // network-error texts. Later errors just show the same view again.
        if (emptyView == null) {
            emptyView = mEmptyViewStub.inflate();
            initEmptyView(emptyView);
            emptyTitleTv.setText(getResources().getString(R.string.net_error_title));
            emptySubtitleTv.setText(getResources().getString(R.string.net_error_subtitle));
            emptyReloadIv.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void livingFinish(LivingFinishEvent event) {
        ((CommunityListPresenter) getPresenter()).refresh();
    }

    @Override
    public void onClick(View v) {

    }

    private void initEmptyView(View view) {
        emptyTitleTv = (TextView) view.findViewById(R.id.empty_content_title_tv);
        emptySubtitleTv = (TextView) view.findViewById(R.id.empty_content_subtitle_tv);
        emptyReloadIv = (ImageView) view.findViewById(R.id.empty_content_reload_iv);
        // The reload icon reruns refresh. The empty view is hidden again when notifyDataChanged
        // next reports data.
        emptyReloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommunityListPresenter) getPresenter()).refresh();
            }
        });
    }

    /**
     * Package-private and final so that RefreshListener in the same package can start a refresh.
     */
    final void refreshData() {
        ((CommunityListPresenter) getPresenter()).refresh();
    }

    @Override
    public void onDestroyView() {
        // Unregister before super so that no bus event reaches a destroyed view.
        BusProvider.unregister(this);
        super.onDestroyView();
    }
}

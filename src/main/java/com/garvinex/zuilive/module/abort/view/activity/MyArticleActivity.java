/*
 * Shows the articles of the current user in a pull-to-refresh list with load-more paging, driven
 * by ArticleListPresenter. initViews requests page 1, initListeners builds the adapter over the
 * presenter's list and sets up paging, and initData wires pull-to-refresh and the back button. The
 * presenter reports back through notifyDataChanged, setLoadMoreEnabled and showError. The activity
 * responds by updating the adapter, moving an end-mark decoration, and showing an empty view,
 * inflated on first use, when the list is empty or a request fails.
 */
package com.garvinex.zuilive.module.abort.view.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreFooter;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreHelper;
import com.garvinex.zuilive.common.views.decoration.DividerDecoration;
import com.garvinex.zuilive.common.views.decoration.EndMarkDecoration;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.module.abort.presenter.ArticleListPresenter;
import com.garvinex.zuilive.module.abort.presenter.ArticleListView;
import com.garvinex.zuilive.module.abort.view.adapter.MyArticleAdapter;
import com.garvinex.zuilive.module.article.model.Article;

import java.util.List;

/**
 * 我的文章列表
 */

public class MyArticleActivity extends MvpActivity
        implements LoadMoreHelper.LoadMoreListener, ArticleListView{

    @BindView(R.id.my_article_back_iv)
    ImageView mMyArticleBackIv;
    @BindView(R.id.my_article_rv)
    RecyclerView mMyArticleRv;
    @BindView(R.id.my_article_refresh_pfl)
    PTRefreshLayout mMyArticleRefreshPfl;

    /**
     * End-mark decoration, never added in initListeners. It is removed before each next-page
     * request and added again after each data change.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    /**
     * Inflated from mEmptyViewStub on first use and only shown or hidden after that, because a
     * ViewStub can be inflated just once.
     */
    View emptyView;
    @BindView(R.id.empty_view_stub)
    ViewStubCompat mEmptyViewStub;
    private TextView emptyTitleTv;
    private TextView emptySubtitleTv;
    private ImageView emptyReloadIv;

    private MyArticleAdapter adapter;

    private void bindEmptyView(View view) {
        emptyTitleTv = (TextView) view.findViewById(R.id.empty_content_title_tv);
        emptySubtitleTv = (TextView) view.findViewById(R.id.empty_content_subtitle_tv);
        emptyReloadIv = (ImageView) view.findViewById(R.id.empty_content_reload_iv);
        emptyReloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
    }

    /**
     * Pull-to-refresh and the empty view's reload icon both call this, and both restart from page
     * 1.
     */
    final void reload() {
        ((ArticleListPresenter) getPresenter()).refresh();
    }

    @Override
    protected Presenter createPresenter(Context context) {
        // Every cast of getPresenter() to ArticleListPresenter in this class depends on
        // newPresenter returning one.
        return newPresenter(context);
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.my_article_activity;
    }

    @Override
    protected void initViews() {
        ((ArticleListPresenter) getPresenter()).refresh();
    }

    @Override
    protected void initListeners() {
        // The adapter takes the list that the presenter clears and fills in place. The presenter's
        // onCreate must have run first, because that is where the list is created.
        adapter = new MyArticleAdapter(getContext(), ((ArticleListPresenter) getPresenter()).getArticles());
        DividerDecoration divider = new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        divider.setDrawFirst(true);
        divider.setDrawLast(true);
        divider.setMargin(getResources().getDimensionPixelSize(R.dimen.common_margin));
        // setDrawFirst is called twice; the later false is the value in effect when the divider is
        // added.
        divider.setDrawFirst(false);
        mMyArticleRv.addItemDecoration(divider);
        divider.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.article_display_item_interval));
        mMyArticleRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        Drawable itemDecorationDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.commen_ic_end);
        itemDecoration = new EndMarkDecoration(itemDecorationDrawable, getContext());
        mMyArticleRv.setAdapter(adapter);
        // This activity is the listener, so LoadMoreHelper reaches the presenter through
        // onLoadMore and isLastPage below.
        LoadMoreHelper.with(mMyArticleRv, this)
                .setThreshold(2)
                .setFooter(new LoadMoreFooter(getContext()))
                .setLoadMoreEnabled(true)
                .build()
                .setNoMoreData(false);
    }

    @Override
    protected void initData() {
        mMyArticleRefreshPfl.setOnRefreshListener(() -> reload());
        mMyArticleBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void notifyDataChanged(AdapterDataView.DataChangeType changeType, int index, int length) {
        // Any change hides the empty view, and setLoadMoreEnabled or showError show it again when
        // needed.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        switch (changeType) {
            case DataSetChanged:
                adapter.notifyDataSetChanged();
                adapter.notifyItemMoved(0, 0);
                mMyArticleRefreshPfl.setRefreshing(false);
                // Removed here because it is added back at the end of this method, so a full
                // reload or an item change doesn't leave two copies.
                mMyArticleRv.removeItemDecoration(itemDecoration);
                break;
            case ItemChanged:
                adapter.notifyItemChanged(index);
                mMyArticleRv.removeItemDecoration(itemDecoration);

                break;
            case ItemRangeInsert:
                // No removal here, because onLoadMore already removed the end mark before asking
                // for the page now being inserted.
                adapter.notifyItemRangeInserted(index, length);
                break;
            default:
                break;
        }
        // Added after every change type, including the ones the switch ignores.
        mMyArticleRv.addItemDecoration(itemDecoration);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mMyArticleRefreshPfl.setRefreshing(refreshing);
    }

    protected ArticleListPresenter newPresenter(Context context) {
        return new ArticleListPresenter(context);
    }

    @Override
    public void setLoadMoreEnabled(boolean loadMoreEnabled) {
        // The presenter passes true when its list is empty after a load. True shows the empty view
        // with the no-articles text and no reload icon, while false leaves the view hidden as
        // notifyDataChanged left it.
        if (loadMoreEnabled) {
            if (emptyView == null) {
                emptyView = mEmptyViewStub.inflate();
                bindEmptyView(emptyView);
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }

            emptyTitleTv.setText(getResources().getString(R.string.empty_my_article_title));
            emptySubtitleTv.setText(getResources().getString(R.string.empty_my_article_subtitle));
            emptyReloadIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        // Pairs with the re-add in notifyDataChanged after the ItemRangeInsert for this page.
        mMyArticleRv.removeItemDecoration(itemDecoration);
        ((ArticleListPresenter) getPresenter()).loadNextPage();
    }

    @Override
    public boolean isLoading() {
        // Always false; the presenter's own loading flag drops overlapping requests instead.
        return false;
    }

    @Override
    public boolean isLastPage() {
        // True until the first response reports has_next.
        return ((ArticleListPresenter) getPresenter()).isLastPage();
    }

    @Override
    public void showArticles(List<Article> list) {

    }

    @Override
    public void showError() {

        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));

        if (emptyView == null) {
            emptyView = mEmptyViewStub.inflate();
            bindEmptyView(emptyView);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        emptyTitleTv.setText(getResources().getString(R.string.net_error_title));
        emptySubtitleTv.setText(getResources().getString(R.string.net_error_subtitle));
        // The reload icon appears only for errors, and tapping it calls reload, which requests
        // page 1 again.
        emptyReloadIv.setVisibility(View.VISIBLE);
    }

}

/*
 * Shows one page of a sign-in ranking, with pull-to-refresh, load-more paging and an empty-state
 * view. A SignRankPresenter holds the rank list and the ranking parameter, and the adapter reads
 * that same list. Data changes arrive through notifyDataChanged, which updates the adapter, stops
 * the refresh spinner on a full reload and shows an end mark under lists of ten or more ranks. The
 * "today" page starts its own first load from initListeners.
 */
package com.garvinex.zuilive.module.sign.view.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.fragment.MvpFragment;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.views.decoration.DividerDecoration;
import com.garvinex.zuilive.common.views.decoration.EndMarkDecoration;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreFooter;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreHelper;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.module.sign.presenter.RankListView;
import com.garvinex.zuilive.module.sign.presenter.SignRankPresenter;
import com.garvinex.zuilive.module.sign.view.adapter.SignRankAdapter;

/**
 *
 * 签到排行榜的fragment页面
 */

public class SignRankDetailFragment extends MvpFragment implements LoadMoreHelper.LoadMoreListener, RankListView{

  @BindView(R.id.sign_rank__rv)
  RecyclerView mSignRankRv;
  @BindView(R.id.sign_rank_refresh_pfl)
  PTRefreshLayout mSignRankRefreshPfl;
  @BindView(R.id.empty_view_stub)
  ViewStubCompat mEmptyViewStub;
  View emptyView;

  private SignRankAdapter adapter;
  /**
   * Set the first time initListeners sees the "today" parameter, so that page starts its load only
   * once per fragment instance.
   */
  private boolean todayLoaded;
  private TextView emptyTitleTv;
  private TextView emptySubtitleTv;
  private ImageView emptyReloadIv;
  /**
   * Draws the end mark below the list. It is removed before a reload or a page load and added back
   * once ten or more ranks are present.
   */
  private RecyclerView.ItemDecoration footerDecoration;

  /**
   * activityId is stored under "extra_id" and rankParam under "extra_parameter". The fragment
   * later compares the presenter's parameter with "today".
   */
  public static Fragment newInstance(int activityId, String rankParam) {
    SignRankDetailFragment fragment = new SignRankDetailFragment();
    Bundle args = new Bundle();
    args.putInt("extra_id", activityId);
    args.putString("extra_parameter",rankParam);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * 缺省布局
   */
  private void bindEmptyViews(View emptyView) {
    // Called only right after the stub is inflated, so the reload click listener is attached once.
    emptyTitleTv = (TextView) emptyView.findViewById(R.id.empty_content_title_tv);
    emptySubtitleTv = (TextView) emptyView.findViewById(R.id.empty_content_subtitle_tv);
    emptyReloadIv = (ImageView) emptyView.findViewById(R.id.empty_content_reload_iv);

    //缺省布局的点击事件
    emptyReloadIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((SignRankPresenter) getPresenter()).refresh();
      }
    });
  }

  /**
   * 刷新数据
   */
  final void refreshData() {
    ((SignRankPresenter) getPresenter()).refresh();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.sign_rank_detail_fragment;
  }

  @Override
  protected Presenter createPresenter(Context context) {
    return newPresenter(context);
  }

  @Override
  protected void initViews(View view) {
    // A pull calls refreshData, which asks the presenter to refresh.
    mSignRankRefreshPfl.setOnRefreshListener(SignRankRefreshListener.create(this));

  }

  @Override
  protected void initData(View view, Bundle savedInstanceState) {
    // The adapter is given the presenter's own list, so changes the presenter makes appear once
    // the matching notify call runs.
    adapter = new SignRankAdapter(getContext(), ((SignRankPresenter) getPresenter()).getRanks(),((SignRankPresenter) getPresenter()).getParameter());

    //设置divider
    DividerDecoration decoration = new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
    decoration.setDrawable(
      new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
    decoration.setDrawFirst(true);
    decoration.setDrawLast(true);
    decoration.setMargin(getResources().getDimensionPixelSize(R.dimen.common_margin));
    decoration.setDrawFirst(false);
    mSignRankRv.addItemDecoration(decoration);
    decoration.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.sign_rank_divider));

    LinearLayoutManager manager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
    mSignRankRv.setLayoutManager(manager);
    mSignRankRv.setAdapter(adapter);

    Drawable endMarkDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.commen_ic_end);
    // Built here but attached only in notifyDataChanged, and only when the list holds at least ten
    // ranks.
    footerDecoration = new EndMarkDecoration(endMarkDrawable, getContext());

    //键入RecyclerView
    LoadMoreHelper.with(mSignRankRv,this)
      .setThreshold(2)
      .setFooter(new LoadMoreFooter(getContext()))
      .setLoadMoreEnabled(true)
      .build()
      .setNoMoreData(true);
  }

  /**
   * Every data change hides the empty view first. setLoadMoreEnabled(true) is the only place that
   * shows it again.
   */
  @Override
  public void notifyDataChanged(AdapterDataView.DataChangeType dataChangeType, int positionStart, int itemCount) {

    if (emptyView != null) {
      emptyView.setVisibility(View.GONE);
    }

    switch (dataChangeType) {
      // A full reload ends the pull-to-refresh spinner and drops the end mark, which the check
      // below adds back if the new list is long enough.
      case DataSetChanged:
        adapter.notifyDataSetChanged();
        adapter.notifyItemMoved(0,0);
        mSignRankRefreshPfl.setRefreshing(false);
        mSignRankRv.removeItemDecoration(footerDecoration);
        break;
      case ItemRangeInsert:
        adapter.notifyItemRangeInserted(positionStart, itemCount);
        break;
      case ItemChanged:
        adapter.notifyItemChanged(positionStart);
        mSignRankRv.removeItemDecoration(footerDecoration);
        break;
      case ItemRemoved:
        adapter.notifyItemRemoved(positionStart);
        // The rows after the removed one change rank, so they are rebound to renumber them and
        // move the crowns.
        adapter.notifyItemRangeChanged(positionStart, adapter.getItemCount() - 1);
        break;
      default:
        break;
    }

    // Example: with 9 ranks no end mark is added; with 10 or more it is added after the notify
    // calls above.
    if (((SignRankPresenter) getPresenter()).getRanks().size() >= 10) {
        mSignRankRv.addItemDecoration(footerDecoration);
    }

  }

  @Override
  public void setRefreshing(boolean refresh) {
    mSignRankRefreshPfl.setRefreshing(refresh);
  }

  protected SignRankPresenter newPresenter(Context context) {
    return new SignRankPresenter(context);
  }

  @Override
  protected void initListeners() {
    // Example: on the "today" page the first call turns off the presenter's auto refresh and
    // refreshes once. A later call finds todayLoaded true and does nothing. Pages with other
    // parameters never refresh from here.
    if(((SignRankPresenter) getPresenter()).getParameter().equals("today") && !todayLoaded){
      todayLoaded = true;
      ((SignRankPresenter) getPresenter()).setAutoRefresh(false);
      ((SignRankPresenter) getPresenter()).refresh();
    }
  }

  @Override
  public void onLoadFailed() {

  }

  @Override
  public void setLoadMoreEnabled(boolean enable) {
    if (enable) {
      // A stub can be inflated only once: a later empty result shows the inflated view again.
      if (emptyView == null) {
        emptyView = mEmptyViewStub.inflate();
        bindEmptyViews(emptyView);
      }
      emptyView.setVisibility(View.VISIBLE);
      emptyTitleTv.setText(getResources().getString(R.string.empty_sign_title));
      emptySubtitleTv.setText(getResources().getString(R.string.empty_sign_subtitle));
      // The reload button is hidden every time this empty state is shown, so its click listener
      // from bindEmptyViews cannot fire while the state is visible.
      emptyReloadIv.setVisibility(View.GONE);
    }
  }

  @Override
  public void onDataLoaded() {

  }

  @Override
  public void onLoadMore() {
    // The end mark is taken off while the next page loads. notifyDataChanged adds it back when the
    // list has ten or more ranks.
    mSignRankRv.removeItemDecoration(footerDecoration);
    ((SignRankPresenter) getPresenter()).loadMore();
  }

  @Override
  public boolean isLoading() {
    return ((SignRankPresenter) getPresenter()).isLoading();
  }

  @Override
  public boolean isLastPage() {
    // LoadMoreHelper treats the page as the last one once the presenter reports no more data.
    return !((SignRankPresenter) getPresenter()).hasMore();
  }
}

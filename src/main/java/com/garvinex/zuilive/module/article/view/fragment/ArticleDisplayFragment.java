/*
 * Shows a community's articles in a RecyclerView with pull-to-refresh, load-more paging, pinned
 * group activities, hot and time sorting and a network-error view, as the view side of an
 * ArticleListPresenter. User actions such as sort clicks, adapter callbacks, reaching the list end
 * and the reload icon call the presenter. The presenter then calls back notifyDataChanged,
 * showActivities, setLoadMoreEnabled and the show* messages. The adapter is given the list from
 * getArticles() in initData, so notifyDataChanged only syncs flags and tells it what changed. The
 * fragment registers on the event bus in initListeners, unregisters in onDestroy, and reloads
 * whenever an article is written.
 */
package com.garvinex.zuilive.module.article.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.ZuiLiveApplication;
import com.garvinex.zuilive.fragment.MvpFragment;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.common.bus.event.ArticleWrittenEvent;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.utils.NotificationUtils;
import com.garvinex.zuilive.common.views.decoration.DividerDecoration;
import com.garvinex.zuilive.common.views.decoration.EndMarkDecoration;
import com.garvinex.zuilive.common.views.dialog.NotificationOpenDialog;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreFooter;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreHelper;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.module.article.list.ArticleListPresenter;
import com.garvinex.zuilive.module.article.list.ArticleListView;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.module.article.view.activity.WriteArticleActivity;
import com.garvinex.zuilive.module.article.view.adapter.ArticleDisplayAdapter;
import com.garvinex.zuilive.module.community.model.WeChatPayInfo;

import java.util.List;

public class ArticleDisplayFragment extends MvpFragment implements View.OnClickListener, LoadMoreHelper.LoadMoreListener, ArticleListView {

    /**
     * Built in initData; notifyDataChanged and showActivities dereference it, so they rely on
     * initData having run.
     */
    private ArticleDisplayAdapter articleAdapter;

    /**
     * One of these two is added to the list bottom at the end of each notifyDataChanged.
     * DataSetChanged, ItemChanged and onLoadMore remove both first.
     */
    private RecyclerView.ItemDecoration endDecoration;
    private RecyclerView.ItemDecoration emptyDecoration;
    /**
     * Stays null until the first showNetError inflates the stub, which is why notifyDataChanged
     * checks it before hiding it.
     */
    View emptyView;
    private TextView emptyTitleTv;
    private TextView emptySubtitleTv;
    private ImageView emptyReloadIv;

    @BindView(R.id.article_display_refresh_pfl)
    PTRefreshLayout mArticleDisplayRefreshPfl;
    @BindView(R.id.empty_view_stub)
    ViewStubCompat mEmptyViewStub;
    @BindView(R.id.article_display_bold_title_tv)
    ZUIBoldTextView mArticleDisplayBoldTitleTv;
    @BindView(R.id.article_display_normal_title_tv)
    TextView mArticleDisplayNormalTitleTv;
    @BindView(R.id.article_display_title_rl)
    RelativeLayout mArticleDisplayTitleRl;
    @BindView(R.id.article_display_rv)
    RecyclerView mArticleDisplayRv;
    @BindView(R.id.article_display_hot_order_tv)
    ZUIBoldTextView mArticleDisplayHotOrderTv;
    @BindView(R.id.article_display_time_order_tv)
    ZUIBoldTextView mArticleDisplayTimeOrderTv;
    @BindView(R.id.article_add_fab)
    FloatingActionButton mAddArticleFab;

    private boolean isSignStretched;   //标识活动帖子折叠列表还是展开列表
    /**
     * Created in initListeners; sendWxPay needs it to exist.
     */
    private IWXAPI wxApi;
    private boolean showEmptyTip;   //标识是否显示无帖子提示

    /**
     * Callbacks delegate to the presenter. Like passes 1 and dislike passes 0 as the second
     * argument of praiseArticle.
     */
    private ArticleDisplayAdapter.ArticleDisplayListener adapterListener = new ArticleDisplayAdapter.ArticleDisplayListener() {
        @Override
        public void onLike(int articleId) {
            ((ArticleListPresenter) getPresenter()).praiseArticle(articleId, 1);
        }

        @Override
        public void onDislike(int articleId) {
            ((ArticleListPresenter) getPresenter()).praiseArticle(articleId, 0);
        }

        // Same steps as the hot-order click in onClick, but it also hides the sticky title bar. It
        // reappears only when the scroll listener or notifyDataChanged shows it.
        @Override
        public void onHotOrderSelected() {
            mArticleDisplayHotOrderTv.setSelected(true);
            mArticleDisplayTimeOrderTv.setSelected(false);
            mArticleDisplayTitleRl.setVisibility(View.INVISIBLE);
            ((ArticleListPresenter) getPresenter()).setShowLoading(false);
            ((ArticleListPresenter) getPresenter()).setSortType("hot");
            ((ArticleListPresenter) getPresenter()).reload();
        }

        @Override
        public void onTimeOrderSelected() {
            mArticleDisplayHotOrderTv.setSelected(false);
            mArticleDisplayTimeOrderTv.setSelected(true);
            mArticleDisplayTitleRl.setVisibility(View.INVISIBLE);
            ((ArticleListPresenter) getPresenter()).setShowLoading(false);
            ((ArticleListPresenter) getPresenter()).setSortType("date");
            ((ArticleListPresenter) getPresenter()).reload();
        }

        // range is passed as -1. The ItemRemoved branch of notifyDataChanged reads only start.
        @Override
        public void onCloseNotice(int position) {
            //删除提示
            notifyDataChanged(AdapterDataView.DataChangeType.ItemRemoved, position, -1);
        }

        // Reads the community from the presenter, so getCommunity() must be non-null when a join
        // is requested.
        @Override
        public void onJoinRequired() {
            ((ArticleListPresenter) getPresenter()).joinCommunity(((ArticleListPresenter) getPresenter()).getCommunity().getId());
        }

        @Override
        public void onDeleteArticle(int articleId, int position) {
            ((ArticleListPresenter) getPresenter()).deleteArticle(articleId, position);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.article_display_fragment;
    }

    @Override
    protected Presenter createPresenter(Context context) {
        return buildPresenter(context);
    }

    /**
     * Overridable hook behind createPresenter. Every cast in this class assumes the result is an
     * ArticleListPresenter, so a subclass must return one.
     */
    protected ArticleListPresenter buildPresenter(Context context) {
        return new ArticleListPresenter(context);
    }

    /**
     * Pull-to-refresh goes through ArticleRefreshListener. The FAB and both sort views share this
     * fragment's onClick.
     */
    @Override
    protected void initViews(View view) {
        mArticleDisplayRefreshPfl.setOnRefreshListener(ArticleRefreshListener.of(this));
        mAddArticleFab.setOnClickListener(this);
        mArticleDisplayHotOrderTv.setOnClickListener(this);
        mArticleDisplayTimeOrderTv.setOnClickListener(this);
    }

    /**
     * Looks up the views inside the inflated stub. It runs once, right after showNetError inflates
     * it, and it replaces the title's layout top margin with empty_title_margin_top.
     */
    private void initEmptyView(View view) {
        emptyTitleTv = (TextView) view.findViewById(R.id.empty_content_title_tv);
        emptySubtitleTv = (TextView) view.findViewById(R.id.empty_content_subtitle_tv);
        emptyReloadIv = (ImageView) view.findViewById(R.id.empty_content_reload_iv);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) emptyTitleTv.getLayoutParams();
        params.topMargin = getResources().getDimensionPixelOffset(R.dimen.empty_title_margin_top);
        emptyTitleTv.setLayoutParams(params);
        //实现重新加载
        emptyReloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ArticleListPresenter) getPresenter()).reload();
            }
        });
    }

    /**
     * Marks time order as selected in the UI only. The sort that notifyDataChanged acts on comes
     * from the presenter's getSortType().
     */
    @Override
    protected void initData(View view, Bundle savedInstanceState) {

        mArticleDisplayHotOrderTv.setSelected(false);
        mArticleDisplayTimeOrderTv.setSelected(true);

        articleAdapter = new ArticleDisplayAdapter(getActivity(), ((ArticleListPresenter) this.getPresenter()).getArticles(), adapterListener);

        DividerDecoration divider = new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        divider.setDrawFirst(true);
        divider.setMargin(getResources().getDimensionPixelSize(R.dimen.common_margin));
        divider.setDrawLast(false);
        mArticleDisplayRv.addItemDecoration(divider);
        divider.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.article_display_item_interval));

        mArticleDisplayRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Two end decorations. The end mark is used for a joined community with at least 4
        // articles, otherwise the empty drawable. notifyDataChanged picks one.
        endDecoration = new EndMarkDecoration(ContextCompat.getDrawable(getContext(), R.mipmap.commen_ic_end), getContext());
        emptyDecoration = new EndMarkDecoration(ContextCompat.getDrawable(getContext(), R.drawable.empty_drawable), getContext());

        mArticleDisplayRv.setAdapter(articleAdapter);

        // LoadMoreHelper calls back onLoadMore, isLoading and isLastPage on this fragment.
        LoadMoreHelper.with(mArticleDisplayRv, this)
                .setThreshold(2)
                .setFooter(new LoadMoreFooter(getContext()))
                .setLoadMoreEnabled(true)
                .build()
                .setNoMoreData(true);

        DividerDecoration communityDivider = new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        communityDivider.setDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        communityDivider.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.community_activity_divider));
        communityDivider.setDrawFirst(false);
        communityDivider.setDrawLast(true);
        // Runs after the layout manager and adapter are set on the list it listens to.
        initScrollListener();
    }

    /**
     * First syncs adapter flags and the title bar and empty view with the presenter's state. Then
     * it sends the adapter the notification for type. Last, it adds one end decoration.
     */
    @Override
    public void notifyDataChanged(AdapterDataView.DataChangeType type, int start, int range) {
        // showEmptyTip is cleared once any article exists. Only setLoadMoreEnabled(true) sets it.
        if (((ArticleListPresenter) getPresenter()).getArticles().size() > 0) {
            showEmptyTip = false;
        }
        // Any sort type other than "date" puts the adapter in hot order.
        if (((ArticleListPresenter) getPresenter()).getSortType().equals("date")) {
            articleAdapter.setHotOrder(false);
        } else {
            articleAdapter.setHotOrder(true);
        }
        //设置置顶数据是否显示
        if (((ArticleListPresenter) getPresenter()).getTopActivities() != null && ((ArticleListPresenter) getPresenter()).getTopActivities().size() > 0) {
            articleAdapter.setShowHeader(true);
            if (((ArticleListPresenter) getPresenter()).getArticles() != null && ((ArticleListPresenter) getPresenter()).getArticles().size() != 0) {
                articleAdapter.setShowSecondHeader(true);
            } else {
                articleAdapter.setShowSecondHeader(false);
            }
        } else {   //不显示置顶
            articleAdapter.setShowHeader(false);
            articleAdapter.setShowSecondHeader(false);
            // With no pinned header and at least one article, the title bar is shown and the
            // refresh layout moves down by margin_title_margin_top.
            if (((ArticleListPresenter) getPresenter()).getArticles().size() > 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mArticleDisplayRefreshPfl.getLayoutParams();
                params.topMargin = getResources().getDimensionPixelOffset(R.dimen.margin_title_margin_top);
                mArticleDisplayRefreshPfl.setLayoutParams(params);
                mArticleDisplayTitleRl.setVisibility(View.VISIBLE);
            }
        }

        //没有置顶没有活动没有帖子时候不显示排序
        if (((ArticleListPresenter) getPresenter()).getArticles() == null || ((ArticleListPresenter) getPresenter()).getArticles().size() == 0) {
            mArticleDisplayTitleRl.setVisibility(View.INVISIBLE);
        }

        //有数据的时候隐藏empty
        if (emptyView != null && ((ArticleListPresenter) getPresenter()).getArticles().size() > 0) {
            emptyView.setVisibility(View.GONE);
        }

        switch (type) {
            // A full reload scrolls back to the top, redraws every row and stops the refresh
            // spinner. It also drops both end decorations before one is added again below.
            case DataSetChanged:
                mArticleDisplayRv.smoothScrollToPosition(0);
                articleAdapter.notifyDataSetChanged();
                articleAdapter.notifyItemMoved(0, 0);
                mArticleDisplayRefreshPfl.setRefreshing(false);
                mArticleDisplayRv.removeItemDecoration(endDecoration);
                mArticleDisplayRv.removeItemDecoration(emptyDecoration);
                break;
            case ItemChanged:
                if (articleAdapter.getItemCount() == ((ArticleListPresenter) getPresenter()).getArticles().size()) {
                    articleAdapter.notifyItemChanged(start);
                } else {
                    articleAdapter.notifyItemChanged(start);
                }
                mArticleDisplayRv.removeItemDecoration(endDecoration);
                mArticleDisplayRv.removeItemDecoration(emptyDecoration);
                break;
            // Rebinds from start with a count of getItemCount() - 1. For example, a removal at 3
            // with 10 rows left rebinds 9 rows from position 3, so rows below the removed one get
            // their new positions.
            case ItemRemoved:

                articleAdapter.notifyItemRemoved(start);
                articleAdapter.notifyItemRangeChanged(start, articleAdapter.getItemCount() - 1);
                break;
            // Example: 25 rows after the insert, range 10, not joined: the insert starts at 25 -
            // 10 - 1 = 14.
            case ItemRangeInsert:
                // The new rows follow the last article, above the join tip a non-member has last.
                articleAdapter.notifyItemRangeInserted(articleAdapter.getItemCount() - range
                        - (((ArticleListPresenter) getPresenter()).getCommunity().isHasJoined() ? 0 : 1), range);
                break;
        }

        if (((ArticleListPresenter) getPresenter()).getCommunity().isHasJoined() && ((ArticleListPresenter) getPresenter()).getArticles().size() >= 4) {
            mArticleDisplayRv.addItemDecoration(endDecoration);
        } else {
            mArticleDisplayRv.addItemDecoration(emptyDecoration);
        }


    }


    /**
     * Drives the sticky title bar from the tags of rows near the top edge. The row under the bar's
     * horizontal centre at y = 1 is checked for tag 2 or 3, and the row at (0, -90) for tag 3.
     * Tags are cast to int, so any non-Integer tag on these rows would throw ClassCastException.
     */
    private void initScrollListener() {

        mArticleDisplayRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                recyclerView.findChildViewUnder(mArticleDisplayTitleRl.getMeasuredWidth() / 2, 5);
                View view = recyclerView.findChildViewUnder(mArticleDisplayTitleRl.getMeasuredWidth() / 2, 1);
                View tmpView = recyclerView.findChildViewUnder(0, -90);

                if (tmpView != null && tmpView.getTag() != null && ((int) tmpView.getTag()) == 3) {
                    mArticleDisplayTitleRl.setVisibility(View.INVISIBLE);
                }

                if (view != null && view.getTag() != null) {
                    int type = (int) view.getTag();
                    int delta = (view.getTop() - mArticleDisplayTitleRl.getMeasuredHeight());
                    // A tag-2 row whose top has reached or passed the list top shows the bar with
                    // the normal title and grey background. This happens only if the bar isn't
                    // already visible and articles exist.
                    if (type == 2) {
                        if (view.getTop() <= 0
                                && mArticleDisplayTitleRl.getVisibility() != View.VISIBLE
                                && ((ArticleListPresenter) getPresenter()).getArticles() != null
                                && ((ArticleListPresenter) getPresenter()).getArticles().size() > 0) {
                            mArticleDisplayTitleRl.setVisibility(View.VISIBLE);
                            mArticleDisplayBoldTitleTv.setVisibility(View.GONE);
                            mArticleDisplayNormalTitleTv.setVisibility(View.VISIBLE);
                            mArticleDisplayTitleRl.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_FFF6F6F6));
                        }
                    } else if (type == 3) {
                        mArticleDisplayTitleRl.setVisibility(View.INVISIBLE);
                    }
                }


            }
        });

    }

    /**
     * Registers on the bus, creates the WeChat API and starts the first load, so wxApi exists
     * before any payment the presenter triggers.
     */
    @Override
    protected void initListeners() {
        BusProvider.register(this);
        wxApi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        ((ArticleListPresenter) getPresenter()).reload();

    }


    /**
     * Only an empty list sets showEmptyTip. showActivities passes it on to the adapter.
     */
    @Override
    public void setLoadMoreEnabled(boolean empty) {
        if (empty) {
            showEmptyTip = true;
            mArticleDisplayTitleRl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both end decorations are taken off while the next page loads. The next notifyDataChanged
     * adds one back.
     */
    @Override
    public void onLoadMore() {
        mArticleDisplayRv.removeItemDecoration(endDecoration);
        mArticleDisplayRv.removeItemDecoration(emptyDecoration);
        ((ArticleListPresenter) getPresenter()).loadNextPage();
    }

    @Override
    public boolean isLoading() {

        return ((ArticleListPresenter) getPresenter()).isLoading();
    }

    /**
     * LoadMoreHelper stops asking for pages once the presenter reports no more.
     */
    @Override
    public boolean isLastPage() {
        return !((ArticleListPresenter) getPresenter()).hasMore();
    }

    /**
     * A stub can be inflated only once, so the first call keeps the inflated view in emptyView and
     * later calls just make it visible again. Each call refills the texts and shows the reload
     * icon.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void showNetError() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));
        if (emptyView == null) {
            emptyView = mEmptyViewStub.inflate();
            initEmptyView(emptyView);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
        emptyTitleTv.setText(getResources().getString(R.string.net_error_title));
        emptySubtitleTv.setText(getResources().getString(R.string.net_error_subtitle));
        emptyReloadIv.setVisibility(View.VISIBLE);

    }

    @Override
    public void showPraised() {

    }

    @Override
    public void showRequestFail() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));
    }

    /**
     * Besides the toast, it posts JoinCommunityEvent on the bus for any subscribers.
     */
    @Override
    public void showJoinSuccess() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.community_join_succ));
        BusProvider.getBus().post(new JoinCommunityEvent());
    }

    @Override
    public void showJoinFail() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.community_join_fail));
    }

    /**
     * Takes the application instance as the toast context instead of getContext().
     */
    @Override
    public void showArticleDeleted() {
        ToastUtils.showLong(ZuiLiveApplication.getInstance(), getResources().getString(R.string.article_has_deleted));
    }

    @Override
    public void showJoinError() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.community_join_fail));
    }

    /**
     * The FAB always tracks the click but opens WriteArticleActivity only once the presenter has a
     * community. It passes the community id and the source "from_normal_article_list". The sort
     * cases mirror the adapter's sort callbacks but leave the title bar's visibility alone.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_add_fab:
                EventUtils.trackEvent("click_article_write");
                if (((ArticleListPresenter) getPresenter()).getCommunity() != null) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WriteArticleActivity.class);
                    intent.putExtra("extra_id", ((ArticleListPresenter) getPresenter()).getCommunity().getId());
                    intent.putExtra("extra_from", "from_normal_article_list");
                    startActivity(intent);
                }
                break;

            case R.id.article_display_hot_order_tv:
                ((ArticleListPresenter) getPresenter()).setShowLoading(false);
                mArticleDisplayHotOrderTv.setSelected(true);
                mArticleDisplayTimeOrderTv.setSelected(false);
                ((ArticleListPresenter) getPresenter()).setSortType("hot");
                ((ArticleListPresenter) getPresenter()).reload();
                break;
            case R.id.article_display_time_order_tv:
                ((ArticleListPresenter) getPresenter()).setShowLoading(false);
                mArticleDisplayHotOrderTv.setSelected(false);
                mArticleDisplayTimeOrderTv.setSelected(true);
                ((ArticleListPresenter) getPresenter()).setSortType("date");
                ((ArticleListPresenter) getPresenter()).reload();
                break;
            // Toggles between all group activities and only the pinned ones. The flag flips before
            // showActivities is called.
            case R.id.article_display_sign_stretch_tv:
                if (!isSignStretched) {
                    isSignStretched = true;
                    showActivities(((ArticleListPresenter) getPresenter()).getGroupActivities());
                } else {
                    isSignStretched = false;
                    showActivities(((ArticleListPresenter) getPresenter()).getTopActivities());
                }
                break;
        }
    }

    /**
     * Pushes the community, the preview activities (pinned or all, per isSignStretched), all group
     * activities and the current showEmptyTip into the adapter. The FAB is shown only to members
     * who have joined. getCommunity() must be non-null here.
     */
    @Override
    public void showActivities(List<ArticleActivity> previewActivities) {
        articleAdapter.setCommunity(((ArticleListPresenter) getPresenter()).getCommunity());
        articleAdapter.setPreviewActivities(previewActivities);
        articleAdapter.setAllActivities(((ArticleListPresenter) getPresenter()).getGroupActivities());
        articleAdapter.setShowEmptyTip(showEmptyTip);

        //小组头部加号

        if (((ArticleListPresenter) getPresenter()).getCommunity().isHasJoined()) {
            mAddArticleFab.setVisibility(View.VISIBLE);
        } else {
            mAddArticleFab.setVisibility(View.GONE);
        }

        // With nothing to preview, the title bar switches to the grey background and normal title
        // in place of the bold one.
        if (previewActivities == null || previewActivities.size() == 0) {
            mArticleDisplayTitleRl.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.sign_FFF6F6F6));
            mArticleDisplayBoldTitleTv.setVisibility(View.GONE);
            mArticleDisplayNormalTitleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies each field of the order into a WeChat PayReq and sends it through wxApi, which
     * initListeners must have created.
     */
    @Override
    public void sendWxPay(WeChatPayInfo orderInfo) {
        PayReq request = new PayReq();
        request.appId = orderInfo.getAppId();
        request.partnerId = orderInfo.getPartnerId();
        request.prepayId = orderInfo.getPrepayId();
        request.nonceStr = orderInfo.getNonceStr();
        request.timeStamp = orderInfo.getTimeStamp();
        request.packageValue = orderInfo.getPackageValue();
        request.sign = orderInfo.getSign();
        wxApi.sendReq(request);
    }

    @Override
    public void onDestroy() {
        BusProvider.unregister(this);
        super.onDestroy();
    }

    final void reload() {
        ((ArticleListPresenter) getPresenter()).reload();
    }

    /**
     * Called by the Otto bus when an article is written. It reloads the list, and if system
     * notifications are off it may offer the notification dialog. createIfDue can return null, and
     * then nothing is shown.
     */
    @Subscribe
    public void addArticleSucc(ArticleWrittenEvent event) {
        ((ArticleListPresenter) getPresenter()).reload();
        //判断是否启动，如果被关闭，弹出打开通知栏对话框
        if (!NotificationUtils.isNotificationEnabled(getContext())) {
            NotificationOpenDialog dialog = (NotificationOpenDialog) NotificationOpenDialog.createIfDue(getContext(), 1);
            if (null != dialog) {
                dialog.show();
            }
        }
    }

    /**
     * Lets the presenter drive the pull-to-refresh spinner. A DataSetChanged notification also
     * stops it.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        mArticleDisplayRefreshPfl.setRefreshing(refreshing);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }
}

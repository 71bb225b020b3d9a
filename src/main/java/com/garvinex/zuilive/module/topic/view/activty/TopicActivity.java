/*
 * Shows one topic of a community with the articles that follow it, and lets the user sort, page,
 * join, edit, report or delete it. The activity only draws and routes input: TopicPresenter holds
 * the topic, community, article list and paging state, and calls back through the TopicView
 * methods, chiefly onAdapterEvent and showArticles, which update the adapter and header. Most
 * clicks, adapter callbacks and more-menu choices are forwarded to the presenter. Login and then
 * community membership are checked before the more menu or the join bar act. An Otto bus
 * subscription refreshes the list when a comment tagged from this list arrives.
 */
package com.garvinex.zuilive.module.topic.view.activty;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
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
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.bus.event.CommentEvent;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.common.bus.event.TopicDeletedEvent;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.views.dialog.JudgeDialog;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreFooter;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreHelper;
import com.garvinex.zuilive.common.views.decoration.DividerDecoration;
import com.garvinex.zuilive.common.views.decoration.EndMarkDecoration;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.view.menu.ArticleMoreMenu;
import com.garvinex.zuilive.module.article.view.activity.ArticleDetailActivity;
import com.garvinex.zuilive.module.article.view.activity.LongPicActivity;
import com.garvinex.zuilive.module.article.view.activity.WriteArticleActivity;
import com.garvinex.zuilive.module.community.model.WeChatPayInfo;
import com.garvinex.zuilive.module.topic.presenter.TopicPresenter;
import com.garvinex.zuilive.module.topic.presenter.TopicView;
import com.garvinex.zuilive.module.topic.view.adapter.TopicDetailAdapter;
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;

import java.util.List;

/**
 * Acts as the presenter's TopicView, as the click handler for the title bar, sort buttons and join
 * bar, and as the load-more listener that ties list paging to the presenter.
 */
public class TopicActivity extends MvpActivity implements View.OnClickListener, LoadMoreHelper.LoadMoreListener, TopicView {

    @BindView(R.id.topic_detail_back_iv) ImageView mTopicDetailBackIv;
    @BindView(R.id.topic_detail_share_iv) ImageView mTopicDetailShareIv;
    @BindView(R.id.topic_detail_more_iv) ImageView mTopicDetailMoreIv;
    @BindView(R.id.topic_detail_title_rl) RelativeLayout mTopicDetailTitleRl;
    @BindView(R.id.topic_display_refresh_pfl) PTRefreshLayout mTopicDisplayRefreshPfl;
    @BindView(R.id.topic_display_number_tv) TextView mTopicDisplayNumberTv;
    @BindView(R.id.topic_display_time_order_tv) ZUIBoldTextView mTopicDisplayTimeOrderTv;
    @BindView(R.id.topic_display_hot_order_tv) ZUIBoldTextView mTopicDisplayHotOrderTv;
    @BindView(R.id.topic_display_order_rl) RelativeLayout mTopicDisplayOrderRl;
    @BindView(R.id.join_topic_iv) ImageView mJoinTopicIv;
    @BindView(R.id.join_topic_tv) ZUIBoldTextView mJoinTopicTv;
    @BindView(R.id.join_topic_rl) RelativeLayout mJoinTopicRl;
    @BindView(R.id.topic_display_line_tv) TextView mTopicDisplayLineTv;
    @BindView(R.id.topic_display_rv) RecyclerView mTopicDisplayRv;
    @BindView(R.id.empty_view_stub) ViewStubCompat mEmptyViewStub;

    /**
     * Built in initViews on the presenter's article list, so it can only reflect new data after
     * one of the notify calls in onAdapterEvent.
     */
    private TopicDetailAdapter adapter;
    private ArticleMoreMenu moreMenuDialog;
    /**
     * Replaced by a new dialog each time a delete or join prompt is shown; confirmListener always
     * dismisses whichever instance is current.
     */
    private JudgeDialog confirmDialog;
    private IWXAPI wxApi;

    /**
     * Exactly one of these two decorations is attached after each onAdapterEvent; the other is
     * removed first so they never stack.
     */
    private RecyclerView.ItemDecoration endItemDecoration;
    private RecyclerView.ItemDecoration emptyItemDecoration;

    /**
     * Sort controls inside the adapter's own rows mirror the activity's sort buttons: each turns
     * off auto refresh, sets the order key, swaps the selected state of both buttons and reloads
     * from the first page.
     */
    private TopicDetailAdapter.TopicActionListener adapterListener = new TopicDetailAdapter.TopicActionListener() {
        @Override
        public void onTimeOrderSelected() {
            ((TopicPresenter) getPresenter()).setAutoRefresh(false);
            ((TopicPresenter) getPresenter()).setOrder("date");
            mTopicDisplayTimeOrderTv.setSelected(true);
            mTopicDisplayHotOrderTv.setSelected(false);
            ((TopicPresenter) getPresenter()).refresh();
        }

        @Override
        public void onLike(int articleId) {
            ((TopicPresenter) getPresenter()).updateLike(articleId, 1);
        }

        @Override
        public void onHotOrderSelected() {
            ((TopicPresenter) getPresenter()).setAutoRefresh(false);
            mTopicDisplayTimeOrderTv.setSelected(false);
            mTopicDisplayHotOrderTv.setSelected(true);
            ((TopicPresenter) getPresenter()).setOrder("hot");
            ((TopicPresenter) getPresenter()).refresh();
        }

        @Override
        public void onDislike(int articleId) {
            ((TopicPresenter) getPresenter()).updateLike(articleId,0);
        }

        @Override
        public void onJoinCommunity() {
            ((TopicPresenter) getPresenter()).joinCommunity(((TopicPresenter) getPresenter()).getCommunity().getId());

        }
    };

    /**
     * Actions of the topic's more menu. The menu only opens after onClick has passed both the
     * login and the membership checks.
     */
    private ArticleMoreMenu.Listener moreMenuListener = new ArticleMoreMenu.Listener() {
        @Override
        public void onEdit() {
            // Each action first records an analytics event under its own key, then closes the menu
            // before leaving this screen.
            EventUtils.trackEvent("click_more_edit");
            moreMenuDialog.dismiss();
            Intent intent = new Intent();
            // Editing reuses the article editor: the topic goes in as the article to edit, with the
            // type "topic".
            intent.putExtra("extra_model", ((TopicPresenter) getPresenter()).getTopic());
            // The topic type "topic" tells the editor it is editing the topic itself, as opposed
            // to "follow", which the join bar uses to write a reply article.
            intent.putExtra("extra_topic_type", "topic");
            intent.setClass(getContext(), WriteArticleActivity.class);
            startActivity(intent);
        }

        @Override
        public void onSaveLongImg() {
            EventUtils.trackEvent("click_more_save_long_pic");
            moreMenuDialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("extra_model", ((TopicPresenter) getPresenter()).getTopic());
            intent.setClass(getContext(), LongPicActivity.class);
            startActivity(intent);
        }

        @Override
        public void onDelete() {
            EventUtils.trackEvent("click_more_delete");
            confirmDialog = new JudgeDialog(getContext());
            // Both branches build the same delete prompt; a manager sees it with an empty title,
            // any other user with the article-delete title. The choice lands in confirmListener.
            if (!((TopicPresenter) getPresenter()).getCommunity().isManager()) {
                confirmDialog.setContents(getResources().getString(R.string.delete_this_article_title), getResources().getString(R.string.delete_this_topic)
                        , getResources().getString(R.string.cancel), getResources().getString(R.string.article_delete), confirmListener);
            } else {
                confirmDialog.setContents("", getResources().getString(R.string.delete_this_topic)
                        , getResources().getString(R.string.cancel), getResources().getString(R.string.article_delete), confirmListener);
            }
            confirmDialog.show();
        }

        @Override
        public void onReport() {
            EventUtils.trackEvent("click_more_report");
            // Reporting needs a login; without one the login screen opens and the method returns
            // before any report request is sent.
            if (!SettingsStore.isLoggedIn()) {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                intent.putExtra("extra_parameter", 2);
                startActivity(intent);
                return;
            }
            ((TopicPresenter) getPresenter()).report(((TopicPresenter) getPresenter()).getTopic().getId());
        }
    };

    /**
     * Returns false after starting the login screen, so callers chain it with && and stop; when it
     * fails, the membership check after it never runs and no join prompt is stacked over the login
     * screen.
     */
    private boolean ensureLoggedIn() {
        if (!SettingsStore.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("extra_parameter", 2);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Shared by the delete prompt and the join prompt, and it tells them apart only by membership.
     * A member or manager confirming means delete; a non-member confirming means join. Since the
     * more menu opens only for members, a delete prompt normally confirms with isHasJoined true,
     * and the join prompt only appears when it is false.
     */
    private JudgeDialog.JudgeListener confirmListener = new JudgeDialog.JudgeListener() {
        @Override
        public void onCancel() {
            confirmDialog.dismiss();

        }

        @Override
        public void onConfirm() {
            // Nothing happens on confirm until the community has loaded; the dialog then stays
            // open.
            if (((TopicPresenter) getPresenter()).getCommunity() != null) {
                if (((TopicPresenter) getPresenter()).getCommunity().isHasJoined() || ((TopicPresenter) getPresenter()).getCommunity().isManager()) {
                    ((TopicPresenter) getPresenter()).deleteTopic(((TopicPresenter) getPresenter()).getTopic().getId(), 0);
                    moreMenuDialog.dismiss();
                    confirmDialog.dismiss();
                } else if (!((TopicPresenter) getPresenter()).getCommunity().isHasJoined()) {
                    // Confirming the join dialog shown by ensureCommunityJoined()
                    ((TopicPresenter) getPresenter()).joinCommunity(((TopicPresenter) getPresenter()).getCommunity().getId());
                    confirmDialog.dismiss();
                }
            }
        }
    };

    /**
     * Shows the join prompt and returns false when the user is not a member. Joining then happens
     * only if the user confirms in confirmListener. Before the community has loaded it returns
     * false and shows nothing.
     */
    private boolean ensureCommunityJoined() {
        if (((TopicPresenter) getPresenter()).getCommunity() == null) {
            return false;
        }
        if (!((TopicPresenter) getPresenter()).getCommunity().isHasJoined()) {
            confirmDialog = new JudgeDialog(getContext());
            confirmDialog.setContents(getResources().getString(R.string.join_community_title), getResources().getString(R.string.join_community_content)
                    , getResources().getString(R.string.cancel), getResources().getString(R.string.i_want_join), confirmListener);
            confirmDialog.show();
            return false;
        }
        return true;
    }

    /**
     * Used as the pull-to-refresh callback registered in initListeners.
     */
    final void refreshTopicList() {
        ((TopicPresenter) getPresenter()).refresh();
    }

    @Override
    protected BasePresenter createPresenter(Context context) {
        // Goes through newPresenter so a subclass can supply its own TopicPresenter; every
        // (TopicPresenter) cast in this class depends on that return type.
        return newPresenter(context);
    }

    @Override
    public void onAdapterEvent(AdapterDataView.DataChangeType type, int position, int size) {
        // Called by the presenter after it changes the article list; each case issues the matching
        // adapter notification, then the end decoration is chosen again from the new item count.
        switch (type) {
            case ItemChanged:
                if (adapter.getItemCount() == ((TopicPresenter) getPresenter()).getArticles().size()) {
                    adapter.notifyItemChanged(position);
                } else {
                    adapter.notifyItemChanged(position);
                }
                mTopicDisplayRv.removeItemDecoration(endItemDecoration);
                mTopicDisplayRv.removeItemDecoration(emptyItemDecoration);
                break;
            case DataSetChanged:
                // A full reload also pushes the latest topic and community into the adapter before
                // redrawing, then ends the pull-to-refresh spinner.
                adapter.setTopicDetail(((TopicPresenter) getPresenter()).getTopic());
                adapter.setCommunityDetail(((TopicPresenter) getPresenter()).getCommunity());
                adapter.notifyDataSetChanged();
                adapter.notifyItemMoved(0, 0);
                mTopicDisplayRefreshPfl.setRefreshing(false);

                mTopicDisplayRv.removeItemDecoration(endItemDecoration);
                mTopicDisplayRv.removeItemDecoration(emptyItemDecoration);
                break;
            case ItemRangeInsert:
                // The adapter count already includes the appended items, so the range starts at
                // count minus size; e.g. 20 items after appending a page of 10 notifies positions
                // 10 to 19.
                adapter.notifyItemRangeInserted(adapter.getItemCount() - size, size);
                break;
            case ItemRemoved:
                // After a removal the rows from that position on are rebound, so rows that shifted
                // up show their new position.
                adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position,adapter.getItemCount()-1);
                break;
            default:
                break;
        }
        // addItemDecoration appends, so both decorations are removed before one is added again;
        // without this each event would stack another end marker.
        mTopicDisplayRv.removeItemDecoration(endItemDecoration);
        mTopicDisplayRv.removeItemDecoration(emptyItemDecoration);
        // Long lists get the end marker, short ones an empty footer
        if (adapter.getItemCount() > 7) {
            mTopicDisplayRv.addItemDecoration(endItemDecoration);
        } else {
            mTopicDisplayRv.addItemDecoration(emptyItemDecoration);
        }
    }

    @Override
    public void startWechatPay(WeChatPayInfo order) {
        // Copies every field of the server-prepared order into a WeChat PayReq and sends it
        // through the API object that initData creates, so that must have run first.
        PayReq request = new PayReq();
        request.appId = order.getAppId();
        request.partnerId = order.getPartnerId();
        request.prepayId = order.getPrepayId();
        request.nonceStr = order.getNonceStr();
        request.timeStamp = order.getTimeStamp();
        request.packageValue = order.getPackageValue();
        request.sign = order.getSign();
        wxApi.sendReq(request);
    }

    @Override
    public void showArticles(List<Article> list) {
        // Header state is set only when the first page arrives, that is on refresh, not on
        // load-more; the topic text is collapsed again and the list scrolls back to the top.
        if (((TopicPresenter) getPresenter()).getPage()==1) {
            adapter.setContentCollapsed(true);
            mTopicDisplayRv.smoothScrollToPosition(0);

            // The topic counts as the user's own when its author id equals the stored user's id;
            // menu items are then shown according to ownership, membership (which needs a login)
            // and manager status.
            boolean isOwnTopic = (((TopicPresenter) getPresenter()).getTopic().getAuthor().getId() == SettingsStore.getUserInfo().getId());
            boolean isJoinedCommunity = SettingsStore.isLoggedIn() && ((TopicPresenter) getPresenter()).getCommunity().isHasJoined();
            moreMenuDialog.updateVisibility(isOwnTopic, isJoinedCommunity, ((TopicPresenter) getPresenter()).getCommunity().isManager());
            mTopicDisplayNumberTv.setText(String.format(getResources().getString(R.string.topic_number), ((TopicPresenter) getPresenter()).getTopic().getFollowCount()));
            // A joined-article id of -1 means the user has not yet written a reply to this topic,
            // so the bar offers joining with its icon; otherwise it reads as joined and hides the
            // icon.
            if (((TopicPresenter) getPresenter()).getJoinedArticleId() != -1) {
                mJoinTopicTv.setText(getResources().getString(R.string.topic_has_join));
                mJoinTopicIv.setVisibility(View.GONE);
            } else {
                mJoinTopicTv.setText(getResources().getString(R.string.topic_join));
                mJoinTopicIv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setRefreshing(boolean enable) {
        mTopicDisplayRefreshPfl.setRefreshing(enable);
    }

    protected TopicPresenter newPresenter(Context context) {
        return new TopicPresenter(context);
    }

    @Override
    public void showRequestFailed() {
        ToastUtils.show(getContext(), getResources().getString(R.string.request_fail));
    }

    @Override
    public void onTopicDeleted() {
        // The application context is used because this activity finishes at the end of the method.
        ToastUtils.show(ZuiLiveApplication.getContext(), getResources().getString(R.string.article_topic_has_deleted));
        moreMenuDialog.dismiss();
        // Posts the deleted topic's id on the bus so other subscribed screens can react, then
        // closes this screen.
        BusProvider.getBus().post(new TopicDeletedEvent(((TopicPresenter) getPresenter()).getTopicId()));
        finish();
    }

    @Override
    public boolean isLoading() {
        return ((TopicPresenter) getPresenter()).isLoading();
    }

    @Override
    public void onLoadMore() {
        ((TopicPresenter) getPresenter()).loadMore();
    }

    @Override
    public boolean isLastPage() {
        // The load-more helper stops asking for pages once the presenter reports no more data.
        return !((TopicPresenter) getPresenter()).hasMoreData();
    }

    public void showJoinFailure() {
        ToastUtils.show(getContext(), getResources().getString(R.string.community_join_fail));
    }

    @Override
    public boolean isJoinPending() {
        // Uses the presenter's general loading flag, the same one isLoading() returns to the
        // load-more helper.
        return ((TopicPresenter) getPresenter()).isLoading();
    }

    @Override
    public void onJoinSucceeded() {
        ToastUtils.show(getContext(), getResources().getString(R.string.community_join_succ));
        // Announces the join on the bus so other subscribed screens can refresh their membership
        // state.
        BusProvider.getBus().post(new JoinCommunityEvent());
    }

    @Override
    public void onJoinFailed() {
        ToastUtils.show(getContext(), getResources().getString(R.string.community_join_fail));
    }

    @Override
    public void onJoinError() {
        ToastUtils.show(getContext(), getResources().getString(R.string.community_join_fail));
    }

    @Override
    public void onRequestError() {
        ToastUtils.show(getContext(), getResources().getString(R.string.request_fail));
    }

    @Override
    public void onEmptyResult() {

    }

    @Override
    public void onReportSucceeded() {
        moreMenuDialog.dismiss();
        ToastUtils.show(getContext(), getResources().getString(R.string.article_reqport_succ));
    }

    @Subscribe
    public void writeCommentSucc(CommentEvent event) {
        // Only comments tagged "from_topic_list", the tag the join bar passes to the editor,
        // trigger a reload; comment events from other screens are ignored.
        if (!TextUtils.isEmpty(event.getFrom()) && "from_topic_list".equals(event.getFrom())) {
            ((TopicPresenter) getPresenter()).refresh();
        }
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.topic_detail_activity;
    }

    @Override
    protected void initData() {
        // Registration here is paired with unregister in onDestroy, so the bus does not keep
        // delivering events to a destroyed activity.
        BusProvider.register(this);
        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
    }

    @Override
    protected void initViews() {
        // The menu must exist before the first showArticles call, which updates its visibility.
        moreMenuDialog = new ArticleMoreMenu(this, moreMenuListener);

        // Hot order starts selected; the time button is selected only after the user picks it.
        mTopicDisplayHotOrderTv.setSelected(true);
        // Item spacing comes from a white divider with side margins, drawn before the first row
        // and not after the last one.
        adapter = new TopicDetailAdapter(getContext(), ((TopicPresenter) getPresenter()).getArticles(),adapterListener);
        DividerDecoration divider = new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        divider.setDrawFirst(true);
        divider.setMargin(getResources().getDimensionPixelSize(R.dimen.common_margin));
        divider.setDrawLast(false);
        mTopicDisplayRv.addItemDecoration(divider);
        divider.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.topic_display_item_interval));
        mTopicDisplayRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The two end decorations differ only in drawable: the end-mark image for long lists and
        // an empty drawable for short ones.
        endItemDecoration = new EndMarkDecoration(ContextCompat.getDrawable(getContext(), R.mipmap.commen_ic_end), getContext());
        emptyItemDecoration = new EndMarkDecoration(ContextCompat.getDrawable(getContext(), R.drawable.empty_drawable), getContext());
        mTopicDisplayRv.setAdapter(adapter);
        // This activity is passed as the listener, so its isLoading, isLastPage and onLoadMore
        // overrides connect the helper to the presenter's paging; the first page is then
        // requested.
        LoadMoreHelper.with(mTopicDisplayRv, this).setThreshold(2).setFooter(new LoadMoreFooter(getContext()))
                .setLoadMoreEnabled(true).build().setNoMoreData(true);
        ((TopicPresenter) getPresenter()).refresh();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_detail_back_iv:
                finish();
                break;
            case R.id.topic_detail_more_iv:
                // Short-circuit order matters: the membership check, which may show the join
                // prompt, runs only for a logged-in user.
                if (ensureLoggedIn() && ensureCommunityJoined()) {
                    if (moreMenuDialog != null)
                        moreMenuDialog.toggle(view);
                }
                break;
            case R.id.topic_display_time_order_tv:
                // Unlike the adapter's own sort callbacks, the sort buttons here also tell the
                // adapter which order is active before reloading.
                adapter.setHotOrder(false);
                ((TopicPresenter) getPresenter()).setAutoRefresh(false);
                ((TopicPresenter) getPresenter()).setOrder("date");
                mTopicDisplayTimeOrderTv.setSelected(true);
                mTopicDisplayHotOrderTv.setSelected(false);
                ((TopicPresenter) getPresenter()).refresh();
                break;
            case R.id.topic_display_hot_order_tv:
                adapter.setHotOrder(true);
                ((TopicPresenter) getPresenter()).setAutoRefresh(false);
                mTopicDisplayTimeOrderTv.setSelected(false);
                mTopicDisplayHotOrderTv.setSelected(true);
                ((TopicPresenter) getPresenter()).setOrder("hot");
                ((TopicPresenter) getPresenter()).refresh();
                break;
            case R.id.join_topic_rl:
                if (ensureLoggedIn() && ensureCommunityJoined()) {
                    // Without a reply yet, the editor opens to write one, given the community id,
                    // topic id and title and the type "follow"; otherwise the user's existing
                    // reply opens in the article detail screen.
                    if (((TopicPresenter) getPresenter()).getJoinedArticleId() == -1) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), WriteArticleActivity.class);
                        intent.putExtra("extra_id", ((TopicPresenter) getPresenter()).getCommunity().getId());
                        // This tag is what writeCommentSucc looks for in a CommentEvent before
                        // refreshing this list.
                        intent.putExtra("extra_from", "from_topic_list");
                        intent.putExtra("extra_topic_id", ((TopicPresenter) getPresenter()).getTopic().getId());
                        intent.putExtra("extra_topic_type", "follow");
                        intent.putExtra("extra_topic_title", ((TopicPresenter) getPresenter()).getTopic().getTitle());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), ArticleDetailActivity.class);
                        intent.putExtra("extra_model", ((TopicPresenter) getPresenter()).getJoinedArticle());
                        intent.putExtra("extra_topic_type", "follow");
                        intent.putExtra("extra_from", "from_topic_list");
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the superclass teardown so no bus event reaches the activity while
        // it is being destroyed.
        BusProvider.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
        // Pull-to-refresh reloads from the first page, the same path as the initial load in
        // initViews.
        mTopicDisplayRefreshPfl.setOnRefreshListener(() -> refreshTopicList());
        mTopicDetailBackIv.setOnClickListener(this);
        mJoinTopicRl.setOnClickListener(this);
        mTopicDisplayTimeOrderTv.setOnClickListener(this);
        mTopicDisplayHotOrderTv.setOnClickListener(this);
        mTopicDetailMoreIv.setOnClickListener(this);
    }
}

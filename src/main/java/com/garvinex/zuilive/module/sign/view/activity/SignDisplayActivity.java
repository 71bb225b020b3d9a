/*
 * Shows a community activity's sign-in article list with pull-to-refresh, paging, like and delete
 * actions, and a floating button for writing a new article. The activity is the view for
 * SignArticlePresenter. It forwards adapter callbacks, refresh, load-more and clicks to the
 * presenter, and the presenter answers through the SignView methods. Of these, notifyDataChanged
 * turns data changes into adapter notifications, allowing for header rows that shift article
 * positions by one or two. After each change, an end-mark or empty-mark decoration is re-added
 * depending on how many articles are loaded. Join and delete results are posted on the event bus,
 * which is registered in initViews and unregistered in onDestroy.
 */
package com.garvinex.zuilive.module.sign.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.common.bus.event.ClockInArticleDeletedEvent;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.views.decoration.DividerDecoration;
import com.garvinex.zuilive.common.views.decoration.EndMarkDecoration;
import com.garvinex.zuilive.common.views.dialog.JudgeDialog;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreFooter;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreHelper;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.module.article.view.activity.WriteArticleActivity;
import com.garvinex.zuilive.module.community.model.WeChatPayInfo;
import com.garvinex.zuilive.module.sign.model.SignInfo;
import com.garvinex.zuilive.module.sign.model.SignRanking;
import com.garvinex.zuilive.module.sign.presenter.SignArticlePresenter;
import com.garvinex.zuilive.module.sign.presenter.SignView;
import com.garvinex.zuilive.module.sign.view.adapter.SignDisplayAdapter;

/**
 * Acts as the SignView for the presenter, as the click handler for the back button and write
 * button, and as the load-more listener for the list.
 */
public class SignDisplayActivity extends MvpActivity implements
        View.OnClickListener,
        LoadMoreHelper.LoadMoreListener,
        SignView {

    @BindView(R.id.sign_display_rv)
    RecyclerView mSignDisplayRv;
    @BindView(R.id.sign_display_refresh_pfl)
    PTRefreshLayout mSignDisplayRefreshPfl;
    @BindView(R.id.sign_display_back)
    ImageView mSignDisplayBack;

    @BindView(R.id.sign_article_add_fab)
    RelativeLayout mSignArticleAddFab;
    @BindView(R.id.empty_view_stub)
    ViewStubCompat mEmptyViewStub;

    /**
     * Not assigned in this class; it is only hidden when non-null at the start of
     * notifyDataChanged.
     */
    View emptyView;
    /**
     * Exactly one of these two is re-added after each data change, and both are removed before the
     * next page loads.
     */
    private RecyclerView.ItemDecoration endDecoration, emptyDecoration;
    private SignDisplayAdapter signAdapter;
    /**
     * Replaced by a new dialog each time checkJoinedCommunity finds the user has not joined.
     */
    private JudgeDialog joinDialog;
    /**
     * Created in initViews; startWechatPay relies on it being set.
     */
    private IWXAPI wxApi;


    /**
     * Maps adapter row actions to presenter calls. A like sends 1 to praiseArticle and a dislike
     * sends 0.
     */
    private SignDisplayAdapter.OnSignActionListener adapterListener = new SignDisplayAdapter.OnSignActionListener() {
        @Override
        public void onCloseNotice() {
            // The notification runs before the new value is stored, so the comparison inside
            // notifyDataChanged still sees the previously stored value for this activity.
            notifyDataChanged(AdapterDataView.DataChangeType.ItemRemoved, 0, -1);
            // Stores the notice's update stamp under "sign_notice" plus the activity id. Once the
            // stored and current stamps match, later removals use the article index without the
            // notice offset.
            SettingsStore.putLong("sign_notice" + ((SignArticlePresenter) getPresenter()).getGroupActivity().getId(), ((SignArticlePresenter) getPresenter()).getGroupActivity().getNoticeUpdateAt());
        }

        @Override
        public void onManageArticle(int articleId, int position) {
            ((SignArticlePresenter) getPresenter()).deleteArticle(articleId, position);
        }

        @Override
        public void onLikeArticle(int articleId) {
            ((SignArticlePresenter) getPresenter()).praiseArticle(articleId, 1);
        }

        @Override
        public void onDislikeArticle(int articleId) {
            ((SignArticlePresenter) getPresenter()).praiseArticle(articleId, 0);
        }

        // Joins straight away, without the confirmation dialog that checkJoinedCommunity shows.
        @Override
        public void onJoinCommunity() {
            ((SignArticlePresenter) getPresenter()).joinGroup(((SignArticlePresenter) getPresenter()).getGroup().getId());
        }
    };

    /**
     * Both buttons close the dialog; confirm first asks the presenter to join the current group.
     */
    private JudgeDialog.JudgeListener dialogListener = new JudgeDialog.JudgeListener() {
        @Override
        public void onCancel() {
            joinDialog.dismiss();
        }

        @Override
        public void onConfirm() {
            ((SignArticlePresenter) getPresenter()).joinGroup(((SignArticlePresenter) getPresenter()).getGroup().getId());
            joinDialog.dismiss();
        }
    };

    /**
     * Returns true when the presenter's group is already joined. Otherwise it shows a join dialog
     * and returns false, so the caller stops and any join happens only through the dialog's
     * confirm button. The caller must ensure getGroup() is non-null.
     */
    private boolean checkJoinedCommunity() {

        if (!((SignArticlePresenter) getPresenter()).getGroup().isHasJoined()) {

            joinDialog = new JudgeDialog(getContext());
            joinDialog.setContents(getContext().getResources().getString(R.string.join_community_title),
                    getResources().getString(R.string.join_community_content),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.i_want_join),
                    dialogListener
            );
            joinDialog.show();
            return false;
        } else {
            return true;
        }

    }

    /**
     * Reloads from the first page; it is used as the pull-to-refresh callback.
     */
    final void refreshSignList() {
        ((SignArticlePresenter) getPresenter()).reload();
    }

    /**
     * Delegates to a protected factory, so a subclass can supply a different SignArticlePresenter.
     */
    @Override
    protected Presenter createPresenter(Context context) {
        return createSignArticlePresenter(context);
    }

    protected SignArticlePresenter createSignArticlePresenter(Context context) {
        return new SignArticlePresenter(context);
    }

    /**
     * Besides the toast, posts a JoinCommunityEvent on the bus for any subscriber.
     */
    @Override
    public void onJoinSucceeded() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.community_join_succ));
        BusProvider.getBus().post(new JoinCommunityEvent());
    }

    @Override
    public void onDeleteFailed() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));
    }

    @Override
    public void onPageLoadFailed() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));
    }

    @Override
    public void onPraised() {

    }

    @Override
    public void showSignResult(ArticleActivity articleActivity, SignRanking signRanking, SignInfo info) {
        // The write button shows only for a logged-in user whose articleActivity reports
        // hasClockin() as false; in every other case it is removed from layout.
        if (!articleActivity.hasClockin() && SettingsStore.isLoggedIn()) {
            mSignArticleAddFab.setVisibility(View.VISIBLE);
        } else {
            mSignArticleAddFab.setVisibility(View.GONE);
        }

        // The adapter receives the group, activity, ranking and sign info together, for the rows
        // it shows above the articles.
        signAdapter.setData(((SignArticlePresenter) getPresenter()).getGroup(), articleActivity, signRanking, info);

    }

    /**
     * Translates a presenter change into adapter notifications. The presenter gives article
     * indices, while adapter positions are shifted by the rows before the articles. Each call also
     * hides the empty view, turns compact mode off and swaps the end decoration.
     */
    @Override
    public void notifyDataChanged(AdapterDataView.DataChangeType type, int start, int count) {

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        // Compact mode is only turned on by setLoadMoreEnabled(true), so any data change resets
        // it.
        signAdapter.setCompact(false);

        switch (type) {
            case ItemRemoved:
                // When the stored notice stamp differs from the current one, the notice row is
                // taken to occupy position 0. In that case article index 2 maps to adapter
                // position 3; otherwise it maps to position 2.
                if (SettingsStore.getLong("sign_notice" + ((SignArticlePresenter) getPresenter()).getGroupActivity().getId()) != ((SignArticlePresenter) getPresenter()).getGroupActivity().getNoticeUpdateAt()) {
                    signAdapter.notifyItemRemoved(start + 1);
                    signAdapter.notifyItemRangeChanged(start + 1, signAdapter.getItemCount() - 1);
                } else {
                    signAdapter.notifyItemRemoved(start);
                    signAdapter.notifyItemRangeChanged(start, signAdapter.getItemCount() - 1);
                }
                mSignDisplayRv.removeItemDecoration(endDecoration);
                mSignDisplayRv.removeItemDecoration(emptyDecoration);
                break;
            case ItemChanged:
                // The offset is read from the difference between item count and article count.
                // With 10 articles, a count of 11 maps index 3 to position 4, and a count of 12
                // maps it to 5. Any other count sends no notification.
                if (signAdapter.getItemCount() == ((SignArticlePresenter) getPresenter()).getArticles().size() + 1) {
                    signAdapter.notifyItemChanged(start + 1);
                } else if (signAdapter.getItemCount() == ((SignArticlePresenter) getPresenter()).getArticles().size() + 2) {
                    signAdapter.notifyItemChanged(start + 2);

                }
                mSignDisplayRv.removeItemDecoration(endDecoration);
                mSignDisplayRv.removeItemDecoration(emptyDecoration);
                break;
            case ItemRangeInsert:
                // The new items are already counted, so they start at count minus count. With 15
                // items after inserting 5, the range is 10 to 14. Decorations are not removed here
                // because onLoadMore already removed them.
                signAdapter.notifyItemRangeInserted(signAdapter.getItemCount() - count, count);
                break;
            case DataSetChanged:
                signAdapter.notifyDataSetChanged();
                signAdapter.notifyItemMoved(0, 0);
                // A full reload ends the pull-to-refresh indicator here.
                mSignDisplayRefreshPfl.setRefreshing(false);
                mSignDisplayRv.removeItemDecoration(endDecoration);
                mSignDisplayRv.removeItemDecoration(emptyDecoration);
                break;
        }
        // With 4 or more articles the end mark is added; with fewer, or a null list, the empty
        // mark is added. This runs for every change type.
        if (((SignArticlePresenter) getPresenter()).getArticles() != null && ((SignArticlePresenter) getPresenter()).getArticles().size() >= 4) {
            mSignDisplayRv.addItemDecoration(endDecoration);
        } else {
            mSignDisplayRv.addItemDecoration(emptyDecoration);
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSignDisplayRefreshPfl.setRefreshing(refreshing);
    }

    @Override
    public void onArticleDeleted() {
        BusProvider.getBus().post(new ClockInArticleDeletedEvent());
    }

    @Override
    public void onPraiseFailed() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));
    }

    @Override
    public void onJoinFailed() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));

    }


    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // Only enabling has an effect. Compact mode is later cleared by the next
        // notifyDataChanged, not by passing false.
        if (enabled) {
            signAdapter.setCompact(true);
        }
    }

    /**
     * Both marks are removed first so that neither is drawn under the loading footer; the next
     * notifyDataChanged re-adds one.
     */
    @Override
    public void onLoadMore() {
        mSignDisplayRv.removeItemDecoration(endDecoration);
        mSignDisplayRv.removeItemDecoration(emptyDecoration);
        ((SignArticlePresenter) getPresenter()).loadNextPage();
    }

    @Override
    public boolean isLoading() {
        return ((SignArticlePresenter) getPresenter()).isLoading();
    }

    /**
     * The last page is reached when the presenter reports no more data.
     */
    @Override
    public boolean isLastPage() {
        return !((SignArticlePresenter) getPresenter()).hasMore();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.sign_display_activity;
    }

    @Override
    protected void initViews() {

        // Registers on the bus; onDestroy unregisters.
        BusProvider.register(this);

        wxApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");

        ((SignArticlePresenter) getPresenter()).reload();
    }

    @Override
    protected void initListeners() {

        // The adapter is given the presenter's article list, so the presenter's article indices
        // line up with the adapter rows after the header offset.
        signAdapter = new SignDisplayAdapter(this, ((SignArticlePresenter) getPresenter()).getArticles(), adapterListener);

        // White dividers with the common margin: one is drawn before the first item and none after
        // the last. The height is set after the decoration is added, from the article interval
        // dimension.
        DividerDecoration itemDecoration = new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        itemDecoration.setDrawFirst(true);
        itemDecoration.setMargin(getResources().getDimensionPixelSize(R.dimen.common_margin));
        itemDecoration.setDrawLast(false);
        mSignDisplayRv.addItemDecoration(itemDecoration);
        itemDecoration.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.article_display_item_interval));

        mSignDisplayRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The same decoration type is used with two drawables: an end icon for longer lists and an
        // empty drawable for short ones. notifyDataChanged picks between them.
        endDecoration = new EndMarkDecoration(ContextCompat.getDrawable(getContext(), R.mipmap.commen_ic_end), getContext());
        emptyDecoration = new EndMarkDecoration(ContextCompat.getDrawable(getContext(), R.drawable.empty_drawable), getContext());

        mSignDisplayRv.setAdapter(signAdapter);

        // This activity is passed as the LoadMoreListener, so the helper can call onLoadMore,
        // isLoading and isLastPage. A LoadMoreFooter is set, and the helper starts with
        // no-more-data cleared.
        LoadMoreHelper.with(mSignDisplayRv, this)
                .setThreshold(2)
                .setFooter(new LoadMoreFooter(getContext()))
                .setLoadMoreEnabled(true)
                .build()
                .setNoMoreData(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_display_back:
                finish();
                break;
            case R.id.sign_article_add_fab:
                // The null check comes first, so checkJoinedCommunity never runs without a group.
                // If the user has not joined, the dialog is shown and nothing is launched.
                if (((SignArticlePresenter) getPresenter()).getGroup() != null && checkJoinedCommunity()) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), WriteArticleActivity.class);
                    // Passes the group id, the activity id, a source marker and the activity model
                    // itself to the writing screen.
                    intent.putExtra("extra_id", ((SignArticlePresenter) getPresenter()).getGroup().getId());
                    intent.putExtra("extra_parameter", ((SignArticlePresenter) getPresenter()).getGroupActivity().getId());
                    intent.putExtra("extra_from", "from_sign_article_list");
                    intent.putExtra("extra_community_activity_model", ((SignArticlePresenter) getPresenter()).getGroupActivity());
                    startActivity(intent);
                }
                break;

        }
    }


    /**
     * Copies every payment field from the presenter's pay info into a PayReq and sends it through
     * the WeChat API handle created in initViews.
     */
    @Override
    public void startWechatPay(WeChatPayInfo weChatPayInfo) {

        PayReq req = new PayReq();
        req.appId = weChatPayInfo.getAppId();
        req.partnerId = weChatPayInfo.getPartnerId();
        req.prepayId = weChatPayInfo.getPrepayId();
        req.nonceStr = weChatPayInfo.getNonceStr();
        req.timeStamp = weChatPayInfo.getTimeStamp();
        req.packageValue = weChatPayInfo.getPackageValue();
        req.sign = weChatPayInfo.getSign();

        wxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus before the base teardown, to match the registration in
        // initViews.
        BusProvider.unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // Pull-to-refresh reloads the first page, and both buttons route to onClick, which tells
        // them apart by view id.
        mSignDisplayRefreshPfl.setOnRefreshListener(() -> refreshSignList());
        mSignArticleAddFab.setOnClickListener(this);
        mSignDisplayBack.setOnClickListener(this);


    }
}

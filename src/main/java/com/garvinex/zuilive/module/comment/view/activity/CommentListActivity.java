/*
 * Shows one article's comments with paging, pull-to-refresh and an empty or error state.
 * CommentListPresenter owns the comment list, the article, the source tag and paging state, and
 * this activity is the CommentListView it reports to. initListeners builds the adapter,
 * decorations, load-more helper and header over the presenter's data; initViews starts the first
 * refresh; initData wires refresh and clicks. Changes arrive through notifyDataChanged, which
 * drives the adapter and the end marker. Tapping a comment or the bottom bar opens
 * WriteCommentActivity with the article, its parameter and a source tag.
 */
package com.garvinex.zuilive.module.comment.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.CommentDeleteEvent;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.views.decoration.DividerDecoration;
import com.garvinex.zuilive.common.views.decoration.EndMarkDecoration;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreFooter;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreHelper;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.module.article.view.activity.ArticleDeletedActivity;
import com.garvinex.zuilive.module.article.view.activity.ArticleDetailActivity;
import com.garvinex.zuilive.module.comment.model.Comment;
import com.garvinex.zuilive.module.comment.presenter.CommentListPresenter;
import com.garvinex.zuilive.module.comment.presenter.CommentListView;
import com.garvinex.zuilive.module.comment.view.adapter.CommentAdapter;

import java.util.List;

public class CommentListActivity extends MvpActivity implements
        View.OnClickListener, LoadMoreHelper.LoadMoreListener, CommentListView {

    @BindView(R.id.comment_display_rv) RecyclerView mCommentDisplayRv;
    @BindView(R.id.comment_display_refresh_pfl) PTRefreshLayout mCommentDisplayRefreshPfl;
    @BindView(R.id.empty_view_stub) ViewStubCompat mEmptyViewStub;
    @BindView(R.id.comment_back_iv) ImageView mCommentBackIv;
    @BindView(R.id.comment_bar) RelativeLayout mCommentBar;
    @BindView(R.id.comment_owner_portrait) SimpleDraweeView mCommentOwnerPortrait;
    @BindView(R.id.comment_bottom_ll) LinearLayout mCommentBottomLl;
    @BindView(R.id.comment_number_tv) ZUIBoldTextView mCommentNumberTv;
    @BindView(R.id.comment_article_deleted_rl) RelativeLayout mCommentArticleDeletedRl;
    @BindView(R.id.comment_article_status_title_tv) TextView mCommentArticleStatusTitleTv;
    @BindView(R.id.comment_article_title_tv)  TextView mCommentArticleTitleTv;
    @BindView(R.id.commnet_article_more_iv) ImageView mCommentArticleMoreIv;


    /**
     * Built over the list returned by the presenter's getComments, so the presenter changes the
     * data and this activity only sends adapter notifications.
     */
    private CommentAdapter adapter;
    private TextView emptyTitleTv;
    private TextView emptySubtitleTv;
    private ImageView emptyReloadIv;
    /**
     * Stays null until the stub is first inflated; the three empty-state fields above are set in
     * bindEmptyViews at that moment and are null before it.
     */
    private View emptyView;
    /**
     * The same instance is added and removed each time, so removeItemDecoration can find the one
     * that was attached.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Callbacks from the adapter: a menu action asks the presenter to delete by comment id and
     * adapter position, and a tap opens the writer.
     */
    private CommentAdapter.OnCommentActionListener actionListener = new CommentAdapter.OnCommentActionListener() {

        @Override
        public void onCommentMenuAction(int commentId, int position) {
            ((CommentListPresenter) getPresenter()).deleteComment(commentId, position);
        }

        @Override
        public void onCommentClick(Comment comment) {

            // The tapped comment travels under extra_community_detail with the article and
            // parameter. The source is reduced to two values: anything other than
            // from_normal_article_list, for example from_message_list, is sent as
            // from_sign_article_list. getFrom must not be null because equals is called on it.
            Intent intent = new Intent();
            intent.putExtra("extra_community_detail", comment);
            intent.putExtra("extra_model", ((CommentListPresenter) getPresenter()).getArticle());
            intent.putExtra("extra_parameter", ((CommentListPresenter) getPresenter()).getParameter());
            if (((CommentListPresenter) getPresenter()).getFrom().equals("from_normal_article_list")) {
                intent.putExtra("extra_from", "from_normal_article_list");
            } else {
                intent.putExtra("extra_from", "from_sign_article_list");
            }
            intent.setClass(getContext(), WriteCommentActivity.class);
            startActivity(intent);
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.comment_activity;
    }

    @Override
    protected void initViews() {
        ((CommentListPresenter) getPresenter()).refresh();
    }

    @Override
    protected void initListeners() {


        // The adapter also receives the article's deleted flag.
        adapter = new CommentAdapter(getContext(), ((CommentListPresenter) getPresenter()).getComments(), actionListener,
                ((CommentListPresenter) getPresenter()).isDeleted());
        //设置分割线
        DividerDecoration dividerDecoration = new DividerDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        dividerDecoration.setDrawLast(true);
        dividerDecoration.setDrawFirst(true);
        dividerDecoration.setMargin(getResources().getDimensionPixelSize(R.dimen.common_margin));
        dividerDecoration.setDrawLast(false);
        mCommentDisplayRv.addItemDecoration(dividerDecoration);

        dividerDecoration.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.article_display_item_interval));
        //设置item分割线
        mCommentDisplayRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The end-of-list marker is created here but not attached. notifyDataChanged attaches it,
        // and onLoadMore and full reloads remove it.
        itemDecoration = new EndMarkDecoration(ContextCompat.getDrawable(getContext(), R.mipmap.commen_ic_end), getContext());
        mCommentDisplayRv.setAdapter(adapter);

        // The activity is the load-more listener, so the helper asks it through isLoading and
        // isLastPage before calling onLoadMore.
        LoadMoreHelper.with(mCommentDisplayRv, this)
                .setThreshold(2)
                .setFooter(new LoadMoreFooter(getContext()))
                .setLoadMoreEnabled(true)
                .build()
                .setNoMoreData(false);
        // getUserInfo() must return a user here, because its result is dereferenced.
        mCommentOwnerPortrait.setImageURI(SettingsStore.getUserInfo().getAvatarUrl());
        // comment_number is a format string that takes the article's comment count. The same count
        // is lowered by 1 in showCommentDeleted and raised by 1 on ItemInsert.
        mCommentNumberTv.setText(String.format(getResources().getString(R.string.comment_number),
                ((CommentListPresenter) getPresenter()).getArticle().getCommentNum()));

        // The header strip is collapsed through its height, not its visibility, unless the article
        // is deleted or the screen was opened from the message list. Example: an article that is
        // not deleted, opened from from_normal_article_list, gets height 0. A deleted article
        // shows the deleted message and a disabled arrow and hides the bottom writing bar.
        if (!((CommentListPresenter) getPresenter()).isDeleted()
                && !"from_message_list".equals(((CommentListPresenter) getPresenter()).getFrom())) {
            ViewGroup.LayoutParams linearParams =  mCommentArticleDeletedRl.getLayoutParams();
            linearParams.height = 0;
            mCommentArticleDeletedRl.setLayoutParams(linearParams);
        } else {
            ViewGroup.LayoutParams linearParams =  mCommentArticleDeletedRl.getLayoutParams();
            linearParams.height = getResources().getDimensionPixelOffset(R.dimen.article_deleted_title_hieght);
            mCommentArticleDeletedRl.setLayoutParams(linearParams);

            if (((CommentListPresenter) getPresenter()).isDeleted()) {
                mCommentArticleStatusTitleTv.setText(getResources().getString(R.string.message_article_delete));
                mCommentArticleMoreIv.setImageResource(R.mipmap.banner_ic_arrow_dis);
                mCommentBottomLl.setVisibility(View.GONE);
            } else {
                mCommentBottomLl.setVisibility(View.VISIBLE);
                mCommentArticleMoreIv.setImageResource(R.mipmap.banner_ic_arrow);
                // Picks the header text: the title if it is non-empty, otherwise the excerpt,
                // otherwise no second line at all. Example: title "" and excerpt "Hi" shows "Hi"
                // under the go-to-article label.
                if (TextUtils.isEmpty(((CommentListPresenter) getPresenter()).getArticle().getTitle())
                        && TextUtils.isEmpty(((CommentListPresenter) getPresenter()).getArticle().getExcerpt())) {
                    mCommentArticleStatusTitleTv.setText(getResources().getString(R.string.messsage_go_to_article));
                    mCommentArticleTitleTv.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(((CommentListPresenter) getPresenter()).getArticle().getTitle())) {
                    mCommentArticleStatusTitleTv.setText(getResources().getString(R.string.messsage_go_to_article));
                    mCommentArticleTitleTv.setText(((CommentListPresenter) getPresenter()).getArticle().getExcerpt());
                    mCommentArticleTitleTv.setVisibility(View.VISIBLE);
                } else {
                    mCommentArticleStatusTitleTv.setText(getResources().getString(R.string.messsage_go_to_article));
                    mCommentArticleTitleTv.setText(((CommentListPresenter) getPresenter()).getArticle().getTitle());
                    mCommentArticleTitleTv.setVisibility(View.VISIBLE);
                }
                mCommentArticleStatusTitleTv.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF666666));
            }
        }

    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        if (enable) {
            // A stub can be inflated only once, so later calls reuse the inflated view and only
            // make it visible.
            if (this.emptyView == null) {
                this.emptyView = this.mEmptyViewStub.inflate();
                this.bindEmptyViews(this.emptyView);
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
            }
            this.emptyTitleTv.setText(this.getResources().getString(R.string.comment_empty_title));
            this.emptySubtitleTv.setText(this.getResources().getString(R.string.comment_empty_subtitle));
            this.emptyReloadIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetworkError() {
    }

    /**
     * Runs after a comment is deleted. It toasts, posts a CommentDeleteEvent on the bus, lowers the
     * local count by one, shows it, and reloads the list.
     */
    @Override
    public void showCommentDeleted(int position) {
        ToastUtils.showLong(getContext(), this.getResources().getString(R.string.comment_delete_succ));
        BusProvider.getBus().post(new CommentDeleteEvent());
        ((CommentListPresenter) getPresenter()).getArticle()
                .setCommentNum(((CommentListPresenter) getPresenter()).getArticle().getCommentNum() - 1);
        // The count is read back from the same article object that later goes into
        // WriteCommentActivity's extras, so both stay in step; for example, 5 becomes 4 on screen.
        mCommentNumberTv.setText(String.format(getResources().getString(R.string.comment_number),
                ((CommentListPresenter) getPresenter()).getArticle().getCommentNum()));
        ((CommentListPresenter) getPresenter()).refresh();
    }

    @Override
    public void showLoadError() {
        ToastUtils.showLong(getContext(), this.getResources().getString(R.string.request_fail));
        if (this.emptyView == null) {
            this.emptyView = this.mEmptyViewStub.inflate();
            this.bindEmptyViews(this.emptyView);
        } else {
                this.emptyView.setVisibility(View.VISIBLE);
        }
        this.emptyTitleTv.setText(this.getResources().getString(R.string.net_error_title));
        this.emptySubtitleTv.setText(this.getResources().getString(R.string.net_error_subtitle));
        this.emptyReloadIv.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.comment_back_iv:
                this.finish();
                break;
            case R.id.comment_article_deleted_rl:
                // A live article opens ArticleDetailActivity with parameter -1 and an empty source
                // tag. A deleted one opens ArticleDeletedActivity with no extras.
                if (!((CommentListPresenter) getPresenter()).isDeleted()) {
                    Intent intent = new Intent();
                    intent.putExtra("extra_model", ((CommentListPresenter) getPresenter()).getArticle());
                    intent.putExtra("extra_parameter", -1);
                    intent.putExtra("extra_from", "");
                    intent.setClass(getContext(), ArticleDetailActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ArticleDeletedActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.comment_bottom_ll:
                // The event is tracked first. The writer then gets the same extras as a comment
                // tap except the comment itself, so it opens for a new top-level comment.
                EventUtils.trackEvent("click_comment_write");
                Intent intent = new Intent();
                intent.putExtra("extra_model", ((CommentListPresenter) getPresenter()).getArticle());
                intent.putExtra("extra_parameter", ((CommentListPresenter) getPresenter()).getParameter());
                if (((CommentListPresenter) getPresenter()).getFrom().equals("from_normal_article_list")) {
                    intent.putExtra("extra_from", "from_normal_article_list");
                } else {
                    intent.putExtra("extra_from", "from_sign_article_list");
                }
                intent.setClass(getContext(), WriteCommentActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        // Pull-to-refresh goes through CommentListRefreshListener. Paging arrives separately
        // through onLoadMore.
        this.mCommentDisplayRefreshPfl.setOnRefreshListener(CommentListRefreshListener.create(this));
        // Back, the writing bar and the header strip share the one onClick handler.
        this.mCommentBackIv.setOnClickListener(this);
        mCommentBottomLl.setOnClickListener(this);
        mCommentArticleDeletedRl.setOnClickListener(this);
    }

    @Override
    protected Presenter createPresenter(Context context) {
        return this.buildPresenter(context);
    }

    protected CommentListPresenter buildPresenter(Context context) {
        return new CommentListPresenter(context);
    }

    @Override
    public void notifyDataChanged(AdapterDataView.DataChangeType type, int position, int count) {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }

        switch (type) {
            // A full reload ends the refresh spinner and drops the end marker before it is added
            // again below.
            case DataSetChanged:
                this.adapter.notifyDataSetChanged();
                this.adapter.notifyItemMoved(0, 0);
                this.mCommentDisplayRefreshPfl.setRefreshing(false);
                this.mCommentDisplayRv.removeItemDecoration(itemDecoration);
                break;
            case ItemRangeInsert:
                this.adapter.notifyItemRangeInserted(position, count);
                break;
            case ItemRemoved:
                // After a removal, the rows from that position on are rebound so any position an
                // item hands to onCommentMenuAction matches its new place.
                this.adapter.notifyItemRemoved(position);
                adapter.notifyItemRangeChanged(position, adapter.getItemCount() - 1);
                break;
            case ItemInsert:
                // A newly posted comment is inserted, the list jumps to the top, and the article's
                // count rises by one; for example, 4 becomes 5.
                this.adapter.notifyItemInserted(position);
                this.mCommentDisplayRv.removeItemDecoration(itemDecoration);
                this.mCommentDisplayRv.scrollToPosition(0);
                ((CommentListPresenter) getPresenter()).getArticle()
                        .setCommentNum(((CommentListPresenter) getPresenter()).getArticle().getCommentNum() + 1);
                mCommentNumberTv.setText(String.format(getResources().getString(R.string.comment_number),
                        ((CommentListPresenter) getPresenter()).getArticle().getCommentNum()));
                break;
            // Other change types make no adapter call, but the marker is still added below.
            default:

        }
        // Runs after every case. DataSetChanged and ItemInsert remove the marker first, and
        // onLoadMore removes it before requesting a page.
        this.mCommentDisplayRv.addItemDecoration(itemDecoration);
    }

    @Override
    public void showComments(List<Comment> comments, int commentCount) {

        mCommentNumberTv.setText(String.format(getResources().getString(R.string.comment_number), commentCount));
    }

    @Override
    public void setRefreshing(boolean enable) {
        mCommentDisplayRefreshPfl.setRefreshing(enable);
    }

    @Override
    public void onLoadMore() {
        this.mCommentDisplayRv.removeItemDecoration(this.itemDecoration);
        ((CommentListPresenter) this.getPresenter()).loadNextPage();
    }

    @Override
    public boolean isLoading() {
        return ((CommentListPresenter) getPresenter()).isLoading();
    }

    @Override
    public boolean isLastPage() {
        return !((CommentListPresenter) getPresenter()).hasMore();
    }

    /**
     * Looks up the three empty-state children in the inflated layout. The reload icon starts a
     * full refresh, the same as pull-to-refresh.
     */
    private void bindEmptyViews(View emptyView) {
        this.emptyTitleTv = (TextView) emptyView.findViewById(R.id.empty_content_title_tv);
        this.emptySubtitleTv = (TextView) emptyView.findViewById(R.id.empty_content_subtitle_tv);
        this.emptyReloadIv = (ImageView) emptyView.findViewById(R.id.empty_content_reload_iv);
        this.emptyReloadIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((CommentListPresenter) getPresenter()).refresh();
            }
        });
    }

    /**
     * A package-level entry point that starts the same full refresh as the reload icon.
     */
    final void reloadComments() {
        ((CommentListPresenter) this.getPresenter()).refresh();
    }
}

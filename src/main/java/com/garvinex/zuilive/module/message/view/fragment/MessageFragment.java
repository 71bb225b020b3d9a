/*
 * Shows the user's messages from a MessagePresenter and serves as its MessageView and load-more
 * listener. initViews wires pull-to-refresh to the presenter; initData shows the login prompt when
 * logged out and builds the adapter over the presenter's message list, the divider, the load-more
 * helper and two end-mark decorations. initListeners registers on the event bus and starts the
 * first refresh for a logged-in user. The presenter then calls back through notifyDataChanged,
 * setRefreshing, setLoadMoreEnabled and showError, while logout, login and count events toggle the
 * login prompt or trigger a refresh. The callbacks rely on the adapter and decorations that
 * initData creates.
 */
package com.garvinex.zuilive.module.message.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.otto.Subscribe;
import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.fragment.MvpFragment;
import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.CountEvent;
import com.garvinex.zuilive.common.bus.event.LogoutEvent;
import com.garvinex.zuilive.common.bus.event.LoginEvent;
import com.garvinex.zuilive.common.utils.NotificationUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.views.decoration.DividerDecoration;
import com.garvinex.zuilive.common.views.decoration.EndMarkDecoration;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreFooter;
import com.garvinex.zuilive.common.views.loadmore.LoadMoreHelper;
import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.module.message.list.MessagePresenter;
import com.garvinex.zuilive.module.message.list.MessageView;
import com.garvinex.zuilive.module.message.model.Message;
import com.garvinex.zuilive.module.message.view.adapter.MessageAdapter;
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;

import java.util.List;

public class MessageFragment extends MvpFragment implements LoadMoreHelper.LoadMoreListener,
        MessageView {

    @BindView(R.id.message_list_rv)
    RecyclerView mMessageListRv;
    @BindView(R.id.message_list_refresh_pfl)
    PTRefreshLayout mMessageListRefreshPfl;
    @BindView(R.id.empty_view_stub)
    ViewStubCompat mEmptyViewStub;
    @BindView(R.id.login_view_stub)
    ViewStubCompat mLoginViewStub;

    /**
     * Created in initData; null before it runs.
     */
    private MessageAdapter adapter;
    /**
     * Exactly one of these two is re-added at the end of each notifyDataChanged.
     */
    private RecyclerView.ItemDecoration endDecoration;
    private RecyclerView.ItemDecoration emptyDecoration;
    private boolean notificationEnabled;

    /**
     * Inflated from mLoginViewStub on first need; a stub inflates only once, so later showings
     * just change visibility.
     */
    private View loginView;
    private TextView loginTitleTv;
    private TextView loginSubtitleTv;
    private TextView loginPressTv;

    /**
     * The casts require these ids to be ZUIBoldTextView in the login layout.
     */
    private void initLoginViews(View view) {
        loginTitleTv = (ZUIBoldTextView) view.findViewById(R.id.login_title_tv);
        loginSubtitleTv = (ZUIBoldTextView) view.findViewById(R.id.login_subtitle_tv);
        loginPressTv = (ZUIBoldTextView) view.findViewById(R.id.login_press_tv);

        loginTitleTv.setText(getResources().getString(R.string.message_not_login_title));
        loginSubtitleTv.setText(getResources().getString(R.string.message_not_login_subtitle));
        loginPressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MessageFragment.this.getContext(), LoginActivity.class);
                intent.putExtra("extra_parameter", 2);
                startActivity(intent);
            }
        });
    }

    public static Fragment newInstance() {

        return new MessageFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_fragment;
    }

    @Override
    protected Presenter createPresenter(Context context) {
        // Goes through newPresenter so a subclass can supply its own presenter; the many casts to
        // MessagePresenter mean it must still be one.
        return newPresenter(context);
    }

    @Override
    protected void initViews(View contentView) {


        // The spinner this starts is stopped by the DataSetChanged case or by
        // setRefreshing(false).
        mMessageListRefreshPfl.setOnRefreshListener(new PTRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((MessagePresenter) getPresenter()).refresh();
            }
        });
    }

    @Override
    protected void initData(View contentView, Bundle savedInstanceState) {

        // A logged-out user gets the login prompt, but the list below is still set up.
        if (!SettingsStore.isLoggedIn()) {
            if (loginView == null) {
                loginView = mLoginViewStub.inflate();
                initLoginViews(loginView);
            } else {
                loginView.setVisibility(View.VISIBLE);
            }

        }
        adapter = new MessageAdapter(((MessagePresenter) getPresenter()).getMessages(), getContext(), true);

        mMessageListRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerDecoration decor = new DividerDecoration(getContext(), LinearLayoutManager.VERTICAL);
        decor.setDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.white)));
        // Dividers are drawn only between rows, not above the first or below the last.
        decor.setDrawFirst(false);
        decor.setDrawLast(false);
        mMessageListRv.addItemDecoration(decor);
        mMessageListRv.setAdapter(adapter);


        // This fragment is the load-more listener, and the helper starts expecting more data.
        LoadMoreHelper.with(mMessageListRv, this)
                .setThreshold(2)
                .setFooter(new LoadMoreFooter(getContext()))
                .setLoadMoreEnabled(true)
                .build()
                .setNoMoreData(false);

        // endDecoration marks the end of a full list, emptyDecoration a short one.
        endDecoration = new EndMarkDecoration(ContextCompat.getDrawable(getContext(), R.mipmap.commen_ic_end), getContext());
        emptyDecoration = new EndMarkDecoration(ContextCompat.getDrawable(getContext(), R.drawable.empty_drawable), getContext());
    }

    @Override
    public void notifyDataChanged(AdapterDataView.DataChangeType type, int position, int count) {
        switch (type) {
            case DataSetChanged:
                // A full reload scrolls to the top, rebinds all rows and stops the refresh
                // spinner.
                mMessageListRv.smoothScrollToPosition(0);
                adapter.notifyDataSetChanged();
                adapter.notifyItemMoved(0, 0);
                mMessageListRefreshPfl.setRefreshing(false);

                // Removing both before the re-add below keeps only one end mark in place.
                mMessageListRv.removeItemDecoration(endDecoration);
                mMessageListRv.removeItemDecoration(emptyDecoration);

                break;
            // Decorations are not removed here; onLoadMore already removed both before asking for
            // the next page.
            case ItemRangeInsert:
                // For example, position 20 with count 10 marks rows 20 to 29 as new.
                adapter.notifyItemRangeInserted(position, count);

                break;
            case ItemChanged:
                adapter.notifyItemChanged(position);

                mMessageListRv.removeItemDecoration(endDecoration);
                mMessageListRv.removeItemDecoration(emptyDecoration);

                break;
            case ItemRemoved:
                adapter.notifyItemRemoved(position);
                // Rows after the removed one are rebound so their contents follow the shift.
                adapter.notifyItemRangeChanged(position, adapter.getItemCount() - 1);

                mMessageListRv.removeItemDecoration(endDecoration);
                mMessageListRv.removeItemDecoration(emptyDecoration);

                break;
            default:
                break;
        }

        // the end mark is shown only once the list holds at least four messages
        if (((MessagePresenter) getPresenter()).getMessages().size() >= 4) {
            // With 4 messages endDecoration is added; with 3 or fewer, emptyDecoration.
            mMessageListRv.addItemDecoration(endDecoration);
        } else {
            mMessageListRv.addItemDecoration(emptyDecoration);
        }
    }

    @Override
    public void setMessages(List<Message> messages) {
        // Records whether notifications are enabled for the app and hands that to the adapter.
        if (NotificationUtils.isNotificationEnabled(getContext())) {
            notificationEnabled = true;
        } else {
            notificationEnabled = false;
        }

        adapter.setNotificationDismissed(notificationEnabled);
    }

    @Override
    public void setRefreshing(boolean isRefresh) {
        mMessageListRefreshPfl.setRefreshing(isRefresh);
    }

    protected MessagePresenter newPresenter(Context context) {
        return new MessagePresenter(context);
    }

    @Override
    protected void initListeners() {
        // Registered here and unregistered in onDestroy, so the @Subscribe methods only receive
        // events in between.
        BusProvider.register(this);

        // Logged-out users get no request here; loginSucc starts the first refresh instead.
        if (SettingsStore.isLoggedIn()) {
            ((MessagePresenter) getPresenter()).refresh();
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {
        // true shows the empty row; false, from a load that brought messages, shows them again.
        adapter.setEmpty(enabled);
    }

    @Override
    public void onLoadMore() {
        // Both marks come off while the next page loads; the next notifyDataChanged adds one back.
        mMessageListRv.removeItemDecoration(endDecoration);
        mMessageListRv.removeItemDecoration(emptyDecoration);

        ((MessagePresenter) getPresenter()).loadNextPage();
    }

    @Override
    public boolean isLastPage() {
        // Paging state lives in the presenter; this method and isLoading just report it.
        return ((MessagePresenter) getPresenter()).isLastPage();
    }

    @Override
    public boolean isLoading() {
        return ((MessagePresenter) getPresenter()).isLoading();
    }

    @Override
    public void showError() {
        ToastUtils.showLong(getContext(), getResources().getString(R.string.request_fail));
    }

    @Subscribe
    public void hasNotLoginn(LogoutEvent event) {
        if (loginView == null) {
            loginView = mLoginViewStub.inflate();
            initLoginViews(loginView);

        } else {
            loginView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void loginSucc(LoginEvent event) {
        if (loginView != null) {
            loginView.setVisibility(View.GONE);
        }
        ((MessagePresenter) getPresenter()).refresh();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops bus events reaching a fragment being destroyed.
        BusProvider.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void refreshMessage(CountEvent messCount) {
        // A count of 0 or less triggers a refresh; for example 0 refreshes while 3 is ignored.
        if (messCount.getCount() <= 0) {
            ((MessagePresenter) getPresenter()).refresh();
        }
    }
}

/*
 * Loads the paged message list through ApiClient and keeps the accumulated Message list that the
 * adapter reads through getMessages. loadMessages subscribes on an IO thread and observes on the
 * main thread. For each response, MessageUpdatePaginationAction sets hasNext first.
 * MessageResponseAction then parses the msgs array and merges it, replacing the list for page 1
 * and appending for later pages. The error and completion callbacks clear the loading flag, which
 * guards against overlapping requests. refresh restarts at page 1, and loadNextPage asks for the
 * page after the last one merged.
 */
package com.garvinex.zuilive.module.message.list;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.module.message.model.Message;
import com.garvinex.zuilive.network.ApiClient;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagePresenter extends BasePresenter<MessageView> {

    /**
     * Blocks overlapping requests; a response, a completion or an error clears it.
     */
    private boolean loading = false;
    private boolean refreshable = true;
    /**
     * Set from has_next; optInt gives 0 when the field is missing, so a missing field counts as
     * the last page.
     */
    private boolean hasNext;
    /**
     * Apart from refresh resetting it to 1, only a successful response changes it, so after a
     * failed request loadNextPage asks for the same page again.
     */
    private int page;
    /**
     * Read from the extra_parameter extra in onCreate; it stays 0 when that extra is absent.
     */
    private int extraParameter;
    private List<Message> messages = new ArrayList();

    public MessagePresenter(Context context) {
        super(context);
    }

    void handleResponse(int requestPage, JSONObject response) {
        // optJSONArray yields null when msgs is missing or is not an array, and that value goes on
        // to Message.fromJsonArray.
        List<Message> messages = Message.fromJsonArray(response.optJSONArray("msgs"));
        updateMessages(messages, requestPage);
    }

    void handleError(Throwable throwable) {
        loading = false;
        if (isViewAttached()) {
            getView().showError();
        }
        throwable.printStackTrace();
    }

    private void updateMessages(List<Message> messages, int requestPage) {
        loading = false;
        page = requestPage;
        // Page 1 replaces the whole list and rebuilds the adapter, while later pages append at the
        // end.
        if (requestPage == 1) {
            this.messages.clear();
            this.messages.addAll(messages);
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.DataSetChanged, 0, 0);
                getView().setLoadMoreEnabled(this.messages.size() == 0);
            }
        } else {
            // Taken before addAll so it holds the old size, for example 20 when 20 messages are
            // already loaded.
            int positionStart = this.messages.size();
            this.messages.addAll(messages);
            if (isViewAttached()) {
                getView().notifyDataChanged(AdapterDataView.DataChangeType.ItemRangeInsert, positionStart + 1, messages.size());
                getView().setLoadMoreEnabled(this.messages.size() == 0);
            }
        }
        if (isViewAttached()) {
            getView().setMessages(messages);
        }
    }

    void updatePagination(JSONObject response) {
        hasNext = response.optInt("has_next") != 0;
    }

    void finishLoading() {
        loading = false;
    }

    public void loadMessages(int page) {
        // A request is already running, so this call is dropped; for page 1 the view's refreshing
        // indicator is turned off.
        if (loading) {
            if (page == 1 && isViewAttached()) {
                getView().setRefreshing(false);
            }
        } else {
            // Set before subscribing; only handleResponse, handleError or finishLoading clear it.
            loading = true;
            if (page == 1 && isRefreshable()) {
                if (isViewAttached()) {
                    getView().setRefreshing(true);
                }
                refreshable = true;
            }
            // Pages hold 20 items each.
            Observable<JSONObject> observable = ApiClient.getInstance().getMessages(page, 20);
            Subscription subscription = observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(MessageUpdatePaginationAction.create(this))
                    .subscribe(
                            MessageResponseAction.create(this, page),
                            MessageErrorAction.create(this),
                            MessageFinishAction.create(this)
                    );
            addSubscription(subscription);
        }
    }

    @Override
    public void onCreate(Bundle extras, Bundle savedInstanceState) {
        if (extras != null && extras.containsKey("extra_parameter")) {
            extraParameter = extras.getInt("extra_parameter");
        }
    }

    /**
     * If a request is in flight, the load is dropped, and that request's response later overwrites
     * page with its own number.
     */
    public void refresh() {
        page = 1;
        loadMessages(page);
    }

    /**
     * Returns true until a response with a non-zero has_next arrives, including before the first
     * load.
     */
    public boolean isLastPage() {
        return !hasNext;
    }

    public void loadNextPage() {
        loadMessages(page + 1);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isRefreshable() {
        return refreshable;
    }

    /**
     * Returns the live list that updateMessages changes, not a copy.
     */
    public List<Message> getMessages() {
        return messages;
    }

    public int getExtraParameter() {
        return extraParameter;
    }
}

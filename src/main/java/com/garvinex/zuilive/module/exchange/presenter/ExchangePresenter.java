package com.garvinex.zuilive.module.exchange.presenter;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.exception.ResultException;

/**
 * Submits an exchange code for the group whose id the creation bundle holds, and reports the result
 * to the view.
 */
public class ExchangePresenter extends BasePresenter<ExchangeView> {

    /**
     * Stays 0 when the bundle has no "extra_id".
     */
    private int groupId;

    public ExchangePresenter(Context context) {
        super(context);
    }

    @Override public void onCreate(Bundle bundle, Bundle savedInstanceState) {
        if (bundle.containsKey("extra_id")) {
            groupId = bundle.getInt("extra_id");
        }
    }

    /**
     * The request runs on the io scheduler and its result is delivered on the main thread, where
     * the view is touched.
     */
    public void submitCode(String code) {
        addSubscription(ApiClient.getInstance()
                .exchangeCode(groupId, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(obj -> handleResponse((JSONObject) obj),
                        throwable -> handleError(throwable)));
    }

    private void handleResponse(JSONObject object) {
        if (getView() != null) {
            getView().onExchangeSuccess();
        }
    }

    /**
     * A ResultException reaches the view with the server's status message; any other error, such
     * as a network failure, with the request-failed text.
     */
    private void handleError(Throwable e) {
        if (getView() == null) {
            return;
        }
        if (e instanceof ResultException) {
            ResultException re = (ResultException) e;
            String msg = re.getResult().getError().getMessage();
            getView().onExchangeFailed(msg);
        } else {
            getView().onExchangeFailed(getContext().getString(R.string.request_fail));
        }
    }
}

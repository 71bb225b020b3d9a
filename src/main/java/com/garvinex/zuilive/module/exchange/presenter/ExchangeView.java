/*
 * Receives the result of submitting a code: success, or failure with a reason.
 */
package com.garvinex.zuilive.module.exchange.presenter;

import com.garvinex.zuilive.base.mvp.MvpView;

public interface ExchangeView extends MvpView {

    void onExchangeSuccess();

    void onExchangeFailed(String reason);
}

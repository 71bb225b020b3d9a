/*
 * Gets GroupPresenter's results: list loaded or failed, and join failed, free or needing WeChat
 * payment.
 */
package com.garvinex.zuilive.module.community.presenter;

import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.module.community.model.WeChatPayInfo;

public interface GroupView extends MvpView {

    void showGroups();

    void showLoadError();

    void showJoinFail();

    void showPayInfo(WeChatPayInfo payInfo);

    void showNoPayRequired();
}

/*
 * Callbacks DiscussPresenter uses to drive the discussion screen: filling and updating the list,
 * restoring the draft, sending the input, and showing content, init errors and send errors.
 */
package com.garvinex.zuilive.module.live.discuss.presenter;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.garvinex.zuilive.base.mvp.MvpView;

import java.util.List;

public interface DiscussView extends MvpView {

    /**
     * 填充列表
     * @param messages
     */
    void showMessages(List<TIMMessage> messages);

    /**
     * 刷新指定消息
     */
    void refreshMessage(TIMMessageLocator locator);

    /**
     * 添加评论
     */
    void addMessage(TIMMessage message);

    /**
     * 清空评论
     */
    void clearMessages();

    /**
     * 发送输入
     */
    void sendInput();

    void showDraft(TIMMessageDraft draft);

    void showContent();

    void showInitError();

    /**
     * msg is the object passed to sendMessage, so the view can match it by its unique id.
     */
    void showSendError(int errorCode, String desc, TIMMessage msg);
}

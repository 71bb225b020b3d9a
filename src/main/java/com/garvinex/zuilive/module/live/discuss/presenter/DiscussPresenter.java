/*
 * Drives a course's discussion group on the Tencent IM SDK: onCreate reads the group id from the
 * Course under "extra_model", then loginAndJoin, with a stored signature or one fetched by
 * fetchUserSig, logs into IM if no user is logged in and applies to join the group. Once joined,
 * or already a member, it takes the group conversation, registers with MessageNotifier and
 * SessionNotifier, loads the newest page and restores any draft. Later notifier updates reach the
 * view through update. sendMessage, loadMessages, saveDraft and markMessagesRead all use the
 * conversation field, so they rely on the join having set it first.
 */
package com.garvinex.zuilive.module.live.discuss.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.squareup.otto.Subscribe;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.LoginEvent;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.module.community.model.Course;
import com.garvinex.zuilive.module.live.notifier.MessageNotifier;
import com.garvinex.zuilive.module.live.notifier.SessionNotifier;
import com.garvinex.zuilive.module.user.model.ImSignature;
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Presenter for comment actions
 */
public class DiscussPresenter extends BasePresenter<DiscussView> implements Observer {
    private static final String TAG = DiscussPresenter.class.getName();
    /**
     * Set only in joinGroup's callbacks; it stays null until the join succeeds or reports that the
     * user is already a member.
     */
    private TIMConversation conversation;
    /**
     * Taken from the Course in onCreate; it stays null if the arguments carry no course.
     */
    private String groupId;

    private final int pageSize = 30;
    /**
     * Lets only one history request be pending; both loadMessages callbacks reset it.
     */
    private boolean loadingMessages = false;


    public DiscussPresenter(Context context) {
        super(context);
    }

    /**
     * Receives the signature response through UserInfoSubscriber. It caches the raw JSON in
     * SettingsStore, then logs in with the parsed signature; the response is dropped if the view
     * has detached.
     */
    void handleUserSigResponse(JSONObject jsonResp) {
        if (getView() != null) {
            SettingsStore.setImSigInfo(jsonResp.toString());
            ImSignature imSignature = ImSignature.parse(jsonResp);
            loginAndJoin(imSignature.getImSig());
        }
    }

    /**
     * Success and the already-a-member error take the same path. The conversation is looked up
     * from the groupId field rather than the parameter, and both callers pass that field.
     */
    private void joinGroup(String groupId) {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, "互动加群", new TIMCallBack() {
            @Override
            public void onSuccess() {
                conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, DiscussPresenter.this.groupId);
                // The conversation is stored even if the view has gone, but setup, which needs the
                // view, runs only while it is attached.
                if (isViewAttached()) {
                    getView().showContent();
                    setupConversation();
                }
            }

            @Override
            public void onError(int code, String error) {
                // 10013: 已经是群成员
                if (code == 10013) {
                    conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, DiscussPresenter.this.groupId);
                    if (isViewAttached()) {
                        getView().showContent();
                        setupConversation();
                    }
                    return;
                }

                // Any other error leaves conversation null and only reports the init failure.
                if (isViewAttached()) {
                    getView().showInitError();
                }
            }
        });
    }

    /**
     * Target of ErrorSubscriber. fetchUserSig has already shown the failure to the view.
     */
    static void ignoreError(Throwable error) {
        //ignore
    }

    /**
     * Registers for live message and session notifications, asks for the newest page (a null
     * anchor), and puts any stored draft back in the input box. getView is not checked here
     * because both callers check isViewAttached first.
     */
    private void setupConversation() {
        MessageNotifier.getInstance().addObserver(this);
        SessionNotifier.getInstance().addObserver(this);
        loadMessages(null);

        TIMConversationExt ext = new TIMConversationExt(conversation);
        if (ext.hasDraft()) {
            getView().showDraft(ext.getDraft());
        }
    }

    @Override
    public void onCreate(final Bundle args, Bundle savedInstanceState) {
        if (args != null && args.containsKey("extra_model")) {
            Course course = args.getParcelable("extra_model");
            groupId = course.getTencentImGroup();
        }
        // Lets wechatLoginSucc receive LoginEvent; onDestroy unregisters it.
        BusProvider.register(this);
    }

    public void sendMessage(final TIMMessage msg) {
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                getView().showSendError(code, desc, msg);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                // A null payload makes update call addMessage(null), which only re-renders the
                // list.
                MessageNotifier.getInstance().notifyMessage(null);
            }
        });
        // The local message is announced without waiting for the send callback, so the view adds
        // it at once.
        MessageNotifier.getInstance().notifyMessage(msg);
    }

    /**
     * With no IM user logged in, this logs in using the app user's nickname as the IM id, updates
     * the IM profile, then joins. If a user is already logged in, it joins at once. It returns
     * silently when the nickname or the signature is null.
     */
    public void loginAndJoin(String userSig) {
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            String userId = SettingsStore.getUserInfo().getNickname();
            if (userId == null || userSig == null) {
                return;
            }
            TIMManager.getInstance().login(
                    userId,
                    userSig,
                    new TIMCallBack() {
                        //回调接口
                        @Override
                        public void onSuccess() {
                            // 绑定用户信息
                            TIMFriendshipManager.ModifyUserProfileParam param = new TIMFriendshipManager.ModifyUserProfileParam();
                            param.setFaceUrl(SettingsStore.getUserInfo().getAvatarUrl());
                            param.setNickname(SettingsStore.getUserInfo().getNickname());
                            TIMFriendshipManager.getInstance().modifyProfile(param, new TIMCallBack() {
                                @Override
                                public void onError(int code, String desc) {
                                }

                                @Override
                                public void onSuccess() {
                                    // 开启消息历史建立最近联系人
                                    TIMUserConfigMsgExt ext = new TIMUserConfigMsgExt(TIMManager.getInstance().getUserConfig());
                                    ext.enableRecentContact(true);
                                }
                            });

                            // Runs as soon as the profile request is issued, without waiting for
                            // its result.
                            joinGroup(groupId);
                        }

                        @Override
                        public void onError(int code, String info) {
                            // Every login error shows a long toast; only 70001 starts a new
                            // signature fetch, which comes back here through
                            // handleUserSigResponse.
                            Toast.makeText(getContext(), info, Toast.LENGTH_LONG).show();
                            // 70001: 签名失效，重新获取
                            if (code == 70001) {
                                fetchUserSig();
                            }
                        }
                    }
            );
        } else {
            joinGroup(groupId);
        }
    }

    /**
     * Requests up to pageSize (30) messages older than lastMessage, or the newest when it is null,
     * and passes them to showMessages. A call made while a request is pending returns at once and
     * is not queued.
     */
    public void loadMessages(final TIMMessage lastMessage) {
        if (loadingMessages) {
            return;
        }
        loadingMessages = true;
        TIMConversationExt conversationExt = new TIMConversationExt(conversation);
        conversationExt.getMessage(pageSize, lastMessage, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                loadingMessages = false;
                // The view gets nothing on error; the flag reset lets the next scroll to the top
                // retry.
                Log.e(TAG, "get message error" + desc);
            }

            @Override
            public void onSuccess(List<TIMMessage> result) {
                loadingMessages = false;
                if (isViewAttached()) {
                    getView().showMessages(result);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        // Only the bus is released here; the fragment removes the notifier observers through
        // removeObservers.
        BusProvider.unregister(this);
        super.onDestroy();
    }

    /**
     * The draft is cleared first, so a null or empty message leaves no draft; otherwise every
     * element is copied in order into a new draft.
     */
    public void saveDraft(TIMMessage draft) {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        ext.setDraft(null);
        if (draft != null && draft.getElementCount() > 0) {
            TIMMessageDraft tdraft = new TIMMessageDraft();
            for (int i = 0; i < draft.getElementCount(); ++i) {
                tdraft.addElem(draft.getElement(i));
            }
            ext.setDraft(tdraft);
        }
    }

    public void removeObservers() {
        MessageNotifier.getInstance().deleteObserver(this);
        SessionNotifier.getInstance().deleteObserver(this);
    }

    public void markMessagesRead() {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        ext.setReadMessage(null, null);
    }

    public void onSendClicked() {
        getView().sendInput();
    }

    /**
     * The request runs on the io thread and the result is handled on the main thread. Success goes
     * to handleUserSigResponse and errors show the init error.
     */
    public void fetchUserSig() {
        // doOnError tells the view before the ErrorSubscriber swallows the error, so a failure
        // never reaches handleUserSigResponse.
        addSubscription(ApiClient.getInstance()
                .getImSignature(SettingsStore.getUserInfo().getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(error -> {
                    if (isViewAttached()) {
                        getView().showInitError();
                    }
                })
                .subscribe(
                        UserInfoSubscriber.create(this),
                        ErrorSubscriber.getInstance()
                ));
    }

    public void openLogin() {
        EventUtils.trackEvent("click_discuss_login");
        Intent intent = new Intent(getContext(), LoginActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * MessageNotifier payloads: a message, or null, is added only if it belongs to this
     * conversation, and the conversation is then marked read. A TIMMessageLocator refreshes the
     * matching rows. Any SessionNotifier update reloads from the newest page.
     */
    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageNotifier) {
            // null is tested separately because instanceof is false for null; here it means
            // refresh only.
            if (data instanceof TIMMessage || data == null) {
                TIMMessage msg = (TIMMessage) data;
                // Example: this conversation has peer G and type Group; a message whose
                // conversation has peer H is skipped and nothing is marked read.
                if (msg == null ||
                        (msg.getConversation().getPeer().equals(conversation.getPeer())
                                && msg.getConversation().getType() == conversation.getType())) {
                    getView().addMessage(msg);
                    markMessagesRead();
                }
            } else if (data instanceof TIMMessageLocator) {
                TIMMessageLocator locator = (TIMMessageLocator) data;
                getView().refreshMessage(locator);
            }
        } else if (observable instanceof SessionNotifier) {
            // The list is cleared first, so the reloaded page replaces the old items rather than
            // joining them.
            getView().clearMessages();
            loadMessages(null);
        }
    }

    /**
     * Any LoginEvent shows the login-success toast and fetches a new signature, which then logs
     * into IM and joins the group.
     */
    @Subscribe
    public void wechatLoginSucc(LoginEvent event) {
        ToastUtils.showShort(getContext(), getContext().getString(R.string.login_succ));
        fetchUserSig();
    }
}

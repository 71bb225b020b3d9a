/*
 * Shows a course's discussion as a chat list with an input box and is the DiscussView for
 * DiscussPresenter. The messages list backs the adapter with the oldest message first:
 * showMessages prepends history pages and addMessage appends live ones. Logged-out users see an
 * empty view that opens login. Logged-in users either log into IM with a stored signature or see a
 * loading view while one is fetched, until showContent or showInitError runs. Scrolling to the top
 * asks for older pages, and pausing saves the input as a draft.
 */
package com.garvinex.zuilive.module.live.discuss.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.ViewStubCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageStatus;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;
import com.tencent.imsdk.ext.message.TIMMessageLocator;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.fragment.MvpFragment;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.live.discuss.presenter.DiscussPresenter;
import com.garvinex.zuilive.module.live.discuss.presenter.DiscussView;
import com.garvinex.zuilive.module.live.model.ChatMessage;
import com.garvinex.zuilive.module.live.model.StatusChatMessage;
import com.garvinex.zuilive.module.live.model.TextChatMessage;
import com.garvinex.zuilive.module.live.view.adapter.ChatMessageAdapter;

import java.util.ArrayList;
import java.util.List;

public class DiscussFragment extends MvpFragment implements View.OnClickListener, DiscussView {
    @BindView(R.id.video_discuss_list)
    ListView mVideoDiscussList;
    @BindView(R.id.video_discuss_input_et)
    EditText mVideoDiscussInputEt;
    @BindView(R.id.video_discuss_send_tv)
    ZUINormalTextView mVideoDiscussSendTv;
    @BindView(R.id.video_discuss_input_ll)
    LinearLayout mVideoDiscussInputLl;
    @BindView(R.id.empty_view_stub)
    ViewStubCompat mEmptyViewStub;

    @BindView(R.id.loading_view_stub)
    ViewStubCompat mLoadingViewStub;

    private ChatMessageAdapter adapter;
    View emptyView;
    View loadingView;
    /**
     * Shared with ChatMessageAdapter, so changes appear after notifyDataSetChanged; index 0 is the
     * oldest loaded message.
     */
    private List<ChatMessage> messages = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.discuss_fragment;
    }

    @Override
    protected Presenter createPresenter(Context context) {
        return createDiscussPresenter(context);
    }

    /**
     * Subclasses can override this to supply their own presenter.
     */
    protected DiscussPresenter createDiscussPresenter(Context context) {
        return new DiscussPresenter(context);
    }

    /**
     * Matches rows by the failed message's unique id. Only code 80001 sets a description; other
     * codes leave the row as it is.
     */
    @Override
    public void showSendError(int code, String desc, TIMMessage msg) {
        long errorMsgId = msg.getMsgUniqueId();
        // 找出并修改
        for (ChatMessage message : messages) {
            if (message.getMessage().getMsgUniqueId() == errorMsgId) {
                switch (code) {
                    case 80001:
                        message.setErrorDesc("发送内容包含敏感词");
                        adapter.notifyDataSetChanged();
                        break;
                }
            }
        }
    }

    @Override
    protected void initViews(View view) {
        mVideoDiscussSendTv.setOnClickListener(this);
        mVideoDiscussInputEt.setOnClickListener(this);
    }


    @Override
    protected void initData(View view, Bundle savedInstanceState) {
        // Sending stays disabled until a page of messages or showContent arrives.
        mVideoDiscussSendTv.setEnabled(false);
        adapter = new ChatMessageAdapter(getContext(), R.layout.item_message, messages);
        mVideoDiscussList.setAdapter(adapter);
        // NORMAL transcript mode scrolls to new items only when the list is already showing its
        // last item.
        mVideoDiscussList.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        mVideoDiscussList.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Latest first visible position from onScroll, read when scrolling stops.
            private int firstVisibleItem;
            @Override
            public void onScrollStateChanged(AbsListView absListView, int state) {
                // When the list comes to rest at the top, the oldest loaded message anchors the
                // next older page; an empty list asks for the newest page.
                if(state == SCROLL_STATE_IDLE && firstVisibleItem  == 0){

                    // 获取历史消息
                    ((DiscussPresenter) getPresenter()).loadMessages(messages.size() > 0 ? messages.get(0).getMessage() : null);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
            }
        });
        registerForContextMenu(mVideoDiscussList);

        // When logged out, the input is hidden and unfocusable, and the empty view, inflated once
        // and then reused, leads to login.
        if (!SettingsStore.isLoggedIn()) {
            mVideoDiscussInputLl.setVisibility(View.GONE);
            mVideoDiscussSendTv.setEnabled(false);
            mVideoDiscussInputEt.setFocusableInTouchMode(false);
            if (emptyView == null) {
                emptyView = mEmptyViewStub.inflate();
            } else {
                emptyView.setVisibility(View.VISIBLE);
            }
            emptyView.setOnClickListener(LoginClickListener.create(this));
        }
    }

    /**
     * Target of LoginClickListener on the empty view.
     */
    void onLoginClick(View view) {
        ((DiscussPresenter) getPresenter()).openLogin();
    }

    @Override
    protected void initListeners() {
        if (SettingsStore.isLoggedIn()) {
            // A stored signature is used directly. Otherwise a loading view is shown until
            // showContent or showInitError hides it.
            if (SettingsStore.getImSignature().getImSig() != null) {
                ((DiscussPresenter) getPresenter()).loginAndJoin(SettingsStore.getImSignature().getImSig());
            } else {
                if (loadingView == null) {
                    loadingView = mLoadingViewStub.inflate();
                    loadingView.setVisibility(View.VISIBLE);
                }
                ((DiscussPresenter) getPresenter()).fetchUserSig();
            }
        }
    }

    @Override
    public void addMessage(TIMMessage msg) {
        // null comes from the send callback and only re-renders. A real message is wrapped, linked
        // to the current last item as its predecessor, appended, and the list jumps to the end.
        if (msg == null) {
            adapter.notifyDataSetChanged();
        } else {
            ChatMessage message = new TextChatMessage(msg);
            if (message != null && message instanceof TextChatMessage) {
                if(messages.size() == 0) {
                    message.setPreviousMessage(null);
                } else {
                    message.setPreviousMessage(messages.get(messages.size() - 1).getMessage());
                }
                messages.add(message);
                adapter.notifyDataSetChanged();
                mVideoDiscussList.setSelection(adapter.getCount() - 1);
            }
        }
    }

    @Override
    public void showDraft(TIMMessageDraft draft) {
        // Draft elements are turned into text and appended to whatever the box already holds.
        mVideoDiscussInputEt.getText().append(TextChatMessage.buildText(draft.getElems(), getContext()));
    }

    @Override
    public void refreshMessage(TIMMessageLocator locator) {
        // Re-renders once for each loaded message that matches the locator.
        for (ChatMessage message : messages) {
            TIMMessageExt ext = new TIMMessageExt(message.getMessage());
            if (ext.checkEquals(locator)) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 填充列表
     */
    @Override
    public void showMessages(List<TIMMessage> msgs) {

        // Receiving a page enables sending even if showContent has not run.
        mVideoDiscussSendTv.setEnabled(true);
        int lastMsgIndex = 0;
        // The page is read as newest first and each kept message is inserted at the front, so each
        // one's predecessor is the next page entry. Example: page [C, B, A] puts A, B, C before
        // the existing items, with C's predecessor B and A's none. lastMsgIndex counts the
        // inserts, so setSelection lands on the item that was first before.
        for (int i = 0; i < msgs.size(); ++i) {
            ChatMessage message = new TextChatMessage(msgs.get(i));
            if (message != null &&
                    msgs.get(i).status() != TIMMessageStatus.HasDeleted) {

                if (message instanceof StatusChatMessage &&
                        ((StatusChatMessage) message).getStatus() == StatusChatMessage.MessageStatus.TYPING) {
                    continue;
                }

                if (message instanceof StatusChatMessage &&
                        ((StatusChatMessage) message).getStatus() == StatusChatMessage.MessageStatus.INVALID) {
                    continue;
                }

                ++lastMsgIndex;
                if(i != msgs.size() - 1) {
                    message.setPreviousMessage(msgs.get(i + 1));
                    messages.add(0, message);
                } else {
                    message.setPreviousMessage(null);
                    messages.add(0, message);
                }
            }
        }

        adapter.notifyDataSetChanged();
        mVideoDiscussList.setSelection(lastMsgIndex);
    }

    @Override
    public void clearMessages() {
        // Only the backing list is cleared; the adapter refreshes when the reloaded page reaches
        // showMessages.
        messages.clear();
    }

    @Override
    public void sendInput() {
        // The box is emptied as soon as the send starts, whatever the outcome.
        ChatMessage message = new TextChatMessage(mVideoDiscussInputEt.getText());
        ((DiscussPresenter) getPresenter()).sendMessage(message.getMessage());
        mVideoDiscussInputEt.setText("");
    }

    @Override
    public void showContent() {
        // Either view may be missing: emptyView exists only after a logged-out start and
        // loadingView only after a signature fetch.
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

        mVideoDiscussSendTv.setEnabled(true);
        mVideoDiscussInputEt.setFocusableInTouchMode(true);
        mVideoDiscussInputLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showInitError() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        // The send button is left as it was, so it stays disabled unless a page has arrived.
        Toast.makeText(getContext(), "互动初始化失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_discuss_send_tv:
                // Empty input is ignored; otherwise the presenter calls back sendInput, which
                // reads the box again.
                if (!TextUtils.isEmpty(mVideoDiscussInputEt.getText())) {
                    EventUtils.trackEvent("click_discuss_send");
                    ((DiscussPresenter) getPresenter()).onSendClicked();
                }
                break;
            case R.id.video_discuss_input_et:
                // Tapping the input while logged out opens login instead.
                if (!SettingsStore.isLoggedIn()) {
                    ((DiscussPresenter) getPresenter()).openLogin();
                }
                break;
        }
    }

    /**
     * Stops notifier updates from reaching this fragment once its views are gone.
     */
    @Override
    public void onDestroyView() {
        ((DiscussPresenter) getPresenter()).removeObservers();
        // The stubs' inflated views go with this hierarchy; the next view inflates its own.
        emptyView = null;
        loadingView = null;
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // A non-empty box is saved as the draft and an empty box clears it; the conversation is
        // then marked read.
        if (mVideoDiscussInputEt.getText().length() > 0) {
            TextChatMessage draft = new TextChatMessage(mVideoDiscussInputEt.getText());
            ((DiscussPresenter) getPresenter()).saveDraft(draft.getMessage());
        } else {
            ((DiscussPresenter) getPresenter()).saveDraft(null);
        }

        ((DiscussPresenter) getPresenter()).markMessagesRead();
    }
}

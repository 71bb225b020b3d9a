/*
 * Covers the discussion tab of a live course room, whose chat runs through the IM SDK's group
 * conversation course_2 and whose access depends on login and on an IM signature fetched from the
 * test server. The first test seeds 35 messages, then checks a first page of 30, a drag to the top
 * that loads the older ones, sending, ignoring empty input, and reopening with the newest page and
 * the saved draft. The other tests host the fragment alone in a bare FragmentActivity to check the
 * logged-out prompt, a failed signature request, and a fragment removed while its IM setup is
 * still answering.
 */
package com.garvinex.zuilive.module.live;

import static com.garvinex.zuilive.Screens.await;
import static com.garvinex.zuilive.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.module.community.model.Course;
import com.garvinex.zuilive.module.live.discuss.view.DiscussFragment;
import com.garvinex.zuilive.module.live.model.ChatMessage;
import com.garvinex.zuilive.module.live.model.TextChatMessage;
import com.garvinex.zuilive.module.live.view.activity.LivePlayActivity;
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.stubserver.StubServer;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The discuss tab of a living course's room (摄影进阶课's 人像构图, IM group course_2). */
@RunWith(RobolectricTestRunner.class)
public class DiscussFragmentTest {
    /**
     * Shared callback for IM calls whose results the test does not inspect; any failure shows
     * later, when the awaited screen state never comes.
     */
    private static final TIMCallBack IGNORED = new TIMCallBack() {
        public void onError(int code, String desc) {
        }

        public void onSuccess() {
        }
    };

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void loggedInChatsPagesOlderMessagesAndReopensWithTheLastMessagesAndTheDraft() {
        Screens.startServer();
        Screens.logIn("zhou");
        // earlier chat in the course's IM group, under the IM identity the app logs in with
        TIMManager.getInstance().login("周一鸣", "sig", IGNORED);
        // Joining before sending places the seeded messages in course_2's history, which the room
        // later pages through.
        TIMGroupManager.getInstance().applyJoinGroup("course_2", "", IGNORED);
        // 35 is five more than the first page of 30, so one page of older messages brings the
        // count to exactly 35.
        for (int i = 0; i < 35; i++) {
            TIMManager.getInstance().getConversation(TIMConversationType.Group, "course_2")
                    .sendMessage(new TextChatMessage("消息" + i).getMessage(), new TIMValueCallBack<TIMMessage>() {
                        public void onError(int code, String desc) {
                        }

                        public void onSuccess(TIMMessage msg) {
                        }
                    });
        }
        // The discuss list only exists once the course has loaded and the tabs are built, so the
        // await checks for the view before reading its count.
        ActivityController<LivePlayActivity> room = Robolectric.buildActivity(LivePlayActivity.class, LivePlayActivityTest.courseIntent(2)).setup();
        await(() -> room.get().findViewById(R.id.video_discuss_list) != null
                && ((ListView) room.get().findViewById(R.id.video_discuss_list)).getCount() == 30);
        ListView list = (ListView) room.get().findViewById(R.id.video_discuss_list);
        // The signature was fetched during setup and kept in SettingsStore; the reopened room
        // later relies on this stored value.
        assertNotNull(SettingsStore.getImSignature().getImSig()); // from the server

        // Each move is 400 ms after the last (t + y × 10 with y rising by 40), keeping the drag
        // slow; the final move and the up come long after, so the release carries no speed and the
        // pull past the top triggers the page load.
        long t = SystemClock.uptimeMillis(); // a slow drag down to the top of the list
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 10; y <= 6000; y += 40) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 90000, MotionEvent.ACTION_MOVE, 50, 6000, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 90001, MotionEvent.ACTION_UP, 50, 6000, 0));
        // The older page adds the 5 messages that did not fit in the first 30.
        await(() -> list.getCount() == 35);

        EditText input = (EditText) room.get().findViewById(R.id.video_discuss_input_et);
        input.setText("你好");
        room.get().findViewById(R.id.video_discuss_send_tv).performClick();
        // The sent text is appended as the 36th entry, and the input is cleared afterwards.
        await(() -> list.getCount() == 36);
        assertEquals("", input.getText().toString());
        room.get().findViewById(R.id.video_discuss_send_tv).performClick(); // empty: not sent
        // The pause gives any send time to happen, so the unchanged count proves that nothing was
        // sent.
        Screens.idleFor(100);
        assertEquals(36, list.getCount());

        input.setText("草稿");
        room.pause().stop().destroy(); // the draft is saved on pause
        // The room is rebuilt from the same course intent, so it must find the draft and the
        // stored signature on its own.
        LivePlayActivity again = Robolectric.buildActivity(LivePlayActivity.class, LivePlayActivityTest.courseIntent(2)).setup().get();
        // with the stored signature: the newest page, ending with the sent text (the tabs come once the course loads)
        await(() -> again.findViewById(R.id.video_discuss_list) != null
                && ((ListView) again.findViewById(R.id.video_discuss_list)).getCount() == 30);
        ListView last = (ListView) again.findViewById(R.id.video_discuss_list);
        // Position 29 is the last item of the 30-item page, so the newest message, the text sent
        // above, must sit there; element 0 of that message is its text element.
        assertEquals("你好", ((TIMTextElem) ((ChatMessage) last.getItemAtPosition(29)).getMessage().getElement(0)).getText());
        // The draft typed before the pause must come back in the input.
        assertEquals("草稿", ((EditText) again.findViewById(R.id.video_discuss_input_et)).getText().toString());
    }

    @Test
    public void loggedOutAsksToLogIn() {
        Screens.startServer();
        Bundle args = new Bundle();
        args.putParcelable("extra_model", LivePlayActivityTest.course(3)); // readable logged out: free
        DiscussFragment discuss = new DiscussFragment();
        discuss.setArguments(args);
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discuss).commitNow();
        // Without a login, the input row is not shown; only the login tip is.
        assertFalse(discuss.getView().findViewById(R.id.video_discuss_input_ll).isShown());
        ((View) withText(discuss.getView(), host.getString(R.string.discuss_login_tip)).getParent()).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // its view made anew (as on return from the back stack): the new view asks again
        host.getSupportFragmentManager().beginTransaction().detach(discuss).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(discuss).commitNow();
        // The rebuilt view must show the login tip again rather than an empty chat.
        assertNotNull(withText(discuss.getView(), host.getString(R.string.discuss_login_tip)));
    }

    @Test
    public void loggedInWithoutAServerSaysSoInsteadOfLoadingOn() {
        Screens.startServer();
        Screens.logIn("zhou");
        // The course is fetched while the server is still up; only the signature request, made
        // when the fragment starts, meets the stopped server.
        DiscussFragment discuss = discussOf(LivePlayActivityTest.course(2));
        StubServer.stop(); // the signature request fails
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discuss).commitNow();
        // The failure is reported as a toast, which the test waits for.
        await(() -> "互动初始化失败".equals(ShadowToast.getTextOfLatestToast()));
        ViewGroup root = (ViewGroup) discuss.getView();
        // The fragment's last child is its loading view, which must be hidden after the failure
        // rather than spinning on.
        assertFalse(root.getChildAt(root.getChildCount() - 1).isShown()); // the loading view
    }

    @Test
    public void leavingBeforeTheGroupIsJoinedThenComingBack() {
        Screens.startServer();
        Screens.logIn("zhou");
        // Fetches and stores the IM signature up front, the way an earlier visit to the room would
        // have left it.
        SettingsStore.setImSigInfo(ApiClient.getInstance().getImSignature(SettingsStore.getUserInfo().getId()).toBlocking().single().toString());
        DiscussFragment discuss = discussOf(LivePlayActivityTest.course(2));
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, discuss).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(discuss).commitNow(); // IM login and join still answer
        // The idle lets the IM answers for the removed fragment arrive before a new one is added.
        Screens.idleFor(300);
        DiscussFragment again = discussOf(LivePlayActivityTest.course(2));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, again).commitNow();
        // The input row appears only once the new fragment has finished its IM setup, so its
        // showing proves the late answers did not get in the way.
        await(() -> again.getView().findViewById(R.id.video_discuss_input_ll).isShown());
    }

    /**
     * Packs the course under extra_model, the key the fragment reads its course from.
     */
    private static DiscussFragment discussOf(Course course) {
        Bundle args = new Bundle();
        args.putParcelable("extra_model", course);
        DiscussFragment discuss = new DiscussFragment();
        discuss.setArguments(args);
        return discuss;
    }
}

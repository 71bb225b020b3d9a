/*
 * Opens CommunityDetailActivity the way the home tab does, with a Group parsed from the server,
 * and checks its tabs, prices, rows and the screens they start. open builds the activity from that
 * Group, joined asks the server afresh whether the current user is a member, and nextActivity
 * reads and consumes the Intent the screen last started, so each click is checked right after it.
 * The server is started per test and stopped after, and the login, or the lack of one, decides
 * what the page offers.
 */
package com.garvinex.zuilive.module.community;

import static com.garvinex.zuilive.Screens.await;
import static com.garvinex.zuilive.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.View;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.common.views.span.LinkSpan;
import com.garvinex.zuilive.module.abort.view.activity.IntroductionActivity;
import com.garvinex.zuilive.module.abort.view.activity.LivePlanActivity;
import com.garvinex.zuilive.module.community.model.Course;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.community.view.activity.CommunityDetailActivity;
import com.garvinex.zuilive.module.exchange.view.activity.ExchangeDialogActivity;
import com.garvinex.zuilive.module.live.view.activity.LivePlayActivity;
import com.garvinex.zuilive.module.live.view.activity.VideoPlayActivity;
import com.garvinex.zuilive.module.main.view.activity.NoticeActivity;
import com.garvinex.zuilive.module.message.view.activity.MessageCenterActivity;
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.stubserver.StubServer;
import com.zuimeia.ui.webview.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A community's page as a tap on the home tab opens it, with the group the server listed. */
@RunWith(RobolectricTestRunner.class)
public class CommunityDetailActivityTest {
    @Before
    public void startServer() {
        Screens.startServer();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private static CommunityDetailActivity open(int groupId) {
        // The group comes from the server, so the extras match what the home tab would pass.
        Group group = Group.fromJson(ApiClient.getInstance().getCommunity(groupId).toBlocking().single());
        Intent intent = new Intent().putExtra("extra_model", group);
        return Robolectric.buildActivity(CommunityDetailActivity.class, intent).setup().get();
    }

    private static boolean joined(int groupId) {
        // Membership is read from a fresh fetch, independent of whatever Group the screen holds.
        return Group.fromJson(ApiClient.getInstance().getCommunity(groupId).toBlocking().single()).isHasJoined();
    }

    private static String nextActivity(CommunityDetailActivity detail) {
        return shadowOf(detail).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void nonMemberOfPaidGroupSeesPriceAndPayingLeavesThemUnjoined() {
        Screens.logIn("lin"); // two unread messages, not in 写作训练营 (199, no courses)
        CommunityDetailActivity detail = open(3);
        View root = detail.getWindow().getDecorView();
        assertNotNull(withText(root, detail.getString(R.string.community_article_title)));
        // A paid group without courses shows the article tab title but no course tab title.
        assertNull(withText(root, detail.getString(R.string.community_live_title)));
        // A whole price shows with no decimals, as ¥199, while 9.9 shows as ¥9.90 in a later test.
        assertEquals("¥199", ((TextView) detail.findViewById(R.id.exchange_community_price_rl)).getText().toString());
        TextView count = (TextView) detail.findViewById(R.id.community_message_count_tv);
        // The unread count appears only after a load, so it is awaited before its text is read.
        await(() -> count.isShown());
        assertEquals("2", count.getText().toString());

        await(() -> withText(root, "六周写作训练，每周一个主题。") != null); // the about tab, for a non-member
        assertNotNull(withText(root, "六周写作主题"));

        detail.findViewById(R.id.how_join_community_detail_tv).performClick();
        Screens.idleFor(300); // the pay order goes to WeChat, which is not installed: unpaid
        assertTrue(detail.findViewById(R.id.exchange_community_detail_rl).isShown());
        // The join panel stays shown and the server still reports the user as not joined, because
        // no payment completed.
        assertFalse(joined(3));

        detail.findViewById(R.id.exchange_community_rl).performClick();
        assertEquals(ExchangeDialogActivity.class.getName(), nextActivity(detail));
        detail.findViewById(R.id.community_message_center_fl).performClick();
        assertEquals(MessageCenterActivity.class.getName(), nextActivity(detail));
        // Opening the message center hides the unread count.
        assertFalse(count.isShown());
    }

    @Test
    public void courseTabListsCoursesNewestFirstAndOpensTheirPlayers() {
        Screens.logIn("zhou");
        CommunityDetailActivity detail = open(2);
        withText(detail.getWindow().getDecorView(), detail.getString(R.string.community_live_title)).performClick();
        RecyclerView courses = (RecyclerView) detail.findViewById(R.id.community_detail_rv);
        await(() -> courses.getAdapter().getItemCount() == 4 && courses.findViewHolderForAdapterPosition(2) != null); // and the end row
        String[] titles = {"夜景拍摄", "人像构图", "后期入门"}; // initial, living, finished
        String[] players = {LivePlayActivity.class.getName(), LivePlayActivity.class.getName(), VideoPlayActivity.class.getName()};
        // Each row opens the player for its state: LivePlayActivity for the not-started and live
        // courses and VideoPlayActivity for the finished one, each passed the course and group 2.
        for (int i = 0; i < 3; i++) {
            View row = courses.findViewHolderForAdapterPosition(i).itemView;
            assertNotNull(withText(row, titles[i]));
            row.findViewById(R.id.video_community_ll).performClick();
            Intent next = shadowOf(detail).getNextStartedActivity();
            assertEquals(players[i], next.getComponent().getClassName());
            assertEquals(titles[i], ((Course) next.getParcelableExtra("extra_model")).getTitle());
            assertEquals(2, ((Group) next.getParcelableExtra("extra_community_detail")).getId());
        }
    }

    @Test
    public void aboutTabShowsTheGroupAndMemberRowsOpenTheirPages() {
        Screens.logIn("zhou");
        CommunityDetailActivity detail = open(2);
        View root = detail.getWindow().getDecorView();
        withText(root, detail.getString(R.string.community_abort_title)).performClick();
        // The expiry is read from the server, so the expected validity text matches whatever the
        // seed sets.
        long expiry = Group.fromJson(ApiClient.getInstance().getCommunity(2).toBlocking().single()).getExpiredAt();
        await(() -> withText(root, "周六晚八点直播：夜景拍摄") != null);
        for (String shown : new String[]{"摄影进阶课", "林小满", "从构图到后期的系统课程", "每周两次直播课，课后作业点评。",
                "12 节直播课与作业点评", String.format(detail.getString(R.string.abort_validty), DateUtils.formatDate(expiry))}) {
            // Each expected text is also the assertion message, so a failure names the text that
            // is missing.
            assertNotNull(shown, withText(root, shown));
        }
        int[] rows = {R.id.abort_notice_rl, R.id.abort_live_plan_rl, R.id.abort_introduction_rl};
        Class<?>[] pages = {NoticeActivity.class, LivePlanActivity.class, IntroductionActivity.class};
        // The notice, live plan and introduction rows open their own screens, in that order.
        for (int i = 0; i < 3; i++) {
            detail.findViewById(rows[i]).performClick();
            assertEquals(pages[i].getName(), nextActivity(detail));
        }

        CommunityDetailActivity free = open(1); // 晨读打卡, free: its membership has an expiry too
        withText(free.getWindow().getDecorView(), free.getString(R.string.community_abort_title)).performClick();
        long freeExpiry = Group.fromJson(ApiClient.getInstance().getCommunity(1).toBlocking().single()).getExpiredAt();
        // The free group's expiry lies in the future, and the about tab shows it with the
        // free-validity string.
        assertTrue(freeExpiry > System.currentTimeMillis());
        await(() -> withText(free.getWindow().getDecorView(), String.format(free.getString(R.string.abort_free_validty), DateUtils.formatDate(freeExpiry))) != null);
    }

    @Test
    public void priceWithCentsHasTwoDecimalsAndTheNoticeLinksOpenInTheApp() {
        CommunityDetailActivity detail = open(5); // 手机摄影小课, 9.9, logged out
        assertEquals("¥9.90", ((TextView) detail.findViewById(R.id.exchange_community_price_rl)).getText().toString());
        TextView notice = (TextView) detail.findViewById(R.id.about_not_join_notice_tv);
        await(() -> notice.isShown());
        // The notice text carries LinkSpans, and two are expected.
        LinkSpan[] links = ((Spannable) notice.getText()).getSpans(0, notice.length(), LinkSpan.class);
        assertEquals(2, links.length);
        // The first link opens WebViewActivity inside the app. Its URL extra is the
        // zuilive.api.base system property followed by files/g5-plan.png.
        links[0].onClick(notice);
        Intent page = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(System.getProperty("zuilive.api.base") + "files/g5-plan.png", page.getStringExtra("URL"));
    }

    @Test
    public void courseTabPagesInOlderCourses() {
        CommunityDetailActivity detail = open(5); // 21 courses, 20 a page
        withText(detail.getWindow().getDecorView(), detail.getString(R.string.community_live_title)).performClick();
        RecyclerView courses = (RecyclerView) detail.findViewById(R.id.community_detail_rv);
        // The first page gives 21 items: 20 courses plus the end row.
        await(() -> courses.getAdapter().getItemCount() == 21);
        courses.scrollToPosition(20);
        // Scrolling to the last position loads page 2. Its one course brings the count to 22,
        // which is 21 courses and the end row.
        await(() -> courses.getAdapter().getItemCount() == 22 && courses.findViewHolderForAdapterPosition(20) != null);
        assertNotNull(withText(courses.findViewHolderForAdapterPosition(20).itemView, "第 21 课"));
    }

    @Test
    public void freeJoinMakesTheUserAMemberAndTheCourseTabFollows() {
        Screens.logIn("wang");
        CommunityDetailActivity detail = open(1); // 晨读打卡, free, one course
        withText(detail.getWindow().getDecorView(), detail.getString(R.string.community_live_title)).performClick();
        RecyclerView courses = (RecyclerView) detail.findViewById(R.id.community_detail_rv);
        await(() -> courses.findViewHolderForAdapterPosition(0) != null);
        View row = courses.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(row.findViewById(R.id.free_watch_community_detail_tv).isShown()); // free to a non-member
        View panel = detail.findViewById(R.id.exchange_community_detail_rl);
        // For a free group, the paid join button is hidden.
        assertFalse(detail.findViewById(R.id.how_join_community_detail_tv).isShown());
        detail.findViewById(R.id.free_join_tv).performClick();
        // Joining for free hides the panel and reloads the course tab, so the free-watch mark
        // leaves the row.
        await(() -> !panel.isShown() && !row.findViewById(R.id.free_watch_community_detail_tv).isShown()); // tab reloaded
        assertEquals(detail.getString(R.string.community_join_succ), ShadowToast.getTextOfLatestToast());
        assertTrue(joined(1));
        row.findViewById(R.id.video_community_ll).performClick();
        // The course screen now receives a Group marked as joined.
        assertTrue(((Group) shadowOf(detail).getNextStartedActivity().getParcelableExtra("extra_community_detail")).isHasJoined());
    }

    @Test
    public void loggedOutJoinAndExchangeOpenLogin() {
        CommunityDetailActivity detail = open(2); // 摄影进阶课, 99, three courses
        assertNotNull(withText(detail.getWindow().getDecorView(), detail.getString(R.string.community_live_title)));
        detail.findViewById(R.id.how_join_community_detail_tv).performClick();
        assertEquals(LoginActivity.class.getName(), nextActivity(detail));
        detail.findViewById(R.id.exchange_community_rl).performClick();
        // While logged out, both the join button and the exchange button start LoginActivity
        // instead.
        assertEquals(LoginActivity.class.getName(), nextActivity(detail));
    }
}

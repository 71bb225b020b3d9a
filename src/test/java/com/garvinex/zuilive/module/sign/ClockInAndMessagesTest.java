/*
 * Tests the clock-in page, its ranks, the message center and the praise list against the local
 * server and its seed data. Each test gets a freshly started server in @Before, which it stops in
 * @After. Setup goes directly through ApiClient, logging in as different seed users and posting
 * clock-ins, comments, praises and group joins, so the UI then has to reflect server state. Events
 * posted on the shared bus take the place of other screens. The helpers: login stores the server's
 * user JSON as the current login, call blocks on one request, await polls the main looper, texts
 * flattens a view tree's text, and start builds an activity from an intent.
 */
package com.garvinex.zuilive.module.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.CountEvent;
import com.garvinex.zuilive.common.bus.event.ClockInEvent;
import com.garvinex.zuilive.common.bus.event.LogoutEvent;
import com.garvinex.zuilive.common.bus.event.SignArticleEvent;
import com.garvinex.zuilive.common.bus.event.LoginEvent;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.view.activity.ArticleDeletedActivity;
import com.garvinex.zuilive.module.article.view.activity.ArticleDetailActivity;
import com.garvinex.zuilive.module.article.view.activity.WriteArticleActivity;
import com.garvinex.zuilive.module.comment.view.activity.WriteCommentActivity;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.module.message.view.activity.MessageCenterActivity;
import com.garvinex.zuilive.module.message.view.activity.PraiseListActivity;
import com.garvinex.zuilive.module.sign.view.activity.SignDisplayActivity;
import com.garvinex.zuilive.module.sign.view.activity.SignRankActivity;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.stubserver.StubServer;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Clock-in page, ranks, message tab and praise list against the stand-in server (seed: activity 1 of group 1). */
@RunWith(RobolectricTestRunner.class)
public class ClockInAndMessagesTest {

    @Before
    public void startServer() throws Exception {
        // Every test counts on seed numbers, such as five rows on the clock-in page, so each one
        // starts the server again before it runs.
        StubServer.start(0);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    private static void login(String code) {
        // The stored user is what the server returns for that code; tests switch users between
        // calls, so later ApiClient requests run as whoever logged in last.
        SettingsStore.setLoginUserInfo(ApiClient.getInstance().login(code).toBlocking().single().toString());
    }

    private static JSONObject call(rx.Observable<JSONObject> request) {
        // toBlocking().single() waits for exactly one emitted item and throws if the request
        // errors or emits none or several, so a failing setup call fails the test at once.
        return request.toBlocking().single();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds in all:
        // the sleep lets background requests move on and the idle runs the callbacks they post to
        // the main thread.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checking once more after the loop makes a timeout fail with an assertion instead of
        // passing silently.
        assertTrue(done.getAsBoolean());
    }

    private static String texts(View view) {
        // Each TextView's text ends with "|", so a check such as contains("|x|") matches a whole
        // text and not part of a longer one; children are walked depth first in order, and views
        // of other kinds add nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass keeps the intent's extras and replaces any component, so an intent captured
        // from getNextStartedActivity can be turned into the real activity.
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    @Test
    public void clockInPageListsArticlesAndANewClockInMovesTheCounts() throws Exception {
        login("chen"); // member of group 1, last clock-in yesterday
        SignDisplayActivity page = start(SignDisplayActivity.class, new Intent().putExtra("extra_id", 1));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.sign_display_rv);
        await(() -> list.getAdapter().getItemCount() == 5); // header, notice, 3 clock-ins
        assertTrue(texts(list).contains("21 天早起打卡"));

        page.findViewById(R.id.sign_article_add_fab).performClick();
        Intent write = shadowOf(page).getNextStartedActivity();
        assertEquals(WriteArticleActivity.class.getName(), write.getComponent().getClassName());
        // The writer gets the id under extra_parameter; the default of 0 would show that the extra
        // was missing.
        assertEquals(1, write.getIntExtra("extra_parameter", 0));

        call(ApiClient.getInstance().postClockIn(1, "第三天", "<p>读完了。</p>", 1));
        BusProvider.getBus().post(new ClockInEvent()); // what the write screen posts once published
        // The reload picks up the new clock-in, so the count grows from 5 to 6 rows.
        await(() -> list.getAdapter().getItemCount() == 6);
        // Once the member has clocked in today, the add button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.sign_article_add_fab).getVisibility());

        list.scrollToPosition(5);
        await(() -> list.findViewHolderForAdapterPosition(5) != null);
        // The last row's bottom decoration is the list's end mark; its height is recorded here to
        // compare with after the list changes.
        int endMark = list.getLayoutManager().getBottomDecorationHeight(list.findViewHolderForAdapterPosition(5).itemView);
        list.scrollToPosition(1);
        await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewById(R.id.community_notice_close_iv).performClick();
        // Closing the notice removes its row, so 6 rows become 5.
        assertEquals(5, list.getAdapter().getItemCount());
        BusProvider.getBus().post(new ClockInEvent()); // reloads: the list is laid out afresh
        list.scrollToPosition(4);
        // Waiting for at least the recorded height and then requiring equality catches an end mark
        // that grew past one mark's height after the reload.
        await(() -> list.findViewHolderForAdapterPosition(4) != null && list.getLayoutManager().getBottomDecorationHeight(list.findViewHolderForAdapterPosition(4).itemView) >= endMark);
        assertEquals(endMark, list.getLayoutManager().getBottomDecorationHeight(list.findViewHolderForAdapterPosition(4).itemView)); // one end mark
        SignDisplayActivity again = start(SignDisplayActivity.class, new Intent().putExtra("extra_id", 1));
        RecyclerView list2 = (RecyclerView) again.findViewById(R.id.sign_display_rv);
        // Five rows means the header plus the four clock-ins with no notice, so the close is kept
        // beyond this page instance.
        await(() -> list2.getAdapter().getItemCount() == 5); // the closed notice stays closed
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the podium's avatars are decoded
    public void headerCountsTodaysPeopleAndShowsThePodium() throws Exception {
        // Four users join and clock in today, which is what the header's count of 4 below rests
        // on.
        for (String code : new String[]{"wang", "lin", "zhou", "chen"}) { // wang joins the free group first
            login(code);
            call(ApiClient.getInstance().joinGroup(1));
            call(ApiClient.getInstance().postClockIn(1, "打卡", "<p>读完了。</p>", 1));
        }
        SignDisplayActivity page = start(SignDisplayActivity.class, new Intent().putExtra("extra_id", 1));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.sign_display_rv);
        // The third podium avatar must exist and hold a decoded image, which needs at least three
        // ranked members and native graphics.
        await(() -> list.findViewById(R.id.sign_rank_third_sdv) != null
                && ((SimpleDraweeView) list.findViewById(R.id.sign_rank_third_sdv)).getHierarchy().hasImage());
        // The header text is the sign_number_today string formatted with 4, one for each user who
        // clocked in today.
        assertEquals(String.format(page.getString(R.string.sign_number_today), 4), ((TextView) list.findViewById(R.id.sign_numbers_tv)).getText().toString());
    }

    @Test
    public void likeOnTheDetailScreenCountsOnItsRow() throws Exception {
        login("chen");
        SignDisplayActivity page = start(SignDisplayActivity.class, new Intent().putExtra("extra_id", 1));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.sign_display_rv);
        await(() -> list.getAdapter().getItemCount() == 5);
        BusProvider.getBus().post(new SignArticleEvent(3, 1)); // row 3 (after header and notice): "打卡", no likes yet
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound for position 3 instead of reading an attached one,
        // so the check shows the adapter's own data was updated by the event.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(3));
        adapter.bindViewHolder(row, 3);
        assertEquals("打卡", ((TextView) row.itemView.findViewById(R.id.article_title_tv)).getText().toString());
        assertEquals("1", ((TextView) row.itemView.findViewById(R.id.article_like_tv)).getText().toString());
    }

    @Test
    public void aCommentWrittenWhileNotificationsAreOffClosesTheWriterAndCountsOnItsRow() throws Exception {
        login("chen");
        SignDisplayActivity page = start(SignDisplayActivity.class, new Intent().putExtra("extra_id", 1));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.sign_display_rv);
        await(() -> list.getAdapter().getItemCount() == 5);
        list.scrollToPosition(2);
        await(() -> list.findViewHolderForAdapterPosition(2) != null);
        // Ignoring the notification op makes notifications look disabled; together with a prompt
        // time of now, no prompt is due, so the writer should simply finish after posting.
        shadowOf((AppOpsManager) page.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_POST_NOTIFICATION,
                page.getApplicationInfo().uid, page.getPackageName(), AppOpsManager.MODE_IGNORED);
        SettingsStore.setNotificationTime(System.currentTimeMillis()); // prompted today: no prompt is due
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.article_comment_rl).performClick(); // "第二天", no comments yet
        // The intent started by the comment button is used to build the real comment writer.
        WriteCommentActivity write = start(WriteCommentActivity.class, shadowOf(page).getNextStartedActivity());
        ((EditText) write.findViewById(R.id.comment_write_content_et)).setText("早起的人");
        write.findViewById(R.id.comment_add_tv).performClick();
        await(write::isFinishing);
        // The attached row's comment count must go from none to "1" after the writer finishes,
        // without the page being reopened.
        await(() -> "1".equals(((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.article_comment_tv)).getText().toString()));
    }

    @Test
    public void nonMemberIsAskedToJoinAndJoinsTheFreeGroup() throws Exception {
        login("wang"); // in no group
        SignDisplayActivity page = start(SignDisplayActivity.class, new Intent().putExtra("extra_id", 1));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.sign_display_rv);
        await(() -> list.getAdapter().getItemCount() > 0);
        page.findViewById(R.id.sign_article_add_fab).performClick();
        // A non-member's add button starts no activity; it opens a join dialog instead.
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        // For a non-member the header has the fixed sign_display_height; after joining it must
        // become WRAP_CONTENT.
        assertEquals(page.getResources().getDimensionPixelOffset(R.dimen.sign_display_height), list.findViewById(R.id.sign_display_rl).getLayoutParams().height);
        ShadowDialog.getLatestDialog().findViewById(R.id.judge_confirm_tv).performClick();
        // Each round of await asks the server again, until the group reports that the user has
        // joined.
        await(() -> Group.fromJson(call(ApiClient.getInstance().getCommunity(1))).isHasJoined());
        await(() -> list.findViewById(R.id.sign_detail_rl).getVisibility() == View.VISIBLE); // the header as a member's
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, list.findViewById(R.id.sign_display_rl).getLayoutParams().height);
    }

    @Test
    public void clockInCoverAsksForTheImagesWidthAtTheCoverHeight() throws Exception {
        login("chen");
        call(ApiClient.getInstance().postClockIn(1, "晚霞", "<p>晚霞</p><img src=\"sky_800x600.png\">", 1)); // 4:3
        SignDisplayActivity page = start(SignDisplayActivity.class, new Intent().putExtra("extra_id", 1));
        RecyclerView list = (RecyclerView) page.findViewById(R.id.sign_display_rv);
        await(() -> list.getAdapter().getItemCount() == 6);
        list.scrollToPosition(2);
        await(() -> list.findViewHolderForAdapterPosition(2) != null); // after header and notice, the newest
        int height = page.getResources().getDimensionPixelSize(R.dimen.article_cover_height);
        SimpleDraweeView cover = (SimpleDraweeView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.article_cover_sdv);
        // The requested thumbnail width is height × 4 / 3 in integer arithmetic, so for example a
        // cover height of 150 px gives "/thumbnail/200x150/", and 100 px gives 133.
        assertTrue(cover.getController().toString().contains("/thumbnail/" + height * 4 / 3 + "x" + height + "/"));
    }

    @Test
    public void ranksLoadPerTabAndTheHeaderShowsTheMembersRank() throws Exception {
        login("zhou"); // two clock-ins: first of all
        Group group = Group.fromJson(call(ApiClient.getInstance().getCommunity(1)));
        // The group is passed as a parcel so the rank screen has it at once; pager page 3 is the
        // tab whose fragments carry the "allrank" type.
        FragmentActivity ranks = start(SignRankActivity.class, new Intent().putExtra("extra_id", 1).putExtra("extra_model", group));
        ((ViewPager) ranks.findViewById(R.id.sign_rank_detail_vp)).setCurrentItem(3);
        // Pager fragments and their views appear only after the page switch, so rankList may
        // return null until then.
        await(() -> rankList(ranks, "allrank") != null && rankList(ranks, "allrank").getAdapter().getItemCount() == 2);
        // The header shows this member's rank as "1" and labels it with the all-rank string.
        assertEquals("1", ((TextView) ranks.findViewById(R.id.sign_rank_number_tv)).getText().toString());
        assertEquals(ranks.getString(R.string.all_rank), ((TextView) ranks.findViewById(R.id.sign_rank_type_tv)).getText().toString());
    }

    private static RecyclerView rankList(FragmentActivity ranks, String type) {
        for (Fragment f : ranks.getSupportFragmentManager().getFragments()) {
            // The fragment list can hold null entries or fragments whose view is not created yet;
            // each rank fragment is told its type through the extra_parameter argument.
            if (f != null && f.getView() != null && type.equals(f.getArguments().getString("extra_parameter"))) {
                return (RecyclerView) f.getView().findViewById(R.id.sign_rank__rv);
            }
        }
        // Null means no rank fragment of that type has a view yet.
        return null;
    }

    @Test
    public void messageTabAsksToLogInThenListsMessagesAndOpensThem() throws Exception {
        // Opened with no one logged in, so only the login prompt is shown.
        MessageCenterActivity center = start(MessageCenterActivity.class, new Intent());
        assertEquals(View.VISIBLE, center.findViewById(R.id.login_press_tv).getVisibility());

        login("zhou");
        // The login event makes the open center load messages for the new user without being
        // recreated.
        BusProvider.getBus().post(new LoginEvent());
        RecyclerView list = (RecyclerView) center.findViewById(R.id.message_list_rv);
        // getChildAt indexes attached child views, not adapter positions, so at least three
        // children must be laid out, and the checks below hold only while the list is at the top.
        await(() -> list.getAdapter().getItemCount() == 6 && list.getChildCount() >= 3); // title row + 5 messages
        assertTrue(texts(list).contains("林小满、陈思"));
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.message_red_point_iv).getVisibility()); // read praise
        assertEquals(View.VISIBLE, list.getChildAt(2).findViewById(R.id.message_red_point_iv).getVisibility()); // unread praise
        list.getChildAt(2).performClick(); // two praisers: the article
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(1).performClick(); // five praisers: who they are
        Intent praisers = shadowOf(center).getNextStartedActivity();
        assertEquals(PraiseListActivity.class.getName(), praisers.getComponent().getClassName());
        // The praise list gets the whole article as a parcel under extra_model.
        assertEquals("我的第一张星轨", ((Article) praisers.getParcelableExtra("extra_model")).getTitle());
        RecyclerView users = (RecyclerView) start(PraiseListActivity.class, praisers).findViewById(R.id.praise_list_rv);
        // Five child rows, one per praiser, all loaded from the server by the praise list itself.
        await(() -> users.getChildCount() == 5 && texts(users).contains("赵宁"));
        list.scrollToPosition(5);
        await(() -> list.findViewHolderForAdapterPosition(5) != null);
        list.findViewHolderForAdapterPosition(5).itemView.performClick(); // 你已加入「摄影进阶课」: the group's page
        Intent web = shadowOf(center).getNextStartedActivity();
        // The group message opens a web screen with the group's detail URL as the server reports
        // it.
        assertEquals(Group.fromJson(call(ApiClient.getInstance().getCommunity(2))).getDetailUrl(), web.getStringExtra("URL"));

        BusProvider.getBus().post(new LogoutEvent()); // logged out
        // The logout event brings back the login prompt on the same open screen.
        assertEquals(View.VISIBLE, center.findViewById(R.id.login_press_tv).getVisibility());
    }

    @Test
    public void messageRowsPreviewAnUntitledArticlesTextAndADeletedArticleOpensAsDeleted() throws Exception {
        login("zhou");
        // optInt gives 0 if the response has no id; the article has an empty title on purpose.
        int untitled = call(ApiClient.getInstance().postArticle(1, "", "<p>明天早上六点半集合。</p>", 0)).optInt("id");
        call(ApiClient.getInstance().deleteArticle(1)); // deletes 第一天早起, praised by 林小满 and 陈思
        login("chen");
        call(ApiClient.getInstance().praiseArticle(untitled, 1));
        login("zhou");
        MessageCenterActivity center = start(MessageCenterActivity.class, new Intent());
        RecyclerView list = (RecyclerView) center.findViewById(R.id.message_list_rv);
        // Seven rows: the seed's title row and five messages, plus the new praise.
        await(() -> list.getAdapter().getItemCount() == 7 && list.getChildCount() >= 2);
        // With no title, the row shows the article's text with its HTML tags removed; the
        // surrounding pipes require that to be the whole text.
        assertTrue(texts(list.getChildAt(1)).contains("|明天早上六点半集合。|"));
        list.scrollToPosition(3);
        await(() -> list.findViewHolderForAdapterPosition(3) != null);
        list.findViewHolderForAdapterPosition(3).itemView.performClick(); // the deleted article's two praisers
        // A message about a deleted article opens the deleted-article screen instead of the detail
        // screen.
        assertEquals(ArticleDeletedActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageRowOfADeletedCommentReusedForAGroupMessageShowsItsText() throws Exception {
        login("chen");
        call(ApiClient.getInstance().deleteComment(1)); // chen deletes 坚持！, which zhou was told of
        login("zhou");
        MessageCenterActivity center = start(MessageCenterActivity.class, new Intent());
        RecyclerView list = (RecyclerView) center.findViewById(R.id.message_list_rv);
        await(() -> list.getAdapter().getItemCount() == 6);
        RecyclerView.Adapter adapter = list.getAdapter();
        // One holder bound twice, the way RecyclerView reuses views: binding the deleted comment
        // sets a fixed height, and binding the group message next must set the height back to
        // WRAP_CONTENT.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(3));
        adapter.bindViewHolder(row, 3); // the deleted comment: a short fixed height
        adapter.bindViewHolder(row, 5); // then 你已加入「摄影进阶课」
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, row.itemView.findViewById(R.id.message_comment_content_tv).getLayoutParams().height);
    }

    @Test
    public void messageTabThatWasEmptyListsTheCommentThatArrives() throws Exception {
        login("wang"); // no messages
        MessageCenterActivity center = start(MessageCenterActivity.class, new Intent());
        RecyclerView list = (RecyclerView) center.findViewById(R.id.message_list_rv);
        // When there are no messages, the list shows the empty-state title as one of its texts.
        await(() -> texts(list).contains(center.getString(R.string.message_empty_title)));
        call(ApiClient.getInstance().joinGroup(1)); // joins the free group and writes there
        int mine = call(ApiClient.getInstance().postArticle(1, "早安", "<p>六点起床。</p>", 0)).optInt("id");
        login("chen");
        call(ApiClient.getInstance().postComment("一起早起", mine));
        login("wang");
        BusProvider.getBus().post(new CountEvent(0)); // the unread-count loader's reload
        // The list reloads on that event, so the new comment appears without reopening the screen.
        await(() -> texts(list).contains("|一起早起|"));
    }

    @Test
    public void praiseListShowsWhoPraisedTheArticle() throws Exception {
        login("zhou");
        Article article = Article.fromJson(call(ApiClient.getInstance().getArticle(1))); // praised by 林小满 and 陈思
        PraiseListActivity praises = start(PraiseListActivity.class, new Intent().putExtra("extra_model", article));
        RecyclerView list = (RecyclerView) praises.findViewById(R.id.praise_list_rv);
        // Two child rows, one for each user who praised the seeded article.
        await(() -> list.getChildCount() == 2);
        assertTrue(texts(list).contains("林小满") && texts(list).contains("陈思"));
        praises.findViewById(R.id.praise_back_iv).performClick();
        // The back icon finishes the praise list.
        assertTrue(praises.isFinishing());
    }
}

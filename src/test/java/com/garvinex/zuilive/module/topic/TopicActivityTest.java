package com.garvinex.zuilive.module.topic;

import static com.garvinex.zuilive.Screens.await;
import static com.garvinex.zuilive.Screens.logIn;
import static com.garvinex.zuilive.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.view.activity.ArticleDetailActivity;
import com.garvinex.zuilive.module.article.view.activity.LongPicActivity;
import com.garvinex.zuilive.module.article.view.activity.WriteArticleActivity;
import com.garvinex.zuilive.module.comment.view.activity.CommentListActivity;
import com.garvinex.zuilive.module.topic.view.activty.TopicActivity;
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;
import com.garvinex.zuilive.network.ApiClient;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wordpress.android.editor.EditorFragmentAbstract;

/** The topic screen against the stand-in server: seed topic 7 of 夜跑小组 (member and manager "chen"), follow-up 8. */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {
    private static final String TOPIC = "话题：你最喜欢的夜跑路线";

    @Before
    public void startServer() {
        Screens.startServer();
    }

    private static TopicActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("extra_id", 7);
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
        await(() -> withText(topic.getWindow().getDecorView(), TOPIC) != null);
        return topic;
    }

    private static View row(TopicActivity topic, int position) {
        RecyclerView list = (RecyclerView) topic.findViewById(R.id.topic_display_rv);
        await(() -> { // again each time: a page that arrives scrolls the list to the top
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static JSONObject article(int id) {
        return ApiClient.getInstance().getArticle(id).toBlocking().single();
    }

    private static Intent next(Activity activity, Class<?> screen) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** chen (user 3) posts a follow-up of topic 7. */
    private static void postFollowUp(String text) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL(System.getProperty("zuilive.api.base") + "groups/4/articles").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("X-User-Id", "3");
        post.getOutputStream().write(("topic_id=7&content=" + URLEncoder.encode("<p>" + text + "</p>", "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, post.getResponseCode());
    }

    @Test
    public void topicFoldsFollowUpsPageInOrderAreLikedAndOpenTheirScreens() throws Exception {
        for (int i = 1; i <= 21; i++) {
            postFollowUp("第" + i + "条");
        }
        logIn("chen");
        TopicActivity topic = open();
        RecyclerView list = (RecyclerView) topic.findViewById(R.id.topic_display_rv);
        View head = row(topic, 0);
        assertEquals("说说你常跑的路线、距离和配速，最好配一张沿途的照片。", text(head, R.id.topic_content_tv));
        assertEquals(View.VISIBLE, head.findViewById(R.id.topic_cover_sdv).getVisibility());
        head.findViewById(R.id.topic_fold_ll).performClick();
        assertEquals(View.VISIBLE, head.findViewById(R.id.topic_detail_web_rl).getVisibility());
        assertEquals(View.GONE, head.findViewById(R.id.topic_content_tv).getVisibility());
        assertEquals("收起", text(head, R.id.topic_fold_tv));

        assertEquals("22篇跟帖", text(row(topic, 1), R.id.topic_display_number_tv));
        assertEquals("沿河绿道一圈五公里，晚上人少，路灯也亮。", text(row(topic, 2), R.id.follow_content_tv)); // hot: commented
        assertEquals(22, list.getAdapter().getItemCount());
        row(topic, 21);
        await(() -> list.getAdapter().getItemCount() == 24); // page 2
        head = row(topic, 0); // bound again, still unfolded: one web view, no plain text
        assertEquals(1, ((ViewGroup) head.findViewById(R.id.topic_detail_web_rl)).getChildCount());
        assertEquals(View.GONE, head.findViewById(R.id.topic_content_tv).getVisibility());
        assertEquals("收起", text(head, R.id.topic_fold_tv));
        row(topic, 1).findViewById(R.id.topic_display_time_order_tv).performClick();
        await(() -> list.getAdapter().getItemCount() == 22 && "第21条".equals(text(row(topic, 2), R.id.follow_content_tv)));

        topic.findViewById(R.id.topic_display_hot_order_tv).performClick();
        await(() -> "沿河绿道一圈五公里，晚上人少，路灯也亮。".equals(text(row(topic, 2), R.id.follow_content_tv)));
        View followUp = row(topic, 2);
        followUp.findViewById(R.id.follow_like_rl).performClick();
        assertEquals("1", text(followUp, R.id.follow_agree_number_tv));
        await(() -> article(8).optInt("praise_type") == 1);
        followUp.findViewById(R.id.follow_dislike_iv).performClick();
        assertEquals("0", text(followUp, R.id.follow_agree_number_tv));
        await(() -> article(8).optInt("praise_type") == 0);

        head = row(topic, 0);
        head.findViewById(R.id.topic_comment_tv).performClick();
        assertEquals(7, ((Article) next(topic, CommentListActivity.class).getParcelableExtra("extra_model")).getId());
        row(topic, 2).performClick();
        assertEquals(8, ((Article) next(topic, ArticleDetailActivity.class).getParcelableExtra("extra_model")).getId());
        topic.findViewById(R.id.join_topic_rl).performClick(); // chen's own follow-up
        assertEquals(8, ((Article) next(topic, ArticleDetailActivity.class).getParcelableExtra("extra_model")).getId());
    }

    @Test
    public void guestIsAskedToLogInAndNonMemberToJoin() {
        TopicActivity guest = open();
        row(guest, 2).findViewById(R.id.follow_like_rl).performClick();
        next(guest, LoginActivity.class);

        logIn("wang");
        TopicActivity topic = open();
        row(topic, 2).findViewById(R.id.follow_like_rl).performClick();
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.judge_confirm_tv).getRootView();
        assertNotNull(withText(dialog, "加入社群后才能参与互动"));
        dialog.findViewById(R.id.judge_confirm_tv).performClick();
        await(() -> ApiClient.getInstance().getCommunity(4).toBlocking().single().optInt("has_joined") == 1);
        await(() -> "加入社群成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void joinAndMoreDoNothingWhileTheTopicIsNotLoaded() {
        logIn("wang");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("extra_id", 999); // no such topic
        ActivityController<TopicActivity> screen = Robolectric.buildActivity(TopicActivity.class, intent).setup();
        TopicActivity topic = screen.get();
        await(() -> topic.getString(R.string.request_fail).equals(ShadowToast.getTextOfLatestToast()));
        topic.findViewById(R.id.join_topic_rl).performClick();
        topic.findViewById(R.id.topic_detail_more_iv).performClick();
        assertEquals(null, shadowOf(topic).getNextStartedActivity());
        screen.destroy(); // off the bus, which outlives the test
    }

    @Test
    public void joinButtonWritesAFollowUpThatTheTopicThenLists() {
        logIn("wang");
        ApiClient.getInstance().joinGroup(4).toBlocking().single(); // joins 夜跑小组
        TopicActivity topic = open();
        topic.findViewById(R.id.join_topic_rl).performClick();
        Activity write = Robolectric.buildActivity(WriteArticleActivity.class, next(topic, WriteArticleActivity.class)).setup().get();
        ViewGroup editor = (ViewGroup) write.getFragmentManager().findFragmentByTag(EditorFragmentAbstract.class.getName()).getView();
        ((TextView) editor.getChildAt(1)).setText("Lakeside loop, 3 km");
        write.findViewById(R.id.article_write_publish_tv).performClick();
        await(write::isFinishing);
        await(() -> "2篇跟帖".equals(text(row(topic, 1), R.id.topic_display_number_tv)));
        assertEquals("Lakeside loop, 3 km", text(row(topic, 3), R.id.follow_content_tv));
        assertEquals("已参与", text(topic.getWindow().getDecorView(), R.id.join_topic_tv));
    }

    @Test
    public void moreMenuReportsEditsAndDeletesAfterConfirm() {
        logIn("wang");
        ApiClient.getInstance().joinGroup(4).toBlocking().single(); // joins 夜跑小组
        TopicActivity member = open();
        member.findViewById(R.id.topic_detail_more_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.article_report_tv).performClick();
        await(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));

        logIn("chen");
        TopicActivity topic = open();
        topic.findViewById(R.id.topic_detail_more_iv).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.article_edit_tv).performClick();
        assertEquals(7, ((Article) next(topic, WriteArticleActivity.class).getParcelableExtra("extra_model")).getId());
        topic.findViewById(R.id.topic_detail_more_iv).performClick();
        menu.findViewById(R.id.article_save_long_img_tv).performClick();
        assertEquals(7, ((Article) next(topic, LongPicActivity.class).getParcelableExtra("extra_model")).getId());
        topic.findViewById(R.id.topic_detail_more_iv).performClick();
        menu.findViewById(R.id.article_delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.judge_confirm_tv).performClick();
        await(topic::isFinishing);
        assertTrue(ApiClient.getInstance().getArticle(7).map(json -> false).onErrorReturn(e -> true).toBlocking().single());
    }
}

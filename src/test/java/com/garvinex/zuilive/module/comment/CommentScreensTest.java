/*
 * Checks the comment list and comment-writing screens of seed article 1 against StubServer.
 * openTheComments starts the server, logs in, opens CommentListActivity as the article list would
 * and waits for the seeded reply, so every test starts from a loaded two-comment list. The helpers
 * come from ArticleScreensTest. Each change is confirmed on screen and then again through
 * ApiClient, so the count shown and the server's comment_num must agree.
 */
package com.garvinex.zuilive.module.comment;

import static com.garvinex.zuilive.Screens.await;
import static com.garvinex.zuilive.Screens.logIn;
import static com.garvinex.zuilive.Screens.withText;
import static com.garvinex.zuilive.module.article.ArticleScreensTest.article;
import static com.garvinex.zuilive.module.article.ArticleScreensTest.row;
import static com.garvinex.zuilive.module.article.ArticleScreensTest.start;
import static com.garvinex.zuilive.module.article.ArticleScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.comment.model.Comment;
import com.garvinex.zuilive.module.comment.view.activity.CommentListActivity;
import com.garvinex.zuilive.module.comment.view.activity.WriteCommentActivity;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Article 1 of the seed has "坚持！" by chen and zhou's reply "一起加油"; chen is logged in. */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest {
    /**
     * The list opened in openTheComments. Tests that open their own screen leave it untouched.
     */
    private Activity list;

    @Before
    public void openTheComments() {
        Screens.startServer();
        logIn("chen");
        list = start(CommentListActivity.class, new Intent().putExtra("extra_model", Article.fromJson(article(1)))
                .putExtra("extra_parameter", -1).putExtra("extra_from", "from_normal_article_list"));
        await(() -> withText(list.getWindow().getDecorView(), "一起加油") != null);
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void anotherUsersCommentOpensAReplyAndOnesOwnIsDeleted() {
        assertEquals("2条评论", text(list, R.id.comment_number_tv));
        // A tap on another user's comment only starts the reply screen, passing that comment under
        // extra_community_detail.
        row(withText(list.getWindow().getDecorView(), "一起加油")).performClick();
        Intent reply = shadowOf(list).getNextStartedActivity();
        assertEquals(WriteCommentActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("一起加油", ((Comment) reply.getParcelableExtra("extra_community_detail")).getContent());

        row(withText(list.getWindow().getDecorView(), "坚持！")).performLongClick();
        // A long press on one's own comment opens a popup, and its delete row removes the comment.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.comment_delete_rl).performClick();
        await(() -> text(list, R.id.comment_number_tv).equals("1条评论"));
        assertEquals(1, article(1).optInt("comment_num"));
        await(() -> ((RecyclerView) list.findViewById(R.id.comment_display_rv)).getAdapter().getItemCount() == 1); // no blank row
    }

    @Test
    public void messageAboutADeletedArticleShowsItsCommentsReadOnly() {
        Article gone = Article.fromJson(article(1));
        logIn("zhou");
        // The article is deleted while logged in as its author. The screen then gets the article
        // as parsed before the delete, together with extra_article_deleted true.
        ApiClient.getInstance().deleteArticle(1).toBlocking().single(); // its author deletes it
        Activity comments = start(CommentListActivity.class, new Intent().putExtra("extra_model", gone).putExtra("extra_parameter", -1)
                .putExtra("extra_from", "from_message_list").putExtra("extra_article_deleted", true));
        await(() -> withText(comments.getWindow().getDecorView(), "坚持！") != null);
        // The comments still load, but the bottom bar for writing is hidden.
        assertEquals(View.GONE, comments.findViewById(R.id.comment_bottom_ll).getVisibility());
    }

    @Test
    public void listThatFailedToLoadLoadsOnReload() {
        Intent intent = new Intent().putExtra("extra_model", Article.fromJson(article(1))).putExtra("extra_parameter", -1);
        StubServer.stop(); // no network
        Activity comments = start(CommentListActivity.class, intent.putExtra("extra_from", "from_normal_article_list"));
        // The reload icon exists only after the error page is inflated, hence the null check
        // before isShown.
        await(() -> comments.findViewById(R.id.empty_content_reload_iv) != null && comments.findViewById(R.id.empty_content_reload_iv).isShown());
        Screens.startServer();
        comments.findViewById(R.id.empty_content_reload_iv).performClick();
        await(() -> withText(comments.getWindow().getDecorView(), "一起加油") != null);
    }

    @Test
    public void writtenCommentIsSentOnceAndCountedButAnEmptyOneIsNot() {
        list.findViewById(R.id.comment_bottom_ll).performClick();
        // The write screen is started from the exact Intent the list sent, so it carries the
        // list's extras.
        Activity write = start(WriteCommentActivity.class, shadowOf(list).getNextStartedActivity());
        // Adding with the field still empty must send nothing.
        write.findViewById(R.id.comment_add_tv).performClick();
        ((EditText) write.findViewById(R.id.comment_write_content_et)).setText("我也在读");
        write.findViewById(R.id.comment_add_tv).performClick();
        ShadowDialog.getLatestDialog().onBackPressed(); // back while it is being sent, then add again
        write.findViewById(R.id.comment_add_tv).performClick();
        await(write::isFinishing);
        // 3 is the 2 seed comments plus 1. A sent empty comment or a second send after the dialog
        // was dismissed would make it 4 or more.
        assertEquals(3, article(1).optInt("comment_num"));
        await(() -> text(list, R.id.comment_number_tv).equals("3条评论"));
        assertTrue(withText(list.getWindow().getDecorView(), "我也在读") != null);

        // the older rows moved down: a tap and a long press act on the comment pressed
        row(withText(list.getWindow().getDecorView(), "一起加油")).performClick();
        // The reply's row has moved to a new position, yet the tap must still send that row's own
        // comment.
        assertEquals("一起加油", ((Comment) shadowOf(list).getNextStartedActivity().getParcelableExtra("extra_community_detail")).getContent());
        ((RecyclerView) list.findViewById(R.id.comment_display_rv)).scrollToPosition(2);
        Screens.idleFor(100); // the row of 坚持！ comes back from the cache, not bound again
        // The long press lands on a row reused from the cache, and the delete must still hit the
        // comment that row now shows.
        row(withText(list.getWindow().getDecorView(), "坚持！")).performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.comment_delete_rl).performClick();
        await(() -> text(list, R.id.comment_number_tv).equals("2条评论"));
        // Page 1 of 20 comments, turned into one string for a plain contains check: the reply
        // stays and the deleted comment is gone.
        String left = ApiClient.getInstance().fetchComments(1, 1, 20).toBlocking().single().toString();
        assertTrue(left.contains("一起加油") && !left.contains("坚持！"));
    }
}

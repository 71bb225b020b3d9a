/*
 * Opens MyArticleActivity against StubServer as a logged-in user and checks the three outcomes of
 * its load: a list, a net-error page whose reload recovers, and an empty page. Each test starts
 * the server in startServer and stops it in stopServer, so a server-side change such as a posted
 * article does not carry into the next test. Screens.logIn decides which seed user's articles are
 * listed.
 */
package com.garvinex.zuilive.module.abort;

import static com.garvinex.zuilive.Screens.await;
import static com.garvinex.zuilive.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.module.abort.view.activity.MyArticleActivity;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.view.activity.ArticleDetailActivity;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My articles, as Mine opens it. */
@RunWith(RobolectricTestRunner.class)
public class MyArticleActivityTest {
    @Before
    public void startServer() {
        Screens.startServer();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void listsTheUsersArticlesNewestFirstAndATapOpensOne() {
        Screens.logIn("zhou"); // wrote 第一天早起, 第二天 and 我的第一张星轨, and now 竖图
        // Posting before the screen opens makes this the newest article, so it must sit at
        // position 0, and the count rises from the seed's 3 to 4.
        ApiClient.getInstance().postArticle(1, "竖图", "<p><img src=\"p_300x400.png\"></p>", 0).toBlocking().single();
        MyArticleActivity mine = Robolectric.setupActivity(MyArticleActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.my_article_rv);
        // Waits for both the count and a laid-out row 0, because the cover check and the click
        // below need a bound view holder.
        await(() -> list.getAdapter().getItemCount() == 4 && list.findViewHolderForAdapterPosition(0) != null);
        // a 3:4 cover 180 px high (mdpi) is asked for 135 px wide
        assertTrue(String.valueOf(((SimpleDraweeView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.my_article_cover_sdv)).getController()).contains("thumbnail/135x180/"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("竖图", ((Article) next.getParcelableExtra("extra_model")).getTitle());
    }

    @Test
    public void failedLoadShowsTheNetErrorWhoseReloadListsTheArticles() {
        Screens.logIn("zhou");
        // Stopping the server after logIn makes the first load fail while the user stays logged
        // in. Restarting it below lets the reload return the user's 3 seed articles.
        StubServer.stop(); // the base URL now names a closed port
        MyArticleActivity mine = Robolectric.setupActivity(MyArticleActivity.class);
        await(() -> withText(mine.getWindow().getDecorView(), mine.getString(R.string.net_error_title)) != null);

        Screens.startServer();
        mine.findViewById(R.id.empty_content_reload_iv).performClick();
        await(() -> ((RecyclerView) mine.findViewById(R.id.my_article_rv)).getAdapter().getItemCount() == 3);
    }

    @Test
    public void noArticlesShowsTheEmptyView() {
        Screens.logIn("wang");
        MyArticleActivity mine = Robolectric.setupActivity(MyArticleActivity.class);
        // A user with no articles gets the empty title rather than the net-error title, so the two
        // pages are told apart by their strings.
        await(() -> withText(mine.getWindow().getDecorView(), mine.getString(R.string.empty_my_article_title)) != null);
    }
}

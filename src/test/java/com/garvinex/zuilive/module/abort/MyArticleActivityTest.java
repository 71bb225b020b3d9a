package com.garvinex.zuilive.module.abort;

import static com.garvinex.zuilive.Screens.await;
import static com.garvinex.zuilive.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.module.abort.view.activity.MyArticleActivity;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.view.activity.ArticleDetailActivity;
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
        Screens.logIn("zhou"); // wrote 第一天早起, 第二天 and 我的第一张星轨
        MyArticleActivity mine = Robolectric.setupActivity(MyArticleActivity.class);
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.my_article_rv);
        await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("第二天", ((Article) next.getParcelableExtra("extra_model")).getTitle());
    }

    @Test
    public void noArticlesShowsTheEmptyView() {
        Screens.logIn("wang");
        MyArticleActivity mine = Robolectric.setupActivity(MyArticleActivity.class);
        await(() -> withText(mine.getWindow().getDecorView(), mine.getString(R.string.empty_my_article_title)) != null);
    }
}

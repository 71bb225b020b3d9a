/*
 * Exercises the article list fragment and the detail, long-picture, picture-viewer and writing
 * screens end to end against StubServer, checking both what the screens show and what the server
 * records afterwards. Shared helpers fetch an article as JSON, read a TextView, start an activity
 * from an Intent of extras, build the extras ArticleDetailActivity expects and find a list row
 * from any view inside it; CommentScreensTest imports several of them. Each test starts the server
 * before it and stops it after, logs in where a screen needs a user, and uses Screens.await to
 * wait for network results.
 */
package com.garvinex.zuilive.module.article;

import static com.garvinex.zuilive.Screens.await;
import static com.garvinex.zuilive.Screens.logIn;
import static com.garvinex.zuilive.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.view.ViewGroup;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.suite.utils.storage.FileUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.common.config.AppConfig;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.module.article.model.Article;
import com.garvinex.zuilive.module.article.view.activity.ArticleDetailActivity;
import com.garvinex.zuilive.module.article.view.activity.LongPicActivity;
import com.garvinex.zuilive.module.article.view.activity.PicDisplayActivity;
import com.garvinex.zuilive.module.article.view.activity.WriteArticleActivity;
import com.garvinex.zuilive.module.article.view.adapter.ArticleDisplayAdapter;
import com.garvinex.zuilive.module.article.view.fragment.ArticleDisplayFragment;
import com.garvinex.zuilive.module.community.model.Group;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.stubserver.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.wordpress.android.editor.EditorFragmentAbstract;

/** The article screens against the stand-in server (seed group 1 "晨读打卡": users 1-3, manager 1; "wang" is user 4). */
@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

    @Before
    public void startServer() {
        Screens.startServer();
    }

    @After
    public void stopServer() {
        StubServer.stop();
    }

    public static JSONObject article(int id) {
        // Blocks on the API call and returns the raw JSON, so assertions read what the server
        // stored rather than what a screen shows.
        return ApiClient.getInstance().getArticle(id).toBlocking().single();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static <T extends Activity> T start(Class<T> screen, Intent extras) {
        // Sets the component on the given Intent itself, so callers pass only extras. setup()
        // takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(screen, extras.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    static Intent detailOf(int id) {
        // The three extras the detail screen is opened with: the parsed article, -1 as
        // extra_parameter and an empty extra_from.
        return new Intent().putExtra("extra_model", Article.fromJson(article(id))).putExtra("extra_parameter", -1).putExtra("extra_from", "");
    }

    /** The row of the list that holds view. */
    public static View row(View view) {
        // Walks up the parents until it reaches the view whose parent is a RecyclerView, which is
        // the row's item view. The view passed in must sit inside a RecyclerView.
        return view.getParent() instanceof RecyclerView ? view : row((View) view.getParent());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the covers are decoded
    public void listShowsArticlesAndTheExpandedActivitiesAndALikeReachesTheServer() {
        logIn("zhou");
        // The fragment reads its group from the extra_model argument, so the group is given
        // exactly as the server returns it.
        ArticleDisplayFragment list = firstGroupsArticles();
        Robolectric.buildActivity(FragmentActivity.class).setup().get()
                .getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
        await(() -> withText(list.getView(), "第二天") != null);
        // Waits first for the row text, then for the cover to hold a decoded image, which needs
        // the NATIVE graphics mode above.
        await(() -> ((SimpleDraweeView) row(withText(list.getView(), "第二天")).findViewById(R.id.article_cover_sdv)).getHierarchy().hasImage());

        list.getView().findViewById(R.id.article_display_sign_stretch_tv).performClick();
        // Expanding the sign section lists the group's activities, and this title appears only
        // once it is expanded.
        await(() -> withText(list.getView(), "21 天早起打卡") != null);
        row(withText(list.getView(), "第二天")).findViewById(R.id.article_like_rl).performClick();
        // Checks the server record, not the row: praise_type 1 shows the like from the row was
        // sent.
        await(() -> article(3).optInt("praise_type") == 1);

        ApiClient.getInstance().postArticle(1, "竖图", "<p><img src=\"p_300x400.png\"></p>", 0).toBlocking().single();
        // Changing the ordering reloads the list, which is how the article posted just above
        // appears without reopening the fragment.
        list.getView().findViewById(R.id.article_display_time_order_tv).performClick(); // reloads
        await(() -> withText(list.getView(), "竖图") != null);
        // a 3:4 cover 120 px high (mdpi) is asked for 90 px wide
        assertTrue(String.valueOf(((SimpleDraweeView) row(withText(list.getView(), "竖图")).findViewById(R.id.article_cover_sdv)).getController()).contains("thumbnail/90x120/"));
    }

    /** The article list of group 1, with the extras its host screen hands it. */
    private static ArticleDisplayFragment firstGroupsArticles() {
        ArticleDisplayFragment list = new ArticleDisplayFragment();
        Bundle group = new Bundle();
        group.putParcelable("extra_model", Group.fromJson(ApiClient.getInstance().getCommunity(1).toBlocking().single()));
        list.setArguments(group);
        return list;
    }

    @Test
    public void listLeftWhileItLoadsLoadsWhenShownAgain() {
        logIn("zhou");
        ArticleDisplayFragment list = firstGroupsArticles();
        FragmentManager pages = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        pages.beginTransaction().add(android.R.id.content, list).commitNow();
        pages.beginTransaction().remove(list).commitNow(); // its tab left before the articles came
        pages.beginTransaction().add(android.R.id.content, list).commitNow(); // and shown again
        // The same fragment instance is added again, and it passes only if it loads once more when
        // its view is recreated, because the first load was cut off by the removal.
        await(() -> withText(list.getView(), "第二天") != null);
    }

    @Test
    public void detailShowsTheArticleAndAsksANonMemberToJoinBeforeTheLikeReachesTheServer() {
        logIn("wang");
        Activity detail = start(ArticleDetailActivity.class, detailOf(4));
        // Waits on the author name as the sign that the article has loaded, then reads the title
        // without waiting.
        await(() -> text(detail, R.id.article_detail_name_tv).equals("林小满"));
        assertEquals("共读书单", text(detail, R.id.long_pic_title_tv));

        detail.findViewById(R.id.article_detail_like_ll).performClick();
        // For a non-member, the first like only opens a confirm dialog. Confirming joins the
        // group, which the join toast shows, and only the second like reaches the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.judge_confirm_tv).performClick();
        await(() -> detail.getString(R.string.community_join_succ).equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.article_detail_like_ll).performClick();
        await(() -> article(4).optInt("praise_type") == 1);
        // The count on screen follows the server's single like.
        assertEquals("1", text(detail, R.id.article_detail_like_num_tv));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as Android: no app, no start
        ViewGroup web = (ViewGroup) detail.findViewById(R.id.article_detail_web_rl);
        // The article's WebView is the last child of the web container.
        WebView content = (WebView) web.getChildAt(web.getChildCount() - 1);
        // With checkActivities on, starting an activity that no installed app resolves throws. The
        // client must still return true for this non-web scheme, so the page itself never loads
        // it.
        assertTrue(shadowOf(content).getWebViewClient().shouldOverrideUrlLoading(content, "weixin://dl/chat"));
    }

    @Test
    public void withTheSortTitleAloneTheUnreadNoticeAndThenTheArticlesFollowIt() {
        Group group = Group.fromJson(ApiClient.getInstance().getCommunity(1).toBlocking().single());
        // Built directly, with one article and no listener, so only the layout of the positions is
        // checked.
        ArticleDisplayAdapter adapter = new ArticleDisplayAdapter(Robolectric.setupActivity(FragmentActivity.class),
                new ArrayList<>(Arrays.asList(Article.fromJson(article(1)))), null);
        adapter.setCommunity(group);
        adapter.setShowSecondHeader(true);
        assertEquals(4, adapter.getItemCount()); // sort title, notice, article, join tip
        // Type 2 at position 1 is the unread notice.
        assertEquals(2, adapter.getItemViewType(1));
        SettingsStore.putLong("community1", group.getNoticeUpdateAt()); // the notice closed
        // Once the stored time equals the group's notice time, the notice row drops out and the
        // article's type 0 takes position 1.
        assertEquals(0, adapter.getItemViewType(1));
    }

    @Test
    public void longPictureIsSavedToThePicturesFolderWithAToast() {
        logIn("chen");
        Activity longPic = start(LongPicActivity.class, new Intent().putExtra("extra_model", Article.fromJson(article(1))));
        longPic.findViewById(R.id.article_save_long_pic_tv).performClick();
        await(() -> longPic.getString(R.string.save_album).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file lands in the image folder under FileUtils.getCacheDir, and the screen
        // finishes itself after saving.
        assertEquals(1, new File(FileUtils.getCacheDir(longPic), AppConfig.imageDir).list().length);
        assertTrue(longPic.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // Fresco decodes the picture before it is saved
    public void picturesSwipeWithTheirIndexAndASavedOneIsMarked() {
        // The same array goes in both extra_model and extra_models, and extra_parameter 1 selects
        // the second picture.
        String[] pictures = {AppConfig.fileUrl("a5-1.png"), AppConfig.fileUrl("a5-2.png")};
        Activity pics = start(PicDisplayActivity.class, new Intent().putExtra("extra_model", pictures)
                .putExtra("extra_models", pictures).putExtra("extra_parameter", 1));
        // The indicator counts from 1, so index 1 of 2 reads 2/2.
        assertEquals("2/2", text(pics, R.id.tv_indicator));
        assertTrue(pics.findViewById(R.id.tv_indicator).getWidth() > 0); // shown from the start
        pics.findViewById(R.id.pic_download_ll).performClick(); // on the picture shown, the second
        await(() -> text(pics, R.id.pic_display_download_tv).equals(pics.getString(R.string.article_pic_has_download)));
        assertEquals(1, new File(FileUtils.getCacheDir(pics), AppConfig.imageDir).list().length);

        ((ViewPager) pics.findViewById(R.id.pic_display_vp)).setCurrentItem(0, false);
        // Moving back updates the indicator, and the download label returns to its unsaved text
        // because only the second picture was saved.
        assertEquals("1/2", text(pics, R.id.tv_indicator));
        assertEquals(pics.getString(R.string.article_pic_download), text(pics, R.id.pic_display_download_tv));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureWhoseScreenIsLeftDuringTheSaveIsStillSavedWithAToast() {
        String[] pictures = {AppConfig.fileUrl("a5-1.png")};
        ActivityController<PicDisplayActivity> pics = Robolectric.buildActivity(PicDisplayActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PicDisplayActivity.class).putExtra("extra_model", pictures).putExtra("extra_models", pictures).putExtra("extra_parameter", 0)).setup();
        pics.get().findViewById(R.id.pic_download_ll).performClick();
        pics.pause().stop().destroy(); // back, before the picture is in
        // The save toast still arrives after destroy, so the save must finish without the activity
        // alive.
        await(() -> pics.get().getString(R.string.save_succ).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, new File(FileUtils.getCacheDir(pics.get()), AppConfig.imageDir).list().length);
    }

    @Test
    public void writtenArticleWithAnUploadedPictureIsPublished() throws Exception {
        logIn("chen");
        Activity write = start(WriteArticleActivity.class, new Intent().putExtra("extra_id", 1).putExtra("extra_from", "from_normal_article_list"));
        write.findViewById(R.id.article_write_publish_tv).performClick();
        // Publishing with nothing written only shows this toast, and it does so at once without
        // waiting.
        assertEquals(write.getString(R.string.article_has_nothing_input), ShadowToast.getTextOfLatestToast());

        Screens.idleFor(300); // the upload token
        File photo = new File(write.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 40x30 JPEG in the cache dir, so the upload has a decodable file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        write.findViewById(R.id.article_write_select_iv).performClick();
        // Answers the picker started by the select button with the photo path, under the
        // SELECTED_PHOTOS key the screen reads.
        shadowOf(write).receiveResult(shadowOf(write).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The editor fragment is found in the framework FragmentManager under its class name. Its
        // child 0 is the title field and child 1 is the body.
        ViewGroup editor = (ViewGroup) write.getFragmentManager().findFragmentByTag(EditorFragmentAbstract.class.getName()).getView();
        // The body's HTML gains an image URL under article/img/ only once the upload has finished.
        await(() -> Html.toHtml((Spanned) ((TextView) editor.getChildAt(1)).getText()).contains(AppConfig.fileUrl("article/img/")));
        ((TextView) editor.getChildAt(0)).setText("读书笔记");
        ((EditText) editor.getChildAt(1)).getText().insert(0, "读了十页 & 做了笔记");
        write.findViewById(R.id.article_write_publish_tv).performClick();
        await(write::isFinishing);
        // Page 1, 20 per page, ordered by date, so the newest article is first.
        JSONObject newest = ApiClient.getInstance().getGroupArticles(1, 1, 20, "date").toBlocking().single().getJSONArray("articles").getJSONObject(0);
        assertEquals("读书笔记", newest.getString("title"));
        assertTrue(newest.getString("content").contains(AppConfig.fileUrl("article/img/")));
        // The excerpt equals the typed text exactly, with the ampersand as it was typed.
        assertEquals("读了十页 & 做了笔记", newest.getString("excerpt"));
    }
}

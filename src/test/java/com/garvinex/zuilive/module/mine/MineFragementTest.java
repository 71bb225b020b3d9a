/*
 * Logs in a seeded user, opens the "mine" tab of the main screen, and checks that the profile
 * header shows that user's name, introduction and avatar fetched from the server. It then checks
 * that each of four rows starts its own screen. Native graphics mode lets the avatar really
 * decode, so the drawee hierarchy can report an image.
 */
package com.garvinex.zuilive.module.mine;

import static com.garvinex.zuilive.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.module.abort.view.activity.MyArticleActivity;
import com.garvinex.zuilive.module.main.view.activity.MainActivity;
import com.garvinex.zuilive.module.mine.view.SettingActivity;
import com.garvinex.zuilive.module.mine.view.UserInfoEditActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.stubserver.StubServer;
import com.zuimeia.ui.webview.WebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the avatar is decoded
public class MineFragementTest {
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void loggedInShowsTheUserAndOpensProfileArticlesSettingsAndFeedback() {
        Screens.startServer();
        Screens.logIn("lin");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        // The fragment's views exist only once its view is created after the tab switch, so the
        // test waits for the user row to appear before reading any text.
        await(() -> main.findViewById(R.id.mine_user_rl) != null);

        assertEquals("林小满", ((TextView) main.findViewById(R.id.mine_user_name_tv)).getText().toString());
        assertEquals("晨读小组和摄影小组的组长", ((TextView) main.findViewById(R.id.mine_user_introduction_tv)).getText().toString());
        SimpleDraweeView avatar = (SimpleDraweeView) main.findViewById(R.id.mine_user_portrait_sdv);
        await(() -> avatar.getHierarchy().hasImage()); // fetched from the server and decoded
        // The two arrays are parallel: the row at index i must start the screen at index i, so
        // both must keep the same length and order.
        int[] rows = {R.id.mine_user_rl, R.id.mine_publish_rl, R.id.mine_setting_rl, R.id.mine_feedback_rl};
        Class<?>[] screens = {UserInfoEditActivity.class, MyArticleActivity.class, SettingActivity.class, WebViewActivity.class};
        for (int i = 0; i < rows.length; i++) {
            main.findViewById(rows[i]).performClick();
            // getNextStartedActivity takes the intent off the shadow's queue, so each pass reads
            // only what its own click started; a click that starts nothing gives null and fails on
            // getComponent.
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }
}

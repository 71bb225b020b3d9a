/*
 * Reaches the settings screen the way a user does, through the mine tab, then clears the cache and
 * logs out, each step confirmed in a dialog. After logout it checks both the stored login state
 * and the main screen, which stays alive underneath and must have switched its header back to the
 * logged-out look.
 */
package com.garvinex.zuilive.module.mine;

import static com.garvinex.zuilive.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.module.main.view.activity.MainActivity;
import com.garvinex.zuilive.module.mine.view.SettingActivity;
import com.garvinex.zuilive.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void clearsTheCacheAndLogsOut() {
        Screens.startServer();
        Screens.logIn("lin");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        await(() -> main.findViewById(R.id.mine_setting_rl) != null);
        main.findViewById(R.id.mine_setting_rl).performClick();
        // The intent started by the row click is used to build the settings activity, so the
        // activity receives whatever extras the main screen set.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        TextView cache = (TextView) settings.findViewById(R.id.about_setting_cache_num_tv);
        // Some size is shown before clearing; after confirming, the label must become the "none"
        // string.
        assertFalse(cache.getText().toString().isEmpty());
        settings.findViewById(R.id.about_setting_cache_num_rl).performClick();
        // The latest dialog is the confirmation just opened by the row click, and judge_confirm_tv
        // is its confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.judge_confirm_tv).performClick();
        assertEquals(settings.getString(R.string.none_cache), cache.getText().toString());

        assertEquals(View.VISIBLE, settings.findViewById(R.id.about_setting_quit_rl).getVisibility());
        settings.findViewById(R.id.about_setting_quit_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.judge_confirm_tv).performClick();
        assertTrue(settings.isFinishing());
        // The main activity was never recreated, so these checks show that its mine tab was
        // updated in place by the logout: the login prompt text replaces the name and the portrait
        // is hidden.
        assertFalse(SettingsStore.isLoggedIn());
        assertEquals(main.getString(R.string.mine_login), ((TextView) main.findViewById(R.id.mine_user_name_tv)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.mine_user_portrait_sdv).getVisibility());
    }
}

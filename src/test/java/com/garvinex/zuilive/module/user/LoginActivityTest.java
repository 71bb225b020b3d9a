package com.garvinex.zuilive.module.user;

import static com.garvinex.zuilive.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.module.main.view.activity.MainActivity;
import com.garvinex.zuilive.module.user.view.activity.LoginActivity;
import com.garvinex.zuilive.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void signingInFromMineStoresTheUserAndMineShowsIt() {
        Screens.startServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(2).select();
        await(() -> main.findViewById(R.id.mine_user_rl) != null);
        TextView name = (TextView) main.findViewById(R.id.mine_user_name_tv);
        assertEquals(main.getString(R.string.mine_login), name.getText().toString());

        main.findViewById(R.id.mine_user_rl).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("extra_parameter", 0));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_code_et)).setText("chen");
        login.findViewById(R.id.login_confirm_tv).performClick();
        await(login::isFinishing);

        assertEquals(3, SettingsStore.getUserInfo().getId());
        assertEquals("陈思", name.getText().toString());
    }
}

package com.garvinex.zuilive.module.exchange;

import static com.garvinex.zuilive.Screens.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.module.exchange.view.activity.ExchangeDialogActivity;
import com.garvinex.zuilive.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExchangeDialogActivityTest {
    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void wrongCodeShowsTheServersMessage() throws Exception {
        Screens.startServer();
        Screens.logIn("wang");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeDialogActivity.class).putExtra("extra_id", 2);
        ExchangeDialogActivity dialog = Robolectric.buildActivity(ExchangeDialogActivity.class, intent).setup().get();
        EditText code = (EditText) dialog.findViewById(R.id.exchange_code_et);
        TextView fail = (TextView) dialog.findViewById(R.id.exchange_fail_tv);

        code.setText("XXXXXX");
        dialog.findViewById(R.id.exchange_community_btn).performClick();
        await(() -> fail.getText().length() > 0);
        assertEquals("兑换码无效", fail.getText().toString());

        // a valid code (joins, closes) needs a six-character code in the stand-in's seed: its codes have ten
    }
}

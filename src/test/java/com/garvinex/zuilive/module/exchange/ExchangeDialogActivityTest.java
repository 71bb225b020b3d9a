/*
 * Exercises the exchange-code dialog for group 2 in three rounds against the test server: an
 * unknown code, a valid code while the server is stopped, and the same code once the server is
 * back. Errors land in the fail text view, while success is reported by the button's own label.
 * The last round also confirms the join on the server and that the dialog finishes by itself after
 * a delay.
 */
package com.garvinex.zuilive.module.exchange;

import static com.garvinex.zuilive.Screens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.Screens;
import com.garvinex.zuilive.module.exchange.view.activity.ExchangeDialogActivity;
import com.garvinex.zuilive.network.ApiClient;
import com.garvinex.zuilive.stubserver.StubServer;

import java.time.Duration;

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
    public void wrongCodeOrNoNetworkSaysWhyAndAValidCodeJoinsAndCloses() throws Exception {
        Screens.startServer();
        Screens.logIn("wang");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExchangeDialogActivity.class).putExtra("extra_id", 2);
        ExchangeDialogActivity dialog = Robolectric.buildActivity(ExchangeDialogActivity.class, intent).setup().get();
        EditText code = (EditText) dialog.findViewById(R.id.exchange_code_et);
        TextView fail = (TextView) dialog.findViewById(R.id.exchange_fail_tv);

        // An unknown code must produce the invalid-code message in the fail text rather than
        // closing the dialog.
        code.setText("XXXXXX");
        dialog.findViewById(R.id.exchange_community_btn).performClick();
        await(() -> fail.getText().length() > 0);
        assertEquals("兑换码无效", fail.getText().toString());

        // With the server stopped, the request fails and the button keeps its idle label, so the
        // user can press it again.
        StubServer.stop(); // no network
        code.setText("PH2024");
        dialog.findViewById(R.id.exchange_community_btn).performClick();
        await(() -> dialog.getString(R.string.request_fail).contentEquals(fail.getText()));
        assertEquals(dialog.getString(R.string.community_exchange), ((TextView) dialog.findViewById(R.id.exchange_community_btn)).getText().toString());
        Screens.startServer();
        dialog.findViewById(R.id.exchange_community_btn).performClick();
        // The success text appears on the button itself; the membership is then read back from the
        // server, so the join must really have been stored.
        await(() -> "兑换成功".contentEquals(((TextView) dialog.findViewById(R.id.exchange_community_btn)).getText()));
        assertEquals(1, ApiClient.getInstance().getCommunity(2).toBlocking().single().optInt("has_joined"));
        // Advancing the main looper by 1.5 seconds runs the delayed close that follows a success;
        // the dialog must be finishing by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(dialog.isFinishing());
    }
}

/*
 * Sends the code the user types to the server's login call. On success it stores the returned
 * user, adds a push alias built from that user's id, posts LoginEvent on the bus and closes. Only
 * one request runs at a time: the subscription field blocks new taps until a failure clears it,
 * and onDestroy cancels a request that has not answered.
 */
package com.garvinex.zuilive.module.user.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.BaseActivity;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.LoginEvent;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.exception.ResultException;
import com.garvinex.zuilive.network.ApiClient;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sign-in (a plain stand-in for the WeChat sign-in): the code typed here goes to POST /login; the
 * user answered is stored as the login (SettingsStore), the screens that show login state are told
 * (LoginEvent), and the screen closes.
 */
public class LoginActivity extends BaseActivity {
    private EditText codeEt;
    /**
     * Non-null while a login request runs, and after it succeeds, when the screen closes.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_shell);
        codeEt = (EditText) findViewById(R.id.login_code_et);
        findViewById(R.id.login_back_iv).setOnClickListener(v -> finish());
        findViewById(R.id.login_confirm_tv).setOnClickListener(this::onLoginClick);
    }

    private void onLoginClick(View view) {
        String code = codeEt.getText().toString().trim();
        // The tap is ignored when the code is empty or a request is already in flight.
        if (TextUtils.isEmpty(code) || subscription != null) {
            return;
        }
        subscription = ApiClient.getInstance().login(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoggedIn, this::onLoginFailed);
    }

    private void onLoggedIn(JSONObject user) {
        // Must come first, because getUserInfo below reads the id back from this stored user.
        SettingsStore.setLoginUserInfo(user.toString());
        // MainActivity keeps a stored login only with this flag set
        SettingsStore.setChangeWechat(true);
        // the alias SettingPresenter removes on logout
        PushAgent.getInstance(this).addAlias(String.format(getString(R.string.umeng_push_alias),
                SettingsStore.getUserInfo().getId()), getString(R.string.umeng_push_type), new UTrack.ICallBack() {
            @Override
            public void onMessage(boolean isSuccess, String message) {
            }
        });
        // Subscribers such as TopicPresenter reload their pages when this is posted.
        BusProvider.getBus().post(new LoginEvent());
        Toast.makeText(this, R.string.login_succ, Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onLoginFailed(Throwable e) {
        // Cleared so the user can try again.
        subscription = null;
        // A ResultException shows the server's own message; any other failure shows the generic
        // request_fail text.
        String message = e instanceof ResultException
                ? ((ResultException) e).getResult().getError().getMessage() : getString(R.string.request_fail);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late answer from storing a login or showing a toast for a closed
        // screen.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}

/*
 * Sets a shell layout with a back arrow that finishes the screen, then adds a single
 * MessageFragment to the container, on first creation only.
 */
package com.garvinex.zuilive.module.message.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.BaseActivity;
import com.garvinex.zuilive.module.message.view.fragment.MessageFragment;

/**
 * The message list as a screen of its own (from a community's message icon and from comment and
 * praise pushes): hosts MessageFragment, handing it this screen's extras (extra_parameter).
 */
public class MessageCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_activity_shell);
        findViewById(R.id.message_center_back_iv).setOnClickListener(v -> finish());
        // after a recreation the fragment manager has restored the fragment itself
        if (savedInstanceState == null) {
            Fragment fragment = MessageFragment.newInstance();
            // The whole extras bundle of the intent becomes the fragment's arguments, so
            // everything the launcher put in reaches the fragment; if the intent had no extras,
            // getExtras returns null.
            fragment.setArguments(getIntent().getExtras());
            // The tag lets the fragment be found again by its class name.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.message_center_container, fragment, MessageFragment.class.getName())
                    .commit();
        }
    }
}

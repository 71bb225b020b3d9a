/*
 * Shows the live plan text of the Group passed as extra_model, with a back button that closes the
 * screen. ButterKnife binds the views after setContentView, then showPlan fills in the text and
 * wires up the back button.
 */
package com.garvinex.zuilive.module.abort.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.community.model.Group;

/**
 * 直播方案页面
 */

public class LivePlanActivity extends Activity {
    @BindView(R.id.live_plan_back_iv)
    ImageView mLivePlanBackIv;
    @BindView(R.id.live_plan_content_tv)
    ZUINormalTextView mLivePlanContentTv;

    private Group model;

    private void showPlan(Group group) {
        // Covers an extra_model entry that holds no Group; the text then stays as the layout left
        // it.
        if (group!=null){
            mLivePlanContentTv.setText(group.getPlan());
        }

        // The back listener is attached here, so the button closes the screen only when the intent
        // carried extra_model.
        mLivePlanBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_plan_activity);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent.hasExtra("extra_model")) {
            model = intent.getParcelableExtra("extra_model");
            showPlan(model);
        }
    }
}

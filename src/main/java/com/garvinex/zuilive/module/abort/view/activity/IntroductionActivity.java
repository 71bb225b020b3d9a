/*
 * Shows a community group's introduction, made of its cover image, title and description, read
 * from the Group passed in the intent as extra_model. A back button closes the screen. ButterKnife
 * binds the views after the layout is set, and onCreate fills in the content once.
 */
package com.garvinex.zuilive.module.abort.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;
import com.garvinex.zuilive.common.views.zuitextview.ZUINormalTextView;
import com.garvinex.zuilive.module.community.model.Group;

/**
 * 圈子介绍页面
 */

public class IntroductionActivity extends Activity {

    @BindView(R.id.introduction_back_iv)
    ImageView mIntroductionBackIv;
    @BindView(R.id.introduction_banner_iv)
    SimpleDraweeView mIntroductionBannerIv;
    @BindView(R.id.introduction_title_tv)
    ZUIBoldTextView mIntroductionTitleTv;
    @BindView(R.id.introduction_content_tv)
    ZUINormalTextView mIntroductionContentTv;

    private Group model;

    private void showIntroduction(Group model) {
        mIntroductionBannerIv.setImageURI(model.getCoverImage().getUrl());
        mIntroductionTitleTv.setText(model.getTitle());
        mIntroductionContentTv.setText(model.getDescription());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.introduction_activity);
        // ButterKnife looks up views in the content set just above, so this call must follow
        // setContentView and come before showIntroduction uses the fields.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without this extra the views keep their layout defaults, and only the back button does
        // anything.
        if (intent.hasExtra("extra_model")) {
            model = intent.getParcelableExtra("extra_model");
            showIntroduction(model);
        }

        mIntroductionBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}

/*
 * Shows a fixed screen from the article_deleted_activity layout whose only behaviour is the back
 * icon, which closes the screen.
 */
package com.garvinex.zuilive.module.article.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.BaseActivity;

public class ArticleDeletedActivity extends BaseActivity {

    private ImageView backImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.article_deleted_activity);

        backImageView = (ImageView) findViewById(R.id.article_deleted_back_iv);

        // finish removes this screen, returning to whatever lies beneath it in the task.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

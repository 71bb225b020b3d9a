/*
 * Small centered progress dialog, 45% of the screen width, showing a spinning wheel with a
 * caption. It cannot be closed by tapping outside. The caption passed to the constructor is held
 * in a field and applied when onCreate binds the views, so it appears on the first show.
 */
package com.garvinex.zuilive.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.AppContext;
import com.garvinex.zuilive.common.views.ProgressWheel;

public class SaveProgressDialog extends Dialog{

    private ProgressWheel progressWheel;

    private TextView progressText;

    private String message;

    public SaveProgressDialog(Context context, int theme, String message) {
        super(context, theme);
        this.message = message;
        View view = LayoutInflater.from(context).inflate(R.layout.save_progress_dialog,null,false);
        this.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.setCanceledOnTouchOutside(false);
        int screenWidth = AppContext.getScreenWidth();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // For example, a 1080 px screen gives a 486 px dialog.
        lp.width = (int) (screenWidth * 0.45);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
    }

    /**
     * findViewById works here because onCreate runs after the constructor has added the inflated
     * layout.
     */
    private void bindViews(){
        progressWheel = (ProgressWheel) findViewById(R.id.save_progress_whell);
        progressText = (TextView)findViewById(R.id.save_progress_tv);
        progressText.setText(message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }
}

/*
 * Two-button confirmation dialog at 90% of the screen width with no background dim, which closes
 * when tapped outside. Views are bound and click handlers attached in the constructor. setContents
 * can then fill the texts and store the JudgeListener before show. Cancel and confirm taps are
 * forwarded to that listener, which decides whether to dismiss.
 */
package com.garvinex.zuilive.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.AppContext;

public class JudgeDialog extends Dialog implements View.OnClickListener {

    private TextView contentView;

    private TextView cancelView;

    private TextView confirmView;

    private TextView titleView;

    private JudgeListener listener;

    /**
     * addContentView runs before bindViews because findViewById searches the content that was just
     * added.
     */
    public JudgeDialog(Context context) {
        super(context, R.style.alterDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.judge_dialog_layout, null);
        this.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1080 px screen gives a 972 px dialog.
        lp.width = (int) (AppContext.getScreenWidth()*0.9);
        getWindow().setAttributes(lp);
        getWindow().setDimAmount(0.0f);
        bindViews();
        setListeners();
    }

    private void bindViews(){
        contentView = (TextView) findViewById(R.id.judge_content_tv);
        cancelView = (TextView) findViewById(R.id.judge_cancel_tv);
        confirmView = (TextView) findViewById(R.id.judge_confirm_tv);
        titleView = (TextView)findViewById(R.id.judge_title_tv);
    }

    private void setListeners(){
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * An empty or null title hides the title row, and the other texts are set as given. Call this
     * before either button can be tapped, since onClick uses the listener stored here.
     */
    public void setContents(String title , String contents, String cancel, String confirm, JudgeListener listener){
        if (TextUtils.isEmpty(title)){
            titleView.setVisibility(View.GONE);
        }else{
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        contentView.setText(contents);
        cancelView.setText(cancel);
        confirmView.setText(confirm);
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.judge_cancel_tv:
                this.listener.onCancel();
                break;
            case R.id.judge_confirm_tv:
                this.listener.onConfirm();
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public interface JudgeListener{
        void onCancel();

        void onConfirm();
    }
}

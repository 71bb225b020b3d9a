/*
 * Bottom-anchored sheet with two share targets, whose height comes from a dimension resource and
 * which closes when tapped outside. The ShareListener is taken in the constructor. The two targets
 * are looked up and wired in onCreate, so they respond only once the dialog has been shown. Taps
 * call onFriendShare or onGroupShare.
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

import com.garvinex.zuilive.R;

public class ShareDialog extends Dialog implements View.OnClickListener
{

    private  LinearLayout friendLayout;

    private  LinearLayout groupLayout;

    private ShareListener listener;

    public ShareDialog(Context context, int theme, ShareListener listener)
    {
        super(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.share_dialog, null);
        this.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Gravity BOTTOM pins the window to the lower edge of the screen, and the width is left to
        // the theme.
        lp.gravity = Gravity.BOTTOM;
        lp.height = context.getResources().getDimensionPixelOffset(R.dimen.share_dialog_height);
        getWindow().setAttributes(lp);
        this.listener = listener;
    }

    private void bindViews(){
        friendLayout = (LinearLayout) findViewById(R.id.share_friend_ll);
        groupLayout = (LinearLayout) findViewById(R.id.share_group_ll);

    }

    private void setListeners(){
        friendLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
    }

    /**
     * Routes the tap by view id and leaves dismissing the dialog to the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.share_friend_ll:
                listener.onFriendShare();
                break;
            case R.id.share_group_ll:
                listener.onGroupShare();
                break;
            default:break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setListeners();
    }


    /**
     * One callback per share target, matching the two layouts bound in bindViews.
     */
    public interface ShareListener{

        void onFriendShare();

        void onGroupShare();
    }
}

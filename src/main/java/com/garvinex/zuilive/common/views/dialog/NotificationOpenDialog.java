/*
 * Full-screen prompt that asks the user to turn on app notifications, with an illustration and a
 * tip chosen by a type code. createIfDue and show apply the same gate. Nothing happens when
 * notifications are already enabled, or when fewer than seven whole days have passed since the
 * time stored in SettingsStore. Only a show that passes the gate records the current time, which
 * restarts the seven-day wait. The open button dismisses the dialog and opens the notification
 * settings.
 */
package com.garvinex.zuilive.common.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.AppContext;
import com.garvinex.zuilive.common.utils.NotificationUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;

public class NotificationOpenDialog extends Dialog{

    private SimpleDraweeView bgView;

    private TextView tipView;

    private TextView openView;

    /**
     * Sizes the window to the full screen with no dim, then picks the content for the type.
     */
    public NotificationOpenDialog(Context context, int type){
        super(context, R.style.alterDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.notification_open_dialog,null);
        this.addContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        this.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = AppContext.getScreenWidth();
        lp.height = AppContext.getScreenHeight();
        getWindow().setAttributes(lp);
        getWindow().setDimAmount(0.0f);
        bindContent(context, view, type);
    }

    /**
     * 创建Dialog，如果满足一定条件
     *
     * @param type 提示类型
     * @return Dialog，不满足条件时为null
     * */
    public static Dialog createIfDue(Context context, int type){
        // A null result lets callers skip the dialog. show repeats the same check, so a dialog
        // created here still stays hidden if notifications become enabled before it is shown.
        long now = System.currentTimeMillis();

        //通知未开启且距上次提醒已满7天
        if (NotificationUtils.isNotificationEnabled(context)){
            return null;
        }
        long last = SettingsStore.getNotificationTime();
        // Milliseconds are divided down to whole days and truncated. For example, 6.9 days gives 6
        // and returns null, while exactly 604,800,000 ms gives 7 and passes.
        int days = (int) ((now - last)/24/60/60/1000 );
        if (days < 7){
            return null;
        }
        return new NotificationOpenDialog(context, type);
    }

    private void bindContent(final Context context, View view, int type){
        bgView = (SimpleDraweeView) view.findViewById(R.id.notification_open_bg_sdv);
        tipView = (TextView) view.findViewById(R.id.notification_open_tip_tv);
        openView = (TextView) view.findViewById(R.id.nofication_open_tv);

        switch (type){
            case 1:
                Uri why = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.notification_open_why);
                bgView.setImageURI(why);
                tipView.setText(getContext().getResources().getString(R.string.notification_after_send_article));
                break;
            case 2:
                tipView.setText(getContext().getResources().getString(R.string.notification_after_send_comment));
                Uri what = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.notifification_open_what);
                bgView.setImageURI(what);
                break;
            case 3:
                tipView.setText(getContext().getResources().getString(R.string.notification_before_living));
                Uri how = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.notification_open_how);
                bgView.setImageURI(how);
                break;
            case 4:
                tipView.setText(getContext().getResources().getString(R.string.notification_close_notice));
                Uri back = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.notification_open_back);
                bgView.setImageURI(back);
                break;
            case 5:
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tipView.getLayoutParams();
                layoutParams.bottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.notification_open_tip_margin_bottom);
                tipView.setLayoutParams(layoutParams);
                tipView.setText(getContext().getResources().getString(R.string.notification_subscribed_succ));
                Uri sub = Uri.parse("res://" + context.getPackageName() + "/" + R.mipmap.notification_open_succ);
                bgView.setImageURI(sub);
                break;
        }

        // The dialog is dismissed before settings are opened, so it is no longer on screen when
        // the settings screen appears.
        openView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationOpenDialog.this.dismiss();
                NotificationUtils.openSettings(getContext());
            }
        });
    }

    @Override
    public void show() {
        //通知未开启且距上次提醒已满7天
        long now = System.currentTimeMillis();
        if (NotificationUtils.isNotificationEnabled(getContext())){
            return;
        }
        long last = SettingsStore.getNotificationTime();
        int days = (int) ((now - last)/24/60/60/1000 );
        if (days < 7){
            return;
        }
        // The time is stored only after both checks pass, so a skipped show does not reset the
        // seven-day wait. A successful show blocks any further prompt for the next seven days.
        SettingsStore.setNotificationTime(now);
        super.show();
    }
}

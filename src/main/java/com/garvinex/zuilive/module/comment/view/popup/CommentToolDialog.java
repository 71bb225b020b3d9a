/*
 * A popup with a single delete row, sized to 70% of the screen width and placed under an anchor
 * view. toggle shows or hides it; tapping the row calls OnDeleteListener and then closes the
 * popup.
 */
package com.garvinex.zuilive.module.comment.view.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.AppContext;

public class CommentToolDialog extends PopupWindow implements View.OnClickListener {

    private View contentView;

    private RelativeLayout deleteLayout;

    private OnDeleteListener listener;

    public CommentToolDialog(Context context, OnDeleteListener listener) {
        super();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.comment_tool_dialog, null);
        int width = AppContext.getScreenWidth();
        // 设置弹出窗体的宽
        this.setContentView(contentView);
        // Example: a 1080 px wide screen gives a popup 756 px wide, the cast dropping any
        // fraction.
        this.setWidth((int) (width * 0.7));
        // 设置弹出窗体的高
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Focusable and outside-touchable so a tap outside the popup closes it.
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体显示时的动画
        this.setAnimationStyle(R.style.AnimationPreview);

        this.listener = listener;
        bindViews(contentView);
        setListeners();
    }

    private void setListeners() {
        deleteLayout.setOnClickListener(this);
    }

    private void bindViews(View convertView) {
        deleteLayout = (RelativeLayout) convertView.findViewById(R.id.comment_delete_rl);
    }

    public void toggle(View view) {
        if (!isShowing()) {
            // The x offset is the anchor's layout width parameter, and the y offset is 18 px below
            // the anchor.
            this.showAsDropDown(view, view.getLayoutParams().width, 18);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_delete_rl:
                // The listener runs before dismiss, so the popup is still showing while the delete
                // callback runs.
                listener.onDelete();
                this.dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}

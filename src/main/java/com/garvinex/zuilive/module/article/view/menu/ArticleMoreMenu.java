/*
 * Shows a popup of four text actions for an article, edit, save long image, delete and report, and
 * forwards taps to a Listener supplied at construction. The constructor inflates
 * article_more_dialog, finds the four views and wires them to onClick, which dispatches by view
 * id. Callers then narrow the visible options with hideEditOptions or updateVisibility and open or
 * close the popup with toggle.
 */
package com.garvinex.zuilive.module.article.view.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.utils.AppContext;

public class ArticleMoreMenu extends PopupWindow implements View.OnClickListener {
    private TextView editView;
    private TextView saveLongImgView;
    private TextView deleteView;
    private TextView reportView;

    private View contentView;

    private Listener listener;

    /**
     * Width is 70% of the screen width, truncated: a 1080-pixel screen gives 756. Focusable plus
     * outside-touchable with a transparent background lets a tap outside or the back key dismiss
     * the popup.
     */
    public ArticleMoreMenu(Activity context, Listener listener) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.article_more_dialog, null);

        int width = AppContext.getScreenWidth();

        setContentView(contentView);
        setWidth((int) (width * 0.7));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.AnimationPreview);

        this.listener = listener;

        // bindViews must run before setClickListeners, which would otherwise dereference null
        // views.
        bindViews(contentView);

        setClickListeners();
    }

    private void setClickListeners() {
        editView.setOnClickListener(this);
        saveLongImgView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
        reportView.setOnClickListener(this);
    }

    private void bindViews(View contentView) {
        editView = (TextView) contentView.findViewById(R.id.article_edit_tv);
        saveLongImgView = (TextView) contentView.findViewById(R.id.article_save_long_img_tv);
        deleteView = (TextView) contentView.findViewById(R.id.article_delete_tv);
        reportView = (TextView) contentView.findViewById(R.id.article_report_tv);
    }

    /**
     * Opens below anchor, shifted right by anchor.getLayoutParams().width and down 18 pixels: a
     * fixed 48-pixel anchor width gives an x offset of 48, while wrap_content or match_parent give
     * -2 or -1. A call while showing dismisses instead.
     */
    public void toggle(View anchor) {
        if (!isShowing()) {
            showAsDropDown(anchor, anchor.getLayoutParams().width, 18);
        } else {
            dismiss();
        }
    }

    /**
     * Hides report, edit and save long image, leaving delete as the only option; passing false
     * changes nothing, so hidden views are not restored.
     */
    public void hideEditOptions(boolean hide) {
        if (hide) {
            reportView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            saveLongImgView.setVisibility(View.GONE);
        }
    }
    /**
     * Unless the user is both the author and a member, edit and delete are hidden. The author's
     * menu hides report. A manager gets delete back after the other rules have run. Views are
     * never re-shown otherwise, so call this on a freshly built menu.
     */
    public void updateVisibility(boolean isAuthor, boolean isMember,boolean isManager) {
        if (!isMember) {
            deleteView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
        }
        if (!isAuthor) {
            deleteView.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
        }else{
            reportView.setVisibility(View.GONE);
        }
        // Example: a manager who is not the author ends with delete and report shown, since edit
        // and delete were hidden above and delete is restored here; save long image is never
        // touched by this method.
        if (isManager) {
            deleteView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the four bound rows route here; the popup does not dismiss itself after a tap, so any
     * closing is left to the callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.article_edit_tv:
                listener.onEdit();
                break;
            case R.id.article_save_long_img_tv:
                listener.onSaveLongImg();
                break;
            case R.id.article_delete_tv:
                listener.onDelete();
                break;
            case R.id.article_report_tv:
                listener.onReport();
                break;
            default:
                break;
        }
    }

    /**
     * Each method matches one menu row and is called from onClick on the main thread.
     */
    public interface Listener {
        void onEdit();

        void onSaveLongImg();

        void onDelete();

        void onReport();
    }
}

/*
 * Connects UserInfoEditActivity's annotated view fields to its layout. The constructor looks up
 * each view by id in the given root and assigns it to the matching field. unbind clears the same
 * fields once and refuses a second call.
 */
package com.garvinex.zuilive.module.mine.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.zuilive.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity while bound; null after unbind.
     */
    private UserInfoEditActivity target;

    /**
     * findRequiredViewAsType throws when a view id is missing from the layout or has another type,
     * so a layout change shows up when the activity binds.
     */
    public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.mUserinfoChangePortraitSdv = Utils.findRequiredViewAsType(source, R.id.userinfo_change_portrait_sdv, "field 'mUserinfoChangePortraitSdv'", SimpleDraweeView.class);
        target.mUserinfoChangePortraitRl = Utils.findRequiredViewAsType(source, R.id.userinfo_change_portrait_rl, "field 'mUserinfoChangePortraitRl'", RelativeLayout.class);
        target.mUserinfoNicknameTv = Utils.findRequiredViewAsType(source, R.id.userinfo_nickname_tv, "field 'mUserinfoNicknameTv'", TextView.class);
        target.mUserinfoNicknameEt = Utils.findRequiredViewAsType(source, R.id.userinfo_nickname_et, "field 'mUserinfoNicknameEt'", EditText.class);
        target.mUserinfoNicknameRl = Utils.findRequiredViewAsType(source, R.id.userinfo_nickname_rl, "field 'mUserinfoNicknameRl'", RelativeLayout.class);
        target.mUserinfoIntroductionTv = Utils.findRequiredViewAsType(source, R.id.userinfo_introduction_tv, "field 'mUserinfoIntroductionTv'", TextView.class);
        target.mUserinfoIntroductionEt = Utils.findRequiredViewAsType(source, R.id.userinfo_introduction_et, "field 'mUserinfoIntroductionEt'", EditText.class);
        target.mUserinfoIntroductionRl = Utils.findRequiredViewAsType(source, R.id.userinfo_introduction_rl, "field 'mUserinfoIntroductionRl'", RelativeLayout.class);
        target.mUserInfoEditConfirmTv = Utils.findRequiredViewAsType(source, R.id.userinfo_edit_confirm_tv, "field 'mUserInfoEditConfirmTv'", TextView.class);
        target.mUserInfoBackIv = Utils.findRequiredViewAsType(source, R.id.userinfo_edit_back_iv, "field 'mUserInfoBackIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserInfoEditActivity target = this.target;
        // A second unbind throws rather than silently doing nothing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later unbind sees the binding as already released.
        this.target = null;

        // Nulling every bound field drops the activity's references to the views.
        target.mUserinfoChangePortraitSdv = null;
        target.mUserinfoChangePortraitRl = null;
        target.mUserinfoNicknameTv = null;
        target.mUserinfoNicknameEt = null;
        target.mUserinfoNicknameRl = null;
        target.mUserinfoIntroductionTv = null;
        target.mUserinfoIntroductionEt = null;
        target.mUserinfoIntroductionRl = null;
        target.mUserInfoEditConfirmTv = null;
        target.mUserInfoBackIv = null;
    }
}

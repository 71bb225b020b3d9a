/*
 * An edit screen for the signed-in user's nickname, introduction and avatar. The fields are filled
 * from SettingsStore's user info when initListeners runs. A photo picked through PhotoPicker comes
 * back in onActivityResult, where it is downsampled, scaled to 300x300, written to the cache
 * directory and previewed. Confirm either uploads that file first and saves the profile in
 * onAvatarUploaded with the returned URL, or saves at once with the stored avatar URL;
 * onProfileSaved closes the screen. Back and the back icon go through isEdited and show a confirm
 * dialog before unsaved changes are thrown away.
 */
package com.garvinex.zuilive.module.mine.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.garvinex.suite.utils.image.ImageUtils;
import com.garvinex.suite.utils.storage.CacheDirs;
import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.utils.BitmapUtils;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.utils.EventUtils;
import com.garvinex.zuilive.common.views.dialog.JudgeDialog;
import com.garvinex.zuilive.module.mine.presenter.AvatarPresenter;
import com.garvinex.zuilive.module.mine.presenter.MineView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import me.iwf.photopicker.PhotoPicker;

public class UserInfoEditActivity extends MvpActivity implements View.OnClickListener, MineView {
    @BindView(R.id.userinfo_change_portrait_sdv)
    SimpleDraweeView mUserinfoChangePortraitSdv;
    @BindView(R.id.userinfo_change_portrait_rl)
    RelativeLayout mUserinfoChangePortraitRl;
    @BindView(R.id.userinfo_nickname_tv)
    TextView mUserinfoNicknameTv;
    @BindView(R.id.userinfo_nickname_et)
    EditText mUserinfoNicknameEt;
    @BindView(R.id.userinfo_nickname_rl)
    RelativeLayout mUserinfoNicknameRl;
    @BindView(R.id.userinfo_introduction_tv)
    TextView mUserinfoIntroductionTv;
    @BindView(R.id.userinfo_introduction_et)
    EditText mUserinfoIntroductionEt;
    @BindView(R.id.userinfo_introduction_rl)
    RelativeLayout mUserinfoIntroductionRl;
    @BindView(R.id.userinfo_edit_confirm_tv)
    TextView mUserInfoEditConfirmTv;
    @BindView(R.id.userinfo_edit_back_iv)
    ImageView mUserInfoBackIv;

    /**
     * Cache path of the last avatar written by onActivityResult, null until a pick succeeds.
     * Whether it is empty decides if confirm uploads before saving.
     */
    private String avatarPath;
    /**
     * Made on the first save and reused after that, so repeated saves show the same dialog.
     */
    private ProgressDialog progressDialog;
    /**
     * Built in initListeners, so onBackPressed and onClick rely on that having run first.
     */
    private JudgeDialog confirmDialog;
    /**
     * Lets isEdited count a new avatar as an edit even when both text fields are unchanged.
     */
    private boolean avatarChanged;

    /**
     * Cancel only hides the dialog and keeps editing. Confirm finishes the activity without
     * saving, so edits are lost.
     */
    private JudgeDialog.JudgeListener dialogListener = new JudgeDialog.JudgeListener() {
        @Override
        public void onCancel() {
            confirmDialog.dismiss();
        }

        @Override
        public void onConfirm() {
            UserInfoEditActivity.this.finish();
        }
    };

    private void showProgress() {
        if (progressDialog == null) {
            // ProgressDialog.show both creates and shows the dialog, with an empty title and
            // indeterminate progress. The show call below then redisplays the stored instance on
            // later saves.
            progressDialog = ProgressDialog.show(getContext(), "", getString(R.string.mine_saving), true);
        }
        progressDialog.show();
    }

    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfo() {
        mUserinfoNicknameEt.setText(SettingsStore.getUserInfo().getNickname());
        // An empty stored introduction leaves the field blank with a hint, so an empty field
        // compares equal to an empty stored value in isEdited.
        if(TextUtils.isEmpty(SettingsStore.getUserInfo().getIntroduction())){
            mUserinfoIntroductionEt.setHint(getResources().getString(R.string.mine_replace_introduction));
        }else{
            mUserinfoIntroductionEt.setText(SettingsStore.getUserInfo().getIntroduction());
        }
        mUserinfoChangePortraitSdv.setImageURI(SettingsStore.getUserInfo().getAvatarUrl());
        //EditText光标始终在文末
        mUserinfoNicknameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    // Posted so the selection is set after the focus event has been handled,
                    // moving the cursor past the last character, e.g. to 3 for "abc".
                    mUserinfoNicknameEt.post(new Runnable() {
                        @Override
                        public void run() {
                              mUserinfoNicknameEt.setSelection(mUserinfoNicknameEt.getText().toString().length());
                        }
                    });
                }
            }
        });
        // Unlike the nickname listener there is no hasFocus check, so the cursor is moved to the
        // end on both gaining and losing focus.
        mUserinfoIntroductionEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                mUserinfoIntroductionEt.post(new Runnable() {
                    @Override
                    public void run() {
                        mUserinfoIntroductionEt.setSelection(mUserinfoIntroductionEt.getText().toString().length());
                    }
                });
            }
        });
    }

    /**
     * 校验用户信息
     */
    private boolean isEdited() {
        // True when either text differs from the stored value or an avatar was picked. The texts
        // are compared untrimmed, so a nickname "Tom " against a stored "Tom" counts as an edit
        // even though the save trims it.
        return !(mUserinfoNicknameEt.getText().toString().equals(SettingsStore.getUserInfo().getNickname())
                && mUserinfoIntroductionEt.getText().toString().equals(SettingsStore.getUserInfo().getIntroduction()))
                || avatarChanged;
    }

    @Override
    protected Presenter createPresenter(Context context) {
        // Goes through newPresenter so a subclass can return another AvatarPresenter. Every
        // getPresenter() cast below relies on the result being an AvatarPresenter.
        return newPresenter(context);
    }

    @Override
    public void onProfileSaved() {
        // Last step of a save: the progress dialog is closed before the screen finishes.
        hideProgress();
        finish();
    }

    /**
     * Second step of a save with a new avatar. The uploaded URL is saved with the trimmed texts as
     * they are at upload time.
     */
    @Override
    public void onAvatarUploaded(String url) {
        ((AvatarPresenter) getPresenter()).updateProfile(mUserinfoNicknameEt.getText().toString().trim(), url, mUserinfoIntroductionEt.getText().toString().trim());
    }

    protected AvatarPresenter newPresenter(Context context) {
        return new AvatarPresenter(context);
    }

    @Override
    public void onProfileSaveFailed() {
        // The screen stays open and avatarPath is kept, so pressing confirm again uploads the same
        // file again.
        hideProgress();
        Toast.makeText(getContext(),getResources().getString(R.string.mine_edit_save_fail),Toast.LENGTH_LONG).show();
    }

    @Override
    public void onAvatarUploadFailed() {
        // The profile is not saved when the upload fails; nothing reaches updateProfile.
        hideProgress();
        Toast.makeText(getContext(),getResources().getString(R.string.mine_upload_img_fail),Toast.LENGTH_LONG).show();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.mine_userinfo_edit_activity;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
        confirmDialog = new JudgeDialog(getContext());
        // The dialog is set up before initUserInfo fills the fields, so it exists before any back
        // press can reach it.
        confirmDialog.setContents("", "确认退出编辑？", getResources().getString(R.string.cancel), getResources().getString(R.string.confirm), dialogListener);
        initUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns another result code and changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    if (data != null) {
                        // openPhotoPicker allows one photo, so only the first path is read.
                        ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        String fileDir = CacheDirs.getCacheDirectory(getContext());
                        // A random name per pick gives each image its own file and its own URI for
                        // the image view. avatarPath takes it only once the file is written.
                        String path = fileDir + File.separator + UUID.randomUUID() + "_avatar.jpg";
                        // Decodes a downsampled bitmap near 300x300. A null result leaves the
                        // current avatar and path as they were.
                        Bitmap bitmap = BitmapUtils.decodeSampledFile(photos.get(0), 300, 300, 500);
                        if (bitmap != null) {
                            // Any other size is scaled to exactly 300x300, e.g. a 320x300 decode.
                            // A bitmap already 300x300 is written as it is.
                            Bitmap scaledBitmap = bitmap.getWidth() != 300 || bitmap.getHeight() != 300 ? ImageUtils.scaleBitmap(bitmap, 300, 300) : bitmap;
                            try {
                                // avatarPath and avatarChanged are set only after the file is
                                // written. On IOException the view, path and flag stay as they were.
                                ImageUtils.saveBitmap(path, scaledBitmap, 100);
                                // The absolute cache path is turned into a file URI so the view
                                // can load the local image.
                                Uri uri = Uri.parse("file:///" + path);
                                mUserinfoChangePortraitSdv.setImageURI(uri);
                                avatarPath = path;
                                avatarChanged = true;
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // With edits pending, the press only shows the dialog, and only when it is not already
        // showing; the dialog then decides whether to leave.
        if (isEdited()) {
            if(!confirmDialog.isShowing()){
                confirmDialog.show();
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.userinfo_edit_back_iv:
                // Same guard as onBackPressed, so the back icon and the system back key behave
                // alike.
                if (isEdited()) {
                    if(!confirmDialog.isShowing()){
                        confirmDialog.show();
                    }
                    return;
                }
                this.finish();
                break;
            case R.id.userinfo_edit_confirm_tv://完成
                EventUtils.trackEvent("click_personal_info_comnfirm");
                // A nickname that is empty after trimming, such as "   ", blocks the save before
                // any progress dialog appears.
                if(TextUtils.isEmpty(mUserinfoNicknameEt.getText().toString().trim())){
                    ToastUtils.showLong(getContext(), getContext().getResources().getString(R.string.edit_name_can_not_empty));
                    return;
                }
                showProgress();
                // A picked avatar is uploaded first and the profile update waits for
                // onAvatarUploaded. Without one, the profile is saved now with the stored avatar
                // URL.
                if (!TextUtils.isEmpty(avatarPath)) {
                    ((AvatarPresenter) UserInfoEditActivity.this.getPresenter()).uploadAvatar(avatarPath);
                    return;
                }
                ((AvatarPresenter) UserInfoEditActivity.this.getPresenter()).updateProfile(mUserinfoNicknameEt.getText().toString().trim(), SettingsStore.getUserInfo().getAvatarUrl(), mUserinfoIntroductionEt.getText().toString().trim());
                break;
            case R.id.userinfo_change_portrait_rl://头像更换
                EventUtils.trackEvent("cilck_personal_info_change_portrait");
                openPhotoPicker();
                break;
        }
    }

    /**
     * Sent with the picker request and matched in onActivityResult, so a result coming back with
     * another code is ignored.
     */
    private static final int REQUEST_CODE_CHOOSE = 233;

    @Override
    protected void initData() {
        // Only confirm, the avatar row and the back icon get clicks. The nickname and introduction
        // rows have no listener here.
        mUserInfoEditConfirmTv.setOnClickListener(this);
        mUserinfoChangePortraitRl.setOnClickListener(this);
        mUserInfoBackIv.setOnClickListener(this);
    }

    public void openPhotoPicker() {
        // One photo, with camera capture, GIFs and preview allowed. The result comes back to
        // onActivityResult under REQUEST_CODE_CHOOSE.
        PhotoPicker
                .builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setShowGif(true)
                .setPreviewEnabled(true)
                .start(UserInfoEditActivity.this, REQUEST_CODE_CHOOSE);
    }
}

/*
 * A screen for entering a six-character exchange code. Typing switches the button background
 * between active at exactly six characters and inactive otherwise. A tap submits the trimmed code
 * through ExchangePresenter, shows a spinning icon and blanks the button text. The presenter
 * answers with onExchangeSuccess or onExchangeFailed, and both stop the spinner. Success posts a
 * JoinCommunityEvent and closes the screen after a delay. The activity registers with the event
 * bus in initViews and unregisters in onDestroy.
 */
package com.garvinex.zuilive.module.exchange.view.activity;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.JoinCommunityEvent;
import com.garvinex.zuilive.module.exchange.presenter.ExchangePresenter;
import com.garvinex.zuilive.module.exchange.presenter.ExchangeView;

public class ExchangeDialogActivity extends MvpActivity implements View.OnClickListener, ExchangeView{

    @BindView(R.id.exchange_cancel_iv) ImageView mExchangeCancelIv;
    @BindView(R.id.exchange_code_et) EditText mExchangeCodeEt;
    /**
     * This TextView is the submit button; its text is blanked while a request runs.
     */
    @BindView(R.id.exchange_community_btn) TextView mExchangeCommunityTv;
    @BindView(R.id.exchange_fail_tv) TextView mExchangeFailTv;
    /**
     * A spinning icon that is shown only while a submitted code is pending.
     */
    @BindView(R.id.exchange_community_iv) ImageView mExchangeCommunityIv;
    @BindView(R.id.exchange_banner_iv) ImageView mExchangeBannerIv;

    /**
     * Loaded in initListeners and cancelled in onDestroy, so onDestroy relies on initListeners
     * having run.
     */
    private Animation loadingAnimation;

    @Override protected Presenter createPresenter(Context context) {
        return newPresenter(context);
    }

    @Override public void onExchangeSuccess() {
        mExchangeCommunityIv.clearAnimation();
        mExchangeCommunityIv.setVisibility(View.GONE);
        mExchangeCommunityTv.setText(getString(R.string.community_exchange_success));
        // INVISIBLE rather than GONE keeps the error line's space, so the layout does not shift.
        if (mExchangeFailTv.getVisibility() == View.VISIBLE) {
            mExchangeFailTv.setVisibility(View.INVISIBLE);
        }
        // The JoinCommunityEvent goes out at once, but the screen closes only after 1500 ms so the success
        // text stays on screen.
        BusProvider.getBus().post(new JoinCommunityEvent());
        getHandler().postDelayed(()->{
            this.finish();
        },1500);
    }

    /**
     * Restores the button label that onClick blanked, and shows the reason the presenter passed.
     * The button stays usable, so the user can correct the code and submit again.
     */
    @Override public void onExchangeFailed(String reason) {
        mExchangeCommunityIv.clearAnimation();
        mExchangeCommunityIv.setVisibility(View.GONE);
        mExchangeCommunityTv.setText(getString(R.string.community_exchange));
        mExchangeFailTv.setVisibility(View.VISIBLE);
        mExchangeFailTv.setText(reason);
    }

    /**
     * onClick casts getPresenter() to ExchangePresenter, so an override must return that type or a
     * subclass.
     */
    protected ExchangePresenter newPresenter(Context context){
        return new ExchangePresenter(context);
    }
    @Override protected int getContentViewLayoutId() {
        return R.layout.exchange_dialog;
    }

    @Override protected void initViews() {
        // Paired with the unregister in onDestroy.
        BusProvider.register(this);

    }

    @Override protected void initListeners() {
        // Clearing FLAG_NOT_FOCUSABLE and FLAG_ALT_FOCUSABLE_IM lets the window take focus and
        // receive the soft keyboard; SOFT_INPUT_STATE_VISIBLE then asks for the keyboard to show
        // when the window is focused.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        loadingAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.video_loading_anim);
    }

    @Override protected void initData() {
        mExchangeCancelIv.setOnClickListener(this);
        mExchangeCommunityTv.setOnClickListener(this);

        mExchangeCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the raw length, including spaces. For example, "ABC12" (5) keeps the
                // inactive background, and clearing the field to 0 also hides an earlier error
                // message.
                if (s.toString().length() == 6){
                mExchangeCommunityTv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.exchange_btn_bg));
                } else {
                    mExchangeCommunityTv.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.exchange_cannot_btn));
                    if (s.toString().length() == 0 && mExchangeFailTv.getVisibility() == View.VISIBLE){
                        mExchangeFailTv.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exchange_cancel_iv:
                finish();
                break;
            case R.id.exchange_community_btn:
                // The trimmed text must be non-empty and the raw text must be exactly 6 characters
                // long. For example, " AB12 " passes both checks and submits "AB12". Any other
                // input makes the tap do nothing.
                if (!TextUtils.isEmpty(mExchangeCodeEt.getText().toString().trim())
                        && mExchangeCodeEt.getText().toString().length() == 6) {
                    ExchangePresenter presenter = (ExchangePresenter) getPresenter();
                    presenter.submitCode(mExchangeCodeEt.getText().toString().trim());

                    mExchangeCommunityIv.setVisibility(View.VISIBLE);
                    mExchangeCommunityIv.startAnimation(loadingAnimation);

                    // Blanked so the spinner shows alone. onExchangeSuccess sets the success text,
                    // and onExchangeFailed restores the label.
                    mExchangeCommunityTv.setText("");
                }
                break;
        }
    }

    /**
     * Unregisters from the bus first, so no event reaches the activity while it is being torn
     * down, then stops the spinner's animation.
     */
    @Override protected void onDestroy() {
        BusProvider.unregister(this);
        mExchangeCommunityIv.clearAnimation();
        loadingAnimation.cancel();
        super.onDestroy();
    }
}

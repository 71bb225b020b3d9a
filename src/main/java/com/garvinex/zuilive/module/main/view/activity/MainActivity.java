/*
 * Runs the app's main screen: a bottom TabLayout of three tabs (first page, message, mine) whose
 * fragments share one FrameLayout container and are switched by hiding every fragment and then
 * showing or adding the chosen one. Setup registers the activity on the event bus and a
 * download-complete receiver, asks the presenter for an upgrade check, and re-links fragments the
 * FragmentManager restored. Tabs are then built, one is shown, and an unread-count load is
 * started. CountEvent and LoginEvent from the bus drive the red badge on the message tab,
 * showUpgrade raises an update dialog whose confirm button starts an APK download, and onDestroy
 * undoes the registrations.
 */
package com.garvinex.zuilive.module.main.view.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.squareup.otto.Subscribe;
import com.garvinex.suite.utils.toast.ToastUtils;
import com.garvinex.zuilive.R;
import com.garvinex.zuilive.activity.MvpActivity;
import com.garvinex.zuilive.fragment.BaseFragment;
import com.garvinex.zuilive.fragment.MvpFragment;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.broadcast.DownloadReceiver;
import com.garvinex.zuilive.common.bus.BusProvider;
import com.garvinex.zuilive.common.bus.event.CountEvent;
import com.garvinex.zuilive.common.bus.event.LoginEvent;
import com.garvinex.zuilive.common.utils.AppContext;
import com.garvinex.zuilive.common.utils.SettingsStore;
import com.garvinex.zuilive.common.utils.download.ApkDownloader;
import com.garvinex.zuilive.common.views.dialog.CommonDialog;
import com.garvinex.zuilive.common.views.player.PlayerManager;
import com.garvinex.zuilive.module.community.view.fragment.HomeFragment;
import com.garvinex.zuilive.module.main.model.UpgradeInfo;
import com.garvinex.zuilive.module.main.presenter.MainPresenter;
import com.garvinex.zuilive.module.main.presenter.MainView;
import com.garvinex.zuilive.module.message.subscriber.UnreadCountLoader;
import com.garvinex.zuilive.module.message.view.fragment.MessageFragment;
import com.garvinex.zuilive.module.mine.view.MineFragement;

import java.util.HashMap;
import java.util.Map;

/**
 * Tab indexes 0, 1 and 2 mean home, message and mine in both showTab and getCurrentFragment,
 * matching the order in which initListeners adds the tabs.
 */
public class MainActivity extends MvpActivity implements MainView {


    @BindView(R.id.main_container_fragment)
    FrameLayout mMainContainerFl;

    @BindView(R.id.main_tabs)
    TabLayout mMainTabLayout;

    private HomeFragment homeFragment;
    private MineFragement mineFragment;
    private MessageFragment messageFragment;
    private FragmentManager fragmentManager;
    /**
     * Index of the fragment currently shown, with -1 meaning none, so the first showTab call
     * always runs; showTab returns early when asked for this same index again.
     */
    private int currentTab = -1;
    /**
     * Set by showUpgrade and read by the dialog's confirm button, so it only holds a link after an
     * upgrade dialog has been built.
     */
    private String apkUrl;
    private CommonDialog updateDialog;
    /**
     * Reused for every upgrade dialog and created in initViews before the upgrade check starts;
     * keys written by an earlier showUpgrade call stay in it.
     */
    private SparseArray dialogParams;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long lastBackPressTime = 0L;
    private DownloadReceiver downloadReceiver;
    /**
     * Badge beside the message tab title; only the message branch of createTab creates it, so it
     * is null until that tab is built and every use checks for null.
     */
    private TextView messageCountView;
    /**
     * Offered version as text, passed to ApkDownloader together with apkUrl; stays empty until
     * showUpgrade runs.
     */
    String versionText = "";

    private CommonDialog.ButtonListener updateDialogListener = new CommonDialog.ButtonListener() {
        @Override
        public void onSure() {
            // 跳转到应用下载地址
            try {
                // Any exception from the in-app download falls through to the catch below, which
                // hands apkUrl to an app that handles ACTION_VIEW; if that fails too, the error is
                // only printed.
                ApkDownloader.downloadApk(apkUrl, versionText);
                Toast.makeText(getContext(), R.string.update_start_downloading, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(apkUrl));
                    getContext().startActivity(intent);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            // Reached after both the download and the fallback, so the dialog closes even when
            // both fail.
            updateDialog.dismiss();
        }

        @Override
        public void onCancel() {
            updateDialog.dismiss();
        }

        @Override
        public void onDismiss() {
            updateDialog.dismiss();
        }
    };

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_acitivity;
    }

    /**
     * create {@code TabLayout.Tab} with the given title and icon;
     * an empty title gives an icon-only tab
     */
    private TabLayout.Tab createTab(String title, int iconResId) {
        // The custom view takes one of three shapes: a bare icon for an empty title, a
        // RelativeLayout holding the title plus a count badge for the message title, or a TextView
        // with its icon drawn above the text for any other title.
        View tabView = null;
        if (TextUtils.isEmpty(title)) {
            ImageView imageView = new ImageView(getContext());
            tabView = imageView;
            imageView.setImageResource(iconResId);
        } else {
            // The match is on the displayed string, so a tab gets the badge only when the title
            // passed in equals R.string.main_message.
            if (title.equals(getResources().getString(R.string.main_message))) {
                RelativeLayout tabLayout = new RelativeLayout(getContext());
                tabView = tabLayout;
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(iconResId), null, null);
                textView.setTextColor(getResources().getColorStateList(R.color.main_tab_title_selector));
                textView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.bottom_bar_txt_padding_top));
                textView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.bottom_bar_txt_padding_top), 0, 0);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_micro_size));
                textView.setId(R.id.message_text);
                textView.setText(title);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                tabLayout.addView(textView, layoutParams);
                // The badge starts hidden with the zero text; getMessageCountSucc and the tab
                // listener in initData change both later.
                messageCountView = new TextView(getContext());
                messageCountView.setId(R.id.message_text_count);
                messageCountView.setHeight(getResources().getDimensionPixelOffset(R.dimen.message_count_height_width));
                messageCountView.setWidth(getResources().getDimensionPixelOffset(R.dimen.message_count_height_width));
                messageCountView.setBackgroundResource(R.drawable.message_count_bg);
                messageCountView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                messageCountView.setGravity(Gravity.CENTER);
                messageCountView.setTextSize(9);
                messageCountView.setText(getResources().getString(R.string.message_zero));
                messageCountView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams redCountLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                redCountLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // END_OF the title's id puts the badge just after the title text and
                // ALIGN_PARENT_TOP lifts it to the top edge; this needs the title's id to be set
                // before the badge is laid out.
                redCountLayoutParams.addRule(RelativeLayout.END_OF, R.id.message_text);
                redCountLayoutParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.message_count_margin);
                tabLayout.addView(messageCountView, redCountLayoutParams);
            } else {
                TextView textView = new TextView(getContext());
                tabView = textView;
                textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(iconResId), null, null);
                textView.setTextColor(getResources().getColorStateList(R.color.main_tab_title_selector));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_small_micro_sp));
                textView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.bottom_bar_txt_padding_top));
                textView.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.bottom_bar_txt_padding_top), 0, 0);
                textView.setText(title);
            }
        }
        // The title is set on the tab as well as on the custom view because onTabSelected reads
        // tab.getText().
        TabLayout.Tab newTab = mMainTabLayout.newTab();
        newTab.setText(title);
        newTab.setCustomView(tabView);
        return newTab;
    }

    @Override
    protected void initViews() {
        // Without this registration the @Subscribe methods below would receive no CountEvent or
        // LoginEvent; onDestroy unregisters it.
        BusProvider.register(this);
        registerDownloadReceiver();
        // Must exist before checkUpgrade is started, because showUpgrade writes the dialog
        // arguments into it.
        dialogParams = new SparseArray();
        ((MainPresenter) getPresenter()).checkUpgrade();
        // Has to be set before restoreFragments and before any showTab call, since both use it.
        fragmentManager = this.getSupportFragmentManager();
        restoreFragments();

        // clear the stored login data unless the flag is set
        if (!SettingsStore.isChangeWechat()) {
            SettingsStore.clearLoginUserInfo();
            SettingsStore.setImSigInfo("");
        }
    }

    @Override
    protected void initListeners() {
        // Tabs are added in the order first page, message, mine, which the index switches depend
        // on; the first tab is added already selected.
        mMainTabLayout.addTab(createTab(getString(R.string.main_first_page), R.drawable.first_page_selector), true);
        mMainTabLayout.addTab(createTab(getString(R.string.main_message), R.drawable.message_selector));
        mMainTabLayout.addTab(createTab(getString(R.string.main_mine), R.drawable.mine_selector));

        // A currentTab already at 0 or above is reopened; otherwise tab 0 is used.
        int toSelect = 0;
        if (currentTab >= 0) {
            toSelect = currentTab;
        }
        // Reset so the showTab call below is not cut short: with currentTab 0 and toSelect 0,
        // showTab would return at once without adding or showing any fragment.
        currentTab = -1;
        selectTab(toSelect);
        // showTab is called directly so the fragment appears without depending on the listener
        // added in initData; if that listener also fires, the second call returns early because
        // currentTab already equals the index.
        showTab(toSelect);
        UnreadCountLoader.loadUnreadCount();
    }

    /**
     * hide every visible fragment in the given transaction
     */
    @SuppressLint("NewApi")
    private void hideAllFragments(FragmentTransaction transaction) {
        // Only fragments that exist and are visible are added to the transaction; committing it is
        // left to the caller.
        if (homeFragment != null && !homeFragment.isHidden()) {
            transaction.hide(homeFragment);
        }
        if (mineFragment != null && !mineFragment.isHidden()) {
            transaction.hide(mineFragment);
        }
        if (messageFragment != null && !messageFragment.isHidden()) {
            transaction.hide(messageFragment);
        }
    }

    /**
     * select tab with index and choose the tab
     */
    private void selectTab(int position) {
        // Positions outside 0 to tabCount - 1 are ignored instead of throwing.
        if (position >= 0 && position < mMainTabLayout.getTabCount()) {
            TabLayout.Tab selectTab = mMainTabLayout.getTabAt(position);
            if (selectTab != null) {
                selectTab.select();
            }
        }
    }

    /**
     * choose the Fragment from the tab
     */
    private void showTab(int position) {
        // nothing to do if this tab is already showing
        if (currentTab == position) {
            return;
        }
        // Set before the transaction is built, so a repeated call for the same index returns at
        // once.
        currentTab = position;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every fragment first leaves only the chosen one visible once the transaction
        // commits.
        hideAllFragments(transaction);
        Map params = new HashMap();
        switch (position) {
            case 0:
                // Each fragment is created on first use and added with its class name as tag, the
                // same tag restoreFragments searches for after the activity is recreated; later
                // visits only show it, so its views and state are kept.
                if (homeFragment == null) {
                    homeFragment = (HomeFragment) HomeFragment.newInstance();
                    transaction.add(R.id.main_container_fragment, homeFragment, HomeFragment.class.getName());
                } else {
                    transaction.show(homeFragment);
                }
                break;
            case 1:
                if (messageFragment == null) {
                    messageFragment = (MessageFragment) MessageFragment.newInstance();
                    transaction.add(R.id.main_container_fragment, messageFragment, MessageFragment.class.getName());
                } else {
                    transaction.show(messageFragment);
                }
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = (MineFragement) MineFragement.newInstance();
                    transaction.add(R.id.main_container_fragment, mineFragment, MineFragement.class.getName());
                } else {
                    transaction.show(mineFragment);
                }
                break;
            // An unknown position still commits a transaction that only hides, leaving the
            // container empty.
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, where commit would throw.
        transaction.commitAllowingStateLoss();
    }

    private void restoreFragments() {
        // After recreation the FragmentManager may already hold the earlier fragments; looking
        // them up by the tags used in showTab points the fields at them instead of adding
        // duplicates.
        homeFragment = (HomeFragment) fragmentManager.findFragmentByTag(HomeFragment.class.getName());
        mineFragment = (MineFragement) fragmentManager.findFragmentByTag(MineFragement.class.getName());
        messageFragment = (MessageFragment) fragmentManager.findFragmentByTag(MessageFragment.class.getName());
        if (homeFragment != null || mineFragment != null || messageFragment != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Every restored fragment is hidden, so only the one showTab shows next is visible.
            hideAllFragments(transaction);
            transaction.commit();
        }
    }

    @Override
    public void showUpgrade(UpgradeInfo upgradeInfo) {

        versionText = upgradeInfo.getVersion() + "";

        // The dialog appears only when the offered version is newer than both the installed
        // version code and the stored last version. Example: installed 5, stored 6, optional offer
        // 7: the dialog shows and 7 is stored, so on the next check 7 > 7 fails and no dialog
        // appears.
        if (upgradeInfo.getVersion() > AppContext.getVersionCode() &&
                upgradeInfo.getVersion() > SettingsStore.getLastVersion()) {
            // A forced upgrade never stores its version, so it is offered on every check until
            // installed, and its dialog cannot be cancelled.
            if (!upgradeInfo.isForce()) {
                SettingsStore.setLastVersion(upgradeInfo.getVersion());
            }
            // Kept in a field because updateDialogListener reads apkUrl only when the confirm
            // button is pressed.
            apkUrl = upgradeInfo.getDownloadLink();
            updateDialog = new CommonDialog(getContext(), R.style.CustomDialogTheme);
            // dialog arguments: 1 content, 2 confirm text, 3 cancel text, 4 button style, 6 cover image
            if (upgradeInfo.isForce()) {
                updateDialog.setCancelable(false);
                dialogParams.put(4, 4);
            } else {
                dialogParams.put(4, 3);
                dialogParams.put(3, getResources().getString(R.string.update_cancel));
            }
            dialogParams.put(1, upgradeInfo.getDesc());
            dialogParams.put(2, getResources().getString(R.string.update_confirm));
            dialogParams.put(6, upgradeInfo.getCoverImage());
            updateDialog.setArguments(dialogParams, updateDialogListener);
            updateDialog.show();
        }
    }

    /**
     * Listens for DownloadManager's download-complete broadcast; onDestroy unregisters the same
     * receiver instance.
     */
    private void registerDownloadReceiver() {
        downloadReceiver = new DownloadReceiver();
        registerReceiver(downloadReceiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected Presenter createPresenter(Context context) {
        return createMainPresenter(context);
    }

    /**
     * initViews casts getPresenter to MainPresenter, so an override must still return a
     * MainPresenter.
     */
    protected MainPresenter createMainPresenter(Context context) {
        return new MainPresenter(context);
    }

    @Subscribe
    public void getMessageCountSucc(CountEvent countEvent) {
        // Counts 1 to 9 show the number on the round background; 10 to 99 widen the view to
        // message_main_red_width and switch background, so 42 shows "42" on the wider badge; 100
        // and above show a fixed string resource instead of the number; 0 or less hides the badge
        // and resets its text to message_zero.
        if (countEvent.getCount() > 0 && messageCountView != null) {
            messageCountView.setVisibility(View.VISIBLE);
            if (countEvent.getCount() < 10) {
                messageCountView.setText(countEvent.getCount() + "");
                messageCountView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.message_count_bg));
            } else if (countEvent.getCount() >= 10 && countEvent.getCount() < 100) {
                ViewGroup.LayoutParams layoutParams = messageCountView.getLayoutParams();
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.message_main_red_width);
                messageCountView.setLayoutParams(layoutParams);
                messageCountView.setText(countEvent.getCount() + "");
                messageCountView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.message_main_bg));
            } else {
                messageCountView.setText(getResources().getString(R.string.message_more_than_one_hundred));
                messageCountView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.message_main_bg));
            }
        } else if (countEvent.getCount() <= 0 && messageCountView != null) {
            messageCountView.setText(getResources().getString(R.string.message_zero));
            messageCountView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void loginSucc(LoginEvent loginSuccEvent) {
        // Loads the unread count again so the badge is refreshed after a login.
        UnreadCountLoader.loadUnreadCount();
    }

    @Override
    public void onBackPressed() {
        // The visible fragment may handle back itself by implementing
        // BaseFragment.OnBackPressedListener and returning true; only otherwise does the
        // double-press exit logic run.
        Fragment fragment = getCurrentFragment();
        if (fragment == null
                || !(fragment instanceof BaseFragment.OnBackPressedListener)
                || !((BaseFragment.OnBackPressedListener) fragment).onBackPressed()) {
            long cur = System.currentTimeMillis();
            // Two presses within 2000 ms close the activity. Example: a press at 10000 ms shows
            // the hint and stores 10000; a press at 11500 (gap 1500) finishes; a press at 12500
            // instead (gap 2500) shows the hint again.
            if (cur - lastBackPressTime > 2000) {
                ToastUtils.showShort(getContext(), R.string.double_back_exit);
                lastBackPressTime = cur;
            } else {
                finish();
            }
        }
    }

    private Fragment getCurrentFragment() {
        MvpFragment fragment = null;
        // Returns null when no tab has been shown yet or the index matches no case; a field can
        // also still be null if that fragment was never created.
        if (currentTab >= 0 && currentTab <= mMainTabLayout.getTabCount()) {
            switch (currentTab) {
                case 0:
                    fragment = homeFragment;
                    break;
                case 1:
                    fragment = messageFragment;
                    break;
                case 2:
                    fragment = mineFragment;
                    break;
                default:
                    break;
            }
        }
        return fragment;
    }

    @Override
    protected void onDestroy() {
        // Undoes the bus and receiver registrations made in initViews; unregisterReceiver throws
        // for a receiver that was never registered, so this depends on initViews having run.
        BusProvider.unregister(this);
        unregisterReceiver(downloadReceiver);
        PlayerManager.release(getContext());
        // Releases the player and drops Fresco's in-memory image caches before the base class
        // tears the activity down.
        Fresco.getImagePipeline().clearMemoryCaches();
        super.onDestroy();
    }

    @Override
    protected void initData() {
        mMainTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Map params = new HashMap();
                if (!TextUtils.isEmpty(tab.getText())) {
                    params.put("tab", tab.getText().toString());
                }
                // Switches the fragment first, then deals with the message tab badge.
                showTab(tab.getPosition());
                // Opening the message tab (index 1) clears the badge. If it showed a real count, a
                // CountEvent of -1 is posted; this activity is itself subscribed, so
                // getMessageCountSucc also hides the badge, and every other subscriber on the bus
                // receives the same event.
                if (messageCountView != null && !TextUtils.isEmpty(messageCountView.getText().toString()) && tab.getPosition() == 1) {
                    if (!getResources().getString(R.string.message_zero).equals(messageCountView.getText().toString())) {
                        CountEvent countEvent = new CountEvent(-1);
                        BusProvider.getBus().post(countEvent);
                    }
                    messageCountView.setText(getResources().getString(R.string.message_zero));
                    messageCountView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}

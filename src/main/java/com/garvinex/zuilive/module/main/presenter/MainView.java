/*
 * Contract through which MainPresenter delivers parsed upgrade info on the main thread.
 */
package com.garvinex.zuilive.module.main.presenter;

import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.module.main.model.UpgradeInfo;

public interface MainView extends MvpView {
    void showUpgrade(UpgradeInfo upgradeInfo);
}

/*
 * View side of CommunityJoinPresenter: it receives either the fetched group or a failure notice.
 */
package com.garvinex.zuilive.module.abort.presenter;

import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.module.community.model.Group;

/**
 * 加入圈子回调接口
 */

public interface CommunityView extends MvpView {

    public void showCommunity(Group model);

    public void showError();

}

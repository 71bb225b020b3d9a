/*
 * Callbacks the detail presenter drives, with one success and one error method each for the
 * initial load and for the refresh.
 */
package com.garvinex.zuilive.module.live.content;

import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.module.community.model.Course;

public interface CommunityDetailView extends MvpView {

    void showLoadError();

    void showLoaded(Course course);

    void showRefreshError();

    void showRefreshed(Course course);
}

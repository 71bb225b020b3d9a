/*
 * Callbacks for the info screen: the loaded course, or a load error.
 */
package com.garvinex.zuilive.module.live.content;

import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.module.community.model.Course;

public interface CommunityInfoView extends MvpView {

    void showLoadError();

    void showCourse(Course course);
}

package com.garvinex.zuilive.module.live.content;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.module.community.model.GroupCourses;

/**
 * List screen callbacks: the page error path calls showLoadError, and showPage receives each parsed
 * page.
 */
public interface CommunityListView extends AdapterDataView {

    void showLoadError();

    void showPage(GroupCourses page);
}

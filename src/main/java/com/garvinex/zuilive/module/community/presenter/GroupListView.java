/*
 * Receives from GroupListPresenter either both group lists after a successful load or a load
 * error.
 */
package com.garvinex.zuilive.module.community.presenter;

import java.util.List;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.module.community.model.Group;

public interface GroupListView extends AdapterDataView {
    void showGroupLists(List<Group> groups, List<Group> userGroups);
    void showListLoadError();
}

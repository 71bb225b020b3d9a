/*
 * View contract for the praise list: AdapterDataView updates plus showing an error and receiving
 * loaded users.
 */
package com.garvinex.zuilive.module.message.list;

import java.util.List;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.module.user.model.User;

public interface PraiseView extends AdapterDataView {
  void showError();
  void setUsers(List<User> users);
}

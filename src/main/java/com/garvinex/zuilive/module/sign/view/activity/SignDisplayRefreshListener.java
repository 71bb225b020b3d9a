/*
 * Turns each pull on the refresh layout into a call to the activity's refreshSignList. The private
 * constructor leaves the static create method as the only way to build one.
 */
package com.garvinex.zuilive.module.sign.view.activity;

import com.garvinex.zuilive.common.views.ptrefreshlayout.PTRefreshLayout;

final class SignDisplayRefreshListener implements PTRefreshLayout.OnRefreshListener {
  private final SignDisplayActivity activity;

  private SignDisplayRefreshListener(SignDisplayActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    activity.refreshSignList();
  }

  public static PTRefreshLayout.OnRefreshListener create(SignDisplayActivity activity) {
    return new SignDisplayRefreshListener(activity);
  }
}

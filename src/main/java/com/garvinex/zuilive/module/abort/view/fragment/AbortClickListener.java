/*
 * Forwards a click on whatever view it is attached to into the given AbortFragment's
 * onReloadClicked, passing the clicked view through unchanged.
 */
package com.garvinex.zuilive.module.abort.view.fragment;

import android.view.View;

final class AbortClickListener implements View.OnClickListener {
  private final AbortFragment fragment;

  private AbortClickListener(AbortFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.onReloadClicked(view);
  }

  public static View.OnClickListener create(AbortFragment fragment) {
    return new AbortClickListener(fragment);
  }
}

/*
 * Butter Knife binding for WebActivity. The constructor looks up the back icon, the title text,
 * the title bar and the web view under the given root view and stores them in the activity's
 * fields, and unbind sets those fields back to null. findRequiredViewAsType throws when an id is
 * missing or a view has the wrong type, and it names the field in its message.
 */
package com.garvinex.zuilive.module.main.view.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.common.views.zuitextview.ZUIBoldTextView;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;
  
    target.mWebBackIv = Utils.findRequiredViewAsType(source, R.id.web_back_iv, "field 'mWebBackIv'", ImageView.class);
    target.mWebTitleTv = Utils.findRequiredViewAsType(source, R.id.web_title_tv, "field 'mWebTitleTv'", ZUIBoldTextView.class);
    target.mWebTitleRl = Utils.findRequiredViewAsType(source, R.id.web_title_rl, "field 'mWebTitleRl'", RelativeLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // target is nulled on the first call, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
  
    target.mWebBackIv = null;
    target.mWebTitleTv = null;
    target.mWebTitleRl = null;
    target.mWebView = null;
  }
}

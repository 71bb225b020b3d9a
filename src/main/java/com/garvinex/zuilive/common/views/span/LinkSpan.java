/*
 * URL span that opens its link inside the app's WebViewActivity rather than through URLSpan's
 * default handling. It is drawn in the selected-tab colour without an underline.
 */
package com.garvinex.zuilive.common.views.span;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.garvinex.zuilive.R;
import com.zuimeia.ui.webview.WebViewActivity;

public class LinkSpan extends URLSpan {

    private Context context;

    private String url;

    public LinkSpan(String url, Context context) {
        super(url);
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View widget) {
        // The activity is started with the clicked widget's context, and the URL goes under the
        // extra key URL. The constructor's context is used only for the colour.
        Intent intent = new Intent(widget.getContext(), WebViewActivity.class);
        intent.putExtra("URL", url);
        widget.getContext().startActivity(intent);
    }

    @Override
    public void updateDrawState(final TextPaint ds) {
        ds.setColor(ContextCompat.getColor(context,R.color.tab_selected_color));
        // 去掉下划线
        ds.setUnderlineText(false);
    }

}

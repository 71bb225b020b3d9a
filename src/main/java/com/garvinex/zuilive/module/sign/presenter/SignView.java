/*
 * Callbacks a sign-in screen's presenter drives: page load failure, showing a sign result with its
 * activity, rankings and sign info, starting WeChat Pay with payment info, and praise, delete and
 * join outcomes.
 */
package com.garvinex.zuilive.module.sign.presenter;

import com.garvinex.zuilive.base.mvp.AdapterDataView;
import com.garvinex.zuilive.module.article.model.ArticleActivity;
import com.garvinex.zuilive.module.community.model.WeChatPayInfo;
import com.garvinex.zuilive.module.sign.model.SignInfo;
import com.garvinex.zuilive.module.sign.model.SignRanking;

public interface SignView extends AdapterDataView {

	void onPageLoadFailed();

	void showSignResult(ArticleActivity articleActivity, SignRanking signRank, SignInfo signInfo);

	void startWechatPay(WeChatPayInfo weChatPayInfo);

	void onPraised();

	void onDeleteFailed();

	void onArticleDeleted();

	void onPraiseFailed();

	void onJoinSucceeded();

	void onJoinFailed();
}

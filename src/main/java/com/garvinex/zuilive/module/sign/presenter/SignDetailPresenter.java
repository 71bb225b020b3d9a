/*
 * Restores a target id and a Group from the Bundle passed to onCreate, each only when its key is
 * present, and exposes them through getters. With a null Bundle or missing keys, targetId stays 0
 * and group stays null.
 */
package com.garvinex.zuilive.module.sign.presenter;

import android.content.Context;
import android.os.Bundle;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.module.community.model.Group;

public class SignDetailPresenter extends BasePresenter<MvpView> {

	private int targetId;
	private Group group;

	public SignDetailPresenter(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState, Bundle persistentState) {
		if (savedInstanceState != null && savedInstanceState.containsKey("extra_id")) {
			this.targetId = savedInstanceState.getInt("extra_id");
		}

		if (savedInstanceState != null && savedInstanceState.containsKey("extra_model")) {
			this.group = savedInstanceState.getParcelable("extra_model");
		}
	}

	public int getTargetId() {
		return targetId;
	}

	public Group getGroup() {
		return group;
	}
}

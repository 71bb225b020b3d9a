/*
 * Holds the course handed to the introduction screen. onCreate reads the Course parcelable stored
 * under 'extra_model' in the arguments, and the view reads it back through getLiveInfo.
 */
package com.garvinex.zuilive.module.live.introduce.presenter;

import android.content.Context;
import android.os.Bundle;

import com.garvinex.zuilive.base.mvp.BasePresenter;
import com.garvinex.zuilive.base.mvp.MvpView;
import com.garvinex.zuilive.module.community.model.Course;

/**
 * 课程详情介绍
 */
public class IntroducePresenter extends BasePresenter<MvpView> {

    private Course liveInfo;//传递的课程详情,course类

    public IntroducePresenter(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle args, Bundle savedInstanceState) {
        if (args != null && args.containsKey("extra_model")) {//获取课程详情,course类
            liveInfo= args.getParcelable("extra_model");
        }
    }

    /**
     * Returns null when the arguments lacked 'extra_model' or onCreate has not run yet.
     */
    public Course getLiveInfo() {
        return liveInfo;
    }
}

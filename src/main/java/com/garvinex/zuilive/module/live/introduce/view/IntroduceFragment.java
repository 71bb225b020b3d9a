/*
 * Shows a course's title, lecturers, start time, description and an upcoming-course marker. The
 * presenter it creates takes the Course from the fragment arguments, and initData copies each
 * field into the bound text views once, with no later refresh.
 */
package com.garvinex.zuilive.module.live.introduce.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.garvinex.zuilive.R;
import com.garvinex.zuilive.fragment.MvpFragment;
import com.garvinex.zuilive.base.mvp.Presenter;
import com.garvinex.zuilive.common.utils.DateUtils;
import com.garvinex.zuilive.module.live.introduce.presenter.IntroducePresenter;

/**
 * 课程详情
 */
public class IntroduceFragment extends MvpFragment {

    @BindView(R.id.title_introduce_tv)//课程标题
    TextView mTitleIntroduceTv;
    @BindView(R.id.teacher_introduce_tv)//教师姓名
    TextView mTeacherIntroduceTv;
    @BindView(R.id.time_introduce_tv)//时间
    TextView mTimeIntroduceTv;
    @BindView(R.id.content_introduce_tv)//课程简介内容
    TextView mContentIntroduceTv;
    @BindView(R.id.living_status_introduce_tv)//是否正在直播中
    TextView mLivingStatusIntroduceTv;

    @Override
    protected int getLayoutId() {
        return R.layout.introduce_fragment;
    }

    @Override
    protected Presenter createPresenter(Context context) {
        return newPresenter(context);
    }

    @Override
    protected void initViews(View rootView) {}

    @Override
    protected void initData(View rootView, Bundle savedInstanceState) {
        // Every line below assumes getLiveInfo() is non-null, so the arguments must carry
        // 'extra_model' before this runs.
        mTitleIntroduceTv.setText(((IntroducePresenter) getPresenter()).getLiveInfo().getTitle());//课程标题

        if (((IntroducePresenter) getPresenter()).getLiveInfo().getLecturers() != null && ((IntroducePresenter) getPresenter()).getLiveInfo().getLecturers().size() > 0) {//如果课程有讲师
            // Each name is followed by a space, so lecturers A and B give the text 'A B ' with a
            // trailing space.
            String lecturer = "";
            for (int i = 0; i < ((IntroducePresenter) getPresenter()).getLiveInfo().getLecturers().size(); i++) {//获取讲师
                lecturer += ((IntroducePresenter) getPresenter()).getLiveInfo().getLecturers().get(i).getName() + " ";//讲师名字
            }
            mTeacherIntroduceTv.setText(lecturer);
        } else {//课程没有讲师
            // A null or empty lecturer list hides the row instead of showing blank text.
            mTeacherIntroduceTv.setVisibility(View.GONE);
        }

        mTimeIntroduceTv.setText(DateUtils.formatMonthDayTime(((IntroducePresenter) getPresenter()).getLiveInfo().getBeginAt()));

        mContentIntroduceTv.setText(((IntroducePresenter) getPresenter()).getLiveInfo().getDescription());//介绍内容

        // Only the status 'initial' changes this view; for any other status its visibility stays
        // as the layout set it.
        if (((IntroducePresenter) getPresenter()).getLiveInfo().getLiveStatus().equals("initial")) mLivingStatusIntroduceTv.setVisibility(View.VISIBLE);//即将开始
    }

    /**
     * initData casts the presenter to IntroducePresenter, so an override must still return that
     * type.
     */
    protected IntroducePresenter newPresenter(Context context) {
        return new IntroducePresenter(context);
    }

    @Override
    protected void initListeners() {

    }
}

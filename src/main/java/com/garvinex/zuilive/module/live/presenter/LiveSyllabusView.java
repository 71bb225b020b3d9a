/*
 * The presenter calls one of these for each successful load; after showSyllabus, getSyllabus holds
 * the HTML.
 */
package com.garvinex.zuilive.module.live.presenter;

import com.garvinex.zuilive.base.mvp.MvpView;

/**
 * Syllabus screen callbacks: the group has no course yet, or its syllabus is ready.
 */
public interface LiveSyllabusView extends MvpView {

    void onSyllabusEmpty();

    void showSyllabus();
}

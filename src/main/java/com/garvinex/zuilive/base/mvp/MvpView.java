/*
 * Empty marker type that activities and fragments implement for presenters.
 */
package com.garvinex.zuilive.base.mvp;

public interface MvpView {
}

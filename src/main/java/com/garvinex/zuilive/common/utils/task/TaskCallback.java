/*
 * doInBackground runs on a pool thread; its return value reaches onResult.
 */
package com.garvinex.zuilive.common.utils.task;

public interface TaskCallback {

	public void onResult(int what, Object o);

    public Object doInBackground(int what, Object... args);
	
}

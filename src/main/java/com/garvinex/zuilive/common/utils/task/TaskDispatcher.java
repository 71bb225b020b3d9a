/*
 * Lazily created process-wide singleton that hands every task to one TaskManager, so all tasks
 * share its five-thread pool and its handler.
 */
package com.garvinex.zuilive.common.utils.task;

public class TaskDispatcher {

	private static volatile TaskDispatcher instance;

	private TaskManager manager = new TaskManager();

	public static synchronized TaskDispatcher getInstance() {
		if (instance == null) {
			synchronized (TaskDispatcher.class) {
				if (instance == null) {
					// Creating the TaskManager builds its Handler, so the first call needs a
					// Looper thread; results are delivered on that thread.
					instance = new TaskDispatcher();
				}
			}
		}
		return instance;
	}

	private TaskDispatcher() {
	}

	public void execute(int what, TaskCallback taskCallback, Object... args) {
		manager.submit(what, taskCallback, args);
	}
}

package com.garvinex.zuilive.common.utils.task;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {

	private ArrayList<TaskWrapper> tasks = new ArrayList<TaskWrapper>();
	/**
	 * At most five tasks run at once, and the rest wait in the queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(5);
	/**
	 * The handler binds to the looper of the thread that creates this manager, so results are
	 * delivered there.
	 */
	private TaskHandler handler = new TaskHandler(this);
	/**
	 * Id of the last submitted task; each task gets the next one.
	 */
	private int lastId;

	/**
	 * Holds the manager weakly, so a pending message does not keep the manager alive.
	 */
	private static class TaskHandler extends Handler {

		private WeakReference<TaskManager> managerRef;

		public TaskHandler(TaskManager manager) {
			managerRef = new WeakReference<TaskManager>(manager);
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			Object o = msg.obj;
			TaskManager manager = managerRef.get();
			if (manager != null) {
				ArrayList<TaskWrapper> tasks = manager.tasks;
				// Matches are collected first because cancelTask removes entries from tasks while
				// they are being looped over. Matching is by the task's id (arg1), so a result
				// reaches only the task that produced it, even when others share its what.
				ArrayList<TaskWrapper> sameTasks = new ArrayList<TaskWrapper>();
				for (TaskWrapper task : tasks) {
					if (task.getWhat() == what && task.getId() == msg.arg1) {
						sameTasks.add(task);
					}
				}
				for (TaskWrapper task : sameTasks) {
					task.deliverResult(what, o);
					manager.cancelTask(task);
				}
			}
			super.handleMessage(msg);
		}
	}

	private void cancelTask(TaskWrapper task) {
		synchronized (tasks) {
			task.cancel();
			tasks.remove(task);
		}
	}

	public void submit(int what, TaskCallback taskCallback, Object... args) {
		synchronized (tasks) {
			TaskWrapper task = new TaskWrapper(handler);
			task.setWhat(what);
			task.setId(++lastId);
			task.setCallback(taskCallback);
			task.setArgs(args);
			tasks.add(task);
			executor.execute(task.createRunnable());
		}
	}
}

/*
 * Carries one task's what code, id, callback and args, and builds the Runnable the pool runs. The
 * Runnable calls doInBackground, then posts a Message with what, the id in arg1 and the result;
 * the handler's thread then calls deliverResult and cancel.
 */
package com.garvinex.zuilive.common.utils.task;

import android.os.Handler;
import android.os.Message;

public class TaskWrapper {

    private int what;
    private int id;
    private boolean running;
    private TaskCallback callback;
    private Object[] args;
    private Handler handler;

    public TaskWrapper(Handler handler) {
        this.handler = handler;
    }

    public int getWhat() {
        return what;
    }

    public void setWhat(int what) {
        this.what = what;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void deliverResult(int what, Object o) {
        callback.onResult(what, o);
    }

    public void setCallback(TaskCallback taskCallback) {
        this.callback = taskCallback;
    }

    public void setArgs(Object... args) { this.args = args; }

    public Runnable createRunnable() {
        // The Runnable reads what, id and args when it runs, so the setters must come before it is
        // executed.
        running = true;
        return new Runnable() {
            @Override
            public void run() {
                // The flag is checked once, before the work; a cancel after that point stops
                // neither doInBackground nor the message.
                if (running) {
                    Object o = callback.doInBackground(what, args);
                    Message msg = handler.obtainMessage();
                    msg.what = what;
                    msg.arg1 = id;
                    // A null result leaves obj unset, so onResult receives null.
                    if (o != null) {
                        msg.obj = o;
                    }
                    handler.sendMessage(msg);
                }
            }
        };
    }

    public void cancel() {
        running = false;
    }

}

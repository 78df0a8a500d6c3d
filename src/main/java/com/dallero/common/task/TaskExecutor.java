/*
 * Instance wrapper that forwards to BackgroundTask's static execute and runOnUiThread; it keeps no
 * state of its own.
 */
package com.dallero.common.task;

public class TaskExecutor {

    public <Param, Result> void execute(BackgroundTask<Param, Result> task, Param param, TaskCallback<Param, Result> callback) {
        BackgroundTask.execute(task, param, callback);
    }

    public void runOnUiThread(Runnable runnable) {
        BackgroundTask.runOnUiThread(runnable);
    }
}

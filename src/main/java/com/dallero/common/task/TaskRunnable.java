/*
 * Pool-thread body of a task: runs doInBackground and posts either its result or any Throwable it
 * throws to the main thread.
 */
package com.dallero.common.task;

final class TaskRunnable<Param, Result> implements Runnable {

    final BackgroundTask<Param, Result> task;
    /**
     * Captured at submit time, so the posted messages use these values even if the same task
     * object is executed again.
     */
    final Param param;
    final TaskCallback<Param, Result> callback;

    TaskRunnable(BackgroundTask<Param, Result> task, Param param, TaskCallback<Param, Result> callback) {
        this.task = task;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            Result result = task.doInBackground(param);
            BackgroundTask.handler.post(new ResultRunnable<>(this, result));
        } catch (Throwable e) {
            BackgroundTask.handler.post(new ErrorRunnable<>(this, e));
        }
    }
}

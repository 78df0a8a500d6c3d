/*
 * Main-thread message that hands a failure caught by a TaskRunnable to its callback's onError,
 * along with the param captured at submit time.
 */
package com.dallero.common.task;

class ErrorRunnable<Param, Result> implements Runnable {

    final Throwable error;
    final TaskRunnable<Param, Result> task;

    ErrorRunnable(TaskRunnable<Param, Result> task, Throwable error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public void run() {
        task.callback.onError(task.param, error);
    }
}

/*
 * Main-thread message that calls onCancelled on the callback stored on the task, passing the
 * task's current param.
 */
package com.dallero.common.task;

class CancelRunnable<Param, Result> implements Runnable {

    final BackgroundTask<Param, Result> task;

    CancelRunnable(BackgroundTask<Param, Result> task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onCancelled(task.param);
    }
}

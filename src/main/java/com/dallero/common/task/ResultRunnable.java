/*
 * Main-thread message that hands a TaskRunnable's result to its callback's onResult, along with
 * the param captured at submit time.
 */
package com.dallero.common.task;

class ResultRunnable<Param, Result> implements Runnable {

    final Result result;
    final TaskRunnable<Param, Result> task;

    ResultRunnable(TaskRunnable<Param, Result> task, Result result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.onResult(task.param, result);
    }

}

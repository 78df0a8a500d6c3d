/*
 * Receives a task's outcome on the main thread; onCancelled may be overridden but does nothing by
 * default.
 */
package com.dallero.common.task;

public abstract class TaskCallback<Param, Result> {

    public abstract void onResult(Param param, Result result);

    public abstract void onError(Param param, Throwable exception);

    public void onCancelled(Param param) {
        // Do nothing.
    }
}

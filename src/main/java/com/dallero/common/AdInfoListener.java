/*
 * Called once an advertising-info fetch has finished or has been skipped.
 */
package com.dallero.common;

public interface AdInfoListener {
    public void onFetchAdInfoCompleted();
}

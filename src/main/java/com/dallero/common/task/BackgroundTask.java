/*
 * Runs a subclass's doInBackground on a shared thread pool and delivers the outcome on the main
 * thread. execute stores the param and callback on the task, clears the cancelled flag and submits
 * a TaskRunnable. That runnable posts a ResultRunnable or an ErrorRunnable through the static
 * main-looper handler. cancel sets the flag and posts a CancelRunnable through the same handler.
 * The handler is created lazily, either by execute or by runOnUiThread when called off the main
 * thread.
 */
package com.dallero.common.task;

import android.os.Handler;
import android.os.Looper;

import com.dallero.common.util.NativeErrorException;
import com.dallero.mobileads.AdException;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BackgroundTask<Param, Result> {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 4 cores this gives 5 core threads and at most 9 threads in total.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

    private static final ThreadFactory THREAD_FACTORY = new BackgroundThreadFactory();
    private static final BlockingQueue<Runnable> WORK_QUEUE = new LinkedBlockingQueue<>(128);
    public static Executor THREAD_POOL_EXECUTOR;

    static {
        // Threads above the core count start only once the 128-slot queue is full, and idle extra
        // threads exit after 1 second. A submit made while the queue is full and all threads are
        // busy throws RejectedExecutionException.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, 1, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY);
    }

    static Handler handler;

    Param param;
    TaskCallback<Param, Result> callback;
    /**
     * volatile, so a cancel made on one thread is seen by isCancelled on the pool thread.
     */
    private volatile boolean cancelled;

    public static <Param, Result> void execute(BackgroundTask<Param, Result> task, Param param, TaskCallback<Param, Result> callback) {
        if (handler == null) handler = new Handler(Looper.getMainLooper());
        task.param = param;
        task.callback = callback;
        task.cancelled = false;
        THREAD_POOL_EXECUTOR.execute(new TaskRunnable<>(task, param, callback));
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
        // Only sets the flag and notifies the callback; doInBackground keeps running unless it
        // polls isCancelled.
        handler.post(new CancelRunnable<>(this));
    }

    public abstract Result doInBackground(Param param) throws NativeErrorException, AdException, IOException;

    public static void runOnUiThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously, so it finishes before this method
        // returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(runnable);
        }
    }

}

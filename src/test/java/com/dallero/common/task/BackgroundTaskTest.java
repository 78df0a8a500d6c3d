/*
 * Checks that BackgroundTask delivers a result, a thrown error and a cancellation to its
 * TaskCallback, each on the main thread. Doubler does the work, and the shared callback turns each
 * outcome into a string tagged with the thread it arrived on, collected in arrival order in
 * outcomes.
 */
package com.dallero.common.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.dallero.nativeads.StandInTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BackgroundTaskTest {
    private final List<String> outcomes = new ArrayList<>();

    /** Fails for a negative number, else doubles it. */
    static class Doubler extends BackgroundTask<Integer, Integer> {
        @Override
        public Integer doInBackground(Integer number) throws IOException {
            if (number < 0) {
                throw new IOException("negative");
            }
            return number * 2;
        }
    }

    private final TaskCallback<Integer, Integer> callback = new TaskCallback<Integer, Integer>() {
        private String thread() {
            return Looper.myLooper() == Looper.getMainLooper() ? " on main" : " elsewhere";
        }

        @Override
        public void onResult(Integer number, Integer result) {
            outcomes.add(number + " gave " + result + thread());
        }

        @Override
        public void onError(Integer number, Throwable exception) {
            outcomes.add(number + " failed: " + exception.getMessage() + thread());
        }

        @Override
        public void onCancelled(Integer number) {
            outcomes.add(number + " cancelled" + thread());
        }
    };

    @Test
    public void resultErrorAndCancelReachTheCallbackOnTheMainThread() {
        // Both the TaskExecutor instance and the static BackgroundTask.execute are exercised; each
        // await waits for one more outcome before the next task starts, so the first two entries
        // have a fixed order.
        new TaskExecutor().execute(new Doubler(), 21, callback);
        StandInTestBase.await(() -> outcomes.size() == 1);
        BackgroundTask.execute(new Doubler(), -1, callback);
        StandInTestBase.await(() -> outcomes.size() == 2);
        Doubler cancelled = new Doubler();
        BackgroundTask.execute(cancelled, 5, callback);
        cancelled.cancel();
        // The cancelled run is expected to add two entries, one of them its cancel notice; their
        // order is not fixed, so the check below uses contains rather than a position.
        StandInTestBase.await(() -> outcomes.size() == 4);

        assertEquals("21 gave 42 on main", outcomes.get(0));
        assertEquals("-1 failed: negative on main", outcomes.get(1));
        assertTrue(outcomes.contains("5 cancelled on main"));
        assertTrue(cancelled.isCancelled());
    }
}

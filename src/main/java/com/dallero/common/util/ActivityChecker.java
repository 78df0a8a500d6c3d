/*
 * Checks at runtime that the ad activities this library starts are declared in the app. For each
 * required class it builds an explicit Intent and collects the names of the classes the device
 * cannot resolve. If any are missing, it logs one warning that lists them. In debuggable builds
 * only, it also shows a long toast.
 */
package com.dallero.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.Gravity;
import android.widget.Toast;

import com.dallero.common.util.log.InstalLog;
import com.dallero.mobileads.MraidActivity;
import com.dallero.mobileads.MraidBrowser;
import com.dallero.mobileads.MraidVideoPlayerActivity;
import com.dallero.mopub.common.util.IntentUtils;
import com.dallero.mopub.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

// Warns when required activities are missing from the AndroidManifest.
public class ActivityChecker {

    /**
     * Filled once in the static block; the public overload checks exactly these three classes.
     */
    private static final List<Class<? extends Activity>> REQUIRED_ACTIVITIES = new ArrayList<>(4);

    static {
        REQUIRED_ACTIVITIES.add(MraidActivity.class);
        REQUIRED_ACTIVITIES.add(MraidVideoPlayerActivity.class);
        REQUIRED_ACTIVITIES.add(MraidBrowser.class);
    }

    public static void checkActivities(final Context context) {
        checkActivities(context, REQUIRED_ACTIVITIES);
    }

    /**
     * Package-visible overload that accepts another list; a null context returns without checking
     * anything.
     */
    static void checkActivities(final Context context, final List<Class<? extends Activity>> requiredActivities) {
        if (context == null) {
            return;
        }
        final List<String> missingActivities = findMissingActivities(context, requiredActivities);
        if (missingActivities.isEmpty()) {
            return;
        }
        // Release builds get only the log warning, never the toast.
        if (isDebuggable(context)) {
            final Toast missingActivitiesToast = Toast.makeText(context, "ERROR: YOUR INSTAL INTEGRATION IS INCOMPLETE.\nCheck logcat and update your AndroidManifest.xml with the correct activities.", Toast.LENGTH_LONG);
            // FILL_HORIZONTAL stretches the toast across the full screen width.
            missingActivitiesToast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
            missingActivitiesToast.show();
        }
        logMissingActivities(missingActivities);
    }

    static boolean isDebuggable(final Context context) {
        if (context == null || context.getApplicationInfo() == null) {
            return false;
        }
        // True only when FLAG_DEBUGGABLE is set in the application's flags; a missing
        // ApplicationInfo counts as not debuggable.
        return Utils.bitMaskContainsFlag(context.getApplicationInfo().flags, ApplicationInfo.FLAG_DEBUGGABLE);
    }

    private static List<String> findMissingActivities(final Context context, List<Class<? extends Activity>> requiredActivities) {
        final List<String> missingActivities = new ArrayList<>();
        for (Class<? extends Activity> activityClass : requiredActivities) {
            // An explicit Intent names one class; each class for which deviceCanHandleIntent
            // returns false is recorded by its fully qualified name.
            Intent intent = new Intent(context, activityClass);
            if (!IntentUtils.deviceCanHandleIntent(context, intent)) {
                missingActivities.add(activityClass.getName());
            }
        }
        return missingActivities;
    }

    private static void logMissingActivities(final List<String> missingActivities) {
        final StringBuilder errorMessages = new StringBuilder();
        errorMessages.append("AndroidManifest permissions for the following required Instal activities are missing:\n");
        for (String missingActivity : missingActivities) {
            // Example: with classes A and B missing, the message is the header line, a blank line,
            // then A and B each on its own tab-indented line, then a blank line and the closing
            // sentence.
            errorMessages.append("\n\t").append(missingActivity);
        }
        errorMessages.append("\n\nPlease update your manifest to include them.");
        InstalLog.w(errorMessages.toString());
    }
}

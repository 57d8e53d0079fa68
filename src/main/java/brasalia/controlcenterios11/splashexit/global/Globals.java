/*
 * Holds process-wide state for the rate flow, and reads booleans from the app's default shared
 * preferences, a different file from PreferenceControle's.
 */
package brasalia.controlcenterios11.splashexit.global;

import android.content.Context;
import android.preference.PreferenceManager;

public class Globals {
    // Set once the rate dialog has been shown in this process.
    public static boolean isRate = false;

    /**
     * Returns false when the key is absent.
     */
    public static boolean getPrefBoolean(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}

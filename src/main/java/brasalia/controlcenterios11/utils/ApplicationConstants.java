/*
 * Tells whether a service is running by scanning the system's running-service list for a matching
 * class name.
 */
package brasalia.controlcenterios11.utils;

import android.app.ActivityManager;
import android.content.Context;

public class ApplicationConstants {

    /**
     * True when the system lists a running service of this class.
     */
    public static boolean isMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only full class names are compared. On recent Android versions this list holds only the
        // caller's own services.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}

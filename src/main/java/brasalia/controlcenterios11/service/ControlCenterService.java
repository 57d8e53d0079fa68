/*
 * Shows or removes a single ongoing notification according to the show-notification option each
 * time the service is started. It also removes that notification when the service is destroyed.
 * The value comes from the start intent only when the intent carries the marker extra. Otherwise
 * the stored preference decides, which covers a plain start and a sticky restart alike.
 */
package brasalia.controlcenterios11.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.support.v4.app.NotificationCompat;

import brasalia.controlcenterios11.R;
import brasalia.controlcenterios11.utils.PreferenceControle;

/**
 * The control-center service that HomeScreen starts and stops. It is also the app's notification
 * listener, so the access HomeScreen asks for is granted to this app. While show-notification is on
 * it keeps an ongoing notification.
 */
public class ControlCenterService extends NotificationListenerService {
    /**
     * One fixed id, so notify replaces the existing notification instead of adding a second, and
     * cancel removes it.
     */
    private static final int NOTIFICATION_ID = 1;
    private static final String CHANNEL_ID = "control_center";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // HomeScreen marks the intent with ACCESS_SHOW_NOTI when it sends a new PUT_SHOW_NOTI;
        // any other start goes by the stored value.
        boolean showNoti = intent != null && intent.hasExtra("ACCESS_SHOW_NOTI")
                ? intent.getBooleanExtra("PUT_SHOW_NOTI", false)
                : new PreferenceControle(this).getStatusShowNoti();
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (showNoti) {
            // Channels exist only from API 26. Creating a channel that already exists leaves it as
            // it is, so repeating this on every start changes nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            }
            manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_launcher)
                    .setContentTitle(getString(R.string.app_name))
                    .setContentText("Control center is running")
                    .setOngoing(true)
                    .build());
        } else {
            manager.cancel(NOTIFICATION_ID);
        }
        // After the process is killed, a sticky restart delivers a null intent, which the check
        // above sends to the stored value.
        return START_STICKY;
    }

    /**
     * The notification is removed even while the option is on, so it does not outlive the service.
     */
    @Override
    public void onDestroy() {
        ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
        super.onDestroy();
    }
}
